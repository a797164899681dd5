/*
 * Plain mutable record with public fields and no methods: callers read and write the event name,
 * value, trigger, timeout and expiry parameters and the timestamps directly, so nothing here
 * checks that they agree.
 */
package analytics;

import android.os.Bundle;

public final class EventRecord {
    public String origin;
    public String name;
    public Object value;
    public String triggerEventName;
    public Bundle triggerParams;
    public String timedOutEventName;
    public long timeoutMillis;
    public long creationTimestamp;
    public String expiredEventName;
    public Bundle timedOutParams;
    public String category;
    public boolean enabled;
    public Bundle expiredParams;
    public long triggerTimestamp;
    public long timeToLive;
}
