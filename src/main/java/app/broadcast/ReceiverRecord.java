/*
 * Pairs an intent filter with its receiver and two mutable flags set by callers; toString shows
 * the receiver and filter, and appends DEAD once dead is true.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean dead;
    /**
     * dispatchBroadcast sets this while collecting matches, so a record listed twice under one
     * action is added only once, then clears it.
     */
    public boolean queued;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder(128);
        builder.append("Receiver{");
        builder.append(receiver);
        builder.append(" filter=");
        builder.append(filter);
        if (dead) {
            builder.append(" DEAD");
        }
        builder.append("}");
        return builder.toString();
    }
}
