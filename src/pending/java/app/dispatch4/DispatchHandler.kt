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
import base.Services
import app.ads.BillingBaseActivity
import app.ads.PurchaseResultHandler
import app.ui.ResponseCallback
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.cON_2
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
import compat.ReceiverCompat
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
import hu.selronia.zeblaze.hello.HelloZeblazeApp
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
 * One class serves many callback interfaces. type picks the branch where an interface has several,
 * and first and second hold that branch's two captured values, cast when used. A type paired with
 * the wrong values fails with ClassCastException.
 */
class DispatchHandler(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : OnSubscribe, ComponentFactory, Continuation<Any?, Any?>, EventListener,
    CallbackToFutureAdapter.Resolver<Any?>, RemoteDispatcher<IWorkManagerImpl>,
    com.android.billingclient.api.auX_2, Mapper, androidx.preference.auX_2, CriticalSection {

    /**
     * Runs after the realtime connection task. The finally block always closes the connection and
     * clears in-progress, then either stops the stream for good or schedules a retry.
     */
    private fun handleConnectionResult(task: Task<Any?>): Any? {
        val client = first as RealtimeHttpClient
        val connectionTask = second as Task<*>
        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            if (!connectionTask.isSuccessful) {
                throw IOException(connectionTask.exception)
            }
            client.setInProgress(true)
            val result = connectionTask.result as HttpURLConnection
            connection = result
            val code = result.responseCode
            responseCode = code
            // Only a 200 starts listening. The backoff is reset to 0 first, so a later failure
            // starts counting from zero.
            if (code == 200) {
                synchronized(client) {
                    client.state = 8
                }
                client.metadata.setRealtimeBackoff(0, ConfigMetadata.NO_BACKOFF)
                client.startListener(result).listen()
            }
        } catch (e: IOException) {
            // A failed stream is retried or stopped below, depending on the status code.
        } finally {
            RealtimeHttpClient.closeConnection(connection)
            client.setInProgress(false)
            val code = responseCode
            // A null code means no status was read because the task failed or the IOException came
            // first. That case counts as retryable.
            val retryable = code == null || RealtimeHttpClient.isRetryableCode(code)
            if (retryable) {
                client.updateBackoff(Date(client.clock.currentTimeMillis()))
            }
            // Only a non-retryable, non-200 status ends the stream through onFatalError.
            // Everything else schedules a retry, including a 200 stream that has ended. Retryable
            // codes also move the backoff forward first.
            if (!retryable && code != null && code != 200) {
                val message = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    code
                )
                // For 403 the server's error body is used instead of the generic message.
                val details = if (code == 403) RealtimeHttpClient.readErrorStream(connection!!.errorStream) else message
                FirebaseRemoteConfigServerException(code, details, ErrorCode.CONFIG_UPDATE_STREAM_ERROR)
                client.onFatalError()
            } else {
                client.scheduleRetry()
            }
        }
        // Always a completed task holding null. The outcome goes through client, not through this
        // result.
        return Tasks.forResult(null)
    }

    /**
     * type 0 loads one batch of events with their metadata. Any other type builds an ad from the
     * given data and the two ids.
     */
    override fun apply(obj: Any?): Any? =
        when (type) {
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
                for (entry in Priority.values()) {
                    if (entry == param.priority) continue
                    val remaining = storeConfig.loadBatchSize - priority.size
                    if (remaining <= 0) break
                    val lower = owner.loadEvents(db, param.withPriority(entry), remaining)
                    priority.addAll(lower)
                }
                val metaMap = HashMap<Long, MutableSet<Metadata>>()
                // Ids are appended unquoted, one after another. Example: ids 4 and 9 give
                // "event_id IN (4,9)".
                val sql = StringBuilder("event_id IN (")
                for (i in priority.indices) {
                    sql.append((priority[i] as PersistedEvent).id)
                    if (i < priority.size - 1) sql.append(',')
                }
                sql.append(')')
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
                            set = HashSet()
                            metaMap[id] = set
                        }
                        set.add(Metadata(cursor.getString(1), cursor.getString(2)))
                    }
                } finally {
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
                    for (m in metas!!) {
                        propBuilder.addMetadata(m.name, m.value)
                    }
                    val prop = propBuilder.build()
                    iter.set(PersistedEvent(id, evt.context, prop))
                }
                priority
            }
            else -> {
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
        val source = first as lPT2
        val cb = androidx.privacysandbox.ads.adservices.java.internal.Prn(completer, source)
        (source as LPT6).else_(cb)
        return second
    }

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

    override fun const_(
        billingResult: com.android.billingclient.api.pRN,
        purchases: List<Purchase>
    ) {
        // Handles the purchases result for PurchaseFragment. Nothing happens once its view is
        // gone. If it is detached, being removed or has no billing manager, a UI-thread action
        // runs instead.
        val fragment = first as PurchaseFragment
        val pf = fragment
        if (pf.getView() != null) {
            if (pf.isAdded() && !pf.isRemoving() && pf.billingManager != null) {
                // Result codes 0 and 7 both carry a purchase list. All three flags are cleared
                // first, so only products in this list count as owned.
                if (billingResult.catch_ == 0 || billingResult.catch_ == 7) {
                    pf.monthlyOwned = false
                    fragment.yearlyOwned = false
                    fragment.lifetimeOwned = false
                    for (purchase in purchases) {
                        // A purchase sets at most one flag, and the loop stops at its first known
                        // product id. The flag is true only when const_() returns 1.
                        for (productId in purchase.class_() as ArrayList<String>) {
                            if (productId == PurchaseFragment.MONTHLY_PRODUCT) {
                                fragment.monthlyOwned = purchase.const_() == 1
                                break
                            }
                            if (productId == PurchaseFragment.YEARLY_PRODUCT) {
                                fragment.yearlyOwned = purchase.const_() == 1
                                break
                            }
                            if (productId == PurchaseFragment.LIFETIME_PRODUCT) {
                                fragment.lifetimeOwned = purchase.const_() == 1
                                break
                            }
                        }
                    }
                    val products = ArrayList<com.android.billingclient.api.AUX_2>()
                    Services.errorReporter()
                    val productIds = HelloZeblazeApp.PRODUCT_IDS
                    // Only the first two entries of PRODUCT_IDS are queried.
                    for (i in 0 until 2) {
                        val id = productIds[i]
                        val product = com.android.billingclient.api.aUX_2(0)
                        product.catch_ = id
                        product.class_ = PurchaseFragment.PRODUCT_TYPE
                        // These checks run before any query, so an invalid product throws here
                        // instead of reaching the client.
                        if ("first_party" == product.class_) {
                            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
                        }
                        if (product.catch_ == null) {
                            throw IllegalArgumentException("Product id must be provided.")
                        }
                        if (product.class_ == null) {
                            throw IllegalArgumentException("Product type must be provided.")
                        }
                        products.add(com.android.billingclient.api.AUX_2(product))
                    }
                    val params = com.android.billingclient.api.AuX_2()
                    if (products.isEmpty()) {
                        throw IllegalArgumentException("Product list cannot be empty.")
                    }
                    val productTypes = HashSet<String?>()
                    for (product in products) {
                        // play_pass_subs is left out when checking that all products share one
                        // type.
                        if ("play_pass_subs" != product.class_) {
                            productTypes.add(product.class_)
                        }
                    }
                    if (productTypes.size > 1) {
                        throw IllegalArgumentException("All products should be of the same product type.")
                    }
                    params.catch_ = zzai.zzj(products)
                    val listener = PurchaseResultHandler()
                    // The listener keeps the fragment only weakly, so a pending query does not
                    // keep a destroyed fragment alive.
                    listener.viewRef = WeakReference(fragment)
                    fragment.productDetailsListener = listener
                    val client = (second as BillingBaseActivity).billingClient
                    val query = com.android.billingclient.api.AuX_2()
                    query.catch_ = params.catch_
                    // A ready client that supports the call queries asynchronously with a 30000 ms
                    // timeout. An unsupported or disconnected client reports the matching code and
                    // answers the listener at once with an empty list.
                    if (client.catch_()) {
                        if (client.while_) {
                            val result = client.return_(
                                com.android.billingclient.api.con(client, query, listener, 0),
                                30000L,
                                ResponseCallback(10, client, listener, false),
                                client.const_()
                            )
                            // A null result means the request was not started, so the listener
                            // gets the fallback result and an empty list.
                            if (result == null) {
                                val fallback = client.native_()
                                client.static_(
                                    com.android.billingclient.api.coN_2.catch_(25, 7, fallback)
                                )
                                listener.postPurchasesUpdate(fallback, ArrayList())
                            }
                        } else {
                            zzb.zzk("BillingClient", "Querying product details is not supported.")
                            val unsupported = cON_2.throw_
                            client.static_(
                                com.android.billingclient.api.coN_2.catch_(20, 7, unsupported)
                            )
                            listener.postPurchasesUpdate(unsupported, ArrayList())
                        }
                    } else {
                        val disconnected = cON_2.throws_
                        client.static_(
                            com.android.billingclient.api.coN_2.catch_(2, 7, disconnected)
                        )
                        listener.postPurchasesUpdate(disconnected, ArrayList())
                    }
                } else {
                    pf.requireActivity().runOnUiThread(
                        coN_2(
                            fragment, 9
                        )
                    )
                }
            }
        }
    }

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
                    Trace.beginSection(n)
                    comp.factory.provide(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * The bond-state receiver is registered only once and kept on the fragment. Later clicks reuse
     * it.
     */
    override fun public_(preference: Preference): Boolean {
        val owner = first as SettingsFragment
        if (owner.bondStateReceiver == null) {
            owner.bondStateReceiver = ReceiverHolder(owner)
            ReceiverCompat.registerReceiver(
                owner.context,
                owner.bondStateReceiver,
                IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"),
                2
            )
        }
        // Checked turns pairing on and unchecks second. Unchecked turns pairing off and sends a
        // command. Returning true marks the click as handled.
        if ((preference as CheckBoxPreference).F) {
            val cpref = second as CheckBoxPreference
            cpref.try_(false)
            AndroidBroadcastReceiver.setPairing(Services.appContext(), true)
        } else {
            AndroidBroadcastReceiver.setPairing(Services.appContext(), false)
            AndroidBroadcastReceiver.sendCommand(
                Services.appContext(),
                null as String?, null as String?, true, false, false
            )
        }
        return true
    }

    /**
     * first gets each event before second. If first throws, second does not get the event.
     */
    override fun onEvent(task: Event) {
        (first as EventListener).onEvent(task)
        (second as EventListener).onEvent(task)
    }

    override fun then(task: Task<Any?>): Any? {
        val self = type
        when (self) {
            2 -> {
                val owner = first as FetchHandler
                val lastUpdate = second as Date
                // A successful fetch stores status -1 and the fetch time together under the
                // metadata lock. A failed task without an exception changes nothing.
                if (task.isSuccessful) {
                    owner.metadata.lock.let {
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
            3 -> return (first as FetchHandler).fetch(
                task, 0L, second as Map<*, *>
            )
            4 -> return handleConnectionResult(task)
            13 -> {
                if (task.isSuccessful) {
                    val reviewInfo = task.result as ReviewInfo
                    return (first as com.google.android.play.core.review.pRn_2).catch_(
                        second as BillingBaseActivity,
                        reviewInfo
                    )
                } else {
                    val errorCode = (task.exception as ReviewException).errorCode
                    val errorName: String
                    // Unknown non-zero codes give an empty name in the report.
                    errorName = if (errorCode == -100) {
                        "INTERNAL_ERROR"
                    } else if (errorCode != 0) {
                        if (errorCode == -1) {
                            "PLAY_STORE_NOT_FOUND"
                        } else if (errorCode == -2) {
                            "INVALID_REQUEST"
                        } else {
                            ""
                        }
                    } else {
                        "NO_ERROR"
                    }
                    val reporter = Services.errorReporter()
                    (reporter as AppComponent).reportError(
                        "InAppReviewManager: $errorName",
                        task.exception
                    )
                    // The failure is reported here, and the chain goes on with a canceled task
                    // instead of the exception.
                    return Tasks.forCanceled<Any?>()
                }
            }
            16 -> {
                val raw = byteArrayOf(
                    0, 20, 2, 2, 54, 18,
                    0, 3, 9, 18, 19
                )
                val decoded = AppConstants.decode("awaw", raw)
                val owner = first as Requester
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
                return owner.store.load()
            }
        }
    }

    override fun execute(): Any? =
        when (type) {
            14 -> {
                val store = (first as Uploader).store as EventStore
                val ids = second as Iterable<*>
                // An empty id list skips the statement. Otherwise one DELETE removes every listed
                // id.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.getDatabase().compileStatement(sql).execute()
                }
                null
            }
            else -> {
                // Each map entry records its Int count, widened to Long, as events dropped for
                // that key with reason INVALID_PAYLOD.
                val owner = first as Uploader
                val entries = (second as Map<*, *>).entries
                for (entry in entries) {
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
