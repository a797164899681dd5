/*
 * Checks that PreferenceStore writes reach its database and are not only held in memory. Values
 * are written through one store, Databases.reset() drops it, and a fresh store taken from the
 * application must read every typed value back. Removal of one key and of several keys is checked
 * the same way. So are the grouped typed reads, which fill in defaults for keys never stored.
 * Because the store is looked up anew on each call to store(), that helper has to be called again
 * after a reset to reach the rebuilt instance.
 */
package hu.selronia.tibowa.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.util.ArrayMap;

import java.util.EnumSet;

import app.watch.AppComponent;
import app.watch.DataType;
import app.watch.PreferenceStore;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * preference.db as PreferenceStore opens it, created by the app's own open-helper delegate: values
 * stored through the store are read back with their types after the store and its database are
 * made anew (as after a restart of the app), and removed keys are gone.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceDatabaseTest {

    @After
    public void closeDatabases() {
        // Runs after every test so that no store or open database left by this test carries into
        // the next one.
        Databases.reset();
    }

    private static PreferenceStore store() {
        // Looks the store up on every call instead of keeping it in a field. That is what lets the
        // test get a different instance after Databases.reset().
        return ((AppComponent) RuntimeEnvironment.getApplication()).getPreferenceStore();
    }

    @Test
    public void preferencesSurviveARestartOfThePreferenceStore() throws Exception {
        // Providers are installed and MainActivity set up first, so the store is opened the way
        // the app opens it at start. Idling the main looper lets work posted during setup finish
        // before the store is read.
        StartApp.installProviders();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        PreferenceStore before = store();
        // The open helper must have created schema version 1; a different version fails here
        // before any value is checked.
        assertEquals(1, before.database.getOpenHelper().getReadableDatabase().getVersion());
        before.putInt("pref_user_height", 182);
        before.putString("pref_user_gender", "FEMALE");
        before.putLong("pref_user_birthday", 631152000000L);
        before.putBoolean("pref_call", true);
        before.putFloat("pref_weather_temperature", 21.5f);
        before.putString("pref_touch_music_pattern", "LL");
        before.putBoolean("pref_call_missed", true);
        // Goes through the static PreferenceDatabase entry point rather than the store instance.
        // Reading it back with getMeasurementSet on the rebuilt store shows that both paths end in
        // the same database.
        PreferenceDatabase.setAutoFetchItems(EnumSet.of(DataType.PULSE, DataType.SLEEP));
        // pref_call_missed was just stored as true and is now removed, so the later read must fall
        // back to its false default instead of finding the old true.
        before.remove("pref_call_missed");
        before.putString("pref_device_name", "Band");
        before.putString("pref_firmware", "1.0");
        // Both device keys were just written, so null reads after the restart show that each key
        // passed to removeAll is gone.
        before.removeAll("pref_device_name", "pref_firmware");

        // The process ends: the store and its database go; the next start builds them again.
        Databases.reset();
        PreferenceStore after = store();
        // A different instance shows that the values below come from the database, not from the
        // old store's memory.
        assertNotSame(before, after);
        assertEquals(182, after.getUserHeight());
        assertEquals("FEMALE", after.getString("pref_user_gender", "MALE"));
        assertEquals(631152000000L, after.getLong("pref_user_birthday", 0L));
        assertEquals(true, after.getBoolean("pref_call", false));
        // A delta of 0 demands an exact match; 21.5 is exactly representable as a float, so
        // storage must return it unchanged.
        assertEquals(21.5f, after.getFloat("pref_weather_temperature"), 0f);
        assertEquals(EnumSet.of(DataType.PULSE, DataType.SLEEP), after.getMeasurementSet());
        assertEquals("LL", after.getTouchPatterns().get("pref_touch_music_pattern"));
        assertEquals(false, after.getBoolean("pref_call_missed", false));
        assertNull(after.getDeviceName());
        assertNull(after.getFirmware());
        // Typed reads of several keys at once, with the defaults for what was never stored.
        ArrayMap<?, ?> user = after.getUserInfoMap();
        assertEquals(182, user.get("pref_user_height"));
        assertEquals("FEMALE", user.get("pref_user_gender"));
        assertEquals(631152000000L, user.get("pref_user_birthday"));
        // pref_user_weight was never stored, so 70 is the default the map supplies for it.
        assertEquals(70, user.get("pref_user_weight"));
        // toMap reads the keys of defaultCallSettings with their defaults. pref_call_missed was
        // removed, so false shows; the reject action was never stored, so REJECT is its default.
        ArrayMap<?, ?> call = after.toMap(PreferenceStore.defaultCallSettings);
        assertEquals(true, call.get("pref_call"));
        assertEquals(false, call.get("pref_call_missed"));
        assertEquals("REJECT", call.get("pref_call_button_reject_action"));
    }
}
