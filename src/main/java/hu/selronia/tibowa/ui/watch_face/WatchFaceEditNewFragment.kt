/*
 * Sets up a grid list of watch faces backed by a WatchFaceListViewModel scoped to this fragment,
 * which receives the fragment arguments in onStart. onViewCreated builds a two-column grid,
 * attaches a WatchFaceListAdapter3 that holds this fragment weakly, and observes
 * viewModel.watchFaces through WatchFaceEditObserver2 for the view's lifetime. onDestroyView
 * detaches the adapter and clears its back references before the binding is released.
 */
package hu.selronia.tibowa.ui.watch_face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.ItemDiffCallback
import app.binding.GridScreenBinding
import app.ads.AdFragment
import app.watch.AppComponent
import hu.selronia.tibowa.R
import java.lang.ref.WeakReference

/** Displays the watch faces in a grid.
 *
 */
class WatchFaceEditNewFragment : AdFragment() {
    lateinit var viewModel: WatchFaceListViewModel
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @JvmField var binding: GridScreenBinding? = null
    /**
     * Holds this fragment through fragmentRef, which onDestroyView clears before the adapter is
     * dropped.
     */
    @JvmField var adapter: WatchFaceListAdapter3? = null
    // The paging stream the list built last (WatchFaceEditObserver2 stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null
    /**
     * No ads of any kind are enabled on this screen.
     */
    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Get a new or existing ViewModel from the ViewModelProvider.
        viewModel = ViewModelProvider(this)[WatchFaceListViewModel::class.java]
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.grid_screen, container, false
        )
        binding!!.lifecycleOwner = viewLifecycleOwner
        AppComponent.getInstance().settingsViewModel
        return binding!!.root
    }

    /**
     * Depends on viewModel having been assigned in onCreateView; the arguments are passed on as
     * they are, including null.
     */
    override fun onStart(owner: LifecycleOwner) {
        viewModel.onCreate(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, true, true)
        // Keeps up to 20 off-screen item views ready for reuse, and fixed size means item changes
        // do not force the grid to measure itself again.
        binding!!.gridList.setItemViewCacheSize(20)
        binding!!.gridList.setHasFixedSize(true)
        if (binding != null) {
            var columnCount = 2
            val manager =
                GridLayoutManager(
                    activity,
                    columnCount
                ) // grid layout
            // Span sizes per position come from ViewBindingTask, so some items may cover both
            // columns.
            manager.spanSizeLookup = ViewBindingTask(this)
            binding!!.gridList.layoutManager = manager

            // Setup adapter
            val newAdapter = WatchFaceListAdapter3(ItemDiffCallback(29))
            newAdapter.fragmentRef = WeakReference(this)
            newAdapter.previewHelper = com.google.android.material.datepicker.prN_2()
            adapter = newAdapter.also { adapter ->
                adapter.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                binding!!.gridList.adapter = adapter
            }
            val watchFaceList = viewModel.watchFaces
            // Removes any observers this view lifecycle already attached, so the list is never
            // observed twice by the same view.
            if (watchFaceList != null && watchFaceList.hasObservers()) {
                viewModel.watchFaces.removeObservers(viewLifecycleOwner)
            }
            viewModel.watchFaces.observe(
                viewLifecycleOwner, WatchFaceEditObserver2(this, 0)
            )
        }
    }

    /**
     * Unhooks the adapter from the RecyclerView first, then clears its fragment reference and
     * preview helper, so neither keeps the destroyed view or fragment reachable.
     */
    override fun onDestroyView() {
        adapter?.also {
            binding!!.gridList.adapter = null
            with(it) {
                fragmentRef!!.clear()
                fragmentRef = null
                previewHelper = null
            }
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * No work is done on stop or destroy.
     */
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}


}
