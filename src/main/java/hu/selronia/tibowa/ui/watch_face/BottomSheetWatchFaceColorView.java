/*
 * Draws a color swatch for a WatchFaceColor. The background is filled with a theme color, and a
 * rectangle inset by padding is painted on top of it, either in the first color or with a gradient
 * shader. setWatchFaceColor and onSizeChanged both rebuild that shader through updateShader, which
 * then calls invalidate. onDraw only reads the cached shader and never builds one, so the color
 * must be set and the view laid out before a gradient appears.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import hu.selronia.tibowa.model.WatchFaceColor;

public class BottomSheetWatchFaceColorView extends View {

    /**
     * Inset of the painted rectangle from every edge, which leaves a frame of the background color
     * showing. It holds the value prN_2.if__2 returns for 0.5f, raised to 1 when smaller.
     */
    public final float padding;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WatchFaceColor watchFaceColor;

    public Shader gradientShader;

    public BottomSheetWatchFaceColorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setLayerType(LAYER_TYPE_HARDWARE, null);

        // The theme attribute is named: aapt here must give attributes the first type, so the
        // literal attribute id cannot be pinned.
        setBackgroundColor(android.support.v4.media.session.PRN_2.strictfp_(this, hu.selronia.tibowa.R.attr.colorControlNormal));

        float padding = com.bumptech.glide.prN_2.if__2(getContext(), 0.5f);

        // Keeps the frame at least one pixel wide: a result of 0.75 becomes 1, while 1.5 is kept.
        if (padding < 1) {
            padding = 1;
        }
        this.padding = padding;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no color set, only the background shows. A null shader means solid mode or no
        // shader built yet, and either way the first color fills the rectangle.
        if (watchFaceColor != null) {
            if (gradientShader == null) {
                paint.setShader(null);
                paint.setColor(watchFaceColor.getColors()[0]);
            } else {
                paint.setShader(gradientShader);
            }
            // With width 100, height 60 and padding 2, the rectangle runs from (2,2) to (98,58).
            canvas.drawRect(padding, padding, getWidth() - padding, getHeight() - padding, paint);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Every gradient's geometry depends on the view size, so the shader is rebuilt on each
        // resize.
        updateShader();
    }

    /**
     * Passing null clears the color but keeps the old shader, which onDraw then ignores because it
     * checks watchFaceColor first.
     */
    public void setWatchFaceColor(WatchFaceColor watchFaceColor) {
        this.watchFaceColor = watchFaceColor;
        if (this.watchFaceColor != null) {
            // This runs before the shader is built because the gradient constructors reject a
            // positions array whose length differs from colors.
            this.watchFaceColor.fixColorsAndPositionsLength();
            updateShader();
        }
    }

    public final void updateShader() {
        // Without a width or a window this is a no-op, and a later onSizeChanged builds the shader
        // instead.
        if (watchFaceColor != null && getWidth() > 0 && isAttachedToWindow()) {
            switch (watchFaceColor.getGradient()) {
                case "radial":
                    // The radius is half the shorter side: a 200 by 120 view gives 60.
                    gradientShader = new RadialGradient(getWidth() / 2f + padding,
                            getHeight() / 2f + padding,
                            Math.min(getWidth() / 2f, getHeight() / 2f),
                            watchFaceColor.getColors(),
                            watchFaceColor.getPositions(),
                            Shader.TileMode.CLAMP);
                    break;
                case "linear_vertical":
                    // The vertical gradient runs from the top inset to the bottom inset at a fixed
                    // x. CLAMP repeats the end colors past those points.
                    gradientShader = new LinearGradient(padding,
                            padding,
                            padding,
                            getHeight() - padding,
                            watchFaceColor.getColors(),
                            watchFaceColor.getPositions(),
                            Shader.TileMode.CLAMP);
                    break;
                case "linear_horizontal":
                    gradientShader = new LinearGradient(padding,
                            padding,
                            getWidth() - padding,
                            padding,
                            watchFaceColor.getColors(),
                            watchFaceColor.getPositions(),
                            Shader.TileMode.CLAMP);
                    break;
                // Solid mode drops the shader so onDraw uses colors[0]. A gradient name matching
                // no case keeps the previous shader but still invalidates.
                case "solid":
                    gradientShader = null;
                    break;
            }
            invalidate();
        }
    }
}
