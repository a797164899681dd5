/*
 * Shows the user's watch face files as a paged grid and opens a tapped one in a detail card, from
 * which it can be favorited, renamed, exported, deleted or uploaded to the watch.
 * setupRecyclerView builds a WatchFaceAdapter and feeds it from the shared view model's binFiles;
 * a row tap stores adapter.selectedHolder and adapter.selectedEntry and calls startTransition, and
 * endTransition animates back and clears both fields. uploadWatchFace checks the daily free-upload
 * quota, writes the bytes to a temp file and keeps a ReceiverHolder in uploader. The
 * WatchFaceUploadListener callbacks then drive the progress bar and release that holder. The
 * listener callbacks check binding for null, since it is cleared in onDestroyView while uploader
 * lives on until onDestroy.
 */
package hu.selronia.tibowa.ui.watch_face;

import com.google.android.material.transition.MaterialContainerTransform;
import androidx.transition.TransitionManager;

import hu.selronia.tibowa.R;
import core.AppContainer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import app.ads.AdFragment;
import app.support.WatchFaceRenderer;
import app.watch.ReceiverHolder;
import app.watch.UpdateType;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.ads.RewardAdDialogFragment;
import app.watch.FirmwareServiceHelper;
import favorites.FavoriteToggleListener;
import app.alarm.PageLoadCallable;
import task.HolderRunnable;
import app.binding.CheckableItemBinding;
import app.binding.WatchFaceCustomBinding;

/**
 * Must sit inside a WatchFaceMainFragment: it shares that fragment's view model and shows, hides,
 * shrinks and extends its endFab, and it locks and unlocks its input while the detail overlay is
 * up.
 */
