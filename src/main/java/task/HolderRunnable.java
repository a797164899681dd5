/*
 * Loads a file's image into a watch-face row. The kind tells which of four holder classes the
 * holder is and which image view of its binding to use, and Glide then loads the entry's File
 * value into that view. Unknown kinds return without loading anything.
 */
package task;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import hu.selronia.tibowa.ui.watch_face.LocalWatchFaceViewHolder;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCardHolder;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCustomFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDetailFragment;

import java.io.File;
import java.util.Map;

/**
 * A watch-face row's preview load, posted to the main handler after its bind: the entry maps the
 * face file to its preview image, which is shown in the row's image. Kinds 3 and 14: the rows of
 * the custom tab (WatchFaceCardHolder, WatchFaceRowHolder); kinds 8 and 13: the rows of the detail
 * tab (LocalWatchFaceViewHolder, WatchFaceViewHolder).
 */
public final class HolderRunnable implements Runnable {
    public final int kind;
    public final Object holder;
    public final Map.Entry entry;

    public HolderRunnable(int kind, Object holder, Map.Entry entry) {
        this.kind = kind;
        this.holder = holder;
        this.entry = entry;
    }

    /**
     * Same as the main constructor, with the kind given last.
     */
    public HolderRunnable(Object holder, Map.Entry entry, int kind) {
        this(kind, holder, entry);
    }

    @Override
    public void run() {
        ImageView image;
        switch (kind) {
            case 3:
                image = ((WatchFaceCardHolder) holder).binding.icon;
                break;
            case 8:
                image = ((LocalWatchFaceViewHolder) holder).binding.imageView;
                break;
            case 13:
                image = ((WatchFaceDetailFragment.WatchFaceAdapter.WatchFaceViewHolder) holder).binding.imageView;
                break;
            case 14:
                image = ((WatchFaceCustomFragment.WatchFaceAdapter.WatchFaceRowHolder) holder).binding.icon;
                break;
            default:
                return;
        }
        // Glide.with(image) ties the load to the view's lifecycle, and into(image) cancels any
        // earlier load on that view, so a recycled row shows only its latest image.
        Glide.with(image).load((File) entry.getValue()).into(image);
    }
}
