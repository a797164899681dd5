/*
 * Immutable pairing of a service UUID with a characteristic UUID, an int of properties, and
 * payload bytes. The payload array is stored by reference, so its contents can still change.
 */
package app.watch;

import java.util.UUID;

public final class WatchUuidPair {
    public final UUID serviceUuid;
    public final UUID characteristicUuid;
    public final int properties;
    public final byte[] payload;

    public WatchUuidPair(UUID serviceUuid, UUID characteristicUuid, int properties, byte[] payload) {
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.properties = properties;
        this.payload = payload;
    }
}
