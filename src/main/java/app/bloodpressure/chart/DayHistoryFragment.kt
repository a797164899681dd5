/*
 * Lists blood pressure periods grouped by month with a CalendarPagerAdapter, fed by yearlyPeriods
 * from BloodPressurePeriodsViewModel, which is scoped to the parent fragment. onViewCreated builds
 * the adapter with a weak reference to this fragment and a calendar reset to the start of today,
 * and derives month names from it. onStart attaches one MonthlyPeriodsObserver. onDestroyView
 * clears the adapter's fragment reference, month names and calendar before dropping the binding.
 */
package app.bloodpressure.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.ItemDiffCallback
import app.ads.AdFragment
import app.binding.ItemBinding
import app.bloodoxygen.CalendarPagerAdapter
import app.util.CalendarDateUtils
import java.lang.ref.WeakReference
import java.util.Calendar

class DayHistoryFragment : AdFragment() {
    /**
     * Valid only between onCreateView and the end of onDestroyView.
     */
    private var binding: ItemBinding? = null
    @JvmField
    var adapter: CalendarPagerAdapter? = null
    // The paging stream the period list built last (MonthlyPeriodsObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null
    /**
     * lateinit; assigned in onCreateView.
     */
    lateinit var viewModel: BloodPressurePeriodsViewModel

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // parentFragment!! throws if there is no parent fragment.
        viewModel = ViewModelProvider(parentFragment!!).get(BloodPressurePeriodsViewModel::class.java)
        binding = ItemBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // fragmentRef!! depends on onViewCreated having set the reference; monthNames is cleared
        // along with the calendar.
        if (null != adapter) {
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
        // One observer only: hasObservers also counts observers that are not active, and
        // yearlyPeriods must be non-null here.
        if (!viewModel.yearlyPeriods!!.hasObservers()) {
            viewModel.yearlyPeriods!!.observe(viewLifecycleOwner, MonthlyPeriodsObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, isBannerAdEnabled, isNativeAdEnabled)

        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager

        binding!!.recyclerView.preserveFocusAfterLayout = true
        binding!!.recyclerView.setItemViewCacheSize(10)
        // Fixed-size list caching up to 10 off-screen item views.
        binding!!.recyclerView.setHasFixedSize(true)

        adapter = CalendarPagerAdapter(ItemDiffCallback(9), 1)
        // Held weakly so the adapter does not keep this fragment alive.
        adapter!!.fragmentRef = WeakReference(this)
        adapter!!.calendar = Calendar.getInstance()
        // Reset the calendar to the start of today
        val calendar = adapter!!.calendar
        // With minimums of 0, 09:07:45.500 becomes 00:00:00.000 on the same day.
        calendar!!.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND))
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND))

        // Taken from the calendar only after it has been reset.
        adapter!!.monthNames = CalendarDateUtils.getMonthNames(calendar)

        adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // The adapter is attached last, once it is fully configured.
        binding!!.recyclerView.adapter = adapter
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }
}
