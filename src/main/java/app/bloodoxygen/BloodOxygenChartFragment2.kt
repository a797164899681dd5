/*
 * Shows the blood oxygen monthly chart as a vertical list fed by BloodOxygenChartViewModel, which
 * is scoped to the parent fragment and so outlives this fragment's view. onCreateView binds the
 * view model and inflates the layout, and onViewCreated configures the RecyclerView and installs a
 * MonthlyChartAdapter. onStart attaches a single BloodOxygenObserver to weeklyDates. The options
 * menu switches between a calendar and a compact monthly layout: the choice is stored in
 * preferences, read back in onPrepareMenu, and applied by reloadChart. onDestroyView unlinks the
 * adapter before the binding is dropped.
 */
package app.bloodoxygen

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
import hu.selronia.tibowa.R
import app.binding.ListItemBinding

internal class BloodOxygenChartFragment2 : AdFragment(), MenuProvider{
    /**
     * Non-null only from onCreateView until the end of onDestroyView; reloadChart checks it, so a
     * menu action that arrives without a view does nothing.
     */
    private var binding: ListItemBinding? = null
    /**
     * Replaced by a new instance on each reloadChart and set to null in onDestroyView.
     */
    @JvmField
    var adapter: MonthlyChartAdapter? = null
    // The paging stream the period list built last (BloodOxygenObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null
    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var viewModel: BloodOxygenChartViewModel

    // Rebuilds the adapter and subscribes again to freshly loaded data
    private fun reloadChart(){
        if(binding != null){
            adapter = MonthlyChartAdapter(this)
            binding!!.recyclerView.adapter = adapter
            // The old stream's observers must be removed before it is dropped, or it would keep
            // delivering to this view lifecycle alongside the new one.
            viewModel.weeklyDates!!.removeObservers(viewLifecycleOwner)
            viewModel.weeklyDates = null
            // The !! on the next line relies on onCreate assigning a fresh weeklyDates; if it
            // leaves the field null, the reload throws.
            viewModel.onCreate(null)
            // Guards against attaching a second observer if onCreate already handed back an
            // observed stream.
            if(!viewModel.weeklyDates!!.hasActiveObservers()){
                viewModel.weeklyDates!!.observe(viewLifecycleOwner, BloodOxygenObserver(this, 0))
            }
        }
    }

    /**
     * This screen turns off native, banner and interstitial ads; the first two flags are passed to
     * setupViews in onViewCreated.
     */
    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // parentFragment!! throws if this fragment is not hosted inside another fragment.
        viewModel = ViewModelProvider(parentFragment!!).get(BloodOxygenChartViewModel::class.java)
        binding = ListItemBinding.inflate(inflater, container)
        // Lets data-bound expressions in the layout follow the view lifecycle rather than the
        // fragment's.
        binding!!.lifecycleOwner = viewLifecycleOwner

        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Drops the adapter's link to this fragment and its calendar; fragmentRef!! requires the
        // adapter to hold a reference at this point.
        if (null != adapter) {
            binding!!.recyclerView.adapter = null
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.calendar = null
            adapter = null
        }

        super.onDestroyView()
        // After this, reloadChart is a no-op until the next onCreateView.
        binding = null
    }

    /**
     * hasObservers also counts inactive observers, so an observer kept from an earlier start is
     * not added twice; weeklyDates must already be non-null here.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (!viewModel.weeklyDates!!.hasObservers()) {
            viewModel.weeklyDates!!.observe(viewLifecycleOwner, BloodOxygenObserver(this, 0))
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, isBannerAdEnabled, isNativeAdEnabled)
        // The menu is tied to the view lifecycle and shown only while it is at least RESUMED, and
        // it is removed when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager

        binding!!.recyclerView.preserveFocusAfterLayout = true
        binding!!.recyclerView.setItemViewCacheSize(5)
        // The list's own size does not depend on its contents, and up to 5 off-screen item views
        // are kept for reuse.
        binding!!.recyclerView.setHasFixedSize(true)

        adapter = MonthlyChartAdapter(this)
        // A saved scroll position is restored only once the adapter has items, so after recreation
        // it waits for data instead of being lost on an empty list.
        adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.recyclerView.adapter = adapter
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(2131689491, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // Defaults to "CALENDAR" when the preference is unset; any other stored value leaves the
        // item as inflated.
        val monthlyChartType = preferences!!.getString("pref_blood_oxygen_chart_monthly_type", "CALENDAR")
        val item = menu.findItem(R.id.menu_stats_chart_monthly_type)

        // For example, with "COMPACT" stored, the item gets the second icon and title, which
        // describe the layout now in use.
        when (monthlyChartType) {
            "CALENDAR" -> { item.setIcon(2131231049); item.title = getString(2132017198) }
            "COMPACT" -> { item.setIcon(2131231050); item.title = getString(2132017199) }
        }
    }

    /**
     * Returns true only for the two layout items, so other providers still receive every other
     * menu item.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // apply() updates the in-memory preference at once, so the invalidated menu and the
            // reload both already see the new type.
            R.id.menu_stats_chart_monthly_calendar -> { preferences!!.edit().putString("pref_blood_oxygen_chart_monthly_type", "CALENDAR").apply(); activity!!.invalidateOptionsMenu(); reloadChart(); return true }
            R.id.menu_stats_chart_monthly_compact -> { preferences!!.edit().putString("pref_blood_oxygen_chart_monthly_type", "COMPACT").apply(); activity!!.invalidateOptionsMenu(); reloadChart(); return true }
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
