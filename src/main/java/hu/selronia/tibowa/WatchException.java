/*
 * An exception that carries a ConnectFailureReason. Its constructor is private, so instances come
 * only from the static factories, one per reason, and the message is the reason's enum name.
 */
package hu.selronia.tibowa;

import app.watch.ConnectFailureReason;

public final class WatchException extends Exception {
    /**
     * Kept alongside the message, which holds only the reason's name.
     */
    private final ConnectFailureReason miBandExceptionEnum;

    private WatchException(ConnectFailureReason mibandExceptionEnum) {
        // For example, bluetoothDisabled() yields the message "BLUETOOTH_DISABLED".
        super(mibandExceptionEnum.name());
        miBandExceptionEnum = mibandExceptionEnum;
    }



    public static WatchException bluetoothDisabled() {
        return new WatchException(ConnectFailureReason.BLUETOOTH_DISABLED);
    }

    public static WatchException interrupted() {
        return new WatchException(ConnectFailureReason.INTERRUPTED);
    }

    public static WatchException macAddressNull() {
        return new WatchException(ConnectFailureReason.MAC_ADDRESS_NULL);
    }

    public static WatchException other() {
        return new WatchException(ConnectFailureReason.OTHER);
    }

    public static WatchException stateDisconnected() {
        return new WatchException(ConnectFailureReason.STATE_DISCONNECTED);
    }


    public static WatchException permissionDenied() {
        return new WatchException(ConnectFailureReason.PERMISSION_DENIED);
    }

    public static WatchException notValidWatch() {
        return new WatchException(ConnectFailureReason.NOT_VALID_WATCH);
    }

}
