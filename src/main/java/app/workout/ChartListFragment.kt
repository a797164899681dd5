/*
 * Shows workout days in a vertical list inside a parent fragment, with native, banner and
 * interstitial ads all switched off. onCreateView takes the view model from the parent fragment
 * and inflates the binding. onViewCreated then attaches a WorkoutDailyAdapter to the recycler
 * view, and onStart(owner) subscribes a WorkoutObserver2 to workoutDays for the view's lifecycle.
 * onDestroyView undoes the adapter wiring before it drops the binding.
 */
package app.workout

import app.ads.AdFragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListItemBinding3

class ChartListFragment : AdFragment() {
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WorkoutDataViewModel
    @JvmField
    var binding: ListItemBinding3? = null
    @JvmField
    var adapter: WorkoutDailyAdapter? = null
    // The paging stream the period list built last (WorkoutObserver2 stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Shared with the parent fragment
        viewModel = ViewModelProvider(parentFragment!!)[WorkoutDataViewModel::class.java]
        viewModel.workoutDays
        binding = ListItemBinding3.inflate(inflater, container)
        // Lets data-bound expressions in the layout follow the view's lifecycle rather than the
        // fragment's, which can outlive the view.
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is created only in onViewCreated, which runs after binding is set, so
        // binding!! holds inside this block; fragmentRef must also be non-null here.
        if(adapter!=null) {
            // The recycler view lets go of the adapter first, and then the adapter's weak link
            // back to this fragment is released.
            binding!!.recyclerView.adapter = null
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter = null
        }
        super.onDestroyView()
        // Nulled only after the adapter cleanup above, which still reads the binding.
        binding = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStart(owner: LifecycleOwner) {
        // The check counts every observer on the shared workoutDays, not only this fragment's.
        // LiveData drops observers bound to viewLifecycleOwner when that view is destroyed, so a
        // recreated view registers afresh.
        if (!viewModel.workoutDays.hasObservers()) {
            viewModel.workoutDays.observe(
                viewLifecycleOwner,
                WorkoutObserver2(this@ChartListFragment, 0)
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        val linearLayoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = linearLayoutManager
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)
        adapter = WorkoutDailyAdapter(this)
        // PREVENT_WHEN_EMPTY holds back the restored scroll position until the adapter has items,
        // so it lands on the observed data rather than on an empty list.
        adapter!!.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        binding!!.recyclerView.adapter = adapter
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }
}
