// Stand-in for Firebase DataTransport (transport-runtime is not served here): the uploader,
// made from its injected parts. It sends nothing.
package transport;

import sources.ValueSource;
import timing.TimeSource;

public final class DeliveryService {
    public final ValueSource context;
    public final ValueSource backends;
    public final ValueSource store;
    public final ValueSource scheduler;
    public final EventBuffer buffer;
    public final TaskRunner executor;
    public final TimeSource clock;

    public DeliveryService(ValueSource context, ValueSource backends, ValueSource store,
            ValueSource scheduler, EventBuffer buffer, TaskRunner executor, TimeSource clock) {
        this.context = context;
        this.backends = backends;
        this.store = store;
        this.scheduler = scheduler;
        this.buffer = buffer;
        this.executor = executor;
        this.clock = clock;
    }
}
