/*
 * Holds one role per instance, fixed by type, with first and second as the data that role works
 * on; every method casts them without checking, so calling a method meant for another role throws
 * ClassCastException. apply, provide, then and the no-argument execute branch on type, while
 * subscribe, attachCompleter, the remote execute and onEvent each serve one role and ignore it.
 * Type 16 ties roles together: it chains a DispatchHandler of type 17 after initialization and
 * SendContinuation after that, both on the requester's executor and sharing one RequestState. No
 * method keeps state of its own; all work goes through first, second and the arguments passed in.
 */
package app.dispatch4

import android.content.Context
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.os.Trace
import androidx.activity.coN_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.room.lpt2
import androidx.work.PeriodicWorkRequest
import androidx.work.multiprocess.IWorkManagerImpl
import androidx.work.multiprocess.IWorkManagerImplCallback
import androidx.work.multiprocess.RemoteDispatcher
import androidx.work.multiprocess.RemoteWorkManagerClient
import base.ComponentContainer
import app.di.ServiceLocator
import app.ads.BillingBaseActivity
import app.ads.PurchaseResultHandler
import app.ui.ResponseCallback
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.cON_2
import com.android.billingclient.api.AUX_2
import com.android.billingclient.api.AuX_2
import com.android.billingclient.api.aUX_2
import com.android.billingclient.api.con
import com.android.billingclient.api.coN_2 as BillingResults
import com.applovin.impl.ql
import com.applovin.impl.sdk.ad.AppLovinAdImpl
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import app.compat.PermissionChecker
import components.ComponentEntry
import components.ComponentFactory
import config.ConfigMetadata
import config.FetchHandler
import config.RealtimeHttpClient
import continuations.SendContinuation
import app.watch.AppComponent
import app.watch.AppConstants
import app.watch.ReceiverHolder
import disposables.ActionDisposable
import errors.ErrorCode
import events.Event
import events.EventListener
import extractors.ContextExtractor
import functions.Mapper
import hu.selronia.tibowa.AndroidBroadcastReceiver
import hu.selronia.tibowa.ui.purchase.PurchaseFragment
import hu.selronia.tibowa.ui.settings.SettingsFragment
import io.reactivex.rxjava3.internal.operators.flowable.PRn
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.Date
import kotlinx.coroutines.LPT6
import kotlinx.coroutines.lPT2
import metrics.DropReason
import priority.Priority
import requests.RequestState
import requests.Requester
import runnables.ActionRunnable
import rx.RemoveObserverAction
import rx.Signals
import sync.CriticalSection
import transport.Destination
import upload.Uploader
import version.VersionComponent

/**
 * Roles of DispatchHandler (the app's multi-role callback class) that are library internals no app code
 * creates: a DataTransport event-store batch loader, an AppLovin ad factory, a privacy-sandbox
 * coroutine-to-future adapter, a Room RxJava invalidation flowable, a WorkManager multiprocess remote
 * call, Firebase component factories, a composite event listener, Remote Config fetch continuations, a
 * request chain and DataTransport store cleanups. Moved here unchanged from DispatchHandler; this file
 * stays out of the build (see the README).
 */
