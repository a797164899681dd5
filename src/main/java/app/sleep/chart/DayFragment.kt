/*
 * Shows a day-by-day sleep list in a RecyclerView whose CalendarPagerAdapter is anchored to
 * midnight of the current day. onCreateView takes the SleepViewModel shared through the parent
 * fragment and inflates the binding, and onViewCreated builds the adapter. onStart(LifecycleOwner)
 * then feeds monthlyPeriods to it through a SleepMonthlyObserver bound to the view lifecycle.
 * onDestroyView detaches the adapter and nulls its fragment reference, calendar and month names
 * before dropping the binding.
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
import app.alarm.ItemDiffCallback
import app.ads.AdFragment
import app.bloodoxygen.CalendarPagerAdapter
import app.binding.ItemBinding
import app.util.CalendarDateUtils as TextHelper
import java.lang.ref.WeakReference
import java.util.Calendar

class DayFragment : AdFragment() {
    lateinit var viewModel: SleepViewModel
    @JvmField
    var binding: ItemBinding? = null
    @JvmField
    var adapter: CalendarPagerAdapter? = null
    // The paging stream the period list built last (SleepMonthlyObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    override val isNativeAdEnabled = false
    override val isBannerAdEnabled = false
    override val isInterstitialEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoping to the parent fragment gives every tab under that parent the same
        // SleepViewModel; the !! throws if this fragment is not nested in another fragment.
        viewModel = ViewModelProvider(parentFragment!!).get(SleepViewModel::class.java)
        binding = ItemBinding.inflate(inflater, container).also {
            it.setLifecycleOwner(viewLifecycleOwner)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        if (adapter != null) {
            // Detaching first means the list stops holding the adapter before its fields are
            // cleared.
            binding!!.recyclerView.adapter = null

            adapter?.apply {
                // The !! relies on onViewCreated having set the weak reference together with the
                // adapter.
                fragmentRef!!.clear()
                fragmentRef = null
                monthNames = null
                calendar = null
            }
            adapter = null
        }

        super.onDestroyView()
        binding = null
    }

    override fun onStart(lifecycle: LifecycleOwner) {
        if (!viewModel.monthlyPeriods.hasObservers()) {
            // The hasObservers check keeps repeated starts from stacking a second observer on the
            // same stream.
            viewModel.monthlyPeriods.observe(viewLifecycleOwner, SleepMonthlyObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)

        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        // Up to 10 off-screen rows are kept ready before being handed back to the recycled pool.
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)

        adapter = CalendarPagerAdapter(
            ItemDiffCallback(22),
            3
        ).also {
            it.fragmentRef = WeakReference(this)
            // Start of the current day
            val cal = Calendar.getInstance().also { t ->
                t.set(Calendar.HOUR_OF_DAY, t.getActualMinimum(Calendar.HOUR_OF_DAY))
                // Example: a time of 14:37:12.345 becomes 00:00:00.000 on the same date, in the
                // device's default time zone.
                t.set(Calendar.MINUTE, t.getActualMinimum(Calendar.MINUTE))
                t.set(Calendar.SECOND, t.getActualMinimum(Calendar.SECOND))
                t.set(Calendar.MILLISECOND, t.getActualMinimum(Calendar.MILLISECOND))
            }
            it.calendar = cal
            // Needs the calendar assigned on the line above, because the month names are derived
            // from it.
            it.monthNames = TextHelper.getMonthNames(it.calendar!!)

            // The list restores its saved scroll position only once the adapter has items, not
            // while the data is still empty.
            it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = it
        }
        binding!!.recyclerView.adapter = adapter
    }
}
