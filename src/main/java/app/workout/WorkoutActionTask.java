/*
 * Runs one of several small jobs chosen by a type code: updating a workout sample row, replacing a
 * city's weather entry, re-sending a color picker's current color, or placing a brightness
 * slider's selector. Types 0 and 2 write through the health DAO inside transactions, and type 3
 * and all other values work on view objects passed as the target.
 */
package app.workout;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.skydoves.colorpickerview.ColorPickerAccess;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.preference.ColorPickerPreferenceManager;
import com.skydoves.colorpickerview.sliders.SliderAccess;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import app.di.ServiceLocator;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.WeatherEntry;
import hu.selronia.tibowa.db.WorkoutValueEntity;

public final class WorkoutActionTask implements Runnable {
    public final int type;
    /**
     * The target's runtime type must match the type code, since each branch casts it without a
     * check.
     */
    public final Object target;

    public WorkoutActionTask(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                WorkoutValueEntity entity = (WorkoutValueEntity) obj;
                AppDatabase database = ServiceLocator.get().getDatabase();
                HealthDao healthDao = database.getHealthDao();
                // The update adapter takes an array, so the single entity is wrapped in a
                // one-element array.
                WorkoutValueEntity[] entities = new WorkoutValueEntity[]{entity};
                RoomDatabase database1 = healthDao.database;
                database1.assertNotSuspendingTransaction();
                database1.beginTransaction();
                try {
                    healthDao.updateAdapter8.handleMultiple(entities);
                    database1.setTransactionSuccessful();
                } finally {
                    database1.endTransaction();
                }
                break;
            // case 1 (datatransport WorkInitializer internals, a role no app code creates): moved to WorkoutActionTaskLibraryRoles.
            // The old weather rows for the city are deleted and the new entry is inserted in two
            // separate transactions. If the insert fails, the deletion stays committed.
            case 2:
                WeatherEntry entry = (WeatherEntry) obj;
                // The city id is read first because it keys the deletion of the old rows.
                long cityId = entry.cityId;
                AppDatabase weatherDatabase = ServiceLocator.get().getDatabase();
                HealthDao weatherDao = weatherDatabase.getHealthDao();
                RoomDatabase weatherRoomDatabase = weatherDao.database;
                weatherRoomDatabase.beginTransaction();
                try {
                    HealthDao.runDayRangeStatement(weatherDao, cityId);
                    weatherRoomDatabase.setTransactionSuccessful();
                } finally {
                    weatherRoomDatabase.endTransaction();
                }
                AppDatabase cityDatabase = ServiceLocator.get().getDatabase();
                HealthDao cityDao = cityDatabase.getHealthDao();
                RoomDatabase cityRoomDatabase = cityDao.database;
                cityRoomDatabase.assertNotSuspendingTransaction();
                cityRoomDatabase.beginTransaction();
                try {
                    cityDao.insertionAdapter6.insertAndReturnId(entry);
                    cityRoomDatabase.setTransactionSuccessful();
                } finally {
                    cityRoomDatabase.endTransaction();
                }
                break;
            case 3:
                ColorPickerView view = (ColorPickerView) obj;
                // The current color goes to the listeners with the second argument set to true,
                // then the flag view is moved to the selected point.
                view.fireColorListener(view.getColor(), true);
                ColorPickerAccess.notifyToFlagView(view, view.getSelectedPoint());
                break;
            default:
                BrightnessSlideBar slider = (BrightnessSlideBar) obj;
                // Right-most selector x that keeps the selector inside the bar: a 300 px bar with
                // a 40 px selector gives 260.
                int validPosition = slider.getWidth() - SliderAccess.selector(slider).getWidth();
                // With a preference name the saved position is restored, with validPosition as the
                // default when none is stored; without one the selector is placed at that right
                // end.
                if (slider.getPreferenceName() != null) {
                    Context context = slider.getContext();
                    ColorPickerPreferenceManager sessionSettings = ColorPickerPreferenceManager.getInstance(context);
                    int getValue = sessionSettings.getBrightnessSliderPosition(slider.getPreferenceName(), validPosition);
                    // The stored value is shifted by half the selector size: a saved 100 with size
                    // 40 calls updateSelectorX(120).
                    slider.updateSelectorX(getValue + (SliderAccess.selectorSize(slider) / 2));
                } else {
                    SliderAccess.selector(slider).setX((float) validPosition);
                }
                break;
        }
    }
}
