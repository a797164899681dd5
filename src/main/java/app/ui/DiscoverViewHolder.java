/*
 * Binds one row of the device discovery list and handles its clicks. The constructor looks up the
 * row's views and registers the holder as the click listener on both the row and its action view,
 * so onClick tells the two apart by the clicked view's id. A click on the action view opens the
 * link stored in its tag. A row click passes the item's address and name to the fragment held by
 * the adapter, but only when the item's type is supported.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.di.ServiceLocator;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;

public final class DiscoverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public MaterialDivider divider;
    public final DiscoverAdapter adapter;
    public MaterialTextView summaryView;
    public MaterialTextView titleView;
    public AppCompatCheckedTextView checkBox;
    public View actionView;
    public MaterialTextView statusView;
    public MaterialTextView detailView;
    public MaterialTextView valueView;

    @Override
    public final void onClick(View v) {
        DiscoverAdapter adapter = this.adapter;
        // Any id other than the action view's is treated as a row click.
        if (v.getId() != 2131362557) {
            // getBindingAdapterPosition returns -1 (NO_POSITION) while the row is being removed or
            // rebound, so such clicks are dropped.
            if (getBindingAdapterPosition() > -1) {
                DiscoverItem item = (DiscoverItem) adapter.items.switch_(getBindingAdapterPosition());
                // Rows whose type is not supported are shown but do nothing when tapped.
                if (item.miBandType.isSupported()) {
                    MainDiscoverBottomSheetFragment.selectDevice((MainDiscoverBottomSheetFragment) adapter.fragmentRef.get(), item.address, item.name);
                }
            }
        } else {
            // the action view carries the link to open in its tag
            Uri uri = Uri.parse((String) v.getTag());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.addFlags(1350565888);
            // If no installed app can handle the URI, the error is logged and the click has no
            // other effect.
            try {
                ((MainDiscoverBottomSheetFragment) adapter.fragmentRef.get()).getContext().startActivity(intent);
            } catch (ActivityNotFoundException activityNotFoundException) {
                ServiceLocator.getAppComponent().logError("MainDiscoverBottomSheetFragment Google Play", activityNotFoundException);
            }
        }
    }

    public DiscoverViewHolder(DiscoverAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(2131362555);
        summaryView = itemView.findViewById(2131362548);
        valueView = itemView.findViewById(2131362552);
        detailView = itemView.findViewById(2131362549);
        checkBox = itemView.findViewById(2131362561);
        divider = itemView.findViewById(2131362320);
        actionView = itemView.findViewById(2131362557);
        statusView = itemView.findViewById(2131362558);
        actionView.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }
}
