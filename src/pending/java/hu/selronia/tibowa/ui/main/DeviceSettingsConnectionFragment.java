/*
 * Shows the connection part of the device settings screen, where two cards choose between Mi Fit
 * authorization mode and standalone mode and an auth key field is validated. It shares
 * DeviceSettingsViewModel with its parent fragment. Each card tap is checked against the stored
 * mode before the parent's changeAuthMode is asked to switch, and the checkbox is put back when
 * the switch is refused. registerAuthReceiver listens for auth-result broadcasts; on the first
 * result the receiver unregisters itself, reports the result in a snackbar and, on pairing
 * success, restarts the app's services. validateInput sets the key field's error state and the
 * save button from a flag and the stored key.
 */
package hu.selronia.tibowa.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.AndroidNotificationListenerService;
import app.watch.StringDecoder;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;

import java.lang.ref.WeakReference;
import java.util.Objects;

import unnamed.ActionClickListener;
import unnamed.AppHolder;
import unnamed.ConnectionClickListener;
import unnamed.ContextUtils;
import unnamed.DataObserver;
import unnamed.DeviceSettingsConnectionBinding;
import unnamed.DeviceSettingsViewModel;
import unnamed.DeviceType;
import unnamed.FragmentEvent;
import unnamed.FragmentObserver;
import unnamed.IdResources;
import unnamed.SharedClickListener;
import unnamed.StringResources;
import unnamed.UiHelper;

