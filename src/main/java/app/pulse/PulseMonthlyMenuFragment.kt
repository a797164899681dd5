/*
 * Shows weekly pulse charts from the shared PulseDatesViewModel and adds a menu that switches the
 * display between CALENDAR and COMPACT, stored under pref_pulse_chart_monthly_type. Picking a menu
 * entry writes the preference, invalidates the options menu so onPrepareMenu redraws the toggle's
 * icon and title, and calls reloadChart. reloadChart puts in a new MonthlyChartAdapter and makes
 * the view model rebuild weeklyDates before observing it again. onStart attaches
 * PulseMainObserver2 only when weeklyDates has no observers.
 */
package app.pulse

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

import hu.selronia.tibowa.R

class PulseMonthlyMenuFragment : AdFragment(), MenuProvider {
    lateinit var viewModel: PulseDatesViewModel
    @JvmField
    var binding: ListItemBinding? = null
    @JvmField
    var adapter: MonthlyChartAdapter? = null
    // The paging stream the period list built last (PulseMainObserver2 stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    override val isNativeAdEnabled: Boolean
        get() = false


    // Rebuilds the adapter and subscribes again to freshly loaded weekly data.
    fun reloadChart() {
        // Nothing happens when the view is gone, because binding is null outside onCreateView and
        // onDestroyView.
        binding?.let {
            // The new adapter is installed before the data is reloaded, so the fresh subscription
            // starts with an empty adapter.
            adapter = MonthlyChartAdapter(this).apply {
                it.recyclerView.adapter = this
            }
            // The old stream is unsubscribed and nulled before viewModel.onCreate(null) runs.
            // onCreate must assign weeklyDates again, because the next line dereferences it with
            // !!.
            viewModel.weeklyDates!!.removeObservers(viewLifecycleOwner)
            viewModel.weeklyDates = null
            viewModel.onCreate(null)
            if (viewModel.weeklyDates!!.hasObservers() == false) {
                viewModel.weeklyDates!!.observe(viewLifecycleOwner, PulseMainObserver2(this, 0))
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(parentFragment!!)[PulseDatesViewModel::class.java]
        binding = ListItemBinding.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.root
    }

    override fun onDestroyView() {
        adapter?.let {
            binding!!.recyclerView.adapter = null
            it.fragmentRef!!.clear()
            it.fragmentRef = null
            it.calendar = null
        }
        adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // weeklyDates is nullable and is dereferenced with !!, so it must already be built when
        // onStart runs. The check prevents a second subscription.
        if (viewModel.weeklyDates!!.hasObservers() == false) {
            viewModel.weeklyDates!!.observe(viewLifecycleOwner, PulseMainObserver2(this, 0))
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        // Binding the menu provider to viewLifecycleOwner at RESUMED shows the menu only while the
        // view is resumed and removes it when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.preserveFocusAfterLayout = true
        binding!!.recyclerView.setItemViewCacheSize(5)
        binding!!.recyclerView.setHasFixedSize(true)
        adapter = MonthlyChartAdapter(this).apply {
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
            binding!!.recyclerView.adapter = this
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // The stored value falls back to CALENDAR when it is unset. Any value other than the two
        // known ones leaves the icon and title as they were inflated.
        val chartMonthlyType = preferences!!.getString("pref_pulse_chart_monthly_type", "CALENDAR")
        val menuItem = menu.findItem(R.id.pulse_chart_monthly_type)
        chartMonthlyType!!.also {
            when (it) {
                "CALENDAR" -> {
                    menuItem.setIcon(R.drawable.calendar)
                    menuItem.setTitle(getString(R.string.pulse_chart_monthly_type_calendar))
                }

                "COMPACT" -> {
                    menuItem.setIcon(R.drawable.menu_view_compact)
                    menuItem.setTitle(getString(R.string.pulse_chart_monthly_type_compact))
                }
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val menuItemId = item.getItemId()
        menuItemId.also {
            when (it) {
                R.id.pulse_chart_monthly_type_calendar -> {
                    // The preference is written, invalidateOptionsMenu makes onPrepareMenu run
                    // again with the new value, and reloadChart redraws the list. The COMPACT
                    // branch repeats this with its own value.
                    preferences!!.edit().putString("pref_pulse_chart_monthly_type", "CALENDAR").apply()
                    activity!!.invalidateOptionsMenu()
                    reloadChart()
                    return true
                }

                R.id.pulse_chart_monthly_type_compact -> {
                    preferences!!.edit().putString("pref_pulse_chart_monthly_type", "COMPACT").apply()
                    activity!!.invalidateOptionsMenu()
                    reloadChart()
                    return true
                }

                else -> {
                }
            }
        }
        // Returning false for other items lets other menu providers or the activity handle them.
        return false
    }

    override fun onMenuClosed(menu: Menu) {
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pulse_monthly_menu, menu)
    }

    override val isBannerAdEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = false

}
