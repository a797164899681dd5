/*
 * Runs the step statistics screen: a four-page chart pager with tabs, a swipe-to-refresh import, a
 * menu for choosing the tracker type, and an in-app review prompt. onCreateView and onViewCreated
 * build the views, and onDestroyView tears them down, setting binding to null last so the earlier
 * teardown steps can still use it. A swipe stores a ReceiverHolder for ACTIVITY data in
 * pendingJob. The ResultCallback methods then update the progress row, and onImport moves on to
 * WORKOUT before scheduleRefresh posts a StepChartUpdater. A menu choice writes
 * pref_step_chart_tracker_type, rebuilds the menu and tells each referenced chart page to set up
 * its list again.
 */
package hu.selronia.tibowa.ui.step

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bloodoxygen.DetailsPagerAdapter
import app.bloodoxygen.FragmentObserver
import core.AppContainer
import app.ads.AdFragment
import app.ads.BillingReviewListener
import app.stats.PeriodListViewModel
import app.stats.StepChartBaseFragment
import app.stats.StepChartHostFragment
import app.stats.StepChartListFragment
import app.stats.StepChartMenuFragment
import app.stats.StepChartUpdater
import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewManagerFactory
import app.binding.MainActivityBinding
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.main.MainActivity
import app.watch.DataType
import app.watch.ReceiverHolder
import app.watch.ResultCallback
import tabs.TabConfigurator
import app.support.MultiCallback
import java.lang.ref.WeakReference
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class StepMainFragment : AdFragment(), MenuProvider, ResultCallback {

    @JvmField
    var binding: MainActivityBinding? = null
    @JvmField
    var viewModel: PeriodListViewModel? = null
    @JvmField
    var fragmentRefs: DetailsPagerAdapter? = null
    /**
     * The import currently running, if any. Each place that replaces it first releases the old
     * holder with this fragment, so pendingJob never holds more than one.
     */
    var pendingJob: ReceiverHolder? = null
    /**
     * Which DataType the running import covers; onImport reads it to decide whether a WORKOUT pass
     * still has to follow.
     */
    var mode: DataType? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The ViewModel is scoped to this fragment's own viewModelStore, so it survives
        // configuration changes but not the removal of the fragment.
        val factory = defaultViewModelProviderFactory
        val extras = defaultViewModelCreationExtras
        val provider = ViewModelProvider(viewModelStore, factory, extras)
        viewModel = provider[PeriodListViewModel::class.java]

        binding = MainActivityBinding.inflate(inflater, container)
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.icon.setImageResource(R.drawable.ic_banana)

        // Anything stored under this key in the current back stack entry's saved state is
        // delivered to the observer. Observing with viewLifecycleOwner stops delivery once the
        // view is destroyed.
        val goalChanged = NavHostFragment.findNavController(this).currentBackStackEntry!!
            .savedStateHandle
            .getLiveData<Boolean>("step_setting_goal_value_changed")
        goalChanged.observe(viewLifecycleOwner, FragmentObserver(this, goalChanged, 1))

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, true, true)

        // Passing RESUMED means the menu items appear only while the view lifecycle is at least
        // resumed. They are removed when that lifecycle is destroyed.
        requireActivity().addMenuProvider(
            this, viewLifecycleOwner, Lifecycle.State.RESUMED
        )

        val adapter = DetailsPagerAdapter(4, this).apply {
            // After re-creation the child FragmentManager already holds the restored chart pages,
            // so the adapter keeps weak references to those instances. A when picks the first
            // branch that matches, so the StepChartBaseFragment branch only gets fragments that
            // matched none of the branches above it.
            childFragmentManager.fragments.forEach { fragment ->
                when (fragment) {
                    is StepChartHostFragment -> {
                        firstFragmentRef = WeakReference(fragment)
                    }

                    is StepChartListFragment -> {
                        secondFragmentRef = WeakReference(fragment)
                    }

                    is StepChartMenuFragment -> {
                        thirdFragmentRef = WeakReference(fragment)
                    }

                    is StepChartBaseFragment -> {
                        fourthFragmentRef = WeakReference(fragment)
                    }
                }
            }
            fragmentRefs = this
        }

        with(binding!!) {
            pager.let { vp2 ->
                vp2.adapter = adapter
                // The ViewPager2's first child is its inner RecyclerView. Setting its view cache
                // to the adapter's item count (4 here) lets every page view stay cached.
                vp2.getChildAt(0).let { child ->
                    if (child is RecyclerView) {
                        child.setItemViewCacheSize(adapter.itemCount)
                    }
                }
                vp2.offscreenPageLimit = OFFSCREEN_PAGE_LIMIT
                vp2.setPageTransformer(MultiCallback(0))
            }
            TabLayoutMediator(tabs, pager, false, TabConfigurator(29)).attach()

            refreshLayout.let { sl ->
                sl.setColorSchemeColors(prN_2.instanceof_(this@StepMainFragment.context))
                sl.setOnRefreshListener(onRefreshListener())
                // The swipe gesture, and with it the import, is available only while the
                // preference's mode flag is enabled.
                if (!AppContainer.getInstance().preferences.isModeFlagEnabled()) {
                    sl.isEnabled = false
                }
            }
        }

        viewModel!!.onCreate(null)

        // Check the review time in the main activity
        val activity = activity as MainActivity? ?: return
        // Inside let, return is non-local, so each early return below ends onViewCreated. That is
        // safe here because the review check is the last step.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.preferences?.let { prefs ->
                val lastReviewDateNumber = prefs.getLong(
                    "pref_review_manager_last_time", 0L
                )
                // With the default of 0 the last review maps to the epoch, which gives a large
                // month count, so a first run passes this check. A review two months and a day ago
                // gives 2 and continues, while a review five weeks ago gives 1 and returns.
                val threshold = ChronoUnit.MONTHS
                val reviewDateImmutable = Instant.ofEpochMilli(lastReviewDateNumber)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                val reviewDiff = threshold.between(reviewDateImmutable, LocalDate.now())
                if (reviewDiff <= 1L) return
                val firstUseDateImmutable = Instant.ofEpochMilli(activity.packageManager.getPackageInfo(activity.packageName, 0).firstInstallTime)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()
                val firstUseDiff = threshold.between(firstUseDateImmutable, LocalDate.now())
                // The review flow also needs at least one whole month since the app was installed. A first use three weeks ago gives 0 and returns.
                if (firstUseDiff <= 0L) return

                val appContext = activity.applicationContext ?: activity
                // The manager is built from the application context, but the review flow is
                // launched with the activity. If the request fails, reading task.result throws, so
                // the chained task fails and the listener sees that failure.
                val manager = ReviewManagerFactory.create(appContext)
                manager.requestReviewFlow()
                    .continueWithTask { task ->
                        manager.launchReviewFlow(activity, task.result)
                    }
                    .addOnCompleteListener(BillingReviewListener(activity) as OnCompleteListener<Void>)
            }
        }
    }

    /**
     * Sets the tracker type menu item's title and icon from the chart tracker type preference.
     */
    override fun onPrepareMenu(menu: Menu) {
        val trackerTypeName = preferences!!.getString(
            "pref_step_chart_tracker_type",
            "STEP"
        )
        val trackerItem = menu.findItem(R.id.action_change_tracker_type)
        // Unknown values fall through to the empty branch, which leaves the icon and title as
        // inflated from the menu resource.
        when (trackerTypeName) {
            "STEP" -> {
                trackerItem.setIcon(R.drawable.ic_food_banana_rounded)
                trackerItem.title = getString(R.string.white_food_fruits)
            }

            "DISTANCE" -> {
                trackerItem.setIcon(R.drawable.ic_traffic_outline_rounded)
                trackerItem.title = getString(R.string.white_travel)
            }

            "CALORIE" -> {
                trackerItem.setIcon(R.drawable.ic_fire_rounded)
                trackerItem.title = getString(R.string.white_health)
            }

            else -> {
            }
        }
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_activity_step, menu)
    }

    override fun onMenuClosed(menu: Menu) {}

    /**
     * Switches the chart tracker type, or opens the step settings.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // handle item selection
        return when (item.itemId) {
            R.id.action_select_step -> {
                // apply() updates the in-memory preference at once, so the onPrepareMenu run
                // triggered by invalidateOptionsMenu and the list rebuild in refreshAll already
                // see the new type. The same three steps repeat for each tracker type.
                preferences!!.edit()
                    .putString(
                        "pref_step_chart_tracker_type",
                        "STEP"
                    )
                    .apply()
                getActivity()!!.invalidateOptionsMenu()
                refreshAll()
                true
            }

            R.id.action_select_distance -> {
                preferences!!.edit()
                    .putString(
                        "pref_step_chart_tracker_type",
                        "DISTANCE"
                    )
                    .apply()
                getActivity()!!.invalidateOptionsMenu()
                refreshAll()
                true
            }

            R.id.action_select_calorie -> {
                preferences!!.edit()
                    .putString(
                        "pref_step_chart_tracker_type",
                        "CALORIE"
                    )
                    .apply()
                getActivity()!!.invalidateOptionsMenu()
                refreshAll()
                true
            }

            R.id.action_step_settings -> {
                // Navigation to the settings destination happens only when this check passes. The
                // item returns false either way.
                if (prN_2.else_()) {
                    NavHostFragment.findNavController(this)
                        .navigate(ActionOnlyNavDirections(R.id.action_main_step_pane_to_settings))
                }
                false
            }

            else -> {
                false
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // Shows the free version notification bar
        if (resumed && !AppContainer.getInstance().preferences.isModeFlagEnabled()) {
            PRn.D(view, R.string.white_frisky_2, 10000).show()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Releases any import still tied to this fragment when the lifecycle owner is destroyed.
        pendingJob?.release(this, true)
        pendingJob = null
    }

    override fun onDestroyView() {
        // This runs first, while binding is still set, because scheduleRefresh reads the divider
        // and app bar from it.
        scheduleRefresh()
        pendingJob?.release(this, true)
        pendingJob = null

        // Removing the listener drops the refresh layout's hold on this fragment's lambda.
        binding?.refreshLayout?.apply {
            setOnRefreshListener(null)
        }

        fragmentRefs?.apply {
            firstFragmentRef?.clear()
            firstFragmentRef = null
            secondFragmentRef?.clear()
            secondFragmentRef = null
            thirdFragmentRef?.clear()
            thirdFragmentRef = null
            fourthFragmentRef?.clear()
            fourthFragmentRef = null
        }
        fragmentRefs = null

        mode = null
        // The binding is cleared only after super.onDestroyView, so anything that runs during the
        // superclass teardown can still reach it.
        super.onDestroyView()
        binding = null
    }

    /**
     * Of the three ad flags from AdFragment, only interstitial ads are switched on for this
     * screen.
     */
    override val isInterstitialEnabled = true
    override val isBannerAdEnabled = false
    override val isNativeAdEnabled = false

    private fun onRefreshListener() = SwipeRefreshLayout.OnRefreshListener {
        // A second swipe during an import releases the running holder before a new ACTIVITY pass
        // starts.
        pendingJob?.let { rh ->
            rh.release(this, true)
            pendingJob = null
        }
        mode = DataType.ACTIVITY
        pendingJob = ReceiverHolder(this, DataType.ACTIVITY)
    }

    /**
     * The next step comes from the mode field. After an ACTIVITY pass, a WORKOUT holder starts.
     * Any other mode, including null, counts as the last pass and calls scheduleRefresh. Nothing
     * happens while the included layout has no progress bar.
     */
    override fun onImport(dataType: DataType) {
        binding?.includedLayout?.run {
            if (progressBar == null) return@run
            pendingJob?.let { rh ->
                rh.release(this@StepMainFragment, true)
                pendingJob = null
            }
            if (mode == DataType.ACTIVITY) {
                mode = DataType.WORKOUT
                pendingJob = ReceiverHolder(this@StepMainFragment, DataType.WORKOUT)
                return@run
            }
            // Last data type done
            scheduleRefresh()
        }
    }

    override fun onNative(integer: Int) {
        // Sets the bar to the reported value and replaces the whole label text from 0 to its
        // current length.
        binding?.includedLayout?.progressBar?.apply {
            progress = integer
            binding!!.includedLayout.labelText.editableText.let { sb ->
                sb.replace(
                    /* st = */
                    0,
                    /* en = */
                    sb.length,
                    /* text = */
                    getString(R.string.white_frisky_5)
                )
            }
        }
    }

    override fun onAbstractEvent() {
        binding?.includedLayout?.run {
            if (progressBar == null) return@run
            iconView.setImageResource(R.drawable.ic_traffic_sync)
            labelText.editableText.let { sb ->
                sb.replace(
                    /* st = */
                    0,
                    /* en = */
                    sb.length,
                    /* text = */
                    getString(R.string.white_frisky_5)
                )
            }
        }
    }

    override fun onDefaultEvent() {
        binding?.includedLayout?.run {
            if (progressBar == null) return@run
            labelText.editableText.let { sb ->
                sb.replace(
                    /* st = */
                    0,
                    /* en = */
                    sb.length,
                    /* text = */
                    getString(R.string.white_frisky_4)
                )
            }
        }
    }

    override fun onClassEvent() {}

    /**
     * Shows the final icon and label. Unlike the other callbacks, it replaces the text with
     * setText instead of editing the current buffer.
     */
    override fun onFinally() {
        binding?.includedLayout?.run {
            if (progressBar == null) return@run
            iconView.setImageResource(R.drawable.ic_traffic_birthday_gift)
            labelText.setText(getString(R.string.white_frisky_4))
        }
    }

    fun scheduleRefresh() {
        // The StepChartUpdater is posted only while the divider is visible. It runs on the app
        // bar's thread after the platform's short animation time, in milliseconds.
        prN_2.goto_(getActivity())

        binding?.run {
            if (divider.visibility == View.VISIBLE) {
                appBar.postDelayed(
                    StepChartUpdater(this@StepMainFragment, 0),
                    resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                )
            }
        }
    }

    private fun refreshAll() {
        // Only the pages whose weak reference is set are asked to run setUpList again.
        fragmentRefs?.let { frags ->
            frags.firstFragmentRef?.let { ref -> (ref.get() as StepChartHostFragment).setUpList() }
            frags.secondFragmentRef?.let { ref -> (ref.get() as StepChartListFragment).setUpList() }
            frags.thirdFragmentRef?.let { ref -> (ref.get() as StepChartMenuFragment).setUpList() }
            frags.fourthFragmentRef?.let { ref -> (ref.get() as StepChartBaseFragment).setUpList() }
        }
    }

    companion object {
        /**
         * Keeps one page on each side of the current page alive in the ViewPager2.
         */
        private const val OFFSCREEN_PAGE_LIMIT = 1
    }
}
