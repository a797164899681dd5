package hu.selronia.tibowa.ui.watch_face;

import app.binding.CheckableItemBinding;
import app.watch.AppComponent;
import app.watch.AppConstants;
import app.di.ServiceLocator;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import animation.TransitionOptions;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.R;

import motion.AnimatorUtil;

import transition.TransitionHelper;

import java.io.File;
import java.util.Map;
import java.util.Set;

public final class WatchFaceCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceListAdapter adapter;
    public CheckableItemBinding binding;

    public WatchFaceCardHolder(WatchFaceListAdapter watchFaceListAdapter, @NonNull CheckableItemBinding cardBinding) {
        super(cardBinding.for_);

        this.adapter = watchFaceListAdapter;
        this.binding = cardBinding;
        this.binding.icon.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The listener is only set on the icon, so only its id passes; a position of -1 means the
        // holder is being removed or rebound, and getItem would fail on it.
        if (v.getId() == 2131363758 && getBindingAdapterPosition() > -1) {
            WatchFaceListAdapter a = this.adapter;
            int position = getBindingAdapterPosition();
            // The adapter keeps this holder and its entry so the fragment can read the animation
            // source and the file shown from them below.
            a.viewHolder = this;
            a.currentEntry = (Map.Entry) a.getItem(position);
            WatchFaceCustomFragment b = (WatchFaceCustomFragment) a.fragmentRef.get();
            // The detail view is only prepared while the fragment still has a view and a selected
            // holder.
            if (b.getView() != null && b.adapter.viewHolder != null) {
                if (b.binding != null) {
                    b.binding.rootView.setVisibility(View.VISIBLE);
                    WatchFaceMainFragment d = (WatchFaceMainFragment) b.getParentFragment();
                    // Switches the parent's bottom navigation to the second item before the detail
                    // card is filled.
                    d.binding.bottomNav.setSelectedItem(1);
                    d.refreshTabs();
                }
                MaterialCardView animSource = ((WatchFaceCardHolder) b.adapter.viewHolder).binding.card;
                b.binding.refreshLayout.setEnabled(false);
                // The drawable is mutated so changes made through the detail image do not leak
                // into the list icon, which shares its constant state.
                b.binding.iconImage.setImageDrawable(((WatchFaceCardHolder) b.adapter.viewHolder).binding.icon.getDrawable().mutate());
                b.binding.firstButton.setVisibility(View.VISIBLE);
                b.binding.buttonRow.setVisibility(View.INVISIBLE);
                b.binding.actionButton.setVisibility(View.INVISIBLE);
                // With no favorites set stored, the checkbox keeps whatever state it already had.
                Set<String> favList = b.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                if (favList != null) {
                    String fileName = ((File) b.adapter.currentEntry.getKey()).getName();
                    b.binding.checkBox.setChecked(favList.contains(fileName));
                }
                b.binding.titleText.setText(AppConstants.formatName(((File) b.adapter.currentEntry.getKey()).getName()));
                // The target card stays hidden while the transition is built, then is shown after
                // it starts, even if starting failed.
                b.binding.card.setVisibility(View.INVISIBLE);
                if (((WatchFaceCardHolder) b.adapter.viewHolder).getBindingAdapterPosition() > -1) {
                    TransitionOptions rs = null;
                    try {
                        rs = AnimatorUtil.createOptions(b.getContext(), true);
                        rs.sourceView = animSource;
                        rs.addTarget(rs.targetView = b.binding.card);
                        rs.transitionId = R.id.action_ViewWatchface;
                        TransitionHelper.startTransition(b.binding.container, rs);
                    } catch (Exception vae) {
                        ((AppComponent) ServiceLocator.getAppComponent()).logError("WatchFaceCustomFragment.startTransition() ", vae);
                    }
                }
                b.binding.card.setVisibility(View.VISIBLE);
                ((WatchFaceCardHolder) b.adapter.viewHolder).itemView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
