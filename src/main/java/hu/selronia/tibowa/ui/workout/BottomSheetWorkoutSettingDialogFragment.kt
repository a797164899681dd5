/*
 * Lets the user edit the workout heart-rate settings with a range slider bound to a
 * SettingsViewModel. When the sheet is dismissed, it saves the enabled flag and the low and high
 * bounds to the ad activity's preferences. If any of them differ from what was stored, it sets a
 * flag on the previous back stack entry so the screen underneath can react. The view model must be
 * created in onCreateView before onViewCreated wires the observers, and binding is non-null only
 * until onDestroyView.
 */
package hu.selronia.tibowa.ui.workout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ads.BaseAdActivity
import app.ads.BaseBottomSheetDialog
import app.binding.RangeSliderFormBinding
import app.pulse.SliderChangeListener
import app.watch.PreferenceStore
import app.workout.SettingsViewModel
import app.workout.WorkoutSettingObserver
import com.google.android.material.navigation.Aux_2

class BottomSheetWorkoutSettingDialogFragment : BaseBottomSheetDialog() {
    lateinit var viewModel: SettingsViewModel

    @JvmField
    var binding: RangeSliderFormBinding? = null

    override fun canDismiss(): Boolean {
        (requireActivity() as BaseAdActivity).getAdPrefs().let { prefs ->
            with(PreferenceStore.heartRateEnabledKey) {
                // The value must be a non-null Boolean, or the cast throws.
                val heartRateEnabled = viewModel.heartRateEnabled.value as Boolean
                // Each stored value is read before it is overwritten; reversing the order would
                // make every comparison equal.
                var dirty = prefs.getBoolean(this, false) != heartRateEnabled
                prefs.putBoolean(this, heartRateEnabled)
                (viewModel.heartRateRange.value as IntArray?)?.let { range ->
                    if (!dirty) {
                        // Bounds are compared only when the flag is unchanged. Missing keys
                        // default to 72 and 142, so with no stored values a range of [72, 142]
                        // counts as unchanged.
                        dirty = prefs.getInt("pref_workout_heart_rate_low", 72) != range[0] ||
                                prefs.getInt("pref_workout_heart_rate_high", 142) != range[1]
                    }
                    // The bounds are written whether or not they changed. If the range is null, no
                    // bounds are written and no flag is set.
                    prefs.putInt("pref_workout_heart_rate_low", range[0])
                    prefs.putInt("pref_workout_heart_rate_high", range[1])
                    if (dirty) {
                        // The key matches the one WorkoutMainFragment observes on its own entry.
                        // The !! throws if there is no previous entry.
                        NavHostFragment.findNavController(this@BottomSheetWorkoutSettingDialogFragment)
                            .previousBackStackEntry!!
                            .savedStateHandle
                            .set("workout_setting_heart_rate_values_changed", true)
                    }
                }
            }
        }
        // Dismissal is always allowed; saving is a side effect.
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The model is scoped to this dialog's own store, so its state lasts only as long as the
        // dialog.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[SettingsViewModel::class.java]
        binding = RangeSliderFormBinding.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.setModel(viewModel)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, viewModel)
        // These are tied to viewLifecycleOwner, so they are removed when the view is destroyed.
        viewModel.labelRes.observe(viewLifecycleOwner, WorkoutSettingObserver(this, 0))
        viewModel.heartRateRange.observe(viewLifecycleOwner, WorkoutSettingObserver(this, 1))
        binding!!.rangeSlider.setLabelFormatter(Aux_2(this, 20))
        binding!!.rangeSlider.addOnChangeListener(SliderChangeListener(this, 1))
    }
}
