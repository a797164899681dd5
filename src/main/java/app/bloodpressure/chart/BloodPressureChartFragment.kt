/*
 * Shows the blood pressure monthly chart as a list backed by BloodPressurePeriodsViewModel, which
 * is scoped to the parent fragment. The view is created in onCreateView, its RecyclerView gets a
 * MonthlyChartAdapter in onViewCreated, and onStart attaches one BloodPressureDetailsObserver to
 * monthlyPeriods. A menu toggles between calendar and compact layouts: the choice is saved under
 * its own preference key, shown by onPrepareMenu, and applied by reloadChart, which replaces the
 * adapter and reloads monthlyPeriods. onDestroyView detaches and empties the adapter before
 * releasing the binding.
 */
package app.bloodpressure.chart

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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import hu.selronia.tibowa.R
import app.binding.ListItemBinding
import app.bloodoxygen.MonthlyChartAdapter

class BloodPressureChartFragment : AdFragment(), MenuProvider{
    /**
     * Set in onCreateView and cleared at the end of onDestroyView; reloadChart skips all work
     * while it is null.
     */
    private var binding: ListItemBinding? = null
    /**
     * A new instance replaces it on every reloadChart; it is set to null in onDestroyView.
     */
    @JvmField
    var adapter: MonthlyChartAdapter? = null
    /**
     * lateinit, so it must not be read before onCreateView assigns it.
     */
    lateinit var viewModel: BloodPressurePeriodsViewModel

    // Rebuilds the adapter and subscribes again to freshly loaded data
    private fun reloadChart(){
        if(binding != null){
            adapter = MonthlyChartAdapter(this)
            binding!!.recyclerView.adapter = adapter
            // Observers on the old stream are removed first, so that only the stream created by
            // onCreate feeds this view.
            viewModel.monthlyPeriods!!.removeObservers(viewLifecycleOwner)
            viewModel.monthlyPeriods = null
            // monthlyPeriods is dereferenced with !! right after, so onCreate must assign a new
            // stream or the reload throws.
            viewModel.onCreate(null)
            if(!viewModel.monthlyPeriods!!.hasActiveObservers()){
                viewModel.monthlyPeriods!!.observe(viewLifecycleOwner, BloodPressureDetailsObserver(this, 0))
            }
        }
    }

    /**
     * All three ad kinds are off here; the native and banner flags go to setupViews.
     */
    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requires a parent fragment; parentFragment!! throws otherwise.
        viewModel = ViewModelProvider(parentFragment!!).get(BloodPressurePeriodsViewModel::class.java)
        binding = ListItemBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clears the adapter's weak fragment reference and its calendar; fragmentRef!! requires
        // that reference to be set.
        if (null != adapter) {
            binding!!.recyclerView.adapter = null
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.calendar = null
            adapter = null
        }

        super.onDestroyView()
        binding = null
    }

    /**
     * hasObservers includes inactive observers, so repeated starts attach only one observer;
     * monthlyPeriods must be non-null by now.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (!viewModel.monthlyPeriods!!.hasObservers()) {
            viewModel.monthlyPeriods!!.observe(viewLifecycleOwner, BloodPressureDetailsObserver(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, isBannerAdEnabled, isNativeAdEnabled)
        // Menu items appear only while the view is RESUMED and go away with the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager

        binding!!.recyclerView.preserveFocusAfterLayout = true
        binding!!.recyclerView.setItemViewCacheSize(5)
        // The list's size is fixed, and 5 off-screen item views are cached.
        binding!!.recyclerView.setHasFixedSize(true)

        adapter = MonthlyChartAdapter(this)
        // The scroll position is restored only after the adapter has items.
        adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.recyclerView.adapter = adapter
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(2131689491, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // Missing preference reads as "CALENDAR"; an unknown value leaves the item unchanged.
        val monthlyChartType = preferences!!.getString("pref_blood_pressure_chart_monthly_type", "CALENDAR")
        val item = menu.findItem(R.id.menu_stats_chart_monthly_type)

        when (monthlyChartType) {
            "CALENDAR" -> { item.setIcon(2131231049); item.title = getString(2132017198) }
            "COMPACT" -> { item.setIcon(2131231050); item.title = getString(2132017199) }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The preference is written before the menu is invalidated and the chart reloaded, so
            // both read the new layout type.
            R.id.menu_stats_chart_monthly_calendar -> { preferences!!.edit().putString("pref_blood_pressure_chart_monthly_type", "CALENDAR").apply(); activity!!.invalidateOptionsMenu(); reloadChart(); return true }
            R.id.menu_stats_chart_monthly_compact -> { preferences!!.edit().putString("pref_blood_pressure_chart_monthly_type", "COMPACT").apply(); activity!!.invalidateOptionsMenu(); reloadChart(); return true }
            else -> { return false }
        }
    }

    override fun onMenuClosed(menu: Menu) { }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }
}
