// Stand-in for firebase-config's ConfigRealtimeHttpClient (Remote Config realtime updates are not
// served here): the members the app's realtime stream runnable and its connection handler call. No listener is ever
// registered, so canConnect() answers false and no stream is opened.
package config;

import app.runner.TaskSource;

import com.google.android.gms.common.util.Clock;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.concurrent.ScheduledExecutorService;

public class RealtimeHttpClient {
    public final ConfigMetadata metadata;
    public final Clock clock;
    public final TaskSource taskSource;
    public final ScheduledExecutorService executor;
    public int state;
    private boolean inProgress;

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

    public synchronized void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    /** The stream listener; none is served here, so listening ends at once. */
    public StreamListener startListener(HttpURLConnection connection) {
        return new StreamListener();
    }

    public static void closeConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /** The status codes Remote Config's realtime client retries. */
    public static boolean isRetryableCode(int code) {
        return code == 408 || code == 429 || code == 502 || code == 503 || code == 504;
    }

    /** No backoff is recorded here. */
    public void updateBackoff(Date now) {
    }

    public static String readErrorStream(InputStream stream) {
        return "";
    }

    /** Realtime is not served here: no listener hears the error, and the stream ends. */
    public void onFatalError(FirebaseRemoteConfigServerException error) {
    }

    /** Realtime is not served here, so nothing is retried. */
    public void scheduleRetry() {
    }

    /** Reads the realtime stream; nothing is streamed here. */
    public static class StreamListener {
        public void listen() {
        }
    }
}
