/*
 * Subclasses FirmwareServiceHelper as a final class, adding no members of its own.
 */
package app.watch;

public  final class DeviceCallbackAdapter
        extends FirmwareServiceHelper {}
