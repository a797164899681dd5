/*
 * Hosts the workout data screen: a paged chart view with tabs, pull-to-refresh, an options menu
 * and a progress overlay. A saved-state LiveData picks up the heart-rate settings flag that the
 * bottom sheet sets, and passes it to a FragmentObserver. The ResultCallback methods update the
 * overlay's icon, label and progress bar, and onImport releases the listener and hides the
 * overlay. onDestroyView hides the overlay, then clears the refresh listener, the page references
 * and the listener before the super call. The binding is nulled last.
 */
package hu.selronia.tibowa.ui.workout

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
import app.ads.AdFragment
import app.binding.MainActivityBinding
import app.bloodoxygen.DetailsPagerAdapter
import app.bloodoxygen.FragmentObserver
import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import app.di.ServiceLocator
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.watch_face.WatchFaceDispatcher
import com.google.android.material.tabs.TabLayoutMediator
import app.support.MultiCallback
import tabs.TabConfigurator
import app.watch.DataType
import app.watch.ReceiverHolder
import app.watch.ResultCallback
import app.watch.WatchHelper
import app.workout.ChartListFragment
import app.workout.DayChartFragment
import app.workout.HourChartFragment
import app.workout.MonthlyChartMenuFragment
import app.workout.WorkoutDataViewModel
import java.lang.ref.WeakReference

/**
 * The ad flags below turn off native and banner ads but leave interstitials on.
 */
class WorkoutMainFragment : AdFragment(), MenuProvider, ResultCallback {

