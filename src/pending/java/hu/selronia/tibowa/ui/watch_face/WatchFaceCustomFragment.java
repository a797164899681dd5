package hu.selronia.tibowa.ui.watch_face;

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
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import j$.time.Instant;
import j$.time.temporal.ChronoUnit;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.App;
import unnamed.AsyncLoader;
import unnamed.ButtonClickListener;
import unnamed.CardClickListener;
import unnamed.DelayedRunnable;
import unnamed.DimenResources;
import unnamed.DrawableResources;
import unnamed.FavoriteCheckListener;
import unnamed.FileNames;
import unnamed.FileOps;
import unnamed.FileUtils;
import unnamed.IdResources;
import unnamed.ItemListAdapter;
import unnamed.LayoutResources;
import unnamed.LoadTask;
import unnamed.MenuResources;
import unnamed.OverlayClickListener;
import unnamed.PageSource;
import unnamed.PageState;
import unnamed.RecyclerViewUtils;
import unnamed.ResourceUtils;
import unnamed.StringResources;
import unnamed.SwipeRefreshListener;
import unnamed.ThumbnailLoadRunnable;
import unnamed.TransitionConfig;
import unnamed.TransitionFactory;
import unnamed.TransitionUtils;
import unnamed.UploadEvent;
import unnamed.UploadType;
import unnamed.ViewUtils;
import unnamed.WatchFaceEncoder;
import unnamed.WatchFaceListObserver;
import unnamed.WatchFaceRowBinding;
import unnamed.WatchFaceUploadListener;
import unnamed.WatchFaceUploader;
import unnamed.WatchFaceViewModel;
import unnamed.WatchFaceCustomBinding;

