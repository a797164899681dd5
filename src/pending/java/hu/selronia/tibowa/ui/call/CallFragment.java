/*
 * Backs a settings screen for call handling. onCreateView creates the CallViewModel and binds it
 * to the inflated layout. onViewCreated registers LiveData observers and click listeners, and
 * turns off stored preferences whose runtime permissions are no longer granted. onClick checks
 * permissions and the network limit as switches are tapped, unchecking a switch and requesting
 * permissions with codes 2, 3 or 5, which onRequestPermissionsResult answers by re-checking the
 * matching switch. Bottom editor results arrive in onActivityResult and are stored in preferences
 * or passed to view-model fields. The binding is shared by every method and is valid only between
 * onCreateView and onDestroyView.
 */
package hu.selronia.tibowa.ui.call;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.privacy_policy.PrivacyPolicyMainFragment;

import unnamed.ActionClickListener;
import unnamed.ActionsObserver;
import unnamed.AlertSetting;
import core.AppContainer;
import unnamed.AppInfo;
import unnamed.ArrayResources;
import unnamed.BooleanObserver;
import unnamed.BottomEditorFragment;
import unnamed.CallFragmentBinding;
import unnamed.CallViewModel;
import unnamed.DelayedRunnable;
import unnamed.DialogUtils;
import unnamed.EnterAnimation;
import unnamed.HostActivity;
import unnamed.IdResources;
import unnamed.Permissions;
import unnamed.Preferences;
import unnamed.PremiumHost;
import unnamed.ResetClickListener;
import unnamed.StringResources;
import unnamed.TextObserver;
import unnamed.ValueObserver;
import unnamed.ViewUtils;

/**
 * The fragment is itself the click listener for most switches, so onClick tells them apart by view
 * id. A few controls get their own listener objects instead.
 */
