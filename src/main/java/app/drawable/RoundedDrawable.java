/*
 * Draws a bitmap into its bounds in one of two ways, chosen by whether the paint carries a shader:
 * as a plain stretched bitmap, or as a round-cornered shape filled by the bitmap shader. Alpha and
 * the colour filter live on the shared paint, and the intrinsic size comes from the density-scaled
 * bitmap size.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bitmap drawn with rounded corners, or as a circle, through a bitmap shader.
 */
public class RoundedDrawable extends Drawable {

    public final Bitmap bitmap;
    /**
     * Anti-aliasing smooths the curved edge, and bitmap filtering smooths the bitmap when it is
     * scaled.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final BitmapShader shader;
    public final int bitmapWidth, bitmapHeight;
    public float cornerRadius;
    public boolean circular, applyGravity;

    public RoundedDrawable(Resources resources, Bitmap bitmap) {
        this.bitmap = bitmap;
        // The intrinsic size is the bitmap's size scaled to the display density, not its raw pixel
        // count.
        this.bitmapWidth = bitmap.getScaledWidth(resources.getDisplayMetrics());
        this.bitmapHeight = bitmap.getScaledHeight(resources.getDisplayMetrics());
        // CLAMP repeats the edge pixels past the bitmap's edges in both directions.
        this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        // When no bounds have been set, it falls back to the intrinsic size at the origin.
        RectF bounds = new RectF(getBounds().isEmpty() ? new android.graphics.Rect(0, 0, bitmapWidth, bitmapHeight) : getBounds());
        if (paint.getShader() == null) {
            canvas.drawBitmap(bitmap, null, bounds, paint);
        } else {
            // A circle uses half the shorter side, so bounds of 100 by 60 give a radius of 30.
            // Otherwise cornerRadius is used, and 0 gives square corners.
            float radius = circular ? Math.min(bounds.width(), bounds.height()) / 2 : cornerRadius;
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the bitmap, since rounded corners or a lowered
        // alpha can leave parts of the bounds not fully covered.
        return PixelFormat.TRANSLUCENT;
    }
}
