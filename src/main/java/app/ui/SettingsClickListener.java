/*
 * Runs one of five settings actions on click, chosen by which. 0 forgets the paired band and its
 * stored details, 1 queues an authentication request, 2 switches to standalone mode and connects,
 * 3 queues an unpair request, and any other value opens the diagnostic settings screen.
 */
package app.ui;

import app.di.ServiceLocator;
import app.settings.ui.ActionSettingsSelfArgs;
import app.watch.ExitHelper;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import androidx.navigation.fragment.NavHostFragment;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;

public final class SettingsClickListener implements View.OnClickListener {

    public final SettingsFragment2 fragment;

    public final int which;

    public SettingsClickListener(SettingsFragment2 fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch(which) {
            case 0:
                // ensureStarted is called only on API 26 and above.
                if (Build.VERSION.SDK_INT >= 26) {
                    MiBandIntentService.ensureStarted(this.fragment.requireContext());
                }
                // The three connection preferences are removed in one editor; apply writes them
                // asynchronously.
                fragment.getPreferences().edit().remove("pref_mi_band_state_connected_last_time").remove("pref_device_name").remove("pref_mac_address").apply();
                // Firmware, hardware, auth and both device flags are removed from the separate
                // store returned by getAdConfig.
                fragment.getAdConfig().remove("pref_firmware");
                fragment.getAdConfig().remove("pref_hardware");
                fragment.getAdConfig().remove("pref_auth");
                fragment.getAdConfig().remove(PreferenceStore.keyDeviceAuthorized);
                fragment.getAdConfig().remove(PreferenceStore.keyDevicePaired);
                // The connected flag is cleared before disconnect is called.
                AndroidBroadcastReceiver.setConnected(this.fragment.getContext(), false);
                AndroidBroadcastReceiver.disconnect(this.fragment.getContext());
                Context context;
                Intent switchActivityIntent;
                context = this.fragment.getContext();
                // This is an explicit intent addressed to the receiver class, sent through the
                // application context.
                switchActivityIntent = new Intent(context.getApplicationContext(), AndroidBroadcastReceiver.class);
                switchActivityIntent.setAction("hu.selronia.tibowa.action.CONNECTION_REMOVE");
                Context c2 = context.getApplicationContext();
                c2.sendBroadcast(switchActivityIntent);
                // The in-memory authentication is reset as well, so it matches the cleared
                // preferences before the restart.
                StringDecoder.authenticated = false;
                // After the reset, the view model's onCreate is called with no saved state, so the
                // screen reloads its values.
                ExitHelper.invalidate();
                fragment.viewModel.onCreate(null);
                return;
            case 1:
                // Registers the auth receiver before the request is queued, so it is in place
                // before the service work starts.
                this.fragment.registerAuthReceiver();
                Intent intent = new Intent(this.fragment.getContext(), MiBandIntentService.class);
                intent.setAction("hu.selronia.tibowa.action.AUTH_REQUEST");
                // setPackage limits the intent to this app's own package.
                intent.setPackage(this.fragment.getContext().getPackageName());
                MiBandIntentService.enqueueWork(this.fragment.getContext(), intent);
                return;
            case 2:
                this.fragment.registerAuthReceiver();
                // Standalone mode stores pref_auth as STANDALONE and sets both the authorized and
                // paired flags to false before connecting.
                this.fragment.getAdConfig().putString("pref_auth", "STANDALONE");
                this.fragment.getAdConfig().putBoolean(PreferenceStore.keyDeviceAuthorized, false);
                this.fragment.getAdConfig().putBoolean(PreferenceStore.keyDevicePaired, false);
                AndroidBroadcastReceiver.setConnected(this.fragment.getContext(), true);
                ExitHelper.invalidate();
                AndroidBroadcastReceiver.connect(this.fragment.getContext(), null, null, true, true, false);
                return;
            case 3:
                // Unlike cases 1 and 2, the unpair request registers no receiver first.
                Intent intent1 = new Intent(this.fragment.getContext(), MiBandIntentService.class);
                intent1.setAction("hu.selronia.tibowa.action.AUTH_UNPAIR");
                intent1.setPackage(this.fragment.getContext().getPackageName());
                MiBandIntentService.enqueueWork(this.fragment.getContext(), intent1);
                return;
            default:
                // Navigates to the settings destination first, then navigates again with
                // pref_screen_diagnostic as the screen argument.
                androidx.navigation.NavController navController = NavHostFragment.findNavController(this.fragment);
                navController.navigate(new ActionOnlyNavDirections(R.id.action_nav_settings));
                navController.navigate(new ActionSettingsSelfArgs("pref_screen_diagnostic"));
        }
    }
}
