/*
 * Lives in LiveData's package so that outside code can read and write its package-private posting
 * fields directly.
 */
package androidx.lifecycle;

/**
 * The app's reach into LiveData's package-private post state (the data lock, the pending value and
 * its "not set" marker), as its post-value runnable uses them.
 */
public final class LiveDataAccess {

    private LiveDataAccess() {
    }

    public static Object dataLock(LiveData<?> liveData) {
        return liveData.mDataLock;
    }

    /**
     * Reads and writes of the pending value should be guarded by synchronizing on dataLock, as
     * LiveData's own postValue does.
     */
    public static Object pendingData(LiveData<?> liveData) {
        return liveData.mPendingData;
    }

    public static void setPendingData(LiveData<?> liveData, Object value) {
        liveData.mPendingData = value;
    }

    /**
     * Compare pendingData with this marker by identity to tell whether a value is waiting.
     */
    public static Object notSet() {
        return LiveData.NOT_SET;
    }
}
