/*
 * Runs the device settings screen: a ViewPager2 of settings pages that cannot be swiped, the
 * activity's bottom navigation bar, and an overlay showing sync progress. startSync begins a sync
 * that walks the data types PULSE, ACTIVITY, WORKOUT and SLEEP in that order, one ReceiverHolder
 * at a time. This fragment acts as the ResultCallback that receives progress and completion
 * events. After the last type completes, onImport stores whether the app runs in cooperation or
 * standalone mode, reloads the main page and restarts AndroidBroadcastReceiver. onDestroyView
 * releases the running task, clears the adapter's page references and detaches the navigation
 * listeners, in that order.
 */
package hu.selronia.tibowa.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.cOM1_2
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.binding.ViewPagerScreenBinding
import callbacks.TaskCallback
import com.bumptech.glide.prN_2
import core.AppContainer
import app.dispatch.SwitchDispatcher
import hu.selronia.tibowa.AndroidBroadcastReceiver
import hu.selronia.tibowa.R
import app.runner.RunnableDispatcher
import app.ui.SettingsFragment2
import app.ui.SettingsPagerAdapter
import app.ui.SettingsViewModel
import app.watch.StringDecoder
import app.watch.AppComponent
import app.watch.AppConstants
import app.watch.DataType
import app.watch.ExitHelper
import app.watch.PreferenceStore
import app.watch.ReceiverHolder
import app.watch.ResultCallback

class DeviceSettingsFragment : AdFragment(), ResultCallback {

    var viewModel: SettingsViewModel? = null
    @JvmField
    var binding: ViewPagerScreenBinding? = null
    var pagerAdapter: SettingsPagerAdapter? = null
    /**
     * Set by startSync's caller and read only when the sync completes, to choose between
     * cooperation and standalone mode.
     */
    var isCooperation: Boolean = false

    /**
     * The data type being synced; onImport advances it step by step.
     */
    var currentState: DataType? = null
    /**
     * The ReceiverHolder for currentState. It is released before a new one is created and again
     * when the view is destroyed.
     */
    var pulseTask: ReceiverHolder? = null

    override val isBannerAdEnabled: Boolean
        get() = false

    override val isNativeAdEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = false

    /**
     * Calls prN_2.goto_ with the activity. If the progress overlay is visible, it then posts
     * RunnableDispatcher(this, 23) on the app bar after the short animation duration. This runs
     * when a sync completes and when the view is destroyed.
     */
    fun refreshProgressView() {
        prN_2.goto_(activity)

        if (binding != null) {
            if (binding!!.overlay.visibility == View.VISIBLE) {
                binding!!.appBar.postDelayed(
                    RunnableDispatcher(this, 23),
                    resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                )
            }
        }
    }

    /**
     * Returns false and changes nothing when AppConstants.canStartSync refuses. Otherwise it
     * clears the receiver's queue, shows the progress overlay, starts with PULSE and returns true.
     */
    fun startSync(isCooperation: Boolean): Boolean {
        if (!AppConstants.canStartSync(requireActivity(), null)) {
            return false
        }

        this.isCooperation = isCooperation

        val context = requireContext()
        val clearQueueIntent = cOM1_2.const_(
            context, AndroidBroadcastReceiver::class.java,
            "hu.selronia.tibowa.action.APP_CLEAR_INTENT_SERVICE_QUEUE"
        )
        // Setting the package keeps the broadcast within this app.
        clearQueueIntent.setPackage(context.packageName)
        clearQueueIntent.addFlags(268435456)
        context.sendBroadcast(clearQueueIntent)
        prN_2.this_(activity, true)

        // Without a view the overlay step is skipped, but the sync still starts.
        binding?.let {
            it.pagerModel.iconView.setImageResource(R.drawable.ic_unloader)
            it.pagerModel.labelText.setText(getString(R.string.hyp_resource_name))

            it.overlay.visibility = View.VISIBLE
            it.pagerModel.root.visibility = View.VISIBLE
        }

        currentState = DataType.PULSE
        pulseTask =
            ReceiverHolder(this, currentState)
        return true
    }

    override fun onClassEvent() {
        if (binding != null) {
            val progressBar = binding!!.pagerModel.progressBar
        }
    }

    /**
     * Each progress update also resets the label to elm_desc_cat.
     */
    override fun onNative(progress: Int) {
        if (binding != null) {

            val progressBar = binding!!.pagerModel.progressBar
            if (progressBar != null) {
                progressBar.setProgress(progress)

                binding!!.pagerModel.labelText.editableText.replace(
                    0, binding!!.pagerModel.labelText.length(),
                    getString(R.string.elm_desc_cat)
                )
            }
        }
    }

