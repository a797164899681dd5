/*
 * Implements the Mi Band style command set on top of MetricsCalculator. The constructor builds the
 * table that maps each command to a service and characteristic, plus the packet-type prefixes, and
 * the other methods read from those tables. Incoming notifications arrive through
 * onCharacteristicChanged, which sends fetch packets to the static activeFetch, upload
 * acknowledgements to the service's activeUpload, and auth replies to the callback's authState.
 * isValidPayload compares the latest notification with the bytes expected. The class also derives
 * distance and calories from steps, height and weight, and supplies the characters the watch-face
 * editor measures; most other overrides return null, false or zero.
 */
package app.watch;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.chart.label.ElementPreview;
import app.chart.label.ElementType;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.WatchException;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * The Mi Band style protocol: commands are written to the control characteristic of the main
 * service as an opcode and its parameters, and the watch answers on the notify characteristic with
 * RESPONSE, the opcode and a status byte (STATUS_OK when done). History is fetched through the
 * second service; the battery level is the standard battery characteristic.
 */
public abstract class MiBandProtocol extends MetricsCalculator {
    /**
     * These are 16-bit UUIDs in the Bluetooth base UUID: the control and notify characteristics of
     * the main service and the fetch pair of the second service. The constructor routes commands
     * onto them.
     */
    public static final UUID CONTROL = UUID.fromString("0000fee2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fee3-0000-1000-8000-00805f9b34fb");
    public static final UUID FETCH_CONTROL = UUID.fromString("0000fee4-0000-1000-8000-00805f9b34fb");
    public static final UUID FETCH_NOTIFY = UUID.fromString("0000fee5-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Bluetooth battery service and battery level characteristic, which are read for
     * QUERY_BATTERY.
     */
    public static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");

    public static final byte RESPONSE = 0x10;
    /**
     * A reply's third byte holds its status. onCharacteristicChanged passes on any status other
     * than this one as the failure code.
     */
    public static final byte STATUS_OK = 0x01;

    /**
     * The history fetch running now; the packets of the fetch characteristic go to it.
     */
    public static volatile FetchServiceHelper2 activeFetch;

    public MiBandProtocol(SettingsViewModel settings) {
        super(settings);
        // Every command gets its own opcode, its ordinal plus one, on the main service; fetches go
        // to the second service and the battery query to the battery service.
        for (WatchCommand command : WatchCommand.values()) {
            // Opcodes follow enum order: the first WatchCommand gets 0x01 and the tenth gets 0x0A.
            // Reordering or inserting constants changes the bytes that are sent.
            byte[] opcode = {(byte) (command.ordinal() + 1)};
            // primaryServiceUuid and secondaryServiceUuid are inherited, and the superclass
            // constructor has already run by the time this loop reads them.
            UUID service = primaryServiceUuid;
            UUID characteristic = CONTROL;
            // The order of these tests matters. A NOTIFICATION_FETCH name also starts with
            // NOTIFICATION, so it has to be tested first to land on the second service.
            if (command.name().startsWith("NOTIFICATION_FETCH")) {
                service = secondaryServiceUuid;
                characteristic = FETCH_NOTIFY;
            } else if (command.name().startsWith("NOTIFICATION")) {
                characteristic = NOTIFY;
            } else if (command.name().startsWith("FETCH_DATA")) {
                service = secondaryServiceUuid;
                characteristic = FETCH_CONTROL;
            } else if (command == WatchCommand.QUERY_BATTERY) {
                service = BATTERY_SERVICE;
                characteristic = BATTERY_LEVEL;
            }
            // getServiceData(command) later reads this opcode back; reply and getServiceParams
            // both use it that way.
            serviceDefinitions.put(command, new WatchUuidPair(service, characteristic, 0, opcode));
        }
        // A packet on the fetch characteristic starts with the byte of its type.
        for (DataPacketType type : DataPacketType.values()) {
            // Packet types get the prefixes 0x40, 0x41 and so on, by ordinal.
            // onCharacteristicChanged matches a packet's first byte against these, and each type's
            // prefix is distinct.
            characteristicValues.put(type, new byte[]{(byte) (0x40 + type.ordinal())});
        }
    }

    /**
     * The reply that confirms a command with the given status.
     */
    public final byte[] reply(WatchCommand command, byte status) {
        // For a command with opcode 0x03 and STATUS_OK, this gives 10 03 01.
        return new byte[]{RESPONSE, getServiceData(command)[0], status};
    }

    public abstract boolean isPairable();

    public abstract boolean isConnectable();

    public abstract String getHelpUrl();

    public abstract String getCodeName();

    @Override
    public byte[] encodeFixedLength(int maxChars, int maxBytes, String text) {
        // This hands the caller's character and byte limits unchanged to encodeUtf8Truncated.
        return encodeUtf8Truncated(maxChars, maxBytes, text);
    }

    // Of the members below those with a comment of their own are the ones the app calls on a path
    // that runs; the others answer with no value: nothing calls them, or only code that nothing
    // runs (WatchFaceUploadTask, which nothing creates, and WatchFaceRenderer.renderElement).

    /**
     * The characters a watch-face element can show, which the editor's preview measures: the
     * digits, with the decimal separator (",", which the caller turns into the locale's) for the
     * distance, the sign for the battery and the temperature, and the time separator alone; the
     * date separators add the locale's own to nothing.
     */
    @Override
    public String getElementLabel(ElementType elementType) {
        switch (elementType) {
            case timeSeparator:
                return ":";
            case yearSeparator:
            case dateSeparator:
                return "";
            case distance:
                return "0123456789,";
            case battery:
                return "0123456789%";
            case weatherTemperature:
                return "-0123456789°";
            default:
                // Every element type not listed above gets the ten digits alone.
                return "0123456789";
        }
    }

    /**
     * An element's icon as the watch-face screens show it: as it is.
     */
    @Override
    public Drawable applyElementStyle(ElementType elementType, Drawable drawable) {
        return drawable;
    }

    /**
     * The calories (in cal; the screens show them divided by 1000, as kcal) the steps burn: their
     * distance times the calories per metre of the user's weight. FetchServiceHelper passes the
     * user's height and weight (in its userAge and pollInterval) and gender.
     */
    @Override
    public float getScaledValue(int steps, int height, int weight, String gender) {
        // Example: 10000 steps, height 170 cm, weight 70 kg, male. The stride is 70.55 cm, which
        // gives 7055 m. At 35 cal per metre that is 246925 cal, shown as about 247 kcal.
        return getMetricValue(steps, height, weight, gender) * getSwitchValue(weight, gender);
    }

    @Override
    public String getWhileLabel() {
        return null;
    }

    /**
     * The distance in metres the steps cover: the steps times the stride.
     */
    @Override
    public float getMetricValue(int steps, int height, int weight, String gender) {
        // Dividing by 100 turns centimetres into metres. The float stride makes the product float
        // arithmetic, so no integer truncation happens.
        return steps * getSynchronizedValue(height, gender) / 100;
    }

    @Override
    public String getFinallyLabel() {
        return null;
    }

    /**
     * The stride in centimetres from the height in centimetres: 41.5 % of it for a man, 41.3 %
     * for a woman. DatabaseMigration recomputes the stored distances with it.
     */
    @Override
    public float getSynchronizedValue(int height, String gender) {
        // Any gender string other than "FEMALE", null included, gets the male factor. Calling
        // equals on the literal means a null gender needs no separate check.
        return height * ("FEMALE".equals(gender) ? 0.413F : 0.415F);
    }

    @Override
    public String getImportLabel() {
        return null;
    }

    /**
     * The calories (cal) walking one metre burns: half a kilocalorie per kilogram of the weight
     * and kilometre. DatabaseMigration recomputes the stored calories with it.
     */
    @Override
    public float getSwitchValue(int weight, String gender) {
        // The rate depends on weight alone: 70 kg gives 35 cal per metre.
        return weight * 0.5F;
    }

    @Override
    public void release(StringDecoder device) throws WatchException {
    }

    @Override
    public float getThisValue() {
        return 0;
    }

    @Override
    public boolean resetDevice(StringDecoder device) throws WatchException {
        return false;
    }

    @Override
    public boolean setPairingMode(StringDecoder device, boolean enabled) throws WatchException {
        return false;
    }

    @Override
    public boolean applyDataType(StringDecoder device, DataType dataType, boolean enable) throws WatchException {
        return false;
    }

    @Override
    public boolean handleNotification(StringDecoder device, WatchCommand command, Intent intent, NotificationGroupEntity notification, byte[] data0, byte[] data1) throws WatchException {
        return false;
    }

    /**
     * Turns on the notifications the watch answers on; the link counts as set up when they are on.
     */
    @Override
    public boolean finishSetup(StringDecoder device) throws WatchException {
        // Both subscriptions must succeed. The && stops at the first failure, so the fetch channel
        // is never enabled when the main one fails.
        return device.enableNotifications(WatchCommand.NOTIFICATION_MAIN, context, true)
                && device.enableNotifications(WatchCommand.NOTIFICATION_FETCH_DATA, context, true);
    }

    @Override
    public byte[][] getServiceIds(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][][] getServiceOptions(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][] getServiceConfigs(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][] getServiceSpecs(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][] getServiceDescriptors(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][][] getServiceGrid(WatchCommand command, String profile) {
        return null;
    }

    @Override
    public byte[][] getServiceFlags(WatchCommand command) {
        return null;
    }

    @Override
    public void awaitConnection(StringDecoder device) throws WatchException, InterruptedException {
    }

    /**
     * The key packet for the command (its opcode then the key's bytes) and the reply that accepts
     * it.
     */
    @Override
    public byte[][] getServiceParams(WatchCommand command, String profile) {
        // getServiceData gives the command's opcode bytes. A command without an opcode, or a null
        // profile, yields null instead of a packet.
        byte[] payload = getServiceData(command);
        if ((payload == null) || (profile == null)) {
            return null;
        }
        // The profile is sent as US-ASCII after the opcode. Opcode 0x05 with profile "ab" gives 05
        // 61 62, and the accepting reply expected is 10 05 01.
        return new byte[][]{StringDecoder.concatBytes(payload, profile.getBytes(StandardCharsets.US_ASCII)), reply(command, STATUS_OK)};
    }

    @Override
    public byte[] buildPayload(ArrayList items, com.google.android.material.datepicker.prN_2 options, int mode, String name) {
        return null;
    }

    @Override
    public byte[][][] getServiceExtras(WatchCommand command) {
        return null;
    }

    @Override
    public boolean isElementEnabled(ElementType elementType) {
        return false;
    }

    @Override
    public byte[][][] getServiceRecords(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][][] getServiceRecordsAlt(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][][] getServiceMatrix(WatchCommand command, String profile) {
        return null;
    }

    @Override
    public byte[][][] getServiceMatrixAlt(WatchCommand command) {
        return null;
    }

    @Override
    public boolean isReadPending(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean isReadable(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean isWritePending(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean isWritable(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean isNotifiable(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean isIndicatable(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean isBroadcast(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean isExtended(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean hasWriteNoResponse(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean isElementVisible(ElementType elementType) {
        return false;
    }

    @Override
    public boolean supportsSigned(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean requiresBonding(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean needsEncryption(BluetoothGattCharacteristic characteristic) {
        return false;
    }

    @Override
    public boolean isSyncing() {
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    /**
     * Whether a watch-face file may go to the watch: the protocol reads no header of its own, so
     * any face's bytes are taken.
     */
    @Override
    public boolean handleUpdate(UpdateType type, byte[] data) {
        // Firmware and every other update type are refused, and so is a null face.
        return (type == UpdateType.WATCH_FACE) && (data != null);
    }

    /**
     * The watch reports that it already holds this phone's pairing.
     */
    @Override
    public void onConnected(StringDecoder device) throws WatchException {
        // The flag is static on StringDecoder, so it holds for the link as a whole rather than for
        // this protocol instance.
        StringDecoder.authenticated = true;
    }

    /**
     * Replies to the key packet set the callback's authState: 0 accepted, otherwise the watch's
     * status byte. Packets of the fetch characteristic go, without their type byte, to the
     * running fetch: its init, data or end by the packet type's last word; with an upload
     * running instead, to the upload (the watch's answers to its commands).
     */
    @Override
    public void onCharacteristicChanged(StringDecoder.MiBandBluetoothGattCallback callback, BluetoothGattCharacteristic characteristic) {
        // The same value is tested against the fetch route, then the upload route, then auth, and
        // the first route that matches returns.
        byte[] value = characteristic.getValue();
        // The field is read once, so a fetch that ends on another thread between the checks cannot
        // turn into null halfway through.
        FetchServiceHelper2 fetch = activeFetch;
        if (FETCH_NOTIFY.equals(characteristic.getUuid()) && (fetch != null) && (value != null) && (value.length > 0)) {
            // FetchServiceHelper reads the packet with its type byte (its layouts count from it);
            // the framed protocol's HistorySyncHandler reads the chunk after it.
            byte[] packet = (this instanceof BandCodec) ? Arrays.copyOfRange(value, 1, value.length) : value;
            // Prefixes are unique per type, so at most one type matches. A first byte that matches
            // no type drops the packet, and the method still returns.
            for (DataPacketType type : DataPacketType.values()) {
                if (getCharacteristicValue(type)[0] == value[0]) {
                    // Type names decide the route: a name ending in _INIT starts the transfer, one
                    // ending in _END closes it, and all others carry data.
                    if (type.name().endsWith("_INIT")) {
                        fetch.onInit(packet, null);
                    } else if (type.name().endsWith("_END")) {
                        fetch.onDataEnd(packet, null);
                    } else {
                        fetch.onData(packet, null);
                    }
                }
            }
            return;
        }
        // The watch answers an upload's commands with their opcode on the same characteristic: the
        // running upload takes its init, start and finalize acknowledgements and the call back
        // it waits for between data packets.
        DeviceCallbackAdapter upload = MiBandIntentService.activeUpload;
        // This is reached only when no fetch took the packet, because a routed fetch packet
        // returns above.
        if (FETCH_NOTIFY.equals(characteristic.getUuid()) && (upload != null) && (value != null) && (value.length > 0)) {
            if (value[0] == getServiceData(WatchCommand.FIRMWARE_INIT)[0]) {
                upload.onInitAcked(null);
            } else if (value[0] == getServiceData(WatchCommand.FIRMWARE_START)[0]) {
                upload.onStartAcked(null);
            } else if (value[0] == getServiceData(WatchCommand.FIRMWARE_DATA)[0]) {
                // Setting the flag before waking means a waiter that checks it after waking sees
                // true and sends the next data packet.
                upload.callbackReceived = true;
                upload.wakeWaiters();
            } else if (value[0] == getServiceData(WatchCommand.FIRMWARE_FINALIZE)[0]) {
                upload.onFinalizeAcked(null);
            }
            // During an upload, a first byte that matches none of these opcodes is dropped and
            // never reaches the auth check.
            return;
        }
        byte[] authPayload = getServiceData(WatchCommand.AUTH_SEND_KEY);
        // An auth reply is at least three bytes: RESPONSE, the AUTH_SEND_KEY opcode and a status.
        // STATUS_OK becomes 0, and any other status, say 0x04, is stored as 4.
        if ((value != null) && (value.length >= 3) && (value[0] == RESPONSE) && (value[1] == authPayload[0])) {
            callback.authState = value[2] == STATUS_OK ? 0 : value[2];
        }
    }

    @Override
    public void resetCharacteristic(BluetoothGattCharacteristic characteristic) {
    }

    @Override
    public byte[] getVolatileData() {
        return null;
    }

    @Override
    public byte[] getInterfaceData() {
        return null;
    }

    /**
     * True when the watch's latest notification starts with the expected bytes.
     */
    @Override
    public boolean isValidPayload(byte[] data) {
        // This reads the shared callback's last changed value; with no callback, or no value yet,
        // the answer is false.
        StringDecoder.MiBandBluetoothGattCallback callback = StringDecoder.gattCallback;
        byte[] value = callback != null ? callback.changedValue : null;
        // Only the first data.length bytes are compared, so an expected 10 05 01 also matches a
        // notification of 10 05 01 07.
        return (value != null) && (value.length >= data.length) && Arrays.equals(Arrays.copyOf(value, data.length), data);
    }

    @Override
    public UUID getStrictUuid() {
        return null;
    }

    @Override
    public UUID getUuidForDataType(DataType dataType) {
        return null;
    }

    @Override
    public int parseReturnCode(byte[] data) {
        return 0;
    }

    @Override
    public int parseThrowCode(byte[] data) {
        return 0;
    }

    /**
     * The preview image a .bin watch face holds: nothing in the tree tells where it lies in the
     * file, so none is found, and WatchFaceViewModel2 makes no preview for the file.
     */
    @Override
    public ElementPreview parseElementPreview(byte[] data) {
        return null;
    }

    @Override
    public boolean waitForAck(StringDecoder device, WatchCommand command) throws WatchException {
        return false;
    }

    @Override
    public boolean processServiceRecord(StringDecoder device, WatchCommand command, String profile, AlarmEntity alarm) throws WatchException {
        return false;
    }

    @Override
    public boolean handleResponse(StringDecoder device, WatchCommand command, Intent intent, byte[] data) throws WatchException {
        return false;
    }

    @Override
    public boolean handleBroadcast(StringDecoder device, WatchCommand command, Intent intent, byte[] data) throws WatchException {
        return false;
    }

    @Override
    public byte[][] getServiceAddresses(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][][] getDescriptors(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][] getServiceValues(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][] getServiceNames(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][] getServiceHeaders(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][][] getServiceLayers(WatchCommand command) {
        return null;
    }

    @Override
    public byte[][][] getAbstractRecords(WatchCommand command, MediaControllerHolder mediaController) {
        return null;
    }

    @Override
    public String[] filterServiceNames(WatchCommand command, String[] names) {
        return null;
    }

    @Override
    public boolean prepareCommand(StringDecoder device, WatchCommand command) throws WatchException {
        return false;
    }
}
