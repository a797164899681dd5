/*
 * Routes several unrelated UI and framework callbacks through one class: the constructor stores an
 * owner object and a mode, and each callback casts the owner to the type it expects, so an
 * instance must only be registered for the callback that matches its owner. As a tab strategy it
 * titles four pager tabs. As a corner operator it turns absolute corner sizes into sizes relative
 * to a rectangle. As a location task listener it picks the freshest fix for the weather screen. As
 * a swipe-refresh listener the mode picks which screen refreshes: watch face detail, firmware
 * read, weather or workout sync.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.RectF;
import android.location.Location;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chart.paint.Utils;
import app.dispatch.SwitchDispatcher;
import app.stats.DispatchRunnable;
import app.watch.AppConstants;
import app.watch.DataType;
import app.watch.PreferenceStore;
import app.watch.ReceiverHolder;
import app.weather.RefreshFragment;
import app.workout.WorkoutMainTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.DbHolder;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;
import hu.selronia.tibowa.ui.workout.WorkoutMainFragment;
import hu.selronia.tibowa.weather.WeatherIntentService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class WatchFaceDispatcher
        implements SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy, OnCompleteListener, lpt8.Prn, ShapeAppearanceModel.CornerSizeUnaryOperator {

    /**
     * Selects the branch in onRefresh and execute; the tab, corner and location callbacks ignore
     * it.
     */
    public final int mode;
    /**
     * Each callback casts this to a different type: the main fragment for tabs, a RectF for
     * corners, a DispatchRunnable for location, and a mode-specific fragment for refresh. A
     * mismatch throws ClassCastException.
     */
    public final Object owner;

    public WatchFaceDispatcher(Object obj, int mode) {
        this.mode = mode;
        this.owner = obj;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab fragment, int position) {
        // Positions 0 to 3 get a string-resource title, and the tab is kept by weak reference in
        // the owning fragment's pager adapter, so the adapter can reach it later without keeping
        // it alive. Any other position stays untitled and unrecorded.
        WatchFaceMainFragment this_ = (WatchFaceMainFragment) this.owner;
        switch (position) {
            case 0:
                fragment.setText(2132018381);
                this_.pagerAdapter.seventhFragmentRef = new WeakReference(fragment);
                return;
            case 1:
                fragment.setText(2132018379);
                this_.pagerAdapter.eighthFragmentRef = new WeakReference(fragment);
                return;
            case 2:
                fragment.setText(2132018380);
                this_.pagerAdapter.fourthFragmentRef = new WeakReference(fragment);
                return;
            case 3:
                fragment.setText(2132017736);
                this_.pagerAdapter.fifthFragmentRef = new WeakReference(fragment);
                return;
            default:
                return;
        }
    }

    /**
     * Relative sizes pass through unchanged. An absolute size is divided by the shorter side of
     * the owner rectangle, e.g. 20 px on a 200 x 100 rect becomes 20 / 100 = 0.2. A rect with a
     * zero side makes the float division yield infinity or NaN.
     */
    @Override
    public final CornerSize apply(CornerSize size) {
        RectF rect;
        if (size instanceof RelativeCornerSize)
            return size;
        rect = (RectF) this.owner;
        return new RelativeCornerSize(size.getCornerSize(rect) / Math.min(rect.width(), rect.height()));
    }

    @Override
    public final Object execute() {
        switch (this.mode) {
            // execute (DataTransport event-store work units; kinds 6, 7, 8, other): moved to WatchFaceDispatcherLibraryRoles.java.
            default:
                return null;
        }
    }

    /**
     * Runs once the location task finishes, whether it succeeded or failed. The weather fragment
     * is flagged as having received a location before any fix is chosen, and weather is refreshed
     * on every path.
     */
    @Override
    public final void onComplete(Task task) {
        WeatherMainFragment fragment;
        Location location;
        DispatchRunnable this_ = (DispatchRunnable) this.owner;
        fragment = (WeatherMainFragment) this_.owner;
        fragment.locationReceived = true;
        location = null;
        if (fragment.locationManager != null) {
            Location gpsLocation;
            Location networkLocation;
            gpsLocation = fragment.locationManager.getLastKnownLocation("gps");
            networkLocation = fragment.locationManager.getLastKnownLocation("network");
            // Prefer the more recent of the last known GPS and network fixes
            if ((gpsLocation != null ? gpsLocation.getElapsedRealtimeNanos() : 0L) < (networkLocation != null ? networkLocation.getElapsedRealtimeNanos() : 0L)) {
                // A missing fix counts as 0 ns, so any present fix beats it; on a tie the GPS fix
                // is kept.
                location = networkLocation;
            } else {
                location = gpsLocation;
            }
        }
        Location bestLocation;
        // getResult throws on a failed task, so the exception is checked first; in that case the
        // last-known fix stands.
        if (task.getException() != null || task.getResult() == null) {
            bestLocation = location;
        } else {
            Location taskLocation = (Location) task.getResult();
            bestLocation = location;
            // The task fix replaces the last-known one when it is at least as recent, e.g. task at
            // 7 s against network at 7 s picks the task fix, while a task fix at 6 s keeps the
            // network fix.
            if (taskLocation != null && (location == null || taskLocation.getElapsedRealtimeNanos() >= location.getElapsedRealtimeNanos())) {
                bestLocation = taskLocation;
            }
        }
        // The location is null when there is no location manager and the task gave nothing.
        fragment.refreshWeather(bestLocation);
    }

    @Override
    public final void onRefresh() {
        // Mode picks the screen whose pull-to-refresh this is; mode 2 and any mode other than 0, 1
        // and 3 fall to the workout branch.
        switch (this.mode) {
            case 0: {
                WatchFaceDetailFragment detailFragment = (WatchFaceDetailFragment) this.owner;
                detailFragment.adapter.refresh();
                return;
            }
            case 1: {
                WatchFaceListFragment listFragment = (WatchFaceListFragment) this.owner;
                // The receiver is created and registered only on the first refresh, so repeated
                // pulls reuse it instead of registering duplicates.
                if (listFragment.firmwareReceiver == null) {
                    listFragment.firmwareReceiver = new WatchFaceListFragment.FirmwareResultReceiver(listFragment);
                    // Flag 4 is ContextCompat.RECEIVER_NOT_EXPORTED, so only broadcasts from this
                    // app reach the receiver.
                    ContextCompat.registerReceiver(listFragment.getContext(), listFragment.firmwareReceiver, new IntentFilter("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT"), 4);
                }
                // The reply arrives later through the READ_FIRMWARE_RESULT broadcast that the
                // receiver above listens for.
                MiBandIntentService.readFirmware(listFragment.getContext());
                return;
            }
            case 3: {
                RefreshFragment rf = (RefreshFragment) this.owner;
                // The weather refresh proceeds only when weather is enabled and the background
                // location preference is on; otherwise the spinner is just stopped.
                if (rf.getAdConfig().isWeatherEnabled() && rf.getAdConfig().getBoolean(PreferenceStore.KEY_WEATHER_BACKGROUND_LOCATION, false)) {
                    // A result of 0 is PERMISSION_GRANTED. Permissions are requested only when
                    // neither coarse nor fine is granted, and the spinner is stopped because no
                    // refresh starts while the request is pending.
                    if (ContextCompat.checkSelfPermission(rf.getActivity(), "android.permission.ACCESS_COARSE_LOCATION") != 0 && ContextCompat.checkSelfPermission(rf.getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                        rf.binding.refreshLayout.setRefreshing(false);
                        rf.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1);
                    } else if (AppConstants.isNetworkAvailable(rf.getActivity())) {
                        Context context = rf.getContext();
                        rf.getAdConfig();
                        // The service is started only when the platform check allows a foreground
                        // service; this branch does not stop the spinner.
                        if (AppConstants.canStartForegroundService(context)) {
                            Intent intent = new Intent(context, WeatherIntentService.class);
                            intent.setAction("hu.selronia.tibowa.action.WEATHER_CITY_ID");
                            intent.putExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false);
                            ContextCompat.startForegroundService(context, intent);
                        }
                    } else {
                        rf.binding.refreshLayout.setRefreshing(false);
                    }
                } else {
                    rf.binding.refreshLayout.setRefreshing(false);
                }
                return;
            }
            default: {
                WorkoutMainFragment wmf = (WorkoutMainFragment) this.owner;
                // The workout spinner is stopped up front, whether or not a sync actually starts.
                wmf.binding.refreshLayout.setRefreshing(false);
                if (AppConstants.canStartSync(wmf.requireActivity(), null) && Utils.isReady()) {
                    com.bumptech.glide.prN_2.this_(wmf.getActivity(), true);
                    if (wmf.binding != null) {
                        wmf.binding.appBar.setExpanded(true, true);
                        // The task is delayed by the platform's short animation time, giving the
                        // app bar expansion started just above time to play.
                        wmf.binding.appBar.postDelayed(new WorkoutMainTask(wmf, 1), wmf.getResources().getInteger(android.R.integer.config_shortAnimTime));
                    }
                    // Any previous holder is released and cleared before a new one is made, so
                    // this path holds at most one ReceiverHolder at a time.
                    if (wmf.listener != null) {
                        wmf.listener.release(wmf, true);
                        wmf.listener = null;
                    }
                    wmf.listener = new ReceiverHolder(wmf, DataType.WORKOUT);
                }
                return;
            }
        }
    }
}