    /**
     * Runs when a data type finishes. The next type is chosen from currentState, not from the
     * argument, and nothing happens without a binding or progressBar.
     */
    override fun onImport(dataType: DataType) {
        if (binding != null) {
            if (binding!!.pagerModel.progressBar == null) {
                return
            }

            // The finished task is released before the next one is created, so at most one
            // ReceiverHolder is held at a time.
            if (pulseTask != null) {
                pulseTask!!.release(this, true)
                pulseTask = null
            }

            // When adConfig is null the chain stops here, with neither a next type nor the
            // completion step.
            if (adConfig != null) {
                // The data types are synchronized one after another
                if (currentState == DataType.PULSE) {
                    currentState =
                        DataType.ACTIVITY
                    pulseTask =
                        ReceiverHolder(this, currentState)
                    return
                } else if (currentState == DataType.ACTIVITY) {
                    currentState =
                        DataType.WORKOUT
                    pulseTask =
                        ReceiverHolder(this, currentState)
                    return
                } else if (currentState == DataType.WORKOUT) {
                    currentState =
                        DataType.SLEEP
                    pulseTask =
                        ReceiverHolder(this, currentState)
                    return
                }


                // Reached after SLEEP, or with any currentState other than the three listed, which
                // ends the chain.
                refreshProgressView()

                // Both branches run the same steps. They differ only in the stored pref_auth
                // value, the keyFinally flag, the standalone setting, the logged item_id, and the
                // fifth argument to AndroidBroadcastReceiver.start (false for cooperation, true
                // for standalone).
                if (isCooperation) {
                    adConfig!!.putString(
                        "pref_auth", "COOPERATION"
                    )
                    adConfig!!.putBoolean(PreferenceStore.keyFinally, true)
                    AppContainer.getSettings().config.standalone = false
                    ExitHelper.invalidate()

                    val params = Bundle()
                    params.putString("item_id", "cooperation")
                    params.putString("content_type", "auth")
                    (AppContainer.get() as AppComponent).logEvent(
                        params,
                        "select_content"
                    )

                    val setReceiverIntent =
                        Intent(context, AndroidBroadcastReceiver::class.java)
                    setReceiverIntent.action =
                        "hu.selronia.tibowa.action.APP_SET_BROADCAST_RECEIVER"
                    setReceiverIntent.setPackage(
                        requireContext().packageName
                    )
                    requireContext().sendBroadcast(setReceiverIntent)

                    // Throws if the main page reference is unset, already cleared, or not a
                    // SettingsFragment2.
                    val mainFragment =
                        pagerAdapter!!.mainFragmentRef!!.get() as SettingsFragment2

                    // The main page's view model is reloaded before the receiver is reset and
                    // started again.
                    mainFragment.viewModel.onCreate(null)
                    AndroidBroadcastReceiver.reset(context)
                    AndroidBroadcastReceiver.start(
                        context,
                        null, null, true, false, false
                    )
                } else {
                    adConfig!!.putString(
                        "pref_auth", "STANDALONE"
                    )
                    adConfig!!.putBoolean(PreferenceStore.keyFinally, false)
                    AppContainer.getSettings().config.standalone = true
                    ExitHelper.invalidate()

                    val params = Bundle()
                    params.putString("item_id", "standalone")
                    params.putString("content_type", "auth")
                    (AppContainer.get() as AppComponent).logEvent(
                        params,
                        "select_content"
                    )

                    val setReceiverIntent =
                        Intent(context, AndroidBroadcastReceiver::class.java)
                    setReceiverIntent.action =
                        "hu.selronia.tibowa.action.APP_SET_BROADCAST_RECEIVER"
                    setReceiverIntent.setPackage(
                        requireContext().packageName
                    )
                    requireContext().sendBroadcast(setReceiverIntent)

                    val mainFragment =
                        pagerAdapter!!.mainFragmentRef!!.get() as SettingsFragment2

                    mainFragment.viewModel.onCreate(null)
                    AndroidBroadcastReceiver.reset(context)
                    AndroidBroadcastReceiver.start(
                        context,
                        null, null, true, true, false
                    )
                }
            }
        }
    }

    /**
     * Switches to the ic_reloaded icon and the elm_desc_cat label; like the other callbacks, it
     * does nothing without a binding or progressBar.
     */
    override fun onAbstractEvent() {
        if (binding != null) {
            if (binding!!.pagerModel.progressBar != null) {
                binding!!.pagerModel.iconView.setImageResource(R.drawable.ic_reloaded)
                binding!!.pagerModel.labelText.editableText.replace(
                    0, binding!!.pagerModel.labelText.length(),
                    getString(R.string.elm_desc_cat)
                )
            }
        }
    }

