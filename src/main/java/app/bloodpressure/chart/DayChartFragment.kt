/*
 * Lists the blood pressure periods of each week with a PeriodChartAdapter, using
 * BloodPressurePeriodsViewModel taken from the parent fragment. onViewCreated builds the adapter,
 * gives it a weak reference to this fragment and a calendar set to the start of today, then
 * derives day names and the day of week from that calendar. onStart attaches one
 * WeeklyPeriodsObserver to weeklyPeriods. onDestroyView detaches the adapter, clears its
 * references and empties pendingDays before the binding is released.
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
import app.binding.ListItemBinding2
import app.bloodoxygen.PeriodChartAdapter
import app.util.CalendarDateUtils
import java.lang.ref.WeakReference
import hu.selronia.tibowa.model.WeeklyPeriodModel
import java.util.Calendar

class DayChartFragment : AdFragment() {
    /**
     * Non-null only between onCreateView and the end of onDestroyView.
     */
    private var binding: ListItemBinding2? = null
    @JvmField
    var adapter: PeriodChartAdapter? = null
    // The paging stream the period list built last (WeeklyPeriodsObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null
    lateinit var viewModel: BloodPressurePeriodsViewModel
    /**
     * Starts as an empty list and is set to null in onDestroyView, so readers must handle null
     * after the view is gone.
     */
    @JvmField
    var pendingDays: ArrayList<WeeklyPeriodModel>? = ArrayList()

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // parentFragment!! throws if this fragment has no parent fragment.
        viewModel = ViewModelProvider(parentFragment!!).get(BloodPressurePeriodsViewModel::class.java)
        binding = ListItemBinding2.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner

        return binding!!.root
    }

    override fun onDestroyView() {
        if (null != adapter) {
            // fragmentRef!! requires the reference that onViewCreated sets.
            binding!!.list.adapter = null
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.calendar = null
            adapter = null
        }
        // Emptied and dropped with the view so that the week periods do not outlive it.
        if (null != pendingDays) {
            pendingDays!!.clear()
            pendingDays = null
        }

        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // hasObservers counts inactive observers too, so only one observer is ever added;
        // weeklyPeriods must be non-null here.
        if (!viewModel.weeklyPeriods!!.hasObservers()) {
            viewModel.weeklyPeriods!!.observe(viewLifecycleOwner, WeeklyPeriodsObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, isBannerAdEnabled, isNativeAdEnabled)

        val layoutManager = LinearLayoutManager(context)
        binding!!.list.layoutManager = layoutManager

        binding!!.list.preserveFocusAfterLayout = true
        binding!!.list.setItemViewCacheSize(10)
        // Fixed-size list with up to 10 off-screen item views cached.
        binding!!.list.setHasFixedSize(true)

        adapter = PeriodChartAdapter(ItemDiffCallback(8), 1)
        // Weak, so the adapter does not keep this fragment alive; onDestroyView clears it.
        adapter!!.fragmentRef = WeakReference(this)
        adapter!!.calendar = Calendar.getInstance()
        // Reset the calendar to the start of today
        val calendar = adapter!!.calendar
        // Each field's actual minimum is 0 here, so 14:35:12.250 becomes 00:00:00.000 on the same
        // date.
        calendar!!.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND))
        calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND))

        // Computed after the reset so that both values come from the midnight calendar.
        adapter!!.dayNames = CalendarDateUtils.getDayNames(calendar)
        adapter!!.dayOfWeek = CalendarDateUtils.getDayOfWeek(calendar)

        // A saved scroll position waits until the adapter has items.
        adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.list.adapter = adapter
    }

    /**
     * No native, banner or interstitial ads on this screen.
     */
    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }
}
