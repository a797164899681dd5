package hu.selronia.tibowa.ui.watch_face;

import app.binding.SelectableCardBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import animation.TransitionConfig;

import app.watch.AppComponent;
import app.watch.AppConstants;
import app.di.ServiceLocator;
import motion.AnimatorUtil;
import transition.TransitionHelper;

import hu.selronia.tibowa.R;

import java.util.Set;

/**
 * Card holder for a local watch face. Tapping its image opens the shared preview card with a
 * transition that starts from this card.
 */
public final class LocalWatchFaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public final WatchFaceListAdapter adapter;
  public SelectableCardBinding binding;

  public LocalWatchFaceViewHolder(WatchFaceListAdapter adapter, SelectableCardBinding binding) {
    super(binding.getRoot());
    this.adapter = adapter;
    this.binding = binding;
    this.binding.imageView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.imageView && getBindingAdapterPosition() > -1) {
      // The adapter keeps the tapped holder and entry, and the fragment reads them back through
      // fragment.adapter below.
      this.adapter.viewHolder = this;
      this.adapter.currentEntry = this.adapter.getItem(getBindingAdapterPosition());
      final WatchFaceDetailFragment fragment = adapter.fragmentRef.get();
      if (fragment.getView() != null && fragment.adapter.viewHolder != null) {
        if (fragment.binding != null) {
          fragment.binding.emptyView.setVisibility(View.VISIBLE);
          ((WatchFaceMainFragment) fragment.getParentFragment()).tabBar.leftTab.setTabState(1);
          ((WatchFaceMainFragment) fragment.getParentFragment()).tabBar.rightTab.setTabState(1);
          ((WatchFaceMainFragment) fragment.getParentFragment()).refreshTabs();
        }
        MaterialCardView currentCard = fragment.adapter.viewHolder.binding.cardView;
        fragment.binding.refreshLayout.setEnabled(false);
        // mutate() gives the preview its own drawable state, so later tint or alpha changes do not
        // affect the card's image.
        fragment.binding.previewIcon.setImageDrawable(fragment.adapter.viewHolder.binding.imageView.getDrawable().mutate());
        fragment.binding.firstCard.setVisibility(View.VISIBLE);
        fragment.binding.secondButton.setVisibility(View.VISIBLE);
        fragment.binding.progressBar.setVisibility(View.INVISIBLE);
        fragment.binding.actionRow.setVisibility(View.INVISIBLE);
        // When no favorites set is saved, the checkbox keeps whatever state it already had.
        Set<String> restoredFav = fragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
        if (restoredFav != null) {
          fragment.binding.enableCheckBox.setChecked(restoredFav.contains(fragment.adapter.currentEntry.getKey().getName()));
        }
        fragment.binding.titleText.setText(AppConstants.formatWatchFaceName(fragment.adapter.currentEntry.getKey().getName()));

        // The preview is hidden before the transition and shown after it, so the transition
        // animates it appearing from the card.
        fragment.binding.previewCard.setVisibility(View.INVISIBLE);
        if (fragment.adapter.viewHolder.getBindingAdapterPosition() > -1) {
          try {
            TransitionConfig transition = AnimatorUtil.newTransition(fragment.getContext(), true);
            transition.startView = currentCard;
            transition.addTarget(transition.endView = fragment.binding.previewCard);
            transition.drawingViewId = R.id.card_view;
            // Any failure while setting up the transition is only reported. The preview is still
            // shown on the next lines without animation.
            TransitionHelper.beginTransition(fragment.binding.contentLayout, transition);
          } catch (Exception ex) {
            ((AppComponent) ServiceLocator.getAppComponent()).reportError(
                "WatchFaceEditorFragment.startTransition() ", ex);
          }
        }
        fragment.binding.previewCard.setVisibility(View.VISIBLE);
        // The source card is hidden so only the expanded preview is visible where the card was.
        fragment.adapter.viewHolder.itemView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