    @JvmField
    var binding: MainActivityBinding? = null
    @JvmField
    var adapter: DetailsPagerAdapter? = null
    lateinit var viewModel: WorkoutDataViewModel
    /**
     * It is released and nulled in onDestroyView, onDestroy and onImport; the null check makes a
     * later call do nothing.
     */
    @JvmField
    var listener: ReceiverHolder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[WorkoutDataViewModel::class.java]
        binding = MainActivityBinding.inflate(inflater, container).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.icon.setImageResource(R.drawable.dumbbell)
        }
        // This is the fragment's own entry. The bottom sheet writes the flag to its previous
        // entry, which is this one when the sheet is opened from here.
        val handle = NavHostFragment.findNavController(this)
            .currentBackStackEntry!!.savedStateHandle
        // The observer receives this LiveData object as well as the fragment.
        val liveData =
            handle.getLiveData<Boolean>("workout_setting_heart_rate_values_changed")
        liveData.observe(
            viewLifecycleOwner, FragmentObserver(
                this@WorkoutMainFragment, liveData, 6
            )
        )
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, true, true)
        // The menu provider is active only while the view lifecycle is at least RESUMED, and it is
        // removed with the view.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // Initialize pager adapter and recycled nested fragment references
        val adapter = DetailsPagerAdapter(5, this@WorkoutMainFragment)
        // Pages the child FragmentManager restored are handed back to the adapter as weak
        // references, matched by type. Only four types are matched; any other child fragment is
        // ignored.
        for (fragment in childFragmentManager.fragments) {
            when (fragment) {
                is ChartListFragment -> adapter.firstFragmentRef = WeakReference(fragment)
                is HourChartFragment -> adapter.secondFragmentRef = WeakReference(fragment)
                is MonthlyChartMenuFragment -> adapter.thirdFragmentRef = WeakReference(fragment)
                is DayChartFragment -> adapter.fourthFragmentRef = WeakReference(fragment)
            }
        }
        this.adapter = adapter

        // Set up pager, tabs and refresh layout
        binding!!.also { binding ->
            binding.pager.adapter = adapter
            (binding.pager.getChildAt(0) as? RecyclerView)?.apply {
                // ViewPager2's first child is its internal RecyclerView; if the cast fails, the
                // cache size is left alone. Up to four page views are cached off screen, on top of
                // the one page kept on each side by offscreenPageLimit.
                setItemViewCacheSize(4)
            }
            binding.pager.offscreenPageLimit = 1
            binding.pager.setPageTransformer(MultiCallback(0))
            // Passing false turns off autoRefresh, so tabs are not rebuilt when the adapter's data
            // changes.
            TabLayoutMediator(binding.tabs, binding.pager, false, TabConfigurator(7)).attach()
            binding.refreshLayout.setColorSchemeColors(prN_2.instanceof_(context))
            binding.refreshLayout.setOnRefreshListener(WatchFaceDispatcher(this@WorkoutMainFragment, 5))

            // Pull-to-refresh stays wired but is disabled while no watch is connected, so the
            // gesture does nothing.
            if (!ServiceLocator.getInstance()!!.settingsViewModel.isConnected()) {
                binding.refreshLayout.isEnabled = false
            }
        }
        viewModel.onCreate(null)
    }

    override fun onDestroyView() {
        // This runs first, while the binding is still available.
        hideOverlayDelayed()
        // Removing the refresh listener keeps the refresh layout from pointing back at this
        // fragment.
        binding?.refreshLayout?.setOnRefreshListener(null)
        adapter?.run {
            // clear() drops the referent, and nulling the field drops the WeakReference itself;
            // the other three slots do the same.
            firstFragmentRef?.let {
                it.clear()
                firstFragmentRef = null
            }
            secondFragmentRef?.let {
                it.clear()
                secondFragmentRef = null
            }
            thirdFragmentRef?.let {
                it.clear()
                thirdFragmentRef = null
            }
            fourthFragmentRef?.let {
                it.clear()
                fourthFragmentRef = null
            }
            adapter = null
        }
        listener?.run {
            release(this@WorkoutMainFragment, true) // Always clean up
            listener = null
        }
        // The binding is nulled only after the super call.
        super.onDestroyView()
        binding = null
    }

    /**
     * The message is shown only while the fragment is resumed and no watch is connected.
     */
    override fun onStart(owner: LifecycleOwner) {
        // Timed hint while resumed and no watch is connected
        if (resumed && !ServiceLocator.getInstance()!!.settingsViewModel.isConnected()) {
            val message = PRn.D(view, 2132017729, 10000)
            message.applyStyle()
            message.show()
        }
    }

    /**
     * This is the same release as in onDestroyView, so the listener is freed even if only this
     * callback runs.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        listener?.run {
            release(this@WorkoutMainFragment, true) // Always clean up
            listener = null
        }
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        // The options menu is inflated only when the settings report the pulse-measured type;
        // otherwise the settings item never appears.
        if (WatchHelper.isMeasurementType(ServiceLocator.getInstance()!!.settingsViewModel, DataType.PULSE_MEASURED)) inflater.inflate(R.menu.menu_options, menu)
    }

    override fun onPrepareMenu(menu: Menu) {

    }

    override fun onMenuClosed(menu: Menu) {

    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Selection is handled only when prN_2.else_() returns true.
        if (prN_2.else_()) when (item.itemId) {
            R.id.settings -> {
                NavHostFragment.findNavController(this)
                    .navigate(ActionOnlyNavDirections(2131361924))
                return true
            }
        }
        // Returning false means the item was not consumed, so other menu handlers may take it.
        return false
    }

    /**
     * prN_2.goto_(activity) always runs. The progress row and divider are hidden later only if the
     * divider is visible now.
     */
    fun hideOverlayDelayed() {
        prN_2.goto_(activity)
        binding?.run {
            if (binding?.divider?.visibility == View.VISIBLE) {
                // The delay is the platform short animation time, letting the transition finish
                // before the progress row and divider are hidden.
                appBar.postDelayed(
                    {
                        // The field is read again when the delayed action runs. If the view was
                        // destroyed in the meantime, the binding is null and nothing happens.
                        binding?.apply {
                            includedLayout.root.visibility = View.GONE
                            divider.visibility = View.GONE
                        }
                    },
                    resources.getInteger(android.R.integer.config_shortAnimTime)
                        .toLong()
                )
            }
        }
    }

    override fun onClassEvent() { // If on-screen
        binding?.includedLayout?.progressBar
    }

    /**
     * The whole label is replaced in place by editing its buffer from 0 to length.
     */
    override fun onNative(progress: Int) { // If on-screen
        binding?.includedLayout?.run {
            // Overlay callbacks act only when the progress bar view exists in the included layout.
            if (progressBar != null) {
                progressBar.progress = progress
                val message = getString(R.string.loading_screen_text)
                labelText.editableText.run {
                    replace(0, length, message)
                }
            }
        }
    }

    /**
     * When an import finishes, the listener is released and the overlay is hidden with the same
     * delay used at teardown.
     */
    override fun onImport(source: DataType) { // If on-screen
        binding?.includedLayout?.run {
            if (progressBar != null) {
                listener?.run {
                    release(this@WorkoutMainFragment, true) // Always clean up
                    listener = null
                }
                hideOverlayDelayed()
            }
        }
    }

    override val isNativeAdEnabled: Boolean get() {
        return false
    }

    override val isBannerAdEnabled: Boolean get() {
        return false
    }

    override val isInterstitialEnabled: Boolean get() {
        return true
    }

    /**
     * This swaps the icon to the disconnected drawable and sets the text directly, instead of
     * editing the buffer as the other callbacks do.
     */
    override fun onFinally() { // If on-screen
        binding?.includedLayout?.run {
            if (progressBar != null) {
                iconView.setImageResource(R.drawable.bluetooth_disconnected)
                labelText.text = getString(R.string.no_data_screen_text)
            }
        }
    }

    /**
     * Only the label changes here; the current icon stays.
     */
    override fun onDefaultEvent() { // If on-screen
        binding?.includedLayout?.run {
            if (progressBar != null) {
                labelText.editableText.run {
                    replace(0, length, getString(R.string.no_data_screen_text))
                }
            }
        }
    }

    /**
     * This shows the sync-problem icon together with the loading text.
     */
    override fun onAbstractEvent() { // If on-screen
        binding?.includedLayout?.run {
            if (progressBar != null) {
                iconView.setImageResource(R.drawable.ic_round_sync_problem_24dp)
                labelText.editableText.run {
                    replace(0, length, getString(R.string.loading_screen_text))
                }
            }
        }
    }
}