public final class DeviceSettingsConnectionFragment extends BaseFragmentAbstract
        implements View.OnClickListener {

    public DeviceSettingsConnectionBinding binding;
    public DeviceSettingsViewModel viewModel;
    /**
     * Non-null only while registered; every path that unregisters also clears it, and
     * registerAuthReceiver checks it to avoid registering twice.
     */
    public AuthResultReceiver authReceiver;

    @Override
    public boolean showsBottomNav() {
        return false;
    }

    @Override
    public boolean showsFab() {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public boolean hasAppBar() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             final Bundle savedInstanceState) {
        // Scoped to the parent fragment so sibling pages read and write the same view model;
        // getParentFragment must not return null here.
        viewModel = new ViewModelProvider(getParentFragment()).get(DeviceSettingsViewModel.class);

        binding = DeviceSettingsConnectionBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        // The device type is read from the app-wide holder once each time the view is created.
        final DeviceType log = AppHolder.getInstance().deviceState.deviceType;
        binding.setDevice(log);
        binding.setStatus(ContextUtils.getStatus(getContext()));
        binding.setAppName(getString(StringResources.app_name));

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onClick and validateInput both use binding, so they must run only while the view exists.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        setUpView(view, savedInstanceState, false, false);

        // Both cards share this fragment's onClick, which tells them apart by view id.
        binding.miFitCard.setOnClickListener(this);
        binding.standaloneCard.setOnClickListener(this);

        binding.learnMoreButton.setOnClickListener(new ConnectionClickListener(this, 0));
        binding.authButton.setOnClickListener(new SharedClickListener(this, 2));
        binding.saveButton.setOnClickListener(new ActionClickListener(this, 8));
        binding.resetButton.setOnClickListener(new ConnectionClickListener(this, 1));

        if (!viewModel.miFitEnabled.e()) {
            viewModel.miFitEnabled.observe(getViewLifecycleOwner(), new FragmentObserver(this, 5));
        }
        if (!viewModel.standaloneEnabled.e()) {
            viewModel.standaloneEnabled.observe(getViewLifecycleOwner(), new DataObserver(this, 3));
        }
    }

    @Override
    public void onClick(final View v) {
        // Taps are dropped entirely when UiHelper.isClickAllowed returns false.
        if (UiHelper.isClickAllowed()) {
            // The stored mode is read before any toggle; the Mi Fit branch asks for
            // changeAuthMode(true) only when this is false, and the standalone branch asks for a
            // change only when it is true.
            boolean oldConnectionKitkat = getPreferences().isMiFitAuthMode();
            // The cast relies on only the two MaterialCardView cards registering this listener.
            final MaterialCardView cardView = (MaterialCardView) v;
            int viewId = cardView.getId();
            if (viewId == IdResources.mi_band_setting_auth_mi_fit_card) {
                // The box is flipped first and then corrected. Trace: stored value false, tap the
                // Mi Fit card, the box becomes checked, the parent is asked for
                // changeAuthMode(true), and a false return unchecks it. With the stored value true
                // the box ends checked either way, so the active mode cannot be switched off from
                // its own card, only by tapping the other card.
                binding.miFitCheck.setChecked(!binding.miFitCheck.isChecked());

                if (binding.miFitCheck.isChecked()) {
                    if (!oldConnectionKitkat) {
                        // getParentFragment must be a DeviceSettingsFragment, or this cast throws.
                        if (!((DeviceSettingsFragment) getParentFragment()).changeAuthMode(true)) {
                            binding.miFitCheck.setChecked(false);
                        }
                    }
                } else {
                    if (oldConnectionKitkat) {
                        binding.miFitCheck.setChecked(true);
                    }
                }
            } else if (viewId == IdResources.mi_band_setting_auth_standalone_card) {
                // The standalone card mirrors the Mi Fit card: only a stored value of true leads
                // to a switch request, and a stored false forces the box back on.
                binding.standaloneCheck.setChecked(!binding.standaloneCheck.isChecked());
                if (binding.standaloneCheck.isChecked()) {
                    if (oldConnectionKitkat) {
                        // Standalone needs the notification listener enabled. If it is not, the
                        // box is unchecked, the system settings are opened and no mode change is
                        // requested, so the user must tap again afterwards.
                        if (!AndroidNotificationListenerService.isEnabled()) {
                            binding.standaloneCheck.setChecked(false);
                            UiHelper.openNotificationListenerSettings(requireActivity());
                        } else {
                            if (!((DeviceSettingsFragment) getParentFragment()).changeAuthMode(false)) {
                                binding.standaloneCheck.setChecked(false);
                            }
                        }
                    }
                } else {
                    if (!oldConnectionKitkat) {
                        binding.standaloneCheck.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * Registers on the fragment's context; a second call while a receiver is registered does
     * nothing. Each registration ends through unregisterAuthReceiver or a received result, and
     * both clear the field.
     */
    public final void registerAuthReceiver() {
        if (authReceiver == null) {
            authReceiver = new AuthResultReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("hu.selronia.tibowa.action.AUTH_RESULT");
            getContext().registerReceiver(authReceiver, filter);
        }
    }

    @Override
    public void unregisterAuthReceiver(FragmentEvent event) {
        // Does nothing when no receiver is registered, so it may be called more than once.
        if (authReceiver != null) {
            getContext().unregisterReceiver(authReceiver);
            authReceiver = null;
        }
    }

    /**
     * Static and holding only a weak reference, so the registered receiver does not by itself keep
     * the fragment reachable.
     */
    public static class AuthResultReceiver
            extends BroadcastReceiver {
        public final WeakReference<DeviceSettingsConnectionFragment> fragmentRef;

        public AuthResultReceiver(DeviceSettingsConnectionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Objects.toString(intent);
            // Broadcasts are handled only while the fragment is still referenced and its lifecycle
            // is at least CREATED.
            if (fragmentRef != null && fragmentRef.get() != null && fragmentRef.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.CREATED) >= 0) {
                // A broadcast without an action makes requireNonNull throw a NullPointerException.
                switch (Objects.requireNonNull(intent.getAction())) {
                    case "hu.selronia.tibowa.action.AUTH_RESULT": {
                        final String result = intent.getStringExtra("hu.selronia.tibowa.extra.EXTRA_AUTH_RESULT");
                        // An intent without the result extra is ignored and leaves the receiver
                        // registered.
                        if (result != null) {
                            // Stop listening once a result has arrived.
                            DeviceSettingsConnectionFragment fragment = fragmentRef.get();
                            // The field may already have been cleared by unregisterAuthReceiver,
                            // hence the check before unregistering.
                            if (fragment.authReceiver != null) {
                                fragment.getContext().unregisterReceiver(fragment.authReceiver);
                                fragment.authReceiver = null;
                            }
                            // A result string that matches none of the cases shows nothing, though
                            // the receiver has already been removed.
                            switch (result) {
                                case "hu.selronia.tibowa.action.AUTH_RESULT_ENUM_REQUEST_ERROR": {
                                    if (fragmentRef.get().getView() != null) {
                                        Snackbar.make(fragmentRef.get().getView(), StringResources.message_auth_request, Snackbar.LENGTH_LONG).show();
                                    }
                                    break;
                                }
                                case "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_ERROR": {
                                    // The current device type is formatted into the failure
                                    // message.
                                    final String booleanSettingString = fragmentRef.get().getString(StringResources.message_mi_band_setting_auth_fail, AppHolder.getInstance().deviceState.deviceType);
                                    if (fragmentRef.get().getView() != null) {
                                        Snackbar.make(fragmentRef.get().getView(), booleanSettingString, Snackbar.LENGTH_LONG).show();
                                    }
                                    break;
                                }
                                case "hu.selronia.tibowa.extra.AUTH_RESULT_ENUM_PAIR_SUCCESS": {
                                    final String booleanSettingString = fragmentRef.get().getString(StringResources.message_mi_band_setting_auth_success, AppHolder.getInstance().deviceState.deviceType);
                                    if (fragmentRef.get().getView() != null) {
                                        Snackbar.make(fragmentRef.get().getView(), booleanSettingString, Snackbar.LENGTH_LONG).show();
                                    }
                                    // After a successful pairing the services are stopped and
                                    // started again with the application context from AppHolder,
                                    // so the restart does not depend on this fragment's context.
                                    AndroidBroadcastReceiver.stopServices(AppHolder.getContext());
                                    AndroidBroadcastReceiver.startServices(AppHolder.getContext(), null, null, true, true);
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The Boolean is unboxed at the first test, so a null argument throws a NullPointerException.
     */
    public final void validateInput(Boolean valid) {
        // The key checked is the one stored in preferences, as returned by StringDecoder, not the
        // text currently in the field.
        String key = StringDecoder.getAuthKey(getPreferences());
        if (valid) {
            binding.authKeyLayout.setErrorEnabled(false);
            binding.authKeyLayout.setError(null);
        } else {
            // With valid false, a stored key such as "abc" (3 characters) shows the required_value
            // error, while "abcd" clears it; key.isEmpty here needs the decoder to return
            // non-null.
            if (!key.isEmpty() && key.length() >= 4) {
                binding.authKeyLayout.setErrorEnabled(false);
                binding.authKeyLayout.setError(null);
            } else {
                binding.authKeyLayout.setErrorEnabled(true);
                binding.authKeyLayout.setError(getString(StringResources.required_value));
            }
        }

        // Because the first term is !valid, the button is disabled whenever valid is true.
        // Otherwise it also needs a non-empty stored key and a_14.a_12 on the key layout to be
        // false.
        binding.saveButton.setEnabled((!valid && key != null && !key.isEmpty() && !binding.authKeyLayout.a_14.a_12));
    }
}
