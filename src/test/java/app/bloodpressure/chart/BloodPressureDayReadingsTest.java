/*
 * Checks HealthDao's one-day blood-pressure query against an in-memory Room database. Four
 * readings are inserted: three share one day value and one has the next day value. The result must
 * hold only those three, ordered by time, with each reading's two values in the right fields.
 */
package app.bloodpressure.chart;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.PreferenceDatabase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The blood-pressure details screen lists one day's readings as HealthDao gives them: the readings
 * stored for that day only, oldest first, each with its systolic and diastolic values. (The app's
 * database class is not in the build yet, so a Room database of the app hosts the table, created
 * as the app's migration creates it.)
 */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureDayReadingsTest {

    @Test
    public void dayReadingsAreThatDaysRowsOldestFirst() {
        // allowMainThreadQueries lets the DAO calls run on the test thread; without it Room
        // refuses queries made on the main thread.
        PreferenceDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PreferenceDatabase.class)
                .allowMainThreadQueries().build();
        // The table is created with raw SQL before the DAO is used. The entity constructor
        // arguments below follow the same column order: time, year, week, month, day, hour,
        // minute, systolic, diastolic, synchronized.
        db.getOpenHelper().getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS `hh_blood_pressure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `year` INTEGER NOT NULL, `week` INTEGER NOT NULL, `month` INTEGER NOT NULL, `day` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `value_systolic` INTEGER NOT NULL, `value_diastolic` INTEGER NOT NULL, `_synchronized` INTEGER NOT NULL)");
        HealthDao dao = new HealthDao(db);
        // Rows are inserted out of time order (3000, 1000, 5000, 2000), so the ordering of the
        // result is really tested. The 5000 row has day value 6 and must be left out.
        dao.insertList10(Arrays.asList(
                new BloodPressureEntity(3000L, 2026, 10, 3, 5, 18, 0, 131, 85, false),
                new BloodPressureEntity(1000L, 2026, 10, 3, 5, 8, 0, 118, 76, false),
                new BloodPressureEntity(5000L, 2026, 10, 3, 6, 8, 0, 140, 90, false),
                new BloodPressureEntity(2000L, 2026, 10, 3, 5, 12, 30, 125, 80, false)));

        // The year, month and day match the first, second and fourth rows only.
        ArrayList<BloodPressureEntity> day = dao.getBloodPressuresForDay(2026, 3, 5);

        assertEquals(3, day.size());
        assertEquals(1000L, day.get(0).time);
        assertEquals(2000L, day.get(1).time);
        assertEquals(3000L, day.get(2).time);
        // The middle reading is the 2000 row with 125 over 80, which shows that systolic and
        // diastolic are not swapped.
        assertEquals(125, day.get(1).valueSystolic);
        assertEquals(80, day.get(1).valueDiastolic);
        db.close();
    }
}