public final class WatchFaceCustomFragment extends BaseFragmentAbstract
        implements WatchFaceUploadListener {
    public WatchFaceViewModel viewModel;
    public WatchFaceCustomBinding binding;
    @Nullable public WatchFaceUploader uploader;
    public WatchFaceAdapter adapter;

    @Override public boolean isAdsVisible() { return false; }

    @Override public boolean isFabVisible() { return false; }

    @Override public boolean isSearchAvailable() { return false; }

    @Override public boolean isSwipeEnabled() { return false; }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override public void onUserEarnedReward(@NonNull RewardItem reward) {
        binding.detailsLayout.setVisibility(View.VISIBLE);
        binding.uploadPanel.setVisibility(View.INVISIBLE);
        binding.uploadButton.setEnabled(true);
        binding.uploadButton.setVisibility(View.INVISIBLE);
    }

    public final WatchFaceMainFragment getMainFragment() {
        return (WatchFaceMainFragment) getParentFragment();
    }

    @Override public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuResources.menu_app_bar_watch_face, menu);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        // viewModel is retrieved from WatchFaceMainFragment
        viewModel = new ViewModelProvider(getParentFragment()).get(WatchFaceViewModel.class);
        binding = DataBindingUtil.inflate(
                inflater, LayoutResources.fragment_watch_face_custom, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setProfile(App.getComponent().settings.profile);
        // setup colors
        binding.swipeRefresh.setColorSchemeColors(ViewUtils.themeColors(getContext()));
        binding.swipeRefresh.setOnRefreshListener(
                new SwipeRefreshListener(this, 12));
        return binding.getRoot();
    }

    @Override public void onDestroy() {
        if (uploader != null) {
            // The uploader is detached when the fragment is destroyed, so it cannot call back into
            // a dead fragment.
            uploader.detach(this, true);
            uploader = null;
        }
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        // detach listeners to allow view to be destroyed
        if (binding != null) {
            binding.swipeRefresh.setOnRefreshListener(null);
            binding.watchFaceList.m();
            binding.addButton.setOnClickListener(null);
            binding.uploadOverlay.setOnClickListener(null);
            binding.detailsLayout.setOnClickListener(null);
            binding.favoriteButton.clearOnCheckedChangeListeners();
            binding.renameButton.setOnClickListener(null);
            binding.exportButton.setOnClickListener(null);
            binding.shareButton.setOnClickListener(null);
            binding.cancelButton.setOnClickListener(null);
            binding.uploadButton.setOnClickListener(null);
        }
        // This block still uses binding, so it relies on binding being non-null whenever an
        // adapter exists. Both are created together in setupRecyclerView.
        if (adapter != null) {
            binding.watchFaceList.setAdapter(null);
            adapter.selectedHolder = null;
            adapter.selectedEntry = null;
            // The adapter can outlive the view through the RecyclerView pool, so its selection and
            // fragment reference are cleared before it is dropped.
            adapter.fragmentRef.clear(); // this is to avoid memory leaks
            adapter.fragmentRef = null;
            adapter = null;
        }
        // binding is cleared after the listeners are removed. Callbacks that arrive later see
        // null, and the upload callbacks check for this.
        binding = null;
        super.onDestroyView();
    }

    @Override public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final String layout = getPreferences().getString("pref_watch_face_layout", "COLUMNS_2");
        final MenuItem button = menu.findItem(IdResources.action_chart_layout);
        // The layout preference has a default, so a null here means stored data that breaks that
        // rule. Unknown values leave the menu item unchanged.
        Objects.requireNonNull(layout);
        switch (layout) {
            case "COLUMNS_2":
                button.setIcon(ResourceUtils.getDrawable(getContext(),
                        DrawableResources.ic_action_chart_layout_2_columns));
                button.setTitle(getString(StringResources.action_chart_layout_2_columns));
                break;
            case "COLUMNS_3":
                button.setIcon(ResourceUtils.getDrawable(getContext(),
                        DrawableResources.ic_action_chart_layout_3_columns));
                button.setTitle(getString(StringResources.action_chart_layout_3_columns));
                break;
            default:
                break;
        }
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState, false, false);
        // click listeners
        binding.addButton.setOnClickListener(new OverlayClickListener(this, 0));
        binding.uploadOverlay.setOnClickListener(new ButtonClickListener(this, 0));
        binding.detailsLayout.setOnClickListener(new CardClickListener(this, 0));
        binding.favoriteButton.addOnCheckedChangeListener(new FavoriteCheckListener(this, 1));
        binding.renameButton.setOnClickListener(new ButtonClickListener(this, 1));
        binding.exportButton.setOnClickListener(new CardClickListener(this, 1));
        binding.shareButton.setOnClickListener(new OverlayClickListener(this, 1));
        binding.cancelButton.setOnClickListener(new ButtonClickListener(this, 2));
        binding.uploadButton.setOnClickListener(new CardClickListener(this, 2));
        // setup recycler view
        RecyclerViewUtils.configure(binding.watchFaceList);
        // setup cache
        binding.watchFaceList.setItemViewCacheSize(20);
        binding.watchFaceList.setHasFixedSize(false);
        binding.watchFaceList.h(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // idle list versus scrolling list
                if (newState == 0) {
                    getMainFragment().binding.bottomSheet.enableDrag();
                } else {
                    getMainFragment().binding.bottomSheet.disableDrag();
                }
            }
        });
        // watch face setup
        setupRecyclerView();
    }

    @Override public void onSpeedHintDismissed(boolean showSettings) {
        if (uploader != null) {
            uploader.detach(this, true);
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
                            StringResources.watch_face_upload_speed_hint, Snackbar.LENGTH_LONG);
                    snackbar.setAction(StringResources.action_setting,
                            ResourceUtils.navigationListener(IdResources.navigation_dialog_watch_face_setting));
                    snackbar.m();
                }
                binding.addButton.callOnClick();
            }
        }
    }

    @Override public void onUploadStarted(int base) {
        if (binding != null && binding.progressBar != null) {
            // The bar is hidden before it switches from indeterminate to determinate and is shown
            // again afterwards, so it is never drawn in a half-reset state.
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.progressBar.setIndeterminate(false);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(0);
            binding.progressBar.setMax(base);
            binding.uploadIcon.setImageResource(DrawableResources.ic_bluetooth_transfer);
            binding.progressText.setText(getString(StringResources.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100.0
                            / binding.progressBar.getMax())));
        }
    }

    @Override public void onUploadProgressIncremented(int progress) {
        if (binding != null && binding.progressBar != null) {
            // Progress arrives as an absolute value, so only the difference from the current bar
            // position is added. The percentage below is progress * 100 / max, e.g. 30 of 120
            // gives 25.
            binding.progressBar.incrementProgressBy(progress - binding.progressBar.getProgress());
            Editable text = binding.progressText.getEditableText();
            text.replace(0, text.length(), getString(StringResources.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100.0
                            / binding.progressBar.getMax())));
        }
    }

    @Override public void onUploadProgress(int progress) {
        if (binding != null && binding.progressBar != null) {
            binding.progressBar.setProgress(progress);
            Editable text = binding.progressText.getEditableText();
            text.replace(0, text.length(), getString(StringResources.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100.0 / binding.progressBar.getMax())));
        }
    }

    @Override public void onUploadStateChanged(boolean active) {
        if (!active && binding != null
                && binding.uploadPanel.getVisibility() == View.VISIBLE) {
            endTransition(false);
        }
    }

    @Override public void onUploadRequested(UploadEvent t) {
        // If no detail card is open, a request only reloads the list. A new upload starts only
        // when the upload panel is showing.
        if (binding.detailCard.getVisibility() != View.VISIBLE) {
            reloadWatchFaces();
        } else if (binding.uploadPanel.getVisibility() == View.VISIBLE) {
            uploader = new WatchFaceUploader(this, UploadType.WATCH_FACE,
                    getMainFragment().getCurrentTime(), null);
            WatchFaceUploader.start(this, UploadType.WATCH_FACE);
        }
    }

    @Override public void onUploadCompleted(UploadEvent t) {
        if (uploader != null) {
            uploader.detach(this, true);
            uploader = null;
        }
        // Passing true keeps the bottom sheet from collapsing, so the sheet stays as it was after
        // a finished upload.
        hideUploadOverlay(true);
    }

    @Override public void onUploadAborted(UploadEvent t) {
        if (uploader != null) {
            // On abort the uploader is detached with false, unlike completion, and the overlay is
            // left as it is.
            uploader.detach(this, false);
            uploader = null;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is ignored for every request code, so data is only read when a result
        // was returned.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // renamed in the bottom editor
            case 1:
                // Case 1 is the rename result from the bottom editor. The extra holds the original
                // file, which is deleted once the renamed copy exists.
                File unique = (File) data.getSerializableExtra(
                        "hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID");
                File raw = FileNames.rename(unique, data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
                FileOps.delete(unique);
                Set<String> favorites = getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                // A favorite follows a renamed file: its old name is removed and the new name
                // added. This happens only when the old name was already a favorite.
                if (favorites != null && favorites.remove(unique.getName())) {
                    favorites.add(raw.getName());
                    getPreferences().edit()
                            .putStringSet("pref_key_watch_face_favorites", favorites)
                            .apply();
                }
                endTransition(false);
                reloadWatchFaces();
                break;
            case 2:
                // Case 2 writes the selected file's bytes to the document URI picked through the
                // Storage Access Framework. Any I/O failure is logged and the export is dropped.
                if (adapter != null && adapter.selectedEntry != null) {
                    // SAF: export to URI
                    try (OutputStream out = requireActivity().getContentResolver()
                            .openOutputStream(data.getData())) {
                        out.write(FileUtils.readBytes(adapter.selectedEntry.getKey()));
                        out.flush();
                    } catch (Exception ex) {
                        App.getServices().logError("WatchFaceCustomFragment", ex);
                    }
                }
                break;
        }
    }

    public final void hideUploadOverlay(boolean clearSelection) {
        if (binding != null) {
            binding.uploadOverlay.setVisibility(View.INVISIBLE);
            // Passing false also collapses the bottom sheet. The main fragment's state is
            // refreshed in either case.
            if (!clearSelection) {
                getMainFragment().binding.bottomSheet.collapse();
            }
            getMainFragment().refreshState();
        }
    }

    void startTransition() {
        if (getView() != null && adapter.selectedHolder != null) {
            if (binding != null) {
                binding.uploadOverlay.setVisibility(View.VISIBLE);
                getMainFragment().binding.bottomSheet.expand();
                getMainFragment().onOverlayShown();
            }
            final MaterialCardView startRow = adapter.selectedHolder.binding.cardView;
            binding.swipeRefresh.setEnabled(false);
            // The drawable is mutated so that changes to the detail image do not affect the shared
            // drawable in the row thumbnail.
            binding.detailImage.setImageDrawable(
                    adapter.selectedHolder.binding.thumbnail.getDrawable().mutate());
            binding.detailsLayout.setVisibility(View.VISIBLE);
            binding.uploadPanel.setVisibility(View.INVISIBLE);
            binding.uploadButton.setVisibility(View.INVISIBLE);
            Set<String> favorites = getPreferences().getStringSet("pref_key_watch_face_favorites", null);
            if (favorites != null) {
                binding.favoriteButton.setChecked(
                        favorites.contains(adapter.selectedEntry.getKey().getName()));
            }
            binding.detailTitle.setText(FileNames.displayName(adapter.selectedEntry.getKey().getName()));
            binding.detailCard.setVisibility(View.INVISIBLE);
            // The shared-element animation runs only when the holder still has an adapter
            // position. A failed transition is logged, and the detail card is shown anyway.
            if (adapter.selectedHolder.f() > -1) {
                try {
                    final TransitionConfig config = TransitionFactory.create(getContext());
                    config.duration = getResources().getInteger(android.R.integer.config_longAnimTime);
                    config.startView = startRow;
                    config.endView = binding.detailCard;
                    config.sharedViews.add(binding.detailCard);
                    config.rootId = IdResources.watch_face_root;

                    TransitionUtils.beginTransition(binding.transitionRoot, config);
                } catch (Exception ex) {
                    App.getServices().logError("WatchFaceCustomFragment.startTransition() ", ex);
                }
            }
            binding.detailCard.setVisibility(View.VISIBLE);
            // The selected row is hidden while the detail card stands in for it. endTransition
            // makes the row visible again.
            adapter.selectedHolder.itemView.setVisibility(View.INVISIBLE);
        }
    }

    public final void endTransition(boolean showSnackbar) {
        // A running upload's dialog is dismissed before the selection is torn down.
        if (uploader != null) {
            WatchFaceUploader.dismiss(getContext());
        }
        // disable overlay
        hideUploadOverlay(false);
        // When the view is gone, only the selection is cleared. Touching binding or animating here
        // would use views that no longer exist.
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
        final MaterialCardView endRow = adapter.selectedHolder.binding.cardView;
        binding.swipeRefresh.setEnabled(true);
        binding.detailsLayout.setVisibility(View.VISIBLE);
        binding.uploadPanel.setVisibility(View.INVISIBLE);
        binding.uploadButton.setVisibility(View.INVISIBLE);
        // The reverse animation runs only when showSnackbar is true and the holder still has a
        // position. Otherwise the card just disappears.
        if (showSnackbar && adapter.selectedHolder.f() > -1) {
            try {
                final TransitionConfig config = TransitionFactory.create(getContext());
                config.duration = getResources().getInteger(android.R.integer.config_longAnimTime);
                config.startView = binding.detailCard;
                config.endView = endRow;
                config.sharedViews.add(endRow);
                config.rootId = IdResources.watch_face_root;

                TransitionUtils.beginTransition(binding.transitionRoot, config);
            } catch (Exception ex) {
                App.getServices().logError("WatchFaceCustomFragment.endTransition() ", ex);
            }
        }
        binding.detailCard.setVisibility(View.INVISIBLE);
        adapter.selectedHolder.itemView.setVisibility(View.VISIBLE);
        // deselect adapter
        adapter.selectedHolder = null;
        adapter.selectedEntry = null;
    }

    public void reloadWatchFaces() {
        final String device = getUserSettings().getSelectedWatchFace();
        // A refresh is requested only when a watch face is selected. An empty or missing value
        // skips it.
        if (device != null && !device.isEmpty()) {
            viewModel.refresh();
        }
    }

    public void setupRecyclerView() {
        if (binding != null) {
            // The column count comes from the parent fragment. Every item takes one span, so the
            // grid has exactly that many items per row.
            final int stackCount = getMainFragment().getColumnCount();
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
            adapter.q(2);
            binding.watchFaceList.setAdapter(adapter);

            // remove old observer
            if (viewModel.watchFaces != null && viewModel.watchFaces.e()) {
                viewModel.watchFaces.removeObservers(getViewLifecycleOwner());
            }

            // register observer
            viewModel.watchFaces.observe(getViewLifecycleOwner(),
                    new WatchFaceListObserver(this, 0));
        }
    }

    public final void uploadWatchFace(byte[] rawBitmap) {
        // Any earlier uploader is detached before a new one is made, so at most one uploader is
        // ever attached to this fragment.
        if (uploader != null) {
            uploader.detach(this, true);
            uploader = null;
        }
        long lastDate = getUserSettings().getLastFreeUploadDate();
        // The daily free-upload limit is checked only for non-premium users who have uploaded
        // before. A stored date of 0 means no earlier upload, so there is no limit yet.
        if (lastDate != 0 && !getUserSettings().isPremium()) {
            // Both instants are cut to whole UTC days, so two uploads count as the same day only
            // if they fall on the same UTC calendar date, not the local one.
            Instant lastUpload = Instant.ofEpochMilli(lastDate)
                    .truncatedTo(ChronoUnit.DAYS);
            Instant currentDay = Instant.ofEpochMilli(
                    getMainFragment().getCurrentTime()).truncatedTo(ChronoUnit.DAYS);
            // Uploading is refused only when the last upload was today and no free uploads are
            // left. On a new day the count is not checked here.
            if (currentDay.equals(lastUpload)
                            && getUserSettings().getFreeUploadsLeft() <= 0) {
                getView().post(new DelayedRunnable(this, 15));
                ViewUtils.createSnackbar(getView(),
                        StringResources.watch_face_invalid_free).m();
                return;
            }
        }
        // The bitmap is encoded before the selection is read, and the encoded result is passed to
        // the uploader as its thumbnail.
        final String thumbnail = WatchFaceEncoder.encode(getContext(), rawBitmap);
        // set image id for later referencing
        if (adapter.selectedEntry != null) {
            String uniqueId = adapter.selectedEntry.getKey().getName();
            if (uniqueId != null) {
                getUserSettings().putString("pref_watch_face_upload_id", uniqueId);
            } else {
                getUserSettings().remove("pref_watch_face_upload_id");
            }
        }

        // initialize upload handler
        uploader = new WatchFaceUploader(this, UploadType.WATCH_FACE,
                getMainFragment().getCurrentTime(), thumbnail);
    }

    public static class FileEntryDiffCallback extends DiffUtil.ItemCallback<
            Map.Entry<File, File>> {
        @Override
        public boolean a(@NonNull Map.Entry<File, File> oldItem,
                Map.Entry<File, File> newItem) {
            return oldItem.getKey().getAbsolutePath()
                    .equals(newItem.getKey().getAbsolutePath());
        }
        @Override
        public boolean b(@NonNull Map.Entry<File, File> oldItem,
                Map.Entry<File, File> newItem) {
            return oldItem.getKey().getName()
                    .equals(newItem.getKey().getName());
        }
    }

    public static class WatchFaceLoader extends AsyncLoader {
        public final WatchFaceAdapter adapter;
        public WatchFaceLoader(final WatchFaceAdapter adapter) {
            this.adapter = adapter;
        }
        @Override
        public Object getRefreshKey(PageState state) {
            return state.position;
        }
        @NonNull
        @Override
        public ListenableFuture load(
                PageSource.LoadParams params) {
            // A null page key means the first load, which starts at page 0.
            final int page = params.getValue() != null ? (int) params.getValue() : 0;
            LoadTask task = new LoadTask(this, page, params, 7);
            Objects.requireNonNull(App.getServices().getDatabase());
            return Futures.submit(task, AppDatabase.executors.queryExecutor);
        }
    }

    public static class WatchFaceAdapter extends ItemListAdapter<
            Map.Entry<File, File>, RecyclerView.ViewHolder> {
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
            this.fragmentRef = new WeakReference<>(fragment);
            // Thumbnails are 128 dp, converted to pixels once for the fragment's screen density.
            this.thumbnailSize = Math.round(ViewUtils.dpToPx(
                    fragmentRef.get().getContext(), 128f));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent, int viewType) {
            // The -9999 view type is an ad slot. getItemViewType here always returns 0, so rows
            // are always created.
            if (viewType == -9999) {
                View container = LayoutInflater.from(parent.getContext()).inflate(
                        LayoutResources.ad_native_container, parent, false);
                container.setVisibility(View.VISIBLE);
                return new AdViewHolder(container);
            }
            final WatchFaceRowBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()),
                                    LayoutResources.row_watch_face_custom, parent, false);
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());
            return new WatchFaceRowHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final WatchFaceRowHolder h = ((WatchFaceRowHolder) holder);
            final Map.Entry<File, File> item = getItem(position);
            h.bind(item);
            Set<String> favorites = fragmentRef.get().getPreferences().getStringSet("pref_key_watch_face_favorites", null);
            if (favorites != null) {
                h.binding.favoriteCheckBox.setChecked(favorites.contains(item.getKey().getName()));
            }
            h.binding.titleText.setText(FileNames.displayName(item.getKey().getName()));
            h.binding.e();
        }

        public class WatchFaceRowHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            public WatchFaceRowBinding binding;
            public WatchFaceRowHolder(WatchFaceRowBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.thumbnail.setOnClickListener(this);
            }
            @Override
            public void onClick(View v) {
                // only a holder that still has a position can be selected
                if (v.getId() == IdResources.watch_face_row_image && f() > -1) {
                    selectedHolder = this;
                    selectedEntry = getItem(f());
                    fragmentRef.get().startTransition();
                }
            }
            void bind(Map.Entry<File, File> item) {
                // When an entry has a value file, its thumbnail loads later on the main handler.
                // Otherwise an outline that matches the screen shape is shown.
                if (item.getValue() != null) {
                    App.getServices().mainHandler()
                            .post(new ThumbnailLoadRunnable(this, item, 14));
                } else {
                    switch (App.getComponent().settings
                            .profile.getScreenShape()) {
                        case round:
                            binding.thumbnail.setImageResource(
                                    DrawableResources.ic_watch_preview_circle_stroke);
                            break;
                        case square:
                        case rectangle:
                            // placeholder outline for non-round screens
                            if (fragmentRef != null && fragmentRef.get() != null) {
                                final Drawable drawable = ResourceUtils.getDrawable(
                                        fragmentRef.get().getContext(),
                                        DrawableResources.ic_watch_preview_rectangle_stroke);
                                // scale width to the screen's aspect ratio
                                if (drawable instanceof GradientDrawable) {
                                    final Size screenSize = App.getComponent()
                                            .settings.profile.getScreenSize();
                                    // The width is scaled by the screen's width/height ratio. For
                                    // example, a 320x400 screen gives 0.8, so the outline is 19.2
                                    // dp by 24 dp.
                                    final float factor = ((float)screenSize.getWidth()
                                            / (float)screenSize.getHeight());
                                    ((GradientDrawable) drawable).setSize(
                                            (int) ViewUtils.dpToPx(fragmentRef.get().getContext(),
                                                    24f * factor),
                                            (int) ViewUtils.dpToPx(fragmentRef.get().getContext(),
                                                    24f));
                                }
                                binding.thumbnail.setImageDrawable(drawable);
                            }
                            break;
                        default:
                            // do not load anything
                            break;
                    }
                }
            }
        }

        public class AdViewHolder extends RecyclerView.ViewHolder {
            public ViewGroup adContainer;
            public AdViewHolder(View view) {
                super(view);
                adContainer = view.findViewById(IdResources.ad_native_container);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                        adContainer.getLayoutParams();
                int margin = (int) fragmentRef.get().getResources().getDimension(
                        DimenResources.margin);
                // The bottom margin is set to 0 so ad rows sit flush against the next row.
                params.setMargins(margin, margin, margin, 0);
                adContainer.setLayoutParams(params);
            }
        }
    }
}
