/*
 * Pairs an AlertType key with its Drawable; both final fields are set once in the constructor.
 */
package app.support;

import android.graphics.drawable.Drawable;

import app.watch.AlertType;

public final class DrawableHolder {
    public final AlertType key;
    public final Drawable drawable;

    public DrawableHolder(final AlertType key, final Drawable drawable) {
        this.key = key;
        this.drawable = drawable;
    }
}