public final class WatchFaceCustomFragment extends AdFragment
        implements WatchFaceUploadListener {
    /**
     * Scoped to the parent fragment's ViewModelProvider, so the same instance outlives this
     * fragment's view and is seen by the parent too.
     */
    public WatchFaceViewModel2 viewModel;
    /**
     * Set in onCreateView and set to null in onDestroyView; the upload callbacks may arrive while
     * it is null, which is why they test it first.
     */
    public WatchFaceCustomBinding binding;
    /**
     * Holds the current upload attempt. The code that replaces or finishes an attempt releases the
     * old holder first and nulls the field or overwrites it.
     */
    @Nullable public ReceiverHolder uploader;
    /**
     * Rebuilt by each setupRecyclerView call; its selection fields act as the fragment's selection
     * state for the detail buttons.
     */
    public WatchFaceAdapter adapter;
    // The paging stream the list built last (WatchFaceListObserver stops observing it when it
    // builds the next one).
    public LiveData<Object> pages;

    public boolean isAdsVisible() { return false; }

    /**
     * These overrides each return false, so this fragment reports interstitial, banner and native
     * ads as disabled; the only ad opened from here is the reward dialog behind uploadButton.
     */
    @Override public boolean isInterstitialEnabled() { return false; }

    @Override public boolean isBannerAdEnabled() { return false; }

    @Override public boolean isNativeAdEnabled() { return false; }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the framework would not call onCreateOptionsMenu and
        // onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * Reverses the quota branch of uploadWatchFace, which hid the details and showed the reward
     * button: details come back, and the reward button is hidden again but left enabled.
     */
    @Override public void onUserEarnedReward(@NonNull RewardItem reward) {
        binding.detailsLayout.setVisibility(View.VISIBLE);
        binding.uploadPanel.setVisibility(View.INVISIBLE);
        binding.uploadButton.setEnabled(true);
        binding.uploadButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The cast requires the parent to be a WatchFaceMainFragment; any other parent makes this
     * throw ClassCastException.
     */
    public final WatchFaceMainFragment getMainFragment() {
        return (WatchFaceMainFragment) getParentFragment();
    }

    @Override public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The action_chart_layout item inflated here gets its icon and title in
        // onPrepareOptionsMenu.
        inflater.inflate(R.menu.menu_app_bar_watch_face, menu);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // viewModel is retrieved from WatchFaceMainFragment
        viewModel = new ViewModelProvider(getParentFragment()).get(WatchFaceViewModel2.class);
        binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_watch_face_custom, container, false);
        // Using the view lifecycle means LiveData-bound expressions in the layout stop updating
        // when the view is destroyed, not only when the fragment is.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setProfile(AppContainer.getComponent().getSettingsViewModel());
        // setup colors
        binding.swipeRefresh.setColorSchemeColors(com.bumptech.glide.prN_2.instanceof_(getContext()));
        // A pull only reloads when reloadWatchFaces finds a selected watch face in the ad config.
        binding.swipeRefresh.setOnRefreshListener(() -> reloadWatchFaces());
        return binding.getRoot();
    }

    @Override public void onDestroy() {
        // Released here rather than in onDestroyView, so an upload stays attached while only the
        // view is rebuilt; the callbacks cope with the null binding in that gap.
        if (uploader != null) {
            uploader.release(this, true);
            uploader = null;
        }
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        // detach listeners to allow view to be destroyed
        if (binding != null) {
            binding.swipeRefresh.setOnRefreshListener(null);
            binding.watchFaceList.clearOnScrollListeners();
            binding.addButton.setOnClickListener(null);
            binding.uploadOverlay.setOnClickListener(null);
            binding.detailsLayout.setOnClickListener(null);
            binding.favoriteButton.setOnCheckedChangeListener(null);
            binding.renameButton.setOnClickListener(null);
            binding.exportButton.setOnClickListener(null);
            binding.shareButton.setOnClickListener(null);
            binding.cancelButton.setOnClickListener(null);
            binding.uploadButton.setOnClickListener(null);
        }
        if (adapter != null) {
            // Detaching the adapter lets the list drop its holders, and the selection fields are
            // cleared because selectedHolder points into the view being destroyed.
            binding.watchFaceList.setAdapter(null);
            adapter.selectedHolder = null;
            adapter.selectedEntry = null;
            adapter.fragmentRef.clear(); // this is to avoid memory leaks
            adapter.fragmentRef = null;
            adapter = null;
        }
        // A null binding is the signal the upload callbacks and posted runnables use to skip UI
        // work.
        binding = null;
        super.onDestroyView();
    }

    @Override public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The stored layout picks the menu icon and title; for example "COLUMNS_3" shows the
        // three-column icon. A value other than "COLUMNS_2" or "COLUMNS_3" leaves the item as
        // inflated from the menu resource.
        final String layout = getPreferences().getString("pref_watch_face_layout", "COLUMNS_2");
        final MenuItem button = menu.findItem(R.id.action_chart_layout);
        // Switching on a null String throws NullPointerException anyway; this check makes that
        // failure explicit before the switch.
        Objects.requireNonNull(layout);
        switch (layout) {
            case "COLUMNS_2":
                button.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(),
                        R.drawable.ic_action_chart_layout_2_columns));
                button.setTitle(getString(R.string.action_chart_layout_2_columns));
                break;
            case "COLUMNS_3":
                button.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(),
                        R.drawable.ic_action_chart_layout_3_columns));
                button.setTitle(getString(R.string.action_chart_layout_3_columns));
                break;
            default:
                break;
        }
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupViews(view, savedInstanceState, false, false);
        // click listeners
        // upload the selected face (also re-run after the upload speed hint)
        binding.addButton.setOnClickListener(v -> {
            if (adapter != null && adapter.selectedEntry != null) {
                // The entry's key is the watch face file; its whole content is read into memory
                // and passed to uploadWatchFace as bytes.
                uploadWatchFace(app.util2.CalendarDateUtils.readFileBytes(adapter.selectedEntry.getKey()));
            }
        });
        binding.uploadOverlay.setOnClickListener(v -> {
            // A tap on the dimmed overlay only closes the card when it is open, and passes true so
            // the card animates back into its row.
            if (binding.detailCard.getVisibility() == View.VISIBLE) {
                endTransition(true);
            }
        });
        // consumes taps on the details, so they don't fall through to the overlay
        binding.detailsLayout.setOnClickListener(v -> { });
        binding.favoriteButton.setOnCheckedChangeListener(new FavoriteToggleListener(this, 1));
        // A new navigate listener is built on each click and invoked at once with the clicked
        // view.
        binding.renameButton.setOnClickListener(v ->
                androidx.navigation.Navigation.createNavigateOnClickListener(R.id.navigation_dialog_editor).onClick(v));
        binding.exportButton.setOnClickListener(v -> {
            // Asks the user for a save location, suggesting the file's own name; request code 2
            // sends the chosen URI to the export branch of onActivityResult, which reads the
            // selected entry again at that point.
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_TITLE, adapter.selectedEntry.getKey().getName());
            startActivityForResult(intent, 2);
        });
        binding.shareButton.setOnClickListener(v -> {
            // Deletes the selected watch face: its name is first dropped from the favorites set,
            // then the file and its cached render are removed, the card closes without animation
            // and the list reloads.
            Set<String> favorites = getPreferences().getStringSet("pref_key_watch_face_favorites", null);
            if (favorites != null && favorites.contains(adapter.selectedEntry.getKey().getName())) {
                // The set returned by getStringSet must not be modified in place, so a copy is
                // edited and written back.
                favorites = new java.util.HashSet<>(favorites);
                favorites.remove(adapter.selectedEntry.getKey().getName());
                getPreferences().edit().putStringSet("pref_key_watch_face_favorites", favorites).apply();
            }
            adapter.selectedEntry.getKey().delete();
            WatchFaceRenderer.deleteCachedFile(adapter.selectedEntry.getKey());
            // The card is closed before reloading because the reload replaces the rows that
            // selectedHolder refers to.
            endTransition(false);
            reloadWatchFaces();
        });
        binding.cancelButton.setOnClickListener(v -> ReceiverHolder.cancel(getContext()));
        // the reward button, shown when no free upload is left today
        binding.uploadButton.setOnClickListener(v -> {
            // The check keeps repeated taps from stacking a second reward dialog.
            if (RewardAdDialogFragment.isNotShowing(getParentFragmentManager())) {
                RewardAdDialogFragment.newInstance(this).showDialog(getParentFragmentManager());
            }
        });
        // setup recycler view
        attachRecyclerView(binding.watchFaceList);
        // setup cache
        binding.watchFaceList.setItemViewCacheSize(20);
        binding.watchFaceList.setHasFixedSize(false);
        binding.watchFaceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // idle list versus scrolling list
                if (newState == 0) {
                    getMainFragment().binding.endFab.extend();
                } else {
                    getMainFragment().binding.endFab.shrink();
                }
            }
        });
        // watch face setup
        setupRecyclerView();
    }

    /**
     * Both outcomes drop the current uploader and restart the upload by clicking addButton, which
     * calls uploadWatchFace again with the selected file. With showSettings false, a snackbar
     * whose action opens the watch face settings dialog is also shown, but only while the detail
     * card is visible.
     */
    @Override public void onSpeedHintDismissed(boolean showSettings) {
        if (uploader != null) {
            uploader.release(this, true);
            uploader = null;
        }
        if (showSettings) {
            if (binding != null && binding.addButton != null) {
                binding.addButton.callOnClick();
            }
        } else {
            if (binding != null && binding.detailsLayout != null) {
                if (binding.detailCard.getVisibility() == View.VISIBLE) {
                    final Snackbar snackbar = Snackbar.make(getView(),
                            R.string.watch_face_upload_speed_hint, Snackbar.LENGTH_LONG);
                    snackbar.setAction(R.string.action_setting,
                            androidx.navigation.Navigation.createNavigateOnClickListener(R.id.navigation_dialog_watch_face_setting));
                    snackbar.show();
                }
                binding.addButton.callOnClick();
            }
        }
    }

    /**
     * Resets the bar to a determinate range of 0 to base, so later progress values are counts out
     * of base. The label is progress*100/max truncated; with base 0 the division gives NaN and the
     * int cast yields 0.
     */
    @Override public void onUploadStarted(int base) {
        if (binding != null && binding.progressBar != null) {
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.progressBar.setIndeterminate(false);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(0);
            binding.progressBar.setMax(base);
            binding.uploadIcon.setImageResource(R.drawable.ic_bluetooth_transfer);
            binding.progressText.setText(getString(R.string.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100.0
                            / binding.progressBar.getMax())));
        }
    }

    @Override public void onUploadProgressIncremented(int progress) {
        if (binding != null && binding.progressBar != null) {
            // Incrementing by the difference from the current value ends at the absolute progress
            // given: current 30 and progress 45 add 15. With max 180 the label then reads
            // 45*100.0/180 = 25.
            binding.progressBar.incrementProgressBy(progress - binding.progressBar.getProgress());
            Editable text = binding.progressText.getEditableText();
            text.replace(0, text.length(), getString(R.string.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100.0
                            / binding.progressBar.getMax())));
        }
    }

    @Override public void onUploadProgress(int progress) {
        if (binding != null && binding.progressBar != null) {
            // Same label formula, truncating: 119 of 120 shows 99, not 100.
            binding.progressBar.setProgress(progress);
            Editable text = binding.progressText.getEditableText();
            text.replace(0, text.length(), getString(R.string.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100.0 / binding.progressBar.getMax())));
        }
    }

    @Override public void onUploadStateChanged(boolean active) {
        // When the transfer goes inactive while the upload panel is showing, the card closes
        // without animation, and endTransition also clears the selection.
        if (!active && binding != null
                && binding.uploadPanel.getVisibility() == View.VISIBLE) {
            endTransition(false);
        }
    }

    /**
     * With the detail card hidden the request only refreshes the list. With the card and its
     * upload panel showing, a new holder replaces the old one, with no temp file, and the upload
     * is started. Otherwise nothing happens.
     */
    @Override public void onUploadRequested(UpdateType t) {
        if (binding == null) {
            return;
        }
        if (binding.detailCard.getVisibility() != View.VISIBLE) {
            reloadWatchFaces();
        } else if (binding.uploadPanel.getVisibility() == View.VISIBLE) {
            if (uploader != null) {
                uploader.release(this, true);
            }
            uploader = new ReceiverHolder(this, UpdateType.WATCH_FACE,
                    getMainFragment().lastIndexTime(), null);
            ReceiverHolder.start(this, UpdateType.WATCH_FACE);
        }
    }

    /**
     * Passes true to hideUploadOverlay, which skips re-showing the parent's FAB but still
     * re-enables its input.
     */
    @Override public void onUploadCompleted(UpdateType t) {
        if (uploader != null) {
            uploader.release(this, true);
            uploader = null;
        }
        hideUploadOverlay(true);
    }

    @Override public void onUploadAborted(UpdateType t) {
        if (uploader != null) {
            // Aborts pass false to release where completion and replacement pass true.
            uploader.release(this, false);
            uploader = null;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results return before data is touched, since a cancelled result may carry no
        // intent.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // renamed in the bottom editor
            case 1:
                // Case 1 is the rename result from the bottom editor. The extra holds the original
                // file, whose cached preview is deleted once the renamed copy exists.
                File unique = (File) data.getSerializableExtra(
                        "hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID");
                File raw = WatchFaceRenderer.rename(unique, data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
                WatchFaceRenderer.deleteCachedFile(unique);
                // The copy is needed to edit the stored set. When the old name was a favorite it
                // is swapped for the new one, so renaming a favorite "a" to "b" leaves "b"
                // favorited and "a" gone.
                Set<String> favorites = new java.util.HashSet<>(getPreferences().getStringSet(
                        "pref_key_watch_face_favorites", java.util.Collections.emptySet()));
                if (favorites != null && favorites.remove(unique.getName())) {
                    favorites.add(raw.getName());
                    getPreferences().edit()
                            .putStringSet("pref_key_watch_face_favorites", favorites)
                            .apply();
                }
                // Closed without animation because the reload that follows replaces the row the
                // card came from.
                endTransition(false);
                reloadWatchFaces();
                break;
            case 2:
                // Writes the selected file's full bytes to the chosen document; try-with-resources
                // closes the stream, and any failure is only logged, with nothing shown to the
                // user.
                if (adapter != null && adapter.selectedEntry != null) {
                    // SAF: export to URI
                    try (OutputStream out = requireActivity().getContentResolver()
                            .openOutputStream(data.getData())) {
                        out.write(app.util2.CalendarDateUtils.readFileBytes(adapter.selectedEntry.getKey()));
                        out.flush();
                    } catch (Exception ex) {
                        AppContainer.getComponent().logError("WatchFaceCustomFragment", ex);
                    }
                }
                break;
        }
    }

    /**
     * endTransition passes false; only onUploadCompleted passes true.
     */
    public final void hideUploadOverlay(boolean clearSelection) {
        if (binding != null) {
            binding.uploadOverlay.setVisibility(View.INVISIBLE);
            // Passing false also shows the main fragment's button again. The main fragment's state is
            // refreshed in either case.
            if (!clearSelection) {
                getMainFragment().binding.endFab.show();
            }
            getMainFragment().enableInput();
        }
    }

    void startTransition() {
        // Runs from a row click, after the holder has set both selection fields.
        if (getView() != null && adapter.selectedHolder != null) {
            if (binding != null) {
                binding.uploadOverlay.setVisibility(View.VISIBLE);
                getMainFragment().binding.endFab.hide();
                getMainFragment().disableInput();
            }
            final MaterialCardView startRow = adapter.selectedHolder.binding.card;
            // Pull-to-refresh is off while the card is open, so a reload can't swap rows under the
            // selection; endTransition turns it back on.
            binding.swipeRefresh.setEnabled(false);
            binding.detailImage.setImageDrawable(
                    adapter.selectedHolder.binding.icon.getDrawable().mutate());
            binding.detailsLayout.setVisibility(View.VISIBLE);
            binding.uploadPanel.setVisibility(View.INVISIBLE);
            binding.uploadButton.setVisibility(View.INVISIBLE);
            Set<String> favorites = getPreferences().getStringSet("pref_key_watch_face_favorites", null);
            // With no favorites stored, the button keeps whatever checked state it had.
            if (favorites != null) {
                binding.favoriteButton.setChecked(
                        favorites.contains(adapter.selectedEntry.getKey().getName()));
            }
            binding.detailTitle.setText(app.support.FileUtils.getDisplayName(adapter.selectedEntry.getKey().getName()));
            // The card is set invisible before the delayed transition starts, so the transition
            // sees its change to visible and morphs the row card into it.
            binding.detailCard.setVisibility(View.INVISIBLE);
            // A holder with no adapter position is no longer bound to an item, so the card simply
            // appears without the container transform.
            if (adapter.selectedHolder.getBindingAdapterPosition() > -1) {
                try {
                    final MaterialContainerTransform config = new MaterialContainerTransform();
                    config.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
                    config.setStartView(startRow);
                    config.setEndView(binding.detailCard);
                    config.addTarget(binding.detailCard);
                    config.setDrawingViewId(R.id.watch_face_root);

                    TransitionManager.beginDelayedTransition(binding.transitionRoot, config);
                } catch (Exception ex) {
                    AppContainer.getComponent().logError("WatchFaceCustomFragment.startTransition() ", ex);
                }
            }
            binding.detailCard.setVisibility(View.VISIBLE);
            // The row is hidden so only the card shows over it; endTransition makes it visible
            // again.
            adapter.selectedHolder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    public final void endTransition(boolean showSnackbar) {
        // An upload in progress is cancelled whenever the card closes.
        if (uploader != null) {
            ReceiverHolder.cancel(getContext());
        }
        // disable overlay
        hideUploadOverlay(false);
        // Both early exits still clear the selection, so no stale selectedEntry survives for the
        // detail buttons.
        if (getView() == null) {
            // do not transition if fragment view was destroyed
            adapter.selectedHolder = null;
            adapter.selectedEntry = null;
            return;
        }
        if (adapter.selectedHolder == null) {
            // exit, there is nothing to deselect
            adapter.selectedHolder = null;
            adapter.selectedEntry = null;
            return;
        }
        final MaterialCardView endRow = adapter.selectedHolder.binding.card;
        binding.swipeRefresh.setEnabled(true);
        binding.detailsLayout.setVisibility(View.VISIBLE);
        binding.uploadPanel.setVisibility(View.INVISIBLE);
        binding.uploadButton.setVisibility(View.INVISIBLE);
        // Only callers passing true get the animation back into the row, and only while the holder
        // still has an adapter position; the overlay tap passes true, while deletion, rename and
        // upload end pass false.
        if (showSnackbar && adapter.selectedHolder.getBindingAdapterPosition() > -1) {
            try {
                final MaterialContainerTransform config = new MaterialContainerTransform();
                config.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
                config.setStartView(binding.detailCard);
                config.setEndView(endRow);
                config.addTarget(endRow);
                config.setDrawingViewId(R.id.watch_face_root);

                TransitionManager.beginDelayedTransition(binding.transitionRoot, config);
            } catch (Exception ex) {
                AppContainer.getComponent().logError("WatchFaceCustomFragment.endTransition() ", ex);
            }
        }
        binding.detailCard.setVisibility(View.INVISIBLE);
        adapter.selectedHolder.itemView.setVisibility(View.VISIBLE);
        // deselect adapter
        adapter.selectedHolder = null;
        adapter.selectedEntry = null;
    }

    /**
     * Does nothing when no watch face is selected in the ad config, including an empty string.
     */
    public void reloadWatchFaces() {
        final String device = getAdConfig().getSelectedWatchFace();
        if (device != null && !device.isEmpty()) {
            viewModel.loadBinFiles();
        }
    }

    public void setupRecyclerView() {
        if (binding != null) {
            // The column count comes from the parent; each item spans one column, so each grid row
            // holds that many faces.
            final int stackCount = getMainFragment().layoutColumns();
            final GridLayoutManager manager
                    = new GridLayoutManager(getActivity(), stackCount);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    // every item spans a single column
                    Objects.requireNonNull(adapter);
                    return 1;
                }
            });
            binding.watchFaceList.setLayoutManager(manager);
            adapter = new WatchFaceAdapter(this);
            // PREVENT_WHEN_EMPTY holds back restoring the scroll position until the first items
            // arrive, instead of restoring onto an empty list.
            adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
            binding.watchFaceList.setAdapter(adapter);

            // remove old observer
            if (viewModel.binFiles != null && viewModel.binFiles.hasObservers()) {
                // Removing earlier observers first keeps a repeated call from leaving two
                // observers feeding two different adapters.
                viewModel.binFiles.removeObservers(getViewLifecycleOwner());
            }

            // register observer
            viewModel.binFiles.observe(getViewLifecycleOwner(),
                    new WatchFaceListObserver(this, 0));
        }
    }

    /**
     * Releases any previous holder, then applies the daily free-upload limit before preparing a
     * new one.
     */
    public final void uploadWatchFace(byte[] rawBitmap) {
        if (uploader != null) {
            uploader.release(this, true);
            uploader = null;
        }
        long lastDate = getAdConfig().getLastFreeUploadDate();
        // The limit is only checked once a free upload has been recorded and the battery warning
        // is off. Both times are cut to whole UTC days: 90,000,000 ms and 100,000,000 ms both
        // truncate to 86,400,000, so they count as the same day. On the same day with no free
        // uploads left, the upload is refused.
        if (lastDate != 0 && !getAdConfig().isBatteryWarnEnabled()) {
            Instant lastUpload = Instant.ofEpochMilli(lastDate)
                    .truncatedTo(ChronoUnit.DAYS);
            Instant currentDay = Instant.ofEpochMilli(
                    getMainFragment().lastIndexTime()).truncatedTo(ChronoUnit.DAYS);
            if (currentDay.equals(lastUpload)
                            && getAdConfig().getFreeUploadsLeft() <= 0) {
                // Posted to the view's queue, so binding is checked again inside: the view may be
                // gone by the time it runs.
                getView().post(() -> {
                    if (binding != null) {
                        binding.detailsLayout.setVisibility(View.INVISIBLE);
                        binding.uploadButton.setEnabled(true);
                        binding.uploadButton.setVisibility(View.VISIBLE);
                    }
                });
                com.bumptech.glide.PRn.H(getView(),
                        R.string.watch_face_invalid_free).switch_();
                return;
            }
        }
        // The bytes are written to a temp file whose path goes to the new ReceiverHolder.
        final String thumbnail = FirmwareServiceHelper.writeTempFile(getContext(), rawBitmap);
        // set image id for later referencing
        if (adapter.selectedEntry != null) {
            String uniqueId = adapter.selectedEntry.getKey().getName();
            if (uniqueId != null) {
                getAdConfig().putString("pref_watch_face_upload_id", uniqueId);
            } else {
                getAdConfig().remove("pref_watch_face_upload_id");
            }
        }

        // initialize upload handler
        uploader = new ReceiverHolder(this, UpdateType.WATCH_FACE,
                getMainFragment().lastIndexTime(), thumbnail);
    }

    /**
     * Rows are matched by the absolute path of their key file, and a matched pair counts as
     * unchanged when the key names agree; the value file plays no part. Items that are not
     * Map.Entry instances fail the casts with ClassCastException.
     */
    public static class FileEntryDiffCallback extends DiffUtil.ItemCallback<Object> {
        @Override
        public boolean areItemsTheSame(@NonNull Object oldItem,
                Object newItem) {
            return ((Map.Entry<File, File>) oldItem).getKey().getAbsolutePath()
                    .equals(((Map.Entry<File, File>) newItem).getKey().getAbsolutePath());
        }
        @Override
        public boolean areContentsTheSame(@NonNull Object oldItem,
                Object newItem) {
            return ((Map.Entry<File, File>) oldItem).getKey().getName()
                    .equals(((Map.Entry<File, File>) newItem).getKey().getName());
        }
    }

    /**
     * catch_ returns state.class_. final_ reads the page key from params and runs a
     * PageLoadCallable for that page on AppDatabase.appExecutors.networkIO, returning its future.
     */
    public static class WatchFaceLoader extends androidx.paging.LPt4 {
        public final WatchFaceAdapter adapter;
        public WatchFaceLoader(final WatchFaceAdapter adapter) {
            this.adapter = adapter;
        }
        @Override
        public Integer catch_(androidx.paging.cOm5_2 state) {
            return state.class_;
        }
        @NonNull
        @Override
        public ListenableFuture final_(
                androidx.paging.CoM4_2 params) {
            // A null key gives page 0.
            final int page = params.catch_() != null ? (int) params.catch_() : 0;
            PageLoadCallable task = new PageLoadCallable(this, page, params, 7);
            // Fails on the calling thread, before anything is submitted, if the database is not
            // yet available.
            Objects.requireNonNull(AppContainer.getComponent().getDatabase());
            return Futures.submit(task, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.networkIO);
        }
    }

    /**
     * Keeps the fragment only through a WeakReference, so the adapter does not hold it alive.
     * Every position reports view type 0, so onCreateViewHolder builds a card row for it, and
     * onBindViewHolder casts every holder to WatchFaceRowHolder.
     */
    public static class WatchFaceAdapter extends androidx.paging.cOm3_2 {
        public WeakReference<WatchFaceCustomFragment> fragmentRef;
        public WatchFaceRowHolder selectedHolder;
        public Map.Entry<File, File> selectedEntry;
        public int thumbnailSize;
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        public WatchFaceAdapter(WatchFaceCustomFragment fragment) {
            super(new FileEntryDiffCallback());
            // fragmentRef.get() is used immediately, so the adapter must be built with a fragment
            // that is attached to a context.
            this.fragmentRef = new WeakReference<>(fragment);
            this.thumbnailSize = Math.round(com.bumptech.glide.prN_2.if__2(
                    fragmentRef.get().getContext(), 128f));
        }

        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            if (viewType == -9999) {
                View container = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_watch_face_placeholder, parent, false);
                container.setVisibility(View.VISIBLE);
                return new AdViewHolder(container);
            }
            final CheckableItemBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()),
                                    R.layout.row_watch_face_card, parent, false);
            // Rows use the fragment's view lifecycle, like the main binding, so their LiveData
            // expressions stop with the view.
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new WatchFaceRowHolder(binding);
        }

        @Override
        public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
            final WatchFaceRowHolder h = ((WatchFaceRowHolder) holder);
            final Map.Entry<File, File> item = (Map.Entry<File, File>) getItem(position);
            h.bind(item);
            // With no favorites stored, the checkbox is not set here, so it keeps its state from
            // earlier binds. The title is the display form of the key file's name.
            Set<String> favorites = fragmentRef.get().getPreferences().getStringSet("pref_key_watch_face_favorites", null);
            if (favorites != null) {
                h.binding.checkBox.setChecked(favorites.contains(item.getKey().getName()));
            }
            h.binding.title.setText(app.support.FileUtils.getDisplayName(item.getKey().getName()));
            // Applies the binding changes now, so the row is correct in this layout pass rather
            // than on the next frame.
            h.binding.executePendingBindings();
        }

        public class WatchFaceRowHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
                implements View.OnClickListener {
            public CheckableItemBinding binding;
            public WatchFaceRowHolder(CheckableItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Only the icon is wired up, and onClick also checks the icon's id, so taps
                // elsewhere on the row select nothing.
                binding.icon.setOnClickListener(this);
            }
            @Override
            public void onClick(View v) {
                // only a holder that still has a position can be selected
                if (v.getId() == R.id.watch_face_row_image && getBindingAdapterPosition() > -1) {
                    // Both fields are set before startTransition, which reads the holder for the
                    // animation and the entry for the title and favorite state.
                    selectedHolder = this;
                    selectedEntry = (Map.Entry<File, File>) getItem(getBindingAdapterPosition());
                    fragmentRef.get().startTransition();
                }
            }
            /**
             * An entry with a value posts a HolderRunnable for this holder to the app handler; an
             * entry without one gets an outline placeholder chosen by screen shape, and other
             * shapes leave the icon untouched.
             */
            void bind(Map.Entry<File, File> item) {
                if (item.getValue() != null) {
                    AppContainer.getComponent().handler
                            .post(new HolderRunnable(this, item, 14));
                } else {
                    switch (AppContainer.getComponent().getSettingsViewModel().getScreenShape()) {
                        case round:
                            binding.icon.setImageResource(
                                    R.drawable.ic_watch_preview_circle_stroke);
                            break;
                        case square:
                        case rectangle:
                            // placeholder outline for non-round screens
                            if (fragmentRef != null && fragmentRef.get() != null) {
                                final Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(
                                        fragmentRef.get().getContext(),
                                        R.drawable.ic_watch_preview_rectangle_stroke);
                                // scale width to the screen's aspect ratio
                                if (drawable instanceof GradientDrawable) {
                                    final Size screenSize = AppContainer.getComponent().getSettingsViewModel().getScreenSize();
                                    final float factor = ((float)screenSize.getWidth()
                                            / (float)screenSize.getHeight());
                                    ((GradientDrawable) drawable).setSize(
                                            (int) com.bumptech.glide.prN_2.if__2(fragmentRef.get().getContext(),
                                                    24f * factor),
                                            (int) com.bumptech.glide.prN_2.if__2(fragmentRef.get().getContext(),
                                                    24f));
                                }
                                binding.icon.setImageDrawable(drawable);
                            }
                            break;
                        default:
                            // do not load anything
                            break;
                    }
                }
            }
        }

        /**
         * Gives native_ad_stub the dimen margin on the left, top and right and none at the bottom.
         * It needs the stub's layout params to be MarginLayoutParams and the adapter's fragment to
         * still be reachable.
         */
        public class AdViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public ViewGroup adContainer;
            public AdViewHolder(View view) {
                super(view);
                adContainer = view.findViewById(R.id.native_ad_stub);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                        adContainer.getLayoutParams();
                int margin = (int) fragmentRef.get().getResources().getDimension(
                        R.dimen.margin);
                params.setMargins(margin, margin, margin, 0);
                adContainer.setLayoutParams(params);
            }
        }
    }
}
