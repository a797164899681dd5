/*
 * Runs one small task chosen by an integer id, casting the single untyped target to whatever type
 * that id expects. The tasks include showing tooltips or floating buttons, cancelling a job,
 * refreshing or hiding views, and reading or writing rows through the app's Room DAOs. An instance
 * holds nothing but the target and the id, so the same class can be posted to handlers or
 * executors for unrelated work. A mismatched id and target only fails when run() is called, with a
 * ClassCastException or, where !! is used, a NullPointerException. The database branches block the
 * calling thread until their queries finish and hand results back through LiveData.postValue.
 */
package app.runner

import app.dialog2.DatePickerObserver
import app.dialog2.TimePickerObserver
import app.alarm.AlarmEditViewModel
import app.alarm.AlarmListObserver
import android.Manifest
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.navigation.fragment.NavHostFragment
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.activity.ReportFullyDrawnAccess
import androidx.appcompat.widget.TooltipCompatHandlerAccess
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.Job
import app.settings.MultiPageCallback
import app.settings.ListChartFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.carousel.CarouselLayoutManager
import core.AppContainer
import java.util.concurrent.ExecutorService
import app.filter.ui.NotificationLoader
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.BloodPressureEntity
import hu.selronia.tibowa.db.DeleteQuery
import hu.selronia.tibowa.db.BloodOxygenEntity
import hu.selronia.tibowa.db.NotificationDatabase
import hu.selronia.tibowa.db.NotificationGroupEntity
import hu.selronia.tibowa.db.NotificationGroup
import hu.selronia.tibowa.db.BatteryEntity
import hu.selronia.tibowa.ui.BottomSheetMenuMoreDialogFragment
import hu.selronia.tibowa.ui.alarm.AlarmFragment
import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment
import hu.selronia.tibowa.ui.call.CallContactsEditFragment
import hu.selronia.tibowa.ui.call.CallMainFragment
import hu.selronia.tibowa.ui.export.ExportMainFragment
import hu.selronia.tibowa.ui.main.DeviceSettingsFragment
import hu.selronia.tibowa.ui.main.HaylouSearchDialogFragment
import hu.selronia.tibowa.ui.notifications.NotificationEditPlayDialogFragment
import hu.selronia.tibowa.ui.notifications.NotificationFragment
import app.ads.BaseAdActivity
import app.ads.ActionRunner
import app.dnd.DndEditViewModel

/**
 * Runnable that performs one of several small tasks.
 * [taskId] selects the task and how [target] is interpreted.
 */
class RunnableDispatcher(@JvmField val target: Any?, @JvmField val taskId: Int) : Runnable {

    /**
     * Binds the notification database as the target and fixes the task id to 28, which is the
     * group cleanup branch.
     */
    constructor(database: NotificationDatabase, preferences: SharedPreferences) : this(database, 28)

