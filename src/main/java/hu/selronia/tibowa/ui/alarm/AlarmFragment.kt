/*
 * Shows the alarm list in a RecyclerView with swipe-to-delete, offers an erase-all menu action and
 * a link to watch settings, and exchanges alarm requests with MiBandIntentService. Each request
 * carries a PendingIntent, and the service fires it to broadcast a *_ALARM_RESULT action back to
 * alarmResultReceiver. That receiver is registered lazily on first use, and whichever of onPause
 * or onDestroyView runs first unregisters it. On start, queryAlarmState either enqueues a
 * GET_ALARM request and posts a delayed runnable, or loads the view model and observes its list.
 * Confirming the erase dialog (request code 103) enqueues a SET_ALARM clear-all request through
 * onActivityResult.
 */
package hu.selronia.tibowa.ui.alarm

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.cOM1_2
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.alarm.AlarmListObserver
import app.alarm.ClickActionListener
import app.alarm.FragmentScrollListener
import app.alarm.ItemDiffCallback
import app.alarm.ListViewModel
import app.alarm.RecordAdapter
import app.alarm.SwipeDeleteCallback
import app.binding.ListScreenBinding5
import app.compat.PermissionChecker
import app.dialog2.ResultDialogFragment
import app.runner.RunnableDispatcher
import app.di.ServiceLocator
import app.watch.ReceiverHolder
import app.watch.WatchNavigationArgs
import com.bumptech.glide.PRn
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.UIBroadcastReceiver
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Hosts its menu as a MenuProvider. onPause and onStart take a LifecycleOwner, so they follow
 * lifecycle-observer callbacks rather than the Fragment overrides.
 */
