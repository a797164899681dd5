/*
 * Binds a slider layout to a fragment-scoped detection view model, and when asked whether it may
 * close, writes the chosen detection time into the host activity's ad preferences. onCreateView
 * creates both the view model and the binding, so it must run before onViewCreated or canDismiss.
 */
package hu.selronia.tibowa.ui.touch

import app.ads.BaseAdActivity
import app.ads.BaseBottomSheetDialog
import app.binding.SliderChartBinding
import app.bloodoxygen.SliderChangeListener
import app.touch.DetectionViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.navigation.Aux_2
import hu.selronia.tibowa.R

open class BottomSheetTouchSettingDialogFragment :
    BaseBottomSheetDialog() {

    lateinit var viewModel: DetectionViewModel
    private var binding: SliderChartBinding? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so each dialog instance gets its own view model.
        viewModel = ViewModelProvider(this)[DetectionViewModel::class.java]
        val view = DataBindingUtil.inflate<SliderChartBinding>(inflater, R.layout.bottom_sheet_touch_setting, container, false).apply {
            // Ties binding observers to the view's lifecycle rather than the fragment's.
            lifecycleOwner = viewLifecycleOwner
            mViewModel = viewModel
        }
        binding = view
        return view.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references; the binding is valid only between onCreateView and here.
        binding = null
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, viewModel)
        // The non-null assertion relies on onCreateView having set the binding.
        binding!!.slider.setLabelFormatter(Aux_2(this, 17))
        binding!!.slider.addOnChangeListener(SliderChangeListener(this, 2))
    }

    // Stores the chosen detection time when one is set; otherwise the dialog stays open.
    final override fun canDismiss(): Boolean =
        (requireActivity() as BaseAdActivity).getAdPrefs().run {
            if (viewModel.detectionTime.value != null) {
                // Stored only when a value exists; returning true lets the dialog close.
                putLong("pref_touch_detection_time", viewModel.detectionTime.value as Long)
                true
            } else {
                false
            }
        }
}
