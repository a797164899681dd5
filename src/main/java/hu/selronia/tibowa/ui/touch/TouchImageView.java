/*
 * Image view that paints the pattern over whatever image it holds. setPattern splits the text into
 * tokens, updates the accessibility text and schedules a redraw; onDraw then spaces one
 * accent-colored dot per token evenly across the padded width. Only the number of tokens matters,
 * not their text.
 */
package hu.selronia.tibowa.ui.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.color.MaterialColors;

/**
 * Shows a touch pattern of the watch: one mark for each touch of the comma-separated pattern,
 * left to right, or nothing for no pattern.
 */
public class TouchImageView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] touches = new String[0];

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(MaterialColors.getColor(context, android.R.attr.colorAccent, 0xFF808080));
    }

    /** The pattern to show, such as "16,32"; null clears it. */
    public void setPattern(String pattern) {
        // An empty string is treated like null. split drops trailing empty tokens, so "16,32,"
        // gives two dots while "16,,32" gives three.
        touches = pattern == null || pattern.isEmpty() ? new String[0] : pattern.split(",");
        setContentDescription(pattern);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touches.length == 0) {
            return;
        }
        // Each dot sits in the middle of an equal slot. With width 200, no padding and two
        // touches, step is 100 and the centers are at 50 and 150; with height 40 the radius is
        // min(100, 40) / 4 = 10.
        float step = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / touches.length;
        float radius = Math.min(step, getHeight() - getPaddingTop() - getPaddingBottom()) / 4f;
        float y = getHeight() / 2f;
        for (int index = 0; index < touches.length; index++) {
            canvas.drawCircle(getPaddingLeft() + step * (index + 0.5f), y, radius, paint);
        }
    }
}
