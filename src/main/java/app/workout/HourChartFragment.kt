/*
 * Shows weekly period data in a vertical list through a PeriodChartAdapter that is given the start
 * of today, plus the day names and day of week derived from it. onCreateView takes the view model
 * from the parent fragment, and onViewCreated builds the adapter. onStart(owner) attaches a
 * WeekPeriodObserver to distinctDays once per view lifecycle owner, which it remembers in
 * observedViewOwner. onDestroyView detaches the adapter, clears its fragment reference and
 * calendar, and empties items before it drops the binding. No ads are shown.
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
import app.binding.ListItemBinding2
import app.bloodoxygen.PeriodChartAdapter
import hu.selronia.tibowa.ui.watch_face.WatchFaceDiffCallback
import java.lang.ref.WeakReference
import java.util.Calendar
import app.util.CalendarDateUtils

class HourChartFragment : AdFragment() {
    lateinit var viewModel: WorkoutDataViewModel
    @JvmField
    var binding: ListItemBinding2? = null
    @JvmField
    var adapter: PeriodChartAdapter? = null
    // The paging stream the period list built last (WeekPeriodObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null
    /**
     * Created once with the fragment instance; onDestroyView empties it and sets it to null, and
     * nothing here creates it again for a later view.
     */
    @JvmField
    var items: ArrayList<Any>? = ArrayList()
    /**
     * The view lifecycle owner that last received an observer. A recreated view has a different
     * owner, and that is what makes onStart(owner) register again.
     */
    private var observedViewOwner: LifecycleOwner? = null

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(parentFragment!!)[WorkoutDataViewModel::class.java]
        binding = ListItemBinding2.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onDestroyView() {
        // Safe to use binding!! here because the adapter exists only after onViewCreated, and
        // binding is nulled after this block.
        if(adapter!=null) {
            binding!!.list.adapter = null
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.calendar = null
            adapter = null
        }
        if(items!=null) {
            items!!.clear()
            items = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // Comparing owners, unlike a hasObservers check, ignores observers that others add to the
        // shared distinctDays and skips only repeated starts of the same view. LiveData removes
        // the earlier observer when its view owner is destroyed.
        if (observedViewOwner !== viewLifecycleOwner) {
            observedViewOwner = viewLifecycleOwner
            viewModel.distinctDays.observe(
                viewLifecycleOwner,
                WeekPeriodObserver(this@HourChartFragment, 0)
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        val linearLayoutManager = LinearLayoutManager(context)
        binding!!.list.layoutManager = linearLayoutManager
        binding!!.list.setPreserveFocusAfterLayout(true)
        binding!!.list.setItemViewCacheSize(10)
        binding!!.list.setHasFixedSize(true)
        adapter = PeriodChartAdapter(WatchFaceDiffCallback(6), 4).apply {
            // A weak reference, so the adapter cannot keep the fragment alive; onDestroyView
            // clears it.
            fragmentRef = WeakReference(this@HourChartFragment)
            // Start of the current day
            calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
                set(Calendar.SECOND, getActualMinimum(Calendar.SECOND))
                set(Calendar.MILLISECOND, getActualMinimum(Calendar.MILLISECOND))
            }
            // Both lines read the calendar set just above, so it must be assigned first. A start
            // time of 09:05:30.100 becomes 00:00:00.000 of that date before the names and weekday
            // are taken from it.
            dayNames = CalendarDateUtils.getDayNames(calendar)
            dayOfWeek = CalendarDateUtils.getDayOfWeek(calendar)
        }
        // PREVENT_WHEN_EMPTY waits for items before it restores the list's scroll position.
        adapter!!.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        binding!!.list.adapter = adapter
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }
}
