/*
 * Takes the client as Object so callers need not name the library-internal type. Anything other
 * than a client fails the cast with ClassCastException.
 */
package androidx.room;

/**
 * Reaches the library's multi-instance invalidation client (internal to Room's Kotlin module) for
 * the app's dispatcher, which tells the client's tracker about tables changed in another process.
 */
public final class MultiInstanceInvalidationClientAccess {

    private MultiInstanceInvalidationClientAccess() {
    }

    /** The invalidation tracker the client notifies. */
    public static InvalidationTracker tracker(Object client) {
        return ((MultiInstanceInvalidationClient) client).getInvalidationTracker();
    }
}
