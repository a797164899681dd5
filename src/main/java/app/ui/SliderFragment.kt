/*
 * Slider screen bound to the parent fragment's SettingsViewModel, with adConfig as UI state.
 * onCreateView creates the binding that onViewCreated reads with !!. onViewCreated attaches a
 * label formatter and a touch listener to the slider, and onDestroyView drops the binding.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ads.AdFragment
import app.binding.AbstractSettingsBinding
import app.dispatch3.ActionDispatcher
import hu.selronia.tibowa.R

class SliderFragment : AdFragment() {

    override val isBannerAdEnabled: Boolean get() = false
    override val isInterstitialEnabled: Boolean get() = false
    override val isNativeAdEnabled: Boolean get() = false

    lateinit var viewModel: SettingsViewModel
    @JvmField
    var binding: AbstractSettingsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // parentFragment!! throws when the fragment is not nested; the parent scope gives it the
        // same view model as its siblings.
        viewModel = ViewModelProvider(parentFragment!!)[SettingsViewModel::class.java]
        binding = DataBindingUtil.inflate<AbstractSettingsBinding>(
            inflater,
            R.layout.switch_settings,
            container,
            false,
            null
        ).apply {
            // Bound LiveData follows the view lifecycle rather than the fragment's.
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@SliderFragment.viewModel
        }

        val settings = adConfig

        binding!!.setUiState(settings)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)

        binding!!.slider.setLabelFormatter(ActionDispatcher(this, 14))
        val slider = binding!!.slider
        val handler = SliderValueHandler(this, 2)

        // The handler receives only touch start and stop, not each value change during a drag.
        slider.addOnSliderTouchListener(handler)
    }
}