public class CallFragment extends BaseFragmentAbstract
        implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;

    public CallViewModel viewModel;
    public CallFragmentBinding binding;

    @Override
    public boolean usesDefaultToolbar() {
        return false;
    }

    @Override
    public boolean hasBackButton() {
        return false;
    }

    @Override
    public boolean isFragmentVisibleOnStart() {
        return true;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view model is scoped to this fragment, not to the view, so it outlives view
        // re-creation while the binding below does not.
        this.viewModel = new ViewModelProvider(this).get(CallViewModel.class);
        this.binding = CallFragmentBinding.
                inflate(inflater, container, false);
        // Using the view lifecycle owner lets the layout's bound LiveData expressions stop
        // updating once the view is destroyed, even when the fragment itself lives on.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        this.binding.setViewModel(viewModel);
        // The app version name is handed to the layout as a binding variable so the layout can
        // show it.
        this.binding.setVersion(AppInfo.getVersionName(getContext()));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Each listener set in onViewCreated is cleared here, because the listeners hold a
        // reference to this fragment. If a new listener is added there, it should also be cleared
        // here. The null check covers a view that was never fully created.
        if(binding != null) {
            binding.actionButton.setOnClickListener(null);
            binding.netTextSwitch.setOnClickListener(null);
            binding.netMessengerSwitch.setOnClickListener(null);
            binding.netWhatsappSwitch.setOnClickListener(null);
            binding.netViberSwitch.setOnClickListener(null);
            binding.netGoogleDuoSwitch.setOnClickListener(null);
            binding.netTeamsSwitch.setOnClickListener(null);
            binding.netLineSwitch.setOnClickListener(null);
            binding.netTelegramSwitch.setOnClickListener(null);
            binding.netSignalSwitch.setOnClickListener(null);
            binding.netDiscordSwitch.setOnClickListener(null);
            binding.netSlackSwitch.setOnClickListener(null);
            binding.callIncomingSwitch.setOnClickListener(null);
            binding.callTextSwitch.setOnClickListener(null);
            binding.callNotificationEndSwitch.setOnClickListener(null);
            binding.resetButton.setOnClickListener(null);
            binding.missedAlertText.setOnClickListener(null);
        }

        // After this point any method that touches binding would throw a NullPointerException, so
        // callbacks that run after the view is destroyed must not reach it.
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        // Base setup must run before the observers below are attached. The boolean flags are
        // passed straight to the base class.
        initBase(view, savedInstanceState, true, false);

        // All observers use the view lifecycle owner, so they are removed automatically with the
        // view and are added again on the next onViewCreated.
        viewModel.callEnabled.observe(getViewLifecycleOwner(),
                new BooleanObserver(this, 0));

        // The display entries and their stored values are read as two parallel resource arrays.
        // The same pair goes to both the observer and the click listener so they map between
        // labels and values the same way.
        final String[] actionEntries = getResources().getStringArray(
                ArrayResources.call_button_action);
        final String[] actionValues = getResources().getStringArray(
                ArrayResources.call_button_action_values);
        viewModel.callAction.observe(getViewLifecycleOwner(),
                new ActionsObserver(this, actionValues, actionEntries, 0));
        // The action button gets its own listener carrying both arrays, which is why onClick has
        // no branch for it.
        binding.actionButton.setOnClickListener(
                new ActionClickListener(this, actionEntries, actionValues));

        viewModel.textEnabled.observe(getViewLifecycleOwner(),
                new TextObserver(this, 3));
        viewModel.notificationEndEnabled.observe(getViewLifecycleOwner(),
                new ValueObserver(this, 3));
        // Each network switch pairs a click listener on this fragment, which enforces the limit in
        // onClick, with an observer on the matching view-model field.
        binding.netTextSwitch.setOnClickListener(this);
        viewModel.netTextEnabled.observe(getViewLifecycleOwner(),
                new BooleanObserver(this, 4));
        binding.netMessengerSwitch.setOnClickListener(this);
        viewModel.messengerEnabled.observe(getViewLifecycleOwner(),
                new TextObserver(this, 4));
        binding.netWhatsappSwitch.setOnClickListener(this);
        viewModel.whatsappEnabled.observe(getViewLifecycleOwner(),
                new ValueObserver(this, 4));
        binding.netViberSwitch.setOnClickListener(this);
        viewModel.viberEnabled.observe(getViewLifecycleOwner(),
                new BooleanObserver(this, 5));
        binding.netGoogleDuoSwitch.setOnClickListener(this);
        viewModel.googleDuoEnabled.observe(getViewLifecycleOwner(),
                new TextObserver(this, 5));
        binding.netTeamsSwitch.setOnClickListener(this);
        viewModel.teamsEnabled.observe(getViewLifecycleOwner(),
                new TextObserver(this, 0));
        binding.netLineSwitch.setOnClickListener(this);
        viewModel.lineEnabled.observe(getViewLifecycleOwner(),
                new ValueObserver(this, 0));
        binding.netTelegramSwitch.setOnClickListener(this);
        viewModel.telegramEnabled.observe(getViewLifecycleOwner(),
                new BooleanObserver(this, 1));
        binding.netSignalSwitch.setOnClickListener(this);
        viewModel.signalEnabled.observe(getViewLifecycleOwner(),
                new TextObserver(this, 1));
        binding.netDiscordSwitch.setOnClickListener(this);
        viewModel.discordEnabled.observe(getViewLifecycleOwner(),
                new ValueObserver(this, 1));
        binding.netSlackSwitch.setOnClickListener(this);
        viewModel.slackEnabled.observe(getViewLifecycleOwner(),
                new BooleanObserver(this, 2));
        // These three fields are observed without a click listener in the same step. Their
        // switches get listeners a few lines further down.
        viewModel.incomingEnabled.observe(getViewLifecycleOwner(),
                new TextObserver(this, 2));
        viewModel.notificationEnabled.observe(getViewLifecycleOwner(),
                new ValueObserver(this, 2));
        viewModel.callActionValue.observe(getViewLifecycleOwner(),
                new BooleanObserver(this, 3));
        binding.callIncomingSwitch.setOnClickListener(this);
        binding.callTextSwitch.setOnClickListener(this);
        binding.callNotificationEndSwitch.setOnClickListener(this);
        // The reset button is handled by its own listener object rather than by onClick.
        binding.resetButton.setOnClickListener(new ResetClickListener(this, 5));
        binding.missedAlertText.setOnClickListener(this);

        // Features whose permissions were revoked are switched off
        if (Permissions.checkSelfPermission(getActivity(),
                Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE underlies all three call features, so losing it clears the
            // incoming, text and end-notification preferences together.
            getPreferences().putBoolean("pref_call", false);
            getPreferences().putBoolean("pref_call_text", false);
            getPreferences().putBoolean("pref_call_notification_end", false);
        }
        // The text and end-notification features also need call log, contacts and call-phone
        // access. ANSWER_PHONE_CALLS is only demanded on Android O and later. For example, on API
        // 25 only the first three checks decide, while on API 26 all four must be granted.
        if(!((Permissions.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CALL_LOG) ==
                PackageManager.PERMISSION_GRANTED)
                && (Permissions.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED)
                && (Permissions.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED)
                && ((Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ||
                ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) &&
                        (Permissions.checkSelfPermission(getActivity(),
                Manifest.permission.ANSWER_PHONE_CALLS) ==
                PackageManager.PERMISSION_GRANTED))))) {
            // pref_call is left untouched here because this branch only concerns the extra
            // permissions, not READ_PHONE_STATE.
            getPreferences().putBoolean("pref_call_text", false);
            getPreferences().putBoolean("pref_call_notification_end", false);
        }

        // The default alert comes from the app-wide container. It fills in the missed-alert title
        // through its toString and is also passed to the layout as a binding variable.
        final AlertSetting alertSetting = AppContainer.get().component
                .defaultAlert;
        binding.missedAlertText.setText(
                getString(StringResources.pref_call_missed_alert_title,
                        alertSetting.toString()));
        binding.setDefaultAlert(alertSetting);
    }

    @Override
    public void onEnterAnimationEnd(EnterAnimation enterAnimation) {
        // The runnable is posted after a further platform medium-animation delay, so it runs only
        // after the enter animation has ended.
        getView().postDelayed(new DelayedRunnable(this, 10),
                getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The request codes match the ones used by requestPermissions in onClick: 2 for incoming,
        // 3 for text and 5 for end notification. Any other code is ignored.
        switch (requestCode) {
            // Only the single READ_PHONE_STATE result is expected. On refusal nothing changes,
            // because onClick has already unchecked the switch.
            case 2:
                if (grantResults.length == 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calling setChecked from code does not fire the OnClickListener, so the
                    // permission checks in onClick are not run again here.
                    binding.callIncomingSwitch.setChecked(true);
                }
                break;
            case 3:
                // The request always sends four permissions, so four results are expected. Below
                // Android O the fourth result is ignored, which mirrors the check in
                // onViewCreated.
                if (grantResults.length == 4 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED &&
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                                (Build.VERSION.SDK_INT >=
                                        Build.VERSION_CODES.O &&
                                        grantResults[3] ==
                PackageManager.PERMISSION_GRANTED))) {
                    binding.callTextSwitch.setChecked(true);
                }
                break;
            // This case uses the same rule as code 3 but drives the end-notification switch.
            case 5:
                if (grantResults.length == 4 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED &&
                        (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                                (Build.VERSION.SDK_INT >=
                                        Build.VERSION_CODES.O &&
                grantResults[3] ==
                PackageManager.PERMISSION_GRANTED))) {
                    binding.callNotificationEndSwitch.setChecked(true);
                }
                break;
        }
    }

    // Without premium only one network may be enabled at a time
    public boolean checkNetworkLimit() {
        // The count is read from the view-model values, not from the switch widgets, and the plain
        // text network is left out. Each value must be non-null, since unboxing a null Boolean
        // throws a NullPointerException.
        int enablerCount = 0;
        if(binding.getViewModel().messengerEnabled.getValue()) {
            enablerCount++;
        }
        if(binding.getViewModel().whatsappEnabled.getValue()) {
            enablerCount++;
        }
        if(binding.getViewModel().viberEnabled.getValue()) {
            enablerCount++;
        }
        if(binding.getViewModel().googleDuoEnabled.getValue()) {
            enablerCount++;
        }
        if(binding.getViewModel().teamsEnabled.getValue()) {
            enablerCount++;
        }
        if(binding.getViewModel().lineEnabled.getValue()) {
            enablerCount++;
        }
        if(binding.getViewModel().telegramEnabled.getValue()) {
            enablerCount++;
        }
        if(binding.getViewModel().signalEnabled.getValue()) {
            enablerCount++;
        }
        if(binding.getViewModel().discordEnabled.getValue()) {
            enablerCount++;
        }
        if(binding.getViewModel().slackEnabled.getValue()) {
            enablerCount++;
        }
        // More than one enabled network is allowed only when both the host activity and the stored
        // preferences report premium. For example, two networks enabled without premium gives a
        // count of 2, greater than 1, so a snackbar appears and the method returns false. The host
        // activity must implement PremiumHost or the cast fails.
        if (enablerCount > 1 &&
                !(((PremiumHost)getActivity()).hasPremium() &&
                        getPreferences().isPremium())) {
            ViewUtils.makeSnackbar(this.getView(),
                    StringResources.message_notification_free_app).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by resource id, so a new switch needs both a listener in onViewCreated
        // and a branch here.
        final int viewId = v.getId();
        if(viewId == IdResources.pref_call_incoming) {
            // If the permission is already granted, the switch keeps the state the tap gave it.
            // When it is missing, the two dependent switches are turned off as well, because they
            // cannot work without incoming-call access.
            if (Permissions.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                binding.callIncomingSwitch.setChecked(false);
                binding.callTextSwitch.setChecked(false);
                binding.callNotificationEndSwitch.setChecked(false);
                // Request code 2 is answered in onRequestPermissionsResult, which re-checks only
                // the incoming switch.
                requestPermissions(
                        new String[] {Manifest.permission.READ_PHONE_STATE}, 2);
            }
        } else if(viewId == IdResources.pref_call_text) {
            // Granted means the same as in onViewCreated: three permissions always, plus
            // ANSWER_PHONE_CALLS from Android O on.
            if(!(Permissions.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CALL_LOG) ==
                    PackageManager.PERMISSION_GRANTED)
                    || !(Permissions.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CONTACTS) ==
                    PackageManager.PERMISSION_GRANTED)
                    || !(Permissions.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED)
                    || !((Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ||
                    ((Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.O) &&
                            (Permissions.checkSelfPermission(getActivity(),
                                    Manifest.permission.ANSWER_PHONE_CALLS) ==
                                    PackageManager.PERMISSION_GRANTED)))) {
                binding.callTextSwitch.setChecked(false);
                // The array always has four entries, whatever the API level, so the result array
                // has length 4 as the code-3 branch expects.
                final String[] permissionArray = new String[]{
                        Manifest.permission.
                                READ_CALL_LOG,
                        Manifest.permission.
                                READ_CONTACTS,
                        Manifest.permission.
                                CALL_PHONE,
                        Manifest.permission.
                                ANSWER_PHONE_CALLS};
                requestPermissions(permissionArray, 3);
            }
        } else if(viewId == IdResources.pref_call_notification_end) {
            // This repeats the text-switch rule, but reports back with request code 5 so the
            // result re-checks the end-notification switch.
            if(!(Permissions.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CALL_LOG) ==
                        PackageManager.PERMISSION_GRANTED)
                        || !(Permissions.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_CONTACTS) ==
                        PackageManager.PERMISSION_GRANTED)
                        || !(Permissions.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) ==
                        PackageManager.PERMISSION_GRANTED)
                        || !((Build.VERSION.SDK_INT < Build.VERSION_CODES.O) ||
                    ((Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.O) &&
                            (Permissions.checkSelfPermission(getActivity(),
                Manifest.permission.ANSWER_PHONE_CALLS) ==
                                        PackageManager.PERMISSION_GRANTED)))) {
                binding.callNotificationEndSwitch.setChecked(false);
                final String[] permissionArray = new String[]{
                                Manifest.permission.
                                        READ_CALL_LOG,
                                Manifest.permission.
                                        READ_CONTACTS,
                                Manifest.permission.
                                        CALL_PHONE,
                                Manifest.permission.
                                        ANSWER_PHONE_CALLS};
                requestPermissions(permissionArray, 5);
            }
        } else if(viewId == IdResources.pref_call_net_text) {
            // The plain text network switch only needs accepted privacy terms and is not counted
            // toward the network limit.
            if(!PrivacyPolicyMainFragment.isAccepted((HostActivity)
                    requireActivity())) {
                binding.netTextSwitch.setChecked(false);
            }
        } else if(viewId == IdResources.pref_call_net_messenger) {
            // The limit is only checked when a switch is being turned on. Turning a network off is
            // always allowed.
            if(binding.netMessengerSwitch.isChecked()) {
                if (!checkNetworkLimit()) {
                    binding.netMessengerSwitch.setChecked(false);
                }
            }
        } else if(viewId == IdResources.pref_call_net_whatsapp) {
            if(binding.netWhatsappSwitch.isChecked()) {
                if (!checkNetworkLimit()) {
                    binding.netWhatsappSwitch.setChecked(false);
                }
            }
        } else if(viewId == IdResources.pref_call_net_viber) {
            if(binding.netViberSwitch.isChecked()) {
                if (!checkNetworkLimit()) {
                    binding.netViberSwitch.setChecked(false);
                }
            }
        } else if(viewId == IdResources.pref_call_net_google_duo) {
            if(binding.netGoogleDuoSwitch.isChecked()) {
                if (!checkNetworkLimit()) {
                    binding.netGoogleDuoSwitch.setChecked(false);
                }
            }
        } else if(viewId == IdResources.pref_call_net_teams) {
            if(binding.netTeamsSwitch.isChecked()) {
                if (!checkNetworkLimit()) {
                    binding.netTeamsSwitch.setChecked(false);
                }
            }
        } else if(viewId == IdResources.pref_call_net_line) {
            if(binding.netLineSwitch.isChecked()) {
                if (!checkNetworkLimit()) {
                    binding.netLineSwitch.setChecked(false);
                }
            }
        } else if(viewId == IdResources.pref_call_net_telegram) {
            if(binding.netTelegramSwitch.isChecked()) {
                if (!checkNetworkLimit()) {
                    binding.netTelegramSwitch.setChecked(false);
                }
            }
        } else if(viewId == IdResources.pref_call_net_signal) {
            if(binding.netSignalSwitch.isChecked()) {
                if (!checkNetworkLimit()) {
                    binding.netSignalSwitch.setChecked(false);
                }
            }
        } else if(viewId == IdResources.pref_call_net_slack) {
            if(binding.netSlackSwitch.isChecked()) {
                if (!checkNetworkLimit()) {
                    binding.netSlackSwitch.setChecked(false);
                }
            }
        } else if(viewId == IdResources.pref_call_net_discord) {
            if(binding.netDiscordSwitch.isChecked()) {
                if (!checkNetworkLimit()) {
                    binding.netDiscordSwitch.setChecked(false);
                }
            }
        } else if (viewId == IdResources.pref_call_missed_alert) {
            // The editor opens only when DialogUtils.canShow allows it for the parent fragment
            // manager.
            if(DialogUtils.canShow(getParentFragmentManager())) {
                final BottomEditorFragment fragment =
                        new BottomEditorFragment();
                final Bundle bundle = new Bundle();
                // Request code 1 comes back as the requestCode in onActivityResult, where the
                // chosen value is stored as the missed-alert preference.
                bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 1);
                bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE",
                        binding.missedAlertText.getText().toString());
                // The editor starts from the stored preference, falling back to
                // Preferences.DEFAULT_MISSED_ALERT when nothing is stored yet.
                bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE",
                        getPreferences().getString(
                                "pref_call_missed_alert",
                                Preferences.DEFAULT_MISSED_ALERT));
                bundle.putBoolean(
                        "hu.selronia.tibowa.extra.ARGUMENT_BLOCK_ICON_ENABLED", false);
                bundle.putBoolean(
                        "hu.selronia.tibowa.extra.ARGUMENT_VIBRATE_DEFINED_ENABLED", false);
                fragment.setArguments(bundle);
                // Setting this fragment as the target, with the same code 1, is what routes the
                // editor's result to onActivityResult below.
                fragment.setTargetFragment(this, 1);
                fragment.show(getParentFragmentManager());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Preferences preferences = getPreferences();
        // Cancelled results and a missing preferences object are ignored. Every other result must
        // carry a data Intent, because each case reads an extra from it.
        if(resultCode != Activity.RESULT_CANCELED && preferences != null) {
            switch (requestCode) {
                case 1:
                    // The value is written to preferences first, so the stored setting is updated
                    // even if the later view-model call fails.
                    final String typeMissedAlert = data.getStringExtra(
                            "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                    preferences.putString(
                            "pref_call_missed_alert",
                            typeMissedAlert);
                    viewModel.missedAlertText.m(typeMissedAlert);
                    break;
                case 6:
                    // The choice is applied only when the preferences report premium. Otherwise a
                    // snackbar is shown on the host's coordinator layout, if it has one.
                    if(!getPreferences().isPremium()) {
                        CoordinatorLayout coordinatorLayout = getRootHost()
                                .getCoordinatorLayout();
                        if(coordinatorLayout != null) {
                            ViewUtils.makeSnackbar(coordinatorLayout,
                                    getString(StringResources.
                                            message_premium_mode_only)).show();
                        }
                    } else {
                        final String typeSelectedActionValue =
                                data.getStringExtra(
                                        "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                        // The returned string must be a decimal integer, because Integer.valueOf
                        // throws NumberFormatException for null or non-numeric text.
                        viewModel.callActionValue.m(
                                Integer.valueOf(typeSelectedActionValue));
                    }
                    break;
                case 7:
                    // The selected action string is passed to the view model unparsed. It is the
                    // counterpart of the value-array entries observed through callAction.
                    final String typeSelectedAction =
                            data.getStringExtra(
                                    "hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE");
                    viewModel.callAction.m(typeSelectedAction);
                    break;
                default:
                    break;
            }
        }
    }

}
