/*
 * Lets one LifecycleEventObserver type carry several unrelated lifecycle reactions. Each
 * constructor fixes kind and fills the untyped slots p1 and p2, and onStateChanged casts the slots
 * back according to kind. Kind 0 dismantles a kind 1 observer on a navigation back-stack entry.
 * Kind 1 reads a device-selection result from that entry's saved state on resume. Kind 2 forwards
 * to a DefaultLifecycleObserver and a chained observer, kind 3 runs a one-shot action on start,
 * kind 4 dispatches to handler lists for a target's class, kind 5 defers placing a pager fragment,
 * and any other kind cancels a Handler callback on destroy.
 */
package app.ui

import android.os.Handler
import android.widget.FrameLayout
import pager.FragmentPageAdapter
import androidx.viewpager2.adapter.FragmentStateAdapterAccess
import androidx.viewpager2.adapter.FragmentViewHolder as FragmentPageHolder
import hu.selronia.tibowa.ui.main.MainFragment
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/** Lifecycle observer whose reaction to events is selected by [kind]. */
class EventObserver : androidx.lifecycle.LifecycleEventObserver {
    /**
     * Fixed at construction and selects the branch in onStateChanged. Kinds 0 and 3, and any value
     * outside 1, 2, 4 and 5, can come only from the three-argument constructor.
     */
    @JvmField
    val kind: Int
    /**
     * Payload slots whose types depend on kind. They are mutable so that kind 0 can null out the
     * references held by a kind 1 observer.
     */
    @JvmField
    var p1: Any? = null
    @JvmField
    var p2: Any? = null

    /**
     * Kind 1 starts with both slots null, so it ignores every event until p1 and p2 are given weak
     * references.
     */
    constructor() {
        kind = 1
    }

    constructor(kind: Int, p1: Any?, p2: Any?) {
        this.kind = kind
        this.p1 = p1
        this.p2 = p2
    }

    /**
     * Kind 2: p1 is the wrapped observer, and p2 is an optional observer that then receives the
     * same event.
     */
    constructor(observer: androidx.lifecycle.DefaultLifecycleObserver, next: androidx.lifecycle.LifecycleEventObserver?) {
        kind = 2
        p1 = observer
        p2 = next
    }

    /**
     * Kind 4: p2 becomes the entry found in cache.catch_ for the target's class. When that lookup
     * returns null, the entry comes from cache.catch_(type, null) instead.
     */
    constructor(target: Any) {
        kind = 4
        p1 = target
        val cache = androidx.lifecycle.pRN.const_
        val type = target.javaClass
        val info = cache.catch_.get(type) as androidx.lifecycle.prN_2?
        p2 = info ?: cache.catch_(type, null)
    }

