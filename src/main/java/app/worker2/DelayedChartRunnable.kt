/*
 * Runs one of thirty small deferred actions, chosen by the integer kind, on a single target object
 * supplied at construction. Kinds 0 to 28 each map to their own branch, and any other value falls
 * through to run29. Each branch casts target to the type it needs, so the kind and target must be
 * paired correctly or run() throws ClassCastException. Most branches run once, but run8, run12 and
 * run24 can post this same instance again to keep a loop going.
 */
package app.worker2

import core.AppContainer

import androidx.appcompat.view.menu.MenuBuilder

import app.watch.AppComponent
import app.watch.PreferenceStore
import app.watch.StringDecoder
import app.watch.SettingsViewModel

import config.RealtimeHttpClient

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.media.AudioManager
import android.media.session.MediaController
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.ListView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.ToolbarActionBarAccess
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.DropDownListViewAccess
import androidx.core.view.ViewCompat
import androidx.core.widget.AutoScrollHelperAccess
import androidx.core.widget.ListViewAutoScrollHelper
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LiveDataAccess
import androidx.room.InvalidationTracker
import androidx.room.InvalidationTrackerAccess
import androidx.preference.EditTextPreferenceDialogAccess
import androidx.preference.EditTextPreferenceDialogFragmentCompat
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceGroupAdapterAccess
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPagerAccess
import androidx.customview.widget.ViewDragHelper
import androidx.customview.widget.ViewDragHelperAccess
import androidx.sqlite.db.SimpleSQLiteQuery

import com.android.billingclient.api.COn_2
import com.android.billingclient.api.cON_2
import com.android.billingclient.api.coN_2
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetAccess
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.TextInputLayoutAccess
import com.google.firebase.perf.metrics.AppStartTrace

import app.dispatch4.DispatchContinuation
import app.dispatch4.DispatchHandler
import app.runner.TaskSource
import com.bumptech.glide.load.engine.ActiveResourcesAccess
import androidx.databinding.ViewDataBindingAccess
import app.chart.label.SheetAnimator
import app.chart.paint.Utils
import app.settings.ui.FilterPanel

import hu.selronia.tibowa.AndroidNotificationListenerService
import hu.selronia.tibowa.DeviceIntentService
import crashreport.BackgroundWorker
import androidx.appcompat.graphics.drawable.DrawableContainerAccess
import androidx.appcompat.graphics.drawable.DrawableContainerCompat
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment
import hu.selronia.tibowa.ui.main.BatteryDetailsFragment
import hu.selronia.tibowa.ui.main.MainFragment
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment

import java.util.Date

/**
 * target and kind are fixed for the life of the instance, so a reposted runnable repeats the same
 * branch on the same object.
 */
