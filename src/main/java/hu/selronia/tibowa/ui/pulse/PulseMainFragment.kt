/*
 * Runs the pulse screen: a tabbed view pager of chart and menu pages, a pull-to-refresh layout, a
 * disconnect menu item that opens the pulse settings screen, and a progress panel that the watch
 * callbacks update. onCreateView creates the view model and binding and watches two saved-state
 * flags, and onViewCreated relies on that binding to wire the pager, tabs and refresh layout.
 * startPulseMeasurement and onImport replace the single ReceiverHolder kept in observer, and both
 * release the previous holder first. The callbacks onNative, onDefaultEvent, onAbstractEvent and
 * onFinally change the progress bar, icon and label only while the binding still exists.
 * onDestroyView and onDestroy release the holder, and onDestroyView also clears the adapter's weak
 * fragment references.
 */
package hu.selronia.tibowa.ui.pulse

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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.MainActivityBinding
import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import hu.selronia.tibowa.R
import java.lang.ref.WeakReference
import app.di.ServiceLocator
import app.bloodoxygen.DetailsPagerAdapter
import app.pulse.PulseDailyChartFragment
import app.pulse.PulseDatesViewModel
import app.pulse.PulseHourlyChartFragment
import app.pulse.PulseMainUiUpdater
import app.pulse.PulseMonthlyMenuFragment
import app.pulse.PulseNormalizeMenuFragment
import callbacks.TaskCallback
import app.pulse.PulseMainObserver
import com.google.android.material.tabs.TabLayoutMediator
import tabs.TabConfigurator
import app.chart.paint.Utils
import app.watch.DataType
import app.watch.ReceiverHolder
import app.watch.ResultCallback
import app.support.MultiCallback
import app.watch.WatchHelper

