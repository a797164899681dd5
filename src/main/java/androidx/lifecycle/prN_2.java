/*
 * Exposes a library callback info's event-to-handlers map (the same map object, assigned rather
 * than copied) and invokes a list of handlers on a target.
 */
package androidx.lifecycle;

import java.util.List;
import java.util.Map;

/**
 * ClassesInfoCache.CallbackInfo under the app's name: catch_ maps each event to its annotated
 * handler methods, and catch_(handlers, source, event, target) calls them on the target.
 */
public final class prN_2 {

    public final Map<Lifecycle.Event, List<?>> catch_;

    @SuppressWarnings({"unchecked", "rawtypes"})
    prN_2(ClassesInfoCache.CallbackInfo info) {
        this.catch_ = (Map) info.mEventToHandlers;
    }

    public static void catch_(List<?> handlers, LifecycleOwner source, Lifecycle.Event event, Object target) {
        if (handlers != null) {
            // Runs the handlers from last to first. A null list does nothing, so a map lookup for
            // an event with no entry can be passed straight in.
            for (int i = handlers.size() - 1; i >= 0; i--) {
                ((ClassesInfoCache.MethodReference) handlers.get(i)).invokeCallback(source, event, target);
            }
        }
    }
}
