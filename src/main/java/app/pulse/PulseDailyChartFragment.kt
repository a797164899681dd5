/*
 * Shows pulse data as a list of daily period charts inside a parent fragment whose
 * PulseDatesViewModel it shares. onCreateView gets the view model and inflates the binding,
 * onViewCreated wires the RecyclerView to a PeriodChartAdapter, and onStart subscribes
 * PulseWeeklyObserver to dailyDatesById. onDestroyView cuts the adapter's links back to this
 * fragment before the binding is dropped.
 */
package app.pulse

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
import app.util.CalendarDateUtils
import java.lang.ref.WeakReference
import java.util.Calendar

class PulseDailyChartFragment : AdFragment() {
    lateinit var viewModel: PulseDatesViewModel
    @JvmField
    var binding: ListItemBinding2? = null
    @JvmField
    var adapter: PeriodChartAdapter? = null
    // The paging stream the period list built last (PulseWeeklyObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    @JvmField
    var items: ArrayList<Any>? = ArrayList()

    override val isNativeAdEnabled: Boolean
        get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model is keyed on the parent fragment, so sibling chart fragments get the same
        // PulseDatesViewModel; parentFragment!! throws if this fragment is not nested.
        viewModel = ViewModelProvider(parentFragment!!)[PulseDatesViewModel::class.java]
        binding = ListItemBinding2.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.root
    }

    override fun onDestroyView() {
        adapter?.also {
            // The list lets go of the adapter first, and then the adapter's weak reference and
            // calendar are cleared. fragmentRef!! holds because onViewCreated is the only place
            // adapter is assigned, and it sets fragmentRef there.
            binding!!.list.adapter = null
            it.fragmentRef!!.clear()
            it.fragmentRef = null
            it.calendar = null
            adapter = null
        }
        items?.also {
            it.clear()
            items = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // The hasObservers check stops each onStart from adding another PulseWeeklyObserver.
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed.
        if (viewModel.dailyDatesById.hasObservers() == false) {
            viewModel.dailyDatesById.observe(viewLifecycleOwner, PulseWeeklyObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        val layoutManager = LinearLayoutManager(context)
        binding!!.list.layoutManager = layoutManager
        binding!!.list.preserveFocusAfterLayout = true
        binding!!.list.setItemViewCacheSize(10)
        binding!!.list.setHasFixedSize(true)
        adapter = PeriodChartAdapter(ItemDiffCallback(16), 2).apply {
            fragmentRef = WeakReference(this@PulseDailyChartFragment)
            // The calendar starts at the current time, and hour, minute, second and millisecond
            // are each set to their minimum, which gives midnight at the start of today:
            // 14:37:05.120 becomes 00:00:00.000 on the same date.
            calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
            }
            calendar!!.set(Calendar.MINUTE, calendar!!.getActualMinimum(Calendar.MINUTE))
            calendar!!.set(Calendar.SECOND, calendar!!.getActualMinimum(Calendar.SECOND))
            calendar!!.set(Calendar.MILLISECOND, calendar!!.getActualMinimum(Calendar.MILLISECOND))
            dayNames = CalendarDateUtils.getDayNames(calendar)
            dayOfWeek = CalendarDateUtils.getDayOfWeek(calendar)
        }.also {
            // PREVENT_WHEN_EMPTY holds back the saved scroll position until the adapter has items,
            // so a list that fills in later still returns to where it was.
            it.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
            binding!!.list.adapter = it
        }
    }

    override val isBannerAdEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = false
}
