/*
 * Decodes watch-face image resources into Bitmaps on demand and keeps them in an LRU cache capped
 * by total kilobytes; a cache miss calls create, which looks the key up in the model's resource
 * map.
 */
package app.chart.label;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.model.WatchFaceModel;

public final class BitmapCache extends android.util.LruCache<String, Bitmap> {

    public final WatchFaceModel model;

    /**
     * @param model the model
     */
    public BitmapCache(WatchFaceModel model) {
        // max size in kilobytes, see sizeOf
        super(50 * 1024);
        this.model = model;
    }

    @Override
    public final Bitmap create(@NonNull String key) {
        // If create returns null, the entry is not cached and get returns null for keys that have
        // no data.
        byte[] data = (byte[]) WatchFaceModel.resourcesOf(model).get(key);
        if (data == null) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    @Override
    public final void entryRemoved(boolean evicted, @NonNull String key, @NonNull Bitmap oldValue, Bitmap newValue) {
        // evicted bitmaps are not recycled here
    }

    @Override
    public final int sizeOf(@NonNull String key, @NonNull Bitmap value) {
        // Integer division rounds down, so a bitmap under 1024 bytes counts as 0 toward the 51200
        // KB limit.
        return value.getByteCount() / 1024;
    }

}
