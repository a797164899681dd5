/*
 * Draws a color's gradient as a horizontal bar inside the padding, with a thin black line at each
 * stop and a thicker one at the stop whose index the shared LiveData holds. Touches go to a
 * gesture listener bound to this view. setColor must run before anything is drawn or touched. The
 * selected index lives outside the view, so the sheet and the bar read the same value.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;

import hu.selronia.tibowa.model.WatchFaceColor;

/**
 * Gradient bar of the color sheet: draws the color's stops along the bar, marks the selected one
 * and lets a stop be picked and dragged.
 */
public class BottomSheetWatchFaceColorGradientView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final GestureDetector gestureDetector;
    public WatchFaceColor color;
    public MediatorLiveData<Object> selectedPosition;
    /**
     * Left edge and drawable width of the bar, refreshed on every size change. width stays 0 until
     * the first layout, and onDraw draws nothing while it is 0.
     */
    public float offsetX;
    public float width;

    public BottomSheetWatchFaceColorGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, new GradientGestureListener(this));
    }

    /** Shows a color and follows the stop index held by the sheet. */
    public final void setColor(WatchFaceColor color, MediatorLiveData<Object> selectedPosition) {
        this.color = color;
        this.selectedPosition = selectedPosition;
        onColorsChanged();
    }

    /** Redraws after the stops changed, and tells the sheet the selected stop again. */
    public final void onColorsChanged() {
        if (selectedPosition != null) {
            // Setting the current value again still notifies every observer, so listeners redo
            // their work for the new stops even though the index has not changed.
            selectedPosition.setValue(selectedPosition.getValue());
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.offsetX = getPaddingLeft();
        this.width = w - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false until both color and selectedPosition are set, so before setColor the view
        // does not take the touch stream.
        return color != null && selectedPosition != null && gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (color == null || width <= 0) {
            return;
        }
        int[] colors = color.getColors();
        float[] positions = color.getPositions();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        paint.setStyle(Paint.Style.FILL);
        // A gradient needs at least two colors and exactly one position per color; otherwise the
        // bar is filled with the first color alone.
        if (colors.length > 1 && positions != null && positions.length == colors.length) {
            paint.setShader(new LinearGradient(offsetX, 0, offsetX + width, 0, colors, positions, Shader.TileMode.CLAMP));
        } else {
            paint.setShader(null);
            paint.setColor(colors[0]);
        }
        canvas.drawRect(offsetX, top, offsetX + width, bottom, paint);
        // Clearing the shader makes the stop lines below draw in plain black instead of through
        // the gradient.
        paint.setShader(null);
        if (positions == null) {
            return;
        }
        Object selected = selectedPosition != null ? selectedPosition.getValue() : null;
        for (int i = 0; i < positions.length; i++) {
            // Positions are fractions of the bar. With offsetX 16, width 200 and a stop at 0.5,
            // the line is drawn at x = 116.
            float x = offsetX + positions[i] * width;
            paint.setStyle(Paint.Style.STROKE);
            // The cast requires the selected value to be an Integer index. The style stays STROKE
            // until the next draw sets FILL again.
            paint.setStrokeWidth(selected != null && (Integer) selected == i ? 6f : 2f);
            paint.setColor(0xFF000000);
            canvas.drawLine(x, top, x, bottom, paint);
        }
    }
}
