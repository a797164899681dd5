/*
 * Kotlin internal members are visible from Java only under names carrying the module suffix. Each
 * method here forwards to one such name without adding logic.
 */
package androidx.room;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * The app's reach into InvalidationTracker's Room-internal members (its database and close lock,
 * initialization check, cleanup statement, observer map and observer notice), as its refresh
 * runnable uses them.
 */
public final class InvalidationTrackerAccess {

    private InvalidationTrackerAccess() {
    }

    public static RoomDatabase database(InvalidationTracker tracker) {
        return tracker.getDatabase$room_runtime_release();
    }

    public static Lock closeLock(RoomDatabase database) {
        // Returns the lock itself. Acquiring and releasing it is left to the caller.
        return database.getCloseLock$room_runtime_release();
    }

    public static boolean ensureInitialization(InvalidationTracker tracker) {
        return tracker.ensureInitialization$room_runtime_release();
    }

    public static SupportSQLiteStatement cleanupStatement(InvalidationTracker tracker) {
        return tracker.getCleanupStatement$room_runtime_release();
    }

    public static SafeIterableMap<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper> observerMap(
            InvalidationTracker tracker) {
        // SafeIterableMap allows removal during iteration, so observers can be removed while
        // others are being notified.
        return tracker.getObserverMap$room_runtime_release();
    }

    public static void notifyByTableInvalidStatus(InvalidationTracker.ObserverWrapper wrapper, Set<Integer> tableIds) {
        // The set holds table ids, not table names.
        wrapper.notifyByTableInvalidStatus$room_runtime_release(tableIds);
    }
}
