package hu.selronia.tibowa.ui.watch_face;

import com.google.android.material.transition.MaterialContainerTransform;
import androidx.recyclerview.widget.DiffUtil;
import androidx.transition.TransitionManager;

import hu.selronia.tibowa.R;
import core.AppContainer;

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

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.db.AppDatabase;
import app.ads.AdFragment;
import app.watch.UpdateType;
import app.watch.ReceiverHolder;
import app.support.WatchFaceRenderer;
import app.watch.SettingsViewModel;

import java.io.File;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.binding.FragmentWatchFaceEditorBinding;
import app.alarm.PageLoadCallable;
import task.HolderRunnable;
import app.binding.SelectableCardBinding;

public final class WatchFaceDetailFragment extends AdFragment implements TransferListener
{
    public WatchFaceViewModel2 viewModel;
    public ReceiverHolder bluetoothTransfer;
    public WatchFaceAdapter adapter;
    // The paging stream the list built last (WatchFaceListObserver2 stops observing it when it
    // builds the next one).
    public LiveData<Object> pages;
    public FragmentWatchFaceEditorBinding binding;

    public final WatchFaceMainFragment mainFragment()
    {
        return ((WatchFaceMainFragment) getParentFragment());
    }

    public final void finishEditing(boolean immediately)
    {
        if (binding != null)
        {
            binding.editorOverlay.setVisibility(View.INVISIBLE);
            if (!immediately)
            {
                mainFragment().binding.startFab.show();
                mainFragment().binding.endFab.show();
            }
            mainFragment().enableInput();
        }
    }

    public final void endTransition(boolean startTransition)
    {
        if (bluetoothTransfer != null)
        {
            ReceiverHolder.cancel(getContext());
        }

        finishEditing(false);

        if (getView() != null && adapter.selectedHolder != null)
        {
            MaterialCardView cardView = adapter.selectedHolder.binding.cardView;

            binding.refreshLayout.setEnabled(true);
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.panelView.setVisibility(View.VISIBLE);
            binding.loadingView.setVisibility(View.INVISIBLE);
            binding.uploadButton.setVisibility(View.INVISIBLE);

            // The transition is only attempted while the selected holder still has a valid adapter
            // position (getBindingAdapterPosition() > -1). A holder that has been recycled or removed has no row card left
            // to animate back to.
            if (startTransition && adapter.selectedHolder.getBindingAdapterPosition() > -1)
            {
                try
                {
                    MaterialContainerTransform transitionSet = new MaterialContainerTransform();
                    transitionSet.setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));

                    transitionSet.setStartView(binding.detailCard);
                    transitionSet.setEndView(cardView);
                    transitionSet.addTarget(cardView);
                    transitionSet.setDrawingViewId(R.id.watch_face_root);

                    TransitionManager.beginDelayedTransition(binding.previewLayout, transitionSet);
                }
                catch (Exception e)
                {
                    AppContainer.getComponent().logError("WatchFaceDetailFragment.endTransition() ", e);
                }
            }

