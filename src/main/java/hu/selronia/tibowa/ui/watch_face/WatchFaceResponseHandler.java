/*
 * Receives Volley results for the watch face list screen, with the mode deciding which request an
 * instance serves. A mode-1 success caches the watch face index JSON. Any other success treats the
 * payload as watch face bytes, validates them and, unless the daily upload limit applies, writes
 * them to a temp file and starts an upload through a ReceiverHolder. Errors in mode 0 (index),
 * mode 2 (watch face download) and any other mode (firmware) are logged and put the refresh or
 * action UI back.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

import app.watch.StringCodec;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.RewardAdDialogFragment;
import app.binding.FragmentWatchFaceBinding;
import core.AppContainer;
import app.watch.AppConstants;
import app.watch.FirmwareServiceHelper;
import app.watch.MetricsCalculator;
import app.watch.ReceiverHolder;
import app.watch.UpdateType;

import com.android.volley.VolleyError;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class WatchFaceResponseHandler implements lptd.Aux_2, lptd.aUx_2 {

    /**
     * Chooses the branch in both callbacks, and the same value can mean different requests in
     * each: mode 0 is the index error in final_ but a byte payload in const_.
     */
    public final int mode;
    public final WatchFaceListFragment fragment;

    public WatchFaceResponseHandler(WatchFaceListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void const_(Object object) {
        switch (this.mode) {
            case 1: {
                JSONObject response = (JSONObject) object;
                WatchFaceListFragment this_ = this.fragment;
                // The response is cached only while the fragment is at least STARTED; a reply
                // arriving after the fragment stops is dropped, but the spinner and selection
                // below are still updated.
                if (response != null && ((LifecycleRegistry) this_.getLifecycle()).getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    try {
                        // More than 3 entries counts as a usable index: a list of 4 is saved,
                        // while a list of 3 or fewer removes the cached copy.
                        if (response.getJSONArray("list").length() > 3) {
                            this_.getPreferences().edit().putString("pref_key_watch_face_json", response.toString()).apply();
                        } else {
                            this_.getPreferences().edit().remove("pref_key_watch_face_json").apply();
                        }
                    }
                    catch (JSONException e) {
                        // A missing or malformed list is logged and leaves the cached copy
                        // untouched.
                        AppContainer.ServiceLocator.getComponent().logError("downloadIndex.onResponse()", e);
                    }
                }
                SwipeRefreshLayout refreshLayout = this_.binding.swipeRefresh;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Runs on every outcome of this branch, cached or not.
                this_.refreshSelection();
                return;
            }
            default: {
                byte[] bytes = (byte[]) object;
                MetricsCalculator metricsCalculator = AppContainer.getComponent().getSettingsViewModel().getMetricsCalculator();
                UpdateType updateType = UpdateType.WATCH_FACE;
                // The bytes are checked as a watch face update before anything else; a rejected
                // payload shows a short message and ends the transition.
                boolean valid = metricsCalculator.handleUpdate(updateType, bytes);
                WatchFaceListFragment this_ = this.fragment;
                if (!valid) {
                    com.bumptech.glide.PRn.D(this_.getView(), 2132017682, 0).switch_();
                    this_.endTransition(true);
                } else {
                    String uniquePreviewImage;
                    // The previous uploader is released before this path can create a new one, so
                    // this path holds only one uploader at a time.
                    if (this_.uploader != null) {
                        this_.uploader.release(this_, true);
                        this_.uploader = null;
                    }
                    // The upload only goes ahead while the fragment is attached, with a live view
                    // and binding and its state not yet saved, since showing a dialog after the
                    // state is saved makes the fragment manager throw IllegalStateException.
                    if (this_.getView() != null && this_.isAdded() && !this_.isRemoving() && this_.binding != null && !this_.isStateSaved()) {
                        long timestamp = this_.getAdConfig().getLong("pref_watch_face_upload_last_time", 0L);
                        // A stored time of 0 means no earlier upload, so the limit check is
                        // skipped.
                        if (timestamp != 0L) {
                            if (!this_.getAdConfig().isBatteryWarnEnabled()) {
                                Instant instant = Instant.ofEpochMilli(((WatchFaceMainFragment) this_.getParentFragment()).lastIndexTime());
                                // Both times are cut to whole UTC days: for example 90,000,000 ms
                                // and 100,000,000 ms both truncate to 86,400,000, so they count as
                                // the same day.
                                ChronoUnit unit = ChronoUnit.DAYS;
                                // Only one upload per day unless credits are left
                                if (instant.truncatedTo(unit).equals(Instant.ofEpochMilli(timestamp).truncatedTo(unit)) && this_.getAdConfig().getFreeUploadsLeft() <= 0) {
                                    // When the limit applies, the action and progress areas are
                                    // hidden and the reward button is shown instead, then the
                                    // method returns without uploading.
                                    FragmentWatchFaceBinding binding = this_.binding;
                                    if (binding != null) {
                                        binding.actionLayout.setVisibility(View.INVISIBLE);
                                        this_.binding.progressLayout.setVisibility(View.INVISIBLE);
                                        this_.binding.rewardButton.setEnabled(true);
                                        this_.binding.rewardButton.setVisibility(View.VISIBLE);
                                    }
                                    // Any failure while showing the message is swallowed, so the
                                    // reward dialog below still appears.
                                    try {
                                        int identifier = this_.getResources().getIdentifier(StringCodec.decode("", new byte[]{}), "string", this_.getContext().getPackageName());
                                        com.bumptech.glide.PRn.I(this_.getView(), this_, identifier).switch_();
                                    } catch (Exception ignored) {}

                                    // The dialog is shown only when none is already showing, which
                                    // avoids stacked copies on repeated results.
                                    if (RewardAdDialogFragment.isNotShowing(this_.getParentFragmentManager())) {
                                        RewardAdDialogFragment.newInstance(this_).showDialog(this_.getParentFragmentManager());
                                    }
                                    return;
                                }
                            }
                        }
                        // The validated bytes are written to a temp file whose path is handed to
                        // the new uploader.
                        uniquePreviewImage = FirmwareServiceHelper.writeTempFile(this_.getContext(), bytes);
                        JSONObject selectionJson = this_.adapter.selectedItem;
                        // With a selected item, the value read from it is stored, or the stored
                        // one is cleared when the item has none; with no selection the stored
                        // value is left as it is.
                        if (selectionJson != null) {
                            String uploadId = selectionJson.optString("", null);
                            if (uploadId != null) {
                                this_.getAdConfig().putString("pref_watch_face_upload_id", uploadId);
                            } else {
                                this_.getAdConfig().remove("pref_watch_face_upload_id");
                            }
                        }
                        // The new holder is kept in uploader so that the next valid payload
                        // releases it first.
                        this_.uploader = new ReceiverHolder(this_, updateType, ((WatchFaceMainFragment) this_.getParentFragment()).lastIndexTime(), uniquePreviewImage);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void final_(VolleyError volleyError) {
        switch (this.mode) {
            case 0: {
                AppContainer.ServiceLocator.getComponent().logError("downloadIndex.onErrorResponse()", volleyError);
                WatchFaceListFragment this_ = this.fragment;
                com.android.volley.NetworkResponse networkResponse;
                // Cache headers are parsed only when the network is up and the error carried an
                // HTTP response, so an offline failure leaves the stored index time unchanged.
                if (AppConstants.isNetworkAvailable(this_.requireActivity()) && (networkResponse = volleyError.networkResponse) != null) {
                    try {
                        com.android.volley.Cache.Entry cacheEntry = com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(networkResponse);
                        if (cacheEntry != null && this_.getPreferences() != null) {
                            this_.getPreferences().edit().putLong("pref_key_watch_face_index_last_time", cacheEntry.serverDate).apply();
                        }
                    }
                    catch (Exception exception) {
                        AppContainer.ServiceLocator.getComponent().logError("downloadIndex.onErrorResponse()", exception);
                    }
                }
                // Unlike the success branch, this one checks binding first, so an error arriving
                // after the view is gone skips the spinner.
                if (this_.binding != null && this_.binding.swipeRefresh.isRefreshing()) {
                    this_.binding.swipeRefresh.setRefreshing(false);
                }
                this_.refreshSelection();
            }
            break;
            case 2: {
                AppContainer.ServiceLocator.getComponent().logError("downloadWatchFace.onErrorResponse()", volleyError);
                WatchFaceListFragment this_ = this.fragment;
                AppConstants.isNetworkAvailable(this_.requireActivity());
                SwipeRefreshLayout refreshLayout = this_.binding.swipeRefresh;
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                this_.refreshSelection();
            }
            break;
            default: {
                AppContainer.ServiceLocator.getComponent().logError("downloadFirmware.onErrorResponse()", volleyError);
                WatchFaceListFragment this_ = this.fragment;
                AppConstants.isNetworkAvailable(this_.requireActivity());
                // The action area is shown again and the progress area hidden, but only while the
                // binding still exists.
                if (this_.binding != null) {
                    this_.binding.actionLayout.setVisibility(View.VISIBLE);
                    this_.binding.progressLayout.setVisibility(View.INVISIBLE);
                }
            }
            break;
        }
    }
}
