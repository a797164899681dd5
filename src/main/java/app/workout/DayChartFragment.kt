/*
 * Shows yearly workout counts in a vertical list, using a CalendarPagerAdapter that is given the
 * start of today and the month names derived from it. onCreateView takes the view model from the
 * parent fragment. onViewCreated builds the adapter, and onStart(owner) attaches a PeriodObserver
 * to yearlyCounts for the view's lifecycle. onDestroyView detaches the adapter and nulls its
 * fragment reference, calendar and month names before it drops the binding. Native, banner and
 * interstitial ads are all off.
 */
package app.workout

import app.ads.AdFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemBinding
import app.bloodoxygen.CalendarPagerAdapter
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback
import java.lang.ref.WeakReference
import java.util.Calendar
import app.util.CalendarDateUtils

class DayChartFragment : AdFragment() {
    lateinit var viewModel: WorkoutDataViewModel
    @JvmField
    var binding: ItemBinding? = null
    @JvmField
    var adapter: CalendarPagerAdapter? = null
    // The paging stream the period list built last (PeriodObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // parentFragment!! throws if this fragment is not nested in another one; using the
        // parent's scope gives it the same WorkoutDataViewModel as its sibling fragments.
        viewModel = ViewModelProvider(parentFragment!!)[WorkoutDataViewModel::class.java]
        binding = ItemBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onDestroyView() {
        // binding is always set when adapter is, since the adapter is built in onViewCreated;
        // binding is nulled only at the end, after this block has used it.
        if(adapter!=null) {
            // The recycler view releases the adapter first, then the adapter's references to this
            // fragment and to its date data are cleared.
            binding!!.recyclerView.adapter = null
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.monthNames = null
            adapter!!.calendar = null
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // Observe only once; a second start while an observer is still registered would otherwise
        // register a duplicate.
        if (!viewModel.yearlyCounts.hasObservers()) {
            viewModel.yearlyCounts.observe(
                viewLifecycleOwner,
                PeriodObserver(this@DayChartFragment, 0)
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        val linearLayoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = linearLayoutManager
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip a full relayout; up to 10 off-screen rows stay bound before going to the
        // recycled pool.
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)
        adapter = CalendarPagerAdapter(WatchFaceDiffCallback(8), 4).apply {
            // Weak, so the adapter does not keep the fragment alive; onDestroyView clears it and
            // sets it to null.
            fragmentRef = WeakReference(this@DayChartFragment)
            // Start of the current day
            calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
                set(Calendar.SECOND, getActualMinimum(Calendar.SECOND))
                set(Calendar.MILLISECOND, getActualMinimum(Calendar.MILLISECOND))
            }
            // Reads the calendar assigned just above, so the two assignments must keep this order.
            // For example, a device time of 14:35:12.250 is first turned into 00:00:00.000 of the
            // same date in the default time zone, and the month names are then taken from that.
            monthNames = CalendarDateUtils.getMonthNames(calendar)
        }
        // Delays the restored scroll position until observed data has filled the adapter.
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
