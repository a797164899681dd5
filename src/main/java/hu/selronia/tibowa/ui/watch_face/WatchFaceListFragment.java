package hu.selronia.tibowa.ui.watch_face;

import com.google.android.material.transition.MaterialContainerTransform;
import androidx.transition.TransitionManager;

import hu.selronia.tibowa.R;
import core.AppContainer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import hu.selronia.tibowa.MiBandIntentService;
import app.AppHolder;
import app.watch.StringDecoder;
import androidx.core.content.ContextCompat;
import hu.selronia.tibowa.db.AppDatabase;
import app.ads.AdFragment;
import app.watch.UpdateType;
import app.watch.ReceiverHolder;
import app.watch.PreferenceStore;
import app.watch.SettingsViewModel;

import java.time.Duration;
import java.time.Instant;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import favorites.FavoriteToggleListener;
import app.bloodoxygen.FragmentObserver;
import app.binding.FragmentWatchFaceBinding;
import com.bumptech.glide.RequestManager;
import com.android.volley.toolbox.JsonObjectRequest;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import app.alarm.PageLoadCallable;
import app.binding.CheckableItemBinding;
import weather.WeatherUpdater;

public final class WatchFaceListFragment extends AdFragment implements UploadCallback, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_INDEX = 0;
    
    public FragmentWatchFaceBinding binding;
    public WatchFaceViewModel2 viewModel;
    public WatchFaceAdapter adapter;
    // The paging stream the list built last (FragmentObserver stops observing it when it builds the
    // next one).
    public LiveData<Object> pages;
    public RequestQueue downloadQueue;
    public ReceiverHolder uploader;
    public FirmwareResultReceiver firmwareReceiver;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to the parent fragment, so its state survives this fragment's
        // view being recreated and is shared with the parent.
        this.viewModel = new ViewModelProvider(this.getParentFragment())
                .get(WatchFaceViewModel2.class);
        
        this.binding = FragmentWatchFaceBinding.inflate(inflater, container, false);
        this.binding.setLifecycleOwner(this.getViewLifecycleOwner());
        this.binding.setViewModel(this.viewModel);
        this.binding.setPreferences(getAdConfig());
        
        this.binding.swipeRefresh.setColorSchemeColors(com.bumptech.glide.prN_2.instanceof_(this.getContext()));
        this.binding.swipeRefresh.setOnRefreshListener(new WatchFaceDispatcher(this, 1));
        return this.binding.getRoot();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.setupViews(view, savedInstanceState, false, false);
        this.binding.uploadButton.setOnClickListener(new WatchFaceDownloadClickListener(this, 3));
        
        this.binding.cancelButton.setOnClickListener(new WatchFaceDownloadClickListener(this, 1));
        
        this.binding.actionLayout.setOnClickListener(new WatchFaceDownloadClickListener(this, 2));
    
        MaterialButton favoriteButton = this.binding.favoriteButton;
        FavoriteToggleListener favoriteButtonListener = new FavoriteToggleListener(this, 3);
        favoriteButton.addOnCheckedChangeListener(favoriteButtonListener);
        
        this.binding.rewardButton.setOnClickListener(new WatchFaceDownloadClickListener(this, 0));

        this.binding.watchFaceList.setItemAnimator(new DefaultItemAnimator());
        
        // This keeps up to 20 off-screen rows bound, so scrolling back does not reload their
        // preview images.
        this.binding.watchFaceList.setItemViewCacheSize(20);
        this.binding.watchFaceList.setHasFixedSize(false);
        
        this.setupList();
        // The link's state the app keeps (pref_mi_band_state_connected, stored as the watch comes
        // and goes) is followed while the view lives; a tab shown with the watch connected starts
        // as on a connection.
        this.getPreferences().registerOnSharedPreferenceChangeListener(this);
        if (StringDecoder.isConnected()) {
            this.onDeviceConnected(AppHolder.getDeviceHolder().getDeviceInfoViewModel());
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("pref_mi_band_state_connected".equals(key)) {
            if (preferences.getBoolean(key, false)) {
                this.onDeviceConnected(AppHolder.getDeviceHolder().getDeviceInfoViewModel());
            } else {
                this.onDeviceDisconnected(AppHolder.getDeviceHolder().getDeviceInfoViewModel());
            }
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_app_bar_watch_face, menu);
    }
    
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        
        // The layout defaults to COLUMNS_2. Any other stored value leaves the menu item's icon and
        // title as inflated.
        String watchFaceLayout = this.getPreferences().getString("pref_watch_face_layout", "COLUMNS_2");
        MenuItem actionChartLayout = menu.findItem(R.id.action_chart_layout);
        //noinspection ConstantConditions
        switch(watchFaceLayout) {
            case "COLUMNS_2":
                actionChartLayout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), R.drawable.ic_action_chart_layout_2_columns));
                actionChartLayout.setTitle(this.getString(R.string.action_chart_layout_2_columns));
                break;
            
            case "COLUMNS_3":
                actionChartLayout.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(this.getContext(), R.drawable.ic_action_chart_layout_3_columns));
                actionChartLayout.setTitle(this.getString(R.string.action_chart_layout_3_columns));
                break;
        }
    }
    
    @Override
    public void onDestroyView() {
        // Teardown runs in this order: receiver, uploader, downloads, then listeners. Each block
        // nulls its field, so onDestroy repeating the same steps does nothing for parts already
        // released here.
        this.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        if(this.firmwareReceiver != null) {
            this.getContext().unregisterReceiver(this.firmwareReceiver);
            this.firmwareReceiver = null;
        }
        if(this.uploader != null) {
            this.uploader.release(this,true);
            this.uploader = null;
        }
        if(this.downloadQueue != null) {
            this.downloadQueue.cancelAll("DOWNLOAD_INDEX");
            this.downloadQueue.cancelAll("DOWNLOAD_WATCH_FACE");
            this.downloadQueue.cancelAll("DOWNLOAD_WATCH_FACE_BIN");
            this.downloadQueue.stop();
            this.downloadQueue = null;
        }
        if(this.binding != null) {
            this.binding.swipeRefresh.setOnRefreshListener(null);
            this.binding.uploadButton.setOnClickListener(null);
            this.binding.cancelButton.setOnClickListener(null);
            this.binding.actionLayout.setOnClickListener(null);
            this.binding.favoriteButton.clearOnCheckedChangeListeners();
            this.binding.rewardButton.setOnClickListener(null);
        }
        // This block reads binding, so it must stay before binding is set to null below. Detaching
        // the adapter and clearing its weak reference stop holders from reaching this fragment.
        if(this.adapter != null) {
            this.binding.watchFaceList.setAdapter(null);
            this.adapter.selectedHolder = null;
            this.adapter.selectedItem = null;
            this.adapter.fragmentRef.clear();
            this.adapter.fragmentRef = null;
            this.adapter = null;
        }
        
        this.binding = null;
        
        super.onDestroyView();
    }
    
    @Override
    public void onDestroy() {
        // This repeats the onDestroyView release for the case where these objects were created or
        // left after the view went away. The null checks make it a no-op otherwise.
        if(this.firmwareReceiver != null) {
            this.getContext().unregisterReceiver(this.firmwareReceiver);
            this.firmwareReceiver = null;
        }
        if(this.uploader != null) {
            this.uploader.release(this,true);
            this.uploader = null;
        }
        if(this.downloadQueue != null) {
            this.downloadQueue.cancelAll("DOWNLOAD_INDEX");
            this.downloadQueue.cancelAll("DOWNLOAD_WATCH_FACE");
            this.downloadQueue.cancelAll("DOWNLOAD_WATCH_FACE_BIN");
            this.downloadQueue.stop();
            this.downloadQueue = null;
        }
        
        super.onDestroy();
    }
    
    public final WatchFaceMainFragment mainFragment() {
        return (WatchFaceMainFragment) this.getParentFragment();
    }

    /**
     * This closes the detail card. It cancels any running upload and hides the cancel button. When
     * a row is selected, it animates the card back into that row. The selection is always cleared
     * at the end, even when there is no view.
     */
    public final void endTransition(boolean animate) {
        if(this.uploader != null) {
            ReceiverHolder.cancel(getContext());
        }

        if(this.binding != null) {
            this.binding.cancelButton.setVisibility(View.INVISIBLE);
            this.mainFragment().enableInput();
        }

        if(this.getView() != null) {
            if(this.adapter.selectedHolder != null) {
                MaterialCardView card = this.adapter.selectedHolder.binding.card;

                this.binding.swipeRefresh.setEnabled(true);
                this.binding.actionLayout.setVisibility(View.VISIBLE);
                this.binding.progressLayout.setVisibility(View.INVISIBLE);
                this.binding.rewardButton.setVisibility(View.INVISIBLE);

                // The card transform runs only when animate is set and the holder check passes.
                // Otherwise the detail card is simply hidden and the row shown again.
                if(animate && this.adapter.selectedHolder.getBindingAdapterPosition() > -1) {
                    try {
                        MaterialContainerTransform p = new MaterialContainerTransform();
                        p.setDuration(this.getResources().getInteger(android.R.integer.config_longAnimTime));
                        p.setStartView(this.binding.detailCard);
                        p.setEndView(card);
                        p.addTarget(card);
                        p.setDrawingViewId(R.id.watch_face_root);
                        TransitionManager.beginDelayedTransition(this.binding.rootLayout, p);
                    } catch(Exception e) {
                        AppContainer.getComponent().logError("WatchFaceListFragment.endTransition() ", e);
                    }
                }
                this.binding.detailCard.setVisibility(View.INVISIBLE);
                this.adapter.selectedHolder.itemView.setVisibility(View.VISIBLE);
            }
        }
        this.adapter.selectedHolder = null;
        this.adapter.selectedItem = null;
    }
    
    public void refreshSelection() {
        // The list is reloaded only when a synced watch id is present. A null or empty id leaves
        // it untouched.
        String syncedWatchID = this.getAdConfig().getSyncedWatchId();
        if(syncedWatchID != null && !syncedWatchID.isEmpty()) {
            this.viewModel.loadState();
        }
    }
    
    public void setupList() {
        if(this.binding == null) {
            return;
        }
        
        int spanCount = this.mainFragment().layoutColumns();
        
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), spanCount);
        // Every item takes exactly one span, so the column count from the main fragment equals the
        // number of items per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        this.binding.watchFaceList.setLayoutManager(layoutManager);
        
        this.adapter = new WatchFaceAdapter(this);
        this.adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        this.binding.watchFaceList.setAdapter(this.adapter);
        
        // Old observers are removed before observing again, because setupList can run more than
        // once per view, for example after a column change. Without this, each data update would
        // be delivered twice.
        if(this.viewModel.watchFaces != null && this.viewModel.watchFaces.hasObservers()) {
            this.viewModel.watchFaces.removeObservers(this.getViewLifecycleOwner());
        }
        
        this.viewModel.watchFaces.observe(this.getViewLifecycleOwner(), new FragmentObserver(this, 18));
    }

    public static void requestIndex(WatchFaceListFragment fragment, boolean requestWatchFaceState) {
        // The stored time defaults to 0, the epoch, so the first run always finds the index hours
        // old and downloads it. abs() keeps a clock set backwards from blocking requests; for
        // example, a time stamped three hours ahead still counts as three hours.
        Duration duration = Duration.between(
                Instant.ofEpochMilli(fragment.getPreferences().getLong("pref_key_watch_face_index_last_time", (long) WatchFaceListFragment.DEFAULT_INDEX)),
                Instant.now()
        );
        long hours = duration.abs().toHours();

        // Throttled requests are skipped while the last index download is less than two hours old
        if(requestWatchFaceState && hours < 2) {
            return;
        }
        
        // The queue is created lazily and shared by the index and watch face requests. The
        // teardown methods cancel its work by tag and stop it.
        if(fragment.downloadQueue == null) {
            fragment.downloadQueue = com.android.volley.toolbox.Volley.newRequestQueue(fragment.getContext());
        }

        Request request = new WatchFaceRequest(
                fragment, 0, fragment.getAdConfig().getString(PreferenceStore.keyServerUrl, null) + "/watch_face/index.json", null,
                new WeatherUpdater(fragment, requestWatchFaceState, 8),
                new WatchFaceResponseHandler(fragment, 0)
        );
        // This tag, and the other two, must match the strings passed to cancelAll in onDestroyView
        // and onDestroy, or pending requests outlive the view.
        request.setTag("DOWNLOAD_INDEX");

        // A forced refresh drops the cached index and watch face list
        if(!requestWatchFaceState) {
            ((DiskBasedCache) fragment.downloadQueue.getCache()).invalidate(fragment.getAdConfig().getString(PreferenceStore.keyServerUrl, null) + "/watch_face/index.json", true);
            ((DiskBasedCache) fragment.downloadQueue.getCache()).invalidate(fragment.getAdConfig().getString(PreferenceStore.keyServerUrl, null) + "/watch_face/watch_face.json", true);
        }
        
        fragment.downloadQueue.add(request);
    }

    public static void requestWatchFace(WatchFaceListFragment fragment) {
        if(fragment.downloadQueue == null) {
            fragment.downloadQueue = com.android.volley.toolbox.Volley.newRequestQueue(fragment.getContext());
        }

        Request request = new JsonObjectRequest(0, fragment.getAdConfig().getString(PreferenceStore.keyServerUrl, null) + "/watch_face/watch_face.json", null,
                (com.android.volley.Response.Listener) new WatchFaceResponseHandler(fragment, 1),
                new WatchFaceResponseHandler(fragment, 2)
        );
        request.setTag("DOWNLOAD_WATCH_FACE");

        fragment.downloadQueue.add(request);
    }
    
    @Override
    public void onUploadProgress(int bytesTransferred) {
        if(this.binding != null && this.binding.uploadProgress != null) {
            // bytesTransferred is cumulative, so only the difference from the current progress is
            // added. For example, with progress at 400 and 1000 bytes transferred, the bar grows
            // by 600 to 1000.
            this.binding.uploadProgress.incrementProgressBy(bytesTransferred - this.binding.uploadProgress.getProgress());
            Editable status = this.binding.progressText.getEditableText();
            status.replace(0, status.length(), this.getString(
                    R.string.watch_face_upload_progress,
                    (int) (this.binding.uploadProgress.getProgress() * 100d / (double) this.binding.uploadProgress.getMax())
            ));
        }
    }
    
    public boolean handlesReports() {
        return false;
    }
    
    @Override
    public boolean isInterstitialEnabled() {
        return false;
    }
    
    @Override
    public boolean isBannerAdEnabled() {
        return false;
    }
    
    @Override
    public boolean isNativeAdEnabled() {
        return false;
    }
    
    @Override
    public void onDeviceConnected(SettingsViewModel device) {
        if(this.firmwareReceiver == null) {
            this.firmwareReceiver = new FirmwareResultReceiver(this);
            ContextCompat.registerReceiver(this.getContext(),
                    this.firmwareReceiver,
                    new IntentFilter("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT"), ContextCompat.RECEIVER_NOT_EXPORTED
            );
        }
        
        // With the detail card open and the progress layout visible, an upload was under way.
        // Reconnecting starts it again with a fresh uploader.
        if(this.binding.detailCard.getVisibility() == View.VISIBLE) {
            if(this.binding.progressLayout.getVisibility() == View.VISIBLE) {
                this.uploader = new ReceiverHolder(
                        this, UpdateType.WATCH_FACE,
                        WatchFaceListFragment.this.mainFragment().lastIndexTime(), null
                );
                ReceiverHolder.start(this, UpdateType.WATCH_FACE);
            }
        } else {
            Boolean isConnected = (Boolean) this.viewModel.firmwareMatches.getValue();
            this.refreshSelection();
            // A null connection state counts as not connected, so the firmware is read in that
            // case too. The result comes back through firmwareReceiver.
            if(isConnected == null || !isConnected) {
                MiBandIntentService.readFirmware(this.getContext());
            }
        }
    }

    @Override
    public void setUploadProgress(int percentage) {
        if(this.binding != null && this.binding.uploadProgress != null) {
            this.binding.uploadProgress.setProgress(percentage);
            Editable status = this.binding.progressText.getEditableText();
            status.replace(0, status.length(), this.getString(
                    R.string.watch_face_upload_progress,
                    (int) (this.binding.uploadProgress.getProgress() * 100d / (double) this.binding.uploadProgress.getMax())
            ));
        }
    }
    
    @Override
    public void onUserEarnedReward(RewardItem reward) {
        this.binding.actionLayout.setVisibility(View.VISIBLE);
        this.binding.progressLayout.setVisibility(View.INVISIBLE);

        this.binding.rewardButton.setEnabled(true);
        this.binding.rewardButton.setVisibility(View.GONE);
    }
    
    @Override
    public void onUploadFinished(boolean goNext) {
        // The detail card closes without animation only when the upload does not continue to a
        // next step and the progress layout is still showing.
        if(!goNext && this.binding != null && this.binding.progressLayout.getVisibility() == View.VISIBLE) {
            this.endTransition(false);
        }
    }
    
    @Override
    public void onUploadFailed(boolean retry) {
        // The uploader is always released first, so a retry through the upload button starts with
        // a new one.
        if(this.uploader != null) {
            this.uploader.release(this,true);
            this.uploader = null;
        }
        if(retry) {
            if(this.binding != null && this.binding.uploadButton != null) {
                this.binding.uploadButton.callOnClick();
            }
            return;
        }
        if(this.binding != null && this.binding.actionLayout != null) {
            if(this.binding.detailCard.getVisibility() == View.VISIBLE) {
                // The speed hint with a shortcut to the settings is shown only while the detail
                // card is open. The upload is clicked again either way.
                Snackbar snackbar = Snackbar.make(this.getView(), R.string.watch_face_upload_speed_hint, Snackbar.LENGTH_LONG);
                snackbar.setAction(R.string.action_setting, androidx.navigation.Navigation.createNavigateOnClickListener(R.id.navigation_dialog_watch_face_setting));
                snackbar.show();
            }

            this.binding.uploadButton.callOnClick();
        }
    }
    
    @Override
    public void onDeviceDisconnected(SettingsViewModel device) {
        if(this.firmwareReceiver != null) {
            this.getContext().unregisterReceiver(this.firmwareReceiver);
            this.firmwareReceiver = null;
        }
        if(this.uploader != null) {
            this.uploader.release(this,true);
            this.uploader = null;
        }
    
        if(this.binding != null) {
            this.binding.cancelButton.setVisibility(View.INVISIBLE);
            this.mainFragment().enableInput();
        }
    }
    
    @Override
    public void onDeviceConnectionFailed(SettingsViewModel device) {
        if(this.firmwareReceiver != null) {
            this.getContext().unregisterReceiver(this.firmwareReceiver);
            this.firmwareReceiver = null;
        }
        if(this.uploader != null) {
            // Unlike the disconnect and teardown paths, a failed connection releases the uploader
            // with false.
            this.uploader.release(this,false);
            this.uploader = null;
        }
    }
    
    @Override
    public void onUploadStarted(int bytesToUpload) {
        if(this.binding != null && this.binding.uploadProgress != null) {
            // Progress is reset to 0 before max is set to the byte count, so the first text shown
            // is 0 percent and later byte counts are measured against the new total.
            this.binding.uploadProgress.setVisibility(View.INVISIBLE);
            this.binding.uploadProgress.setIndeterminate(false);
            this.binding.uploadProgress.setVisibility(View.VISIBLE);
            this.binding.uploadProgress.setProgress(0);
            this.binding.uploadProgress.setMax(bytesToUpload);
            this.binding.statusImage.setImageResource(R.drawable.ic_bluetooth_transfer);
            this.binding.progressText.setText(this.getString(
                    R.string.watch_face_upload_progress,
                    (int) (this.binding.uploadProgress.getProgress() * 100d / (double) this.binding.uploadProgress.getMax())
            ));
        }
    }
    
    public static class WatchFaceDataSource extends androidx.paging.LPt4 {
        public final WatchFaceAdapter adapter;
        
        public WatchFaceDataSource(WatchFaceAdapter adapter) {
            super();
            
            this.adapter = adapter;
        }
        
        @Override
        public ListenableFuture final_(androidx.paging.CoM4_2 params) {
            // A null key means the first load, which starts at page 0.
            final int page_index = (params.catch_() != null ? (Integer) params.catch_() : 0);
            PageLoadCallable task = new PageLoadCallable(this, page_index, params, 5);
            Objects.requireNonNull(AppContainer.getComponent().getDatabase());
            
            return Futures.submit(task, (java.util.concurrent.ExecutorService) AppDatabase.appExecutors.networkIO);
        }
        
        @Override
        public Integer catch_(androidx.paging.cOm5_2 state) {
            // A refresh restarts from the anchor position of the current state.
            return state.class_;
        }
        
    }
    
    /**
     * Both checks compare only the "id" field. An item without "id" throws JSONException, which is
     * logged, and the items are then treated as different.
     */
    public static class WatchFaceDiffCallback extends DiffUtil.ItemCallback<Object> {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            JSONObject oldJson = (JSONObject) oldItem;
            JSONObject newJson = (JSONObject) newItem;
        
            try {
                return oldJson.getString("id").equals(newJson.getString("id"));
            } catch(JSONException e) {
                Log.e("TiBoWa", WatchFaceListFragment.class.getSimpleName() + ".areItemsTheSame() ", e);
            }
        
            return false;
        }
    
        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            JSONObject oldJson = (JSONObject) oldItem;
            JSONObject newJson = (JSONObject) newItem;
        
            try {
                return oldJson.getString("id").equals(newJson.getString("id"));
            } catch(JSONException e) {
                Log.e("TiBoWa", WatchFaceListFragment.class.getSimpleName() + ".areItemsTheSame() ", e);
            }
        
            return false;
        }
    }
    
    public static class WatchFaceAdapter extends androidx.paging.cOm3_2 {
        public ItemViewHolder selectedHolder;
        public JSONObject selectedItem;
        public WeakReference<WatchFaceListFragment> fragmentRef;
        
        public WatchFaceAdapter(WatchFaceListFragment fragment) {
            super(new WatchFaceDiffCallback());
        
            this.fragmentRef = new WeakReference<>(fragment);
        }
        
        @Override
        public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type -9999 inflates a native ad container instead of a watch face row.
            if(viewType == -9999) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.row_watch_face_placeholder, parent, false);
                view.setVisibility(View.VISIBLE);
    
                return new AdViewHolder(view);
            }

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            CheckableItemBinding binding = androidx.databinding.AUX_2.public_(inflater, R.layout.row_watch_face_card, parent, false, null);
            binding.setLifecycleOwner(this.fragmentRef.get().getViewLifecycleOwner());

            return new ItemViewHolder(binding);
        }
        
        @Override
        public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
            // Every bound holder is cast to ItemViewHolder. Ad holders are never bound here.
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            JSONObject item = (JSONObject) this.getItem(position);
            itemHolder.bind(position, item);
        }
        
        @Override
        public int getItemViewType(int position) {
            return 0;
        }
        
        public class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder implements View.OnClickListener {
            public CheckableItemBinding binding;
        
            public ItemViewHolder(CheckableItemBinding binding) {
                super(binding.getRoot());
                
                this.binding = binding;
                this.binding.icon.setOnClickListener(this);
            }
            
            private void bind(int position, JSONObject item) {
                try {
                    // A spinner in the primary color is the placeholder until the preview loads.
                    // onClick relies on this: a tap is ignored while the image still holds a
                    // CircularProgressDrawable.
                    CircularProgressDrawable progress = new CircularProgressDrawable(WatchFaceAdapter.this.fragmentRef.get().getContext());
                    progress.setStyle(0);
                    int[] colors = {
                            com.bumptech.glide.prN_2.instanceof_(WatchFaceAdapter.this.fragmentRef.get().getContext())
                    };
                    progress.setColorSchemeColors(colors);
                    progress.invalidateSelf();
                    progress.start();
    
                    String watchID = item.getString("preview");
                    RequestManager requestManager = Glide.with(WatchFaceAdapter.this.fragmentRef.get());
                    requestManager.asDrawable()
                            .load(watchID).placeholder(progress)
                            .listener(new PreviewRequestListener(this, watchID))
                            .into(this.binding.icon);

                    // When no favorites set is stored, the favorite check is left as it was.
                    Set<String> favoriteIDs = WatchFaceAdapter.this.fragmentRef.get().getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                    if(favoriteIDs != null) {
                        String itemId = item.optString("id", null);
                        if(itemId != null) {
                            this.binding.checkBox.setChecked(favoriteIDs.contains(itemId));
                        } else {
                            this.binding.checkBox.setChecked(false);
                        }
                    }

                    String author = item.optString("author");
                    // The author line is hidden when the author is missing or empty, or when it is
                    // "UTE".
                    if(author == null || author.isEmpty() || author.equals("UTE")) {
                        this.binding.title.setVisibility(View.GONE);
                    } else {
                        this.binding.title.setText(author);
                        this.binding.title.setVisibility(View.VISIBLE);
                    }
                } catch(JSONException e) {
                    AppContainer.getComponent().logError("ItemViewHolder.bind()" + item, e);
                }
            
                this.binding.executePendingBindings();
            }
            
            public void onClick(View v) {
                if(v.getId() == R.id.watch_face_row_image) {
                    if(this.getBindingAdapterPosition() > -1) {
                        // The preview is still loading, so there is nothing to carry into the
                        // detail card yet.
                        if(this.binding.icon.getDrawable() instanceof CircularProgressDrawable) {
                            return;
                        }
    
                        // The selection is stored before the view check below. endTransition
                        // clears it later.
                        WatchFaceAdapter.this.selectedHolder = this;
                        WatchFaceAdapter.this.selectedItem = (JSONObject) WatchFaceAdapter.this.getItem(this.getBindingAdapterPosition());
                        
                        WatchFaceListFragment fragment = WatchFaceAdapter.this.fragmentRef.get();
                        if(fragment.getView() == null || fragment.adapter.selectedHolder == null) {
                            return;
                        }

                        if(fragment.binding != null) {
                            fragment.binding.cancelButton.setVisibility(View.VISIBLE);
                            fragment.mainFragment().disableInput();
                        }

                        MaterialCardView card = fragment.adapter.selectedHolder.binding.card;

                        fragment.binding.swipeRefresh.setEnabled(false);
                        // mutate() lets the detail image change its drawable state without
                        // affecting the drawable shown in the row.
                        fragment.binding.previewImage.setImageDrawable(fragment.adapter.selectedHolder.binding.icon.getDrawable().mutate());
                        fragment.binding.actionLayout.setVisibility(View.VISIBLE);
                        fragment.binding.progressLayout.setVisibility(View.INVISIBLE);
                        fragment.binding.rewardButton.setVisibility(View.INVISIBLE);

                        Set<String> favoriteIDs = fragment.getPreferences().getStringSet("pref_key_watch_face_favorites", null);
                        if(favoriteIDs != null) {
                            String selectedItemId = fragment.adapter.selectedItem.optString("id", null);
                            if(selectedItemId != null) {
                                fragment.binding.favoriteButton.setChecked(favoriteIDs.contains(selectedItemId));
                            } else {
                                fragment.binding.favoriteButton.setChecked(false);
                            }
                        }

                        // The card is made invisible before the delayed transition begins and
                        // visible after it, so the transform sees a change to animate from the row
                        // card.
                        fragment.binding.detailCard.setVisibility(View.INVISIBLE);

                        if(fragment.adapter.selectedHolder.getBindingAdapterPosition() > -1) {
                            try {
                                MaterialContainerTransform p = new MaterialContainerTransform();
                                p.setDuration(fragment.getResources().getInteger(android.R.integer.config_longAnimTime));
                                p.setStartView(card);
                                p.setEndView(fragment.binding.detailCard);
                                p.addTarget(fragment.binding.detailCard);
                                p.setDrawingViewId(R.id.watch_face_root);
                                TransitionManager.beginDelayedTransition(fragment.binding.rootLayout, p);
                            } catch(Exception e) {
                                AppContainer.getComponent().logError("WatchFaceListFragment.startTransition() ", e);
                            }
                        }
                        fragment.binding.detailCard.setVisibility(View.VISIBLE);
                        // The row card stays hidden while its contents are shown in the detail
                        // card. endTransition makes it visible again.
                        fragment.adapter.selectedHolder.itemView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    
        public class AdViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public ViewGroup adContainer;
        
            public AdViewHolder(View view) {
                super(view);

                this.adContainer = view.findViewById(R.id.native_ad_stub);

                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) this.adContainer.getLayoutParams();
                int value = (int) WatchFaceAdapter.this.fragmentRef.get().getResources().getDimension(R.dimen.margin);
                // Margins are applied on the left, top and right only. The bottom margin is 0.
                marginParams.setMargins(value, value, value, 0);
                this.adContainer.setLayoutParams(marginParams);
            }
        }

    }
    
    public static class FirmwareResultReceiver extends BroadcastReceiver {
        public final WeakReference<WatchFaceListFragment> fragmentRef;
    
        public FirmwareResultReceiver(WatchFaceListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }
    
        @Override
        public void onReceive(Context context, Intent intent) {
            // When a firmware result arrives and the view exists, the index is requested. It is
            // forced, dropping the cache, when the swipe layout's flag is set, and throttled
            // otherwise. The receiver then stays registered.
            if(intent.getAction().equals("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT")) {
                if(intent.getStringExtra("hu.selronia.tibowa.extra.READ_FIRMWARE_RESULT") != null) {
                    if(fragmentRef.get() != null) {
                        if(fragmentRef.get().binding != null) {
                            if(fragmentRef.get().binding.swipeRefresh.isRefreshing()) {
                                requestIndex(fragmentRef.get(), false);
                            } else {
                                requestIndex(fragmentRef.get(), true);
                            }
        
                            return;
                        } else {
                            if(fragmentRef.get().binding != null && fragmentRef.get().binding.swipeRefresh.isRefreshing()) {
                                fragmentRef.get().binding.swipeRefresh.setRefreshing(false);
                            }
                        }
                    }
                }

                // In every other case, the receiver unregisters itself and the selection is
                // refreshed.
                if(fragmentRef.get().firmwareReceiver != null) {
                    fragmentRef.get().getContext().unregisterReceiver(fragmentRef.get().firmwareReceiver);
                    fragmentRef.get().firmwareReceiver = null;
                }

                fragmentRef.get().refreshSelection();
            }
        }
    }
}