class PulseMainFragment : AdFragment(), MenuProvider, ResultCallback {
    /**
     * Set in onCreateView and set back to null as the last step of onDestroyView, so callbacks
     * that can arrive later must check it for null.
     */
    @JvmField
    var binding: MainActivityBinding? = null
    @JvmField
    var viewModel: PulseDatesViewModel? = null
    /**
     * Kept so onDestroyView can clear the four weak page references before the adapter is dropped.
     */
    @JvmField
    var pagerAdapter: DetailsPagerAdapter? = null
    /**
     * Holds at most one holder at a time, and every path that replaces or drops it calls
     * release(this, true) first.
     */
    @JvmField
    var observer: ReceiverHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Because the model is scoped to the fragment, it outlives view recreation while the
        // binding does not.
        viewModel = ViewModelProvider(this)[PulseDatesViewModel::class.java]
        binding = MainActivityBinding.inflate(inflater, container)
        // Using the view lifecycle stops data-bound updates once the view is destroyed, even if
        // the fragment itself is kept.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.icon.setImageResource(2131231239)
        // Both lookups below use currentBackStackEntry!!, which throws when there is no back stack
        // entry.
        val navController = NavHostFragment.findNavController(this)
        // Setting screens hand results back through these saved-state keys. The trailing 0 and 1
        // tell PulseMainObserver which of the two flags it is watching.
        val pulseValuesChanged = navController.currentBackStackEntry!!.savedStateHandle
            .getLiveData<Boolean>("pulse_setting_pulse_values_changed")
        pulseValuesChanged.observe(viewLifecycleOwner, PulseMainObserver(this, pulseValuesChanged, 0))
        val heartRateValuesChanged = navController.currentBackStackEntry!!.savedStateHandle
            .getLiveData<Boolean>("pulse_setting_heart_rate_values_changed")
        heartRateValuesChanged.observe(viewLifecycleOwner, PulseMainObserver(this, heartRateValuesChanged, 1))
        return binding!!.root
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // onDestroyView runs the same release, and the null assignment turns the second run into a
        // no-op.
        observer?.let {
            it.release(this, true)
            observer = null
        }
    }

    override fun onDestroyView() {
        // This runs before binding is cleared, because scheduleReset reads the divider and posts
        // to the app bar through the binding.
        scheduleReset()
        observer?.let {
            it.release(this, true)
            observer = null
        }
        // The listener was built with this fragment, so clearing it stops the refresh layout from
        // holding on to the fragment.
        binding?.refreshLayout?.setOnRefreshListener(null)
        // Clearing each weak reference before dropping the adapter leaves no slot pointing at a
        // page from the old view.
        pagerAdapter?.let {
            it.firstFragmentRef?.clear()
            it.firstFragmentRef = null
            it.secondFragmentRef?.clear()
            it.secondFragmentRef = null
            it.thirdFragmentRef?.clear()
            it.thirdFragmentRef = null
            it.fourthFragmentRef?.clear()
            it.fourthFragmentRef = null
            pagerAdapter = null
        }
        super.onDestroyView()
        // The binding is cleared only after super.onDestroyView, so nothing earlier in this method
        // finds it null.
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // The snackbar is shown only while resumed, and only while no device is connected.
        if (resumed && !ServiceLocator.getInstance().settingsViewModel.isConnected()) {
            val snackbar = PRn.D(view, 2132017729, 10000); snackbar.show();
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.setupViews(view, savedInstanceState, true, true)
        // Tied to the view lifecycle at RESUMED, so the menu shows only while the screen is
        // resumed and is removed with the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        val pagerAdapter = DetailsPagerAdapter(2, this)
        // Child fragments that already exist, such as restored pages, are matched by type into the
        // new adapter's four slots, and any other child is ignored.
        val fragments = childFragmentManager.fragments
        fragments.forEach {
            when (it) {
                is PulseNormalizeMenuFragment -> {
                    pagerAdapter.firstFragmentRef = WeakReference(it)
                }
                is PulseDailyChartFragment -> {
                    pagerAdapter.secondFragmentRef = WeakReference(it)
                }
                is PulseMonthlyMenuFragment -> {
                    pagerAdapter.thirdFragmentRef = WeakReference(it)
                }
                is PulseHourlyChartFragment -> {
                    pagerAdapter.fourthFragmentRef = WeakReference(it)
                }
                else -> {}
            }
        }
        this.pagerAdapter = pagerAdapter
        binding!!.pager.adapter = pagerAdapter
        // The first child of the pager is expected to be its internal RecyclerView, and the type
        // check skips the cache setting if it is anything else.
        val recyclerView = binding!!.pager.getChildAt(0)
        if (recyclerView is RecyclerView) {
            // Keeps up to four off-screen page views cached instead of rebinding them.
            recyclerView.setItemViewCacheSize(4)
        }
        // Keeps one page on each side of the current page laid out.
        binding!!.pager.offscreenPageLimit = 1
        binding!!.pager.setPageTransformer(MultiCallback(0))
        // attach needs the adapter already set on the pager, which is why it comes after the
        // assignment above. With autoRefresh set to false, the tabs are not rebuilt when the
        // adapter's data changes.
        TabLayoutMediator(
            binding!!.tabs, binding!!.pager, false,
            TabConfigurator(3)
        ).attach()

        binding!!.refreshLayout.setColorSchemeColors(prN_2.instanceof_(context))
        binding!!.refreshLayout.setOnRefreshListener(TaskCallback(this, 14))
        // Without a connected device the pull-to-refresh gesture is turned off from the start.
        if (!ServiceLocator.getInstance().settingsViewModel.isConnected()) {
            binding!!.refreshLayout.isEnabled = false
        }
        // Called last, once the pager, tabs and refresh listener are in place.
        viewModel!!.onCreate(null)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_disconnect, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        // NOOP
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when {
            // Every item reports unhandled unless prN_2.else_() returns true.
            prN_2.else_() -> {
                when (menuItem.itemId) {
                    R.id.menu_item_disconnect -> {
                        val navController = NavHostFragment.findNavController(this)
                        // Navigation only happens from the pulse destination, which avoids a
                        // navigate call from any other destination. The item is still reported as
                        // handled either way.
                        if (navController.currentDestination!!.id == R.id.action_pulse) {
                            navController.navigate(
                                ActionOnlyNavDirections(R.id.action_pulseMainFragment_to_pulseSettingMenuFragment)
                            )
                        }
                        true
                    }
                    else -> false
                }
            }
            else -> false
        }
    }

    override fun onMenuClosed(menu: Menu) {
        // NOOP
    }

    override fun onNative(progress: Int) {
        // The chain yields null once the binding or the panel's progress bar is gone, and then the
        // whole update is skipped.
        binding?.includedLayout?.progressBar?.let {
            it.progress = progress
            val editableText = binding!!.includedLayout.labelText.editableText
            // Replacing the text inside the existing Editable keeps the same text object in the
            // label.
            editableText.replace(0, editableText.length, getString(2132017256))
        }
    }

    override fun onImport(type: DataType?) {
        binding?.includedLayout?.let {
            if (it.progressBar != null) {
                // Whatever measurement holder is active is released before the next step is
                // chosen.
                observer?.let { previous ->
                    previous.release(this, true)
                    observer = null
                }
                // For example, a PULSE result while the settings' measurement type is
                // PULSE_MEASURED starts a new measured run and returns without a reset. Any other
                // type, or PULSE under another setting, falls through to scheduleReset.
                if (type == DataType.PULSE) {
                    if (WatchHelper.isMeasurementType(ServiceLocator.getInstance().settingsViewModel, DataType.PULSE_MEASURED)) {
                        startPulseMeasurement(DataType.PULSE_MEASURED)
                        return
                    }
                }
                scheduleReset()
            }
        }
    }

    override fun onDefaultEvent() {
        binding?.includedLayout?.let {
            if (it.progressBar != null) {
                val editableText = it.labelText.editableText
                editableText.replace(0, editableText.length, getString(2132017257))
            }
        }
    }

    override fun onClassEvent() {
        // NOOP
    }

    override fun onAbstractEvent() {
        binding?.includedLayout?.let {
            if (it.progressBar != null) {
                it.iconView.setImageResource(2131231367)
                val editableText = binding!!.includedLayout.labelText.editableText
                editableText.replace(0, editableText.length, getString(2132017256))
            }
        }
    }

    override fun onFinally() {
        binding?.includedLayout?.let {
            if (it.progressBar != null) {
                it.iconView.setImageResource(2131231134)
                // Unlike the other callbacks, this one sets new text instead of editing the
                // existing Editable.
                binding!!.includedLayout.labelText.setText(getString(2132017257))
            }
        }
    }

    fun startPulseMeasurement(type: DataType) {
        // Does nothing unless a watch is paired.
        if (Utils.canConnect()) {
            prN_2.this_(activity, true)
            binding?.let {
                // The app bar expands with animation, and the UI update is posted after the
                // platform's short animation time so it runs once the expansion has had time to
                // finish.
                it.appBar.setExpanded(true, true)
                it.appBar.postDelayed(
                    PulseMainUiUpdater(this, 0),
                    resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                )
            }
            observer?.let {
                it.release(this, true)
                observer = null
            }
            // The new holder is created even when the binding is already null.
            observer = ReceiverHolder(this, type)
        }
    }

    /**
     * Hands the activity to prN_2.goto_ and, only while the divider is visible, posts the second
     * kind of UI update after the short animation time.
     */
    fun scheduleReset() {
        prN_2.goto_(activity)
        binding?.let {
            if (it.divider.visibility == View.VISIBLE) {
                it.appBar.postDelayed(
                    PulseMainUiUpdater(this, 1),
                    resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                )
            }
        }
    }

    /**
     * On this screen banner and native ads are off and interstitials are on.
     */
    override val isBannerAdEnabled = false

    override val isNativeAdEnabled = false

    override val isInterstitialEnabled = true
}
