package hu.selronia.tibowa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.ArrayMap;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * preference.db on the real Room runtime, created by the app's own open-helper delegate: values
 * saved through PreferenceDatabase are read back with their types after the database is reopened,
 * and a removed key is gone. (PreferenceStore, which builds it in the app, is not in the build yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceDatabaseTest {

    // As PreferenceStore builds it.
    private static PreferenceDatabase open() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), PreferenceDatabase.class, "preference.db")
                .fallbackToDestructiveMigration().allowMainThreadQueries().build();
    }

    @Test
    public void preferencesSurviveReopeningTheDatabase() {
        PreferenceDatabase.INSTANCE = open();
        PreferenceDatabase.INSTANCE.savePreferences(new Object[][]{{"pref_user_height", 182}, {"pref_user_gender", "FEMALE"},
                {"pref_call", true}});
        PreferenceDatabase.INSTANCE.close();

        PreferenceDatabase.INSTANCE = open();
        ArrayMap<String, ?> values = PreferenceDatabase.loadPreferences(new Object[][]{{"pref_user_height", 170},
                {"pref_user_gender", "MALE"}, {"pref_call", false}, {"pref_user_weight", 70}});
        assertEquals(182, values.get("pref_user_height"));
        assertEquals("FEMALE", values.get("pref_user_gender"));
        assertEquals(true, values.get("pref_call"));
        assertEquals(70, values.get("pref_user_weight"));
        PreferenceDatabase.removePreference("pref_call");
        assertNull(PreferenceDatabase.INSTANCE.getPreferenceHolder().find("pref_call"));
        PreferenceDatabase.INSTANCE.close();
    }
}
