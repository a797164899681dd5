// Stand-in for firebase-config's ConfigMetadataClient (Remote Config is not served here): the
// realtime backoff the app's realtime stream runnable reads. No backoff is ever recorded.
package config;

import java.util.Date;

public class ConfigMetadata {
    public static final Date NO_BACKOFF = new Date(-1L);

    public BackoffInfo getBackoffInfo() {
        return new BackoffInfo(NO_BACKOFF);
    }

    /** No backoff is recorded here. */
    public void setRealtimeBackoff(int numFailedStreams, Date backoffEndTime) {
    }

    /** The realtime backoff window: its end time. */
    public static class BackoffInfo {
        public final Date backoffEndTime;

        public BackoffInfo(Date backoffEndTime) {
            this.backoffEndTime = backoffEndTime;
        }
    }
}
