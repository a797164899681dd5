package hu.selronia.tibowa.ui.pulse

import app.ads.BaseAdActivity
import app.ads.BaseBottomSheetDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.binding.SettingsFormBinding3
import com.bumptech.glide.prN_2
import com.google.android.material.slider.LabelFormatter
import core.AppContainer
import app.dispatch3.ActionDispatcher
import app.pulse.PulseSettingClickListener
import app.pulse.PulseSettingsObserver
import app.pulse.PulseSettingsViewModel
import app.pulse.SliderChangeListener
import app.watch.PreferenceStore
import java.text.DateFormat

/**
 * Bottom sheet for pulse mode, pulse time range and heart rate settings, all held in
 * PulseSettingsViewModel and shown through data binding. Observers and click listeners are created
 * with numeric codes that select which setting they handle, and time pickers report back through
 * onActivityResult, which stores the chosen time in the matching LiveData. When the sheet is
 * dismissed, canDismiss copies every value into the activity's adPrefs and flags the previous
 * navigation entry so it can reload: the pulse flag is always set, and the heart rate flag only
 * when a heart rate value differs from what was stored.
 */
open class BottomSheetPulseSettingDialogFragment : BaseBottomSheetDialog() {
    lateinit var viewModel: PulseSettingsViewModel
    @JvmField
    var binding: SettingsFormBinding3? = null
    var timeFormat: DateFormat? = null

    override fun canDismiss(): Boolean {
        // Each stored value is read before it is overwritten, so the comparison sees the old
        // setting; once changed is true it stays true.
        var changed = false
        /*
        preferences
         */
        val pref = (requireActivity() as BaseAdActivity).adPrefs
        // pulse mode
        pref.putString("pref_pulse", viewModel.pulseMode.value as String?)
        // pulse time range
        viewModel.startTime?.let { pref.putLong("pref_pulse_time_start", it.value as Long) }
        viewModel.endTime?.let { pref.putLong("pref_pulse_time_end", it.value as Long) }
        //is heart rate enabled
        viewModel.let { changed = pref.getBoolean(PreferenceStore.keyThrow, false) != it.heartRateEnabled.value!! }
        viewModel.let { pref.putBoolean(PreferenceStore.keyThrow, it.heartRateEnabled.value as Boolean) }
        //heart rate settings
        viewModel.heartRateRange?.let {
            val range = it.value as IntArray
            // 62 and 102 are the defaults when no range was stored, so a first dismissal with
            // range [60, 102] counts as changed because 60 differs from 62.
            if (!changed) changed = pref.getInt("pref_pulse_heart_rate_low", 62) != range[0] ||
                    pref.getInt("pref_pulse_heart_rate_high", 102) != range[1]
            pref.putInt("pref_pulse_heart_rate_low", range[0])
            pref.putInt("pref_pulse_heart_rate_high", range[1])
        }
        //heart rate time start
        viewModel.heartRateStartTime?.let {
            if (!changed) changed = pref.getLong("pref_pulse_heart_rate_time_start", 28800000L) != it.value!!
            pref.putLong("pref_pulse_heart_rate_time_start", it.value as Long)
        }
        //heart rate time end
        viewModel.heartRateEndTime?.let {
            if (!changed) changed = pref.getLong("pref_pulse_heart_rate_time_end", 75600000L) != it.value!!
            pref.putLong("pref_pulse_heart_rate_time_end", it.value as Long)
        }

        val navController = NavHostFragment.findNavController(this)
        // previousBackStackEntry must exist, since the !! throws otherwise; returning true lets
        // the dismissal go ahead after the flags are written.
        navController.previousBackStackEntry!!.savedStateHandle["pulse_setting_pulse_values_changed"] = true
        if (changed) {
            navController.previousBackStackEntry!!.savedStateHandle["pulse_setting_heart_rate_values_changed"] = true
        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        viewModel = ViewModelProvider(this)[PulseSettingsViewModel::class.java]

        binding = SettingsFormBinding3.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            chartViewModel = this@BottomSheetPulseSettingDialogFragment.viewModel
            // The layout binds two view models: this sheet's PulseSettingsViewModel as
            // chartViewModel and the shared settings view model from AppContainer.
            setViewModel(AppContainer.getInstance().settingsViewModel)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timeFormat = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, viewModel)

        ActionDispatcher.restoreTimePickerListener(savedInstanceState, parentFragmentManager)

        // The time format follows the user's system setting for 12 or 24 hour clocks and is
        // dropped again in onDestroyView.
        timeFormat = android.text.format.DateFormat.getTimeFormat(activity)

        /*
        PULSE SETTINGS
         */
        //chip label
        viewModel.modeLabel.observe(viewLifecycleOwner, PulseSettingsObserver(this, 0))

        // The view model can outlive the view, so an observer is added only when the LiveData has
        // none, to avoid stacking a second one on the same value.
        if (!viewModel.startTime.hasObservers())
            viewModel.startTime.observe(viewLifecycleOwner, PulseSettingsObserver(this, 3))

        if (!viewModel.endTime.hasObservers())
            viewModel.endTime.observe(viewLifecycleOwner, PulseSettingsObserver(this, 4))
        binding!!.extraInput.setOnClickListener(
            PulseSettingClickListener(
                this,
                2
            )
        )
        binding!!.maxInput.setOnClickListener(
            PulseSettingClickListener(
                this,
                3
            )
        )

        //switch - is enabled
        viewModel.pulseEnabled.observe(viewLifecycleOwner, PulseSettingsObserver(this, 5))

        /*
        RATING
         */
        viewModel.heartRateRange.observe(viewLifecycleOwner, PulseSettingsObserver(this, 6))

        // The label shows the slider's raw float as text, so a value of 62 appears as "62.0".
        binding!!.rangeSlider.setLabelFormatter(LabelFormatter {
            "$it"
        })
        binding!!.rangeSlider.addOnChangeListener(SliderChangeListener(this, 0))


        //time range
        if (!viewModel.heartRateStartTime.hasObservers())
            viewModel.heartRateStartTime.observe(viewLifecycleOwner, PulseSettingsObserver(this, 1))

        if (!viewModel.heartRateEndTime.hasObservers())
            viewModel.heartRateEndTime.observe(viewLifecycleOwner, PulseSettingsObserver(this, 2))

        binding!!.secondInput.setOnClickListener(
            PulseSettingClickListener(
                this,
                0
            )
        )
        binding!!.firstInput.setOnClickListener(
            PulseSettingClickListener(
                this,
                1
            )
        )

        prN_2.p(this, binding!!.lifecycleOwner!!.lifecycle, binding!!.bindingComponent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled pickers change nothing; otherwise request codes 1 to 4 map to pulse start,
        // pulse end, heart rate start and heart rate end, and the result intent must carry the
        // time extra or the !! calls throw.
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                1 -> viewModel.startTime.setValue(
                    data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE"))
                2 -> viewModel.endTime.setValue(
                    data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE"))
                3 -> viewModel.heartRateStartTime.setValue(
                    data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE"))
                4 -> viewModel.heartRateEndTime.setValue(
                    data!!.extras!!.getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE"))
            }
        }
    }
}
