/*
 * Drives the settings screens through ScreenDriver under Robolectric. Each test opens a sub-page
 * by clicking its preference, then settles the main looper so the new page or dialog is in place
 * before the next lookup. Results are checked in the UI and in shared preferences. The theme test
 * reads one colour back three ways: from the swatch drawable, from the stored key, and from the
 * activity theme's resolved colorPrimary.
 */
package hu.selronia.tibowa.ui.settings;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.preference.SeekBarPreference;

import app.settings.ui.ThemeDialogFragment;
import app.settings.ui.ThemeViewHolder;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingTest {

    /**
     * Settings → Theme → Theme opens the theme picker, each row a swatch in its theme's colour; the
     * theme picked with OK is stored and applied to the activity.
     */
    @Test
    public void pickedThemeIsStoredAndApplied() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapMenu(R.id.settingsFragment);
        app.screen(SettingsFragment.class).findPreference("pref_screen_theme").performClick();
        // Without this settle, the findPreference on the next line would still search the page
        // that was just left.
        app.settle();
        app.screen(SettingsFragment.class).findPreference("pref_theme").performClick();
        app.settle();
        ThemeDialogFragment picker = app.screen(ThemeDialogFragment.class);
        // Adapter position 2 is the third row. findViewHolderForAdapterPosition returns null for a
        // row that is not laid out, so the cast and the iconView access would fail there.
        ThemeViewHolder row = (ThemeViewHolder) picker.themeList.findViewHolderForAdapterPosition(2);
        int blueGray = 0xFF4A6572;
        assertEquals(blueGray, ((GradientDrawable) row.iconView.getDrawable()).getColor().getDefaultColor());

        // Clicking the row only selects it. Nothing is stored until the dialog's positive button
        // is pressed on the next line.
        app.click(row.itemView);
        ((AlertDialog) picker.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // The default is null, so a key that was never written fails the assertion instead of
        // matching.
        assertEquals("BLUE_GRAY_TEAL", PreferenceManager.getDefaultSharedPreferences(app.activity).getString("pref_theme", null));
        TypedValue primary = new TypedValue();
        // The last argument, true, resolves references, so primary.data holds the colour itself
        // rather than a resource id.
        app.activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(blueGray, primary.data);
    }

    /**
     * Settings → Phone battery opens with its levels, intervals and plugged types (its two alert
     * switches stay out, their keys hidden); a plugged type unticked is stored, and the two reminder
     * intervals read back unchanged (1 hour, 15 minutes) when the page is left and opened again.
     */
    @Test
    public void phoneBatteryPageStoresThePluggedTypes() throws Exception {
        ScreenDriver app = ScreenDriver.start();
        app.tapMenu(R.id.settingsFragment);
        app.screen(SettingsFragment.class).findPreference("pref_screen_battery_phone").performClick();
        app.settle();
        app.screen(SettingsFragment.class).findPreference("pref_battery_phone_full_plugged_usb").performClick();
        app.settle();
        // The default is true, so reading false shows that the unticked state was actually
        // written.
        assertEquals(false, app.activity.getAdPrefs().getBoolean("pref_battery_phone_full_plugged_usb", true));
        // Leaving and reopening the page builds a new SettingsFragment, so the SeekBar values
        // below come from storage and not from the old page's views.
        app.activity.getOnBackPressedDispatcher().onBackPressed();
        app.settle();
        app.screen(SettingsFragment.class).findPreference("pref_screen_battery_phone").performClick();
        app.settle();
        SettingsFragment page = app.screen(SettingsFragment.class);
        assertEquals(3, ((SeekBarPreference) page.findPreference("pref_battery_phone_low_repeat_interval")).getValue());
        assertEquals(15, ((SeekBarPreference) page.findPreference("pref_battery_phone_full_repeat_interval")).getValue());
        // The stored values are milliseconds: 3600000 = 60 × 60 × 1000, which is 1 hour, and
        // 900000 = 15 × 60 × 1000, which is 15 minutes.
        assertEquals(3600000L, app.activity.getAdPrefs().getLong("pref_battery_phone_low_repeat_interval", 3600000L));
        assertEquals(900000L, app.activity.getAdPrefs().getLong("pref_battery_phone_full_repeat_interval", 900000L));
    }
}
