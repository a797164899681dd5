/*
 * One listener class serves several settings items, and the int kind fixed at construction picks
 * which branch of each callback runs, with the shared SettingsFragment supplying context,
 * resources and the isDarkTheme flag. For the battery alert items, change callbacks rebuild the
 * summary (and for kind 3 the icon) from the new value. They accept the value only when
 * isDarkTheme is set; otherwise they show the fragment's message and return false so the old value
 * stays. Other kinds rebroadcast a battery intent, switch the night mode or change the language.
 * Every click, whatever the kind, refills a ListPreference of menu items from the feature flags in
 * the preference store.
 */
package app.settings.ui;

import core.AppContainer;

import app.ads.BaseAdActivity;
import app.chart.paint.Utils;
import app.support.SessionRecord;

import app.worker2.DelayedChartRunnable;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.settings.SettingsFragment;

import java.util.ArrayList;
import java.util.Arrays;

public final class FilterPanel implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * Selects the branch in both callbacks: onPreferenceChange has cases for 0 to 4, 20 and 21 and
     * sends every other value to the language branch, while onPreferenceClick treats all values
     * alike.
     */
    public final int kind;
    public final SettingsFragment settingsFragment;

    public FilterPanel(SettingsFragment settingsFragment, int i) {
        this.kind = i;
        this.settingsFragment = settingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        SettingsFragment settingsFragment = this.settingsFragment;
        Drawable drawable;
        switch (this.kind) {
            // Kinds 0 and 1 behave the same: they send the intent built by
            // DeviceIntentService.getBatteryPhoneChangedIntent and accept the new value unchanged.
            case 0:
                settingsFragment.getContext().sendBroadcast(DeviceIntentService.getBatteryPhoneChangedIntent(settingsFragment.getContext()));
                return true;
            case 1:
                settingsFragment.getContext().sendBroadcast(DeviceIntentService.getBatteryPhoneChangedIntent(settingsFragment.getContext()));
                return true;
            case 2:
                // The new value must arrive boxed as an Integer; any other type makes this cast
                // throw ClassCastException, so the preference has to report ints.
                int intValue = (Integer) serializable;
                if (!settingsFragment.isDarkTheme) {
                    // Without isDarkTheme the value is forced to 3, which the lines below turn
                    // into a one-hour summary and 3600000 ms.
                    intValue = 3;
                }
                // Step 1 means 15 minutes and step 2 means 30 minutes; from 3 up each step adds an
                // hour, e.g. 5 gives (5 - 2) * 3600000 = 10800000 ms, three hours.
                long j = intValue == 1 ? 900000L : intValue == 2 ? 1800000L : (intValue - 2) * 3600000L;
                if (intValue == 1) {
                    preference.setSummary(settingsFragment.getResources().getQuantityString(R.plurals.duration_minute, 15, 15));
                } else if (intValue == 2) {
                    preference.setSummary(settingsFragment.getResources().getQuantityString(R.plurals.duration_minute, 30, 30));
                } else {
                    // The hour count intValue - 2 both picks the plural form and is the number
                    // shown, so step 3 reads as one hour and step 5 as three.
                    preference.setSummary(settingsFragment.getResources().getQuantityString(R.plurals.duration_hour, intValue - 2, Integer.valueOf(intValue - 2)));
                }
                // The interval is stored only when allowed (the bar itself stores nothing);
                // otherwise a snackbar is shown and returning false keeps the bar where it was.
                if (settingsFragment.isDarkTheme) {
                    AppContainer.ServiceLocator.getAppComponent().getPreferenceStore().putLong("pref_battery_phone_low_repeat_interval", j);
                    return true;
                }
                SettingsFragment.showMessage(settingsFragment);
                return false;
            case 3:
                int intValue2 = (Integer) serializable;
                if (!settingsFragment.isDarkTheme) {
                    intValue2 = 100;
                }
                // The pattern prints the integer with grouping separators and a literal percent
                // sign, e.g. 85 becomes "85%".
                preference.setSummary(String.format("%1$,d%%", Integer.valueOf(intValue2)));
                if (intValue2 == 100) {
                    // Thresholds are checked from the top: exactly 100 gets the full icon,
                    // anything from 90 up (values above 100 included) gets the 90 icon, and so on
                    // down, with every value under 60 sharing the 50 icon; 85 lands on the 80
                    // icon.
                    drawable = AppCompatResources.getDrawable(settingsFragment.getActivity(), R.drawable.ic_baseline_battery_full_24);
                } else if (intValue2 >= 90) {
                    drawable = AppCompatResources.getDrawable(settingsFragment.getActivity(), R.drawable.ic_baseline_battery_90_24);
                } else if (intValue2 >= 80) {
                    drawable = AppCompatResources.getDrawable(settingsFragment.getActivity(), R.drawable.ic_baseline_battery_80_24);
                } else if (intValue2 >= 70) {
                    drawable = AppCompatResources.getDrawable(settingsFragment.getActivity(), R.drawable.ic_baseline_battery_70_24);
                } else if (intValue2 >= 60) {
                    drawable = AppCompatResources.getDrawable(settingsFragment.getActivity(), R.drawable.ic_baseline_battery_60_24);
                } else {
                    drawable = AppCompatResources.getDrawable(settingsFragment.getActivity(), R.drawable.ic_baseline_battery_50_24);
                }
                // The icon is swapped only when it differs, so an unchanged value does not trigger
                // a redraw.
                if (preference.getIcon() != drawable) {
                    preference.setIcon(drawable);
                }
                if (settingsFragment.isDarkTheme) {
                    // Unlike kinds 2 and 4, this kind writes nothing to the preference store
                    // itself; returning true leaves saving the value to the preference.
                    return true;
                }
                SettingsFragment.showMessage(settingsFragment);
                return false;
            case 4:
                int intValue3 = (Integer) serializable;
                if (!settingsFragment.isDarkTheme) {
                    // Without isDarkTheme the summary falls back to 15 minutes, and nothing is
                    // stored.
                    intValue3 = 15;
                }
                preference.setSummary(settingsFragment.getResources().getQuantityString(R.plurals.duration_minute, intValue3, Integer.valueOf(intValue3)));
                if (settingsFragment.isDarkTheme) {
                    // Minutes become milliseconds, e.g. 20 gives 20 * 60000 = 1200000; the product
                    // is formed as an int before putLong widens it to long.
                    AppContainer.ServiceLocator.getAppComponent().getPreferenceStore().putLong("pref_battery_phone_full_repeat_interval", intValue3 * 60000);
                    return true;
                }
                SettingsFragment.showMessage(settingsFragment);
                return false;
            case 20:
                int lowLevel = (Integer) serializable;
                // Without isDarkTheme the threshold stays at its default of 25, as case 3 keeps 100.
                if (!settingsFragment.isDarkTheme) {
                    lowLevel = 25;
                }
                // Uses the same percent format as kind 3 but sets no icon and writes nothing to
                // the preference store itself.
                preference.setSummary(String.format("%1$,d%%", Integer.valueOf(lowLevel)));
                if (settingsFragment.isDarkTheme) {
                    return true;
                }
                SettingsFragment.showMessage(settingsFragment);
                return false;
            case 21:
                // The day/night icon follows the chosen mode, which applies at once.
                String dayNight = serializable.toString();
                // Any string other than DARK or LIGHT, such as a follow-system value, gets the
                // third icon.
                if (dayNight.equals("DARK")) {
                    preference.setIcon(2131231441);
                } else if (dayNight.equals("LIGHT")) {
                    preference.setIcon(2131231446);
                } else {
                    preference.setIcon(2131231380);
                }
                // In AppCompat, setDefaultNightMode affects the whole app, not only this screen,
                // and the same string chooses both the icon and the mode.
                AppCompatDelegate.setDefaultNightMode(SessionRecord.parseNightMode(dayNight));
                return true;
            default:
                // Every kind not matched above lands here, so this branch treats the new value's
                // string form as a language choice.
                AppContainer.ServiceLocator.getAppComponent().setLanguage(serializable.toString());
                // The bundle is the payload for logEvent: item_id holds the chosen value and
                // content_type names the settings group, logged under the event name
                // select_content.
                Bundle bundle = new Bundle();
                bundle.putString("item_id", serializable.toString());
                bundle.putString("content_type", "settings.language");
                AppContainer.ServiceLocator.getAppComponent().logEvent(bundle, "select_content");
                // new Handler() binds to the calling thread's looper, so the runnable runs only
                // after this callback has returned true.
                new Handler().post(new DelayedChartRunnable(this, 27));
                return true;
        }
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        String string;
        switch (this.kind) {
            default:
                // The two menu slots exclude each other: for the pref_menu_item_2 item the value
                // stored under pref_menu_item_3 is read (default CALL), and for any other key the
                // value of pref_menu_item_2 (default NOTIFICATION), so whatever the other slot
                // holds is left out of this list.
                if (preference.getKey().equals("pref_menu_item_2")) {
                    // The hosting activity must be a BaseAdActivity, or this cast throws;
                    // requireActivity also throws if the fragment is detached.
                    string = ((BaseAdActivity) this.settingsFragment.requireActivity()).getAdPrefs().getString("pref_menu_item_3", "CALL");
                } else {
                    string = ((BaseAdActivity) this.settingsFragment.requireActivity()).getAdPrefs().getString("pref_menu_item_2", "NOTIFICATION");
                }
                SettingsFragment settingsFragment = this.settingsFragment;
                // A copy into a new ArrayList is needed because Arrays.asList returns a fixed-size
                // list whose remove throws UnsupportedOperationException.
                ArrayList arrayList = new ArrayList(Arrays.asList(settingsFragment.getResources().getStringArray(R.array.preferences_menu_items_values)));
                // Each check drops a feature whose flag is off; remove(Object) takes out the first
                // match and does nothing if the value is absent.
                if (!AppContainer.ServiceLocator.getAppComponent().getPreferenceStore().isWatchFaceEnabled()) {
                    arrayList.remove("WATCH_FACE");
                }
                if (!AppContainer.ServiceLocator.getAppComponent().getPreferenceStore().isWeatherEnabled()) {
                    arrayList.remove("WEATHER");
                }
                if (!AppContainer.ServiceLocator.getAppComponent().getPreferenceStore().isWorkoutEnabled()) {
                    arrayList.remove("WORKOUT");
                }
                if (!AppContainer.ServiceLocator.getAppComponent().getPreferenceStore().isBloodSpO2Enabled()) {
                    arrayList.remove("BLOOD_OXYGEN");
                }
                if (!AppContainer.ServiceLocator.getAppComponent().getPreferenceStore().isBloodPressureEnabled()) {
                    arrayList.remove("BLOOD_PRESSURE");
                }
                if (!Utils.isReady()) {
                    arrayList.remove("TOUCH");
                }
                // isBatteryAlarmEnabled returns a number, and ALARM stays only when it is above
                // zero.
                if (AppContainer.ServiceLocator.getAppComponent().getPreferenceStore().isBatteryAlarmEnabled() <= 0) {
                    arrayList.remove("ALARM");
                }
                // The other slot's value is removed last, so it is gone even if it passed every
                // feature check; if a check already removed it, nothing changes.
                arrayList.remove(string);
                ArrayList arrayList2 = new ArrayList();
                // Titles are added in the order of the remaining values, so title i labels value
                // i. A value with no case here adds no title and shifts every later title off its
                // value, so any value added to the resource array needs a case.
                for (String str : (ArrayList<String>) arrayList) {
                    switch (str) {
                        case "WORKOUT":
                            arrayList2.add(settingsFragment.getString(R.string.title_workout));
                            break;
                        case "NOTIFICATION":
                            arrayList2.add(settingsFragment.getString(R.string.title_notification));
                            break;
                        case "ACTIVITY":
                            arrayList2.add(settingsFragment.getString(R.string.title_activity));
                            break;
                        case "DND":
                            arrayList2.add(settingsFragment.getString(R.string.title_device_dnd));
                            break;
                        case "CALL":
                            arrayList2.add(settingsFragment.getString(R.string.title_incoming_call));
                            break;
                        case "ALARM":
                            arrayList2.add(settingsFragment.getString(R.string.title_alarm));
                            break;
                        case "PULSE":
                            arrayList2.add(settingsFragment.getString(R.string.title_pulse));
                            break;
                        case "SLEEP":
                            arrayList2.add(settingsFragment.getString(R.string.title_sleep));
                            break;
                        case "TOUCH":
                            arrayList2.add(settingsFragment.getString(R.string.title_touch));
                            break;
                        case "REMINDER":
                            arrayList2.add(settingsFragment.getString(R.string.title_reminder));
                            break;
                        case "BLOOD_OXYGEN":
                            arrayList2.add(settingsFragment.getString(R.string.title_blood_oxygen));
                            break;
                        case "WATCH_FACE":
                            arrayList2.add(settingsFragment.getString(R.string.title_watch_face));
                            break;
                        case "BLOOD_PRESSURE":
                            arrayList2.add(settingsFragment.getString(R.string.title_blood_pressure));
                            break;
                        case "WEATHER":
                            arrayList2.add(settingsFragment.getString(R.string.title_weather));
                            break;
                        default:
                            break;
                    }
                }
                ((ListPreference) preference).setEntries((CharSequence[]) arrayList2.toArray(new String[0]));
                ((ListPreference) preference).setEntryValues((CharSequence[]) arrayList.toArray(new String[0]));
                // Returning false does not mark the click as handled, so the preference's own
                // click handling still goes ahead with the lists just set.
                return false;
        }
    }
}
