/*
 * Failure hook for preview image loads: the error and the preview address go to the app's error
 * log, and no result is consumed.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import core.AppContainer;

/**
 * Glide listener of a watch-face preview image loaded into a list row: a failed load is logged
 * with the preview address; either way Glide goes on to show the result or the placeholder.
 */
public final class PreviewRequestListener implements RequestListener<Drawable> {
    public final Object holder;
    public final String url;

    public PreviewRequestListener(Object holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        AppContainer.getComponent().logError("PreviewRequestListener.onLoadFailed() " + this.url, e);
        // Returning false from either callback means this listener handles nothing itself, so
        // Glide updates the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
