/*
 * Groups the public fields for one rendering pass: a session, clip and pixel bounds, a paint, a
 * size, and a drawable or bitmap. It has no behavior.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.support.WatchFaceSession;

public final class WatchFaceRenderState {

    public WatchFaceSession logger;

    public RectF clipBounds;

    public Rect bounds;

    public Paint paint;

    public int size;

    public Drawable drawable;

    public Bitmap bitmap;
}
