/*
 * A runnable for the main thread. Mode 0 toggles the listener service, and any other mode sends
 * its check broadcast; both use the service's application context.
 */
package watch;

import hu.selronia.tibowa.AndroidNotificationListenerService;

/**
 * Main-thread follow-up of a notification pass: mode 0, after the listener lost access to the
 * active notifications, asks for a rebind; mode 1, when a pass ran while the listener was not
 * connected, asks the receiver to check the listener.
 */
public final class NotificationTask implements Runnable {
    public final AndroidNotificationListenerService service;
    public final int mode;

    public NotificationTask(AndroidNotificationListenerService service, int mode) {
        this.service = service;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only 0 selects the toggle; 1 and every other value send the check broadcast.
        if (mode == 0) {
            AndroidNotificationListenerService.toggleListenerService(service.getApplicationContext());
        } else {
            AndroidNotificationListenerService.sendCheckBroadcast(service.getApplicationContext());
        }
    }
}
