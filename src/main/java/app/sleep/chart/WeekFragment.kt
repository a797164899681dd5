/*
 * Shows the weekly sleep chart in a PeriodChartAdapter anchored to midnight of the current day,
 * with day names and the day of week derived from that calendar. onStart(LifecycleOwner) feeds
 * viewModel.dailyDatesNoId to the adapter through a SleepWeeklyObserver bound to the view
 * lifecycle. onDestroyView runs the base teardown first. It then clears the adapter's fragment
 * reference and calendar, empties and drops items, and finally drops the binding.
 */
package app.sleep.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.alarm.ItemDiffCallback
import app.binding.ListItemBinding2
import app.bloodoxygen.PeriodChartAdapter
import app.util.CalendarDateUtils as TextHelper
import java.lang.ref.WeakReference
import java.util.Calendar

class WeekFragment : AdFragment() {
    lateinit var viewModel: SleepViewModel
    @JvmField
    var binding: ListItemBinding2? = null
    @JvmField
    var adapter: PeriodChartAdapter? = null
    // The paging stream the period list built last (SleepWeeklyObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null
    /**
     * Created with the fragment, then emptied and set to null in onDestroyView; no code here
     * creates it again.
     */
    @JvmField
    var items: ArrayList<Any>? = ArrayList()

    override val isNativeAdEnabled = false
    override val isBannerAdEnabled = false
    override val isInterstitialEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(parentFragment!!).get(SleepViewModel::class.java)
        binding = ListItemBinding2.inflate(inflater, container).also {
            it.setLifecycleOwner(viewLifecycleOwner)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter is null only if no view was built; onViewCreated sets fragmentRef together
        // with the adapter, which the !! relies on.
        adapter?.apply {
            fragmentRef!!.clear()
            fragmentRef = null
            calendar = null
        }
        adapter = null
        items?.clear()
        items = null
        binding = null
    }

    override fun onStart(lifecycle: LifecycleOwner) {
        if (!viewModel.dailyDatesNoId.hasObservers()) {
            // The hasObservers check keeps a single SleepWeeklyObserver on the stream across
            // repeated starts.
            viewModel.dailyDatesNoId.observe(viewLifecycleOwner, SleepWeeklyObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)

        binding!!.list.layoutManager = LinearLayoutManager(context)

        binding!!.list.setPreserveFocusAfterLayout(true)
        binding!!.list.setItemViewCacheSize(10)
        // A fixed size means changes to the adapter's content never alter the list's own bounds,
        // so it can skip a full relayout for them.
        binding!!.list.setHasFixedSize(true)

        adapter = PeriodChartAdapter(
            ItemDiffCallback(21),
            3
        ).also {
            it.fragmentRef = WeakReference(this)
            // Start of the current day
            val cal = Calendar.getInstance().also { t ->
                t.set(Calendar.HOUR_OF_DAY, t.getActualMinimum(Calendar.HOUR_OF_DAY))
                // Example: a time of 09:05:30.250 becomes 00:00:00.000 on the same date.
                t.set(Calendar.MINUTE, t.getActualMinimum(Calendar.MINUTE))
                t.set(Calendar.SECOND, t.getActualMinimum(Calendar.SECOND))
                t.set(Calendar.MILLISECOND, t.getActualMinimum(Calendar.MILLISECOND))
            }
            it.calendar = cal
            // Both lines read the calendar set just above, so they must follow that assignment.
            it.dayNames = TextHelper.getDayNames(it.calendar!!)
            it.dayOfWeek = TextHelper.getDayOfWeek(it.calendar!!)

            it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = it
        }
        binding!!.list.adapter = adapter
    }
}
