/*
 * Shows the reminder list: onCreateView creates the ReminderListViewModel and binding,
 * onViewCreated sets up the RecyclerView, a RecordAdapter and an ItemTouchHelper built from
 * SwipeDeleteCallback, and onStart attaches a ReminderListObserver to reminderList. The adapter
 * reaches the fragment only through a WeakReference. onDestroyView drops the FAB listener, the
 * touch helper and the adapter before it drops the binding. A ReceiverHolder held in receiver is
 * unregistered on pause or on view destruction, whichever comes first.
 */
package hu.selronia.tibowa.ui.reminder

import android.os.Bundle
import android.text.format.DateFormat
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
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdFragment
import app.alarm.ClickActionListener
import app.alarm.FragmentScrollListener
import app.alarm.ItemDiffCallback
import app.alarm.RecordAdapter
import app.alarm.SwipeDeleteCallback
import app.binding.ListScreenBinding3
import hu.selronia.tibowa.R
import app.watch.WatchNavigationArgs
import app.reminder.ReminderListObserver
import app.reminder.ReminderListViewModel
import app.watch.ReceiverHolder
import java.lang.ref.WeakReference
import java.util.Calendar

class ReminderFragment : AdFragment(), MenuProvider {
    @JvmField
    var viewModel: ReminderListViewModel? = null
    @JvmField
    var binding: ListScreenBinding3? = null
    @JvmField
    var adapter: RecordAdapter? = null
    // The paging stream the list built last (ReminderListObserver stops observing it when it builds
    // the next one).
    @JvmField
    var pages: LiveData<Any>? = null

    @JvmField
    var receiver: ReceiverHolder? = null
    @JvmField
    var touchHelper: ItemTouchHelper? = null

    override val isBannerAdEnabled: Boolean get() = false
    override val isInterstitialEnabled: Boolean get() = true
    override val isNativeAdEnabled: Boolean get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[ReminderListViewModel::class.java]
        binding = ListScreenBinding3.inflate(inflater, container, false)
        // Bound LiveData follows the view's lifecycle, so updates stop once the view is destroyed,
        // even if the fragment lives on.
        binding?.setLifecycleOwner(viewLifecycleOwner)
        binding?.fab?.setOnClickListener(ClickActionListener(this, 18))
        return binding!!.root
    }

    override fun onDestroyView() {

        // Same teardown as onPause. onPause sets receiver to null, so this block runs only if
        // receiver is still set, that is, if onPause has not already unregistered it.
        receiver?.let {
            context!!.unregisterReceiver(it)
            val listenerRef = it.fragmentRef
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.clear()
                it.fragmentRef = null
            }
            receiver = null
        }
        binding?.fab?.setOnClickListener(null)
        touchHelper?.attachToRecyclerView(null)
        touchHelper = null

        // The adapter is detached from the list before its fragment reference and calendar are
        // dropped, so nothing left on the adapter points back to this fragment.
        if (adapter != null) {
            binding?.recyclerList?.adapter = null
            adapter?.fragmentRef?.clear()
            adapter?.fragmentRef = null
            adapter?.calendar = null
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * A lifecycle-observer callback that takes an owner. The view model gets the arguments on
     * every start, but the hasObservers check stops a second ReminderListObserver from being added
     * while the first is still registered on the view lifecycle.
     */
    override fun onStart(owner: LifecycleOwner) {
        viewModel!!.onCreate(arguments)
        val viewModel = viewModel
        if (viewModel != null) {
            val reminderLiveData = viewModel.reminderList
            if (!reminderLiveData.hasObservers()) {
                reminderLiveData.observe(
                    viewLifecycleOwner,
                    ReminderListObserver(this, 0)
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews(view, savedInstanceState, true, true)
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)

        val llm = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        val binding = binding!!
        binding.recyclerList.layoutManager = llm
        binding.recyclerList.setPreserveFocusAfterLayout(true)
        binding.recyclerList.setItemViewCacheSize(10)
        // setHasFixedSize tells RecyclerView that adapter changes never resize the list itself, so
        // it can skip a full layout pass on item updates.
        binding.recyclerList.setHasFixedSize(true)
        binding.recyclerList.addOnScrollListener(FragmentScrollListener(this, 7))
        val adapter = RecordAdapter(ItemDiffCallback(18), 2)
        // Cleared again in onDestroyView; the weak reference keeps the adapter from holding the
        // fragment alive.
        adapter.fragmentRef = WeakReference(this)
        adapter.calendar = Calendar.getInstance()
        adapter.dateFormat = DateFormat.getTimeFormat(context)
        this.adapter = adapter
        // The saved scroll position is applied only once the adapter has items, so it is not lost
        // while the list is still empty before data arrives.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        binding.recyclerList.adapter = adapter
        touchHelper = ItemTouchHelper(SwipeDeleteCallback(this, 3)).also {
            it.attachToRecyclerView(binding.recyclerList)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        receiver?.let {
            context!!.unregisterReceiver(it)
            val listenerRef = it.fragmentRef
            // The reference is cleared only while its fragment is still reachable; one whose
            // fragment is already collected is left on the holder.
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.clear()
                it.fragmentRef = null
            }
            receiver = null
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.settings_menu, menu)
    }

    override fun onPrepareMenu(menu: Menu) {}

    /**
     * Returning true marks the item as handled; false lets other menu handlers see it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_settings) {
            NavHostFragment.findNavController(this)
                .navigate(WatchNavigationArgs(R.string.action_reminder_to_settings))
            return true
        }
        return false
    }

    override fun onMenuClosed(menu: Menu) {}
}
