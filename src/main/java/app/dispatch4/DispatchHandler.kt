/*
 * Routes several unrelated callbacks through one class, whose constructor type code and two
 * untyped payload objects decide what each callback does. As a task continuation, then branches on
 * type: 4 finishes a realtime config stream connection and chooses between a retry and a fatal
 * error, and 13 launches an in-app review flow or reports why none was available. As a billing
 * listener, const_ rebuilds three static active flags from the returned purchases and then
 * requests product details for the purchase screen. As a preference click listener, it switches
 * pairing on or off from the settings screen.
 */
package app.dispatch4

import android.content.IntentFilter
import androidx.activity.coN_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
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
import com.google.android.gms.internal.play_billing.zzai
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import app.compat.PermissionChecker
import config.ConfigMetadata
import config.RealtimeHttpClient
import app.watch.AppComponent
import app.watch.AppConstants
import app.watch.ReceiverHolder
import errors.ErrorCode
import hu.selronia.tibowa.AndroidBroadcastReceiver
import hu.selronia.tibowa.ui.purchase.PurchaseFragment
import hu.selronia.tibowa.ui.settings.SettingsFragment
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.util.Date

/**
 * Each instance serves one role, set by type and by what the caller puts in first and second.
 * Every method casts first and second to the types its role expects, so a handler built for one
 * role and given to another callback fails with a ClassCastException; for example, then with type
 * 13 expects a ReviewManager and a BillingBaseActivity.
 */
