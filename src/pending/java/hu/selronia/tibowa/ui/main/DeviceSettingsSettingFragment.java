/*
 * Shows and edits band settings: device language, distance unit, swipe-to-screen, screen-on
 * duration, lift-wrist mode and hours, and sedentary reminders. It shares a
 * DeviceSettingsViewModel with sibling fragments through the parent fragment and binds the layout
 * to it and to AppContainer's device settings. onViewCreated registers observers and listeners,
 * wiring the language and screen-on rows only when the device settings report support. Picker
 * results return through onActivityResult, and finished slider drags write from the view model.
 * Either path saves a preference and then starts MiBandIntentService with a matching action.
 */
package hu.selronia.tibowa.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment;

import java.text.DateFormat;

import unnamed.DefaultsHolder;
import unnamed.Defaults;
import unnamed.DeviceSettings;
import unnamed.LayoutResources;
import unnamed.SliderChangeListener;
import unnamed.PluralResources;
import unnamed.SettingUpdateObserver;
import unnamed.ArrayValueObserver;
import unnamed.SettingStateObserver;
import unnamed.SettingChangeObserver;
import unnamed.SettingClickListener;
import unnamed.FragmentDeviceSettingsSettingBinding;
import unnamed.SettingItemClickListener;
import unnamed.SettingRowClickListener;
import unnamed.LanguageClickListener;
import unnamed.ButtonCheckedListener;
import unnamed.DeviceSettingsViewModel;
import core.AppContainer;
import unnamed.SliderTouchListener;

public final class DeviceSettingsSettingFragment extends BaseFragmentAbstract {
    public static final int DEFAULT_INT = 0;

    public FragmentDeviceSettingsSettingBinding binding;
    /**
     * Null until onViewCreated. It then follows the user's 12/24-hour system setting via
     * android.text.format.DateFormat.getTimeFormat, and is set before any observer or listener is
     * registered.
     */
    public DateFormat timeFormat;
    public DeviceSettingsViewModel viewModel;

    /**
     * Shared by the two lift-wrist time results and by the screen-on duration slider, so a
     * screen-on change also goes out as SET_LIFT_WRIST.
     */
    public final void syncLiftWrist() {
        Intent liftWristIntent = new Intent(getContext(), MiBandIntentService.class);
        liftWristIntent.setAction("hu.selronia.tibowa.action.SET_LIFT_WRIST");
        MiBandIntentService.start(getContext(), liftWristIntent);
    }

