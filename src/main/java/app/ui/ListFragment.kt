/*
 * Shows two vertical lists backed by the SettingsViewModel of the parent fragment, so fragments
 * under the same parent share its data. onCreateView must run first: it resolves the view model
 * and inflates the binding that onViewCreated reads with !!, and onDestroyView drops that binding.
 * onViewCreated configures both RecyclerViews, attaches drag handling to the second list only, and
 * observes selectedShortcuts and availableShortcuts through ListObserver instances tagged 0 and 1.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import app.ads.AdFragment
import app.binding.AbstractDualListBinding
import hu.selronia.tibowa.R

class ListFragment : AdFragment() {

    override val isBannerAdEnabled: Boolean get() = false
    override val isInterstitialEnabled: Boolean get() = false
    override val isNativeAdEnabled: Boolean get() = false

    lateinit var viewModel: SettingsViewModel
    @JvmField
    var binding: AbstractDualListBinding? = null

    /**
     * Adapters for the two lists; they start null, and nothing in this class assigns them.
     */
    @JvmField
    var firstAdapter: DeviceAdapter? = null
    @JvmField
    var secondAdapter: DeviceAdapter? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // parentFragment!! throws if this fragment is not nested; scoping to the parent hands
        // sibling fragments the same instance.
        viewModel = ViewModelProvider(parentFragment!!)[SettingsViewModel::class.java]
        binding = DataBindingUtil.inflate<AbstractDualListBinding>(
            inflater,
            R.layout.list_visibility,
            container,
            false,
            null
        ).apply {
            // Bound LiveData follows the view lifecycle, so updates stop once the view is
            // destroyed even if the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@ListFragment.viewModel
        }

        adConfig
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the old view hierarchy until the next
        // onCreateView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)

        val parentLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding!!.secondList.layoutManager = parentLayoutManager
        binding!!.secondList.setHasFixedSize(false)
        // Keeps up to 12 off-screen item views before they go to the recycled pool.
        binding!!.secondList.setItemViewCacheSize(12)
        val parentDragDropSwipe = DragCallback(3, 0)
        ItemTouchHelper(parentDragDropSwipe)
            .attachToRecyclerView(binding!!.secondList)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding!!.firstList.layoutManager = layoutManager
        binding!!.firstList.setHasFixedSize(false)
        binding!!.firstList.setItemViewCacheSize(12)

        // Observers are tied to the view lifecycle, so they are removed with the view and added
        // fresh on the next onViewCreated.
        viewModel.selectedShortcuts.observe(viewLifecycleOwner, ListObserver(this, 0))
        viewModel.availableShortcuts.observe(viewLifecycleOwner, ListObserver(this, 1))
    }
}
