/*
 * Shows the daily blood-pressure period list in a RecyclerView and lets the user pick the chart's
 * normalization interval from the options menu. The view model is scoped to the parent fragment,
 * so the period data is shared with it. The list is fed by a WeeklyDataObserver on
 * viewModel.dailyPeriods, attached only when that stream has no observers. Picking an allowed
 * interval writes pref_blood_pressure_chart_normalize, makes onPrepareMenu redraw the menu icon
 * and rebuilds adapter and observer in setupAdapter. The adapter lives from onViewCreated to
 * onDestroyView, and all ad types are off.
 */
package app.bloodpressure.chart

import android.content.Intent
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
import app.binding.ListItemBinding3
import app.watch.StringCodec
import app.watch.StringDecoder
import hu.selronia.tibowa.R

class BloodPressureChartFragment2 : AdFragment(), MenuProvider {

    /**
     * Set in onCreateView and read through !! everywhere else, so no other method may run before
     * the view is created.
     */
    @JvmField
    var viewModel: BloodPressurePeriodsViewModel? = null

    var binding: ListItemBinding3? = null
    @JvmField
    var adapter: BloodPressureDailyAdapter? = null
    // The paging stream the period list built last (WeeklyDataObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val parentFragment = parentFragment!!
        // Keyed on the parent fragment, not this one, so the parent and any sibling fragments get
        // the same view model instance and its streams.
        viewModel = ViewModelProvider(parentFragment)[BloodPressurePeriodsViewModel::class.java]
        viewModel!!.dailyPeriods
        binding = ListItemBinding3.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.getRoot()
    }

    /**
     * Rebuilds the list after the interval changes: a new adapter is swapped in, the old stream's
     * view-lifecycle observers are dropped, the view model re-runs onCreate, and a fresh
     * WeeklyDataObserver is attached. Does nothing when the view (binding) is already gone.
     */
    fun setupAdapter() {
        val binding = binding
        if (binding != null) {
            adapter = BloodPressureDailyAdapter(this)
            binding.recyclerView.adapter = adapter
            // Observers are removed before onCreate runs so an observer from the previous interval
            // cannot keep delivering into the new adapter.
            viewModel!!.dailyPeriods.removeObservers(getViewLifecycleOwner())
            viewModel!!.dailyPeriods = null
            viewModel!!.onCreate(null)
            // Same guard as onStart(owner): an observer is added only when the stream has none, so
            // the two paths never stack duplicates.
            if (!viewModel!!.dailyPeriods.hasObservers()) {
                viewModel!!.dailyPeriods.observe(
                    viewLifecycleOwner,
                    WeeklyDataObserver(this, 0)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The adapter is detached from the RecyclerView before its fragment reference and date are
     * cleared, so the adapter keeps nothing from this view once it is gone. binding!! is safe here
     * only because the adapter is never set without a binding.
     */
    override fun onDestroyView() {
        if (adapter != null) {
            binding!!.recyclerView.adapter = null
            val adapter = adapter!!
            adapter.fragmentRef.clear()
            adapter.fragmentRef = null
            adapter.date = null
            this.adapter = null
        }
        super.onDestroyView()
        // Cleared after super so the binding is still usable during the base class's teardown.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        // Tied to the view lifecycle at RESUMED, so the menu entries show only while the view is
        // resumed and are removed with the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        val manager = LinearLayoutManager(getContext())
        binding!!.recyclerView.layoutManager = manager
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        // Tells the RecyclerView that item changes never change its own size, so adapter updates
        // skip a full relayout of the list's bounds.
        binding!!.recyclerView.setHasFixedSize(true)
        adapter = BloodPressureDailyAdapter(this)
        // Scroll state saved on rotation is held back until the adapter has items, so the position
        // is not lost while the data is still loading.
        adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.recyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Runs on every start, so the hasObservers guard is what keeps a restart from adding a second
     * WeeklyDataObserver.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (!viewModel!!.dailyPeriods.hasObservers()) {
            viewModel!!.dailyPeriods.observe(viewLifecycleOwner, WeeklyDataObserver(this, 0))
        }
    }

    /**
     * None of the three ad types is enabled for this screen.
     */
    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_blood_pressure_chart_normalize, menu)
    }

    /**
     * Maps the stored interval to the menu icon and title; with no saved value the default
     * "MINUTE" gives chart_20_minutes. A value outside the four leaves the item as inflated.
     */
    override fun onPrepareMenu(menu: Menu) {
        val selected = preferences!!.getString("pref_blood_pressure_chart_normalize", "MINUTE")
        val item = menu.findItem(R.id.action_chart_normalize)
        if ("MINUTE" == selected) {
            item.setIcon(R.drawable.ic_baseline_chart_20_24)
            item.setTitle(getString(R.string.chart_20_minutes))
        } else if ("QUARTER_HOUR" == selected) {
            item.setIcon(R.drawable.ic_baseline_chart_4_24)
            item.setTitle(getString(R.string.chart_4_minutes))
        } else if ("HALF_HOUR" == selected) {
            item.setIcon(R.drawable.ic_baseline_chart_10_24)
            item.setTitle(getString(R.string.chart_10_minutes))
        } else if ("HOUR" == selected) {
            item.setIcon(R.drawable.ic_baseline_chart_1_24)
            item.setTitle(getString(R.string.chart_1_minute))
        }
    }

    /**
     * The four interval ids return true whether or not the change was allowed, so the tap is
     * consumed either way; any other id returns false and is left to other menu handlers.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        val adConfig = this.adConfig!!
        // The interval is only changed when allowed; otherwise a message is shown
        val isPremium = adConfig.isModeFlagEnabled()
        if (itemId == R.id.action_minute) {
            if (isPremium) {
                // apply() updates the in-memory preferences at once, so the invalidateOptionsMenu
                // that follows re-runs onPrepareMenu with the new value before setupAdapter
                // rebuilds the list.
                preferences!!.edit().putString("pref_blood_pressure_chart_normalize", "MINUTE")
                    .apply()
                requireActivity().invalidateOptionsMenu()
                setupAdapter()
            } else {
                // The message's string resource is resolved by name at runtime, and show() is
                // called on what PRn.H returns. Any exception is swallowed, so a failed lookup
                // only skips the message.
                try {
                    val stringRes = resources.getIdentifier(
                        StringCodec.decode("", byteArrayOf()),
                        "string", getContext()!!.getPackageName()
                    )
                    com.bumptech.glide.PRn.H(getView(), stringRes).show()
                } catch (e: Exception) {
                    //ignore
                }
            }
            return true
        } else if (itemId == R.id.action_quarter_hour) {
            // Same steps as the minute branch, but it stores QUARTER_HOUR, which onPrepareMenu
            // shows as chart_4_minutes.
            if (isPremium) {
                preferences!!.edit()
                    .putString("pref_blood_pressure_chart_normalize", "QUARTER_HOUR").apply()
                requireActivity().invalidateOptionsMenu()
                setupAdapter()
            } else {
                try {
                    val stringRes = resources.getIdentifier(
                        StringCodec.decode("", byteArrayOf()),
                        "string", getContext()!!.getPackageName()
                    )
                    com.bumptech.glide.PRn.H(getView(), stringRes).show()
                } catch (e: Exception) {
                    //ignore
                }
            }
            return true
        } else if (itemId == R.id.action_half_hour) {
            // Stores HALF_HOUR, shown as chart_10_minutes. Its message name comes from
            // StringDecoder instead of StringCodec.
            if (isPremium) {
                preferences!!.edit()
                    .putString("pref_blood_pressure_chart_normalize", "HALF_HOUR").apply()
                requireActivity().invalidateOptionsMenu()
                setupAdapter()
            } else {
                try {
                    val stringRes = resources.getIdentifier(
                        StringDecoder.decodeString(7, byteArrayOf()),
                        "string", getContext()!!.getPackageName()
                    )
                    com.bumptech.glide.PRn.H(getView(), stringRes).show()
                } catch (e: Exception) {
                    //ignore
                }
            }
            return true
        } else if (itemId == R.id.action_hour) {
            // Stores HOUR, shown as chart_1_minute.
            if (isPremium) {
                preferences!!.edit().putString("pref_blood_pressure_chart_normalize", "HOUR")
                    .apply()
                requireActivity().invalidateOptionsMenu()
                setupAdapter()
            } else {
                try {
                    val stringRes = resources.getIdentifier(
                        StringCodec.decode("", byteArrayOf()),
                        "string", getContext()!!.getPackageName()
                    )
                    com.bumptech.glide.PRn.H(getView(), stringRes).show()
                } catch (e: Exception) {
                    //ignore
                }
            }
            return true
        }
        return false
    }

    override fun onMenuClosed(menu: Menu) {
        //empty
    }
}