class DispatchHandler(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Continuation<Any?, Any?>, CallbackToFutureAdapter.Resolver<Any?>,
    com.android.billingclient.api.auX_2, Preference.OnPreferenceClickListener {

    /**
     * The task argument is not read: the connection attempt is the Task in second, and first is
     * the RealtimeHttpClient. The finally block closes the connection and then either retries or
     * reports a fatal error, after which an already completed Task with a null result is returned.
     */
    private fun handleConnectionResult(task: Task<Any?>): Any? {
        val client = first as RealtimeHttpClient
        val connectionTask = second as Task<*>
        var connection: HttpURLConnection? = null
        var responseCode: Int? = null
        try {
            // A failed attempt becomes an IOException that the catch below swallows; responseCode
            // then stays null, which the finally block treats as retryable.
            if (!connectionTask.isSuccessful) {
                throw IOException(connectionTask.exception)
            }
            client.setInProgress(true)
            val result = connectionTask.result as HttpURLConnection
            connection = result
            val code = result.responseCode
            responseCode = code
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
            // The busy mark is cleared on every exit, even when the attempt failed before it was
            // set.
            client.setInProgress(false)
            val code = responseCode
            // Worked example: when the connection task failed, code is null, so retryable is true
            // and the backoff is updated with the clock's current time; the next condition is then
            // false and scheduleRetry runs.
            val retryable = code == null || RealtimeHttpClient.isRetryableCode(code)
            if (retryable) {
                client.updateBackoff(Date(client.clock.currentTimeMillis()))
            }
            // Only a non-null, non-200 code that isRetryableCode rejects reaches the fatal path; a
            // 200 stream, whether it ended normally or with an IOException, always falls through
            // to scheduleRetry.
            if (!retryable && code != null && code != 200) {
                val message = String.format(
                    "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d",
                    code
                )
                // For 403 the details come from the server's error stream instead of the formatted
                // message; connection is non-null here because responseCode is only assigned after
                // connection is.
                val details = if (code == 403) RealtimeHttpClient.readErrorStream(connection!!.errorStream) else message
                client.onFatalError(FirebaseRemoteConfigServerException(code, details, ErrorCode.CONFIG_UPDATE_STREAM_ERROR))
            } else {
                client.scheduleRetry()
            }
        }
        return Tasks.forResult(null)
    }

    // apply (type 0: DataTransport event batch loader; other types: AppLovin ad factory): moved to DispatchHandlerLibraryRoles.kt.

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // Body (privacy-sandbox coroutine adapter) moved to DispatchHandlerLibraryRoles.kt.
        return null
    }

    // subscribe (Room RxJava invalidation flowable): moved to DispatchHandlerLibraryRoles.kt.

    override fun const_(
        billingResult: com.android.billingclient.api.pRN,
        purchases: MutableList<Any?>
    ) {
        // first is the purchase screen and second its BillingBaseActivity; nothing happens unless
        // the fragment still has a view, is added, is not being removed and the activity has a
        // billing client.
        val fragment = first as PurchaseFragment
        val pf = fragment
        if (pf.getView() != null) {
            if (pf.isAdded() && !pf.isRemoving() && (second as BillingBaseActivity).billingClient != null) {
                // Only response codes 0 and 7 refresh the flags and go on to the product query;
                // any other code takes the UI-thread branch at the end.
                if (billingResult.catch_ == 0 || billingResult.catch_ == 7) {
                    BillingBaseActivity.typeOneActive = false
                    BillingBaseActivity.typeTwoActive = false
                    BillingBaseActivity.typeThreeActive = false
                    for (purchase in purchases as List<Purchase>) {
                        // The flags were all cleared above, and each purchase sets at most one,
                        // because the scan of its product ids stops at the first id equal to one
                        // of the three types. Example: a purchase listing typeTwo then typeOne,
                        // with const_() equal to 1, sets typeTwoActive to true and leaves
                        // typeOneActive false; a later purchase for the same type overwrites that
                        // flag.
                        for (productId in purchase.class_() as ArrayList<String>) {
                            if (productId == BillingBaseActivity.typeOne) {
                                BillingBaseActivity.typeOneActive = purchase.const_() == 1
                                break
                            }
                            if (productId == BillingBaseActivity.typeTwo) {
                                BillingBaseActivity.typeTwoActive = purchase.const_() == 1
                                break
                            }
                            if (productId == BillingBaseActivity.typeThree) {
                                BillingBaseActivity.typeThreeActive = purchase.const_() == 1
                                break
                            }
                        }
                    }
                    val products = ArrayList<AUX_2>()
                    ServiceLocator.getErrorReporter()
                    val productIds = arrayOf(BillingBaseActivity.typeOne, BillingBaseActivity.typeTwo, BillingBaseActivity.typeThree)
                    for (i in 0 until 2) {
                        val id = productIds[i]
                        val product = aUX_2(0)
                        product.catch_ = id
                        product.class_ = "inapp"
                        if ("first_party" == product.class_) {
                            throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
                        }
                        if (product.catch_ == null) {
                            throw IllegalArgumentException("Product id must be provided.")
                        }
                        if (product.class_ == null) {
                            throw IllegalArgumentException("Product type must be provided.")
                        }
                        products.add(AUX_2(product))
                    }
                    val params = AuX_2()
                    if (products.isEmpty()) {
                        throw IllegalArgumentException("Product list cannot be empty.")
                    }
                    // Types are gathered into a set, skipping play_pass_subs, and more than one
                    // distinct type throws; every entry here is inapp, so the set holds one
                    // element and the check passes.
                    val productTypes = HashSet<String?>()
                    for (product in products) {
                        if ("play_pass_subs" != product.class_) {
                            productTypes.add(product.class_)
                        }
                    }
                    if (productTypes.size > 1) {
                        throw IllegalArgumentException("All products should be of the same product type.")
                    }
                    params.catch_ = zzai.zzj(products)
                    // The listener reaches the fragment only through a WeakReference while the
                    // fragment holds the listener in referenceHolder, so the listener stays
                    // reachable as long as the fragment does without keeping the fragment alive.
                    val listener = PurchaseResultHandler()
                    listener.viewRef = WeakReference(fragment)
                    fragment.referenceHolder = listener
                    val client = (second as BillingBaseActivity).billingClient
                    val query = AuX_2()
                    query.catch_ = params.catch_
                    // When catch_() and while_ both hold, the request is submitted through
                    // return_; on every other path, including a null return, a result is logged
                    // through static_ and handed to the listener with an empty purchase list, so
                    // the listener is still called back.
                    if (client.catch_()) {
                        if (client.while_) {
                            val result = client.return_(
                                con(client, query, listener, 0),
                                30000L,
                                ResponseCallback(10, client, listener, false),
                                client.const_()
                            )
                            if (result == null) {
                                val fallback = client.native_()
                                client.static_(
                                    BillingResults.catch_(25, 7, fallback)
                                )
                                listener.postPurchasesUpdate(fallback, ArrayList<Any?>())
                            }
                        } else {
                            zzb.zzk("BillingClient", "Querying product details is not supported.")
                            val unsupported = cON_2.throw_
                            client.static_(
                                BillingResults.catch_(20, 7, unsupported)
                            )
                            listener.postPurchasesUpdate(unsupported, ArrayList<Any?>())
                        }
                    } else {
                        val disconnected = cON_2.throws_
                        client.static_(
                            BillingResults.catch_(2, 7, disconnected)
                        )
                        listener.postPurchasesUpdate(disconnected, ArrayList<Any?>())
                    }
                } else {
                    // Any other response code leaves the flags untouched and posts a coN_2 built
                    // from the fragment and 9 to the UI thread.
                    pf.requireActivity().runOnUiThread(
                        coN_2(
                            fragment, 9
                        )
                    )
                }
            }
        }
    }

    // execute(IWorkManagerImpl, callback) (WorkManager multiprocess remote call): moved to DispatchHandlerLibraryRoles.kt.

    // provide (Firebase component factories, types 1 and others): moved to DispatchHandlerLibraryRoles.kt.

    override fun onPreferenceClick(preference: Preference): Boolean {
        // first is the SettingsFragment; its bond-state receiver is created and registered on the
        // first click only, and later clicks skip this because primaryReceiver is no longer null.
        val owner = first as SettingsFragment
        if (owner.primaryReceiver == null) {
            owner.primaryReceiver = ReceiverHolder(owner)
            PermissionChecker.registerReceiver(
                owner.requireContext(),
                owner.primaryReceiver,
                IntentFilter("android.bluetooth.device.action.BOND_STATE_CHANGED"),
                2
            )
        }
        // Turning this preference on unchecks the CheckBoxPreference held in second before pairing
        // is enabled; turning it off disables pairing and sends a command with null strings.
        if ((preference as CheckBoxPreference).isChecked) {
            val cpref = second as CheckBoxPreference
            cpref.isChecked = false
            AndroidBroadcastReceiver.setPairing(ServiceLocator.getContext(), true)
        } else {
            AndroidBroadcastReceiver.setPairing(ServiceLocator.getContext(), false)
            AndroidBroadcastReceiver.sendCommand(
                ServiceLocator.getContext(),
                null as String?, null as String?, true, false, false
            )
        }
        return true
    }

    // onEvent (composite event listener): moved to DispatchHandlerLibraryRoles.kt.

    override fun then(task: Task<Any?>): Any? {
        val self = type
        when (self) {
            // Types 2 and 3 (Remote Config fetch continuations): moved to DispatchHandlerLibraryRoles.kt.
            2, 3 -> return null
            4 -> return handleConnectionResult(task)
            13 -> {
                if (task.isSuccessful) {
                    val reviewInfo = task.result as ReviewInfo
                    return (first as com.google.android.play.core.review.ReviewManager).launchReviewFlow(
                        second as BillingBaseActivity,
                        reviewInfo
                    )
                } else {
                    // The review error code is mapped to a name for the report: -100
                    // INTERNAL_ERROR, 0 NO_ERROR, -1 PLAY_STORE_NOT_FOUND, -2 INVALID_REQUEST, and
                    // any other code an empty name, so -1 is reported as InAppReviewManager:
                    // PLAY_STORE_NOT_FOUND.
                    val errorCode = (task.exception as ReviewException).errorCode
                    val errorName: String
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
                    val reporter = ServiceLocator.getErrorReporter()
                    (reporter as AppComponent).reportError(
                        "InAppReviewManager: $errorName",
                        task.exception
                    )
                    // After the report, the chain receives a canceled Task rather than one failed
                    // with the exception.
                    return Tasks.forCanceled<Any?>()
                }
            }
            // Type 16 and the other types (a request chain): moved to DispatchHandlerLibraryRoles.kt.
            else -> return null
        }
    }

    // execute() (DataTransport store cleanups, type 14 and others): moved to DispatchHandlerLibraryRoles.kt.
}