class AlarmFragment : AdFragment(), MenuProvider {
    /**
     * Scoped to this fragment by ViewModelProvider(this), so the same instance and its itemList
     * survive view recreation.
     */
    lateinit var viewModel: ListViewModel
    @JvmField
    var binding: ListScreenBinding5? = null
    @JvmField
    var adapter: RecordAdapter? = null
    // The paging stream the list built last (AlarmListObserver stops observing it when it builds
    // the next one).
    @JvmField
    var pages: LiveData<Any>? = null
    /**
     * Captured once per view: true when the view model had not yet built itemList. queryAlarmState
     * uses it so the bluetooth message shows only in that state.
     */
    var isEmpty = false
    @JvmField
    var alarmResultReceiver: ReceiverHolder? = null
    @JvmField
    var itemTouchHelper: ItemTouchHelper? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel =
            ViewModelProvider(this)[ListViewModel::class.java]
        // Must run after viewModel is assigned on the line above.
        isEmpty = viewModel.itemList == null
        binding = ListScreenBinding5.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.fab.setOnClickListener(ClickActionListener(this, 0))
        }
        // binding was just assigned, so the !! cannot fail here.
        return binding!!.root
    }

    override val isNativeAdEnabled: Boolean
        get() = false

    override val isBannerAdEnabled: Boolean
        get() = false

    /**
     * Of the three ad kinds, only interstitials are enabled on this screen.
     */
    override val isInterstitialEnabled: Boolean
        get() = true

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.list_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {}

    override fun onMenuClosed(menu: Menu) {}
    private fun setupMenu(view: View) {
        // Tied to the view lifecycle, so the menu is removed automatically when the view is
        // destroyed and re-added when it is recreated.
        requireActivity()
            .addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.erase_button) {
            // The tag lookup stops a quick double tap from stacking two confirmation dialogs.
            if (parentFragmentManager.findFragmentByTag(ResultDialogFragment::class.java.simpleName) == null) {
                val message = getString(R.string.dialog_erase_json, ServiceLocator.getInstance()!!.getSettingsViewModel())
                val dialog = ResultDialogFragment()
                val bundle = Bundle()
                // Request code 103 must match both setTargetFragment below and the branch in
                // onActivityResult that performs the erase.
                bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", 103)
                bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_TEXT", message)
                bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_UNIQUE_ID", null)
                dialog.arguments = bundle
                // Makes the dialog deliver its result to this fragment's onActivityResult.
                dialog.setTargetFragment(this, 103)
                dialog.show(parentFragmentManager, ResultDialogFragment::class.java.simpleName)
            }
            return true
        } else if (item.itemId == R.id.watch_setting_button) {
            NavHostFragment.findNavController(this)
                .navigate(WatchNavigationArgs(R.string.miband_settings_fragment_title))
            return true
        }
        // Returning false lets other menu providers handle the item.
        return false
    }
    private fun setupRecyclerView(view: View, savedInstanceState: Bundle?) {
        val layoutManager: LinearLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Runs after onCreateView, so binding is set.
        binding!!.recyclerView.setLayoutManager(layoutManager)
        binding!!.recyclerView.setPreserveFocusAfterLayout(true)
        binding!!.recyclerView.setItemViewCacheSize(10)
        binding!!.recyclerView.setHasFixedSize(true)

        binding!!.recyclerView.addOnScrollListener(
            FragmentScrollListener(
                this,
                0
            )
        )
        adapter = RecordAdapter(ItemDiffCallback(0), 0).also {
            it.fragmentRef = WeakReference(this)
            it.calendar = Calendar.getInstance()
            // getTimeFormat follows the device locale and its 12/24-hour preference.
            it.dateFormat = DateFormat.getTimeFormat(context)
        }
        // The adapter starts empty, and this defers restoring the scroll position until the first
        // non-empty list arrives.
        adapter!!.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding!!.recyclerView.setAdapter(adapter)
        itemTouchHelper = ItemTouchHelper(SwipeDeleteCallback(this, 0))
        itemTouchHelper!!.attachToRecyclerView(binding!!.recyclerView)
    }
    /**
     * Returns true only when a GET_ALARM request was enqueued. A null ServiceLocator, unsupported
     * alarms or a disabled UIBroadcastReceiver give false, and only the last case can show the
     * bluetooth-disabled message, and only while isEmpty.
     */
    fun queryAlarmState(): Boolean {
        if (ServiceLocator.getInstance() != null && ServiceLocator.getInstance()!!.getSettingsViewModel().isAlarmSupported()) {
            if (UIBroadcastReceiver.isEnabled()) {
                // Registers on the first call only; later calls reuse the same registered
                // receiver.
                if (alarmResultReceiver == null) {
                    alarmResultReceiver = ReceiverHolder(this)
                    val filter = IntentFilter("hu.selronia.tibowa.action.SET_ALARM_RESULT")
                    filter.addAction("hu.selronia.tibowa.action.GET_ALARM_RESULT")
                    // 4: receiver not exported
                    PermissionChecker.registerReceiver(
                        context!!,
                        alarmResultReceiver,
                        filter,
                        4
                    )
                }
                val context = context!!
                val intent =
                    cOM1_2.const_(context, MiBandIntentService::class.java, "hu.selronia.tibowa.action.GET_ALARM")
                // setPackage pins the service intent to this app's own package.
                intent.setPackage(context.getPackageName())
                // The service answers by firing this broadcast. Its action is in the filter above,
                // so the answer reaches alarmResultReceiver.
                val responseIntent = Intent("hu.selronia.tibowa.action.GET_ALARM_RESULT")
                responseIntent.setPackage(context.getPackageName())
                // From API 31 a PendingIntent must declare its mutability, and FLAG_MUTABLE lets
                // the sender fill in extras. With request code 0 and FLAG_UPDATE_CURRENT, repeated
                // GET requests reuse one PendingIntent. SET requests get a separate one because
                // their action differs.
                intent.putExtra(
                    "hu.selronia.tibowa.extra.PENDING_INTENT",
                    if (Build.VERSION.SDK_INT >= 31) PendingIntent.getBroadcast(
                        context,
                        0,
                        responseIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    ) else PendingIntent.getBroadcast(
                        context,
                        0,
                        responseIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )
                MiBandIntentService.enqueue(context, intent)
                return true
            }
            if (isEmpty) {
                PRn.E(
                    view, getString(R.string.miPackage_bluetooth_disabled),
                    0
                ).show()
            }
        }
        return false
    }

    /**
     * Cancelled results are ignored. Only request 103 (the erase confirmation) acts, and only when
     * PRn.F(this) returns true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        if (requestCode == 103) {
            if (!PRn.F(this)) return
            // Same lazy registration as queryAlarmState, since the erase result may arrive before
            // any query has registered the receiver.
            if (alarmResultReceiver == null) {
                alarmResultReceiver = ReceiverHolder(this)
                val filter = IntentFilter("hu.selronia.tibowa.action.SET_ALARM_RESULT")
                filter.addAction("hu.selronia.tibowa.action.GET_ALARM_RESULT")
                // 4: receiver not exported
                PermissionChecker.registerReceiver(
                    context!!,
                    alarmResultReceiver,
                    filter,
                    4
                )
            }
            val context = context!!
            val intent =
                cOM1_2.const_(context, MiBandIntentService::class.java, "hu.selronia.tibowa.action.SET_ALARM")
            intent.setPackage(context.getPackageName())
            // This extra value asks the service to clear all alarms.
            intent.putExtra("hu.selronia.tibowa.extra.SET_ALARM_ACTION", "ALL_CLEAR_REMOVE_SET")
            val responseIntent = Intent("hu.selronia.tibowa.action.SET_ALARM_RESULT")
            responseIntent.setPackage(context.getPackageName())
            intent.putExtra(
                "hu.selronia.tibowa.extra.PENDING_INTENT",
                if (Build.VERSION.SDK_INT >= 31) PendingIntent.getBroadcast(
                    context,
                    0,
                    responseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                ) else PendingIntent.getBroadcast(
                    context,
                    0,
                    responseIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            MiBandIntentService.enqueue(context, intent)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first; the menu and list setup follow, and both use the view and
        // binding.
        setupViews(view, savedInstanceState, true, true)
        setupMenu(view)
        setupRecyclerView(view, savedInstanceState)
    }

    /**
     * Tears down in dependency order. The touch helper and adapter are detached while binding is
     * still set, the receiver is unregistered, and binding is nulled last, after super.
     */
    override fun onDestroyView() {
        binding?.fab?.setOnClickListener(null)
        if (itemTouchHelper != null) {
            itemTouchHelper!!.attachToRecyclerView(null)
            itemTouchHelper = null
        }
        if (adapter != null) {
            // Detaching the adapter first stops the RecyclerView from binding rows after the
            // fragment reference is cleared.
            binding!!.recyclerView.setAdapter(null)
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.calendar = null
            adapter = null
        }
        if (alarmResultReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered, so the field is
            // nulled right after and onPause skips it.
            context!!.unregisterReceiver(alarmResultReceiver)
            val ownerRef = alarmResultReceiver!!.ownerRef
            if (ownerRef != null && ownerRef.get() != null) {
                alarmResultReceiver!!.ownerRef.clear()
                alarmResultReceiver!!.ownerRef = null
            }
            alarmResultReceiver = null
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * Same receiver teardown as onDestroyView, when the screen pauses. Whichever runs first unregisters, and the other
     * finds null and skips it.
     */
    override fun onPause(owner: LifecycleOwner) {
        if (alarmResultReceiver != null) {
            context!!.unregisterReceiver(alarmResultReceiver)
            val ownerRef = alarmResultReceiver!!.ownerRef
            if (ownerRef != null && ownerRef.get() != null) {
                alarmResultReceiver!!.ownerRef.clear()
                alarmResultReceiver!!.ownerRef = null
            }
            alarmResultReceiver = null
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        // The value is true when a GET_ALARM request was enqueued, not when the list is empty. In
        // that case a runnable is posted after 150 ms and the view model is not loaded here.
        val isEmptyRecord = queryAlarmState()
        if (isEmptyRecord) {
            view!!.postDelayed(RunnableDispatcher(this, 7), 150)
        } else {
            viewModel.onCreate(arguments)
            // The hasObservers check stops a second AlarmListObserver being added each time
            // onStart runs again.
            if (!viewModel.itemList!!.hasObservers()) viewModel.itemList!!.observe(
                viewLifecycleOwner,
                AlarmListObserver(this, 0)
            )
        }
    }
}
