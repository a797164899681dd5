/*
 * Wraps the tracker's live query in a mediator of the app's own class and copies each result the
 * inner LiveData emits into it. A mediator observes its sources only while it has active
 * observers, so the query runs only then.
 */
package androidx.room;

import androidx.lifecycle.MediatorLiveData;

import java.util.concurrent.Callable;

/**
 * The app's own minified name for Room's tracking value: class_ follows the tracker's live query,
 * which runs again whenever one of its tables changes while the value is observed.
 */
public final class LPT2 extends MediatorLiveData<Object> {

    public static LPT2 class_(InvalidationTracker tracker, String[] tableNames, boolean inTransaction, Callable computeFunction) {
        LPT2 value = new LPT2();
        value.addSource(tracker.createLiveData(tableNames, inTransaction, computeFunction), value::setValue);
        return value;
    }
}
