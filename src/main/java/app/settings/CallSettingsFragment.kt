/*
 * Runs a call-settings screen: onCreateView inflates a data-bound layout tied to a view model
 * shared with the parent fragment, onViewCreated wires observers and click listeners, and
 * onDestroyView removes those listeners and drops the binding. Switches that need runtime
 * permissions are turned off on click when a permission is missing, and a request goes out under
 * code 2, 3 or 5. onRequestPermissionsResult maps that code back to the switch to turn on once
 * every needed grant arrives. Editor dialogs use this fragment as their target, and
 * onActivityResult routes their results by request code 1, 6 or 7 into preferences and view-model
 * fields. Each time the view is created, stored call preferences are cleared when their
 * permissions are missing.
 */
package app.settings

import app.watch.AppConstants
import app.watch.PreferenceStore
import app.binding.SettingsBinding2
import app.ads.AdFragment
import app.ads.BaseAdActivity
import app.alarm.ClickActionListener
import app.di.ServiceLocator
import app.dialog.BottomEditorDialog
import app.dialog.IconPickerFragment2
import app.support.AlarmStateObserver
import app.compat.PermissionChecker
import app.watch.StringDecoder

import android.Manifest
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.main.MainActivity
import hu.selronia.tibowa.ui.privacy_policy.PrivacyPolicyMainFragment

class CallSettingsFragment : AdFragment(), View.OnClickListener {
    @JvmField
    var binding: SettingsBinding2? = null
    /**
     * Set in onCreateView from the parent fragment's ViewModelProvider, so it is scoped to the
     * parent rather than to this fragment; reading it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CallSettingsViewModel

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val prefs = adConfig
        // A resultCode of 0 (Activity.RESULT_CANCELED) or a null adConfig drops the result. Code 1
        // writes the chosen missed-call alert to both the preference and the view model, code 6
        // depends on isBatteryWarnEnabled, and code 7 updates only the view model's rejectAction,
        // with no preference write here.
        if (0 == resultCode || null == prefs) return
        if (requestCode == 1) {
            // data!! throws if a successful result has no intent; codes 1, 6 and 7 all read the
            // same result extra key.
            val value = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
            prefs.putString("pref_call_missed_alert", value)
            viewModel.missedCallAlert.setValue(value)
        } else if (requestCode == 6) {
            // With the battery flag off, the returned value is ignored and a message is shown on
            // the host's coordinator layout instead.
            if (!prefs.isBatteryWarnEnabled) {
                // This cast throws ClassCastException when the host activity is not MainActivity.
                val layout = (requireActivity() as MainActivity).getCoordinatorLayout()
                if (layout != null) {
                    try {
                        // The resource name is built at runtime by StringDecoder and resolved by
                        // name. Any failure, including a missing resource, falls into the empty
                        // catch, so the result then has no visible effect.
                        val resourceName: String = StringDecoder.decodeString(
                            7, byteArrayOf(
                                116,
                                108,
                                122,
                                122,
                                104,
                                110,
                                108,
                                102,
                                119,
                                121,
                                108,
                                116,
                                112,
                                124,
                                116,
                                102,
                                116,
                                118,
                                107,
                                108,
                                102,
                                118,
                                117,
                                115,
                                -128
                            )
                        )
                        val id = resources.getIdentifier(resourceName, "string", context!!.packageName)
                        com.bumptech.glide.PRn.J(layout, getString(id)).switch_()
                    } catch (e: Exception) {
                    }
                }
            } else {
                val value = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                // Integer.valueOf turns a value such as "3" into 3, and throws
                // NumberFormatException on a null or non-numeric value.
                viewModel.vibrationTimes.setValue(Integer.valueOf(value))
            }
        } else if (requestCode == 7) {
            val value = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
            viewModel.rejectAction.setValue(value)
        }
    }

    /**
     * This override and the next two turn off all three of AdFragment's ad features for this
     * screen.
     */
    override val isNativeAdEnabled = false

    override val isBannerAdEnabled = false

    override val isInterstitialEnabled = false

