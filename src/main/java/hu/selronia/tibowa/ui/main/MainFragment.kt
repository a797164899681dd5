/*
 * Shows the main screen with the band's summary charts, reads data types from the band one after
 * another, and ties broadcast receivers and a delayed chart refresh to lifecycle callbacks.
 * fetchLatestDataFromBand starts a read at ACTIVITY through actionReceiver, and each finished type
 * comes back through onImport. onImport either starts the next enabled type in enum order or, when
 * none is left, registers the battery receiver and queues a set-time intent. onResume registers
 * the notification receiver and posts a DelayedChartRunnable on a Handler; onPause and onDestroy
 * undo these, and onDestroyView detaches listeners and drops the binding. The companion functions
 * act on a fragment passed to them and check its activity or binding before touching the UI.
 */
package hu.selronia.tibowa.ui.main

import app.ads.AdFragment
import app.AppHolder
import app.watch.StringDecoder
import app.watch.WatchHelper
import app.compat.PermissionChecker
import app.di.ServiceLocator
import app.binding.PulseFragmentBinding2
import app.worker2.DelayedChartRunnable
import app.ui.DeviceDiscoverTask
import app.ui.EventObserver
import app.ui.FragmentRunnable
import app.ui.MainFragmentObserver
import app.ui.NavClickListener
import app.ui.NavigationClickListener
import app.ui.SettingsViewModel2
import app.ui.ToggleListener
import app.chart.paint.Utils
import app.watch.AppComponent
import app.watch.DataType
import app.watch.ReceiverHolder
import app.watch.ResultCallback

import android.animation.AnimatorInflater
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.session.PRN_2
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.cOM1_2
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.NavigationUiSaveStateControl

import com.bumptech.glide.PRn
import com.bumptech.glide.prN_2
import com.google.android.material.snackbar.BaseTransientBottomBar

import hu.selronia.tibowa.AndroidBroadcastReceiver
import hu.selronia.tibowa.AndroidNotificationListenerService
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.UIBroadcastReceiver

import java.lang.ref.WeakReference
import java.util.EnumSet
import java.util.concurrent.TimeUnit

/**
 * Implements MenuProvider for the top menu and ResultCallback, whose onImport continues the read
 * chain; of the three ad flags below only interstitials are enabled.
 */
class MainFragment : AdFragment(), MenuProvider, ResultCallback {

    /**
     * Re-created in every onCreateView after the fragment's ViewModelStore is cleared, so it never
     * outlives one view.
     */
    @JvmField
    var viewModel: SettingsViewModel2? = null
    /**
     * Non-null only between onCreateView and onDestroyView; refreshDevice and
     * fetchLatestDataFromBand dereference it with !! and throw outside that window.
     */
    @JvmField
    var binding: PulseFragmentBinding2? = null
    /**
     * Set by connectDevice and cancelled with interruption in onDestroy.
     */
    var connectTask: DeviceDiscoverTask? = null
    /**
     * Started by refreshDevice only when it is not already running; stopAnimations stops it and
     * sets it to null.
     */
    @JvmField
    var animationDrawable: AnimationDrawable? = null
    /**
     * The null check in onResume keeps it from being registered twice; onPause and onDestroy
     * unregister it and set it back to null.
     */
    var notificationReceiver: ReceiverHolder? = null
    /**
     * Copied from showWarning on each fetch; when true, onImport walks every DataType instead of
     * the saved measurement set.
     */
    var showAllFeatures = false
    /**
     * Holds the reader for the data type in progress; each new one is created only after the
     * previous is released, so at most one exists.
     */
    var actionReceiver: ReceiverHolder? = null
    var batteryReceiver: ReceiverHolder? = null
    /**
     * Created lazily by refreshDevice; its null check means the refresh runnable is posted once
     * until stopAnimations clears it.
     */
    var handler: Handler? = null
    var refreshRunnable: DelayedChartRunnable? = null
    val delayLong: Int = 1000
    val delayShort: Int = 500
    @JvmField
    var needsRefresh: Boolean = true