            // This runs after the transition has been started, so the detail card disappears
            // inside the recorded transition and morphs back into the row card. The row itself
            // is shown again to undo what onClick hid.
            binding.detailCard.setVisibility(View.INVISIBLE);
            adapter.selectedHolder.itemView.setVisibility(View.VISIBLE);
        }

        // Selection is cleared even when the view is gone or nothing was selected, so a later tap
        // always starts from a clean state. Every caller relies on selectedEntry being null after
        // this.
        adapter.selectedHolder = null;
        adapter.selectedEntry = null;
    }

    public void reloadWatchFaces()
    {
        String btAddress = getAdConfig().getDeviceAddress();
        if (btAddress != null && !btAddress.isEmpty())
        {
            viewModel.loadTbwfFiles();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_app_bar_watch_face, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        viewModel = new ViewModelProvider(getParentFragment()).get(WatchFaceViewModel2.class);

        binding = (FragmentWatchFaceEditorBinding) androidx.databinding.AUX_2.public_(
                inflater, R.layout.fragment_watch_face_editor, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());

        binding.setViewModel(viewModel);
        binding.setWatch(AppContainer.getComponent().getSettingsViewModel());

        binding.refreshLayout.setColorSchemeColors(com.bumptech.glide.prN_2.instanceof_(getContext()));

        binding.refreshLayout.setOnRefreshListener(() -> reloadWatchFaces());

        return binding.getRoot();
    }

    public boolean hasTabs() {return false;}

    @Override
    public boolean isInterstitialEnabled() {return false;}

    @Override
    public boolean isBannerAdEnabled() {return false;}

    @Override
    public boolean isNativeAdEnabled() {return false;}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        setupViews(view, savedInstanceState, false, false);

        binding.actionButton.setOnClickListener(v -> mainFragment().enableInput());

        binding.editorOverlay.setOnClickListener(v ->
        {
            if (binding.detailCard.getVisibility() == View.VISIBLE)
            {
                endTransition(true);
            }
        });

        // Empty click listeners consume taps on the detail content and panel. Without them, a tap
        // would fall through to editorOverlay and close the editor.
        binding.contentLayout.setOnClickListener(v -> { });
        binding.panelView.setOnClickListener(v -> { });

        binding.favoriteButton.addOnCheckedChangeListener((button, isChecked) ->
        {
            if (adapter != null && adapter.selectedEntry != null)
            {
                Set<String> favorites;
                Set<String> favorites_pref = getPreferences().getStringSet(
                        "pref_key_watch_face_favorites", null);

                boolean refresh;
                if (favorites_pref != null)
                {
                    // The stored set is copied before editing because it must not be changed in
                    // place. Preferences are written back only when add or remove actually changed
                    // the set, so re-checking an existing favorite costs no write.
                    favorites = new HashSet<>(favorites_pref);
                    if (isChecked)
                    {
                        refresh = favorites.add(adapter.selectedEntry.getKey().getName());
                    }
                    else
                    {
                        refresh = favorites.remove(adapter.selectedEntry.getKey().getName());
                    }

                    if (refresh)
                    {
                        getPreferences().edit().putStringSet(
                                "pref_key_watch_face_favorites", favorites).apply();
                    }
                }
                else if (isChecked)
                {
                    favorites = new HashSet<>();
                    favorites.add(adapter.selectedEntry.getKey().getName());

                    getPreferences().edit().putStringSet(
                            "pref_key_watch_face_favorites", favorites).apply();
                }
            }
        });

        binding.deleteButton.setOnClickListener(v ->
        {
            Set<String> favorites_pref = getPreferences().getStringSet("pref_key_watch_face_favorites", null);

            // The deleted face's name is removed from favorites first, so a stale favorite does
            // not outlive the file. The copy is needed for the same in-place rule as above.
            if (favorites_pref != null && favorites_pref.contains(adapter.selectedEntry.getKey().getName()))
            {
                Set<String> favorites = new HashSet<>(favorites_pref);
                favorites.remove(adapter.selectedEntry.getKey().getName());
                getPreferences().edit().putStringSet(
                        "pref_key_watch_face_favorites", favorites).apply();
            }

            // The value file of an entry is optional and is deleted only if present. The key file
            // is always deleted.
            if (adapter.selectedEntry.getValue() != null)
            {
                adapter.selectedEntry.getValue().delete();
            }
            adapter.selectedEntry.getKey().delete();

            // Closing the detail view before reloading means no selection points at the files that
            // were just deleted.
            endTransition(false);
            reloadWatchFaces();
        });

        binding.shareButton.setOnClickListener(v ->
        {
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_TITLE, adapter.selectedEntry.getKey().getName());

            startActivityForResult(intent, 2);
        });

        binding.renameButton.setOnClickListener(v ->
                androidx.navigation.Navigation.createNavigateOnClickListener(R.id.navigation_dialog_editor).onClick(v));

        binding.editButton.setOnClickListener(v ->
                androidx.navigation.Navigation.createNavigateOnClickListener(R.id.navigation_dialog_watch_face_setting).onClick(v));

        binding.uploadButton.setOnClickListener(v -> onUploadFinished(true));

        attachRecyclerView(binding.recyclerView);

        binding.recyclerView.setItemViewCacheSize(20);
        binding.recyclerView.setHasFixedSize(false);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Scroll state 0 is idle. The main fragment's buttons are extended while the
                // list is idle and shrunk while it scrolls.
                if (newState == 0)
                {
                    mainFragment().binding.startFab.extend();
                    mainFragment().binding.endFab.extend();
                }
                else
                {
                    mainFragment().binding.startFab.shrink();
                    mainFragment().binding.endFab.shrink();
                }
            }
        });

        setupWatchFaceList();
    }

    public void setupWatchFaceList()
    {
        if (binding != null)
        {
            int nrColumns = mainFragment().layoutColumns();

            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),
                    nrColumns);

            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                @Override
                public int getSpanSize(int position)
                {
                    int type = adapter.getItemViewType(position);

                    // A -9999 item type spans the full row, so an ad fills all columns.
                    // getItemViewType currently always returns 0, so every item takes one column.
                    switch (type)
                    {
                        case -9999:
                            return nrColumns;
                        default:
                            return 1;
                    }
                }
            });

            binding.recyclerView.setLayoutManager(layoutManager);

            adapter = new WatchFaceAdapter(this);

            adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);

            binding.recyclerView.setAdapter(adapter);

            // Observers from an earlier view are removed before a new one is added. Otherwise a
            // rebuilt list would receive the same updates more than once.
            LiveData watchFaces = viewModel.tbwfFiles;
            if (watchFaces != null && watchFaces.hasObservers())
            {
                viewModel.tbwfFiles.removeObservers(getViewLifecycleOwner());
            }

            viewModel.tbwfFiles.observe(
                    getViewLifecycleOwner(),
                    new WatchFaceListObserver2(this, 0)
            );
        }
    }

    @Override
    public void onConnectionChanged(boolean isConnected)
    {
        if (!isConnected)
        {
            if (binding == null)
            {
                return;
            }

            if (binding.loadingView.getVisibility() == View.VISIBLE)
            {
                endTransition(false);
            }
        }
    }

    @Override
    public void onDeviceReady(SettingsViewModel deviceType)
    {
        // While the detail card is closed, a ready device just refreshes the list. If the card is
        // open and loading is shown, the pending watch face transfer starts.
        if (binding.detailCard.getVisibility() != View.VISIBLE)
        {
            reloadWatchFaces();
        }
        else if (binding.loadingView.getVisibility() == View.VISIBLE)
        {
            bluetoothTransfer = new ReceiverHolder(
                    this,
                    UpdateType.WATCH_FACE,
                    mainFragment().lastIndexTime(),
                    null);
            ReceiverHolder.start(this, UpdateType.WATCH_FACE);
        }
    }

    @Override
    public void onDeviceDisconnected(SettingsViewModel deviceType)
    {
        // Releasing the transfer and nulling the field keeps cancel and release from acting on a
        // transfer that has already ended. The same pattern is used in onDeviceCanceled,
        // onUploadFinished and onDestroy.
        if (bluetoothTransfer != null)
        {
            bluetoothTransfer.release(this, true);
            bluetoothTransfer = null;
        }

        // Passing true skips resetting the main fragment's preview and overlay layers.
        finishEditing(true);
    }

    @Override
    public void onDeviceCanceled(SettingsViewModel deviceType)
    {
        if (bluetoothTransfer != null)
        {
            bluetoothTransfer.release(this, false);
            bluetoothTransfer = null;
        }
    }

    @Override
    public void onUploadFinished(boolean contentTransfer)
    {
        if (bluetoothTransfer != null)
        {
            bluetoothTransfer.release(this, true);
            bluetoothTransfer = null;
        }

        // A contentTransfer of true comes from the upload button. Any other finish shows the speed
        // hint Snackbar, but only if the detail card is open.
        if (contentTransfer)
        {
            if (binding != null && binding.actionButton != null)
            {
                binding.actionButton.callOnClick();
            }
        }
        else
        {
            if (binding != null && binding.contentLayout != null)
            {
                if (binding.detailCard.getVisibility() == View.VISIBLE)
                {
                    Snackbar snackbar = Snackbar.make(getView(), R.string.watch_face_upload_speed_hint, Snackbar.LENGTH_LONG);
                    snackbar.setAction(R.string.action_setting,
                            androidx.navigation.Navigation.createNavigateOnClickListener(R.id.navigation_dialog_watch_face_setting));
                    snackbar.show();
                }

                binding.actionButton.callOnClick();
            }
        }
    }

    @Override
    public void onUploadStarted(int maxProgress)
    {
        if (binding != null && binding.progressBar != null)
        {
            // Hiding the bar before switching off indeterminate mode and then showing it again
            // makes the determinate style take effect on screen.
            binding.progressBar.setVisibility(View.INVISIBLE);
            binding.progressBar.setIndeterminate(false);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress(0);
            binding.progressBar.setMax(maxProgress);

            binding.bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_transfer);
            // The percentage is progress * 100.0 / max, truncated to an int. Progress has just
            // been set to 0, so the text starts at 0%. If maxProgress is 0, the double division
            // gives NaN, which the cast turns into 0.
            binding.progressText.setText(getString(R.string.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100.0 / binding.progressBar.getMax())));
        }
    }

    @Override
    public void onUploadProgress(int progress)
    {
        if (binding != null && binding.progressBar != null)
        {
            binding.progressBar.setProgress(progress);
            Editable editable = binding.progressText.getEditableText();
            // The existing Editable is replaced in place instead of calling setText, which keeps
            // the same text object. For example, 250 of 1000 displays as 25.
            editable.replace(0, editable.length(), getString(R.string.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100.0 / binding.progressBar.getMax())));
        }
    }

    @Override
    public void onUploadProgressChanged(int increment)
    {
        if (binding != null && binding.progressBar != null)
        {
            // The argument is treated as an absolute progress value. The current progress is
            // subtracted so that incrementProgressBy ends up at exactly that value. For example,
            // with progress at 30 and an incoming value of 45, the bar is incremented by 15.
            binding.progressBar.incrementProgressBy(increment - binding.progressBar.getProgress());
            Editable editable = binding.progressText.getEditableText();
            editable.replace(0, editable.length(), getString(R.string.watch_face_upload_progress,
                    (int) (binding.progressBar.getProgress() * 100.0 / binding.progressBar.getMax())));
        }
    }

    @Override
    public void onUserEarnedReward(RewardItem item)
    {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.panelView.setVisibility(View.VISIBLE);
        binding.loadingView.setVisibility(View.INVISIBLE);
        binding.uploadButton.setEnabled(true);
        binding.uploadButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A resultCode of 0 means the activity was cancelled. Request 1 is the rename result and
        // request 2 is the document location chosen by the share button.
        if (resultCode != 0)
        {
            if (requestCode == 1)
            {
                File oldFile = (File) data.getSerializableExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID");
                File newFile = WatchFaceRenderer.rename(oldFile,
                        data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
                WatchFaceRenderer.deleteCachedFile(oldFile);

                Set<String> favorites = getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                if (favorites != null)
                {
                    // the set returned by the preferences must not be changed in place
                    favorites = new HashSet<>(favorites);
                    // The new name is only added if the old name really was a favorite. In that
                    // case the favorite follows the file across the rename; otherwise preferences
                    // are left untouched.
                    if (favorites.remove(oldFile.getName()))
                    {
                        favorites.add(newFile.getName());
                        getPreferences().edit().putStringSet("pref_key_watch_face_favorites", favorites).apply();
                    }
                }

                endTransition(false);
                reloadWatchFaces();
            }
            else if (requestCode == 2)
            {
                if (adapter != null && adapter.selectedEntry != null)
                {
                    // The chosen document is overwritten with the raw bytes of the selected watch
                    // face file. Any failure, including a null stream, is only logged, and the
                    // stream is closed by try-with-resources.
                    try (OutputStream stream = requireActivity().getContentResolver()
                            .openOutputStream(data.getData()))
                    {
                        stream.write(app.util2.CalendarDateUtils.readFileBytes(adapter.selectedEntry.getKey()));
                        stream.flush();
                    }
                    catch (Exception e)
                    {
                        AppContainer.getComponent().logError("WatchFaceDetailFragment", e);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        if (binding != null)
        {
            binding.refreshLayout.setOnRefreshListener(null);
            binding.recyclerView.clearOnScrollListeners();
            binding.actionButton.setOnClickListener(null);
            binding.editorOverlay.setOnClickListener(null);
            binding.contentLayout.setOnClickListener(null);
            binding.panelView.setOnClickListener(null);
            binding.favoriteButton.clearOnCheckedChangeListeners();
            binding.deleteButton.setOnClickListener(null);
            binding.shareButton.setOnClickListener(null);
            binding.renameButton.setOnClickListener(null);
            binding.editButton.setOnClickListener(null);
            binding.uploadButton.setOnClickListener(null);
        }

        // binding is dereferenced here without a null check. This assumes that a non-null adapter
        // implies a live binding, which holds because the adapter is only created in
        // setupWatchFaceList while binding is set.
        if (adapter != null)
        {
            binding.recyclerView.setAdapter(null);
            adapter.selectedHolder = null;
            adapter.selectedEntry = null;
            // The weak reference is cleared so the adapter cannot reach this fragment after its
            // view is gone.
            adapter.fragmentRef.clear();
            adapter.fragmentRef = null;
            adapter = null;
        }

        binding = null;

        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        if (bluetoothTransfer != null)
        {
            bluetoothTransfer.release(this, true);
            bluetoothTransfer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        String pref_layout = getPreferences().getString(
                "pref_watch_face_layout",
                "COLUMNS_2");

        MenuItem layout = menu.findItem(R.id.action_chart_layout);

        switch (pref_layout)
        {
            case "COLUMNS_2":
                layout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.ic_action_chart_layout_2_columns));
                layout.setTitle(getString(R.string.action_chart_layout_2_columns));
                break;
            case "COLUMNS_3":
                layout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getContext(), R.drawable.ic_action_chart_layout_3_columns));
                layout.setTitle(getString(R.string.action_chart_layout_3_columns));
                break;
        }
    }

    public static class WatchFaceLoader extends androidx.paging.LPt4
    {
        public final WatchFaceAdapter adapter;

        public WatchFaceLoader(WatchFaceAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public Integer catch_(androidx.paging.cOm5_2 pagingState)
        {
            return pagingState.class_;
        }

        @Override
        public ListenableFuture final_(androidx.paging.CoM4_2 loadParams)
        {
            // A null key means the first load, which starts from key 0. Each page loads 8 entries
            // on the database executor.
            final int key = loadParams.catch_() != null ? (Integer) loadParams.catch_() : 0;
            PageLoadCallable callable = new PageLoadCallable(this, key, loadParams, 8);
            return Futures.submit(callable, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.networkIO);
        }
    }

    public static class WatchFaceDiffCallback extends DiffUtil.ItemCallback<Object>
    {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem)
        {
            Map.Entry oldFile = (Map.Entry) oldItem;
            Map.Entry newFile = (Map.Entry) newItem;
            // Items are the same item when their key files have the same absolute path. Contents
            // count as the same when the file names match.
            return ((File) oldFile.getKey()).getAbsolutePath().equals(((File) newFile.getKey()).getAbsolutePath());
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem)
        {
            Map.Entry oldFile = (Map.Entry) oldItem;
            Map.Entry newFile = (Map.Entry) newItem;
            return ((File) oldFile.getKey()).getName().equals(((File) newFile.getKey()).getName());
        }
    }

    public static class WatchFaceAdapter extends androidx.paging.cOm3_2
    {
        public WatchFaceViewHolder selectedHolder;
        public Map.Entry<File, File> selectedEntry;
        public WeakReference<WatchFaceDetailFragment> fragmentRef;
        public int itemWidth;

        public WatchFaceAdapter(WatchFaceDetailFragment fragment)
        {
            super(new WatchFaceDiffCallback());
            fragmentRef = new WeakReference<>(fragment);
            // Cells have a fixed width of 128 dp, converted to pixels once. The fragment must
            // still be reachable at construction time.
            itemWidth = Math.round(com.bumptech.glide.prN_2.if__2(fragmentRef.get().getContext(), 128.0F));
        }

        @Override
        public int getItemViewType(int position)
        {
            return 0;
        }

        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
        {
            if (viewType == -9999)
            {
                View nativeContainer = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.row_watch_face_placeholder, parent, false);

                nativeContainer.setVisibility(View.VISIBLE);

                return new AdViewHolder(nativeContainer);
            }

            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

            SelectableCardBinding binding = (SelectableCardBinding) androidx.databinding.AUX_2.public_(
                    layoutInflater, R.layout.row_watch_face_local, parent, false, null);
            binding.setLifecycleOwner(fragmentRef.get().getViewLifecycleOwner());

            return new WatchFaceViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position)
        {
            final WatchFaceViewHolder wfViewHolder = (WatchFaceViewHolder) viewHolder;

            wfViewHolder.bindTo((Map.Entry<File, File>) getItem(position));
        }

        public class AdViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
        {
            public ViewGroup adContainer;

            public AdViewHolder(final View view)
            {
                super(view);

                adContainer = (ViewGroup) view.findViewById(R.id.native_ad_stub);
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();

                int margin = (int) fragmentRef.get().getResources().getDimension(R.dimen.margin);
                layoutParams.setMargins(margin, margin, margin, 0);
                adContainer.setLayoutParams(layoutParams);
            }
        }

        /**
         * A ViewHolder for displaying a watch face and its name.
         */
        public class WatchFaceViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
                implements View.OnClickListener
        {
            public SelectableCardBinding binding;

            public WatchFaceViewHolder(SelectableCardBinding binding_)
            {
                super(binding_.getRoot());
                binding =  binding_;

                binding.imageView.setOnClickListener(this);
            }

            void bindTo(Map.Entry<File, File> file)
            {
                if (file.getValue() != null)
                {
                    AppContainer.getComponent().handler.post(
                            new HolderRunnable(this, file, 13));
                }
                else
                {
                    switch (AppContainer.getComponent().getSettingsViewModel().getScreenShape())
                    {
                        case round:
                        {
                            binding.imageView.setImageResource(R.drawable.ic_watch_preview_circle_stroke);
                            break;
                        }
                        case square:
                        case rectangle:
                        {
                            if (fragmentRef != null && fragmentRef.get() != null)
                            {
                                Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(
                                        fragmentRef.get().getContext(), R.drawable.ic_watch_preview_rectangle_stroke);
                                if (drawable instanceof GradientDrawable)
                                {
                                    Size screenSize = AppContainer.getComponent().getSettingsViewModel().getScreenSize();
                                    // A rectangular outline is 24 dp high with its width scaled by
                                    // the screen aspect ratio. For example, a 320x360 screen gives
                                    // a ratio of about 0.89, so the outline is about 21 dp wide.
                                    float screenRatio = (float) screenSize.getWidth() / screenSize.getHeight();
                                    ((GradientDrawable) drawable).setSize(
                                            (int) com.bumptech.glide.prN_2.if__2(fragmentRef.get().getContext(), screenRatio * 24.0F),
                                            (int) com.bumptech.glide.prN_2.if__2(fragmentRef.get().getContext(), 24.0F)
                                    );
                                }
                                binding.imageView.setImageDrawable(drawable);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }

                Set<String> favorites = fragmentRef.get().getPreferences().getStringSet(
                        "pref_key_watch_face_favorites", null);

                // Without a stored favorites set the check state is left as it was, which a
                // recycled holder may carry over.
                if (favorites != null)
                {
                    binding.checkbox.setChecked(favorites.contains(file.getKey().getName()));
                }

                binding.titleView.setText(app.support.FileUtils.getDisplayName(file.getKey().getName()));
                binding.executePendingBindings();
            }

            @Override
            public void onClick(View view)
            {
                // Only taps on the preview image with a valid position select a row. The position
                // is read again because the holder may have moved since binding.
                if (view.getId() == R.id.watch_face_row_image && getBindingAdapterPosition() > -1)
                {
                    selectedHolder = this;
                    selectedEntry = (Map.Entry<File, File>) getItem(getBindingAdapterPosition());
                    WatchFaceDetailFragment fragment = WatchFaceAdapter.this.fragmentRef.get();

                    if (fragment.getView() != null && fragment.adapter.selectedHolder != null)
                    {
                        if (fragment.binding != null)
                        {
                            fragment.binding.editorOverlay.setVisibility(View.VISIBLE);
                            fragment.mainFragment().binding.startFab.hide();
                            fragment.mainFragment().binding.endFab.hide();
                            fragment.mainFragment().disableInput();
                        }

                        MaterialCardView cardView = fragment.adapter.selectedHolder.binding.cardView;

                        fragment.binding.refreshLayout.setEnabled(false);

                        // The drawable is mutated so that changes to the detail image do not
                        // affect the row's shared drawable state.
                        fragment.binding.nameImage.setImageDrawable(
                                fragment.adapter.selectedHolder.binding.imageView.getDrawable().mutate());

                        fragment.binding.contentLayout.setVisibility(View.VISIBLE);
                        fragment.binding.panelView.setVisibility(View.VISIBLE);
                        fragment.binding.loadingView.setVisibility(View.INVISIBLE);
                        fragment.binding.uploadButton.setVisibility(View.INVISIBLE);

                        Set<String> favorites = fragment.getPreferences().getStringSet(
                                "pref_key_watch_face_favorites", null);
                        if (favorites != null)
                        {
                            fragment.binding.favoriteButton.setChecked(
                                    favorites.contains(fragment.adapter.selectedEntry.getKey().getName()));
                        }
                        fragment.binding.nameText.setText(
                                app.support.FileUtils.getDisplayName(fragment.adapter.selectedEntry.getKey().getName()));

                        fragment.binding.detailCard.setVisibility(View.INVISIBLE);

                        if (fragment.adapter.selectedHolder.getBindingAdapterPosition() > -1)
                        {
                            try
                            {
                                MaterialContainerTransform transitionSet = new MaterialContainerTransform();
                                transitionSet.setDuration(fragment.getResources().getInteger(android.R.integer.config_longAnimTime));

                                transitionSet.setStartView(cardView);
                                transitionSet.setEndView(fragment.binding.detailCard);
                                transitionSet.addTarget(fragment.binding.detailCard);
                                transitionSet.setDrawingViewId(R.id.watch_face_root);

                                TransitionManager.beginDelayedTransition(fragment.binding.previewLayout, transitionSet);
                            }
                            catch (Exception e)
                            {
                                AppContainer.getComponent().logError("WatchFaceDetailFragment.startTransition() ", e);
                            }
                        }

                        // Ordering matters here: detailCard is hidden before
                        // beginDelayedTransition and only shown afterwards, so the transition
                        // records the card going from invisible to visible and animates from the
                        // tapped row card into the detail card. If the card were made visible
                        // before the transition began, there would be no change to animate.
                        fragment.binding.detailCard.setVisibility(View.VISIBLE);
                        fragment.adapter.selectedHolder.itemView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
