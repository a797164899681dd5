/*
 * When built with startupCheck true, running this sends the listener service's check broadcast,
 * using the context from ServiceLocator. Otherwise running it does nothing.
 */
package watch;

import app.di.ServiceLocator;

import hu.selronia.tibowa.AndroidNotificationListenerService;

/**
 * Runs a moment after the notification listener connects: with the startup check on, it answers
 * the check broadcast, so the screens learn that the listener runs.
 */
public final class ListenerStartTask implements Runnable {
    public final boolean startupCheck;

    public ListenerStartTask(boolean startupCheck) {
        this.startupCheck = startupCheck;
    }

    @Override
    public void run() {
        if (this.startupCheck) {
            AndroidNotificationListenerService.sendCheckBroadcast(ServiceLocator.getContext());
        }
    }
}
