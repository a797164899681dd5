/*
 * Edits one notification group on three pages (alert settings, filters, item list) held in a pager
 * that only the activity's secondary navigation bar can switch. The group and its item list live
 * in NotificationLoader, which the pager pages and this fragment share. Back press, toolbar
 * navigation and the home item all go through save(): an unchanged new group is simply left, a
 * changed new group asks for confirmation, and an existing group is written on a background
 * executor. The use button checks that the group has a name before writing. onDestroyView undoes
 * what onCreateView and onViewCreated attach, including the listeners on the activity's navigation
 * bar.
 */
package hu.selronia.tibowa.ui.notifications

import app.ads.AdFragment
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.PRN_2
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchToolbarBinding
import com.bumptech.glide.prN_2
import com.google.android.material.navigation.NavigationBarView.OnItemReselectedListener
import com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
import core.AppContainer
import app.dialog2.ConfirmDialogFragment
import app.filter.ui.AlertSettingsFragment
import app.filter.ui.FilterFragment
import app.filter.ui.ItemListFragment
import app.filter.ui.NotificationEditArgs
import app.filter.ui.NotificationLoader
import filter.SettingsFormBinding
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.FetchMode
import hu.selronia.tibowa.db.NotificationDatabase
import hu.selronia.tibowa.db.NotificationGroupEntity
import hu.selronia.tibowa.db.SortOrder
import hu.selronia.tibowa.ui.main.MainActivity
import app.support.SessionRecord
import app.watch.AlertType
import app.watch.AppComponent
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService

class NotificationEditFragment : AdFragment(), MenuProvider {

    @JvmField
    var adapter: SettingsFormBinding? = null
    override val isInterstitialEnabled = false

    override val isBannerAdEnabled = false

    override val isNativeAdEnabled = false

