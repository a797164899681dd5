/*
 * Handles a tap on a watch face row's icon in the list fragment, once its preview has finished
 * loading. It records this holder and its JSON item in the adapter's chartType and dateFormatter
 * fields. It then fills the detail panel with the preview drawable and the favorite state keyed by
 * the item's "id". A container transform grows the row's card into the detail card, and the row is
 * hidden.
 */
package hu.selronia.tibowa.ui.watch_face;

import com.google.android.material.transition.MaterialContainerTransform;
import androidx.transition.TransitionManager;

import app.binding.CheckableCardBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.android.material.card.MaterialCardView;


import app.bloodoxygen.MonthlyChartAdapter;

import app.di.ServiceLocator;

import hu.selronia.tibowa.R;

import java.util.Set;

import org.json.JSONObject;

public final class WatchFaceViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
  public final MonthlyChartAdapter adapter;
  public CheckableCardBinding binding;

  public WatchFaceViewHolder2(MonthlyChartAdapter adapter,
                              CheckableCardBinding binding) {
    super(binding.getRoot());
    this.adapter = adapter;
    this.binding = binding;
    // Only the icon gets this listener, but onClick also requires the clicked view's id to be
    // imageView, so the icon view must carry that id for taps to act.
    this.binding.icon.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    // Ignore clicks while the preview is still loading
    if (view.getId() == R.id.imageView && getBindingAdapterPosition() > -1 && !(binding.icon.getDrawable() instanceof CircularProgressDrawable)) {
      // The fields chartType and dateFormatter hold the tapped holder and its item, and they
      // are read back below.
      this.adapter.chartType = this;
      // The item stored here is later cast to JSONObject to read its "id".
      this.adapter.dateFormatter = adapter.catch_(getBindingAdapterPosition());
      final WatchFaceListFragment fragment = (WatchFaceListFragment) adapter.fragmentRef.get();
      // The fragment must still have a view, since every step below writes into its binding.
      if (fragment.getView() != null && ((WatchFaceViewHolder2) adapter.chartType) != null) {
        if (fragment.binding != null) {
          fragment.binding.cancelButton.setVisibility(View.VISIBLE);
          ((WatchFaceMainFragment) fragment.getParentFragment()).disableInput();
        }
        MaterialCardView currentCard = ((WatchFaceViewHolder2) adapter.chartType).binding.card;
        fragment.binding.swipeRefresh.setEnabled(false);
        // mutate() keeps changes to the detail preview from showing on the row's own drawable.
        fragment.binding.previewImage.setImageDrawable(((WatchFaceViewHolder2) adapter.chartType).binding.icon.getDrawable().mutate());
        fragment.binding.actionLayout.setVisibility(View.VISIBLE);
        fragment.binding.progressLayout.setVisibility(View.INVISIBLE);
        fragment.binding.rewardButton.setVisibility(View.INVISIBLE);
        // The favorites set holds item ids. When the preference is null, the button keeps its
        // previous state.
        Set<String> restoredFav = fragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
        if (restoredFav != null) {
          // optString with a null fallback returns null when "id" is missing, and the button is
          // then unchecked rather than left as it was.
          String idValue = ((JSONObject) adapter.dateFormatter).optString("id", null);
          if (idValue != null) {
            fragment.binding.favoriteButton.setChecked(restoredFav.contains(idValue));
          }
          else {
            fragment.binding.favoriteButton.setChecked(false);
          }
        }

        // Hiding first makes the later switch to VISIBLE the change the delayed transition
        // animates.
        fragment.binding.detailCard.setVisibility(View.INVISIBLE);
        if (((WatchFaceViewHolder2) adapter.chartType).getBindingAdapterPosition() > -1) {
          try {
            MaterialContainerTransform transition = new MaterialContainerTransform();
            transition.setStartView(currentCard);
            transition.setEndView(fragment.binding.detailCard);
            transition.addTarget(fragment.binding.detailCard);
            transition.setDrawingViewId(R.id.card_view);
            // Changes made after this call in the same pass, the card shown and the row hidden,
            // are animated. Setup failures are reported and the card still appears without
            // animation.
            TransitionManager.beginDelayedTransition(fragment.binding.rootLayout, transition);
          } catch (Exception ex) {
            ServiceLocator.getAppComponent().reportError(
                "WatchFaceFragment.startTransition() ", ex);
          }
        }
        // The row is hidden after the card shows, so the card seems to lift out of the list.
        fragment.binding.detailCard.setVisibility(View.VISIBLE);
        ((WatchFaceViewHolder2) adapter.chartType).itemView.setVisibility(View.INVISIBLE);
      }
    }
  }
}
