/*
 * Wraps flows, or other LiveData, in MediatorLiveData that mirror their source.
 */
package androidx.lifecycle;

import kotlinx.coroutines.flow.Flow;

/**
 * Turns a flow into an observable value that collects the flow while it is observed.
 */
public final class lpT5 {

    private lpT5() {
    }

    /**
     * asLiveData collects only while the result has active observers, and the mediator observes it
     * only while it is observed itself.
     */
    public static MediatorLiveData<Object> catch_(Flow flow) {
        return of(FlowLiveDataConversions.asLiveData(flow));
    }

    /** A MediatorLiveData that follows the given source while it is observed. */
    public static MediatorLiveData<Object> of(LiveData source) {
        MediatorLiveData<Object> value = new MediatorLiveData<>();
        // Each value from the source is set on the mediator unchanged.
        value.addSource(source, value::setValue);
        return value;
    }
}
