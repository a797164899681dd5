/*
 * Holds one card of the custom watch face list and, when its icon is tapped, opens the detail card
 * for that entry in the hosting fragment. The tap stores this holder and its entry on the adapter,
 * then fills the detail views from them while the parent fragment's input is locked. The detail
 * views get the icon's drawable, a title made from the file name, and a favorite state read from a
 * preference string set. A container transform animates from the tapped card to the detail card,
 * and the tapped card is then hidden.
 */
package hu.selronia.tibowa.ui.watch_face;

import app.binding.CheckableItemBinding;
import app.watch.AppConstants;
import app.di.ServiceLocator;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.transition.TransitionManager;

import com.google.android.material.transition.MaterialContainerTransform;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.R;



import java.io.File;
import java.util.Map;
import java.util.Set;

public final class WatchFaceCardHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceListAdapter adapter;
    public CheckableItemBinding binding;

    public WatchFaceCardHolder(WatchFaceListAdapter watchFaceListAdapter, @NonNull CheckableItemBinding cardBinding) {
        super(cardBinding.for_);

        this.adapter = watchFaceListAdapter;
        this.binding = cardBinding;
        // The icon is the only view given this listener.
        this.binding.icon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // A position of -1 means the holder is no longer bound to an item, so the tap is ignored.
        if (v.getId() == 2131363758 && getBindingAdapterPosition() > -1) {
            WatchFaceListAdapter a = this.adapter;
            int position = getBindingAdapterPosition();
            // The adapter keeps this holder and its entry, read back below for the animation
            // source and the file shown.
            a.viewHolder = this;
            a.currentEntry = (Map.Entry) a.catch_(position);
            WatchFaceCustomFragment b = (WatchFaceCustomFragment) a.fragmentRef.get();
            if (b.getView() != null && a.viewHolder != null) {
                if (b.binding != null) {
                    b.binding.uploadOverlay.setVisibility(View.VISIBLE);
                    WatchFaceMainFragment d = (WatchFaceMainFragment) b.getParentFragment();
                    // Locks the parent's pager and tabs before the detail card is filled.
                    d.disableInput();
                }
                MaterialCardView animSource = ((WatchFaceCardHolder) a.viewHolder).binding.card;
                b.binding.swipeRefresh.setEnabled(false);
                // mutate() gives the detail image its own drawable state, so changes to it do not
                // reach the card's icon.
                b.binding.detailImage.setImageDrawable(((WatchFaceCardHolder) a.viewHolder).binding.icon.getDrawable().mutate());
                b.binding.detailsLayout.setVisibility(View.VISIBLE);
                b.binding.uploadPanel.setVisibility(View.INVISIBLE);
                b.binding.uploadButton.setVisibility(View.INVISIBLE);
                // If no favorites are stored, the button keeps whatever checked state it already
                // had.
                Set<String> favList = b.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                if (favList != null) {
                    String fileName = ((File) a.currentEntry.getKey()).getName();
                    b.binding.favoriteButton.setChecked(favList.contains(fileName));
                }
                b.binding.detailTitle.setText(AppConstants.toDisplayText(((File) a.currentEntry.getKey()).getName()));
                // The card is hidden before beginDelayedTransition and shown after it, so the
                // change from invisible to visible is what the transform animates.
                b.binding.detailCard.setVisibility(View.INVISIBLE);
                if (((WatchFaceCardHolder) a.viewHolder).getBindingAdapterPosition() > -1) {
                    MaterialContainerTransform rs = null;
                    try {
                        rs = new MaterialContainerTransform(b.getContext(), true);
                        rs.setStartView(animSource);
                        rs.addTarget(b.binding.detailCard);
                        rs.setEndView(b.binding.detailCard);
                        rs.setDrawingViewId(R.id.action_ViewWatchface);
                        TransitionManager.beginDelayedTransition(b.binding.transitionRoot, rs);
                    } catch (Exception vae) {
                        ServiceLocator.getAppComponent().logError("WatchFaceCustomFragment.startTransition() ", vae);
                    }
                }
                b.binding.detailCard.setVisibility(View.VISIBLE);
                ((WatchFaceCardHolder) a.viewHolder).itemView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