    override fun onClassEvent() {}

    /**
     * Registers the receiver, then refreshDevice re-binds the chart data, tries an automatic fetch
     * and restarts the periodic refresh.
     */
    override fun onResume(owner: LifecycleOwner) {
        // The receiver is registered only once per onResume/onPause cycle. RECEIVER_NOT_EXPORTED
        // means only broadcasts from this app reach it.
        if (notificationReceiver == null) {
            val receiver = ReceiverHolder(9)
            // The holder keeps only a weak reference, so a late broadcast does not keep a
            // destroyed fragment reachable.
            receiver.fragmentRef = WeakReference(this)
            notificationReceiver = receiver
            PermissionChecker.registerReceiver(
                requireContext(),
                notificationReceiver,
                IntentFilter("hu.selronia.tibowa.action.CHECK_NOTIFICATION_LISTENER_SERVICE_RESULT"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }

        // Ask the notification listener service to report its state
        if (Utils.isReady()) {
            AndroidNotificationListenerService.sendCheckBroadcast(requireContext())
        }
        // Runs even when Utils.isReady() is false, so the screen is refreshed either way.
        refreshDevice()
    }

    override fun onDefaultEvent() {}

    /**
     * Sets the two buttons as opposites: when StringDecoder.ready is true, connect is enabled and
     * disconnect disabled, otherwise the reverse. Does nothing without a binding or before the
     * lifecycle reaches CREATED.
     */
    fun updateState() {
        val binding = binding
        if (binding != null && lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            if (StringDecoder.ready) {
                binding.connectButton.isEnabled = true
                binding.disconnectButton.isEnabled = false
            } else {
                binding.connectButton.isEnabled = false
                binding.disconnectButton.isEnabled = true
            }
        }
    }

    override fun onFinally() {}

    /**
     * Passing false makes this an automatic fetch, subject to the 15-minute limit. The animation,
     * the 5-second refresh and the button state are set up only when a device address is saved.
     */
    fun refreshDevice() {
        binding!!.bindChartData(ServiceLocator.getAppComponent().settingsViewModel)
        fetchLatestDataFromBand(false)
        if ((AppHolder.getDeviceHolder().device.address != null)) {
            val animationDrawable = this.animationDrawable
            if (animationDrawable != null && !animationDrawable.isRunning) {
                animationDrawable.start()
            }
            if (refreshRunnable == null) {
                // The runnable is kept across calls and only re-created after stopAnimations sets
                // it to null.
                refreshRunnable = DelayedChartRunnable(this, 8)
            }
            // Posting only when the handler is new keeps repeated resumes from queueing the
            // runnable more than once.
            if (handler == null) {
                val newHandler = Handler()
                handler = newHandler
                newHandler.postDelayed(refreshRunnable!!, 5000L)
            }
            updateState()
        }
    }

    /**
     * showWarning is true for a fetch the user asked for: it bypasses the 15-minute limit, reads
     * every DataType, and shows a snackbar when the band is not connected. Nothing happens while
     * the refresh button is disabled, which is how a running read blocks a new one.
     */
    fun fetchLatestDataFromBand(showWarning: Boolean) {
        if (Utils.isReady() && UIBroadcastReceiver.isEnabled() && binding!!.refreshButton.isEnabled) {
            if (StringDecoder.isConnected()) {
                if (!showWarning) {
                    // Automatic fetches are skipped within 15 minutes of the last one
                    val now = System.currentTimeMillis()
                    val preferences = adConfig!!
                    // The later of the two last-fetch times counts; a missing key reads as 0, so
                    // the first fetch is never held back.
                    val lastTime = Math.max(
                        preferences.getLong("pref_fetch_activity_last_time", 0L),
                        preferences.getLong("pref_fetch_pulse_last_time", 0L)
                    )
                    // Example: with lastTime 1,000,000 ms the limit is 1,000,000 + 900,000 =
                    // 1,900,000; a call at now 1,900,000 returns, while one at 1,900,001 proceeds.
                    if (now <= TimeUnit.MINUTES.toMillis(15L) + lastTime) {
                        return
                    }
                }

                // Don't accept multiple clicks
                binding!!.refreshButton.isEnabled = false
                binding!!.refreshButton.visibility = View.INVISIBLE
                binding!!.refreshProgress.visibility = View.VISIBLE
                // Remembered for onImport, which chooses the set of types to read from it.
                showAllFeatures = showWarning
                val receiver = actionReceiver
                if (receiver != null) {
                    // A leftover reader is released first, so only one reader exists at a time.
                    receiver.release(this, false)
                    actionReceiver = null
                }
                // Reading starts with ACTIVITY, the next types follow in onReadFinished
                actionReceiver = ReceiverHolder(this, DataType.ACTIVITY)
                // Returning here skips the snackbar below, which only runs when the band is not
                // connected.
                return
            }
            if (showWarning) {
                // Only a fetch the user asked for gets this message; an automatic one fails
                // silently.
                val snackbar = PRn.D(view, R.string.ui_status_permission_denied, 10000)
                snackbar.applyStyle()
                snackbar.switch_()
            }
        }
    }

    /**
     * Puts the refresh controls in the same busy state as a started fetch without starting one;
     * does nothing when the view is gone.
     */
    override fun onAbstractEvent() {
        binding?.run {
            refreshButton.isEnabled = false
            refreshButton.visibility = View.INVISIBLE
            refreshProgress.visibility = View.VISIBLE
        }
    }

    /**
     * Each part is skipped when already cleared, so repeated calls are harmless. The drawable is
     * stopped and cleared only while running. Removing all callbacks drops the pending refresh,
     * and nulling handler and refreshRunnable lets the next refreshDevice post a new one.
     */
    fun stopAnimations() {
        val animationDrawable = this.animationDrawable
        if (animationDrawable != null && animationDrawable.isRunning) {
            animationDrawable.stop()
            this.animationDrawable = null
        }
        val handler = this.handler
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
            this.handler = null
        }
        if (refreshRunnable != null) {
            refreshRunnable = null
        }
    }

    override val isInterstitialEnabled: Boolean
        get() = true

    /**
     * Called with the data type that just finished. It releases that reader and starts at most one
     * more, so types are read one at a time in enum order. With a null type or no binding, the
     * chain ends here without the battery step.
     */
    override fun onImport(type: DataType?) {
        val receiver = actionReceiver
        if (receiver != null) {
            receiver.release(this, true)
            actionReceiver = null
        }
        if (binding != null && type != null) {
            // A fetch the user asked for walks every DataType; an automatic one walks only the
            // saved measurement set.
            val types: Collection<DataType> =
                if (showAllFeatures) EnumSet.allOf(DataType::class.java) else adConfig!!.getMeasurementSet() as Collection<DataType>
            var found = false
            // Look for the next data type after the finished one that should be read
            var index = type.ordinal + 1
            while (index < DataType.values().size) {
                val next = DataType.values()[index]
                if (types.contains(next)) {
                    when (next) {
                        // These four need only to be in the set; the blood and measured types
                        // below also depend on settings.
                        DataType.ACTIVITY, DataType.PULSE, DataType.SLEEP, DataType.WORKOUT -> found = true
                        DataType.BLOOD_OXYGEN -> if (ServiceLocator.getAppComponent().settingsViewModel.isBloodOxygenEnabled()) {
                            found = true
                        }
                        DataType.BLOOD_PRESSURE -> if (ServiceLocator.getAppComponent().settingsViewModel.isBloodPressureEnabled()) {
                            found = true
                        }
                        DataType.PULSE_MEASURED -> if (WatchHelper.isMeasurementType(ServiceLocator.getAppComponent().settingsViewModel, DataType.PULSE_MEASURED)
                        ) {
                            found = true
                        }
                        DataType.BLOOD_OXYGEN_MEASURED -> if (WatchHelper.isMeasurementType(ServiceLocator.getAppComponent().settingsViewModel, DataType.BLOOD_OXYGEN_MEASURED)
                        ) {
                            found = true
                        }
                        DataType.BLOOD_PRESSURE_MEASURED -> if (WatchHelper.isMeasurementType(ServiceLocator.getAppComponent().settingsViewModel, DataType.BLOOD_PRESSURE_MEASURED)
                        ) {
                            found = true
                        }
                        else -> {}
                    }
                    if (found) {
                        // Only one type is started per call, and the loop ends here.
                        actionReceiver = ReceiverHolder(this, next)
                        break
                    }
                }
                // next.ordinal + 1 equals index + 1, so each constant is checked once.
                index = next.ordinal + 1
            }
            // Reached when the scan runs past the last constant without a match.
            if (!found) {
                // All data read: finish with battery and tracker state, then set the band's time
                if (batteryReceiver == null) {
                    // Registered only when absent, so repeated fetches reuse one receiver.
                    val batteryHolder = ReceiverHolder(8)
                    batteryHolder.fragmentRef = WeakReference(this)
                    batteryReceiver = batteryHolder
                    PermissionChecker.registerReceiver(
                        requireContext(),
                        batteryReceiver,
                        IntentFilter("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT"),
                        ContextCompat.RECEIVER_NOT_EXPORTED
                    )
                }
                // The service is started before the work is queued, and both calls use the
                // application context rather than the fragment's.
                MiBandIntentService.ensureStarted(requireContext().applicationContext)
                val intent = Intent(requireContext(), MiBandIntentService::class.java)
                intent.action = "hu.selronia.tibowa.action.SET_CURRENT_TIME"
                MiBandIntentService.enqueueWork(requireContext().applicationContext, intent)
            }
        }
    }

    override fun onNative(progress: Int) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Clearing the ViewModelStore first discards any earlier SettingsViewModel2, so each new view
     * gets a fresh one bound to the new binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        needsRefresh = true
        viewModelStore.clear()
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            .get(SettingsViewModel2::class.java)
        binding = PulseFragmentBinding2.inflate(inflater, container, false)
        // With the view's lifecycle as owner, LiveData stops updating the binding once the view is
        // destroyed, even if the fragment lives on.
        binding!!.lifecycleOwner = viewLifecycleOwner
        binding!!.viewModel = viewModel
        // If the package info is not found, the title keeps the text from the layout.
        try {
            val versionName =
                requireActivity().packageManager.getPackageInfo(
                    requireActivity().packageName,
                    0
                )
                    .versionName
            binding!!.titleText.text = "#$versionName"
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        // Chart data comes from the app-wide settings view model, not from the one just created.
        binding!!.bindChartData(ServiceLocator.getAppComponent().settingsViewModel)
        binding!!.progressLayout.labelText.setText(R.string.ui_status_default)
        return binding!!.root
    }

    /**
     * Frees the connect task, the current reader and the battery receiver, and repeats the onPause
     * cleanup. Each step checks for null first, so running after onPause does not unregister
     * anything twice.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        stopAnimations()
        val notificationHolder = notificationReceiver
        if (notificationHolder != null) {
            requireContext().unregisterReceiver(notificationHolder)
            val ref = notificationHolder.fragmentRef
            // The weak reference is cleared only while it still points to a live fragment.
            if (ref != null && ref.get() != null) {
                ref.clear()
                notificationHolder.fragmentRef = null
            }
            notificationReceiver = null
        }
        val task = connectTask
        if (task != null) {
            // cancel(true) also interrupts the task if it is running.
            task.cancel(true)
            connectTask = null
        }
        val receiver = actionReceiver
        if (receiver != null) {
            receiver.release(this, true)
            actionReceiver = null
        }
        val batteryHolder = batteryReceiver
        if (batteryHolder != null) {
            // The battery receiver is unregistered here only. onPause unregisters just the
            // notification receiver.
            requireContext().unregisterReceiver(batteryHolder)
            val ref = batteryHolder.fragmentRef
            if (ref != null && ref.get() != null) {
                ref.clear()
                batteryHolder.fragmentRef = null
            }
            batteryReceiver = null
        }
    }

    /**
     * Listeners are detached so the views stop referring to this fragment; after binding is set to
     * null, any binding!! use throws until the next onCreateView.
     */
    override fun onDestroyView() {
        val binding = this.binding
        if (binding != null) {
            binding.discoverButton.setOnClickListener(null)
            binding.discoverFab.setOnClickListener(null)
            binding.helpButton.setOnClickListener(null)
            binding.toolsButton.setOnClickListener(null)
            binding.activityButton.setOnClickListener(null)
            binding.refreshButton.setOnClickListener(null)
            binding.pulseButton.setOnClickListener(null)
            binding.sleepButton.setOnClickListener(null)
            binding.primaryCard.setOnClickListener(null)
            binding.workoutButton.setOnClickListener(null)
            binding.bloodOxygenButton.setOnClickListener(null)
            binding.dayTab.clearOnCheckedChangeListeners()
            binding.weekTab.clearOnCheckedChangeListeners()
        }
        super.onDestroyView()
        this.binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Handles only request code 3, and only when at least two results came back and either of
        // the first two was denied; every other result is ignored.
        if (requestCode == 3 && permissions.size >= 2 && grantResults.size >= 2
            && (grantResults[0] == PackageManager.PERMISSION_DENIED
                    || grantResults[1] == PackageManager.PERMISSION_DENIED)
        ) {
            PRN_2.h(context)
        }
    }

    /**
     * Resets four components to their manifest state, then either prompts discovery when no device
     * address is saved or asks UIBroadcastReceiver to schedule work, and finally calls
     * viewModel.onCreate on every start.
     */
    override fun onStart(owner: LifecycleOwner) {
        val appSettings = ServiceLocator.getAppComponent().settingsViewModel

        // Put the app components back to their manifest enabled state
        var componentName = ComponentName(
            requireContext(), AndroidNotificationListenerService::class.java
        )
        // DONT_KILL_APP keeps the running process alive while the enabled state changes.
        requireContext().packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
            PackageManager.DONT_KILL_APP
        )
        componentName = ComponentName(
            requireContext(), AndroidBroadcastReceiver::class.java
        )
        requireContext().packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
            PackageManager.DONT_KILL_APP
        )
        componentName =
            ComponentName(requireContext(), MiBandIntentService::class.java)
        requireContext().packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
            PackageManager.DONT_KILL_APP
        )
        componentName = ComponentName(requireContext(), UIBroadcastReceiver::class.java)
        requireContext().packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
            PackageManager.DONT_KILL_APP
        )

        // No saved address means no watch has been chosen yet.
        if (AppHolder.getDeviceHolder().device.address == null) {
            PRn.E(
                (requireActivity() as MainActivity).getCoordinatorLayout(),
                getString(
                    R.string.ui_status_header,
                    getString(R.string.action_discover)
                ),
                BaseTransientBottomBar.LENGTH_SHORT
            ).switch_()
            // The animator runs only above API 22; any error loading or starting it is logged and
            // ignored.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                // highlight fab to attract attention to first-time users
                try {
                    val animation = AnimatorInflater.loadAnimator(
                        requireContext(),
                        R.animator.pulse
                    )
                    animation.setTarget(binding!!.discoverFab)
                    animation.start()
                } catch (e: Exception) {
                    Log.e("TiBoWa", "MainFragment.animateDiscoverFab() ", e)
                }
            }
        } else {
            // With a watch chosen, the periodic worker (link check and battery read) is scheduled.
            requireContext().sendBroadcast(
                Intent(requireContext(), UIBroadcastReceiver::class.java)
                    .setAction("hu.selronia.tibowa.action.CREATE_WORK_MANAGER")
            )
        }

        val viewModel = this.viewModel
        if (viewModel != null) {
            viewModel.onCreate(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With the view lifecycle as owner, the menu shows only while STARTED and is removed when
        // the view is destroyed.
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)

        // Observer on this destination's back stack entry, bound to the view's lifecycle
        val backStackEntry = NavHostFragment.findNavController(this).getBackStackEntry(2131362926)
        val entryObserver = EventObserver()
        entryObserver.p1 = WeakReference(this)
        entryObserver.p2 = WeakReference(backStackEntry)
        backStackEntry.lifecycle.addObserver(entryObserver)
        viewLifecycleOwner.lifecycle.addObserver(EventObserver(0, entryObserver, backStackEntry))

        // onCreateView sets viewModel before this runs.
        val viewModel = this.viewModel!!
        // The hasObservers checks keep the same LiveData from getting a second observer from this
        // fragment.
        if (!viewModel.steps.hasObservers()) {
            viewModel.steps.observe(viewLifecycleOwner, MainFragmentObserver(this, 0))
        }
        if (!viewModel.pulseSummary.hasObservers()) {
            viewModel.pulseSummary.observe(viewLifecycleOwner, MainFragmentObserver(this, 3))
        }
        // Unlike the other view model fields, the battery text is observed unconditionally.
        viewModel.lastChargeText.observe(viewLifecycleOwner, MainFragmentObserver(this, 4))
        if (!viewModel.dateFormat.hasObservers()) {
            viewModel.dateFormat.observe(viewLifecycleOwner, MainFragmentObserver(this, 1))
        }
        if (!viewModel.sleepEnabled.hasObservers()) {
            viewModel.sleepEnabled.observe(viewLifecycleOwner, MainFragmentObserver(this, 2))
        }

        with(binding!!) {
            // Shrink the leading icons to 75 % with a small inset
            val icon: Drawable = stepsText.compoundDrawablesRelative[0]
            // Example: a 48 px icon gets an inset of 2 px (48 × 0.05 = 2.4, truncated) and bounds
            // from 2,2 to 36,36, so it draws 34 px wide.
            val dx: Int = (icon.intrinsicWidth * 0.05f).toInt()
            // The same inset, computed from the steps icon, is reused for the sleep icon.
            val dy: Int = dx
            icon.setBounds(
                dx,
                dy,
                (icon.intrinsicWidth * 0.75f).toInt(),
                (icon.intrinsicHeight * 0.75f).toInt()
            )
            // This setter keeps the bounds already set on the drawable, which is what makes the
            // shrink take effect.
            stepsText.setCompoundDrawablesRelative(icon, null, null, null)

            val sleepIcon: Drawable = sleepText.compoundDrawablesRelative[0]
            sleepIcon.setBounds(
                dx,
                dy,
                (sleepIcon.intrinsicWidth * 0.75f).toInt(),
                (sleepIcon.intrinsicHeight * 0.75f).toInt()
            )
            sleepText.setCompoundDrawablesRelative(sleepIcon, null, null, null)

            // One listener instance serves both discover controls, so they behave the same.
            val clickListener = NavClickListener(this@MainFragment, 0)
            discoverButton.setOnClickListener(clickListener)
            discoverFab.setOnClickListener(clickListener)
            toolsButton.setOnClickListener(NavigationClickListener(0))
            activityButton.setOnClickListener(NavigationClickListener(1))
            refreshButton.setOnClickListener(NavClickListener(this@MainFragment, 1))
            pulseButton.setOnClickListener(NavClickListener(this@MainFragment, 2))
            sleepButton.setOnClickListener(NavClickListener(this@MainFragment, 3))
            primaryCard.setOnClickListener(NavigationClickListener(2))
            workoutButton.setOnClickListener(NavigationClickListener(3))
            helpButton.setOnClickListener(NavClickListener(this@MainFragment, 4))
            dayTab.addOnCheckedChangeListener(ToggleListener(this@MainFragment, 0))
            weekTab.addOnCheckedChangeListener(ToggleListener(this@MainFragment, 1))
            bloodOxygenButton.setOnClickListener(NavClickListener(this@MainFragment, 5))
        }
    }

    override fun onPrepareMenu(menu: Menu) {}

    override val isBannerAdEnabled: Boolean
        get() = false

    @OptIn(NavigationUiSaveStateControl::class)
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        try {
            return NavigationUI.onNavDestinationSelected(menuItem, NavHostFragment.findNavController(this), false)
        } catch (e: Exception) {
            (ServiceLocator.getComponent() as AppComponent).logError("onOptionsItemSelected", e)
            return false
        }
    }

    /**
     * Unregisters only the notification receiver and stops the refresh; actionReceiver is kept, so
     * a read in progress can still report back.
     */
    override fun onPause(owner: LifecycleOwner) {
        val notificationHolder = notificationReceiver
        if (notificationHolder != null) {
            requireContext().unregisterReceiver(notificationHolder)
            val ref = notificationHolder.fragmentRef
            if (ref != null && ref.get() != null) {
                ref.clear()
                notificationHolder.fragmentRef = null
            }
            notificationReceiver = null
        }
        stopAnimations()
    }

    override fun onMenuClosed(menu: Menu) {}

    override val isNativeAdEnabled: Boolean
        get() = false

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main_top_menu, menu)
    }

    companion object {

        @JvmStatic
        fun hideProgress(fragment: MainFragment) {
            prN_2.goto_(fragment.activity)
            val binding = fragment.binding
            if (binding != null && binding.progressOverlay.visibility == View.VISIBLE) {
                fragment.binding!!.appBar.postDelayed(
                    FragmentRunnable(fragment, 3),
                    fragment.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                )
            }
        }

        @JvmStatic
        fun connectDevice(fragment: MainFragment, address: String?, name: String?) {
            if (fragment.activity != null && !fragment.activity!!.isDestroyed
                && !fragment.activity!!.isFinishing
            ) {
                val savedAddress = AppHolder.getDeviceHolder().device.address
                var deviceName = name
                val deviceAddress: String?
                if (address == null) {
                    if (deviceName == null) {
                        deviceName = (ServiceLocator.getComponent() as AppComponent).preferenceStore.getDeviceName()
                    }
                    deviceAddress = savedAddress
                } else {
                    deviceAddress = address
                }
                if (deviceAddress != null) {
                    // Without a name, it is looked up from the Bluetooth adapter for that address.
                    val resolvedName = deviceName
                        ?: (ServiceLocator.getComponent() as AppComponent).bluetoothManager.adapter
                            .getRemoteDevice(deviceAddress).name
                    val layout = (fragment.requireActivity() as MainActivity).getCoordinatorLayout()
                    prN_2.this_(fragment.activity, true)
                    val binding = fragment.binding
                    if (binding != null) {
                        binding.appBar.setExpanded(true, true)
                        fragment.binding!!.appBar.postDelayed(
                            FragmentRunnable(fragment, 1),
                            fragment.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                        )
                    }
                    // Drop any queued band work before connecting
                    val context = fragment.requireContext()
                    val intent = cOM1_2.const_(
                        context, AndroidBroadcastReceiver::class.java,
                        "hu.selronia.tibowa.action.APP_CLEAR_INTENT_SERVICE_QUEUE"
                    )
                    // setPackage limits delivery to this app, and FLAG_RECEIVER_FOREGROUND lets
                    // the receiver run at foreground priority.
                    intent.setPackage(context.packageName)
                    intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                    context.sendBroadcast(intent)
                    AndroidBroadcastReceiver.resetState(fragment.context)
                    // The task gets both the chosen address and the previously saved one, along
                    // with the coordinator layout captured above.
                    fragment.connectTask = DeviceDiscoverTask(fragment, deviceAddress, resolvedName, savedAddress, layout)
                    // Kept in connectTask so onDestroy can cancel it.
                    fragment.connectTask!!.execute()
                }
            }
        }
    }
}
