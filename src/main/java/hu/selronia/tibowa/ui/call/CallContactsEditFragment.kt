/*
 * Lists the contact entries from AppsLoadViewModel.apps in a RecyclerView, with search filtering,
 * swipe handling, a settings sheet and a save action. Data flows from the view model's LiveData
 * into CallContactsAdapter. Search builds a filtered copy and submits that in its place. Save
 * renumbers the full list in order and executes a BackgroundTask on the database executor, after
 * registering a receiver for the SET_CONTACTS_RESULT broadcast. onDestroyView detaches listeners,
 * launchers, the item touch helper and the adapter's weak reference back to the fragment. It
 * relies on binding, viewModel and adapter having been set by onCreateView and onViewCreated.
 */
package hu.selronia.tibowa.ui.call

import app.ads.AdFragment
import app.alarm.BackPressedCallback
import app.alarm.FragmentScrollListener
import app.alarm.ItemDiffCallback
import app.alarm.ObserverCallback
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import core.AppContainer
import app.binding.AbstractSearchBinding
import app.chooser.ContactsHolder
import com.bumptech.glide.prN_2
import contracts.ResultContract
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.ContactEntity
import insets.InsetsListener
import app.settings.AppsLoadViewModel
import app.settings.CallContactsAdapter
import app.settings.CallContactsRunnable
import app.settings.ContactEditHolder
import app.settings.ContactSwipeCallback
import settings.FragmentCallback
import app.settings.FragmentClickListener
import app.support.ViewLifecycleObserver
import app.watch.AppComponent
import app.watch.BackgroundTask
import app.watch.ReceiverHolder
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.regex.Pattern

open class CallContactsEditFragment : AdFragment(), MenuProvider, SearchView.OnQueryTextListener {
	@JvmField
	var viewModel: AppsLoadViewModel? = null

	@JvmField
	var binding: AbstractSearchBinding? = null

	/**
	 * Set in onViewCreated and unregistered in onDestroyView.
	 */
	@JvmField
	var pickerLauncher: ActivityResultLauncher<*>? = null

	@JvmField
	var requestLauncher: ActivityResultLauncher<*>? = null

	/** The READ_CONTACTS request: requestLauncher, typed so that launch(permission) compiles. */
	@Suppress("UNCHECKED_CAST")
	val permissionLauncher: ActivityResultLauncher<Any?>
		get() = this.requestLauncher as ActivityResultLauncher<Any?>

	@JvmField
	var adapter: CallContactsAdapter? = null

	/**
	 * Non-null only between a save and the next onStop or onDestroyView, both of which unregister
	 * it and clear it.
	 */
	@JvmField
	var broadcastReceiver: ReceiverHolder? = null

	@JvmField
	var itemTouchHelper: ItemTouchHelper? = null

	@JvmField
	var searchView: SearchView? = null

	/**
	 * Replaced by a new list on each query and set to null in onDestroyView. A null value makes
	 * onQueryTextChange return false.
	 */
	@JvmField
	var filteredContacts: ArrayList<ContactEntity>? = ArrayList()

