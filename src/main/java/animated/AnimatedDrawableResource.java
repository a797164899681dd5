/*
 * Glide calls getSize to weigh the resource in its memory cache, get to hand the drawable to a
 * target, and recycle to release it.
 */
package animated;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

/**
 * A decoded animated image as a Glide resource: its size counts two frames, and recycling stops
 * the animation.
 */
public final class AnimatedDrawableResource implements Resource<Drawable> {
    public final AnimatedImageDrawable drawable;
    public final int kind;

    public AnimatedDrawableResource(AnimatedImageDrawable drawable, int kind) {
        this.drawable = drawable;
        this.kind = kind;
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return Drawable.class;
    }

    @Override
    public AnimatedImageDrawable get() {
        return drawable;
    }

    @Override
    public int getSize() {
        // Four bytes per pixel, counted twice. A 100 by 100 image counts as 100 * 100 * 4 * 2 =
        // 80,000 bytes.
        return Util.getBitmapByteSize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888) * 2;
    }

    @Override
    public void recycle() {
        drawable.stop();
        // Stopping first and then clearing leaves no registered animation callback on the released
        // drawable.
        drawable.clearAnimationCallbacks();
    }
}
