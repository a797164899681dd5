/*
 * Shows the monthly sleep chart from the SleepViewModel shared through the parent fragment,
 * feeding weeklyPeriods into a MonthlyChartAdapter through a CalendarDataObserver. The chosen
 * layout is kept in the preference pref_sleep_chart_monthly_type. Selecting a menu entry writes
 * that preference, invalidates the menu so onPrepareMenu redraws the toggle's icon and title, and
 * calls reloadChart, which swaps in a fresh adapter and a freshly loaded weekly source.
 * Observation is bound to viewLifecycleOwner, and onDestroyView unlinks the adapter from the list
 * and from this fragment before dropping the binding.
 */
package app.sleep.chart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.binding.ListItemBinding
import app.bloodoxygen.MonthlyChartAdapter

/**
 * Monthly sleep chart tab; the options menu switches the chart between the calendar and
 * the compact layout.
 */
class MonthlyFragment : AdFragment(), MenuProvider {
    lateinit var viewModel: SleepViewModel
    @JvmField
    var binding: ListItemBinding? = null
    @JvmField
    var adapter: MonthlyChartAdapter? = null
    // The paging stream the period list built last (CalendarDataObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    override val isNativeAdEnabled = false
    override val isBannerAdEnabled = false
    override val isInterstitialEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! throws if this fragment is not hosted inside a parent fragment, whose scope
        // supplies the shared SleepViewModel.
        viewModel = ViewModelProvider(parentFragment!!).get(SleepViewModel::class.java)
        binding = ListItemBinding.inflate(inflater, container).also {
            it.setLifecycleOwner(viewLifecycleOwner)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        if (adapter != null) {
            // Detaching first means the list no longer holds the adapter whose fields are cleared
            // next.
            binding!!.recyclerView.adapter = null

            adapter!!.apply {
                // The !! throws if the adapter holds no fragment reference at this point; this
                // class never assigns one itself.
                fragmentRef!!.clear()
                fragmentRef = null
                calendar = null
            }
            adapter = null
        }

        super.onDestroyView()
        binding = null
    }

    override fun onStart(lifecycle: LifecycleOwner) {
        if (!viewModel.weeklyPeriods.hasObservers()) {
            // Only one CalendarDataObserver is attached, however often the start callback runs.
            viewModel.weeklyPeriods.observe(viewLifecycleOwner, CalendarDataObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)

        // Tied to the view lifecycle at RESUMED, so these menu entries show only while the view is
        // resumed and are removed when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        binding!!.recyclerView.layoutManager = LinearLayoutManager(context)

        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(5)
        binding!!.recyclerView.setHasFixedSize(true)

        adapter = MonthlyChartAdapter(
            this
        ).also {
            it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        }
        binding!!.recyclerView.adapter = adapter
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(2131689497, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // An unset preference counts as the calendar layout.
        val type = preferences!!.getString("pref_sleep_chart_monthly_type", "CALENDAR")
        val item = menu.findItem(2131361854)
        // Any other stored value leaves the item's icon and title as they were inflated from the
        // menu resource.
        when (type) {
            "CALENDAR" -> {
                item.setIcon(2131231049)
                item.setTitle(getString(2132017198))
            }
            "COMPACT" -> {
                item.setIcon(2131231050)
                item.setTitle(getString(2132017199))
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            2131361855 -> {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so the menu preparation triggered next already reads the new value.
                preferences!!.edit().putString(
                    "pref_sleep_chart_monthly_type", "CALENDAR"
                ).apply()
                // Invalidating makes the menu prepare again, so the toggle shows the layout that
                // was just chosen.
                activity!!.invalidateOptionsMenu()
                reloadChart()
                return true
            }
            2131361856 -> {
                preferences!!.edit().putString(
                    "pref_sleep_chart_monthly_type", "COMPACT"
                ).apply()
                activity!!.invalidateOptionsMenu()
                reloadChart()
                return true
            }
        }
        // Returning false for any other id leaves that item to other menu handlers.
        return false
    }

    override fun onMenuClosed(menu: Menu) {}

    /**
     * Replaces the adapter, drops the current weekly period source and observes a freshly
     * loaded one.
     */
    fun reloadChart() {
        // Assigning the field as well means onDestroyView later clears this adapter, not the one
        // it replaces.
        adapter = MonthlyChartAdapter(this)
        binding!!.recyclerView.adapter = adapter

        // Observers are removed before the source is replaced, so the old source stops delivering
        // to this view. onCreate(null) then supplies a new source, which the check below
        // observes once.
        viewModel.weeklyPeriods.removeObservers(viewLifecycleOwner)
        viewModel.weeklyPeriods = null
        viewModel.onCreate(null)

        if (!viewModel.weeklyPeriods.hasObservers()) {
            viewModel.weeklyPeriods.observe(viewLifecycleOwner, CalendarDataObserver(this, 0))
        }
    }
}
