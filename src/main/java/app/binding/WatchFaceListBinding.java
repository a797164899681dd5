/*
 * Abstract binding for a screen with a GridRecyclerView inside a SwipeRefreshLayout and an
 * empty-state view. The screen also has an info card with heading, caption, retry and unlock
 * buttons, a visibility checkbox, a preview card with image, indicators and text, and a request
 * button. It carries two models, a SettingsViewModel and a WatchFaceViewModel2, and leaves
 * setViewModel to subclasses. Every view reference is final and set once in the constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.watch.SettingsViewModel;
import hu.selronia.tibowa.ui.GridRecyclerView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

public abstract class WatchFaceListBinding extends androidx.databinding.AUX_2 {
  public static final int bindingVersion = 0;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  public final View deviceEmptyLayout;

  public final GridRecyclerView deviceRecyclerViewWatchFaces;

  public final SwipeRefreshLayout deviceSwipeRefreshWatchFaces;

  public final MaterialTextView inCaptionText;

  public final MaterialTextView inHeadText;

  public final MaterialCardView inInfo;

  public final MaterialCardView inInfoView;

  public final ConstraintLayout inInfoViewContent;

  public final MaterialButton inRetry;

  public final MaterialButton inUnlock;

  public final MaterialCheckBox ofVisibleCheckBox;

  public final MaterialCardView previewCard;

  public final AppCompatImageView previewImage;

  public final LinearLayoutCompat previewInfoLayout;

  public final AppCompatImageView previewLoadIndicator;

  public final LinearProgressIndicator previewProgressBar;

  public final MaterialTextView previewText;

  public final MaterialButton repeatRequestButton;

  /**
   * setViewModel is abstract, so how this field gets filled depends on the subclass; it is null
   * until then.
   */
  public SettingsViewModel mViewModel;

  public WatchFaceViewModel2 mWatchFaceViewModel;

  /**
   * Takes eighteen views in a fixed order. inRetry, inUnlock and repeatRequestButton are all
   * MaterialButton, so the compiler cannot catch two of them being swapped.
   */
  public WatchFaceListBinding(Object component, View root, View deviceEmptyLayout,
      GridRecyclerView deviceRecyclerViewWatchFaces, SwipeRefreshLayout deviceSwipeRefreshWatchFaces,
      MaterialTextView inCaptionText, MaterialTextView inHeadText, MaterialCardView inInfo,
      MaterialCardView inInfoView, ConstraintLayout inInfoViewContent, MaterialButton inRetry,
      MaterialButton inUnlock, MaterialCheckBox ofVisibleCheckBox, MaterialCardView previewCard,
      AppCompatImageView previewImage, LinearLayoutCompat previewInfoLayout,
      AppCompatImageView previewLoadIndicator, LinearProgressIndicator previewProgressBar,
      MaterialTextView previewText, MaterialButton repeatRequestButton) {
    // Passes 3 as the count, where CardListBinding, GridScreenBinding, SleepDetailsBinding and
    // WeekdayPickerBinding pass 0.
    super(root, 3, component);
    this.deviceEmptyLayout = deviceEmptyLayout;
    this.deviceRecyclerViewWatchFaces = deviceRecyclerViewWatchFaces;
    this.deviceSwipeRefreshWatchFaces = deviceSwipeRefreshWatchFaces;
    this.inCaptionText = inCaptionText;
    this.inHeadText = inHeadText;
    this.inInfo = inInfo;
    this.inInfoView = inInfoView;
    this.inInfoViewContent = inInfoViewContent;
    this.inRetry = inRetry;
    this.inUnlock = inUnlock;
    this.ofVisibleCheckBox = ofVisibleCheckBox;
    this.previewCard = previewCard;
    this.previewImage = previewImage;
    this.previewInfoLayout = previewInfoLayout;
    this.previewLoadIndicator = previewLoadIndicator;
    this.previewProgressBar = previewProgressBar;
    this.previewText = previewText;
    this.repeatRequestButton = repeatRequestButton;
  }

  public abstract void setViewModel(SettingsViewModel viewModel);
}