	final override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
	): View {
		this.viewModel = ViewModelProvider(this).get(AppsLoadViewModel::class.java)
		this.binding = AbstractSearchBinding.inflate(inflater, container, false)
		this.binding!!.lifecycleOwner = this.viewLifecycleOwner

		val lifecycle = this.lifecycle
		val contentLayout = this.binding!!.contentLayout
		ViewCompat.setOnApplyWindowInsetsListener(contentLayout, InsetsListener(9))
		lifecycle.addObserver(ViewLifecycleObserver(lifecycle, contentLayout, 3))

		// Settings result
		val settingsChanged = NavHostFragment.findNavController(this).currentBackStackEntry!!.savedStateHandle
			.getLiveData<Boolean>("call_contacts_edit_setting_values_changed")
		// This key matches the one the settings bottom sheet sets on its previous back-stack
		// entry, so this LiveData receives that sheet's changed flag after it closes.
		settingsChanged.observe(this.viewLifecycleOwner, ObserverCallback(settingsChanged, 3))

		return this.binding!!.root
	}

	final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.setupViews(view, savedInstanceState, true, true)

		this.binding!!.toolbar.setNavigationOnClickListener(FragmentClickListener(this, 0))

		this.searchView =
			this.binding!!.searchBar.menu.findItem(R.id.action_bar_search).actionView as SearchView
		this.searchView?.setOnQueryTextListener(this)
		this.searchView?.setOnSearchClickListener(FragmentClickListener(this, 1))
		this.searchView?.setOnCloseListener(FragmentCallback(this, 0))
		// The inner text view is looked up by the appcompat search_src_text id. A failure is only
		// logged, and the rest of the view setup still runs.
		try {
			(this.searchView!!.findViewById<View>(androidx.appcompat.R.id.search_src_text) as AutoCompleteTextView)
				.setTextAppearance(this.context, R.style.SearchViewTextAppearance)
		} catch (e: Exception) {
			(AppContainer.getComponent() as AppComponent).logException(
				"SearchBar.searchText setTextAppearance()", e
			)
		}
		this.binding!!.searchBar.setOnClickListener(FragmentClickListener(this, 2))

		this.requireActivity().addMenuProvider(
			this, this.viewLifecycleOwner, Lifecycle.State.STARTED
		)
		this.requireActivity().onBackPressedDispatcher.addCallback(
			this.viewLifecycleOwner, BackPressedCallback(this, 2)
		)
		val layoutManager = LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false)
		this.binding!!.list.layoutManager = layoutManager
		this.binding!!.list.setPreserveFocusAfterLayout(true)
		this.binding!!.list.setItemViewCacheSize(20)
		this.binding!!.list.setHasFixedSize(true)
		this.binding!!.list.addOnScrollListener(FragmentScrollListener(this, 2))
		this.itemTouchHelper = ItemTouchHelper(ContactSwipeCallback(this))
		this.itemTouchHelper!!.attachToRecyclerView(this.binding!!.list)
		this.adapter = CallContactsAdapter(ItemDiffCallback(10))
		// The adapter holds the fragment only weakly, so it does not keep the fragment alive.
		// onDestroyView clears the reference.
		this.adapter!!.fragmentRef = WeakReference(this)
		this.binding!!.list.adapter = this.adapter
		// onDestroyView sets this field to null, so a recreated view needs a fresh list before the
		// first query.
		this.filteredContacts = ArrayList()

		// Both launchers are registered here, before the fragment reaches STARTED, which the
		// Activity Result API requires.
		this.pickerLauncher = this.registerForActivityResult(ResultContract(5), FragmentCallback(this, 1))
		this.requestLauncher = this.registerForActivityResult(ResultContract(1), FragmentCallback(this, 2))

		this.binding!!.fab.setOnClickListener(ContactsHolder(this, 1))

		// The observer is attached before the view model is started with the fragment arguments.
		this.viewModel!!.apps.observe(this.viewLifecycleOwner, ObserverCallback(this, 2))
		this.viewModel!!.onCreate(arguments)
	}

	/**
	 * Unregistering here ties the save receiver to the started state, so a result broadcast that
	 * arrives after stop is not received here. Hiding the keyboard uses the view's window token,
	 * so the view must still exist.
	 */
	final override fun onStop(owner: LifecycleOwner) {
		if (this.broadcastReceiver != null) {
			this.context!!.unregisterReceiver(this.broadcastReceiver)
			this.broadcastReceiver!!.fragmentRef?.let {
				// The weak reference is cleared and dropped only while it still points at a
				// fragment; an already-collected reference is left in place.
				if (it.get() != null) {
					it.clear()
					this.broadcastReceiver!!.fragmentRef = null
				}
			}
			this.broadcastReceiver = null
		}
		(this.context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
			this.view!!.windowToken, 0
		)
	}

	final override fun onDestroyView() {
		// Runs first because hideKeyboardAndScroll reads binding.divider, and the binding is
		// nulled at the end of this method.
		this.hideKeyboardAndScroll()
		// broadcastReceiver
		if (this.broadcastReceiver != null) {
			this.context!!.unregisterReceiver(this.broadcastReceiver)
			this.broadcastReceiver!!.fragmentRef?.let {
				if (it.get() != null) {
					it.clear()
					this.broadcastReceiver!!.fragmentRef = null
				}
			}
			this.broadcastReceiver = null
		}
		// Detaching the listeners stops the SearchView from calling back into this fragment after
		// its view is gone.
		this.searchView?.let {
			it.setOnQueryTextListener(null)
			it.setOnSearchClickListener(null)
			it.setOnCloseListener(null)
			this.searchView = null
		}
		this.requestLauncher?.unregister()
		this.pickerLauncher?.unregister()
		this.binding?.fab?.setOnClickListener(null)
		this.itemTouchHelper?.let {
			it.attachToRecyclerView(null)
			this.itemTouchHelper = null
		}
		// The base teardown runs before the adapter is released; the binding stays usable below
		// and is nulled last.
		super.onDestroyView()

		this.filteredContacts?.let {
			it.clear()
			this.filteredContacts = null
		}

		if (this.adapter != null) {
			// Each attached holder's binding is cleared before the adapter is removed. The cast
			// assumes every child holder is a ContactEditHolder.
			this.binding?.list?.let {
				it.clearOnScrollListeners()
				it.let { rv ->
					for (i in 0 until rv.childCount) (rv.getChildViewHolder(rv.getChildAt(i)) as ContactEditHolder).binding =
						null
				}
				it.adapter = null
			}
			this.adapter?.fragmentRef?.let {
				it.get()?.let { _ ->
					it.clear()
					this.adapter!!.fragmentRef = null
				}
			}
			this.adapter = null
		}
		this.binding = null
	}

	/**
	 * Of the three ad kinds, only the banner is enabled on this screen.
	 */
	public final override val isBannerAdEnabled = true

	public final override val isInterstitialEnabled = false

	public final override val isNativeAdEnabled = false

	/**
	 * INVISIBLE hides the fab but keeps its layout space before the base class pauses the banner.
	 */
	public final override fun pauseBannerAd() {
		this.binding!!.fab.visibility = View.INVISIBLE
		super.pauseBannerAd()
	}

	@Deprecated("Deprecated in Java")
	final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A resultCode of 0 is Activity.RESULT_CANCELED. Any other result for request 1 applies an
		// edit, while a cancelled result for request 103 pauses the banner.
		if (resultCode != 0) {
			if (requestCode == 1 && adapter != null) {
				// The position indexes the adapter's current list, which is the filtered list
				// while a search is active.
				val position: Int =
					data!!.getSerializableExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_UNIQUE_ID") as Int
				// \Q...\E quotes the separator literally. For example, "Name|@|123" splits into
				// ["Name", "123"]. A value containing the separator twice yields three parts and
				// is ignored.
				val s = Pattern.compile("\\Q|@|\\E")
					.split(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE")!!)
				if (s.size == 2) {
					// The entity is changed in place, so the row is rebound explicitly;
					// resubmitting the same objects would leave no difference for a diff to find.
					val holder = adapter!!.currentList[position] as ContactEntity
					holder.name = s[0]
					holder.phoneNumber = s[1]
					adapter!!.notifyItemChanged(position)
				}
			}
		} else if (requestCode == 103) {
			this.pauseBannerAd()
		}
	}

	/**
	 * Submits the work to the executor and returns at once, without waiting for it.
	 */
	fun reloadContacts() {
		(AppContainer.getComponent() as AppComponent).database
		(AppDatabase.appExecutors!!.if__2 as ExecutorService)
			.submit(CallContactsRunnable(this, 2))
	}

	final override fun onPrepareMenu(menu: Menu) {
	}

	final override fun onMenuClosed(menu: Menu) {
	}

	final override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
		menuInflater.inflate(R.menu.call_contacts_edit_menu, menu)
	}

	final override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
		// Every menu action is gated on this check; when it fails, no item is handled and false is
		// returned.
		if (prN_2.else_()) {
			when (menuItem.itemId) {
				android.R.id.home -> {
					this.reloadContacts()
					return true
				}

				R.id.action_bar_settings -> {
					val navController = NavHostFragment.findNavController(this)
					// Navigation happens only from this destination. Once the sheet is open the
					// current destination differs, so a repeated tap does not navigate twice.
					if (navController.currentDestination!!.id == 2131362920) {
						navController.navigate(androidx.navigation.ActionOnlyNavDirections(2131361900))
					}
					return true
				}

				R.id.action_bar_save -> {
					(this.activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
						this.view!!.windowToken, 0
					)

					// The receiver is created once and reused by later saves.
					// RECEIVER_NOT_EXPORTED limits it to broadcasts sent from within this app.
					if (this.broadcastReceiver == null) {
						val receiver = ReceiverHolder(5)
						receiver.fragmentRef = WeakReference(this)
						this.broadcastReceiver = receiver
						ContextCompat.registerReceiver(
							this.context!!,
							this.broadcastReceiver,
							IntentFilter("hu.selronia.tibowa.action.SET_CONTACTS_RESULT"),
							ContextCompat.RECEIVER_NOT_EXPORTED
						)
					}

					prN_2.this_(this.activity, true)

					val binding = this.binding
					if (binding != null) {
						// hideKeyboardAndScroll checks this divider's visibility to decide whether
						// to post its delayed runnable.
						binding.divider.visibility = View.VISIBLE
						binding.contentContainer.root.visibility = View.VISIBLE
					}

					// The order comes from the full view-model list, not the filtered one. Each
					// entity's order is its index, so the third entry gets 2.
					val databaseList = this.viewModel!!.apps.value as List<*>

					for (i in databaseList.indices) (databaseList[i] as ContactEntity).setOrder(i)

					// The list is written through BackgroundTask on the executor, off the main
					// thread.
					val database = (AppContainer.getComponent() as AppComponent).database
					(AppDatabase.appExecutors!!.if__2 as ExecutorService)
						.execute(BackgroundTask(this, databaseList, database, 8))
					return true
				}
			}
		}
		return false
	}

	/**
	 * The runnable is posted only when a save has made the divider visible, and it is delayed by
	 * the platform's short animation time.
	 */
	fun hideKeyboardAndScroll() {
		prN_2.goto_(this.activity)
		val binding = this.binding
		if (binding != null && binding.divider.visibility == View.VISIBLE) this.binding!!.appBar.postDelayed(
			CallContactsRunnable(this, 4),
			this.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
		)
	}

	/* search */
	final override fun onQueryTextSubmit(query: String): Boolean {
		// Submitting a query filters the list exactly as typing does.
		return this.onQueryTextChange(query)
	}

	final override fun onQueryTextChange(newText: String): Boolean {
		// Returns false and leaves the list unchanged once the view is torn down or when there are
		// no entries.
		if (this.binding == null || this.adapter == null || this.filteredContacts == null
			|| (this.viewModel!!.apps.value as List<*>).isEmpty()) {
			return false
		}
		// Names are compared lowercased in the default locale, while phone numbers are matched as
		// raw substrings. For example, "12" matches "+3612...". An empty query matches every entry
		// and restores the full list as a copy.
		val filter = newText.lowercase(Locale.getDefault())
		this.filteredContacts = ArrayList((this.viewModel!!.apps.value as List<*>).size)
		for (appItem in this.viewModel!!.apps.value as List<ContactEntity>) if (appItem.name.lowercase(Locale.getDefault())
				.contains(filter) || appItem.phoneNumber.contains(filter)
		) this.filteredContacts!!.add(appItem)
		// A new ArrayList is submitted each time; ListAdapter ignores a resubmitted list when it
		// is the same instance.
		this.adapter!!.submitList(this.filteredContacts)
		// The view jumps to the first match after every filter change.
		this.binding!!.list.scrollToPosition(0)
		return true
	}
}
