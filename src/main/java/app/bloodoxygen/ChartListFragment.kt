/*
 * Lists blood-oxygen chart periods from the dailyDetails stream of the ViewModel shared through
 * the parent fragment. onViewCreated builds a PeriodChartAdapter that holds a weak reference back
 * to this fragment, a calendar reset to today's midnight, and day names and a weekday derived from
 * it. WeeklyDataObserver is attached to dailyDetails when the lifecycle starts, but only if
 * nothing observes it yet. onDestroyView unlinks the adapter, drops the items list and clears the
 * binding.
 */
package app.bloodoxygen

import app.ads.AdFragment
import app.alarm.ItemDiffCallback
import app.binding.ListItemBinding2
import app.util.CalendarDateUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference
import java.util.Calendar

class ChartListFragment : AdFragment() {
    lateinit var viewModel: BloodOxygenChartViewModel
    @JvmField
    var binding: ListItemBinding2? = null
    @JvmField
    var adapter: PeriodChartAdapter? = null
    // The paging stream the period list built last (WeeklyDataObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null
    /**
     * Created along with the fragment, then cleared and set to null in onDestroyView; it is not
     * created again when the view is recreated.
     */
    @JvmField
    var items: java.util.ArrayList<Any>? = java.util.ArrayList()
    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws if there is no parent fragment; the parent's store yields the same ViewModel
        // instance the sibling chart fragments use.
        viewModel = ViewModelProvider(parentFragment!!)[BloodOxygenChartViewModel::class.java]
        binding = ListItemBinding2.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaches the list first, then clears the adapter's fragment reference and calendar so
        // nothing in the adapter points back here after the view is gone.
        if (adapter != null) {
            binding!!.list.adapter = null
            val adapter = this.adapter!!
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            adapter.calendar = null
            this.adapter = null
        }
        if (items != null) {
            items!!.clear()
            items = null
        }
        super.onDestroyView()
        // Clear binding
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // Registers only when dailyDetails has no observer, so a second start does not add a
        // duplicate.
        if (!viewModel.dailyDetails.hasObservers()) {
            viewModel.dailyDetails.observe(
                viewLifecycleOwner, WeeklyDataObserver(this, 0)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Apply common setup first
        setupViews(view, savedInstanceState, false, false)
        // Setup RecyclerView
        val layoutManager = LinearLayoutManager(context)
        binding!!.list.layoutManager = layoutManager
        binding!!.list.preserveFocusAfterLayout = true
        // Set item view cache size
        binding!!.list.setItemViewCacheSize(10)
        binding!!.list.setHasFixedSize(true)
        // Initialize adapter
        adapter = PeriodChartAdapter(ItemDiffCallback(4), 0)
        // A weak reference lets the adapter reach the fragment without keeping it alive;
        // onDestroyView clears it.
        adapter!!.fragmentRef = WeakReference(this)
        val calendar = Calendar.getInstance()
        // The calendar is handed over before it is reset, but it is the same object, so the
        // adapter sees the midnight time. For example, 14:37:12.500 becomes 00:00:00.000 on the
        // same date, in the default time zone used by Calendar.getInstance().
        adapter!!.calendar = calendar
        // Reset the time of day to midnight
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND))
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND))
        // Both values are computed from the reset calendar, so they follow the current date.
        adapter!!.dayNames = CalendarDateUtils.getDayNames(calendar)
        adapter!!.dayOfWeek = CalendarDateUtils.getDayOfWeek(calendar)
        adapter!!.stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.list.adapter = adapter
    }
}
