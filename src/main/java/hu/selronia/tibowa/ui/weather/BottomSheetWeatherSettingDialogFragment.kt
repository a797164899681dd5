/*
 * Shows the weather settings as a bottom sheet whose toggles are bound to a
 * WeatherSettingsViewModel. When the sheet is dismissed, it saves the chosen provider, unit system
 * and background-location flag to the ad preferences. It then sets a flag on the previous
 * back-stack entry so the screen underneath can react. onCreateView must run first, because it
 * creates the view model and binding that onViewCreated and canDismiss read.
 */
package hu.selronia.tibowa.ui.weather

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.AUX_2
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.ads.BaseAdActivity
import app.ads.BaseBottomSheetDialog
import app.binding.ToggleGroupsBinding
import app.bloodoxygen.FragmentObserver
import app.watch.PreferenceStore
import app.weather.WeatherSettingObserver
import app.weather.WeatherSettingsViewModel
import app.weather2.Units

class BottomSheetWeatherSettingDialogFragment : BaseBottomSheetDialog() {

    /**
     * Set only between onCreateView and onDestroyView, and cleared there so the sheet does not
     * keep its view hierarchy alive after the view is destroyed.
     */
    @JvmField
    var binding: ToggleGroupsBinding? = null

    /**
     * Assigned in onCreateView. Reading it before that throws, so onViewCreated and canDismiss
     * rely on that order.
     */
    lateinit var viewModel: WeatherSettingsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[WeatherSettingsViewModel::class.java]
        binding = AUX_2.public_(inflater, 2131558476, container, false, null) as ToggleGroupsBinding
        binding!!.throw_(viewLifecycleOwner)
        binding!!.viewModel = viewModel
        // Listens on this sheet's own back-stack entry for the auto-update key. The observer
        // receives both this fragment and the same LiveData instance.
        val liveEvent = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle.getLiveData<Any>("weather_setting_auto_update_value_changed")
        liveEvent.observe(
            viewLifecycleOwner,
            FragmentObserver(this, liveEvent, 4)
        )
        return binding!!.for_
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, viewModel)
        // Each title or icon observer gets this fragment and its own index. All of them are tied
        // to the view lifecycle and stop when the view is destroyed.
        viewModel.providerTitleRes.observe(viewLifecycleOwner, WeatherSettingObserver(this, 0))
        viewModel.unitsTitleRes.observe(viewLifecycleOwner, WeatherSettingObserver(this, 1))
        viewModel.locationIconRes.observe(viewLifecycleOwner, WeatherSettingObserver(this, 2))
    }

    /**
     * Always returns true, so dismissal is never blocked. Each preference is written only when its
     * LiveData holds a value, and a null value leaves the stored preference unchanged.
     */
    override fun canDismiss(): Boolean {
        val adPrefs = (requireActivity() as BaseAdActivity).getAdPrefs()

        val selectedProvider = viewModel.providerName.value as String?
        if (selectedProvider != null) {
            adPrefs.putString("pref_weather_provider", selectedProvider)
        }
        val selectedUnit = viewModel.unitSystemValue.value as Units?
        if (selectedUnit != null) {
            // The unit is stored as the enum constant's name, so renaming a Units constant changes
            // the stored string.
            adPrefs.putString("pref_weather_unit", selectedUnit.name)
        }
        val locationEnabled = viewModel.locationEnabled.value as Boolean?
        if (locationEnabled != null) {
            adPrefs.putBoolean(PreferenceStore.KEY_WEATHER_BACKGROUND_LOCATION, locationEnabled)
        }

        // tells the previous screen that the weather settings were changed
        NavHostFragment.findNavController(this).previousBackStackEntry!!.savedStateHandle.set(
            "weather_setting_value_changed",
            true
        )
        return true
    }
}
