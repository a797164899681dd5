/*
 * Gathers several unrelated small factories and callbacks in one class. The constructor's type
 * code changes behavior only in construct, where 22 and 23 pick a set or a sorted concurrent map,
 * and in getInstance, where 3 picks KeyAgreement over Mac. The other members ignore the type: a
 * SHA-256 digest wrapper, a list preference summary, a Firebase component factory, a continuation
 * that always yields true, a registrar rewriter, and no-op event and bundle callbacks. The
 * companion holds instance fields and builds navigation back stack entries with random ids.
 */
package app.factory

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.Observable
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.components.Component
import app.components.ComponentFactory
import app.container.ComponentContainer
import app.crypto.DigestFactory
import app.engine.EngineFactory
import app.events.IndexedListener
import app.hash.DigestWrapper
import app.range.Endpoint
import app.state.BundleListener
import app.wrappers.NamedFactory
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.google.gson.internal.ObjectConstructor
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.UUID
import java.util.concurrent.ConcurrentSkipListMap
import javax.crypto.KeyAgreement
import javax.crypto.Mac

/**
 * Shared implementation of several small factories and callbacks; [type] selects the variant.
 */
class TypedFactory(@JvmField val type: Int) : DigestFactory, EngineFactory, ComponentFactory,
    Preference.SummaryProvider<Preference>, IndexedListener, ObjectConstructor<Any>, BundleListener,
    SuccessContinuation<Void?, Boolean> {

    /**
     * The endpoints are not stored; objects built this way carry type 7, which construct maps to
     * LinkedHashMap and getInstance maps to Mac.
     */
    constructor(start: Endpoint, end: Endpoint) : this(7) {
        val t = 0.0F
        if (!(t <= t)) {
            throw IllegalArgumentException()
        }
    }

    override fun create(container: ComponentContainer): Any {
        // Delegates building the component to the analytics connector registrar's getComponents
        // lambda, passing the container through unchanged.
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    override fun construct(): Any {
        // Type 22 gives an empty LinkedHashSet, 23 an empty ConcurrentSkipListMap, and any other
        // code, for example 7, an insertion-ordered LinkedHashMap.
        return when (type) {
            22 -> LinkedHashSet<Any>()
            23 -> ConcurrentSkipListMap<Any, Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // The cast throws ClassCastException for a non-list preference. A null or empty entry, as
        // when no value is selected, shows the error_no_dependency_options string instead.
        val listPref = preference as ListPreference
        return if (TextUtils.isEmpty(listPref.entry)) {
            listPref.context.getString(R.string.error_no_dependency_options)
        } else {
            listPref.entry
        }
    }

    override fun createDigest(): Any {
        return try {
            // SHA-256 is required on every Java platform, so the unchecked rethrow only fires
            // where it is missing.
            DigestWrapper(MessageDigest.getInstance("SHA-256"))
        } catch (exception: NoSuchAlgorithmException) {
            throw RuntimeException(exception)
        }
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        // A null provider falls back to the first installed provider that supports the algorithm;
        // an unknown algorithm throws NoSuchAlgorithmException.
        return when (type) {
            3 -> if (provider == null) {
                KeyAgreement.getInstance(algorithm)
            } else {
                KeyAgreement.getInstance(algorithm, provider)
            }
            else -> if (provider == null) {
                Mac.getInstance(algorithm)
            } else {
                Mac.getInstance(algorithm, provider)
            }
        }
    }

    override fun then(result: Void?): Task<Boolean> {
        // Ignores the result and returns an already completed task holding true.
        return Tasks.forResult(true)
    }

    /**
     * Events and bundles passed to these two callbacks are ignored.
     */
    override fun onEvent(index: Int, value: Any?) {
    }

    override fun onBundle(bundle: Bundle?) {
    }

    /**
     * Throws ClassCastException if callback is not an Observable.OnPropertyChangedCallback or
     * sender is not an Observable.
     */
    fun notifyPropertyChanged(propertyId: Int, callback: Any?, sender: Any?) {
        (callback as Observable.OnPropertyChangedCallback).onPropertyChanged(sender as Observable?, propertyId)
    }

    // Rebuilds every named component so that its factory is wrapped together with the component's name
    fun processRegistrar(registrar: ComponentRegistrar): List<*> {
        // Order is kept. Components with a null name are added unchanged, and an empty registrar
        // yields an empty list. A rebuilt component keeps every field except the factory, which
        // becomes NamedFactory(8, name, original component).
        val list = ArrayList<Any?>()
        for (entry in registrar.components as List<Component>) {
            var component = entry
            val name = component.name
            if (name != null) {
                val factory = NamedFactory(8, name, component)
                val componentType = component.type
                val publishedEvents = component.publishedEvents
                val providedInterfaces = component.providedInterfaces
                val dependencies = component.dependencies
                val instantiation = component.instantiation
                component = Component(
                    name, providedInterfaces, dependencies, instantiation, componentType, factory,
                    publishedEvents
                )
            }
            list.add(component)
        }
        return list
    }

    companion object {
        @JvmField
        var sharedInstance: TypedFactory? = null

        @JvmField
        var defaultInstance: TypedFactory? = null

        @JvmField
        var cachedInstance: TypedFactory? = null

        @JvmField
        var globalInstance: TypedFactory? = null

        @Volatile
        @JvmField
        var lazyInstance: TypedFactory? = null

        @JvmStatic
        fun createBackStackEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            viewModelStoreProvider: NavViewModelStoreProvider?
        ): NavBackStackEntry {
            // Each call uses a fresh random UUID string as the entry's id, so two entries for the
            // same destination and arguments are still distinct.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry(
                context, destination, arguments, hostLifecycleState, viewModelStoreProvider, id, null
            )
        }
    }
}
