// Stand-in for Firebase DataTransport (transport-runtime is not served here): the upload
// scheduler, made from its configuration and clock. It schedules nothing.
package transport;

import timing.TimeSource;

public final class SchedulingService {
    public final ServiceConfig config;
    public final TimeSource clock;

    public SchedulingService(ServiceConfig config, TimeSource clock) {
        this.config = config;
        this.clock = clock;
    }
}
