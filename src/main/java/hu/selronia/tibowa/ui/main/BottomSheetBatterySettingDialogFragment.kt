/*
 * Bottom-sheet dialog for battery notification settings, backed by a BatteryViewModel that the
 * data binding also uses as its callback object. onViewCreated sets up the battery-level and
 * repeat-interval sliders and observes the alarm state. When the sheet is dismissed, canDismiss
 * writes the view model's current values to the activity's preference store in one batch.
 * onActivityResult for request 6 syncs the notification switch with the system setting, and
 * showSnackbar shows a message whose string resource is looked up by a name decoded at runtime.
 */
package hu.selronia.tibowa.ui.main

import app.dispatch3.ActionDispatcher
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.ads.BaseAdActivity
import app.ads.BaseBottomSheetDialog
import app.binding.ReminderSettingsBinding
import com.bumptech.glide.PRn
import core.AppContainer
import app.ui.ValueLabelFormatter
import app.ui.BatterySliderListener
import app.ui.BatteryViewModel
import app.support.AlarmStateObserver
import app.watch.AppComponent
import app.watch.PreferenceStore
import app.watch.StringDecoder

open class BottomSheetBatterySettingDialogFragment : BaseBottomSheetDialog() {

    /**
     * Created in onCreateView; canDismiss and onActivityResult read it afterwards.
     */
    @JvmField
    var viewModel: BatteryViewModel? = null
    @JvmField
    var binding: ReminderSettingsBinding? = null
    /**
     * Copied from the host activity's preferences in onViewCreated.
     */
    @JvmField
    var powerSaveEnabled = false

    /**
     * Saves the settings and always allows dismissal. The hard casts throw if levelPercent or
     * repeatHours holds no value. The repeat interval is stored in milliseconds, so 2 hours
     * becomes 2 × 3600000 = 7200000.
     */
    override fun canDismiss(): Boolean {

        val mainActivity: MainActivity = requireActivity() as MainActivity

        val preferenceStore = mainActivity.adPrefs
        val vm = viewModel!!
        // Key and value pairs of the battery notification settings
        val entries = arrayOf(
            arrayOf<Any?>("pref_battery_notification_level_in_percent", vm.levelPercent.value as Int),
            arrayOf<Any?>("pref_battery_notification_repeat_interval", (vm.repeatHours.value as Long) * 3600000L),
            arrayOf<Any?>(PreferenceStore.keyGoto, vm.notifyEnabled.value),
            arrayOf<Any?>(PreferenceStore.keyThis, vm.chargeNotify.value),
            arrayOf<Any?>(PreferenceStore.keyAlertA, vm.lowPowerNotify.value)
        )
        // Locking on the store keeps this batch from interleaving with other writers that
        // synchronize on the same object.
        synchronized(preferenceStore) {
            preferenceStore.database.savePreferences(entries)
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only on API 33 (TIRAMISU) and later, and only once the view model exists, does this
        // result update the switch; otherwise it is ignored.
        if (requestCode == 6) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && viewModel != null
            ) {
                val notificationManagerCompat = NotificationManagerCompat.from(
                    requireContext()
                )
                // The switch follows the system notification state, whatever result code came
                // back.
                if (notificationManagerCompat.areNotificationsEnabled()) {
                    viewModel!!.notifyEnabled.setValue(true)
                } else {
                    viewModel!!.notifyEnabled.setValue(false)
                }
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        viewModel = ViewModelProvider(this).get(
            BatteryViewModel::class.java
        )

        // Inflated without a parent, because the dialog supplies the container.
        binding = ReminderSettingsBinding
            .inflate(LayoutInflater.from(context), null, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        // The view model doubles as the layout's callback object.
        binding!!.mCallbacks = viewModel

        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        setupViews(view, savedInstanceState, viewModel)

        // Requires the host activity to be a BaseAdActivity.
        val powerSaveOffInfo = (requireActivity() as BaseAdActivity).getAdPrefs()
        powerSaveEnabled = powerSaveOffInfo.isBatteryWarnEnabled

        // Both sliders use BatterySliderListener, told apart by index: 0 for the battery level and
        // 1 for the repeat interval.
        binding!!.batterySlider.setLabelFormatter(ValueLabelFormatter(10))
        binding!!.batterySlider.addOnChangeListener(BatterySliderListener(this, 0))

        binding!!.repeatSlider.setLabelFormatter(ActionDispatcher(this, 13))
        binding!!.repeatSlider.addOnChangeListener(BatterySliderListener(this, 1))

        val lifecycle: Lifecycle = this.lifecycle
        val state = binding!!.state
        // Observes the fragment's lifecycle, not the view's, so the observer lasts as long as the
        // fragment.
        lifecycle.addObserver(AlarmStateObserver(this, state, null))

    }


    fun showSnackbar() {
        val mainActivity = requireActivity() as MainActivity
        // Nothing is shown when the activity has no coordinator layout.
        if (mainActivity.getCoordinatorLayout() == null) {
            return
        }

        // Any failure while resolving or showing the snackbar is logged through the app component
        // and does not propagate.
        try {
            val snackbarRecIdKey = StringDecoder.decodeString(
                7, byteArrayOf(
                    116, 108, 122, 122, 104,
                    110, 108, 102, 119, 121,
                    108, 116, 112, 124, 116,
                    102, 116, 118, 107, 108,
                    102, 118, 117, 115, -128
                )
            )
            // getIdentifier returns 0 when the package has no string of that name.
            val snackbarResId = resources.getIdentifier(
                snackbarRecIdKey,
                "string",
                requireContext().packageName
            )

            val snackbar = PRn.I(
                view, this, snackbarResId
            )
            snackbar.switch_()
        } catch (ex: Exception) {
            (AppContainer.get() as AppComponent).logError(
                "BottomSheetBatterySettingDialogFragm" +
                        "ent.snackbar() ", ex
            )
        }
    }
}
