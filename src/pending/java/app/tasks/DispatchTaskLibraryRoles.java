/*
 * Only kind 0 does work: it schedules one event by looking up the TransportFactory that the
 * SchedulerBackend in owner has registered under the event's name, transforming the EventData with
 * it, and submitting a DispatchRunnable to the backend's settings, cast to EventDispatcher.
 * Results go to the FilterPanel in data2 through onResult instead of being thrown: null after a
 * submit, or the exception for an unknown name or any failure along the way. data1 carries the
 * ScheduledEvent and data3 the EventData; other kinds return at once.
 */
package app.tasks;

import app.dispatch.EventDispatcher;
import app.dispatch.DispatchRunnable;
import app.callbacks.FilterPanel;
import app.backends.TransportFactory;
import app.sync.DispatcherHolder;
import app.transform.EventTransformer;
import java.util.logging.Logger;
import app.events.ScheduledEvent;
import app.events.EventData;

/**
 * Role of DispatchTask (the app's multi-role runnable) that no app code creates: case 0 is DataTransport's
 * scheduler step (look up the backend, transform the event, hand it to the dispatcher), whose classes
 * stand nowhere (SchedulerBackend stays out too). Moved here unchanged from DispatchTask; this file stays
 * out of the build (see the README).
 */
final class DispatchTaskLibraryRoles {
    Object owner, data1, data2, data3;
    int kind;

    void run() {
        Object owner = this.owner, data1 = this.data1, data2 = this.data2, data3 = this.data3;
        switch (kind) {
            case 0: {
                ScheduledEvent scheduledEvent = (ScheduledEvent) data1;
                FilterPanel callback = (FilterPanel) data2;
                EventData event = (EventData) data3;
                // Casting a null owner succeeds in Java, which is why the getClass call below is
                // needed to fail early.
                SchedulerBackend scheduler = (SchedulerBackend) owner;

                // getClass() is called only to throw NullPointerException on a null owner before
                // any work starts.
                scheduler.getClass();
                // The logger is read from a static field, so every backend shares it.
                Logger logger = SchedulerBackend.logger;
                try {
                    // A name with no registered backend is not thrown. It is logged and reported
                    // to the callback as an IllegalArgumentException.
                    TransportFactory factory = scheduler.backend.get(scheduledEvent.name);
                    if (factory == null) {
                        String message =
                                "Transport backend '"
                                        + scheduledEvent.name
                                        + "' is not registered";
                        logger.warning(message);
                        callback.onResult(new IllegalArgumentException(message));
                    } else {
                        // The transform runs on the calling thread before anything is submitted,
                        // so a transform failure reaches the callback and no DispatchRunnable is
                        // created.
                        EventData transformedEvent =
                                ((EventTransformer) factory).transform(event);
                        DispatcherHolder dispatcherHolder = scheduler.settings;
                        // The DispatchRunnable gets the transformed event, not the original, along
                        // with the backend and the scheduled event.
                        DispatchRunnable dispatchRunnable =
                                new DispatchRunnable(
                                        scheduler,
                                        scheduledEvent,
                                        transformedEvent);
                        ((EventDispatcher) dispatcherHolder).submit(dispatchRunnable);
                        // A null result means the event was handed to the dispatcher. The
                        // DispatchRunnable runs later, so delivery itself is not reported here.
                        callback.onResult(null);
                    }
                } catch (Exception e) {
                    // Failures in lookup, transform or submit are logged and passed to the
                    // callback instead of escaping to the thread running this task.
                    logger.warning("Error scheduling event " + e.getMessage());
                    callback.onResult(e);
                }
                return;
            }
        }
    }
}
