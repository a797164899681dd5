package app.broadcast;

import app.di.ServiceLocator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Delivers broadcasts to receivers registered within the application,
 * dispatching them through a handler on the main looper.
 */
public final class LocalBroadcaster {
    /**
     * Guards creation of the singleton, so concurrent callers of getInstance share one instance.
     */
    public static final Object LOCK = new Object();

    public static LocalBroadcaster instance;

    public final Context context;

    public final BroadcastHandler handler;

    public final HashMap registry = new HashMap();

    /**
     * State of all currently registered Receivers. This is keyed by the action strings.
     */
    public final HashMap receiversByAction = new HashMap();

    /**
     * List of all currently pending broadcasts.
     */
    public final ArrayList pendingBroadcasts = new ArrayList();

    public LocalBroadcaster(Context context) {
        this.context = context;
        // The handler is bound to the main looper, so queued broadcasts are handled there rather
        // than on the sending thread.
        this.handler = new BroadcastHandler(this, context.getMainLooper(), 0);
    }

    /**
     * Get the singleton instance of this class.
     *
     */
    public static LocalBroadcaster getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // Only the application context is kept, so the long-lived singleton does not hold
                // on to an activity or other short-lived context.
                instance = new LocalBroadcaster(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Queues the intent for every registered receiver whose filter matches it.
     *
     * @return whether any receiver matched
     */
    public final boolean dispatchBroadcast(Intent intent) {
        // Lookup, matching and queueing all run under the registry monitor, so the queued flags
        // and pending list change as one step.
        synchronized (registry) {
            String actionWithoutCustomPrefix = intent.getAction();
            String type = intent.resolveTypeIfNeeded(context.getContentResolver());
            Uri dataUri = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();
            final boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
            if (debug) {
                intent.toString();
            }

            // There is a list of all receivers for this action.
            final ArrayList entries = (ArrayList) receiversByAction.get(intent.getAction());
            // With no receivers registered for the action, nothing is queued and false is
            // returned.
            if (entries != null) {
                if (debug) {
                    entries.toString();
                }

                ArrayList receivers = null;

                // Figure out the set of remaining applicable receivers
                for (int i = 0; i < entries.size(); i++) {
                    ReceiverRecord receiver = (ReceiverRecord) entries.get(i);
                    if (debug) {
                        Objects.toString(receiver.filter);
                    }
                    // Skips a record already collected in this pass, so a receiver listed twice
                    // for the action is queued once.
                    if (receiver.queued) {
                        continue;
                    }

                    // Whether we should deliver this to the receiver or not.
                    int match = receiver.filter.match(actionWithoutCustomPrefix, type, scheme, dataUri,
                        categories, "LocalBroadcastManager");
                    // A negative result means the filter rejected the intent.
                    if (match >= 0) {
                        if (debug) {
                            Integer.toHexString(match);
                        }
                        if (receivers == null) {
                            receivers = new ArrayList();
                        }
                        receivers.add(receiver);
                        receiver.queued = true;
                    }
                }

                if (receivers != null) {
                    // By running through the entire receivers list, we ensured that all
                    // appropriate receivers had their queued flag set to true. Now we can
                    // reset that back to false.
                    for (int i = 0; i < receivers.size(); i++) {
                        ((ReceiverRecord) receivers.get(i)).queued = false;
                    }

                    // Finally we can provide this whole broadcast to our queues
                    pendingBroadcasts.add(new ServiceLocator(5,
                        intent, receivers));
                    // At most one message 1 stays pending; broadcasts queued before it is handled
                    // share that single message.
                    if (!handler.hasMessages(1)) {
                        handler.sendEmptyMessage(1);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
