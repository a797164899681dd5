/*
 * Enumerates seven named reasons a connection attempt can fail, ending with OTHER.
 */
package app.watch;

public enum ConnectFailureReason {
     
    BLUETOOTH_DISABLED,
    NOT_VALID_WATCH,
    STATE_DISCONNECTED,
    INTERRUPTED,
    MAC_ADDRESS_NULL,
    PERMISSION_DENIED,
    OTHER;

    
}
