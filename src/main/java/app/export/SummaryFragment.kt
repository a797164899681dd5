/*
 * Shows a placeholder layout as another child of the export form's parent fragment, with all ad
 * flags off and no logic beyond inflating and releasing its binding.
 */
package app.export

import app.binding.PlaceholderBinding
import app.ads.AdFragment
import app.di.ServiceLocator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider

class SummaryFragment : AdFragment() {

    var binding: PlaceholderBinding? = null

    override val isInterstitialEnabled: Boolean
        get() = false

    override val isNativeAdEnabled: Boolean
        get() = false

    override val isBannerAdEnabled: Boolean
        get() = false

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Getting ExportViewModel from the parent creates it in the parent's store if it is
        // missing, so this is the same instance the export form uses; the returned object is not
        // kept.
        ViewModelProvider(parentFragment!!)
            .get(ExportViewModel::class.java)
        binding = PlaceholderBinding.inflate(inflater, container, false)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        ServiceLocator.getAppComponent().settingsViewModel
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
    }
}
