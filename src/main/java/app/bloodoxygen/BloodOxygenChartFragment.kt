/*
 * Shows the daily blood-oxygen chart list and lets the user pick the time step the chart is
 * normalized to. The ViewModel comes from the parent fragment, and its dailyDates stream feeds a
 * DailyChartAdapter through FragmentObserver2, which is attached when the lifecycle starts if
 * nothing observes the stream yet. Picking a step in the options menu writes the
 * pref_blood_oxygen_chart_normalize preference and invalidates the menu so onPrepareMenu redraws
 * the step item. It then calls refreshChart, which swaps in a new adapter and rebuilds the stream.
 * View-bound state (binding, adapter) lives only between onCreateView and onDestroyView.
 */
package app.bloodoxygen

import app.ads.AdFragment
import app.binding.ListItemBinding3
import app.watch.StringDecoder
import app.watch.StringCodec
import hu.selronia.tibowa.R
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
import androidx.recyclerview.widget.RecyclerView.Adapter.StateRestorationPolicy
import com.bumptech.glide.PRn

class BloodOxygenChartFragment : AdFragment(), MenuProvider {
    /**
     * Set in onCreateView from the parent fragment's ViewModelStore, so sibling fragments that ask
     * the same parent for this class get the same instance.
     */
    lateinit var viewModel: BloodOxygenChartViewModel
    /**
     * Non-null only while the view exists; refreshChart checks it, and onDestroyView nulls it
     * after calling super.
     */
    @JvmField
    var binding: ListItemBinding3? = null
    /**
     * Replaced by refreshChart and detached and unlinked in onDestroyView.
     */
    @JvmField
    var adapter: DailyChartAdapter? = null
    // The paging stream the period list built last (FragmentObserver2 stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_blood_oxygen, menu)
    }

    /**
     * Reads the stored step, defaulting to "MINUTE", and gives the step item the matching icon and
     * title. For example, "HALF_HOUR" selects the 30-minute timelapse icon and the
     * menu_step_30_min title. A value outside the four known strings leaves the item as it was
     * inflated.
     */
    override fun onPrepareMenu(menu: Menu) {
        val prefs = this.preferences
        val normalize = prefs!!.getString("pref_blood_oxygen_chart_normalize", "MINUTE")!!
        val item = menu.findItem(R.id.menu_step_min)
        when (normalize) {
            "QUARTER_HOUR" -> {
                item.setIcon(R.drawable.baseline_timelapse_24)
                item.setTitle(getString(R.string.menu_step_15_min))
            }
            "HALF_HOUR" -> {
                item.setIcon(R.drawable.baseline_timelapse_30_24)
                item.setTitle(getString(R.string.menu_step_30_min))
            }
            "HOUR" -> {
                item.setIcon(R.drawable.baseline_timelapse_60_24)
                item.setTitle(getString(R.string.menu_step_60_min))
            }
            "MINUTE" -> {
                item.setIcon(R.drawable.baseline_timelapse_1_24)
                item.setTitle(getString(R.string.menu_step))
            }
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        // Every step choice is gated on this flag; when it is off, the preference is left
        // untouched and only the resource lookup below runs.
        val hasPurchase = this.adConfig!!.isModeFlagEnabled()
        // Items map to stored values as follows: menu_step to MINUTE, menu_step_30_min to
        // HALF_HOUR, menu_step_60_min to HOUR, menu_step_15_min to QUARTER_HOUR.
        if (itemId == R.id.menu_step) {
            if (hasPurchase) {
                this.preferences!!.edit().putString("pref_blood_oxygen_chart_normalize", "MINUTE")
                    .apply()
                // Invalidating makes onPrepareMenu run again so the step item shows the new
                // choice; refreshChart then rebuilds the list for it.
                requireActivity().invalidateOptionsMenu()
                refreshChart()
            } else {
                // Looks up a string resource by a decoded name and passes its id with the view to
                // PRn.H. A missing resource or any other exception is swallowed, so the call still
                // returns true.
                try {
                    val stringResId = resources.getIdentifier(
                        StringCodec.decode("", byteArrayOf()), "string",
                        context!!.packageName
                    )
                    PRn.H(view, stringResId).switch_()
                } catch (ignored: Exception) {
                }
            }
            return true
        } else if (itemId == R.id.menu_step_30_min) {
            if (hasPurchase) {
                this.preferences!!.edit().putString("pref_blood_oxygen_chart_normalize", "HALF_HOUR")
                    .apply()
                requireActivity().invalidateOptionsMenu()
                refreshChart()
            } else {
                try {
                    val stringResId = resources.getIdentifier(
                        StringCodec.decode("", byteArrayOf()),
                        "string", context!!.packageName
                    )
                    PRn.H(view, stringResId).switch_()
                } catch (ignored: Exception) {
                }
            }
            return true
        } else if (itemId == R.id.menu_step_60_min) {
            if (hasPurchase) {
                this.preferences!!.edit().putString("pref_blood_oxygen_chart_normalize", "HOUR")
                    .apply()
                requireActivity().invalidateOptionsMenu()
                refreshChart()
            } else {
                try {
                    val stringResId = resources.getIdentifier(
                        StringCodec.decode("", byteArrayOf()),
                        "string", context!!.packageName
                    )
                    PRn.H(view, stringResId).switch_()
                } catch (ignored: Exception) {
                }
            }
            return true
        } else if (itemId == R.id.menu_step_15_min) {
            if (hasPurchase) {
                this.preferences!!.edit().putString("pref_blood_oxygen_chart_normalize", "QUARTER_HOUR")
                    .apply()
                requireActivity().invalidateOptionsMenu()
                refreshChart()
            } else {
                try {
                    // This branch decodes the resource name with StringDecoder rather than
                    // StringCodec.
                    val stringResId = resources.getIdentifier(
                        StringDecoder.decodeString(7, byteArrayOf()),
                        "string", context!!.packageName
                    )
                    PRn.H(view, stringResId).switch_()
                } catch (ignored: Exception) {
                }
            }
            return true
        } else {
            // Returning false lets other menu providers handle ids this fragment does not own.
            return false
        }
    }


    override fun onMenuClosed(menu: Menu) {}
    /**
     * Runs only while a view exists. The old stream's view-lifecycle observers are removed and the
     * reference is cleared before viewModel.onCreate(null). The observe call below therefore
     * attaches to whatever dailyDates holds after that call, not to the old stream.
     */
    fun refreshChart() {
        if (binding != null) {
            // Set adapter first
            adapter = DailyChartAdapter(this)
            binding!!.recyclerView.adapter = adapter
            viewModel.dailyDates.removeObservers(viewLifecycleOwner)
            viewModel.dailyDates = null
            viewModel.onCreate(null)
            // Then observe data changes
            if (!viewModel.dailyDates.hasActiveObservers()) {
                viewModel.dailyDates.observe(viewLifecycleOwner, FragmentObserver2(this, 0))
            }
        }
    }
    /**
     * All three ad kinds are turned off for this fragment.
     */
    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return false
    }

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // parentFragment!! throws if this fragment is not nested in another fragment. Scoping to
        // the parent is what lets the sibling chart fragments share one BloodOxygenChartViewModel.
        viewModel = ViewModelProvider(parentFragment!!)[BloodOxygenChartViewModel::class.java]
        binding = ListItemBinding3.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The RecyclerView drops the adapter first, then the adapter's fragment reference and date
        // are cleared, so the adapter keeps no link to this fragment once the view is gone.
        if (adapter != null) {
            binding!!.recyclerView.adapter = null
            val adapter = this.adapter!!
            adapter.fragmentRef!!.clear()
            adapter.fragmentRef = null
            adapter.date = null
            this.adapter = null
        }
        super.onDestroyView()
        // Clear binding
        binding = null
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Attaches FragmentObserver2 only when dailyDates has no observer at all, so repeated starts
     * do not register a second one.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (!viewModel.dailyDates.hasObservers()) {
            viewModel.dailyDates.observe(viewLifecycleOwner, FragmentObserver2(this, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Apply common setup first
        setupViews(view, savedInstanceState, false, false)
        // Tied to the view lifecycle at RESUMED, so the menu items appear only while the view is
        // resumed and are removed when the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Setup RecyclerView
        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.preserveFocusAfterLayout = true
        // Set item view cache size
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)
        adapter = DailyChartAdapter(this)
        // PREVENT_WHEN_EMPTY delays restoring the saved scroll position until the adapter has
        // items, so the restore does not land on an empty list.
        adapter!!.stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.recyclerView.adapter = adapter
    }
}