class DelayedChartRunnable(
    val target: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Stores preferences as target with kind 1, so run() takes the run1 branch, which casts target
     * back to PreferenceStore.
     */
    constructor(preferences: PreferenceStore, batteryState: SettingsViewModel) : this(preferences, 1)

    /**
     * Example: kind 6 runs run6, while kind 29, 40 or -1 all run run29.
     */
    override fun run() = when (kind) {
        0 -> run0()
        1 -> run1()
        2 -> run2()
        3 -> run3()
        4 -> run4()
        5 -> run5()
        6 -> run6()
        7 -> run7()
        8 -> run8()
        9 -> run9()
        10 -> run10()
        11 -> run11()
        12 -> run12()
        13 -> run13()
        14 -> run14()
        15 -> run15()
        16 -> run16()
        17 -> run17()
        18 -> run18()
        19 -> run19()
        20 -> run20()
        21 -> run21()
        22 -> run22()
        23 -> run23()
        24 -> run24()
        25 -> run25()
        26 -> run26()
        27 -> run27()
        28 -> run28()
        else -> run29()
    }

    // Refreshes the invalidated tables under the close lock and notifies every observer.
    private fun run18() {
        val tracker = target as InvalidationTracker
        val database = InvalidationTrackerAccess.database(tracker)
        // The close lock is taken before any check and released in the outer finally, so each
        // early return below still unlocks it.
        val lock = InvalidationTrackerAccess.closeLock(database)
        lock.lock()
        var invalidatedTableIds: Set<Int>
        try {
            // Each early return leaves invalidatedTableIds unassigned, which is allowed because
            // the method ends there and no observer is notified.
            if (!InvalidationTrackerAccess.ensureInitialization(tracker)) {
                return
            }
            // The pending flag is cleared atomically. If it was already false, this run returns
            // without querying.
            if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                return
            }
            // Returns while the database reports a transaction in progress. pendingRefresh has
            // already been set to false by this point.
            if (database.inTransaction()) {
                return
            }
            val writableDatabase = database.openHelper.writableDatabase
            // The read and the cleanup statement in readInvalidatedTables share one transaction.
            // If either throws, setTransactionSuccessful is skipped and endTransaction ends the
            // transaction without marking it successful.
            writableDatabase.beginTransaction()
            try {
                invalidatedTableIds = readInvalidatedTables()
                writableDatabase.setTransactionSuccessful()
            } finally {
                writableDatabase.endTransaction()
            }
        } catch (e: IllegalStateException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
            invalidatedTableIds = emptySet()
        } catch (e: SQLiteException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
            invalidatedTableIds = emptySet()
        } finally {
            lock.unlock()
        }
        if (invalidatedTableIds.isNotEmpty()) {
            val observerMap = InvalidationTrackerAccess.observerMap(tracker)
            // Iteration runs under the map's monitor, and every observer receives the same set of
            // ids.
            synchronized(observerMap) {
                val iterator = observerMap.iterator()
                while (iterator.hasNext()) {
                    InvalidationTrackerAccess.notifyByTableInvalidStatus(iterator.next().value, invalidatedTableIds)
                }
            }
        }
    }

    // Collects the ids of invalidated tables and resets the log when any were found.
    fun readInvalidatedTables(): Set<Int> {
        val tracker = target as InvalidationTracker
        val ids = mutableSetOf<Int>()
        // The query returns every row whose invalidated column is 1, and column 0 of each row is
        // read as the table id.
        val cursor = InvalidationTrackerAccess.database(tracker).query(
            SimpleSQLiteQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;")
        )
        cursor.use {
            while (it.moveToNext()) {
                // Duplicates collapse in the set. Example: rows 3, 5, 3 give {3, 5}.
                ids.add(it.getInt(0))
            }
        }
        val result = ids.toSet()
        // The cleanup statement runs only when at least one id was found. An empty result leaves
        // the log untouched.
        if (result.isNotEmpty()) {
            // If the statement is null, checkNotNull throws IllegalStateException, which run18's
            // outer catch logs before treating the result as empty.
            checkNotNull(InvalidationTrackerAccess.cleanupStatement(tracker))
            val statement = requireNotNull(InvalidationTrackerAccess.cleanupStatement(tracker))
            statement.execute()
        }
        return result
    }

    private fun run0() {
        val comparator = target as DrawableContainerCompat
        // Marks the container as animating, then invalidateSelf requests a redraw so the new state
        // is drawn.
        DrawableContainerAccess.animate(comparator, true)
        comparator.invalidateSelf()
    }

    private fun run1() {
        val state = DeviceIntentService.getMusicState(AppContainer.ServiceLocator.getAppContext(), target as PreferenceStore)
        // The branch is chosen by state.controller. With a controller, transport controls are used
        // when present, and otherwise a key event is sent through the service.
        if (state.controller) {
            // Use the transport controls when available, otherwise send a play key event.
            val controls = state.transportControlsObject as MediaController.TransportControls?
            if (controls != null) {
                controls.play()
            } else {
                DeviceIntentService.sendMediaKeyEvent(AppContainer.ServiceLocator.getAppContext(), state, KeyEvent.KEYCODE_MEDIA_PLAY)
            }
        } else {
            // Without a controller, a play key press is sent through AudioManager as a down event
            // followed by an up event.
            val audio = AppContainer.ServiceLocator.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val eventTime = SystemClock.uptimeMillis()
            // The down event is stamped 1 ms earlier than the up event. Example: uptime 10000
            // gives a down at 9999 and an up at 10000.
            audio.dispatchMediaKeyEvent(KeyEvent(eventTime - 1, eventTime - 1, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY, 0))
            audio.dispatchMediaKeyEvent(KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY, 0))
        }
        // A media refresh is scheduled after either path.
        DeviceIntentService.scheduleMediaRefresh()
    }

    private fun run2() {
        // The touch-tracking fields on StringDecoder are reset before the service is started.
        StringDecoder.handler = null
        StringDecoder.touchRunnable = null
        StringDecoder.touchHistory.clear()
        StringDecoder.lastTouchTimestamp = 0L
        val intent = Intent(AppContainer.ServiceLocator.getAppContext(), DeviceIntentService::class.java)
        // The action string comes from the target list through Utils.getFromEnd with argument 1. A
        // non-String element throws ClassCastException.
        intent.setAction(Utils.getFromEnd(target as ArrayList<*>, 1) as String)
        DeviceIntentService.startServiceOrForeground(AppContainer.ServiceLocator.getAppContext(), intent)
    }

    private fun run3() {
        val helper = target
        while (true) {
            try {
                // remove() blocks until a reference is queued; the loop exits when the thread is
                // interrupted or on an uncaught exception.
                ActiveResourcesAccess.cleanupActiveReference(helper, ActiveResourcesAccess.referenceQueue(helper).remove())
            } catch (e: InterruptedException) {
                // Setting the interrupt flag again lets code further up the same thread still see
                // the interruption after this loop returns.
                Thread.currentThread().interrupt()
                return
            }
        }
    }

    private fun run4() {
        val fragment = target as BloodOxygenDetailsFragment
        // Centers the content horizontally. scrollX is half the child's width minus half the
        // viewport's width, using integer division. Example: child 3000 and view 1000 give 1000,
        // while child 1001 and view 1000 give 0.
        fragment.binding.scrollView.scrollTo(fragment.binding.scrollView.getChildAt(0).width/2 - fragment.binding.scrollView.width/2, 0)

    }

    private fun run5() {
        val fragment = target as BloodPressureDetailsFragment
        // Uses the same horizontal centering as run4, applied to chartContainer.
        fragment.binding.chartContainer.scrollTo(fragment.binding.chartContainer.getChildAt(0).width/2 - fragment.binding.chartContainer.width/2, 0)

    }

    private fun run6() {
        val check = target as RealtimeHttpClient

        // Returns without fetching or retrying when canConnect() is false.
        if (!check.canConnect()) {
            return
        }
        val backoff = check.metadata.getBackoffInfo()
        // While the clock is still before backoffEndTime, retryAfterBackoff runs instead of a new
        // fetch.
        if (Date(check.clock.currentTimeMillis()).before(backoff.backoffEndTime)) {
            check.retryAfterBackoff()
        } else {
            // Start both tasks and continue once they have completed.
            val source = check.taskSource as TaskSource
            val remoteConfigFetchTask = source.loadPrimary()
            val expertModeInfoFetchTask = source.loadSecondary()
            // whenAllComplete finishes once both tasks finish, whether they succeed or fail, so
            // the continuation receives both tasks in either case.
            val allComplete = Tasks.whenAllComplete(remoteConfigFetchTask, expertModeInfoFetchTask)
            val continuation = DispatchContinuation(check, remoteConfigFetchTask, expertModeInfoFetchTask, 6)
            val executor = check.executor
            // The continuation and the final handler both run on check.executor. The handler waits
            // for connectTask through a second whenAllComplete.
            val connectTask = allComplete.continueWithTask(executor, continuation)
            @Suppress("UNCHECKED_CAST")
            Tasks.whenAllComplete(connectTask).continueWith(executor, DispatchHandler(4, check, connectTask) as Continuation<List<Task<*>>, Any?>)
        }
    }

    private fun run7() {
        val fragment = target as BatteryDetailsFragment
        // Uses the same horizontal centering as run4, applied to the battery fragment's
        // scrollView.
        fragment.binding.scrollView.scrollTo(fragment.binding.scrollView.getChildAt(0).width/2 - fragment.binding.scrollView.width/2, 0)

    }

    private fun run8() {
            val fragment = target as MainFragment
            // A null handler or binding ends the loop, because the method returns without posting
            // itself again.
            if (fragment.handler == null || fragment.binding == null) return
            fragment.viewModel?.storeDeviceInfo(fragment.adConfig)
            fragment.updateState()
            // Reposts this same runnable every 5000 ms, so the device info store and the state
            // update repeat until the check above stops them.
            fragment.handler!!.postDelayed(this, 5000)

    }
    private fun run22() {
        val listener = target as COn_2
        // Both fields on listener.for_ are reset before the same billingResult is passed on twice,
        // first wrapped by coN_2.catch_ and then to listener.catch_.
        listener.for_.catch_ = 0
        listener.for_.return_ = null

        val billingResult = cON_2.default__2
        listener.for_.static_(coN_2.catch_(24, 6, billingResult))
        listener.catch_(billingResult)
    }

    private fun run9() {
        val appCompat = target as ActionBar
        val cb = ToolbarActionBarAccess.windowCallback(appCompat)
        val menu = ToolbarActionBarAccess.menu(appCompat)
        // Item-change dispatch is paused only when the menu is a MenuBuilder. The finally block
        // resumes it even if a callback throws.
        val builder = if (menu is MenuBuilder) menu else null
        if (builder != null) {
            builder.stopDispatchingItemsChanged()
        }
        try {
            menu.clear()
            // The || short-circuits, so onPreparePanel is skipped when onCreatePanelMenu returns
            // false. Either false result leaves the menu cleared.
            if (!cb.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                || !cb.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)
            ) {
                menu.clear()
            }
        } finally {
            builder?.startDispatchingItemsChanged()
        }
    }

    private fun run10() {
        val widget = target
        // The resolve-hover state is cleared first, then the drawable state is refreshed to match
        // it.
        DropDownListViewAccess.clearResolveHover(widget)
        DropDownListViewAccess.drawableStateChanged(widget)
    }

    private fun run11() {
        (target as Toolbar).showOverflowMenu()
    }

    private fun run12() {
        val scroller = target as ListViewAutoScrollHelper
        // The body runs only while the helper is animating. Otherwise the method returns without
        // posting itself again.
        if (AutoScrollHelperAccess.animating(scroller)) {
            if (AutoScrollHelperAccess.needsReset(scroller)) {
                AutoScrollHelperAccess.setNeedsReset(scroller, false)
                val currentTime = AnimationUtils.currentAnimationTimeMillis()
                // On reset, the start time becomes now, the stop time becomes -1 so the stop check
                // below cannot pass, mDeltaTime is set to the start time, and mStopValue is set to
                // 0.5.
                AutoScrollHelperAccess.setScrollerField(scroller, "mStartTime", currentTime)
                AutoScrollHelperAccess.setScrollerField(scroller, "mStopTime", -1L)
                AutoScrollHelperAccess.setScrollerField(scroller, "mDeltaTime", AutoScrollHelperAccess.scrollerField(scroller, "mStartTime"))
                AutoScrollHelperAccess.setScrollerField(scroller, "mStopValue", 0.5f)
            }
            // Stops once a positive stop time plus the ramp-down has passed. Example: stop time
            // 1000 with ramp-down 500 stops on the first frame after 1500.
            if (AutoScrollHelperAccess.scrollerField(scroller, "mStopTime") as Long > 0
                && AnimationUtils.currentAnimationTimeMillis()
                > AutoScrollHelperAccess.scrollerField(scroller, "mStopTime") as Long + AutoScrollHelperAccess.scrollerField(scroller, "mEffectiveRampDown") as Int
            ) {
                AutoScrollHelperAccess.setAnimating(scroller, false)
                return
            }
            if (!AutoScrollHelperAccess.shouldAnimate(scroller)) {
                // Nothing to do. Stop the runner.
                AutoScrollHelperAccess.setAnimating(scroller, false)
                return
            }
            if (AutoScrollHelperAccess.needsCancel(scroller)) {
                // Send a single cancel event to the target view.
                AutoScrollHelperAccess.setNeedsCancel(scroller, false)
                val now = SystemClock.uptimeMillis()
                val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                AutoScrollHelperAccess.target(scroller).onTouchEvent(cancelEvent)
                cancelEvent.recycle()
            }
            // Ready to scroll. First we need to calculate the diff.
            if (AutoScrollHelperAccess.scrollerField(scroller, "mDeltaTime") as Long == 0L) {
                throw RuntimeException("Cannot compute scroll delta before calling start()")
            }
            val currentTime = AnimationUtils.currentAnimationTimeMillis()
            val easedProgress = AutoScrollHelperAccess.scrollerValueAt(scroller, currentTime)
            // deltaTime is the elapsed time since the previous frame. mDeltaTime is then moved to
            // now for the next frame.
            val deltaTime = currentTime - AutoScrollHelperAccess.scrollerField(scroller, "mDeltaTime") as Long
            AutoScrollHelperAccess.setScrollerField(scroller, "mDeltaTime", currentTime)
            // The factor 4p - 4p² is 0 at progress 0 and 1 and peaks at 1 when progress is 0.5.
            // Example: progress 0.25 gives 0.75, so 16 ms at velocity 2 scrolls 24 pixels.
            val deltaY =
                (deltaTime * (easedProgress * 4.0f + -4.0f * easedProgress * easedProgress) * (AutoScrollHelperAccess.scrollerField(scroller, "mTargetVelocityY") as Float)).toInt()
            (AutoScrollHelperAccess.target(scroller) as ListView).scrollListBy(deltaY)
            // Reposts on the next animation frame. The loop ends only through the returns above.
            ViewCompat.postOnAnimation(AutoScrollHelperAccess.target(scroller), this)
        }
    }

    private fun run13() {
        val binding = target as androidx.databinding.AUX_2
        // Clear the pending flag, then process every collected reference.
        synchronized(this) {
            // The lock taken here is this runnable instance, not the binding.
            ViewDataBindingAccess.setPendingRebind(binding, false)
        }
        val refQueue = ViewDataBindingAccess.referenceQueue()
        while (true) {
            // poll() does not block, so the loop drains only the references already queued and
            // stops at the first null.
            val ref = refQueue.poll()
            if (ref == null) break
            if (ViewDataBindingAccess.isWeakListener(ref)) {
                ViewDataBindingAccess.unregister(ref)
            }
        }

        // When the view is detached, the listener is removed before it is added, so it is
        // registered only once. Otherwise const_() runs at once.
        if (!binding.for_.isAttachedToWindow) {
            // Not attached yet: run again once the view is attached.
            binding.for_.removeOnAttachStateChangeListener(ViewDataBindingAccess.reattachedListener())
            binding.for_.addOnAttachStateChangeListener(ViewDataBindingAccess.reattachedListener())
        } else {
            binding.const_()
        }
    }

    // Takes the pending value under the lock and delivers it.
    private fun run14() {
        val liveData = target as MediatorLiveData<Any?>
        // The pending value is swapped for the not-set marker inside the data lock, and setValue
        // runs after the lock is released. setValue must run on the main thread.
        val pending = synchronized(LiveDataAccess.dataLock(liveData)) {
            val value = LiveDataAccess.pendingData(liveData)
            LiveDataAccess.setPendingData(liveData, LiveDataAccess.notSet())
            value
        }
        liveData.setValue(pending)
    }

    private fun run15() {
        // Asks the adapter to rebuild its preference list.
        PreferenceGroupAdapterAccess.updatePreferences(target as PreferenceGroupAdapter)
    }

    private fun run16() {
        (target as PreferenceFragmentCompat).listView.focusableViewAvailable((target!! as PreferenceFragmentCompat).listView)

    }

    private fun run17() {
        // Runs the dialog's soft-input scheduling for the target fragment.
        EditTextPreferenceDialogAccess.scheduleShowSoftInputInner(target as EditTextPreferenceDialogFragmentCompat)
    }

    private fun run19() {
        val pager = target as ViewPager
        // The scroll state is set to idle before populate, so population runs under the idle
        // state.
        ViewPagerAccess.setScrollState(pager, ViewPager.SCROLL_STATE_IDLE)
        ViewPagerAccess.populate(pager)
    }

    private fun run20() {
        val fragment = target as PulseDetailsFragment
        // Uses the same horizontal centering as run4, applied to chartScroller.
        fragment.binding.chartScroller.scrollTo(fragment.binding.chartScroller.getChildAt(0).width/2 - fragment.binding.chartScroller.width/2, 0)

    }

    private fun run21() {
        // Drag state 0 is ViewDragHelper.STATE_IDLE.
        ViewDragHelperAccess.setDragState(target as ViewDragHelper, 0)
    }

    private fun run23() {
        val request = target as com.bumptech.glide.RequestManager
        // Registers the request manager as a listener on its own lifecycle.
        com.bumptech.glide.RequestManagerAccess.lifecycle(request).addListener(request)
    }

    private fun run24() {
        val animator = target as SheetAnimator
        // posted is cleared first, so the postOffset call below can post again while settling
        // continues.
        animator.posted = false
        val sheet = animator.sheet as BottomSheetBehavior<*>
        val dragHelper = BottomSheetAccess.viewDragHelper(sheet)
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            // Drag still on settling state.
            animator.postOffset(animator.offset)
        } else {
            // Once settling has finished and the sheet is still in STATE_SETTLING, its internal
            // state is set from animator.offset.
            if (sheet.state == BottomSheetBehavior.STATE_SETTLING) {
                BottomSheetAccess.setStateInternal(sheet, animator.offset)
            }
        }
    }

    private fun run25() {
        val layout = target as TextInputLayout
        val icon = TextInputLayoutAccess.endIconView(layout)
        // After the click, jumpDrawablesToCurrentState shows the icon's final drawable state
        // without a transition animation.
        icon.performClick()
        icon.jumpDrawablesToCurrentState()
    }

    private fun run26() {
        val mTrace = target as AppStartTrace
        if (mTrace!!.this_ == null) {
            mTrace.k = true
        }
    }

    private fun run27() {
        try {
            AndroidNotificationListenerService.sendThemeUpdate(AppContainer.ServiceLocator.getAppContext().getApplicationContext())
            // The app's own launch intent is started with CLEAR_TASK and NEW_TASK, which replaces
            // the existing task.
            val intent = AppContainer.ServiceLocator.getAppContext().getPackageManager()
                .getLaunchIntentForPackage(AppContainer.ServiceLocator.getAppContext().getPackageName())
            // A null launch intent throws NullPointerException here, which the catch below reports
            // under the pref_screen_language key.
            intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            (target as FilterPanel).settingsFragment.startActivity(intent)
        } catch (e: Exception) {
            (AppContainer.ServiceLocator.getComponent() as AppComponent).reportError("pref_screen_language", e)
        }
    }
    private fun run28() {
        val fragment = target as SleepDetailsFragment
        // Uses the same horizontal centering as run4, applied to scView.
        fragment.binding.scView.scrollTo(fragment.binding.scView.getChildAt(0).width/2 - fragment.binding.scView.width/2, 0)

    }

    /**
     * ThreadLocal.set affects only the thread that runs this branch.
     */
    private fun run29() {
        ((target as BackgroundWorker).threadFlag as ThreadLocal<Boolean>).set(true)

    }
}
