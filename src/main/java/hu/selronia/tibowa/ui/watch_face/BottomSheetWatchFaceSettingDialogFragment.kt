/*
 * Shows a bottom sheet with a slider for the watch face upload speed. A fragment-scoped
 * WatchFaceUploadViewModel is bound into SliderBinding. The slider gets a label formatter and a
 * change listener that both hold this fragment. When the sheet is dismissed, the model's
 * uploadSpeed, if it has a value, is saved to the activity's ad preferences.
 */
package hu.selronia.tibowa.ui.watch_face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ads.BaseAdActivity
import app.ads.BaseBottomSheetDialog
import app.binding.SliderBinding
import app.bloodoxygen.SliderChangeListener
import com.google.android.material.navigation.Aux_2

class BottomSheetWatchFaceSettingDialogFragment : BaseBottomSheetDialog() {
    /**
     * Assigned in onCreateView, before onViewCreated passes it to setupViews.
     */
    lateinit var viewModel: WatchFaceUploadViewModel
    @JvmField var binding: SliderBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[WatchFaceUploadViewModel::class.java]

        binding = SliderBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@BottomSheetWatchFaceSettingDialogFragment.viewModel
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun canDismiss(): Boolean {
        (requireActivity() as BaseAdActivity).getAdPrefs().let {
            // If no speed has been set, nothing is written and any stored preference stays as it
            // was.
            if(viewModel.uploadSpeed.value != null) {
                it.putLong("pref_watch_face_upload_speed",viewModel.uploadSpeed.value as Long)
            }
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, viewModel)
        binding!!.apply {
            slider.setLabelFormatter(Aux_2(this@BottomSheetWatchFaceSettingDialogFragment, 16))
            slider.addOnChangeListener(
                SliderChangeListener(this@BottomSheetWatchFaceSettingDialogFragment, 1)
            )
        }
    }
}
