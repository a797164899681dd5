/*
 * Packs one of many small deferred actions into a single Runnable. The constructor stores a case
 * number and two operands, and run casts the operands to the types that case expects and then
 * performs it. The cases cover propagating cancellation between work futures, handing a tracker
 * state to listeners, running a task under a thread priority and strict-mode policy, and
 * completing a future from a Callable. Others cover ad and billing calls on fragments, forwarding
 * to ad SDK static helpers, a date-picker error message, a start-trace metric and saving a
 * reminder. Nothing is shared between instances, and each instance holds one fixed action that
 * runs whenever its executor calls run.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.room

import android.adservices.topics.GetTopicsRequest
import android.app.Activity
import android.graphics.Bitmap
import android.os.StrictMode
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.background.greedy.TimeLimiter
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture

import com.applovin.impl.n9
import com.applovin.impl.adview.a_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.g_2
import com.applovin.impl.sdk.j_2
import com.applovin.impl.sdk.k_2
import com.applovin.impl.sdk.l_2
import com.applovin.impl.sdk.m_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.nativeAd.b_2
import com.applovin.impl.sdk.q_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.sdk.w_2
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener
import com.applovin.mediation.adapters.NimbusMediationAdapter
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinBidTokenCollectionListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.google.android.recaptcha.internal.Prn
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.metrics.AppStartTrace

import app.pulse.PulseDailyAdapter as BannerLoader
import app.pulse.PulseHeaderViewHolder as BannerSlot
import java.util.concurrent.ExecutorService
import app.ads.AdFragment
import app.ads.BillingBaseActivity
import app.proto.ApplicationState
import app.proto.TraceMetric
import app.proto.TraceMetricHolder
import task.FragmentTask
import androidx.work.impl.utils.futures.SettableFuture as ResultFuture
import threading.ThreadConfig
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.ReminderEntity
import hu.selronia.tibowa.ui.purchase.PurchaseFragment
import hu.selronia.tibowa.ui.reminder.ReminderEditFragment

import java.util.Date
import java.util.concurrent.Callable

public class lpT3 : Runnable {

    /**
     * Case number chosen at construction. Values 0 through 28 select their own branch, and any
     * other value falls to the reminder-saving branch.
     */
    @JvmField
    public val final_: Int

    /**
     * First operand, usually the object acted on. Its real type depends on final_, and a mismatch
     * shows up only in run, as a ClassCastException.
     */
    @JvmField
    public val do__2: Any?

    @JvmField
    public val if__2: Any?

    public constructor(caseId: Int, payload: Any?, extra: Any?) {
        // No checks are made here, so any case number and any operands are accepted.
        this.final_ = caseId
        this.do__2 = payload
        this.if__2 = extra
    }

    /**
     * Shortcut for case 5, which runs payload on the current thread after applying the priority
     * and thread policy from the ThreadConfig.
     */
    public constructor(extra: ThreadConfig, payload: Runnable) : this(5, payload, extra)

    // Runs the task selected by final_ with the two stored operands.
    override fun run() {
        val extra_ = if__2
        val payload_ = do__2
        when (final_) {
            0 -> {
                val command = payload_ as Runnable
                val executor = extra_ as androidx.appcompat.app.con
                // class_ on the second operand runs in finally, so it is called even when the
                // command throws, and the exception still propagates.
                try { command.run() }
                finally { executor.class_() }
            }
            // Propagates cancellation: the second future is cancelled with interruption only if
            // the worker's future was already cancelled when this runs, and otherwise nothing
            // happens.
            1 -> if ((payload_ as WorkerWrapper).future.isCancelled) (extra_ as ListenableFuture<*>).cancel(true)
            2 -> (payload_ as TimeLimiter).cancel(extra_ as StartStopToken)
            // Each listener in the list gets the tracker's state, which is read again for every
            // listener, and an empty list does nothing.
            3 -> for (listener in payload_ as List<*>) (listener as ConstraintListener<Any?>).onConstraintChanged((extra_ as ConstraintTracker<*>).state)
            // Same cancellation check as case 1, applied to the foreground runnable's future.
            4 -> if ((payload_ as WorkForegroundRunnable).future.isCancelled) (extra_ as SettableFuture<*>).cancel(true)
            5 -> {
                val config = extra_ as ThreadConfig
                // Priority and policy are set on whatever thread runs this, before the payload,
                // and are not restored afterwards. A null policy leaves the current one in place.
                android.os.Process.setThreadPriority(config.priority)
                val threadPolicy = config.threadPolicy
                if (threadPolicy != null) StrictMode.setThreadPolicy(threadPolicy)
                (payload_ as Runnable).run()
            }
            6 -> {
                val callable = payload_ as Callable<*>
                val holder = extra_ as androidx.core.view.Lpt2
                // Only Exception is caught, so an Error thrown by the callable escapes without
                // completing the future held in holder.do__2.
                try {
                    val returnValue = callable.call()
                    ((holder.do__2) as ResultFuture<Any?>).set(returnValue)
                } catch (exception: Exception) {
                    ((holder.do__2) as ResultFuture<Any?>).setException(exception)
                }
            }
            7 -> {
                // If the fragment reference is missing or already cleared, no banner is loaded.
                val reference = ((payload_ as BannerLoader).fragmentRef)
                if (reference != null) {
                    val fragment: AdFragment? = reference.get() as AdFragment?
                    if (fragment != null) {
                        // adConfig must be set at this point, because a null value throws
                        // NullPointerException.
                        val collapsible = fragment.adConfig!!.isAnyFlagEnabled()
                        fragment.loadCollapsibleBanner(((extra_ as BannerSlot).container), collapsible)
                    }
                }
            }
            8 -> {
                // Billing details are queried only while the fragment still has a view, is added,
                // is not being removed and has a binding, so a task that arrives after teardown is
                // dropped.
                if ((payload_ as PurchaseFragment).view != null && (payload_).isAdded
                    && !(payload_).isRemoving
                    && (payload_).binding != null) {
                    (payload_).querySkuDetailsAsync(extra_ as BillingBaseActivity?)
                }
            }
            // Cases 9 through 26 only forward both operands, cast to nullable types, to a static
            // helper, so a null operand does not fail the cast here.
            9 -> a_2.public_(payload_ as a_2?, extra_ as AppLovinAd?)
            10 -> a_2.catch_(payload_ as a_2?, extra_ as MotionEvent?)
            11 -> a_2.extends_(payload_ as a_2?, extra_ as WebView?)
            12 -> AppLovinAdServiceImpl.catch_(payload_ as AppLovinAdServiceImpl?, extra_ as n9?)
            13 -> g_2.const_(payload_ as g_2?, extra_ as View?)
            14 -> j_2.final_(payload_ as j_2?, extra_ as Activity?)
            15 -> j_2.const_(payload_ as j_2?, extra_ as String?)
            16 -> k_2.super_(payload_ as k_2?, extra_ as AppLovinSdkInitializationConfiguration?)
            17 -> l_2.catch_(payload_ as l_2?, extra_ as AppLovinBidTokenCollectionListener?)
            18 -> m_2.catch_(payload_ as m_2?, extra_ as AppLovinBidTokenCollectionListener?)
            19 -> b_2.class_(payload_ as b_2?, extra_ as AppLovinNativeAdImpl?)
            20 -> q_2.catch_(payload_ as q_2?, extra_ as Long?)
            21 -> ImageViewUtils.catch_(payload_ as ImageView?, extra_ as Bitmap?)
            22 -> w_2.native_(payload_ as w_2?, extra_ as GetTopicsRequest?)
            23 -> w_2.const_(payload_ as w_2?, extra_ as String?)
            24 -> w_2.final_(payload_ as w_2?, extra_ as List<*>?)
            25 -> AppLovinAdapterAdViewListener.catch_(payload_ as AppLovinAdapterAdViewListener?, extra_ as AppLovinAd?)
            26 -> NimbusMediationAdapter.NimbusAdapterAdViewListener.catch_(
                payload_ as NimbusMediationAdapter.NimbusAdapterAdViewListener?, extra_ as AppLovinAd?)
            27 -> {
                val picker = payload_ as com.google.android.material.datepicker.Aux_2
                val container = picker.final_
                val context = container.context
                val cannotFindDate = context.getString(2132017764)
                val invalidOrOutOfRange = context.getString(2132017766)
                // Spaces in the typed text become non-breaking spaces (0xA0) so the text is not
                // split across lines, and the minimum date below gets the same treatment.
                val inputText: String = (extra_ as String).replace(' ', 0xA0.toChar())
                val format =  java.lang.String.format(invalidOrOutOfRange, inputText)
                val requiresAtLeastDate = context.getString(2132017765)
                // The earliest allowed date comes from lpt3.static_ as a calendar and is formatted
                // with the picker's own date format in if__2.
                val minDate = com.google.android.material.datepicker.lpt3.static_()
                val minDateInMillis = minDate.getTimeInMillis()
                val utcDate = Date(minDateInMillis)
                val dateFormat = picker.if__2
                val formattedDate: String = dateFormat.format(utcDate)
                val displayDate: String = formattedDate.replace(' ', 0xA0.toChar())
                val requiresText = java.lang.String.format(requiresAtLeastDate, displayDate)
                // The three messages are passed with newline separators to Prn.switch_, and its
                // result is set as the container's error before picker.catch_ runs.
                val formatted = Prn.switch_(
                    cannotFindDate, "\n", format, "\n", requiresText)
                container.setError(formatted)
                picker.catch_()
            }
            28 -> {
                val trace = payload_ as AppStartTrace
                // The holder's metric must be a TraceMetric or the cast throws. It is handed,
                // together with the FOREGROUND_BACKGROUND state, to const_ on the trace's do__2.
                val cachedTraceMetric = (extra_ as TraceMetricHolder).traceMetric()
                val traceMetric: TraceMetric = (cachedTraceMetric as TraceMetric)
                val metric = ApplicationState.FOREGROUND_BACKGROUND
                trace.do__2.const_(traceMetric, metric)
            }
            else -> {
                // Reached for any case number not listed above. viewModel must be set and
                // reminderLive must hold a reminder, or the !! and the non-null cast throw.
                val fragment = (payload_ as ReminderEditFragment)
                val reminder = ((fragment.viewModel!!.reminderLive.value) as ReminderEntity)
                // A positive id means the reminder already has a row, so it is updated, while zero
                // or a negative id means it is new, so id 0, for example, goes to insertReminder.
                if (((reminder.id) > 0L)) {
                    val database = (extra_ as AppDatabase)
                    val reminderDao = (database.getHealthDao())
                    val roomDatabase = reminderDao.database
                    // The update runs in a transaction opened by hand: setTransactionSuccessful
                    // marks it to commit, and endTransaction in finally rolls it back if handle
                    // throws.
                    roomDatabase.assertNotSuspendingTransaction()
                    roomDatabase.beginTransaction()
                    try {
                        reminderDao.updateAdapter23.handle(reminder)
                        roomDatabase.setTransactionSuccessful()
                    } finally {
                        roomDatabase.endTransaction()
                    }
                } else {
                    val reminderDao = ((extra_ as AppDatabase).getHealthDao())
                    reminderDao.insertReminder(reminder)
                }
                // Stored once the watch took it (ReceiverHolder 11 runs this on its
                // SET_REMINDER_RESULT), so the watch is not told again here.
                val runnable = FragmentTask(
                    fragment, 1
                )
                // The follow-up FragmentTask is queued on the executor held in appExecutors.if__2,
                // which must be set, and it is queued only after the save has finished on this
                // thread.
                val diskIO = AppDatabase.appExecutors!!.if__2
                val executor = (diskIO as ExecutorService)
                executor.execute(runnable)
            }
        }
    }

}