internal class DispatchHandlerLibraryRoles(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : OnSubscribe, ComponentFactory, EventListener,
    CallbackToFutureAdapter.Resolver<Any?>, RemoteDispatcher<IWorkManagerImpl>,
    Mapper, CriticalSection {

    /**
     * type 0 loads one batch of events with their metadata. Any other type builds an ad from the
     * given data and the two ids.
     */
    override fun apply(obj: Any?): Any? =
        when (type) {
            // type 0: obj is the open database, first the EventStore that supplies the batch size
            // and loadEvents, and second the destination whose events are wanted.
            0 -> {
                val db = obj as SQLiteDatabase
                val owner = first as EventStore
                val storeConfig = owner.config
                val queryLimit = storeConfig.loadBatchSize
                val param = second as Destination
                // The destination's own priority is read first. Other priorities only fill what is
                // left of loadBatchSize. Example: with a size of 100 and 70 loaded, the next
                // priority is asked for at most 30.
                val priority = owner.loadEvents(db, param, queryLimit)
                // Priorities are tried in the enum's declared order, skipping the destination's
                // own, which was loaded just before.
                for (entry in Priority.values()) {
                    if (entry == param.priority) continue
                    val remaining = storeConfig.loadBatchSize - priority.size
                    if (remaining <= 0) break
                    // Each query asks for this destination with its priority swapped for entry,
                    // and its rows are appended after those already loaded.
                    val lower = owner.loadEvents(db, param.withPriority(entry), remaining)
                    priority.addAll(lower)
                }
                // Filled from a single query over every loaded id, keyed by event id.
                val metaMap = HashMap<Long, MutableSet<Metadata>>()
                // Ids are appended unquoted, one after another. Example: ids 4 and 9 give
                // "event_id IN (4,9)".
                val sql = StringBuilder("event_id IN (")
                for (i in priority.indices) {
                    // Each element must be a PersistedEvent; its id goes into the SQL text itself,
                    // not as a bound argument.
                    sql.append((priority[i] as PersistedEvent).id)
                    if (i < priority.size - 1) sql.append(',')
                }
                sql.append(')')
                // Column indexes 0, 1 and 2 read below follow this array order: event_id, name,
                // value.
                val cursor = db.query(
                    "event_metadata",
                    arrayOf<String?>("event_id", "name", "value"),
                    sql.toString(), null, null, null, null
                )
                try {
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(0)
                        // Metadata rows are grouped by event id, one set per event. A set drops an
                        // identical name and value pair.
                        var set = metaMap[id]
                        if (set == null) {
                            // The first row for an id creates its set; later rows for that id add
                            // to the same set.
                            set = HashSet()
                            metaMap[id] = set
                        }
                        set.add(Metadata(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
                    // Closed in finally, so the cursor is closed even when reading a row throws.
                    cursor.close()
                }
                // Each event with metadata is replaced in place by a copy carrying it. Events
                // without rows stay as loaded, and list order is kept.
                val iter = priority.listIterator()
                while (iter.hasNext()) {
                    val evt = iter.next() as PersistedEvent
                    if (!metaMap.containsKey(evt.id)) continue
                    val propBuilder = evt.event.toBuilder()
                    val id = evt.id
                    val metas = metaMap[id]
                    // metas is non-null here because containsKey was just checked for this id.
                    for (m in metas!!) {
                        propBuilder.addMetadata(m.name, m.value)
                    }
                    val prop = propBuilder.build()
                    // The replacement keeps the original id and context; only the event changes.
                    iter.set(PersistedEvent(id, evt.context, prop))
                }
                // The list returned is the one loadEvents gave for the destination's own priority,
                // grown by addAll and updated in place by set.
                priority
            }
            else -> {
                // Any other type: obj is the ad data, and first and second are passed as id and
                // type strings to AppLovinAdImpl.catch_.
                val adData = obj as ql
                val adId = first as String
                val adType = second as String
                AppLovinAdImpl.catch_(adId, adType, adData)
            }
        }

    /**
     * The callback settles completer from source. The returned second only labels the future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // first is cast to lPT2 here and to LPT6 below, so it must implement both.
        val source = first as lPT2
        val cb = androidx.privacysandbox.ads.adservices.java.internal.Prn(completer, source)
        (source as LPT6).else_(cb)
        return second
    }

    /**
     * first holds the watched table names and second the database whose invalidation tracker gets
     * the observer.
     */
    override fun subscribe(rn: PRn) {
        val tables = first as Array<String>
        val observer = androidx.room.lPT2(tables, rn, 1)
        // The observer is added and its removal tied to disposal only while the subscriber is
        // live. A disposed subscriber gets nothing.
        if (!rn.final_()) {
            val db = second as lpt2
            db.getInvalidationTracker().catch_(observer)
            // Removes the observer again once the subscription is disposed.
            val removeAction = RemoveObserverAction(db, observer)
            rn.static_(ActionDisposable(removeAction))
        }
        // One INVALIDATED signal is sent right away, so the subscriber reacts once without waiting
        // for a table change.
        if (!rn.final_()) rn.class_(Signals.INVALIDATED)
    }

    /**
     * first must be the periodic request and second its tag; both are handed with the request and
     * callback to RemoteWorkManagerClient.catch_ in a single call.
     */
    override fun execute(
        request: IWorkManagerImpl,
        callback: IWorkManagerImplCallback
    ) {
        val tag = second as String
        RemoteWorkManagerClient.catch_(
            first as PeriodicWorkRequest,
            tag, request, callback
        )
    }

    /**
     * type 1 builds a VersionComponent from the version extracted from the Context. Other types
     * run the wrapped factory inside a trace section named by first.
     */
    override fun provide(container: ComponentContainer): Any? {
        val self = type
        return when (self) {
            1 -> {
                val ctx = container.get(Context::class.java) as Context
                val version = (second as ContextExtractor).extract(ctx)
                VersionComponent(
                    first as String,
                    version
                )
            }
            else -> {
                val n = first as String
                val comp = second as ComponentEntry
                try {
                    // beginSection sits inside the try, so endSection runs even when the factory
                    // throws, and each section opened on this thread is closed again.
                    Trace.beginSection(n)
                    comp.factory.provide(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * first gets each event before second. If first throws, second does not get the event.
     */
    override fun onEvent(task: Event) {
        (first as EventListener).onEvent(task)
        (second as EventListener).onEvent(task)
    }

    /** DispatchHandler.then cases 2, 3, 16 and 17 (the other types). */
    fun then(task: Task<Any?>): Any? {
        val self = type
        when (self) {
            2 -> {
                // type 2: first is the handler whose metadata is updated and second the time
                // stored for this fetch.
                val owner = first as FetchHandler
                val lastUpdate = second as Date
                // A successful fetch stores status -1 and the fetch time together under the
                // metadata lock. A failed task without an exception changes nothing.
                if (task.isSuccessful) {
                    owner.metadata.lock.let {
                        // Both values go into one edit made while holding the lock, so they are
                        // written together.
                        synchronized(it) {
                            owner.metadata.prefs
                                .edit()
                                .putInt("last_fetch_status", -1)
                                .putLong(
                                    "last_fetch_time_in_millis",
                                    lastUpdate.getTime()
                                )
                                .apply()
                        }
                    }
                } else {
                    val e = task.exception
                    if (e != null) {
                        // Throttling is recorded apart from other failures.
                        if (e is FirebaseRemoteConfigFetchThrottledException) {
                            owner.metadata.onThrottled()
                        } else {
                            owner.metadata.onFetchFailed()
                        }
                    }
                }
                // The task is returned unchanged, so the chain sees the same outcome.
                return task
            }
            // type 3: fetches again from the handler, passing on this task, 0L and second as a
            // map.
            3 -> return (first as FetchHandler).fetch(
                task, 0L, second as Map<*, *>
            )
            16 -> {
                // Turned into a string by AppConstants.decode below; the result is handed to
                // SendContinuation along with the bundle.
                val raw = byteArrayOf(
                    0, 20, 2, 2, 54, 18,
                    0, 3, 9, 18, 19
                )
                val decoded = AppConstants.decode("awaw", raw)
                val owner = first as Requester
                // The type-17 step gets owner as first and this state as second, though its load
                // does not read second.
                val state = RequestState()
                val convertedBundle = second as Map<*, *>
                @Suppress("UNCHECKED_CAST")
                val task2 = Requester.initialization.getTask() as Task<Any?>
                // Runs initialization, then type 17 (a store load), then SendContinuation. Both
                // steps run on owner.executor, in this order, and share one new RequestState.
                val action = DispatchHandler(17, owner, state)
                val exec = owner.executor
                @Suppress("UNCHECKED_CAST")
                val branch = task2.continueWithTask(exec, action as Continuation<Any?, Task<Any?>>)
                @Suppress("UNCHECKED_CAST")
                return branch.continueWithTask(
                    exec,
                    SendContinuation(owner, decoded, convertedBundle, state) as Continuation<Any?, Task<Any?>>
                )
            }
            else -> {
                // Type 17 and any other unlisted type load from owner.store.
                val owner = first as Requester
                // task is not read; the result is whatever owner.store.load returns.
                return owner.store.load()
            }
        }
    }

    /**
     * Two roles, both returning null: type 14 deletes events by id from the uploader's store, and
     * any other type records dropped-event counts.
     */
    override fun execute(): Any? =
        when (type) {
            14 -> {
                // The uploader's store is cast to EventStore to reach its database.
                val store = (first as Uploader).store as EventStore
                val ids = second as Iterable<*>
                // An empty id list skips the statement. Otherwise one DELETE removes every listed
                // id.
                if (ids.iterator().hasNext()) {
                    // The id text comes from toIdList rather than bound arguments;
                    // compileStatement and execute run it once without reading rows.
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.getDatabase().compileStatement(sql).execute()
                }
                null
            }
            else -> {
                // Each map entry records its Int count, widened to Long, as events dropped for
                // that key with reason INVALID_PAYLOD.
                val owner = first as Uploader
                // second maps String keys to Int counts; an entry of another type throws
                // ClassCastException at its cast, after earlier entries were already recorded.
                val entries = (second as Map<*, *>).entries
                for (entry in entries) {
                    // Example: an entry "a" with count 5 records 5L events dropped for "a"; an
                    // empty map records nothing.
                    val numEvents = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (owner.clientMetrics as EventStore).recordDropped(
                        numEvents,
                        reason,
                        key
                    )
                }
                null
            }
        }
}
