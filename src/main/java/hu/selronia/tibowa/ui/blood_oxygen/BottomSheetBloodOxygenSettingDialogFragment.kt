/*
 * Lets the user edit blood-oxygen measurement settings held in a fragment-scoped
 * BloodOxygenViewModel, shown through a SliderFormBinding layout. onViewCreated wires observers
 * for the title, start time, end time and interval, click listeners on two inputs, and a slider
 * formatter and change listener, each built from this fragment plus an integer that picks its
 * case. Picked times come back through onActivityResult, keyed by request code 1 or 2, and go into
 * the view model. On dismissal, canDismiss copies the view-model values into the activity's
 * preference store and flags the previous back-stack entry.
 */
package hu.selronia.tibowa.ui.blood_oxygen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ads.BaseAdActivity
import app.ads.BaseBottomSheetDialog
import app.binding.SliderFormBinding
import app.bloodoxygen.BloodOxygenSettingClickListener
import app.bloodoxygen.BloodOxygenSettingObserver
import app.bloodoxygen.BloodOxygenViewModel
import app.bloodoxygen.SliderChangeListener
import app.di.ServiceLocator
import app.dispatch3.ActionDispatcher
import java.text.DateFormat

/**
 * Blood oxygen measurement setting bottom sheet
 */
open class BottomSheetBloodOxygenSettingDialogFragment : BaseBottomSheetDialog() {

    @JvmField
    var binding: SliderFormBinding? = null
    @JvmField
    var viewModel: BloodOxygenViewModel? = null
    @JvmField
    var timeFormat: DateFormat? = null

    /**
     * Runs on dismissal and always returns true. The host activity must be a BaseAdActivity, and
     * the status and interval values must match their casts, otherwise the casts throw.
     */
    final override fun canDismiss(): Boolean {
        val preferenceStore =
            (requireActivity() as BaseAdActivity).adPrefs
        preferenceStore.putString(
            "pref_blood_oxygen",
            viewModel!!.status.value as String?
        )
        // The start time is written only when the timeStart holder is non-null; its current value
        // must be a Long, or the cast throws.
        viewModel!!.timeStart?.let { timeStart ->
            preferenceStore.putLong(
                "pref_blood_oxygen_time_start", timeStart.value as Long
            )
        }
        viewModel!!.timeEnd?.let { timeEnd ->
            preferenceStore.putLong(
                "pref_blood_oxygen_time_end", timeEnd.value as Long
            )
        }
        preferenceStore.putInt(
            "pref_blood_oxygen_time_interval",
            viewModel!!.interval.value as Int
        )
        // Sets a flag in the previous back-stack entry's saved state so the screen underneath can
        // see that settings changed. This requires an entry below this one.
        NavHostFragment.findNavController(this)
            .previousBackStackEntry!!.savedStateHandle
            .set("blood_oxygen_setting_values_changed", true)
        return true
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker leaves both times in the view model unchanged.
        if (Activity.RESULT_CANCELED == resultCode) {
            return
        }
        // Request code 1 returns the start time, 2 the end time
        if (1 == requestCode) {
            // The long result is read from the extras under the shared picker key. data and its
            // extras must be present.
            viewModel!!.timeStart.setValue(
                data!!.extras!!
                    .getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
            )
        } else if (2 == requestCode) {
            viewModel!!.timeEnd.setValue(
                data!!.extras!!
                    .getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE")
            )
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to the fragment, so it outlives view recreation and keeps any
        // values the user has already edited.
        viewModel = ViewModelProvider(this)[BloodOxygenViewModel::class.java]
        binding = SliderFormBinding.inflate(inflater, container, false)
        // Tying the binding to the view lifecycle stops LiveData-bound views from updating after
        // the view is destroyed.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.setViewModel(viewModel)
        ServiceLocator.getInstance()!!.settingsViewModel
        return binding!!.root
    }

    final override fun onDestroy() {
        super.onDestroy()
        // timeFormat is cleared only when the fragment itself is destroyed, unlike binding, which
        // is cleared with the view.
        timeFormat = null
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, viewModel)

        // Re-attaches the time picker listener from saved state after recreation, before the
        // observers and listeners below are set up.
        ActionDispatcher.restoreTimePickerListener(
            savedInstanceState, parentFragmentManager
        )

        // The format follows the device locale and its 12/24-hour setting.
        timeFormat = android.text.format.DateFormat.getTimeFormat(activity)
        viewModel!!.titleRes.observe(viewLifecycleOwner,
            BloodOxygenSettingObserver(this, 0)
        )
        // Registers the observer only when timeStart has none, so repeated view creation does not
        // stack a second observer.
        if (!viewModel!!.timeStart.hasObservers()) {
            viewModel!!.timeStart.observe(viewLifecycleOwner,
                BloodOxygenSettingObserver(this, 1)
            )
        }
        if (!viewModel!!.timeEnd.hasObservers()) {
            viewModel!!.timeEnd.observe(viewLifecycleOwner,
                BloodOxygenSettingObserver(this, 2)
            )
        }
        val binding = binding!!
        binding.noteInput.setOnClickListener(
            BloodOxygenSettingClickListener(
                this, 0
            )
        )
        binding.maxInput.setOnClickListener(
            BloodOxygenSettingClickListener(
                this, 1
            )
        )
        viewModel!!.interval.observe(viewLifecycleOwner,
            BloodOxygenSettingObserver(
                this, 3
            )
        )
        // Case 10 formats the slider's labels, and case 0 reacts to value changes.
        binding.slider.setLabelFormatter(ActionDispatcher(this, 10))
        binding.slider.addOnChangeListener(
            SliderChangeListener(this, 0)
        )
    }
}