    /**
     * The adapter goes into p2 and the holder into p1, the reverse of the parameter order; the
     * kind 5 branch reads them back the same way.
     */
    constructor(adapter: FragmentPageAdapter, holder: FragmentPageHolder) {
        kind = 5
        p2 = adapter
        p1 = holder
    }

    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        when (kind) {
            0 -> {
                // Kind 0: p1 is the kind 1 observer to dismantle and p2 is the back-stack entry it
                // watches. Its weak references are cleared and nulled before removal, which leaves
                // it inert.
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    var key = p1 as EventObserver
                    val weakRef = key.p1 as WeakReference<*>?
                    weakRef?.let {
                        it.clear()
                        key.p1 = null
                    }
                    val weakRef2 = key.p2 as WeakReference<*>?
                    weakRef2?.let {
                        it.clear()
                        key.p2 = null
                    }
                    (p2 as androidx.navigation.NavBackStackEntry).lifecycle.removeObserver(key)
                }
            }
            1 -> {
                // Kind 1 acts only while both the back-stack entry (p2) and the MainFragment (p1)
                // are still reachable through their weak references.
                val weakRef2 = p2 as WeakReference<*>?
                if (weakRef2 != null && weakRef2.get() != null) {
                    val weakRef = p1 as WeakReference<*>?
                    if (weakRef != null && weakRef.get() != null) {
                        val lifecycle = ((p2 as WeakReference<*>).get() as androidx.navigation.NavBackStackEntry).savedStateHandle
                        // Removing the flag consumes the result, so a later resume does not
                        // connect again; the name string is removed only when the flag is true.
                        if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                            if (lifecycle.contains("hu.selronia.tibowa.extra.RESULT")) {
                                if (lifecycle.remove<Boolean>("hu.selronia.tibowa.extra.RESULT") as Boolean) {
                                    val deviceStr = lifecycle.remove<String>("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS_DEVICE_NAME") as String
                                    // Splits on a literal pipe: "abc|Watch" gives "abc" and
                                    // "Watch". Both "abc" and "abc|" give a single part, since
                                    // split drops trailing empty strings, so the name passed is
                                    // null.
                                    val parts = Pattern.compile(Pattern.quote("|")).split(deviceStr)
                                    if (parts.size > 1) {
                                        MainFragment.connectDevice((p1 as WeakReference<*>).get() as MainFragment, parts[0], parts[1])
                                    } else {
                                        MainFragment.connectDevice((p1 as WeakReference<*>).get() as MainFragment, parts[0], null)
                                    }
                                } else {
                                    // A false flag still calls connectDevice, with both arguments
                                    // null.
                                    MainFragment.connectDevice((p1 as WeakReference<*>).get() as MainFragment, null, null)
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                val observer = p1 as androidx.lifecycle.DefaultLifecycleObserver
                when (event) {
                    androidx.lifecycle.Lifecycle.Event.ON_CREATE -> observer.onCreate(source)
                    androidx.lifecycle.Lifecycle.Event.ON_START -> observer.onStart(source)
                    androidx.lifecycle.Lifecycle.Event.ON_RESUME -> observer.onResume(source)
                    androidx.lifecycle.Lifecycle.Event.ON_PAUSE -> observer.onPause(source)
                    androidx.lifecycle.Lifecycle.Event.ON_STOP -> observer.onStop(source)
                    androidx.lifecycle.Lifecycle.Event.ON_DESTROY -> observer.onDestroy(source)
                    // ON_ANY only marks observers meant for every event and is never dispatched
                    // itself, so receiving it is treated as an error.
                    androidx.lifecycle.Lifecycle.Event.ON_ANY -> throw IllegalArgumentException("ON_ANY must not been send by anybody")
                    else -> {}
                }
                val next = p2 as androidx.lifecycle.LifecycleEventObserver?
                if (next != null) {
                    next.onStateChanged(source, event)
                }
            }
            3 -> {
                // One-shot: the observer unregisters from Lifecycle p1 before running p2, so a
                // later ON_START does not run it again.
                if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
                    (p1 as androidx.lifecycle.Lifecycle).removeObserver(this)
                    (p2 as Runnable).run()
                }
            }
            4 -> {
                val handlers = (p2 as androidx.lifecycle.prN_2).catch_
                val list = handlers.get(event) as List<*>?
                val target = p1
                // Handlers for the specific event run before the ON_ANY handlers; either list may
                // be null.
                androidx.lifecycle.prN_2.catch_(list, source, event, target)
                androidx.lifecycle.prN_2.catch_(handlers.get(androidx.lifecycle.Lifecycle.Event.ON_ANY) as List<*>?, source, event, target)
            }
            5 -> {
                val adapter = p2 as FragmentPageAdapter
                // While the fragment manager's state is saved, the observer stays registered and
                // tries again on the next event. Once it is not saved, the observer removes itself
                // and places the fragment only if the holder's view is attached to a window.
                if (!adapter.fragmentManager.isStateSaved()) {
                    source.lifecycle.removeObserver(this)
                    val holder = p1 as FragmentPageHolder
                    val itemView = holder.itemView as FrameLayout
                    if (itemView.isAttachedToWindow()) {
                        FragmentStateAdapterAccess.placeFragment(adapter, holder)
                    }
                }
            }
            else -> {
                // Other kinds: p1 is a Handler and p2 a Runnable posted to it. On destroy the
                // pending runnable is cancelled and the observer unregisters.
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    (p1 as Handler).removeCallbacks(p2 as Runnable)
                    source.lifecycle.removeObserver(this)
                }
            }
        }
    }
}
