/*
 * Lists the do-not-disturb entries in a vertical RecyclerView that supports swiping, with a FAB
 * and a help menu item. On every start, the view model is loaded from the fragment arguments, and
 * DndObserver is attached to its dndList once. The adapter, the touch helper and the FAB listener
 * are created with the view and released in onDestroyView before the binding is nulled.
 */
package hu.selronia.tibowa.ui.dnd

import app.alarm.ClickActionListener
import app.alarm.FragmentScrollListener
import app.alarm.ItemDiffCallback
import app.alarm.RecordAdapter
import app.alarm.SwipeDeleteCallback
import app.ads.AdFragment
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
import app.binding.ListScreenBinding4
import core.AppContainer
import app.dnd.DndListViewModel
import app.dnd.DndObserver
import hu.selronia.tibowa.R
import app.watch.WatchNavigationArgs
import java.lang.ref.WeakReference
import java.util.Calendar

class DndFragment : AdFragment(), MenuProvider {

    @JvmField
    var binding: ListScreenBinding4? = null
    lateinit var viewModel: DndListViewModel
    /**
     * Attached to the list in onViewCreated, then detached and cleared in onDestroyView.
     */
    @JvmField
    var touchHelper: ItemTouchHelper? = null
    /**
     * Holds a weak reference to this fragment and a calendar. Both are cleared in onDestroyView so
     * the adapter keeps nothing from a destroyed view.
     */
    @JvmField
    var adapter: RecordAdapter? = null
    // The paging stream the list built last (DndObserver stops observing it when it builds the next
    // one).
    @JvmField
    var pages: LiveData<Any>? = null

    override val isBannerAdEnabled: Boolean
        get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this)[DndListViewModel::class.java]
        // Bind data
        binding = ListScreenBinding4.inflate(inflater, container, false)
        binding!!.lifecycleOwner = viewLifecycleOwner
        // The database is opened every time the view is created, before onStart loads and
        // observes the list.
        AppContainer.getComponent().getDatabase()
        binding!!.fab.setOnClickListener(ClickActionListener(this, 5))
        return binding!!.root
    }

    override fun onDestroyView() {
        // Destroy listener for FAB
        if (binding != null) {
            binding!!.fab.setOnClickListener(null)
        }
        // Remove RecyclerView Swipe Touch Helper
        if (touchHelper != null) {
            touchHelper!!.attachToRecyclerView(null)
            touchHelper = null
        }
        // Release the list adapter
        if (adapter != null) {
            // The adapter is detached from the list before its fragment reference and calendar are
            // dropped. binding!! relies on an adapter existing only while the binding does.
            binding!!.list.setAdapter(null)
            adapter!!.fragmentRef!!.clear()
            adapter!!.fragmentRef = null
            adapter!!.calendar = null
            adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on every start, so the list is reloaded from the arguments each time. The observer is
     * added only when the current dndList has none, so repeated starts don't stack observers.
     */
    override fun onStart(owner: LifecycleOwner) {
        // (Re-)Load items
        viewModel.onCreate(arguments)
        // Observe the list once
        if (!viewModel.dndList!!.hasObservers()) {
            viewModel.dndList!!.observe(
                viewLifecycleOwner,
                DndObserver(this, 0)
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialise Main Views
        setupViews(view, savedInstanceState, true, true)
        // Register the menu provider
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)
        // Set up RecyclerView
        val linearLayoutManager = LinearLayoutManager(activity,
            RecyclerView.VERTICAL, false
        )
        val result = binding!!
        result.list.setLayoutManager(linearLayoutManager)
        result.list.setPreserveFocusAfterLayout(true)
        // Keeps up to 10 off-screen item views cached. setHasFixedSize tells RecyclerView that
        // item changes don't change the list's own size.
        result.list.setItemViewCacheSize(10)
        result.list.setHasFixedSize(true)
        result.list.addOnScrollListener(FragmentScrollListener(this, 4))
        // Init list of items
        adapter = RecordAdapter(
            ItemDiffCallback(12),
            1
        )
        // The weak reference lets the adapter reach the fragment without keeping it alive. The
        // time format follows the device's 12/24-hour setting.
        adapter!!.fragmentRef = WeakReference(this)
        adapter!!.calendar = Calendar.getInstance()
        adapter!!.dateFormat = DateFormat.getTimeFormat(context)
        // PREVENT_WHEN_EMPTY holds back restoring the scroll state until the adapter has items.
        adapter!!.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        result.list.setAdapter(adapter)
        // Enable swiping functionality
        touchHelper = ItemTouchHelper(SwipeDeleteCallback(this, 1))
        touchHelper!!.attachToRecyclerView(result.list)
    }

    override fun onPrepareMenu(menu: Menu) {
        // NOP
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_screen_list, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the help item is handled: it navigates with WatchNavigationArgs carrying the DnD
        // help text resource. Every other item returns false.
        if (menuItem.itemId == R.id.option_list_help) {
            val navHost = NavHostFragment.findNavController(this)
            val direction = WatchNavigationArgs(R.string.help_text_dnd)
            navHost.navigate(direction)
            return true
        }
        return false
    }

    override fun onMenuClosed(menu: Menu) {
        // NOP
    }

    /**
     * Native ads are off and interstitials are on for this screen.
     */
    override val isNativeAdEnabled: Boolean
        get() = false

    override val isInterstitialEnabled: Boolean
        get() = true
}
