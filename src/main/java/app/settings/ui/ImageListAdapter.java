/*
 * Shows one tinted icon for each color in the host ColorDialogFragment's colors array and marks
 * the item at selectedIndex as selected; each row is inflated here and handed to a
 * ColorViewHolder.
 */
package app.settings.ui;

import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewInflater;

import androidx.core.graphics.drawable.DrawableCompat;

import hu.selronia.tibowa.R;

public final class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ColorDialogFragment host;
    /**
     * Index of the highlighted row; it stays 0 until changed, so the first color starts selected,
     * and it is compared with the bound position on each bind.
     */
    public int selectedIndex = 0;

    public ImageListAdapter(ColorDialogFragment colorDialogFragment) {
        this.host = colorDialogFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        com.android.billingclient.api.PrN[] colors = this.host.colors;
        // A null colors array yields an empty list instead of a crash.
        return colors != null ? colors.length : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        // Selection is set on every bind because recycled holders keep the state of the row they
        // showed before.
        colorViewHolder.iconView.setSelected(i == this.selectedIndex);
        AppCompatImageView appCompatImageView = colorViewHolder.iconView;
        ColorDialogFragment colorDialogFragment = this.host;
        // mutate() gives this view its own drawable state, so tinting it does not recolor other
        // drawables loaded from the same resource.
        appCompatImageView.setImageDrawable(AppCompatResources.getDrawable(colorDialogFragment.getContext(), R.drawable.ic_icon_foreground).mutate());
        // The tint is the catch_ value of the color at this position; getItemCount keeps the
        // position below colors.length.
        DrawableCompat.setTint(colorViewHolder.iconView.getDrawable(), colorDialogFragment.colors[i].catch_);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // viewType is ignored because every row uses the same layout; false keeps the inflated
        // view unattached, since RecyclerView attaches it itself.
        return new ColorViewHolder(this, ViewInflater.inflate(viewGroup, R.layout.view_color_dialog_item, viewGroup, false));
    }
}