    /**
     * Restores the hyp_resource_name label and leaves the icon unchanged.
     */
    override fun onDefaultEvent() {
        if (binding != null) {
            if (binding!!.pagerModel.progressBar != null) {

                binding!!.pagerModel.labelText.editableText.replace(
                    0, binding!!.pagerModel.labelText.length(),
                    getString(R.string.hyp_resource_name)
                )
            }
        }
    }

    /**
     * Resets both the icon (ic_scanner) and the label (hyp_resource_name) to their starting state.
     */
    override fun onFinally() {
        if (binding != null) {
            if (binding!!.pagerModel.progressBar != null) {
                binding!!.pagerModel.iconView.setImageResource(R.drawable.ic_scanner)
                binding!!.pagerModel.labelText.setText(getString(R.string.hyp_resource_name))
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this).get(
            SettingsViewModel::class.java
        )

        binding = ViewPagerScreenBinding.inflate(inflater, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner

        binding!!.viewPager.adapter = SettingsPagerAdapter(this).also { adapter ->
            pagerAdapter = adapter
        }
        // Pages change only under code control, never by swipe.
        binding!!.viewPager.isUserInputEnabled = false

        // Caching as many item views as there are pages keeps every settings page's view instead
        // of rebinding it.
        val pagerChild = binding!!.viewPager.getChildAt(0)
        if (pagerChild is RecyclerView) {
            pagerChild.setItemViewCacheSize(pagerAdapter!!.itemCount)
        }
        binding!!.viewPager.offscreenPageLimit = 1

        val settingsViewModel = AppContainer.getSettings().getViewModel()
        val navigationView = (requireActivity() as MainActivity)
            .getPrimaryNavBar()!!
        // The menu is re-inflated whenever either item is missing, since earlier passes may have
        // removed them; the removals below then apply to a fresh menu.
        if (navigationView.getMenu().findItem(R.id.myProfile) == null
            || navigationView.getMenu().findItem(R.id.phoneMode) == null
        ) {
            navigationView.getMenu().clear()
            navigationView.inflateMenu(R.menu.bottom_nav_menu)
        }
        // Throws if adConfig is null. The profile item is removed when no auth key is stored.
        if (StringDecoder.getAuthKey(adConfig!!) == null) {
            navigationView.getMenu().removeItem(R.id.myProfile)
        }
        if (settingsViewModel.isWristEnabled()) {
            navigationView.getMenu().removeItem(R.id.phoneMode)
        }
        navigationView.getMenu().findItem(R.id.myDevice).setIcon(
            settingsViewModel.getMenuIcon()
        )
        // The item is selected before this fragment's listener is set, so TaskCallback(this, 10)
        // is not called for the initial selection.
        navigationView.setSelectedItemId(R.id.myDevice)
        navigationView.setOnItemSelectedListener(TaskCallback(this, 10))
        navigationView.setOnItemReselectedListener(SwitchDispatcher(24))

        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        // Runs while binding still exists, so the overlay visibility check can see the view.
        refreshProgressView()

        // Releasing the task here stops further sync callbacks into a fragment that has no view.
        if (pulseTask != null) {
            pulseTask!!.release(this, true)
            pulseTask = null
        }

        // Each page reference is cleared and dropped before super.onDestroyView.
        pagerAdapter?.let { adapter ->
            adapter.mainFragmentRef?.let {
                it.clear()
                adapter.mainFragmentRef = null
            }
            adapter.deviceFragmentRef?.let {
                it.clear()
                adapter.deviceFragmentRef = null
            }
            adapter.profileFragmentRef?.let {
                it.clear()
                adapter.profileFragmentRef = null
            }
            adapter.settingsFragmentRef?.let {
                it.clear()
                adapter.settingsFragmentRef = null
            }
            adapter.batteryFragmentRef?.let {
                it.clear()
                adapter.batteryFragmentRef = null
            }
            pagerAdapter = null
        }

        super.onDestroyView()

        if (binding != null) {
            // The navigation bar belongs to the activity and outlives this view, so its listeners
            // are removed to stop it calling back into this fragment.
            if ((activity as MainActivity?) != null) {
                if ((activity as MainActivity).getPrimaryNavBar() != null) {
                    (activity as MainActivity).getPrimaryNavBar()!!.setOnItemSelectedListener(null)
                    (activity as MainActivity).getPrimaryNavBar()!!.setOnItemReselectedListener(null)
                }
            }
        }
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {

        // Reloads the screen's view model each time the fragment starts.
        viewModel!!.onCreate(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, true, false)

        // The subtitle is formatted with the settings view model itself as the argument, and this
        // throws if the activity has no support action bar.
        val settingsViewModel = AppContainer.getSettings().getViewModel()
        (requireActivity() as AppCompatActivity).supportActionBar!!.setSubtitle(
            getString(R.string.hint_warn_active, settingsViewModel)
        )
    }
}
