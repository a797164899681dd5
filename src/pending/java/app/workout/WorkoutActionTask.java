package app.workout;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.room.RoomDatabase;

import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import app.async.AsyncDispatcher;
import app.colorpicker.SessionSettings;
import app.concurrent.TaskQueue;
import app.di.ServiceLocator;
import app.watch.AppComponent;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WeatherEntry;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.ui.watch_face.WatchFaceDispatcher;

/**
 * A single Runnable that carries several background jobs, chosen by type. The target object is
 * cast to the type each case expects.
 */
public final class WorkoutActionTask implements Runnable {
    public final int type;
    public final Object target;

    public WorkoutActionTask(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            // Deletes a single workout value inside a transaction. Any failure ends the
            // transaction without committing it.
            case 0:
                WorkoutValueEntity entity = (WorkoutValueEntity) obj;
                AppDatabase database = ((AppComponent) ServiceLocator.get()).getAppDatabase();
                HealthDao healthDao = database.getHealthDao();
                WorkoutValueEntity[] entities = new WorkoutValueEntity[]{entity};
                RoomDatabase database1 = healthDao.database;
                database1.assertNotSuspendingTransaction();
                database1.beginTransaction();
                try {
                    healthDao.workoutValueDeleter.handleMultiple(entities);
                    database1.setTransactionSuccessful();
                } finally {
                    database1.endTransaction();
                }
                break;
            // Hands the work on to the dispatcher's own task queue instead of running it here.
            case 1:
                AsyncDispatcher async = (AsyncDispatcher) obj;
                async.getClass();
                WatchFaceDispatcher task = new WatchFaceDispatcher(async, 9);
                ((TaskQueue) async.runner).post(task);
                break;
            // The old weather rows for the city are deleted and the new entry is inserted in two
            // separate transactions. If the insert fails, the deletion stays committed.
            case 2:
                WeatherEntry entry = (WeatherEntry) obj;
                long cityId = entry.cityId;
                AppDatabase weatherDatabase = ((AppComponent) ServiceLocator.get()).getAppDatabase();
                HealthDao weatherDao = weatherDatabase.getHealthDao();
                RoomDatabase weatherRoomDatabase = weatherDao.database;
                weatherRoomDatabase.beginTransaction();
                try {
                    HealthDao.deleteOlderThan(weatherDao, cityId);
                    weatherRoomDatabase.setTransactionSuccessful();
                } finally {
                    weatherRoomDatabase.endTransaction();
                }
                AppDatabase cityDatabase = ((AppComponent) ServiceLocator.get()).getAppDatabase();
                HealthDao cityDao = cityDatabase.getHealthDao();
                RoomDatabase cityRoomDatabase = cityDao.database;
                cityRoomDatabase.assertNotSuspendingTransaction();
                cityRoomDatabase.beginTransaction();
                try {
                    cityDao.weatherEntryInserter.insertAndReturnId(entry);
                    cityRoomDatabase.setTransactionSuccessful();
                } finally {
                    cityRoomDatabase.endTransaction();
                }
                break;
            // Re-applies the current color and the selector state, for use after layout.
            case 3:
                ColorPickerView view = (ColorPickerView) obj;
                view.class_(view.getColor());
                view.public_(view.if__2);
                break;
            default:
                BrightnessSlideBar slider = (BrightnessSlideBar) obj;
                // The rightmost position the selector can take inside the bar.
                int validPosition = slider.getWidth() - slider.this_.getWidth();
                if (slider.getPreferenceName() != null) {
                    Context context = slider.getContext();
                    if (SessionSettings.instance == null) {
                        SessionSettings.instance = new SessionSettings(context);
                    }
                    SessionSettings sessionSettings = SessionSettings.instance;
                    // The saved position falls back to the rightmost position. Half the selector
                    // size is added, which moves the saved left edge to the selector's center.
                    int getValue = ((SharedPreferences) sessionSettings.preferences).getInt(slider.getPreferenceName() + "_SLIDER_BRIGHTNESS", validPosition);
                    slider.return_(getValue + (slider.getSelectorSize() / 2));
                } else {
                    slider.this_.setX((float) validPosition);
                }
                break;
        }
    }
}
