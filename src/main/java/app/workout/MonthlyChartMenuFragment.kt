/*
 * Shows monthly workout counts in a vertical list and adds a menu item that switches the chart
 * between a calendar and a compact layout. The view model comes from the parent fragment.
 * onStart(owner) attaches a WorkoutObserver to monthlyCounts, and onViewCreated builds a
 * MonthlyChartAdapter and registers the fragment as a menu provider. Choosing a layout stores it
 * under pref_workout_chart_monthly_type and refreshes the menu, so that onPrepareMenu swaps the
 * item's icon and title. It then calls reloadChart, which gives the list a new adapter and
 * rebuilds and re-observes monthlyCounts. Every kind of ad is off.
 */
package app.workout

import app.ads.AdFragment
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
import app.binding.ListItemBinding
import app.bloodoxygen.MonthlyChartAdapter
import hu.selronia.tibowa.R

class MonthlyChartMenuFragment : AdFragment(), MenuProvider {

    lateinit var viewModel: WorkoutDataViewModel
    @JvmField
    var binding: ListItemBinding? = null
    @JvmField
    var adapter: MonthlyChartAdapter? = null
    // The paging stream the period list built last (WorkoutObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    /**
     * Rebuilds the chart for the current view and does nothing without a binding. monthlyCounts
     * must be non-null on entry. Every observer this view owner placed on the old stream is
     * removed before viewModel.onCreate(null) builds a new one. It is called from
     * onMenuItemSelected, which runs only while the view is resumed.
     */
    fun reloadChart() {
        if(binding!=null) {
            adapter = MonthlyChartAdapter(this@MonthlyChartMenuFragment)
            binding!!.recyclerView.adapter = adapter
            viewModel.monthlyCounts!!.removeObservers(viewLifecycleOwner)
            // onCreate builds monthlyCounts again
            viewModel.monthlyCounts = null
            viewModel.onCreate(null)
            // Guards against attaching a second WorkoutObserver if the rebuilt stream already has
            // an active observer.
            if (!viewModel.monthlyCounts!!.hasActiveObservers()) {
                viewModel.monthlyCounts!!.observe(viewLifecycleOwner, WorkoutObserver(this@MonthlyChartMenuFragment, 0))
            }
        }
    }

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(parentFragment!!)[WorkoutDataViewModel::class.java]
        binding = ListItemBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onDestroyView() {
        // binding is non-null whenever adapter is, because both come from the view's creation; it
        // is nulled only after this cleanup.
        if(adapter!=null) {
            binding!!.recyclerView.adapter = null
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.calendar = null
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // The hasObservers check keeps a repeated start from adding a second observer;
        // monthlyCounts must already be built when the view starts.
        if (!viewModel.monthlyCounts!!.hasObservers()) {
            viewModel.monthlyCounts!!.observe(
                viewLifecycleOwner,
                WorkoutObserver(this@MonthlyChartMenuFragment, 0)
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        // Bound to the view lifecycle at RESUMED, so the menu item appears only while the view is
        // resumed and is removed when the view is destroyed; menu callbacks, and with them
        // reloadChart, run only with a live view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        val linearLayoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = linearLayoutManager
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        // Keeps up to 5 off-screen rows bound before they go to the recycled pool.
        binding!!.recyclerView.setItemViewCacheSize(5)
        binding!!.recyclerView.setHasFixedSize(true)
        adapter = MonthlyChartAdapter(this)
        adapter!!.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        binding!!.recyclerView.adapter = adapter
    }

    override fun onMenuClosed(menu: Menu) {}

    override fun onPrepareMenu(menu: Menu) {
        // Falls back to CALENDAR when no layout has been stored yet.
        val preference = preferences!!.getString("pref_workout_chart_monthly_type", "CALENDAR")

        // findItem returns null if the inflated menu has no item with this id, and the calls below
        // would then throw.
        val menuItem = menu.findItem(R.id.workout_chart_monthly_type)
        // A stored CALENDAR gives the calendar icon and the button_calendar_show title, and
        // COMPACT gives the chart icon. Any other stored value leaves the item as it was inflated.
        when(preference) {
            "CALENDAR" -> {
                menuItem.setIcon(R.drawable.calendar_view_month_24px)
                menuItem.title = getString(R.string.button_calendar_show)
            }
            "COMPACT" -> {
                menuItem.setIcon(R.drawable.show_chart_24px)
                menuItem.title = getString(R.string.button_chart_show)
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_main_bloodoxygen_monthly_chart, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when(menuItem.itemId) {
            R.id.chart_type_calendar -> {
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // onPrepareMenu, which runs again after invalidateOptionsMenu, already sees the
                // new type.
                preferences!!.edit().putString("pref_workout_chart_monthly_type", "CALENDAR").apply()
                activity!!.invalidateOptionsMenu()
                reloadChart()
                return true
            }
            R.id.chart_type_compact -> {
                preferences!!.edit().putString("pref_workout_chart_monthly_type", "COMPACT").apply()
                activity!!.invalidateOptionsMenu()
                reloadChart()
                return true
            }
        }

        // Returning false leaves items not handled here to other menu providers or to the
        // activity.
        return false
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }
    
}