    /**
     * Used by the sedentary start and end results and by the sedentary slider once a drag ends.
     */
    public final void syncSedentarySettings() {
        Intent sedentaryIntent = new Intent(getContext(), MiBandIntentService.class);
        sedentaryIntent.setAction("hu.selronia.tibowa.action.SET_SEDENTARY");
        MiBandIntentService.start(getContext(), sedentaryIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_CANCELED is applied. Every case reads extras without a null
        // check, so such results need a non-null intent.
        if (resultCode != Activity.RESULT_CANCELED) {
            // Request codes: 1 language, 2 distance unit, 3 and 4 lift-wrist start and end, 5 and
            // 6 sedentary start and end. Other codes are ignored.
            switch (requestCode) {
                case 1: {
                    final String value = intent.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                    viewModel.languageDevice.m(value);
                    getPreferences().putString("pref_language_device", viewModel.languageDevice.d());

                    // Language and distance unit have no shared helper, so each builds its own
                    // intent with a dedicated action.
                    Intent languageIntent = new Intent(getContext(), MiBandIntentService.class);
                    languageIntent.setAction("hu.selronia.tibowa.action.SET_LANGUAGE");
                    MiBandIntentService.start(getContext(), languageIntent);
                    break;
                }
                case 2: {
                    final String value = intent.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                    viewModel.distanceUnit.m(value);
                    getPreferences().putString("pref_device_distance_unit", viewModel.distanceUnit.d());
                    Intent distanceUnitIntent = new Intent(getContext(), MiBandIntentService.class);
                    distanceUnitIntent.setAction("hu.selronia.tibowa.action.SET_DISTANCE_UNIT");
                    MiBandIntentService.start(getContext(), distanceUnitIntent);
                    break;
                }
                case 3: {
                    // Times arrive as a long under the time-picker key. Bundle.getLong yields 0L
                    // if the extra is missing, and that 0 is then stored and synced.
                    final long value = intent.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE");
                    viewModel.liftWristTimeStart.m(value);
                    // Example: code 3 with a picked time stores it under
                    // pref_device_lift_wrist_time_start from the view-model field, then sends
                    // SET_LIFT_WRIST.
                    getPreferences().putLong("pref_device_lift_wrist_time_start", viewModel.liftWristTimeStart.d());
                    syncLiftWrist();
                    break;
                }
                case 4: {
                    final long value = intent.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE");
                    viewModel.liftWristTimeEnd.m(value);
                    getPreferences().putLong("pref_device_lift_wrist_time_end", viewModel.liftWristTimeEnd.d());
                    syncLiftWrist();
                    break;
                }
                case 5: {
                    final long value = intent.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE");
                    viewModel.sedentaryTimeStart.m(value);
                    getPreferences().putLong("pref_device_sedentary_time_start", viewModel.sedentaryTimeStart.d());
                    syncSedentarySettings();
                    break;
                }
                case 6: {
                    final long value = intent.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE");
                    viewModel.sedentaryTimeEnd.m(value);
                    getPreferences().putLong("pref_device_sedentary_time_end", viewModel.sedentaryTimeEnd.d());
                    syncSedentarySettings();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Scoping to the parent fragment shares one DeviceSettingsViewModel with sibling fragments
        // under that parent, and requires a parent fragment to exist.
        viewModel = new ViewModelProvider(getParentFragment()).get(DeviceSettingsViewModel.class);

        // Touches the binding class and the binding defaults before inflating
        final int initMarker = FragmentDeviceSettingsSettingBinding.initMarker;
        final DefaultsHolder defaultsHolder = Defaults.holder;
        // attachToParent is false because the fragment manager attaches the returned view.
        binding = (FragmentDeviceSettingsSettingBinding) ViewDataBinding.inflateInternal(
                inflater, LayoutResources.fragment_device_settings_setting, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        final DeviceSettings deviceSettings = AppContainer.getInstance().deviceManager.deviceSettings;
        binding.setDeviceSettings(deviceSettings);

        // binding.a_13 is returned as the fragment's view.
        return binding.a_13;
    }

    @Override
    public boolean shouldShowBottomNav() {
        return false;
    }

    @Override
    public boolean shouldShowTitle() {
        return false;
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadingEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy, which the fragment may outlive; binding must not be used
        // after this.
        binding = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // savedInstanceState is null on first creation and is handed unchanged to the time-picker
        // restore, which uses the parent fragment manager.
        initView(view, savedInstanceState, false, false);

        //<editor-fold desc="RESTORE PICKER DIALOG">
        MiBandTimePickerDialogFragment.restoreTimePicker(savedInstanceState, getParentFragmentManager());
        //</editor-fold>

        timeFormat = android.text.format.DateFormat.getTimeFormat(getActivity());
        // Without language support, languageDevice gets no observer and languageRow no click
        // listener from this method.
        if (AppContainer.getInstance().deviceManager.deviceSettings.isLanguageSupported()) {
            //<editor-fold desc="Language Device">
            final int stringValuesResId = getResources().getIdentifier(
                    "pref_language_watch_values_" + AppContainer.getInstance().deviceManager.deviceSettings.getLanguageArraySuffix(),
                    "array",
                    getContext().getPackageName());
            // getIdentifier returns 0 when no array has the name, and getStringArray(0) then
            // throws Resources.NotFoundException. Both pref_language_watch_values_<suffix> and
            // pref_language_watch_<suffix> must exist for every suffix the device settings can
            // return.
            final String[] stringValuesArray = getResources().getStringArray(stringValuesResId);
            final int stringResId = getResources().getIdentifier(
                    "pref_language_watch_" + AppContainer.getInstance().deviceManager.deviceSettings.getLanguageArraySuffix(),
                    "array",
                    getContext().getPackageName());
            final String[] stringArray = getResources().getStringArray(stringResId);
            // The observer takes values then labels, while LanguageClickListener below takes
            // labels then values.
            viewModel.languageDevice.f(getViewLifecycleOwner(), new ArrayValueObserver(this, stringValuesArray, stringArray, 1));
            ((FragmentDeviceSettingsSettingBinding) binding).languageRow.setOnClickListener(
                    new LanguageClickListener(this, stringArray, stringValuesArray));
            //</editor-fold>
        }

        //<editor-fold desc="Distance Unit">
        viewModel.distanceUnit.f(getViewLifecycleOwner(), new SettingStateObserver(this, 1));
        // Distance unit and swipe-to-screen are wired for every device, with no support check.
        binding.distanceUnitRow.setOnClickListener(new SettingRowClickListener(this, 2));
        //</editor-fold>

        viewModel.swipeToScreen.f(getViewLifecycleOwner(), new SettingChangeObserver(this, 3));
        binding.swipeToScreenRow.setOnClickListener(new SettingClickListener(this, 1));

        //<editor-fold desc="Screen On Duration">
        if (AppContainer.getInstance().deviceManager.deviceSettings.isScreenOnDurationSupported()) {
            // Slider values are floats and the cast truncates. 30.0 becomes the count 30, used
            // both to pick the plural form and as its format argument, and 2.9 would show as 2.
            binding.screenOnDurationSlider.setLabelFormatter(value -> getResources().getQuantityString(PluralResources.plural_time_second, (int) value, (int) value));
            binding.screenOnDurationSlider.b_5.add(new SliderChangeListener(this, 1));
            binding.screenOnDurationSlider.c_5.add(new SliderTouchListener() {
                @Override
                public void onStopTrackingTouch(@NonNull Object o) {
                    // Saving and syncing happen only when a touch ends, once per drag, reading the
                    // current screenOnDuration from the view model.
                    getPreferences().putInt("pref_device_screen_on_duration", viewModel.screenOnDuration.d());
                    syncLiftWrist();
                }

                @Override
                public void onStartTrackingTouch(@NonNull Object o) {
                }
            });
        }
        //</editor-fold>

        //<editor-fold desc="Lift Wrist">
        viewModel.liftWristMode.f(getViewLifecycleOwner(), new SettingChangeObserver(this, 4));
        // The lift-wrist group gets ButtonCheckedListener 1 and the sedentary group gets 0; the
        // int alone separates them.
        binding.liftWristModeGroup.a_7.add(new ButtonCheckedListener(this, 1));
        // Start and end observers use different classes (SettingUpdateObserver 1,
        // SettingChangeObserver 0), as do their rows' click listeners.
        viewModel.liftWristTimeStart.f(getViewLifecycleOwner(), new SettingUpdateObserver(this, 1));
        viewModel.liftWristTimeEnd.f(getViewLifecycleOwner(), new SettingChangeObserver(this, 0));
        binding.liftWristStartRow.setOnClickListener(new SettingClickListener(this, 0));
        binding.liftWristEndRow.setOnClickListener(new SettingRowClickListener(this, 0));
        //</editor-fold>

        //<editor-fold desc="Sedentary">
        viewModel.sedentaryMode.f(getViewLifecycleOwner(), new SettingChangeObserver(this, 1));
        binding.sedentaryModeGroup.a_7.add(new ButtonCheckedListener(this, 0));
        // Same truncating cast as the screen-on slider, but with the minute plural, so 45.0 is
        // shown with count 45.
        binding.sedentarySlider.setLabelFormatter(value -> getResources().getQuantityString(PluralResources.plural_time_minute, (int) value, (int) value));
        binding.sedentarySlider.b_5.add(new SliderChangeListener(this, 0));
        binding.sedentarySlider.c_5.add(new SliderTouchListener() {
            @Override
            public void onStopTrackingTouch(@NonNull Object o) {
                // Written at the end of a drag from sedentaryTime, then SET_SEDENTARY is sent.
                getPreferences().putInt("pref_device_sedentary_time", viewModel.sedentaryTime.d());
                syncSedentarySettings();
            }

            @Override
            public void onStartTrackingTouch(@NonNull Object o) {
            }
        });
        // The sedentary start and end pickers return through request codes 5 and 6 in
        // onActivityResult.
        viewModel.sedentaryTimeStart.f(getViewLifecycleOwner(), new SettingChangeObserver(this, 2));
        viewModel.sedentaryTimeEnd.f(getViewLifecycleOwner(), new SettingStateObserver(this, 0));
        binding.sedentaryStartRow.setOnClickListener(new SettingRowClickListener(this, 1));
        binding.sedentaryEndRow.setOnClickListener(new SettingItemClickListener(this, 0));
        // The weekends row has a click listener here but no matching onActivityResult case.
        viewModel.sedentaryShowWeekends.f(getViewLifecycleOwner(), new SettingUpdateObserver(this, 0));
        binding.sedentaryShowWeekendsRow.setOnClickListener(new SettingItemClickListener(this, 1));
        //</editor-fold>
    }
}