    override fun onClick(v: View?) {
        // Clicks are dispatched on raw numeric view ids rather than R.id names; v!! throws on a
        // null view.
        val viewId = v!!.getId()
        if (viewId == 2131363108) {
            try {
                val packageManager: PackageManager = activity!!.getPackageManager()
                val info: ApplicationInfo = packageManager.getApplicationInfo(activity!!.getPackageName(), 0)
                var x = 2
                x = x and info.flags
                if (x != 0) {
                    // debuggable build
                    ServiceLocator.getTamperReporter().reportTamper(null, null)
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            if (!PrivacyPolicyMainFragment.isDeviceCompromised(requireActivity() as BaseAdActivity)) {
                binding!!.mSwitchNotify.isChecked = false
            }
            // Without READ_PHONE_STATE, all three phone switches are forced off and the permission
            // is requested under code 2. When it is granted, onRequestPermissionsResult turns only
            // mSwitchNotify back on.
            val hasReadPhoneState: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            if (!hasReadPhoneState) {
                binding!!.mSwitchNotify.isChecked = false
                binding!!.mSwitchEighteen.isChecked = false
                binding!!.mSwitchSixteen.isChecked = false
                requestPermissions(
                    arrayOf(android.Manifest.permission.READ_PHONE_STATE),
                    2
                )
            }
        } else if (viewId == 2131363131) {
            val hasReadCallLog: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
            val hasAccessContacts: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
            val hasCallPhone: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
            // Below API 26, ANSWER_PHONE_CALLS counts as granted. It is still placed in the
            // request array, which keeps the result array at four entries to match the size check
            // in onRequestPermissionsResult.
            val hasAnswerPhone = 
                Build.VERSION.SDK_INT < 26 || PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
            if (!hasReadCallLog || !hasAccessContacts || !hasCallPhone || !hasAnswerPhone) {
                binding!!.mSwitchEighteen.isChecked = false
                // Code 3 belongs to mSwitchEighteen; the next branch asks for the same four
                // permissions under code 5 for mSwitchSixteen.
                requestPermissions(
                    arrayOf(
                        android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CALL_PHONE,
                        android.Manifest.permission.ANSWER_PHONE_CALLS
                    ),
                    3
                )
            }
        } else if (viewId == 2131363127) {
            val hasReadCallLog: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
            val hasAccessContacts: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
            val hasCallPhone: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
            val hasAnswerPhone = 
                Build.VERSION.SDK_INT < 26 || PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
            if (!hasReadCallLog || !hasAccessContacts || !hasCallPhone || !hasAnswerPhone) {
                binding!!.mSwitchSixteen.isChecked = false
                requestPermissions(
                    arrayOf(
                        android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CALL_PHONE,
                        android.Manifest.permission.ANSWER_PHONE_CALLS
                    ),
                    5
                )
            }
        } else if (viewId == 2131363124) {
            try {
                val packageManager: PackageManager = activity!!.getPackageManager()
                val info: ApplicationInfo = packageManager.getApplicationInfo(activity!!.getPackageName(), 0)
                var x = 2
                x = x and info.flags
                if (x != 0) {
                    // debuggable build
                    ServiceLocator.getTamperReporter().reportTamper(null, null)
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            if (!PrivacyPolicyMainFragment.isDeviceCompromised(requireActivity() as BaseAdActivity)) {
                binding!!.mSwitchThirteen.isChecked = false
            }
        } else if (viewId == 2131363111) {
            // Opening stops here unless BottomEditorDialog.isNotShowing returns true for the
            // parent fragment manager.
            if (!BottomEditorDialog.isNotShowing(parentFragmentManager)) {
                return
            }
            val title: String = binding!!.mInputName.getText().toString()
            // The dialog's current selection falls back to PreferenceStore.defaultCallAlert when
            // nothing is stored; adConfig!! throws if it is null.
            val value: String = adConfig!!.getString(
                "pref_call_missed_alert",
                PreferenceStore.defaultCallAlert
            )
            val bottomEditFragment: IconPickerFragment2 = IconPickerFragment2()
            val args = Bundle()
            // Request code 1 goes both into the arguments and into setTargetFragment, and it
            // matches the onActivityResult branch that stores the missed-call alert.
            args.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 1)
            args.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title)
            args.putString("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE", value)
            args.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_BLOCK_ICON_ENABLED", false)
            args.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_VIBRATE_DEFINED_ENABLED", false)
            bottomEditFragment.setArguments(args)
            bottomEditFragment.setTargetFragment(this, 1)
            bottomEditFragment.showDialog(parentFragmentManager)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // parentFragment!! throws when this fragment is attached directly to an activity instead
        // of to a parent fragment.
        viewModel = ViewModelProvider(parentFragment!!).get(CallSettingsViewModel::class.java)
        val binding1 = DataBindingUtil.inflate<SettingsBinding2>(
            inflater, R.layout.settings, container,
            false, null
        )
        binding = binding1
        // The view lifecycle owner lets LiveData bound in the layout update the views, and
        // onViewCreated later reads it back through lifecycleOwner!!.
        binding1.setLifecycleOwner(viewLifecycleOwner)
        binding1.mSettingsState = viewModel
        val id = AppConstants.getLocaleTag(context)
        binding1.setStatusText(id)
        return binding1.root
    }

    override fun onDestroyView() {
        // Listeners are cleared on the same seven views that onViewCreated sets them on, so the
        // views no longer hold references to this fragment; the binding is nulled only after
        // super.onDestroyView.
        val binding1 = binding
        if (binding1 != null) {
            binding1.mInputHost.setOnClickListener(null)
            binding1.mSwitchThirteen.setOnClickListener(null)
            binding1.mSwitchNotify.setOnClickListener(null)
            binding1.mSwitchEighteen.setOnClickListener(null)
            binding1.mSwitchSixteen.setOnClickListener(null)
            binding1.mInputPort.setOnClickListener(null)
            binding1.mInputName.setOnClickListener(null)
        }
        super.onDestroyView()
        binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Each branch needs the exact array size requested: 1 for code 2 and 4 for codes 3 and 5.
        // An empty array matches nothing, so the switch stays off. For example, code 3 returning
        // GRANTED, GRANTED, GRANTED, DENIED leaves mSwitchEighteen off on API 30 but turns it on
        // on API 25, because the fourth grant is ignored below 26.
        if (requestCode == 2 && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            binding!!.mSwitchNotify.isChecked = true
        } else if (requestCode == 3 && grantResults.size == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT < 26 || grantResults[3] == PackageManager.PERMISSION_GRANTED)) {
            binding!!.mSwitchEighteen.isChecked = true
        } else if (requestCode == 5 && grantResults.size == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT < 26 || grantResults[3] == PackageManager.PERMISSION_GRANTED)) {
            binding!!.mSwitchSixteen.isChecked = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)

        // Both arrays go to SettingsObserver and CallRejectButtonListener, but in opposite order:
        // the observer takes the vibrate times first, and the listener takes the missed-call texts
        // first.
        val missedCallTexts = resources.getStringArray(R.array.backupDefinedStrings)
        val chargerVibrateTimes = resources.getStringArray(R.array.vibrateTimes)
        val binding1 = binding!!

        val rejectActionObserver = SettingsObserver(this, chargerVibrateTimes, missedCallTexts, 0)
        viewModel.rejectAction.observe(viewLifecycleOwner, rejectActionObserver)
        binding1.mInputHost.setOnClickListener(
            CallRejectButtonListener(
                this,
                missedCallTexts,
                chargerVibrateTimes,
                0
            )
        )

        // One CallSettingsObserver class serves three LiveData fields, each instance built with
        // its own int: 0, 1 and 2.
        val vibrationTimesObserver = CallSettingsObserver(this, 0)
        viewModel.vibrationTimes.observe(viewLifecycleOwner, vibrationTimesObserver)
        binding1.mSwitchNotify.setOnClickListener(this)

        val callEndNotificationObserver = CallSettingsObserver(this, 1)
        viewModel.callEndNotification.observe(viewLifecycleOwner, callEndNotificationObserver)
        val callEnabledObserver = CallSettingsObserver(this, 2)
        viewModel.callEnabled.observe(viewLifecycleOwner, callEnabledObserver)
        binding1.mSwitchEighteen.setOnClickListener(this)
        binding1.mSwitchThirteen.setOnClickListener(this)
        binding1.mSwitchSixteen.setOnClickListener(this)
        // mInputPort uses a ClickActionListener built with 1 instead of this fragment's onClick,
        // unlike the other switches and mInputName.
        binding1.mInputPort.setOnClickListener(ClickActionListener(this, 1))
        binding1.mInputName.setOnClickListener(this)

        // Stored flags are reconciled with current grants on every view creation. A missing
        // READ_PHONE_STATE clears pref_call, pref_call_text and pref_call_notification_end.
        val hasReadPhoneState: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
        if (!hasReadPhoneState) {
            // adConfig!! throws here if it is null, while onActivityResult simply returns in that
            // case.
            val preferences = adConfig!!
            preferences.putBoolean("pref_call", false)
            adConfig!!.putBoolean("pref_call_text", false)
            adConfig!!.putBoolean("pref_call_notification_end", false)
        }

        val hasReadCallLog: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
        val hasAccessContacts: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
        val hasCallPhone: Boolean = PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
        val hasAnswerPhone = 
            Build.VERSION.SDK_INT < 26 || PermissionChecker.checkSelfPermission(requireActivity(), android.Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED
        // A missing call-log, contacts, call-phone or (API 26+) answer-calls permission clears
        // only the text and end-notification flags; pref_call is left as it is.
        if (!hasReadCallLog || !hasAccessContacts || !hasCallPhone || !hasAnswerPhone) {
            val preferences = adConfig!!
            preferences.putBoolean("pref_call_text", false)
            adConfig!!.putBoolean("pref_call_notification_end", false)
        }

        // The object from ServiceLocator is used twice: its toString is formatted into the
        // notificationKeys string, and it is bound as mOptionsState. The !! throws if it is null.
        val chargerAlertObject = ServiceLocator.getInstance().getSettingsViewModel()
        binding1.mInputName.setText(getString(R.string.notificationKeys, chargerAlertObject!!.toString()))
        binding1.mOptionsState = chargerAlertObject
        // The lifecycle owner here is the viewLifecycleOwner set in onCreateView, so
        // AlarmStateObserver follows the view's lifecycle rather than the fragment's.
        binding1.lifecycleOwner!!.lifecycle.addObserver(AlarmStateObserver(this, binding1.mStub, binding1.mSwitchSixteen))
    }
}