    /**
     * Each call performs only the task picked by taskId and caches nothing, so running the same
     * instance twice repeats the work, for example issuing two reads in task 6.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                // AppCompat's tooltip handler: its delayed show runnable (show is package-private).
                TooltipCompatHandlerAccess.show(target!!, false)
            }
            1 -> {
                // ConstraintTrackingWorker's startWork runnable; the step it runs is private (Kotlin), so reflection.
                ConstraintTrackingWorker::class.java.getDeclaredMethod("setupAndRunConstraintTrackingWork").apply { isAccessible = true }.invoke(target as ConstraintTrackingWorker)
            }
            // Cancels the job with no cause; cancelling a job that is already completed or
            // cancelled has no further effect.
            2 -> {
                (target as Job).cancel(null)
            }
            3 -> {
                // Refreshes the keylines (CarouselLayoutManager's setCarouselAlignment does it for the current alignment).
                (target as CarouselLayoutManager).let { it.setCarouselAlignment(it.carouselAlignment) }
            }
            // Shows the loaded interstitial once; the null check also covers an ad that never
            // loaded or was already shown.
            4 -> {
                val activity = target as BaseAdActivity
                val interstitialAd = activity.interstitialAd
                if (interstitialAd != null) {
                    interstitialAd.show(activity)
                    // The field is cleared after showing so that a second run finds null and does
                    // not show the same ad object again.
                    activity.interstitialAd = null
                }
            }
            // Clears the checked state of the menu items through the static helper first, then
            // highlights the destination found by the fragment's NavController. navigationView
            // must be non-null, or the !! throws.
            5 -> {
                val fragment = target as BottomSheetMenuMoreDialogFragment
                BottomSheetMenuMoreDialogFragment.uncheckMenuItems(fragment.navigationView!!.getMenu())
                fragment.highlightCurrentDestination(NavHostFragment.findNavController(fragment))
            }
            // Loads the alarm whose id is held in alarmId and publishes it with postValue, the
            // LiveData setter meant for background threads. If alarmId holds null, the Long cast
            // throws before any query runs.
            6 -> {
                val r = target as AlarmEditViewModel
                val record = AppContainer.getComponent().getDatabase().getHealthDao()
                    .getAlarmById(r.alarmId.value as Long)
                r.alarmLive.postValue(record)
            }
            // Initialises the view model from the fragment arguments. It then attaches the list
            // observer only when none is attached, so a repeated run does not register a duplicate
            // observer. The observer is bound to viewLifecycleOwner, which requires the fragment's
            // view to exist when this runs.
            7 -> {
                val r = target as AlarmFragment
                r.viewModel.onCreate(r.arguments)
                if (!r.viewModel.itemList.hasObservers()) {
                    r.viewModel.itemList.observe(r.viewLifecycleOwner, AlarmListObserver(r, 0))
                }
            }
            // Shows the floating action button only when both the binding and the button are
            // non-null; otherwise the task does nothing.
            8 -> {
                val binding = (target as AppChooserFragment).binding
                if (binding != null) {
                    val fab = binding.mFab
                    if (fab != null) {
                        fab.show()
                    }
                }
            }
            // Updates the blood oxygen row inside an explicit transaction.
            // setTransactionSuccessful is reached only if the update adapter returns normally.
            // endTransaction in finally then commits, or rolls back if an exception skipped the
            // success mark.
            9 -> {
                val r = target as BloodOxygenEntity
                val db = AppContainer.getComponent().getDatabase().getHealthDao()
                val database = db.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    db.updateAdapter2.handle(r)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Uses the same transaction pattern as task 9, applied to a blood pressure row through
            // updateAdapter3.
            10 -> {
                val r = target as BloodPressureEntity
                val db = AppContainer.getComponent().getDatabase().getHealthDao()
                val database = db.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    db.updateAdapter3.handle(r)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Hides the sheet by moving its behavior to STATE_HIDDEN, after null-checking the
            // dialog's behavior.
            11 -> {
                val behavior = (target as BottomSheetDialog).behavior
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
            }
            // Requests the contacts read permission through the fragment's launcher. The grant or
            // denial arrives in the callback registered with that launcher, not here.
            12 -> {
                (target as CallContactsEditFragment).permissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            }
            // The fragment is held only weakly, so a fragment that has already been collected is
            // skipped instead of reloaded.
            13 -> {
                val fragmentRef = target as java.lang.ref.WeakReference<*>?
                if (fragmentRef != null && fragmentRef.get() != null) {
                    (fragmentRef.get() as CallContactsEditFragment).reloadContacts()
                }
            }
            // Makes the chart's list visible when the binding exists; a null binding makes the
            // task a no-op.
            14 -> {
                val binding = (target as ListChartFragment).binding
                if (binding != null) {
                    binding.recyclerView.setVisibility(View.VISIBLE)
                }
            }
            // Reaches CallMainFragment through the callback's target field and shows its extended
            // FAB only when both the binding and the fab are present.
            15 -> {
                val binding = ((target as MultiPageCallback).target as CallMainFragment).binding
                if (binding != null) {
                    val extendedFab = binding.fab
                    if (extendedFab != null) {
                        extendedFab.show()
                    }
                }
            }
            16 -> {
                // Body (a token refresh) moved to RunnableDispatcherLibraryRoles.kt.
            }
            // Tasks 17 and 18 send the same signal: each calls onComplete on the
            // orientationListener of the date or time picker observer it is given.
            17 -> {
                val r = target as DatePickerObserver
                r.orientationListener.onComplete()
            }
            18 -> {
                val r = target as TimePickerObserver
                r.orientationListener.onComplete()
            }
            // Loads the do-not-disturb entry for the id in dndEntityIdLive. On API 33 and newer it
            // turns off the entry's Bluetooth flag before posting. For example, an entry saved
            // with Bluetooth enabled posts as disabled on SDK 33 and unchanged on SDK 32. The flag
            // is changed only on the loaded object; nothing is written back to the database here.
            19 -> {
                val r = target as DndEditViewModel
                val config = AppContainer.getComponent().getDatabase().getHealthDao()
                    .getDndById(r.dndEntityIdLive.value as Long)
                if (config.isEnableBluetooth() && Build.VERSION.SDK_INT >= 33) {
                    config.setEnableBluetooth(false)
                }
                r.dndLive.postValue(config)
            }
            // Starts the export view model with a null argument, but only when the fragment has a
            // view model.
            20 -> {
                val exportHelper = (target as ExportMainFragment).viewModel
                if (exportHelper != null) {
                    exportHelper.onCreate(null)
                }
            }
            21 -> {
                // Body (a timed-entry gap scan) moved to RunnableDispatcherLibraryRoles.kt.
            }
            // Uses the same transaction pattern as task 9, writing a battery row through
            // updateAdapter0.
            22 -> {
                val r = target as BatteryEntity
                val db = AppContainer.getComponent().getDatabase().getHealthDao()
                val database = db.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    db.updateAdapter0.handle(r)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Hides the for_ view of the pagerModel layout and the overlay together. Both are
            // hidden only when binding and pagerModel are non-null; the overlay is reached by
            // reading r.binding again with !!.
            23 -> {
                val r = target as DeviceSettingsFragment
                val binding = r.binding
                if (binding != null) {
                    val statusLayout = binding.pagerModel
                    if (statusLayout != null) {
                        statusLayout.for_.setVisibility(View.GONE)
                        r.binding!!.overlay.setVisibility(View.GONE)
                    }
                }
            }
            // Gets the dialog fragment through the ActionRunner's owner and makes its button
            // visible when the binding is present.
            24 -> {
                val binding = ((target as ActionRunner).owner as HaylouSearchDialogFragment).binding
                if (binding != null) {
                    binding.button.setVisibility(View.VISIBLE)
                }
            }
            // Starts the play dialog's animated icon; animatedIcon is dereferenced directly, so it
            // must already be set.
            25 -> {
                (target as NotificationEditPlayDialogFragment).animatedIcon.start()
            }
            // Reads the group and then its corrections for the id in groupId, using two separate
            // queries not wrapped in a transaction. It posts the group first and the corrections
            // second. If groupId holds null, the Long cast throws before anything is posted.
            26 -> {
                val r = target as NotificationLoader
                val notifyGroupDao = AppContainer.getComponent().getNotificationDatabase()
                    .getNotificationDao()
                val groupId = r.groupId
                val group = notifyGroupDao.getGroup(groupId.value as Long)
                val items = AppContainer.getComponent().getNotificationDatabase()
                    .getNotificationDao().getCorrectionsByGroup(groupId.value as Long)
                r.groupLiveData.postValue(group)
                r.correctionsLiveData.postValue(items)
            }
            // Refreshes the whole adapter only while the fragment has a view and its view
            // lifecycle is at least CREATED. The view check comes first because viewLifecycleOwner
            // throws when no view exists.
            27 -> {
                val r = target as NotificationFragment
                if (r.view != null &&
                    (r.viewLifecycleOwner.lifecycle as LifecycleRegistry).currentState.isAtLeast(Lifecycle.State.CREATED)
                ) {
                    r.adapter.notifyDataSetChanged()
                }
            }
            28 -> {
                // Up to four groups: trims each group's stored data; otherwise clears all groups
                val r = target as NotificationDatabase
                val groupDao = r.getNotificationDao()
                // Counts the groups with a one-row COUNT query. The cursor and the pooled query
                // are released in finally even if reading throws, and an empty cursor counts as 0.
                val countQuery = RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_notification_group", 0)
                val database = groupDao.database as RoomDatabase
                database.assertNotSuspendingTransaction()
                val cursor = com.bumptech.glide.prN_2.g(database, countQuery, false)
                val groupCount = try {
                    if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    countQuery.release()
                }
                // This branch is taken for at most three existing groups. With 3 groups, 3 + 1 = 4
                // passes; with 4 groups, 5 fails and the else branch runs.
                if (groupCount + 1 <= 4) {
                    val listDao = r.getNotificationDao()
                    // Reads every group column, ordered by _order ascending. The getX indexes
                    // below follow the positions in this SELECT list, so adding or moving a column
                    // here means shifting every index after it.
                    val listQuery = RoomSQLiteQuery.acquire("SELECT `hh_notification_group`.`id` AS `id`, `hh_notification_group`.`name` AS `name`, `hh_notification_group`.`monitoring` AS `monitoring`, `hh_notification_group`.`alert` AS `alert`, `hh_notification_group`.`text_app_name` AS `text_app_name`, `hh_notification_group`.`text_name` AS `text_name`, `hh_notification_group`.`text_title` AS `text_title`, `hh_notification_group`.`text_content` AS `text_content`, `hh_notification_group`.`text_big_content` AS `text_big_content`, `hh_notification_group`.`text_content_size` AS `text_content_size`, `hh_notification_group`.`display_time` AS `display_time`, `hh_notification_group`.`vibration_times` AS `vibration_times`, `hh_notification_group`.`immediate` AS `immediate`, `hh_notification_group`.`connecting` AS `connecting`, `hh_notification_group`.`reminder` AS `reminder`, `hh_notification_group`.`ongoing` AS `ongoing`, `hh_notification_group`.`screen_off` AS `screen_off`, `hh_notification_group`.`repeat` AS `repeat`, `hh_notification_group`.`wakelock` AS `wakelock`, `hh_notification_group`.`group_display` AS `group_display`, `hh_notification_group`.`group_order` AS `group_order`, `hh_notification_group`.`remove_device` AS `remove_device`, `hh_notification_group`.`remove_watch` AS `remove_watch`, `hh_notification_group`.`filter` AS `filter`, `hh_notification_group`.`filter_title` AS `filter_title`, `hh_notification_group`.`filter_content` AS `filter_content`, `hh_notification_group`.`filter_regex` AS `filter_regex`, `hh_notification_group`.`filter_contains_text` AS `filter_contains_text`, `hh_notification_group`.`filter_not_contains_text` AS `filter_not_contains_text`, `hh_notification_group`.`correction` AS `correction`, `hh_notification_group`.`correction_title` AS `correction_title`, `hh_notification_group`.`correction_content` AS `correction_content`, `hh_notification_group`.`correction_regex` AS `correction_regex`, `hh_notification_group`.`_order` AS `_order` FROM hh_notification_group ORDER BY `_order` ASC", 0)
                    val listDatabase = listDao.database as RoomDatabase
                    listDatabase.assertNotSuspendingTransaction()
                    val listCursor = com.bumptech.glide.prN_2.g(listDatabase, listQuery, false)
                    val groups = try {
                        // The list is presized from the cursor's row count before rows are mapped.
                        val list = ArrayList<NotificationGroupEntity>(listCursor.getCount())
                        while (listCursor.moveToNext()) {
                            val id = listCursor.getLong(0)
                            // Nullable text columns are checked with isNull first, so a SQL NULL
                            // stays null instead of being read as a string.
                            val name = if (listCursor.isNull(1)) null else listCursor.getString(1)
                            // Flags are stored as integers: 0 maps to false and any other value,
                            // such as 1 or -1, maps to true.
                            val monitoring = listCursor.getInt(2) != 0
                            val alert = if (listCursor.isNull(3)) null else listCursor.getString(3)
                            val textAppName = listCursor.getInt(4) != 0
                            val textName = listCursor.getInt(5) != 0
                            val textTitle = listCursor.getInt(6) != 0
                            val textContent = listCursor.getInt(7) != 0
                            val textBigContent = listCursor.getInt(8) != 0
                            val textContentSize = listCursor.getLong(9)
                            val displayTime = listCursor.getLong(10)
                            val vibrationTimes = listCursor.getLong(11)
                            val immediate = listCursor.getInt(12) != 0
                            val connecting = listCursor.getInt(13) != 0
                            val reminder = listCursor.getInt(14) != 0
                            val ongoing = listCursor.getInt(15) != 0
                            val screenOff = listCursor.getInt(16) != 0
                            // repeat is read as a plain Int, not converted to a flag like its
                            // neighbours.
                            val repeat = listCursor.getInt(17)
                            val wakelock = listCursor.getInt(18) != 0
                            val groupDisplay = if (listCursor.isNull(19)) null else listCursor.getString(19)
                            val groupOrder = if (listCursor.isNull(20)) null else listCursor.getString(20)
                            val removeDevice = listCursor.getInt(21) != 0
                            val removeWatch = listCursor.getInt(22) != 0
                            val filter = listCursor.getInt(23) != 0
                            val filterTitle = listCursor.getInt(24) != 0
                            val filterContent = listCursor.getInt(25) != 0
                            val filterRegex = listCursor.getInt(26) != 0
                            val filterContainsText = if (listCursor.isNull(27)) null else listCursor.getString(27)
                            val filterNotContainsText = if (listCursor.isNull(28)) null else listCursor.getString(28)
                            val correction = listCursor.getInt(29) != 0
                            val correctionTitle = listCursor.getInt(30) != 0
                            val correctionContent = listCursor.getInt(31) != 0
                            val correctionRegex = listCursor.getInt(32) != 0
                            // _order is the last column, at index 33. The constructor arguments
                            // below must stay in NotificationGroupEntity's parameter order.
                            val order = listCursor.getLong(33)
                            list.add(
                                NotificationGroupEntity(
                                    id, name, monitoring, alert, textAppName, textName, textTitle, textContent,
                                    textBigContent, textContentSize, displayTime, vibrationTimes, immediate,
                                    connecting, reminder, ongoing, screenOff, repeat, wakelock, groupDisplay,
                                    groupOrder, removeDevice, removeWatch, filter, filterTitle, filterContent,
                                    filterRegex, filterContainsText, filterNotContainsText, correction,
                                    correctionTitle, correctionContent, correctionRegex, order
                                )
                            )
                        }
                        list
                    } finally {
                        // The cursor and the query are freed whether mapping finishes or throws.
                        listCursor.close()
                        listQuery.release()
                    }
                    // Each group is processed with its own queries and deletes. No transaction
                    // spans them, so a failure partway leaves earlier deletions in place.
                    for (group in groups) {
                        val countDao = r.getNotificationDao()
                        val id = group.getId()
                        val notificationCountQuery =
                            RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_notification WHERE `group_id` = ?", 1)
                        // Binds the group id to the single ? placeholder; bind indexes start at 1.
                        notificationCountQuery.bindLong(1, id)
                        val countDatabase = countDao.database as RoomDatabase
                        countDatabase.assertNotSuspendingTransaction()
                        val countCursor = com.bumptech.glide.prN_2.g(countDatabase, notificationCountQuery, false)
                        val notificationCount = try {
                            if (countCursor.moveToFirst()) countCursor.getInt(0) else 0
                        } finally {
                            countCursor.close()
                            notificationCountQuery.release()
                        }
                        // Keeps the first two notifications returned for the group and deletes the
                        // rest one by one. For example, with 5 rows, indexes 2, 3 and 4 are
                        // deleted. Which two survive depends on the order getNotificationsByGroup
                        // returns.
                        if (notificationCount > 2) {
                            val notifications = r.getNotificationDao().getNotificationsByGroup(group.getId())
                            for (i in 2 until notifications.size) {
                                r.getNotificationDao().deleteNotification(notifications[i] as NotificationGroup)
                            }
                        }
                        // A filter text counts as multi-line when splitting it on newlines, after
                        // dropping trailing empty pieces, leaves more than one piece. For example,
                        // "a\nb" gives 2 pieces and enters the branch, while "a\n" gives 1 and
                        // does not.
                        val filterContainsText = group.getFilterContainsText()
                        if (filterContainsText != null && !filterContainsText.isEmpty() &&
                            filterContainsText.split("\n").dropLastWhile { it.isEmpty() }.size > 1
                        ) {
                            // The text is cleared only on the in-memory entity, and the group is
                            // then passed to deleteGroup.
                            group.setFilterContainsText("")
                            r.getNotificationDao().deleteGroup(group)
                        }
                        // Applies the same multi-line test to the not-contains filter. A group
                        // that matches both tests is passed to deleteGroup twice.
                        val filterNotContainsText = group.getFilterNotContainsText()
                        if (filterNotContainsText != null && !filterNotContainsText.isEmpty() &&
                            filterNotContainsText.split("\n").dropLastWhile { it.isEmpty() }.size > 1
                        ) {
                            group.setFilterNotContainsText("")
                            r.getNotificationDao().deleteGroup(group)
                        }
                        // When the group has more than one correction, every notification of that
                        // group is removed through deleteNotificationsByGroup.
                        if (r.getNotificationDao().getCorrectionsByGroup(group.getId()).size > 1) {
                            r.getNotificationDao().deleteNotificationsByGroup(group.getId())
                        }
                    }
                } else {
                    // With four or more groups, runs the DAO's cached shared delete statement
                    // once, inside a transaction.
                    val clearDao = r.getNotificationDao()
                    val clearDatabase = clearDao.database as RoomDatabase
                    clearDatabase.assertNotSuspendingTransaction()
                    // The shared statement is acquired for this use and always returned through
                    // release in the outer finally. The inner finally ends the transaction before
                    // the statement is released, so an update that throws is rolled back.
                    val statement: SharedSQLiteStatement = clearDao.cachedSettingsRef as DeleteQuery
                    val sqliteStatement = statement.acquire()
                    try {
                        clearDatabase.beginTransaction()
                        try {
                            sqliteStatement.executeUpdateDelete()
                            clearDatabase.setTransactionSuccessful()
                        } finally {
                            clearDatabase.endTransaction()
                        }
                    } finally {
                        statement.release(sqliteStatement)
                    }
                }
            }
            else -> {
                // ComponentActivity's report-fully-drawn executor (its pending runnable is package-private).
                val r = target!!
                // Runs the pending callback at most once, clearing it right after it runs so a
                // later call finds null. If run() throws, the clear step is skipped and the
                // callback stays pending.
                val pending = ReportFullyDrawnAccess.getPending(r)
                if (pending != null) {
                    pending.run()
                    ReportFullyDrawnAccess.clearPending(r)
                }
            }
        }
    }
}
