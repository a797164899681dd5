/*
 * Shows a bottom-sheet dialog with a navigation menu that is trimmed according to stored
 * preferences and feature flags, then bound to the host NavController. All setup happens in
 * onViewCreated, in this order: find the NavigationView, attach insets and lifecycle handling,
 * remove entries, set the header, bind navigation, make the dialog cancelable, expand the sheet
 * and mark the current destination. The two nullable fields are shared between that setup and the
 * teardown in onDestroy, which clears listeners and references. uncheckMenuItems is a standalone
 * static helper that clears check state through nested submenus.
 */
package hu.selronia.tibowa.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ads.MoreMenuItemClickListener
import com.bumptech.glide.prN_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.navigation.NavigationView
import app.di.ServiceLocator
import app.watch.AppComponent
import app.watch.PreferenceStore
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.PreferenceDatabase
import insets.InsetsListener
import androidx.navigation.ui.NavigationUI
import app.chart.paint.Utils
import app.support.ViewLifecycleObserver
import java.lang.ref.WeakReference

class BottomSheetMenuMoreDialogFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onViewCreated and nulled in onDestroy; highlightCurrentDestination and the setup
     * code dereference it with !!, so they must run between those two calls.
     */
    @JvmField
    var navigationView: NavigationView? = null
    /**
     * Found from the dialog's view hierarchy in onViewCreated; it stays null if no behavior is
     * found, and onDestroy drops it.
     */
    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The two-argument inflate overload attaches the inflated layout to container whenever
        // container is non-null.
        return inflater.inflate(R.layout.fragment_dialog_more_menu, container)
    }

    /**
     * Walks from the current destination up through its parent graphs until one of them has a menu
     * item with the same id, then marks that item. A destination nested in a graph whose id is in
     * the menu therefore highlights the graph's entry.
     */
    fun highlightCurrentDestination(controller: NavController) {
        // Before any navigation there is nothing to mark, and the loop below would otherwise
        // dereference a null destination.
        if (controller.currentDestination == null) {
            return
        }

        var destination: androidx.navigation.NavDestination? = controller.currentDestination
        var item: MenuItem?
        do {
            // destination is non-null here: the first pass is covered by the check above and later
            // passes by the loop condition.
            item = navigationView!!.menu.findItem(destination!!.id)
            if (item != null) {
                break
            }

            // Climbs to the enclosing graph; at the root the parent is null, so the loop ends with
            // item still null and nothing is checked.
            destination = destination.parent
        } while (destination != null)

        if (item != null) {
            // The item is made checkable before it is checked so that its checked state is
            // displayed.
            item.isCheckable = true
            item.isChecked = true

            if (!item.isVisible) {
                // Reveal the group that holds the current destination
                navigationView!!.menu.removeGroup(R.id.items_hidden_group)
                navigationView!!.menu.setGroupVisible(item.groupId, true)
            }
        }
    }

    /**
     * Detaches the item and dialog listeners and drops both references before the superclass tears
     * down, so neither the view nor the dialog keeps callbacks into this fragment.
     */
    override fun onDestroy() {
        bottomSheetBehavior = null
        navigationView?.setNavigationItemSelectedListener(null as NavigationView.OnNavigationItemSelectedListener?)
        navigationView = null
        dialog?.setOnDismissListener(null as DialogInterface.OnDismissListener?)
        dialog?.setOnCancelListener(null as DialogInterface.OnCancelListener?)
        super.onDestroy()
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)

        // After the superclass has handled the dismissal, the dialog's dismiss and cancel
        // callbacks are removed.
        dialog?.setOnDismissListener(null as DialogInterface.OnDismissListener?)
        dialog?.setOnCancelListener(null as DialogInterface.OnCancelListener?)

        prN_2.else_()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A BottomSheetDialog is required because onViewCreated casts the dialog to that type.
        return BottomSheetDialog(requireContext(), R.style.Theme_DayNight_BottomSheetDialog_Amoled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        navigationView = this.view!!.findViewById(R.id.navigation_view)
        navigationView!!.apply {
            val fragmentLifecycle = lifecycle
            ViewCompat.setOnApplyWindowInsetsListener(this, InsetsListener(12))
            // The observer is tied to the fragment's lifecycle, not the view lifecycle, and
            // receives the navigation view.
            fragmentLifecycle.addObserver(ViewLifecycleObserver(fragmentLifecycle, this, 0))
        }

        val preferenceStore = (ServiceLocator.component() as AppComponent).getPreferenceStore()
        val menuItems = PreferenceStore.defaultMenuItems
        // The preferences are read while holding the store's monitor, so the read does not
        // interleave with other code that synchronizes on the same store; missing keys are filled
        // from defaultMenuItems.
        val result = synchronized(preferenceStore) {
            PreferenceDatabase.loadStringsWithDefaults(menuItems)
        }
        // Each of the two stored slots names a feature, and the matching menu entries are removed
        // below.
        val menuPrefs = arrayOf(
            result.get("pref_menu_item_2") as String,
            result.get("pref_menu_item_3") as String
        )
        // A value matching no branch removes nothing. Removing an id that is already gone has no
        // effect, so two equal slot values are harmless.
        for (prefValue in menuPrefs) {
            when (prefValue) {
                "TOUCH" -> {
                    navigationView!!.menu.removeItem(R.id.nav_touchControlLog)
                }
                "ACTIVITY" -> {
                    navigationView!!.menu.removeItem(R.id.nav_activityListFragment)
                }
                "SLEEP" -> {
                    navigationView!!.menu.removeItem(R.id.nav_sleepLogFragment)
                }
                "PULSE" -> {
                    navigationView!!.menu.removeItem(R.id.nav_pulseLogFragment)
                }
                "WEATHER" -> {
                    navigationView!!.menu.removeItem(R.id.nav_weatherModeSelectFragment)
                    navigationView!!.menu.removeItem(R.id.nav_weatherSkinSelectFragment)
                }
                "ALARM" -> {
                    navigationView!!.menu.removeItem(R.id.nav_alarmListFragment)
                    navigationView!!.menu.removeItem(R.id.nav_alarmEditFragment)
                }
                "CALL" -> {
                    navigationView!!.menu.removeItem(R.id.nav_callFragment)
                    navigationView!!.menu.removeItem(R.id.nav_callControlFragment)
                }
                "WATCH_FACE" -> {
                    navigationView!!.menu.removeItem(R.id.nav_watchFaceDetailFragment)
                    navigationView!!.menu.removeItem(R.id.nav_watchFaceSelectFragment)
                }
                "DND" -> {
                    navigationView!!.menu.removeItem(R.id.nav_dndFragment)
                }
                "WORKOUT" -> {
                    navigationView!!.menu.removeItem(R.id.nav_workoutListFragment)
                    navigationView!!.menu.removeItem(R.id.nav_workoutFragment)
                }
                "REMINDER" -> {
                    navigationView!!.menu.removeItem(R.id.nav_reminderEditFragment)
                    navigationView!!.menu.removeItem(R.id.nav_reminderListFragment)
                }
                "NOTIFICATION" -> {
                    navigationView!!.menu.removeItem(R.id.nav_notificationConfigFragment)
                    navigationView!!.menu.removeItem(R.id.nav_notifyConfigFragment)
                }
                "BLOOD_PRESSURE" -> {
                    navigationView!!.menu.removeItem(R.id.nav_bloodPressureControlFragment)
                    navigationView!!.menu.removeItem(R.id.nav_bloodPressureListFragment)
                }
                "BLOOD_OXYGEN" -> {
                    navigationView!!.menu.removeItem(R.id.nav_spo2ControlFragment)
                    navigationView!!.menu.removeItem(R.id.nav_spo2ListFragment)
                }
            }
        }

        // The feature flags remove the same pairs again. An entry already removed by the slot loop
        // is left unchanged.
        if (!ServiceLocator.appComponent().getPreferenceStore().isWatchFaceEnabled) {
            navigationView!!.menu.removeItem(R.id.nav_watchFaceDetailFragment)
            navigationView!!.menu.removeItem(R.id.nav_watchFaceSelectFragment)
        }
        if (!ServiceLocator.appComponent().getPreferenceStore().isWeatherEnabled) {
            navigationView!!.menu.removeItem(R.id.nav_weatherModeSelectFragment)
            navigationView!!.menu.removeItem(R.id.nav_weatherSkinSelectFragment)
        }
        if (!ServiceLocator.appComponent().getPreferenceStore().isWorkoutEnabled) {
            navigationView!!.menu.removeItem(R.id.nav_workoutListFragment)
            navigationView!!.menu.removeItem(R.id.nav_workoutFragment)
        }
        if (!ServiceLocator.appComponent().getPreferenceStore().isBloodSpO2Enabled) {
            navigationView!!.menu.removeItem(R.id.nav_spo2ControlFragment)
            navigationView!!.menu.removeItem(R.id.nav_spo2ListFragment)
        }
        if (!ServiceLocator.appComponent().getPreferenceStore().isBloodPressureEnabled) {
            navigationView!!.menu.removeItem(R.id.nav_bloodPressureControlFragment)
            navigationView!!.menu.removeItem(R.id.nav_bloodPressureListFragment)
        }
        if (!Utils.isReady()) {
            navigationView!!.menu.removeItem(R.id.nav_touchControlLog)
        }
        // Any result of zero or below removes both alarm entries.
        if (ServiceLocator.appComponent().getPreferenceStore().isBatteryAlarmEnabled() <= 0) {
            navigationView!!.menu.removeItem(R.id.nav_alarmListFragment)
            navigationView!!.menu.removeItem(R.id.nav_alarmEditFragment)
        }

        // The header title joins three strings with the same separator character and gets a click
        // listener that receives this fragment.
        val headerMenuItem = navigationView!!.menu.findItem(R.id.nav_header)
        headerMenuItem.title = getString(R.string.app_name) + "\u30fb" +
            getString(R.string.welcome_header_texts_subtitle) + "\u30fb" +
            getString(R.string.app_name_suffix)
        headerMenuItem.setOnMenuItemClickListener(MoreMenuItemClickListener(this))

        // Called on a dialog fragment, this walks up the fragment hierarchy and finds the
        // controller of the enclosing NavHostFragment.
        val controller = NavHostFragment.findNavController(this)
        // NavigationUI selects the tapped item's destination and keeps the view's checked item in
        // step, holding the view only weakly.
        NavigationUI.setupWithNavController(navigationView!!, controller)

        // Let the dialog be cancelled by back press and outside touch
        val dialog = (dialog as BottomSheetDialog)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        // Setup the bottom sheet
        try {
            // The sheet behavior normally belongs to the parent container of the inflated view.
            // BottomSheetBehavior.from throws IllegalArgumentException when a view has no such
            // behavior, so the view itself is tried next; if that also throws, the exception
            // propagates.
            bottomSheetBehavior = BottomSheetBehavior.from(this.view!!.parent as View)
        } catch (e: Exception) {
            bottomSheetBehavior = BottomSheetBehavior.from(this.view!!)
        }

        if (bottomSheetBehavior != null) {
            // With skipCollapsed and isHideable set, dragging the sheet down hides it instead of
            // stopping at a collapsed height.
            bottomSheetBehavior!!.skipCollapsed = true
            bottomSheetBehavior!!.isHideable = true
            // 3: expanded state
            bottomSheetBehavior!!.state = 3
        }

        // Marking runs last so that it sees the menu after every removal and after NavigationUI
        // has been attached.
        highlightCurrentDestination(controller)
    }

    companion object {
        /**
         * Uncheck all [MenuItem]s and submenus recursively.
         */
        @JvmStatic
        fun uncheckMenuItems(menu: Menu) {
            var i = 0
            // The size is read once, so the menu must not change while the loop runs.
            val c = menu.size()
            while (i < c) {
                val item = menu.getItem(i)
                item.isCheckable = false
                item.isChecked = false

                if (item.hasSubMenu()) {
                    // hasSubMenu has just confirmed the submenu exists; recursion then clears
                    // nested levels to any depth.
                    uncheckMenuItems(item.subMenu!!)
                }
                i++
            }
        }
    }
}
