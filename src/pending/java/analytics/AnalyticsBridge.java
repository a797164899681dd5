/*
 * Routes analytics events and listeners through an AppMeasurementSdk. logFilteredEvent logs an
 * event only after three EventFilter2 checks pass: one on the origin, one on the name and bundle,
 * and one on origin, name and bundle together. registerListener attaches a measurement event
 * listener for the "fiam" or "clx" origin and keeps at most one per origin in the listeners map.
 * It returns a handle, or null when nothing was registered.
 */
package analytics;

import handles.ListenerHandle;
import app.analytics.EventFilter;
import app.analytics.EventFilter2;
import app.analytics.FilterListener;
import app.analytics.ForwardListener;
import app.analytics.ScreenEvents;

import android.os.Bundle;

import androidx.appcompat.app.cON_2;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.HashSet;

public final class AnalyticsBridge implements EventMarker {
    public static volatile AnalyticsBridge instance;
    public final AppMeasurementSdk measurementSdk;
    /**
     * Maps each origin to the EventFilter or ScreenEvents object registered for it; a present
     * non-null entry blocks a second registration.
     */
    public final ConcurrentHashMap listeners;

    public AnalyticsBridge(AppMeasurementSdk measurementSdk) {
        Preconditions.checkNotNull(measurementSdk);
        this.measurementSdk = measurementSdk;
        this.listeners = new ConcurrentHashMap();
    }

    public final void logFilteredEvent(String origin, String eventName, Bundle bundle) {
        if (!EventFilter2.blockedEvents.contains(origin)) {
            if (EventFilter2.isAllowedName(eventName, bundle)) {
                if (EventFilter2.isAllowedEvent(origin, eventName, bundle)) {
                    // Only clx _ae events get the extra long "_r" set to 1, and it is written into
                    // the caller's bundle before logging.
                    if ("clx".equals(origin) && "_ae".equals(eventName)) {
                        bundle.putLong("_r", 1L);
                    }

                    this.measurementSdk.logEvent(origin, eventName, bundle);
                }
            }
        }
    }

    public final ListenerHandle registerListener(String origin, cON_2 listener) {
        Preconditions.checkNotNull(listener);
        ListenerHandle handle;
        // The double negation amounts to a plain contains check, so blocked origins never get a
        // listener.
        if (!!EventFilter2.blockedEvents.contains(origin)) {
            handle = null;
        } else if (!origin.isEmpty() && this.listeners.containsKey(origin) && this.listeners.get(origin) != null) {
            // only one listener per origin
            handle = null;
        } else {
            // Origins other than fiam and clx, including the empty string, end with registered
            // null and a null handle.
            Object registered;
            if ("fiam".equals(origin)) {
                registered = new EventFilter();
                ((EventFilter) registered).forwarder = listener;
                this.measurementSdk.registerOnMeasurementEventListener(new FilterListener((EventFilter) registered));
                ((EventFilter) registered).eventNames = new HashSet();
            } else if ("clx".equals(origin)) {
                registered = new ScreenEvents();
                ((ScreenEvents) registered).forwarder = listener;
                this.measurementSdk.registerOnMeasurementEventListener(new ForwardListener((ScreenEvents) registered));
            } else {
                registered = null;
            }

            // The map entry is stored only when a listener was created, so a rejected origin
            // leaves no entry to block a later attempt.
            if (registered != null) {
                this.listeners.put(origin, registered);
                handle = new ListenerHandle(8);
            } else {
                handle = null;
            }
        }

        return handle;
    }
}
