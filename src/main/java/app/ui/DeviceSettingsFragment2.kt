/*
 * Shows a device settings page whose LiveData comes from a SettingsViewModel owned by the parent
 * fragment, so any other fragment asking that parent for the same class gets the same instance.
 * onCreateView inflates and binds the layout. onViewCreated attaches observers tied to the view
 * lifecycle, plus click and slider listeners. Values chosen elsewhere come back through
 * onActivityResult, which writes each accepted value into the view model, saves it in adConfig
 * under a preference key, and enqueues an action intent to MiBandIntentService.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.cOM1_2
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ads.AdFragment
import app.binding.SliderFormBinding3
import app.settings.CallRejectButtonListener
import app.di.ServiceLocator
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import app.dispatch3.ActionDispatcher
import java.text.DateFormat
import java.util.concurrent.atomic.AtomicReference

class DeviceSettingsFragment2 : AdFragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SettingsViewModel

    /**
     * Non-null only from onCreateView until onDestroyView, so every binding!! below assumes the
     * view is alive.
     */
    @JvmField
    var binding: SliderFormBinding3? = null

    /**
     * Filled in onViewCreated from the activity's time format; null before that.
     */
    @JvmField
    var timeFormat: DateFormat? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // parentFragment!! throws if this fragment is not nested. Keying the provider on the
        // parent keeps the same view model when this page's view is rebuilt.
        viewModel = ViewModelProvider(parentFragment!!).get(SettingsViewModel::class.java)

        binding = DataBindingUtil.inflate(inflater, R.layout.settings_fragment_page_2, container, false)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update. The owner is also read back at the end of onViewCreated.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.viewModel = viewModel
        // The layout gets two sources: the shared page view model and the app-wide settings view
        // model from ServiceLocator.
        binding!!.model = ServiceLocator.getAppComponent().settingsViewModel
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means the fragment no longer references the destroyed view
        // tree.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        ActionDispatcher.restoreTimePickerListener(savedInstanceState, parentFragmentManager)

        // Follows the device's 12/24-hour preference via the activity's context.
        timeFormat = android.text.format.DateFormat.getTimeFormat(activity)

        // When there is no language setting, this block is skipped and valueInput gets no click
        // listener.
        if (ServiceLocator.getAppComponent().settingsViewModel.hasLanguageSetting()) {
            // The array name is built from resourceSuffix. getIdentifier returns 0 for a missing
            // name, and getStringArray(0) throws Resources.NotFoundException, so each suffix needs
            // both a values array and an items array.
            val resValueId = resources.getIdentifier("pref_language_watch_values_" + ServiceLocator.getAppComponent().settingsViewModel.resourceSuffix, "array", context!!.packageName)
            val rawValues = resources.getStringArray(resValueId)


            val resId = resources.getIdentifier("pref_language_watch_" + ServiceLocator.getAppComponent().settingsViewModel.resourceSuffix, "array", context!!.packageName)
            val rawItems = resources.getStringArray(resId)

            viewModel.languageDevice.observe(viewLifecycleOwner, LanguageObserver(this, rawValues, rawItems, 1))
            binding!!.valueInput.setOnClickListener(CallRejectButtonListener(this, rawItems, rawValues, 1))
        }

        viewModel.unitSetting.observe(viewLifecycleOwner, SettingsValueObserver(this, 0))
        binding!!.nameInput.setOnClickListener(
                SettingsClickListener2(this, 0))

        binding!!.extraSwitch.setOnClickListener(
                SettingsClickListener2(this, 1))


        // The slider is configured only when step values exist. Otherwise it keeps the range set
        // in the layout.
        if (ServiceLocator.getAppComponent().settingsViewModel.hasStepValues()) {
            val data = ServiceLocator.getAppComponent().settingsViewModel.stepValues
            // The range comes from the first and last entries, and the step from the first gap
            // only. For example, [1000, 2000, 3000] gives 1000 to 3000 in steps of 1000. At least
            // two entries are needed, and the Material Slider requires the range to be a whole
            // multiple of the step.
            binding!!.alphaSlider.valueFrom = data[0].toFloat()
            binding!!.alphaSlider.valueTo = data[data.size - 1].toFloat()
            binding!!.alphaSlider.stepSize = (data[1] - data[0]).toFloat()
            binding!!.alphaSlider.setLabelFormatter(SliderLabelFormatter(this, 0))
            binding!!.alphaSlider.addOnSliderTouchListener(SliderValueHandler(this, 0))
        }
        viewModel.liftWristMode.observe(viewLifecycleOwner, SettingsValueObserver(this, 1))

        // A new holder starting at null is made on each view creation, so whatever the observer
        // keeps in it is reset when the view is rebuilt.
        val sharedPrefsEditLifeWrist = AtomicReference<String>(null)
        // The lift-wrist mode chosen stores the setting and sends it to the watch.
        viewModel.mwMode.observe(viewLifecycleOwner, PrefChangeObserver(this, sharedPrefsEditLifeWrist, 0))

        viewModel.liftWristStart.observe(viewLifecycleOwner, SettingsValueObserver(this, 2))
        viewModel.liftWristEnd.observe(viewLifecycleOwner, SettingsValueObserver(this, 3))

        binding!!.alphaInput.setOnClickListener(
                SettingsClickListener2(this, 2))

        binding!!.hexInput.setOnClickListener(
                SettingsClickListener2(this, 3))

        viewModel.sedentaryMode.observe(viewLifecycleOwner, SettingsValueObserver(this, 4))
        // The sedentary mode chosen stores the setting and sends it to the watch.
        viewModel.hrMode.observe(viewLifecycleOwner, PrefChangeObserver(this, AtomicReference<String>(null), 1))

        // Same pattern as the lift-wrist holder: a fresh Boolean holder, null at first, scoped to
        // this view creation.
        val sharedPrefsButtonActionTime = AtomicReference<Boolean>(null)
        viewModel.sedentaryEnabled.observe(viewLifecycleOwner, ToggleObserver(this, sharedPrefsButtonActionTime, 1))

        binding!!.brightnessSlider.setLabelFormatter(SliderLabelFormatter(this, 1))
        binding!!.brightnessSlider.addOnSliderTouchListener(SliderValueHandler(this, 1))

        viewModel.sedentaryStart.observe(viewLifecycleOwner, SettingsValueObserver(this, 5))
        viewModel.sedentaryEnd.observe(viewLifecycleOwner, SettingsValueObserver(this, 6))

        binding!!.extraInputThree.setOnClickListener(
                SettingsClickListener2(this, 4))


        binding!!.extraInputTwo.setOnClickListener(
                SettingsClickListener2(this, 5))

        binding!!.enabledSwitch.setOnClickListener(
                SettingsClickListener2(this, 6))

        // Relies on lifecycleOwner having been set in onCreateView, otherwise the !! throws.
        com.bumptech.glide.prN_2.p(
                this,
                binding!!.lifecycleOwner!!.lifecycle,
                binding!!.includedBinding)
    }

    /**
     * All three ad flags inherited from AdFragment are overridden to false for this page.
     */
    override val isNativeAdEnabled: Boolean
        get() = false

    override val isBannerAdEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result leaves every value untouched. Request codes outside 1 to 6 match no
        // branch and are ignored.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        when (requestCode) {
            1 -> {
                // data!! throws if a non-cancelled result arrives without an intent. The LiveData
                // is set first because the next line saves by reading it back.
                viewModel.languageDevice.value = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                adConfig!!.putString("pref_language_device", viewModel.languageDevice.value)
                val newLangIntent = Intent(context, MiBandIntentService::class.java)
                newLangIntent.action = "hu.selronia.tibowa.action.SET_LANGUAGE"
                MiBandIntentService.enqueue(context, newLangIntent)
            }
            2 -> {
                viewModel.unitSetting.value = data!!.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")
                adConfig!!.putString("pref_device_distance_unit", viewModel.unitSetting.value)
                val unitSettingNewIntent = Intent(context, MiBandIntentService::class.java)
                unitSettingNewIntent.action = "hu.selronia.tibowa.action.SET_DISTANCE_UNIT"
                MiBandIntentService.enqueue(context, unitSettingNewIntent)
            }
            3 -> {
                val extras1 = data!!.extras
                // Bundle.getLong returns 0 when the key is absent, so a missing extra stores 0 as
                // the start time. The !! on the next line holds because the value was just set.
                viewModel.liftWristStart.value = extras1!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                adConfig!!.putLong("pref_device_lift_wrist_time_start", viewModel.liftWristStart.value!!)
                val applicationContext = context!!.applicationContext
                // Start and end both enqueue the same SET_LIFT_WRIST action with no extras. The
                // two picks differ only in which stored key changed.
                val liftWristIntent11 = cOM1_2.const_(applicationContext, MiBandIntentService::class.java,
                        "hu.selronia.tibowa.action.SET_LIFT_WRIST")
                // Restricts the intent to this app's own package.
                liftWristIntent11.setPackage(applicationContext.packageName)
                MiBandIntentService.enqueue(applicationContext, liftWristIntent11)
            }
            4 -> {
                val extras2 = data!!.extras
                viewModel.liftWristEnd.value = extras2!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                adConfig!!.putLong("pref_device_lift_wrist_time_end", viewModel.liftWristEnd.value!!)

                val applicationContext = context!!.applicationContext
                val liftWristIntent12 = cOM1_2.const_(applicationContext, MiBandIntentService::class.java,
                        "hu.selronia.tibowa.action.SET_LIFT_WRIST")
                liftWristIntent12.setPackage(applicationContext.packageName)
                MiBandIntentService.enqueue(applicationContext, liftWristIntent12)
            }
            5 -> {
                val extras4 = data!!.extras
                viewModel.sedentaryStart.value = extras4!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                adConfig!!.putLong("pref_device_sedentary_time_start", viewModel.sedentaryStart.value!!)
                // Sedentary start and end share one sender, so both send the same action.
                sendSedentaryIntent()
            }
            6 -> {
                val extras5 = data!!.extras
                viewModel.sedentaryEnd.value = extras5!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
                adConfig!!.putLong("pref_device_sedentary_time_end", viewModel.sedentaryEnd.value!!)
                sendSedentaryIntent()
            }
        }
    }

    /**
     * Sends only the action, with no extras, and uses the fragment's context, which is null once
     * the fragment is detached.
     */
    fun sendSedentaryIntent() {
        val sedentaryIntent = Intent(context, MiBandIntentService::class.java)
        sedentaryIntent.action = "hu.selronia.tibowa.action.SET_SEDENTARY"
        MiBandIntentService.enqueue(context, sedentaryIntent)
    }
}
