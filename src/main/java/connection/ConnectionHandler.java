/*
 * A process-wide singleton that reacts to Bluetooth intents: on ACL_CONNECTED it enqueues an
 * AUTH_REQUEST intent to MiBandIntentService, and it ignores every other action.
 */
package connection;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import app.watch.AppComponent;

import hu.selronia.tibowa.MiBandIntentService;

/**
 * Follows the watch's ACL link: when it comes up the GATT link is set up again and authenticated
 * through the command service, so queued commands can go out.
 */
public final class ConnectionHandler {
    private static ConnectionHandler instance;

    public final AppComponent component;

    private ConnectionHandler(AppComponent component) {
        this.component = component;
    }

    /**
     * Only the first call's component is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static synchronized ConnectionHandler getInstance(AppComponent component) {
        if (instance == null) {
            instance = new ConnectionHandler(component);
        }
        return instance;
    }

    public final void handleIntent(Intent intent) {
        // The constant is the receiver of equals, so an intent with a null action is simply
        // ignored.
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
            Intent authIntent = new Intent(component, MiBandIntentService.class);
            authIntent.setAction("hu.selronia.tibowa.action.AUTH_REQUEST");
            MiBandIntentService.enqueue(component, authIntent);
        }
    }
}
