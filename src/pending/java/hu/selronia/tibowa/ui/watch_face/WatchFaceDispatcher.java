package hu.selronia.tibowa.ui.watch_face;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.RectF;
import android.location.Location;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.chart.paint.TextHelper;
import app.dispatch.SwitchDispatcher;
import app.stats.DispatchRunnable;
import app.watch.AppConstants;
import app.watch.DataType;
import app.watch.ReceiverHolder;
import app.weather.RefreshFragment;
import app.workout.WorkoutMainTask;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.DbHolder;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;
import hu.selronia.tibowa.ui.workout.WorkoutMainFragment;
import hu.selronia.tibowa.weather.WeatherIntentService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class WatchFaceDispatcher
        implements SwipeRefreshLayout.OnRefreshListener, m.auX_2, OnCompleteListener, lpt8.Prn, j.auX_2 {

    public final int mode;
    public final Object owner;

    public WatchFaceDispatcher(Object obj, int mode) {
        this.mode = mode;
        this.owner = obj;
    }

    @Override
    public final void catch_(ui.tabs.PRN_2 fragment, int position) {
        WatchFaceMainFragment this_ = (WatchFaceMainFragment) this.owner;
        switch (position) {
            case 0:
                fragment.catch_(2132018381);
                this_.pagerAdapter.seventhFragmentRef = new WeakReference(fragment);
                return;
            case 1:
                fragment.catch_(2132018379);
                this_.pagerAdapter.eighthFragmentRef = new WeakReference(fragment);
                return;
            case 2:
                fragment.catch_(2132018380);
                this_.pagerAdapter.fourthFragmentRef = new WeakReference(fragment);
                return;
            case 3:
                fragment.catch_(2132017736);
                this_.pagerAdapter.fifthFragmentRef = new WeakReference(fragment);
                return;
            default:
                return;
        }
    }

    @Override
    public final j.PRn class_(j.PRn size) {
        RectF rect;
        if (size instanceof j.aUx_2)
            return size;
        rect = (RectF) this.owner;
        return new j.aUx_2(size.catch_(rect) / Math.min(rect.width(), rect.height()));
    }

    @Override
    public final Object execute() {
        switch (this.mode) {
            case 6: {
                LPT7.AUX_2 eventStore = (LPT7.AUX_2) (LPT7.PRn) this.owner;
                int initialValue = LPt7.Prn.native_;
                DbHolder dbHolder = new DbHolder(3);
                HashMap metricsMap = new HashMap<>();
                SQLiteDatabase database = eventStore.catch_();
                database.beginTransaction();
                LPt7.Prn metrics;
                try {
                    metrics = (LPt7.Prn) LPT7.AUX_2.while_(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            new String[0]), new LPT7.Aux_2(eventStore, metricsMap, dbHolder, 2));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return metrics;
            }
            case 7: {
                LPT7.AUX_2 eventStore = (LPT7.AUX_2) (LPT7.prN_2) this.owner;
                long threshold = eventStore.do__2.catch_() - eventStore.for_.final_;
                SQLiteDatabase database = eventStore.catch_();
                database.beginTransaction();
                int deleted;
                try {
                    String[] args = {String.valueOf(threshold)};
                    LPT7.AUX_2.while_(database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args), new Com5.prN_2(eventStore, 1));
                    deleted = database.delete("events", "timestamp_ms < ?", args);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return deleted;
            }
            case 8: {
                LPT7.AUX_2 eventStore = (LPT7.AUX_2) ((lPT7.aux) this.owner).switch_;
                SQLiteDatabase database = eventStore.catch_();
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                            + eventStore.do__2.catch_()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                lPT7.aUx_2 initializer = (lPT7.aUx_2) this.owner;
                for (lpt7.Aux_2 transportContext : (Iterable<lpt7.Aux_2>) ((LPT7.AUX_2) initializer.class_).const_(new SwitchDispatcher(11))) {
                    initializer.const_.catch_(transportContext, 1, false);
                }
                return null;
            }
        }
    }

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
                location = networkLocation;
            } else {
                location = gpsLocation;
            }
        }
        Location bestLocation;
        if (task.getException() != null || task.getResult() == null) {
            bestLocation = location;
        } else {
            Location taskLocation = (Location) task.getResult();
            bestLocation = location;
            if (taskLocation != null && (location == null || taskLocation.getElapsedRealtimeNanos() >= location.getElapsedRealtimeNanos())) {
                bestLocation = taskLocation;
            }
        }
        fragment.onLocationReceived(bestLocation);
    }

    @Override
    public final void onRefresh() {
        switch (this.mode) {
            case 0: {
                WatchFaceDetailFragment detailFragment = (WatchFaceDetailFragment) this.owner;
                detailFragment.adapter.refresh();
                return;
            }
            case 1: {
                WatchFaceListFragment listFragment = (WatchFaceListFragment) this.owner;
                if (listFragment.firmwareReceiver == null) {
                    listFragment.firmwareReceiver = new ReceiverHolder(listFragment);
                    COM2.Aux_2.registerReceiver(listFragment.getContext(), listFragment.firmwareReceiver, new IntentFilter("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT"), 4);
                }
                MiBandIntentService.readFirmware(listFragment.getContext());
                return;
            }
            case 3: {
                RefreshFragment rf = (RefreshFragment) this.owner;
                if (rf.getSettings().isWeatherEnabled() && rf.getSettings().getWeatherLocation() != null) {
                    if (COM2.Aux_2.checkSelfPermission(rf.getActivity(), "android.permission.ACCESS_COARSE_LOCATION") != 0 && COM2.Aux_2.checkSelfPermission(rf.getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                        rf.binding.refreshLayout.setRefreshing(false);
                        rf.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1);
                    } else if (AppConstants.isNetworkAvailable(rf.getActivity())) {
                        Context context = rf.getContext();
                        rf.getSettings();
                        if (AppConstants.canStartForegroundService(context)) {
                            Intent intent = new Intent(context, WeatherIntentService.class);
                            intent.setAction("hu.selronia.tibowa.action.WEATHER_CITY_ID");
                            intent.putExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false);
                            COM2.Aux_2.startForegroundService(context, intent);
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
                wmf.binding.refreshLayout.setRefreshing(false);
                if (AppConstants.checkNetworkAndNotify(wmf.requireActivity(), null) && TextHelper.Utils.isReady()) {
                    com.bumptech.glide.prN_2.this_(wmf.getActivity(), true);
                    if (wmf.binding != null) {
                        wmf.binding.appBar.return_(true, true, true);
                        wmf.binding.appBar.postDelayed(new WorkoutMainTask(wmf, 1), wmf.getResources().getInteger(android.R.integer.config_shortAnimTime));
                    }
                    if (wmf.dataReceiver != null) {
                        wmf.dataReceiver.unregister(wmf, true);
                        wmf.dataReceiver = null;
                    }
                    wmf.dataReceiver = new ReceiverHolder(wmf, DataType.WORKOUT);
                }
                return;
            }
        }
    }
}
