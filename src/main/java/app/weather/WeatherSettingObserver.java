/*
 * Reacts to selection changes in the weather settings bottom sheet and writes the result into the
 * sheet's WeatherSettingsViewModel. The constructor's action picks the control being handled: 0
 * for the provider choice, 1 for units, and anything else for the location switch. Each change
 * arrives as an Integer view id. That id is compared against the same ids
 * WeatherSettingsViewModel.onCreate uses to preselect the controls, and unmatched ids are ignored.
 * "ACCU_WEATHER" and turning location on are only accepted when Utils.checkFlag() and the
 * activity's isBatteryWarnEnabled() both hold. Otherwise the choice is reverted after a resource
 * lookup and a PRn.I call are attempted.
 */
package app.weather;

import app.ads.BaseAdActivity;
import app.chart.paint.Utils;
import app.compat.PermissionChecker;
import app.di.ServiceLocator;
import app.watch.AppConstants;
import app.watch.StringCodec;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;
import app.weather2.Units;

import android.Manifest;
import android.os.Build;

import androidx.lifecycle.Observer;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.weather.BottomSheetWeatherSettingDialogFragment;

public final class WeatherSettingObserver implements Observer {
    /**
     * Chooses the branch in onChanged; it is fixed at construction.
     */
    public final int action;
    public final BottomSheetWeatherSettingDialogFragment fragment;

    public WeatherSettingObserver(BottomSheetWeatherSettingDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged (Object value) {
        BottomSheetWeatherSettingDialogFragment fragment = this.fragment;
        int action = this.action;
        // The observed value must be an Integer; any other type throws ClassCastException, and
        // null throws when unboxed below.
        Integer selectedId = (Integer) value;
        switch(action) {
            case 0:
                // weather provider selection
                if (selectedId.intValue() == 2131363830) {
                    // OpenWeatherMap selected
                    fragment.viewModel.providerName.setValue("OPEN_WEATHER_MAP");
                } else if (selectedId.intValue() == 2131363828) {
                    // AccuWeather selected
                    PreferenceStore prefs = ((BaseAdActivity) fragment.requireActivity()).getAdPrefs();
                    // Both checks must pass for "ACCU_WEATHER" to be accepted; the activity must
                    // be a BaseAdActivity or the cast throws.
                    if (Utils.checkFlag() && prefs.isBatteryWarnEnabled()) {
                        fragment.viewModel.providerName.setValue("ACCU_WEATHER");
                    } else {
                        // not available: show a snackbar and fall back to OpenWeatherMap
                        try {
                            // getIdentifier returns 0 when no string resource has the decoded
                            // name; any exception here is logged and does not stop the fallback
                            // below.
                            int identifier = fragment.getResources().getIdentifier(StringCodec.decode("", new byte[0]), "string", fragment.getContext().getPackageName());
                            com.bumptech.glide.PRn.I(fragment.getView(), fragment, identifier).switch_();
                        } catch (Exception e) {
                            ServiceLocator.getInstance().logError("BottomSheetWeatherSettingDialogFragment.snackbar() ", e);
                        }
                        // Reverting the provider to "OPEN_WEATHER_MAP" runs whether or not the
                        // step above succeeded.
                        fragment.viewModel.providerName.setValue("OPEN_WEATHER_MAP");
                    }
                }
                break;

            case 1:
                // unit selection
                if (selectedId.intValue() == 2131363834) {
                    // Ids other than these two leave the unit unchanged.
                    fragment.viewModel.unitSystemValue.setValue(Units.METRIC);
                } else if (selectedId.intValue() == 2131363833) {
                    fragment.viewModel.unitSystemValue.setValue(Units.IMPERIAL);
                }
                break;
            default:
                // location toggle
                if (selectedId.intValue() == 2131363827) {
                    PreferenceStore prefs = ((BaseAdActivity) fragment.requireActivity()).getAdPrefs();
                    if (Utils.checkFlag() && prefs.isBatteryWarnEnabled()) {
                        // PERMISSION_GRANTED is 0, so each != 0 means a permission is missing, and
                        // && binds tighter than ||. On API 29 and up the switch is refused if
                        // background location is missing, or if both coarse and fine are missing.
                        // For example, fine granted but background denied is still refused. Below
                        // 29 only the coarse/fine pair counts.
                        if (Build.VERSION.SDK_INT >= 29
                                ? PermissionChecker.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0 && PermissionChecker.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != 0 || PermissionChecker.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) != 0
                                : PermissionChecker.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != 0 && PermissionChecker.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != 0) {
                            // permission missing: switch back to off and open the location screen
                            fragment.viewModel.locationIconRes.setValue(2131363824);
                            // Navigation failures are swallowed, so the switch still ends at the
                            // off id even if the location screen cannot be opened.
                            try {
                                NavHostFragment.findNavController(fragment).navigate(new ActionOnlyNavDirections(R.id.action_nav_global_to_nav_location));
                            } catch (Exception e) {
                            }
                        } else {
                            fragment.viewModel.locationEnabled.setValue(true);
                        }
                    } else {
                        // not available: show a snackbar and switch back to off
                        try {
                            // Same name-based lookup as the provider branch, but the name is
                            // decoded through StringDecoder with argument 7, and failures are
                            // dropped silently rather than logged.
                            int identifier = fragment.getResources().getIdentifier(StringDecoder.decodeString(7, new byte[0]), "string", fragment.getContext().getPackageName());
                            com.bumptech.glide.PRn.I(fragment.getView(), fragment, identifier).switch_();
                        } catch (Exception e) {
                        }
                        fragment.viewModel.locationIconRes.setValue(2131363824);
                    }
                } else if (selectedId.intValue() == 2131363824) {
                    // Selecting the off id simply disables location; no checks are needed to turn
                    // it off.
                    fragment.viewModel.locationEnabled.setValue(false);
                }
                break;
        }
    }
}
