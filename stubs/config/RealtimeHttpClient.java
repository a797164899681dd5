// Stand-in for firebase-config's ConfigRealtimeHttpClient (Remote Config realtime updates are not
// served here): the members the app's realtime stream runnable calls. No listener is ever
// registered, so canConnect() answers false and no stream is opened.
package config;

import app.runner.TaskSource;

import com.google.android.gms.common.util.Clock;

import java.util.concurrent.ScheduledExecutorService;

public class RealtimeHttpClient {
    public final ConfigMetadata metadata;
    public final Clock clock;
    public final TaskSource taskSource;
    public final ScheduledExecutorService executor;

    public RealtimeHttpClient(ConfigMetadata metadata, Clock clock, TaskSource taskSource,
            ScheduledExecutorService executor) {
        this.metadata = metadata;
        this.clock = clock;
        this.taskSource = taskSource;
        this.executor = executor;
    }

    public boolean canConnect() {
        return false;
    }

    /** Realtime is not served here, so nothing is retried. */
    public void retryAfterBackoff() {
    }
}
