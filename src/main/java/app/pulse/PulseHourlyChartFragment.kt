/*
 * Shows pulse data as a list of charts fed from the shared PulseDatesViewModel's monthlyDates,
 * inside a parent fragment. The view model and binding come from onCreateView, and onViewCreated
 * installs a CalendarPagerAdapter that holds a weak reference to this fragment, a midnight
 * calendar and month names. onStart attaches PulsePagedObserver once, and onDestroyView clears the
 * adapter's references before the binding is nulled.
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
import app.binding.ItemBinding
import app.bloodoxygen.CalendarPagerAdapter
import app.util.CalendarDateUtils
import java.lang.ref.WeakReference
import java.util.Calendar

class PulseHourlyChartFragment : AdFragment() {
    lateinit var viewModel: PulseDatesViewModel
    @JvmField
    var binding: ItemBinding? = null
    @JvmField
    var adapter: CalendarPagerAdapter? = null
    // The paging stream the period list built last (PulsePagedObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    override val isNativeAdEnabled: Boolean
        get() = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view model comes from the parent fragment, so it outlives this view and is shared
        // with the sibling chart fragments; this throws if there is no parent.
        viewModel = ViewModelProvider(parentFragment!!)[PulseDatesViewModel::class.java]
        binding = ItemBinding.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.root
    }

    override fun onDestroyView() {
        adapter?.let {
            // The adapter is taken off the RecyclerView before its fields are cleared.
            // fragmentRef!! is safe to assume here only because onViewCreated sets it together
            // with the adapter.
            binding!!.recyclerView.adapter = null
            it.fragmentRef!!.clear()
            it.fragmentRef = null
            it.monthNames = null
            it.calendar = null
        }
        // adapter is nulled outside the let block, so it ends up null even when it was already
        // null.
        adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // This guard keeps repeated onStart calls from stacking observers on monthlyDates. The
        // observer is bound to viewLifecycleOwner and goes away with the view.
        if (viewModel.monthlyDates.hasObservers() == false) {
            viewModel.monthlyDates.observe(viewLifecycleOwner, PulsePagedObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.preserveFocusAfterLayout = true
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)
        adapter = CalendarPagerAdapter(ItemDiffCallback(17), 2).apply {
            fragmentRef = WeakReference(this@PulseHourlyChartFragment)
            // The calendar is moved back to the start of the current day by setting hour, minute,
            // second and millisecond to their minimums, for example 09:15:42.300 becomes
            // 00:00:00.000.
            calendar = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
            }
            calendar!!.set(Calendar.MINUTE, calendar!!.getActualMinimum(Calendar.MINUTE))
            calendar!!.set(Calendar.SECOND, calendar!!.getActualMinimum(Calendar.SECOND))
            calendar!!.set(Calendar.MILLISECOND, calendar!!.getActualMinimum(Calendar.MILLISECOND))
            // The month names are read from the calendar after it has been set to midnight.
            monthNames = CalendarDateUtils.getMonthNames(calendar)
        }.also {
            // The saved scroll state is restored only once the adapter holds items, so a list that
            // fills asynchronously does not lose its position.
            it.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
            binding!!.recyclerView.adapter = it
        }
    }

    override val isBannerAdEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = false

}
