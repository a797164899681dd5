/*
 * Handles a tap on a local watch face row's image. It records this holder and its list entry on
 * the adapter, then fills the detail fragment's panel with the row's preview drawable, favorite
 * state and display name. A container transform then grows the row's card into the detail card,
 * and the row itself is hidden so only the detail card shows.
 */
package hu.selronia.tibowa.ui.watch_face;

import com.google.android.material.transition.MaterialContainerTransform;
import androidx.transition.TransitionManager;

import app.binding.SelectableCardBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;


import app.watch.AppConstants;
import app.di.ServiceLocator;

import hu.selronia.tibowa.R;

import java.io.File;
import java.util.Map;
import java.util.Set;

public final class LocalWatchFaceViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
  public final WatchFaceListAdapter adapter;
  public SelectableCardBinding binding;

  public LocalWatchFaceViewHolder(WatchFaceListAdapter adapter, SelectableCardBinding binding) {
    super(binding.getRoot());
    this.adapter = adapter;
    this.binding = binding;
    // Only the image view gets this listener, which matches the id test in onClick.
    this.binding.imageView.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // getBindingAdapterPosition returns -1 when the holder is no longer bound, for example while
    // its removal animates, so stale taps are dropped.
    if (view.getId() == R.id.imageView && getBindingAdapterPosition() > -1) {
      // The adapter keeps the tapped holder and entry, and they are read back below.
      this.adapter.viewHolder = this;
      // The entry's key is a File; its name serves below both as the favorites key and as the
      // source of the display name.
      this.adapter.currentEntry = (Map.Entry) this.adapter.catch_(getBindingAdapterPosition());
      final WatchFaceDetailFragment fragment = (WatchFaceDetailFragment) adapter.fragmentRef.get();
      if (fragment.getView() != null && ((LocalWatchFaceViewHolder) adapter.viewHolder) != null) {
        if (fragment.binding != null) {
          fragment.binding.editorOverlay.setVisibility(View.VISIBLE);
          ((WatchFaceMainFragment) fragment.getParentFragment()).disableInput();
        }
        MaterialCardView currentCard = ((LocalWatchFaceViewHolder) adapter.viewHolder).binding.cardView;
        fragment.binding.refreshLayout.setEnabled(false);
        // mutate() gives the detail image its own drawable state, so tinting or alpha changes
        // there do not show on the list row that shares the drawable.
        fragment.binding.nameImage.setImageDrawable(((LocalWatchFaceViewHolder) adapter.viewHolder).binding.imageView.getDrawable().mutate());
        fragment.binding.contentLayout.setVisibility(View.VISIBLE);
        fragment.binding.panelView.setVisibility(View.VISIBLE);
        fragment.binding.loadingView.setVisibility(View.INVISIBLE);
        fragment.binding.uploadButton.setVisibility(View.INVISIBLE);
        // The favorites set holds file names. When the preference was never written it is null,
        // and the button keeps its previous checked state.
        Set<String> restoredFav = fragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
        if (restoredFav != null) {
          fragment.binding.favoriteButton.setChecked(restoredFav.contains(((File) adapter.currentEntry.getKey()).getName()));
        }
        fragment.binding.nameText.setText(AppConstants.toDisplayText(((File) adapter.currentEntry.getKey()).getName()));

        // Hiding the detail card before the delayed transition starts makes the later switch to
        // VISIBLE the change that the transform animates.
        fragment.binding.detailCard.setVisibility(View.INVISIBLE);
        if (((LocalWatchFaceViewHolder) adapter.viewHolder).getBindingAdapterPosition() > -1) {
          try {
            MaterialContainerTransform transition = new MaterialContainerTransform();
            transition.setStartView(currentCard);
            transition.setEndView(fragment.binding.detailCard);
            transition.addTarget(fragment.binding.detailCard);
            transition.setDrawingViewId(R.id.card_view);
            // beginDelayedTransition captures the current scene, so the visibility changes made
            // after it in the same pass are animated. If setup throws, the error is reported and
            // the card is still shown without animation.
            TransitionManager.beginDelayedTransition(fragment.binding.previewLayout, transition);
          } catch (Exception ex) {
            ServiceLocator.getAppComponent().reportError(
                "WatchFaceEditorFragment.startTransition() ", ex);
          }
        }
        // The row is hidden after the card is shown, so the card appears to move out of the list
        // rather than being duplicated.
        fragment.binding.detailCard.setVisibility(View.VISIBLE);
        ((LocalWatchFaceViewHolder) adapter.viewHolder).itemView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