    lateinit var viewModel: NotificationLoader
    @JvmField
    var binding: SearchToolbarBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this)[NotificationLoader::class.java]

        binding = SearchToolbarBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@NotificationEditFragment.viewModel
        }

        adapter = SettingsFormBinding(this).also {
            // Child fragments already held by the child fragment manager, such as those restored
            // from saved state, are handed to the adapter as weak references so it reuses them
            // instead of losing track of them.
            for (fragment in childFragmentManager.fragments) {
                when (fragment) {
                    is AlertSettingsFragment -> it.alertSettingsRef = WeakReference(fragment)
                    is FilterFragment -> it.filterRef = WeakReference(fragment)
                    is ItemListFragment -> it.itemListRef = WeakReference(fragment)
                }
            }
        }
        binding!!.pager.adapter = adapter
        // Swiping is off, so the navigation bar listener below is the only way to change pages.
        binding!!.pager.isUserInputEnabled = false

        // set view pager cache size to the page count
        val childAt = binding!!.pager.getChildAt(0)
        // The pager's first child is its internal RecyclerView; a cache as large as the page count
        // keeps every page's view alive instead of rebinding it when it scrolls away.
        if (childAt is RecyclerView) {
            childAt.setItemViewCacheSize(adapter!!.itemCount)
        }

        binding!!.pager.offscreenPageLimit = 1

        // the secondary navigation bar switches the pages
        val navBar = (requireActivity() as MainActivity).getSecondaryNavBar()!!
        navBar.selectedItemId = R.id.menuAlertSettings
        // Item ids map to fixed page indexes 0, 1 and 2, so the adapter's page order must match
        // this mapping; unknown ids are still reported as handled.
        navBar.setOnItemSelectedListener(OnItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.menuAlertSettings -> binding?.pager?.setCurrentItem(0, true)
                R.id.menuFilters -> binding?.pager?.setCurrentItem(1, true)
                R.id.menuItemList -> binding?.pager?.setCurrentItem(2, true)
            }
            true
        })
        // reselecting the current page does nothing
        navBar.setOnItemReselectedListener(OnItemReselectedListener { })

        SessionRecord.setThemeBackground(binding!!.root)
        return binding!!.root
    }

    /**
     * The return value is true only when a new, unchanged group can be left at once; every other
     * path returns false, including the one that schedules a database write.
     */
    fun save(): Boolean {
        val notification = viewModel.groupLiveData.value
        val itemList = viewModel.correctionsLiveData.value
        if (notification != null) {
            // An id below 1 means the group has never been stored, for example id 0 for a group
            // created from the defaults.
            if (notification.id < 1) {
                // a new notification group without changes is simply left
                if (notification.equalsDeep(createDefaultNotification())
                    && (itemList == null || itemList.isEmpty())
                ) {
                    pauseBannerAd()
                    return true
                }
                // The confirmation dialog is shown only when shouldShow allows it, and save still
                // returns false either way so the screen is not left.
                if (ConfirmDialogFragment.shouldShow(parentFragmentManager)) {
                    ConfirmDialogFragment
                        .newInstance(this).showDialog(parentFragmentManager)
                }
                return false
            }
            val database = (AppContainer.getAppComponent() as AppComponent).notificationDatabase
            (NotificationDatabase.notificationExecutors!!.if__2 as ExecutorService).execute {
                database.insertOrUpdateNotificationGroupWithItems(notification, itemList)
                view?.post { pauseBannerAd() }
            }
        }
        return false
    }

    /**
     * A new filter starts with its name field focused and the keyboard shown, so it is named first.
     */
    fun promptForFilter() {
        binding!!.searchField.requestFocus()
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(binding!!.searchField, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            // Only a cancelled result for request code 103 triggers pauseBannerAd; all other
            // results are passed to the superclass and otherwise ignored.
            if (requestCode == 103) {
                pauseBannerAd()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The weak references are cleared and dropped with the adapter so no page fragment is
        // reachable through this fragment once its view is gone.
        adapter?.apply {
            alertSettingsRef?.run {
                clear()
                alertSettingsRef = null
            }
            filterRef?.run {
                clear()
                filterRef = null
            }
            itemListRef?.run {
                clear()
                itemListRef = null
            }
        }
        adapter = null

        // The navigation bar belongs to the activity and outlives this view, so its listeners,
        // which capture binding and this fragment, must be removed here.
        binding?.let {
            it.toolbar.setNavigationOnClickListener(null)
            (activity as MainActivity?)?.getSecondaryNavBar()?.run {
                setOnItemSelectedListener(null)
                setOnItemReselectedListener(null)
            }
        }
        binding = null
    }

    override fun onStart(owner: LifecycleOwner) {
        // The postponed enter transition starts after the platform's short animation duration,
        // giving the pages time to lay out.
        requireView().postDelayed(
            Runnable {
                startPostponedEnterTransition()
            },
            resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).supportActionBar!!.hide()

        // The callback is tied to viewLifecycleOwner, so it is removed with the view; while
        // registered, back press only runs save() instead of the default pop.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                save()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, onBackPressedCallback
        )

        binding!!.toolbar.setNavigationOnClickListener {
            save()
        }
        requireActivity().addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.STARTED)
        prN_2.j(lifecycle, binding!!.searchField)
        // A negative group id in the arguments marks a new group, which opens with the name field
        // focused.
        if (NotificationEditArgs.fromBundle(requireArguments()).notificationGroupEntityId < 0L) {
            promptForFilter()
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_edit, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // Menu items are handled only when prN_2.else_() returns true; otherwise every item falls
        // through and false is returned.
        if (prN_2.else_()) {
            when (item.itemId) {
                android.R.id.home -> {
                    save()
                    return true
                }
                R.id.menuOverflow -> {
                    PRN_2.package_(view).navigate(R.id.notificationEditOverflowFragment, null, null, null)
                    return true
                }
                R.id.useBtn -> {
                    val imm = requireActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as InputMethodManager
                    imm.hideSoftInputFromWindow(requireView().windowToken, 0)

                    val inputLayout = binding!!.inputLayout
                    // groupLiveData must hold a group here, since value!! throws on null; an empty
                    // name shows an error on the input layout and nothing is written.
                    if (viewModel.groupLiveData.value!!.name.isEmpty()) {
                        inputLayout.isErrorEnabled = true
                        inputLayout.error = getString(R.string.enter_item_name)
                        inputLayout.requestFocus()
                    } else {
                        inputLayout.isErrorEnabled = false
                        inputLayout.error = null
                        val database = (AppContainer.getAppComponent() as AppComponent).notificationDatabase
                        (NotificationDatabase.notificationExecutors!!.if__2 as ExecutorService)
                            .execute {
                                // save to the database
                                database.insertOrUpdateNotificationGroupWithItems(
                                    viewModel.groupLiveData.value!!, viewModel.correctionsLiveData.value
                                )
                                view?.post { pauseBannerAd() }
                            }
                    }
                    return true
                }
            }
        }
        return false
    }

    override fun onMenuClosed(menu: Menu) {
    }

    companion object {
        // notification group with the default settings, used to detect unsaved changes
        @JvmStatic
        fun createDefaultNotification(): NotificationGroupEntity = NotificationGroupEntity(
            "", true, AlertType.ALERT_MESSAGE.toString(), false, false, true, true,
            false, 0, 0, 0, true, true, false, false, false, 0, false, FetchMode.AUTO, SortOrder.NORMAL, true, true, false,
            true, true, false, "", "", false, true, true, false, 0
        )
    }

}
