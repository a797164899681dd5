/*
 * Runs one of two jobs chosen by taskId and casts target to the type that job needs. Job 16 asks
 * the TaskRunner's source provider for a token and chains two TaskCallbacks onto it: code 7 on the
 * source's executor after success, code 8 on the runner's failure executor for any failure. Job 21
 * reads every timed entry from the health DAO inside a transaction, raises the StatsViewModel's
 * maxInterval to the largest gap it finds, and, if any entries came back, hands the view model and
 * the list to a TaskRunnable with code 17 on an AppDatabase executor. Other ids do nothing.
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
import app.settings.MultiPageCallback
import app.settings.ListChartFragment
import callbacks.TaskCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.carousel.CarouselLayoutManager
import contacts.ContactsPermissionRequest
import core.ContactsTask
import core.AppContainer
import java.util.concurrent.ExecutorService
import app.filter.ui.NotificationLoader
import hu.selronia.tibowa.db.AppDao
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.BloodPressureEntity
import hu.selronia.tibowa.db.DeleteQuery
import hu.selronia.tibowa.db.BloodOxygenEntity
import hu.selronia.tibowa.db.NotificationDatabase
import hu.selronia.tibowa.db.NotificationGroupEntity
import hu.selronia.tibowa.db.NotificationGroup
import hu.selronia.tibowa.db.BatteryEntity
import hu.selronia.tibowa.db.TimedEntry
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
import jobs.TaskRunnable
import kotlinx.coroutines.lPT5
import app.ads.BaseAdActivity
import app.ads.ActionRunner
import app.dnd.DndEditViewModel
import sheets.SheetController
import stats.StatsViewModel
import tasks.TaskRunner

/**
 * Roles of RunnableDispatcher (the app's multi-role runnable) that no app code creates: a Firebase App
 * Check style token refresh (case 16) and a scan of timed entries for the longest gap with its follow-up
 * job (case 21), whose outside classes no file declares. Moved here unchanged from RunnableDispatcher;
 * this file stays out of the build (see the README).
 */
internal class RunnableDispatcherLibraryRoles(@JvmField val target: Any?, @JvmField val taskId: Int) : Runnable {
    /**
     * The casts inside each branch throw if target is null or of another type, so the caller must
     * pair each id with its matching target.
     */
    override fun run() {
        when (taskId) {
            16 -> {
                val r = target as TaskRunner
                val source = r.source
                val token = source.provider.fetch()
                // The failure listener is attached to the chained task, so it reports a failure
                // from either the token fetch or the success step.
                val getToken = token.onSuccessTask(source.executor, TaskCallback(source, 7))
                // The success step is given the runner's source and the failure step the runner
                // itself; the numbers 7 and 8 select what each TaskCallback does.
                getToken.addOnFailureListener(r.failureExecutor, TaskCallback(r, 8))
            }
            21 -> {
                val r = target as StatsViewModel
                val dao = AppContainer.getComponent().getDatabase().getHealthDao()
                // The transaction is opened on the DAO's own database, and that same DAO is what
                // queryTimedEntries is given.
                val database = dao.database
                // The entries are read in a transaction so the list is one consistent snapshot;
                // the interval scan runs after the transaction ends.
                database.beginTransaction()
                val notifications = try {
                    val result = AppDao.queryTimedEntries(dao)
                    // Success is marked only after the query returns; if queryTimedEntries throws,
                    // endTransaction runs without the mark and the exception leaves run.
                    database.setTransactionSuccessful()
                    result
                } finally {
                    database.endTransaction()
                }
                // Entries are compared in list order: the first against the current time, each
                // later one against its predecessor. Example: now 10000, times 9000 and 6000 give
                // gaps 1000 and 3000, so maxInterval becomes at least 3000.
                for (i in 0 until notifications.size) {
                    // Every element must be a TimedEntry, or the cast throws and the scan stops
                    // part way.
                    val notification = notifications[i] as TimedEntry
                    val currentTimeMillis: Long
                    val entryTime: Long
                    if (i == 0) {
                        currentTimeMillis = System.currentTimeMillis()
                        entryTime = notification.time
                    } else {
                        currentTimeMillis = (notifications[i - 1] as TimedEntry).time
                        entryTime = notification.time
                    }
                    // An entry newer than the one before it gives a negative gap, e.g. times 6000
                    // then 7000 give -1000.
                    val time = currentTimeMillis - entryTime
                    // maxInterval only grows here; it is never reset, so a value from an earlier
                    // run larger than every new gap is kept.
                    if (time > r.maxInterval) {
                        r.maxInterval = time
                    }
                }
                // The follow-up task is queued on the disk executor only when there was at least
                // one entry to pass on.
                if (!notifications.isEmpty()) {
                    // The TaskRunnable gets the same list object that was scanned, together with
                    // the view model whose maxInterval was just updated.
                    AppContainer.getComponent().getDatabase()
                    (AppDatabase.appExecutors!!.if__2 as ExecutorService).execute(TaskRunnable(17, r, notifications))
                }
            }
        }
    }
}
