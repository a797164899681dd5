/*
 * Shows and edits the user's gender, birthday, height and weight. onCreateView inflates the
 * data-binding layout and binds it to a DeviceSettingsViewModel shared through the parent
 * fragment, and to the device settings held by AppContainer. onViewCreated then registers one
 * observer per view-model field and one click listener per row. Edited values come back through
 * onActivityResult. Each accepted result is passed to its view-model field, saved to preferences
 * from that field and followed by a user-info request to MiBandIntentService. The binding is
 * usable only between onCreateView and onDestroyView.
 */
package hu.selronia.tibowa.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.dialog.MiBandDatePickerDialogFragment;

import unnamed.DefaultsHolder;
import unnamed.Defaults;
import unnamed.DeviceSettings;
import unnamed.LayoutResources;
import unnamed.ProfileObserver;
import unnamed.ProfileClickListener;
import unnamed.FragmentDeviceSettingsProfileBinding;
import unnamed.NumberObserver;
import unnamed.NumberRowClickListener;
import unnamed.DeviceSettingsViewModel;
import unnamed.DateRowClickListener;
import core.AppContainer;
import unnamed.DateObserver;

public final class DeviceSettingsProfileFragment extends BaseFragmentAbstract {
    public static final int DEFAULT_INT = 0;

    /**
     * Non-null only from onCreateView until onDestroyView; anything that reaches it outside that
     * window gets null.
     */
    public FragmentDeviceSettingsProfileBinding binding;
    public DeviceSettingsViewModel viewModel;

    /**
     * The intent carries only the action and no values, and every result case saves its preference
     * before calling this.
     */
    public final void syncUserInfo() {
        Intent userInfoIntent = new Intent(getContext(), MiBandIntentService.class);
        userInfoIntent.setAction("hu.selronia.tibowa.action.SET_USER_INFO");
        MiBandIntentService.start(getContext(), userInfoIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_CANCELED is applied, custom result codes included. Each
        // case reads extras without a null check, so such results must come with a non-null
        // intent.
        if (resultCode != Activity.RESULT_CANCELED) {
            // The request code picks the field: 2 gender, 3 birthday, 4 height, 5 weight. Unknown
            // codes are ignored without touching preferences or the service.
            switch (requestCode) {
                case 2: {
                    final String value = intent.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                    viewModel.userGender.m(value);
                    getPreferences().putString("pref_user_gender", viewModel.userGender.d());
                    syncUserInfo();
                    break;
                }
                case 3: {
                    // Bundle.getLong returns 0L when the key is absent, so a result without the
                    // date extra passes 0 on as the birthday.
                    final long value = intent.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE");
                    viewModel.userBirthday.m(value);
                    getPreferences().putLong("pref_user_birthday", viewModel.userBirthday.d());
                    syncUserInfo();
                    break;
                }
                case 4: {
                    final String value = intent.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                    // Integer.parseInt throws NumberFormatException on null or non-integer text.
                    // An editor result of "175" becomes 175 and is saved with putInt.
                    viewModel.userHeight.m(Integer.parseInt(value));
                    getPreferences().putInt("pref_user_height", viewModel.userHeight.d());
                    syncUserInfo();
                    break;
                }
                case 5: {
                    final String value = intent.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                    viewModel.userWeight.m(Integer.parseInt(value));
                    getPreferences().putInt("pref_user_weight", viewModel.userWeight.d());
                    syncUserInfo();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Scoping to the parent fragment means sibling fragments under the same parent that ask
        // for DeviceSettingsViewModel get the same instance. It also requires this fragment to be
        // hosted inside another fragment.
        viewModel = new ViewModelProvider(getParentFragment()).get(DeviceSettingsViewModel.class);

        // Touches the binding class and the binding defaults before inflating
        final int initMarker = FragmentDeviceSettingsProfileBinding.initMarker;
        final DefaultsHolder defaultsHolder = Defaults.holder;
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = (FragmentDeviceSettingsProfileBinding) ViewDataBinding.inflateInternal(
                inflater, LayoutResources.fragment_device_settings_profile, container, false, null);
        // The view's lifecycle, not the fragment's, drives LiveData-backed expressions in the
        // layout, matching the window in which the binding is valid.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);

        final DeviceSettings deviceSettings = AppContainer.getInstance().deviceManager.deviceSettings;
        binding.setDeviceSettings(deviceSettings);

        // binding.a_13 is handed back as the fragment's view.
        return binding.a_13;
    }

    /**
     * Constant answers: the four overrides below each return false whatever the state.
     */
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
        // A fragment can outlive its view, so dropping the binding here stops it holding the
        // destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Both onCreateView's viewModel and binding are in place by now, since onCreateView runs
        // first. savedInstanceState is null on first creation and is passed unchanged to the
        // date-picker restore.
        initView(view, savedInstanceState, false, false);

        //<editor-fold desc="RESTORE PICKER DIALOG">
        MiBandDatePickerDialogFragment.restoreDatePicker(savedInstanceState, getParentFragmentManager());
        //</editor-fold>

        //<editor-fold desc="OBSERVERS">
        viewModel.userGender.f(getViewLifecycleOwner(), new ProfileObserver(this, 0));
        // Every observer gets getViewLifecycleOwner() rather than the fragment as owner, tying it
        // to the same lifetime as the binding.
        viewModel.userBirthday.f(getViewLifecycleOwner(), new DateObserver(this, 5));
        viewModel.userHeight.f(getViewLifecycleOwner(), new NumberObserver(this, 4));
        // ProfileObserver serves both gender and weight, told apart only by its int argument (0
        // for gender, 1 for weight). ProfileClickListener below pairs with the same rows in the
        // same way.
        viewModel.userWeight.f(getViewLifecycleOwner(), new ProfileObserver(this, 1));
        //</editor-fold>

        //<editor-fold desc="LISTENERS">
        binding.genderRow.setOnClickListener(new ProfileClickListener(this, 0));
        ((FragmentDeviceSettingsProfileBinding) binding).birthdayRow.setOnClickListener(new DateRowClickListener(this, 4));
        // Rows and their observers use different classes and int arguments; changing one argument
        // changes behavior only for that row.
        binding.heightRow.setOnClickListener(new NumberRowClickListener(this, 3));
        binding.weightRow.setOnClickListener(new ProfileClickListener(this, 1));
        //</editor-fold>
    }
}
