/*
 * Refills a picker row with one image view for each bitmap found directly in the folder named by
 * the adapter's text at the row's position. The images come from the WatchFaceModel held in
 * adapter.iconIds.
 */
package tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.BottomEditorDialog;
import app.dialog.ChoiceAdapter;
import app.dialog.TextItemViewHolder;

import hu.selronia.tibowa.model.WatchFaceModel;

import java.io.File;

/**
 * Fills a watch-face picker row with the images of its resource folder: the row's value is a
 * folder path ("/a/"), and every resource directly in it is shown from the model's bitmaps.
 */
public final class ChoiceRowTask implements Runnable {
    public final ChoiceAdapter adapter;
    public final TextItemViewHolder holder;
    public final int position;

    public ChoiceRowTask(ChoiceAdapter adapter, TextItemViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void run() {
        // The dialog may have been destroyed before the posted task runs.
        if (adapter.fragmentRef == null || holder.rowView == null || adapter.texts == null) return;
        Context context = ((BottomEditorDialog) adapter.fragmentRef.get()).getContext();
        if (context == null) return;
        WatchFaceModel model = (WatchFaceModel) adapter.iconIds;
        String folder = adapter.texts[position];
        // Clearing first keeps a rerun of the task from adding the images twice.
        holder.rowView.removeAllViews();
        // The images appear in the iteration order of the resources' key set.
        for (Object key : model.getResourcesView().keySet()) {
            String name = (String) key;
            // Keeps direct children only. With folder "/a/", "/a/x.png" passes, "/a/b/y.png" is
            // skipped because it has a separator after the prefix, and "/b/x.png" is skipped
            // because it lacks the prefix.
            if (!name.startsWith(folder) || name.indexOf(File.separator, folder.length()) > -1) continue;
            Bitmap bitmap = model.getBitmap(name);
            if (bitmap == null) continue;
            ImageView image = new AppCompatImageView(context);
            // adjustViewBounds lets the view resize to keep the bitmap's aspect ratio.
            image.setAdjustViewBounds(true);
            image.setImageBitmap(bitmap);
            holder.rowView.addView(image);
        }
    }
}
