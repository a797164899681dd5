/*
 * Shows daily pulse charts from the shared PulseDatesViewModel and adds a menu that chooses how
 * readings are normalized: MINUTE, QUARTER_HOUR, HALF_HOUR or HOUR, stored under
 * pref_pulse_chart_normalize. A choice is applied only when adConfig!!.isModeFlagEnabled() is
 * true. In that case the preference is written, the menu is invalidated so onPrepareMenu updates
 * the toggle, and reloadChart rebuilds the adapter and re-observes a fresh dailyDates. Otherwise
 * the handler looks up a string resource and passes it to PRn.H instead. onStart attaches
 * PulseObserver once per view.
 */
package app.pulse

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
import com.bumptech.glide.PRn

import hu.selronia.tibowa.R

class PulseNormalizeMenuFragment : AdFragment(), MenuProvider {
    lateinit var viewModel: PulseDatesViewModel
    @JvmField
    var binding: ListItemBinding3? = null
    @JvmField
    var adapter: PulseDailyAdapter? = null
    // The paging stream the period list built last (PulseObserver stops observing it when it
    // builds the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    override val isNativeAdEnabled: Boolean
        get() = false


    // Rebuilds the adapter and subscribes again to freshly loaded daily data.
    fun reloadChart() {
        // This does nothing while no view exists. Otherwise it swaps in a new PulseDailyAdapter,
        // unsubscribes and nulls dailyDates, and relies on viewModel.onCreate(null) to set
        // dailyDates again before the !! on the next line.
        binding?.let {
            adapter = PulseDailyAdapter(this).apply {
                it.recyclerView.adapter = this
            }
            viewModel.dailyDates!!.removeObservers(viewLifecycleOwner)
            viewModel.dailyDates = null
            viewModel.onCreate(null)
            if (viewModel.dailyDates!!.hasObservers() == false) {
                viewModel.dailyDates!!.observe(viewLifecycleOwner, PulseObserver(this, 0))
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(parentFragment!!)[PulseDatesViewModel::class.java].apply {
            // Evaluating dailyDates!! here makes the fragment fail at view creation if the shared
            // view model has not built its daily stream, rather than later in onStart.
            dailyDates!!
        }
        binding = ListItemBinding3.inflate(inflater, container)
        binding!!.setLifecycleOwner(viewLifecycleOwner)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The adapter is detached from the list first, and then its fragment reference and date
        // are cleared. fragmentRef!! holds because onViewCreated sets it whenever it creates the
        // adapter.
        adapter?.let {
            binding!!.recyclerView.adapter = null
            it.fragmentRef!!.clear()
            it.fragmentRef = null
            it.date = null
        }
        adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
    }
    override fun onStart(owner: LifecycleOwner) {
        // dailyDates must be non-null here. The hasObservers guard keeps each start from adding
        // another PulseObserver bound to the view's lifecycle.
        if (viewModel.dailyDates!!.hasObservers() == false) {
            viewModel.dailyDates!!.observe(viewLifecycleOwner, PulseObserver(this, 0))
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, false, false)
        // This menu is present only while the view is at least RESUMED, and it is removed with
        // viewLifecycleOwner.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        val layoutManager = LinearLayoutManager(context)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.preserveFocusAfterLayout = true
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)
        adapter = PulseDailyAdapter(this).apply {
            setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
            binding!!.recyclerView.adapter = this
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        // The stored value defaults to MINUTE. Each of the four known values picks its own icon
        // and title, and any other string leaves the item unchanged.
        val chartNormalize = preferences!!.getString("pref_pulse_chart_normalize", "MINUTE")
        val menuItem = menu.findItem(R.id.pulse_chart_normalize)
        when (chartNormalize!!) {
            "MINUTE" -> {
                menuItem.setIcon(R.drawable.pulse_one)
                menuItem.setTitle(getString(R.string.pulse_chart_normalize_minute))
            }

            "QUARTER_HOUR" -> {
                menuItem.setIcon(R.drawable.pulse_quarter)
                menuItem.setTitle(getString(R.string.pulse_chart_normalize_quarter_hour))
            }

            "HALF_HOUR" -> {
                menuItem.setIcon(R.drawable.pulse_half)
                menuItem.setTitle(getString(R.string.pulse_chart_normalize_half_hour))
            }

            "HOUR" -> {
                menuItem.setIcon(R.drawable.pulse_full)
                menuItem.setTitle(getString(R.string.pulse_chart_normalize_hour))
            }
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        val menuItemId = item.getItemId()
        // The flag is read once per selection and decides every branch below. When it is true the
        // choice is saved and the chart reloads; when it is false the preference stays unchanged.
        val adEnabled = adConfig!!.isModeFlagEnabled()
        when (menuItemId) {
            R.id.pulse_chart_normalize_minute -> {
                if (adEnabled) {
                    // The write comes before invalidateOptionsMenu so that the redrawn menu and
                    // the reloaded chart both see the new setting.
                    preferences!!.edit().putString("pref_pulse_chart_normalize", "MINUTE").apply()
                    requireActivity().invalidateOptionsMenu()
                    reloadChart()
                } else {
                    try {
                        // The resource id is looked up by name at runtime, and getIdentifier
                        // returns 0 when no such string exists. Any exception from the lookup or
                        // from PRn.H is swallowed, so the menu never crashes here.
                        val minuteSelectionText = resources.getIdentifier(StringDecoder.decodeString(7, byteArrayOf()), "string", context!!.packageName)
                        PRn.H(view, minuteSelectionText).show()
                    } catch (ignored: Exception) {
                    }
                }
                // The item counts as consumed whether or not the setting was applied.
                return true
            }
            R.id.pulse_chart_normalize_quarter_hour -> {
                if (adEnabled) {
                    preferences!!.edit().putString("pref_pulse_chart_normalize", "QUARTER_HOUR").apply()
                    requireActivity().invalidateOptionsMenu()
                    reloadChart()
                } else {
                    try {
                        val minuteSelectionText = resources.getIdentifier(StringCodec.decode("", byteArrayOf()), "string", context!!.packageName)
                        PRn.H(view, minuteSelectionText).show()
                    } catch (ignored: Exception) {
                    }
                }
                return true
            }
            R.id.pulse_chart_normalize_half_hour -> {
                if (adEnabled) {
                    preferences!!.edit().putString("pref_pulse_chart_normalize", "HALF_HOUR").apply()
                    requireActivity().invalidateOptionsMenu()
                    reloadChart()
                } else {
                    try {
                        val minuteSelectionText = resources.getIdentifier(StringDecoder.decodeString(7, byteArrayOf()), "string", context!!.packageName)
                        PRn.H(view, minuteSelectionText).show()
                    } catch (ignored: Exception) {
                    }
                }
                return true
            }
            R.id.pulse_chart_normalize_hour -> {
                if (adEnabled) {
                    preferences!!.edit().putString("pref_pulse_chart_normalize", "HOUR").apply()
                    requireActivity().invalidateOptionsMenu()
                    reloadChart()
                } else {
                    try {
                        val minuteSelectionText = resources.getIdentifier(StringDecoder.decodeString(7, byteArrayOf()), "string", context!!.packageName)
                        PRn.H(view, minuteSelectionText).show()
                    } catch (ignored: Exception) {
                    }
                }
                return true
            }
            else -> {
            }
        }
        // Ids not listed above are left for other menu providers.
        return false
    }

    override fun onMenuClosed(menu: Menu) {
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.pulse_daily_menu, menu)
    }

    override val isBannerAdEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = false

}
