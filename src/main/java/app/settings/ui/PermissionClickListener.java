/*
 * One listener class serves several permission and system-settings items on the settings screen,
 * and the int kind picks the branch. Most click branches send the user to a system screen or
 * permission prompt through startActivityForResult or requestPermissions, each with its own
 * request code (3 to 7, or 110) for the fragment's result callbacks. Two branches instead open a
 * theme or color dialog that has the fragment set as its target. Receivers for exact-alarm and
 * bond-state changes are created lazily and stored on the fragment, so each is registered once.
 * Change callbacks hand off to a NavigateRunnable posted to the fragment's view.
 */
package app.settings.ui;

import core.AppContainer;

import app.AppHolder;

import app.ads.BaseAdActivity;
import app.watch.ReceiverHolder;

import app.compat.PermissionChecker;

import app.watch.BondStateHelper;
import hu.selronia.tibowa.AndroidBroadcastReceiver;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.companion_device.CompanionDeviceActivity;
import hu.selronia.tibowa.ui.settings.SettingsFragment;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class PermissionClickListener implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Chooses the branch: onPreferenceChange has a case only for 8, clicks have cases 0 to 7 and
     * 10, and any other value runs the default branch of each.
     */
    public final int kind;
    public final SettingsFragment settingsFragment;

    public PermissionClickListener(SettingsFragment settingsFragment, int i) {
        this.kind = i;
        this.settingsFragment = settingsFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        int i = this.kind;
        SettingsFragment settingsFragment = this.settingsFragment;
        switch (i) {
            case 8:
                List list = SettingsFragment.autostartIntents;
                // Posting to the fragment's view defers navigation until this callback has
                // returned true; getView() must not be null, so the fragment's view has to exist.
                // Kind 8 passes 0 and every other kind passes 1.
                settingsFragment.getView().post(new NavigateRunnable(settingsFragment, 0));
                return true;
            default:
                List list2 = SettingsFragment.autostartIntents;
                settingsFragment.getView().post(new NavigateRunnable(settingsFragment, 1));
                return true;
        }
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        // z is read only by the default branch; every branch returns true, marking the click as
        // handled.
        boolean z = true;
        switch (this.kind) {
            case 0:
                List list = SettingsFragment.autostartIntents;
                SettingsFragment settingsFragment = this.settingsFragment;
                // z2 is true when the box reads unchecked at the time of the click; the box is
                // then cleared on both paths, so this listener never leaves it checked.
                boolean z2 = !((CheckBoxPreference) preference).isChecked();
                ((CheckBoxPreference) preference).setChecked(false);
                // When unchecked, the general battery optimization settings screen opens with
                // request code 3.
                if (z2) {
                    Intent intent = Build.VERSION.SDK_INT >= 23 ? new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS") : new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addFlags(8388608);
                    settingsFragment.startActivityForResult(intent, 3);
                } else {
                    Intent intent2 = Build.VERSION.SDK_INT >= 23 ? new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS") : new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
                    intent2.addCategory("android.intent.category.DEFAULT");
                    intent2.addFlags(8388608);
                    // If no activity handles the general screen, the code falls back to the
                    // per-app request, which needs this app's package name as a package: URI in
                    // its data.
                    if (intent2.resolveActivity(settingsFragment.getContext().getPackageManager()) == null) {
                        intent2 = Build.VERSION.SDK_INT >= 23 ? new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS") : new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                        intent2.addCategory("android.intent.category.DEFAULT");
                        intent2.addFlags(8388608);
                        intent2.setData(Uri.fromParts("package", settingsFragment.getContext().getPackageName(), null));
                    }
                    // Launched only when an activity resolves it; otherwise the click does nothing
                    // beyond clearing the box.
                    if (intent2.resolveActivity(settingsFragment.getContext().getPackageManager()) != null) {
                        settingsFragment.startActivityForResult(intent2, 3);
                    }
                }
                return true;
            case 1:
                List list2 = SettingsFragment.autostartIntents;
                SettingsFragment settingsFragment2 = this.settingsFragment;
                // Candidates are tried in list order: the first one that resolves and starts wins,
                // and one whose start throws is skipped for the next.
                Iterator it = SettingsFragment.autostartIntents.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // Reached only when the list runs out without a successful start, so the
                        // user lands on the general system settings screen instead.
                        Intent intent3 = new Intent();
                        intent3.addCategory("android.intent.category.DEFAULT");
                        intent3.addFlags(8388608);
                        intent3.setAction("android.settings.SETTINGS");
                        settingsFragment2.startActivity(intent3);
                        break;
                    }
                    Intent intent4 = (Intent) it.next();
                    if (settingsFragment2.getContext().getPackageManager().resolveActivity(intent4, 65536) != null) {
                        try {
                            // The flag is added to the intent object held in the shared static
                            // list; adding it again on later clicks changes nothing.
                            intent4.addFlags(8388608);
                            settingsFragment2.startActivity(intent4);
                            break;
                        } catch (Exception e) {
                            // fall through to the next candidate
                        }
                    }
                }
                return true;
            case 2:
                List list3 = SettingsFragment.autostartIntents;
                SettingsFragment settingsFragment3 = this.settingsFragment;
                if (((CheckBoxPreference) preference).isChecked()) {
                    // Both rationale branches request the same two Bluetooth permissions with
                    // request code 4, so the rationale check does not change what happens.
                    if (!settingsFragment3.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN") && !settingsFragment3.shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_CONNECT")) {
                        settingsFragment3.requestPermissions(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 4);
                    } else {
                        settingsFragment3.requestPermissions(new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 4);
                    }
                } else {
                    android.support.v4.media.session.PRN_2.e(settingsFragment3.getContext());
                }
                return true;
            case 3:
                List list4 = SettingsFragment.autostartIntents;
                SettingsFragment settingsFragment4 = this.settingsFragment;
                ThemeDialogFragment themeDialogFragment = new ThemeDialogFragment();
                Bundle bundle = new Bundle();
                // Request code 1 goes into both the arguments and setTargetFragment, tying the
                // dialog's result back to this fragment.
                bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 1);
                themeDialogFragment.setArguments(bundle);
                themeDialogFragment.setTargetFragment(settingsFragment4, 1);
                themeDialogFragment.show(settingsFragment4.getParentFragmentManager(), ThemeDialogFragment.class.getSimpleName());
                return true;
            case 4:
                SettingsFragment settingsFragment5 = this.settingsFragment;
                // The receiver is created and registered only on the first click and kept in
                // secondaryReceiver, so later clicks do not register it again.
                if (settingsFragment5.secondaryReceiver == null) {
                    ReceiverHolder receiverHolder = new ReceiverHolder(14);
                    // A WeakReference lets the receiver reach the fragment without keeping it from
                    // being garbage-collected.
                    receiverHolder.fragmentRef = new WeakReference<>(settingsFragment5);
                    settingsFragment5.secondaryReceiver = receiverHolder;
                    PermissionChecker.registerReceiver(settingsFragment5.getContext(), settingsFragment5.secondaryReceiver, new IntentFilter("android.app.action.SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED"), 2);
                }
                // Checked or not, the same exact-alarm screen for this package opens with request
                // code 5; a checked box is cleared first.
                if (((CheckBoxPreference) preference).isChecked()) {
                    ((CheckBoxPreference) preference).setChecked(false);
                    Intent intent5 = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + settingsFragment5.getContext().getPackageName()));
                    intent5.addCategory("android.intent.category.DEFAULT");
                    intent5.addFlags(8388608);
                    settingsFragment5.startActivityForResult(intent5, 5);
                } else {
                    Intent intent6 = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + settingsFragment5.getContext().getPackageName()));
                    intent6.addCategory("android.intent.category.DEFAULT");
                    intent6.addFlags(8388608);
                    settingsFragment5.startActivityForResult(intent6, 5);
                }
                return true;
            case 5:
                List list5 = SettingsFragment.autostartIntents;
                SettingsFragment settingsFragment6 = this.settingsFragment;
                // Checking asks for POST_NOTIFICATIONS with request code 6, and both rationale
                // branches do the same; unchecking opens this app's notification settings, named
                // through the APP_PACKAGE extra, with the same code.
                if (((CheckBoxPreference) preference).isChecked()) {
                    if (settingsFragment6.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        settingsFragment6.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 6);
                    } else {
                        settingsFragment6.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 6);
                    }
                } else {
                    Intent intent7 = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent7.addCategory("android.intent.category.DEFAULT");
                    intent7.addFlags(8388608);
                    intent7.putExtra("android.provider.extra.APP_PACKAGE", settingsFragment6.getContext().getPackageName());
                    if (intent7.resolveActivity(settingsFragment6.getContext().getPackageManager()) != null) {
                        settingsFragment6.startActivityForResult(intent7, 6);
                    }
                }
                return true;
            case 6:
                List list6 = SettingsFragment.autostartIntents;
                SettingsFragment settingsFragment7 = this.settingsFragment;
                // Both states open the notification policy access screen with request code 7, and
                // only when an activity resolves it.
                if (((CheckBoxPreference) preference).isChecked()) {
                    Intent intent8 = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    intent8.addCategory("android.intent.category.DEFAULT");
                    intent8.addFlags(8388608);
                    if (intent8.resolveActivity(settingsFragment7.getContext().getPackageManager()) != null) {
                        settingsFragment7.startActivityForResult(intent8, 7);
                    }
                } else {
                    Intent intent9 = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                    intent9.addCategory("android.intent.category.DEFAULT");
                    intent9.addFlags(8388608);
                    if (intent9.resolveActivity(settingsFragment7.getContext().getPackageManager()) != null) {
                        settingsFragment7.startActivityForResult(intent9, 7);
                    }
                }
                return true;
            case 7:
                List list7 = SettingsFragment.autostartIntents;
                SettingsFragment settingsFragment8 = this.settingsFragment;
                // requireActivity throws if the fragment is detached, and the cast needs the host
                // to be a BaseAdActivity.
                SharedPreferences prefs = ((BaseAdActivity) settingsFragment8.requireActivity()).preferences;
                androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) settingsFragment8.requireActivity();
                // This is null when no background color has been saved; it is passed on unchanged
                // as the dialog's initial color argument.
                String string = prefs.getString("pref_theme_window_background", null);
                ColorDialogFragment colorDialogFragment = new ColorDialogFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 2);
                bundle2.putInt("hu.selronia.tibowa.extra.ARGUMENT_TITLE_ID", R.string.txtColorDialogTitleWindowBackground);
                bundle2.putString("hu.selronia.tibowa.extra.ARGUMENT_COLOR", string);
                colorDialogFragment.setArguments(bundle2);
                // Request code 2 is set in both the arguments and the target, following the same
                // pattern as the theme dialog with code 1.
                colorDialogFragment.setTargetFragment(settingsFragment8, 2);
                colorDialogFragment.show(settingsFragment8.getParentFragmentManager(), ColorDialogFragment.class.getSimpleName());
                return true;
            case 10:
                // The companion device item associates the paired watch; the box shows the
                // association again when the activity's result comes back (request code 110).
                Intent companion = new Intent(this.settingsFragment.getContext(), CompanionDeviceActivity.class);
                // AppHolder.getDeviceHolder().device must be set when this runs; its address
                // travels under the macAddress extra.
                companion.putExtra("macAddress", AppHolder.getDeviceHolder().device.address);
                this.settingsFragment.startActivityForResult(companion, 110);
                return true;
            default:
                SettingsFragment settingsFragment9 = this.settingsFragment;
                // As with the exact-alarm receiver, the bond-state receiver is made once and kept
                // in primaryReceiver, so repeated clicks register it only once.
                if (settingsFragment9.primaryReceiver == null) {
                    settingsFragment9.primaryReceiver = new ReceiverHolder(settingsFragment9);
                    PermissionChecker.registerReceiver(settingsFragment9.getContext(), settingsFragment9.primaryReceiver, new IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"), 2);
                }
                if (((CheckBoxPreference) preference).isChecked()) {
                    // A checked box turns pairing on through AndroidBroadcastReceiver.setPairing
                    // with true.
                    AndroidBroadcastReceiver.setPairing(settingsFragment9.getContext(), true);
                } else {
                    CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
                    // When unchecked, the bond with the watch is removed; the box is re-checked
                    // when that fails, so it reflects the actual bond state.
                    if (BondStateHelper.isBondingEnabled(settingsFragment9.getContext(), app.watch.StringDecoder.bluetoothDevice)) {
                        // z starts true, so the box ends unchecked only when isBondingEnabled
                        // returns true for StringDecoder.bluetoothDevice.
                        z = false;
                    }
                    checkBoxPreference.setChecked(z);
                }
                return true;
        }
    }
}
