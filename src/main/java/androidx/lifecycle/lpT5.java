package androidx.lifecycle;

import kotlinx.coroutines.flow.Flow;

/**
 * Turns a flow into an observable value that collects the flow while it is observed.
 */
public final class lpT5 {

    private lpT5() {
    }

    public static lPT3 catch_(Flow flow) {
        return of(FlowLiveDataConversions.asLiveData(flow));
    }

    /** An lPT3 that follows the given source while it is observed. */
    public static lPT3 of(LiveData source) {
        lPT3 value = new lPT3();
        value.addSource(source, value::setValue);
        return value;
    }
}
