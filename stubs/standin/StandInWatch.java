package standin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import app.watch.BandCodec;
import app.watch.DataPacketType;
import app.watch.MetricsCalculator;
import app.watch.MiBandProtocol;
import app.watch.SettingsViewModel;
import app.watch.StringDecoder;
import app.watch.WatchCommand;
import app.watch.WatchUuidPair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the watch, a Bluetooth LE device that can't be had here. It is a watch at a MAC
 * address with a name that it advertises, the GATT table of its model's protocol and the data a test gives it (key,
 * battery level, history records). It answers each command written to it in the app's own packet
 * layout: a reply (RESPONSE, opcode and status, or the framed protocol's acknowledgement) on the
 * notify characteristic (to QUERY_FIRMWARE followed by its firmware version), for a fetch first
 * an init, the records given for that command and an end on the fetch characteristic, and to an
 * upload's FIRMWARE_* commands their opcode on the firmware characteristic. A test
 * links it to the app's GATT connection (under Robolectric, through the Bluetooth shadows).
 */
public final class StandInWatch {
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String address;
    public final String name;
    public final SettingsViewModel model;
    public final MiBandProtocol protocol;
    public String key = "1234";
    public int batteryLevel = 80;
    public int rssi = -60;
    /**
     * The firmware version the watch reports (after its reply to QUERY_FIRMWARE).
     */
    public String firmware = "1.0.0";
    /**
     * Every packet written to the watch, in order.
     */
    public final List<byte[]> written = new ArrayList<>();
    /**
     * Runs as each packet is taken, before the watch answers it (a test can cut the link there).
     */
    public Runnable onWrite;
    /**
     * The records the watch sends for a fetch command, in order, each as one data packet.
     */
    public final Map<WatchCommand, List<byte[]>> records = new EnumMap<>(WatchCommand.class);
    /**
     * The packet type of each record of a fetch command, in order, where it is not a plain data
     * packet (a sleep fetch's date packet, for one).
     */
    public final Map<WatchCommand, List<DataPacketType>> recordTypes = new EnumMap<>(WatchCommand.class);
    /**
     * The init packet of a fetch command; without one the init holds the records' total length.
     */
    public final Map<WatchCommand, byte[]> fetchHeaders = new EnumMap<>(WatchCommand.class);
    private final Map<UUID, BluetoothGattService> services = new LinkedHashMap<>();

    public StandInWatch(String address, String name, SettingsViewModel model) {
        this.address = address;
        this.name = name;
        this.model = model;
        this.protocol = (MiBandProtocol) model.getMetricsCalculator();
        for (Object value : protocol.serviceDefinitions.values()) {
            WatchUuidPair pair = (WatchUuidPair) value;
            characteristic(pair.serviceUuid, pair.characteristicUuid);
        }
        characteristic(MetricsCalculator.primaryServiceUuid, MiBandProtocol.NOTIFY);
        characteristic(MetricsCalculator.secondaryServiceUuid, MiBandProtocol.FETCH_NOTIFY);
    }

    /**
     * The services the watch offers, each characteristic with the properties its role needs.
     */
    public List<BluetoothGattService> getServices() {
        return new ArrayList<>(services.values());
    }

    public BluetoothGattCharacteristic characteristic(UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattService service = services.get(serviceUuid);
        if (service == null) {
            service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            services.put(serviceUuid, service);
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristicUuid);
        if (characteristic == null) {
            int properties;
            if (characteristicUuid.equals(MiBandProtocol.NOTIFY) || characteristicUuid.equals(MiBandProtocol.FETCH_NOTIFY)) {
                properties = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
            } else if (characteristicUuid.equals(MiBandProtocol.BATTERY_LEVEL)) {
                properties = BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY;
            } else {
                properties = BluetoothGattCharacteristic.PROPERTY_WRITE;
            }
            characteristic = new BluetoothGattCharacteristic(characteristicUuid, properties,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            }
            service.addCharacteristic(characteristic);
        }
        return characteristic;
    }

    /**
     * What the watch advertises: the LE general discoverable flags and its complete local name.
     */
    public byte[] advertisement() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[5 + nameBytes.length];
        data[0] = 2;
        data[1] = 0x01;
        data[2] = 0x06;
        data[3] = (byte) (nameBytes.length + 1);
        data[4] = 0x09;
        System.arraycopy(nameBytes, 0, data, 5, nameBytes.length);
        return data;
    }

    /**
     * The value of a readable characteristic: the battery level.
     */
    public byte[] read(UUID characteristicUuid) {
        return characteristicUuid.equals(MiBandProtocol.BATTERY_LEVEL) ? new byte[]{(byte) batteryLevel} : new byte[0];
    }

    /**
     * Takes one written packet and returns the notifications the watch sends for it, each as the
     * characteristic and its value.
     */
    public List<Object[]> write(UUID characteristicUuid, byte[] value) {
        written.add(value);
        if (onWrite != null) {
            onWrite.run();
        }
        List<Object[]> notifications = new ArrayList<>();
        // The framed protocol carries the command's opcode after group, key and length.
        boolean framed = (protocol instanceof BandCodec) && (value.length > 4) && (value[0] == BandCodec.commandGroup);
        WatchCommand command = commandOf(framed ? Arrays.copyOfRange(value, 4, value.length) : value);
        if (command == null) {
            return notifications;
        }
        byte status = MiBandProtocol.STATUS_OK;
        if ((command == WatchCommand.AUTH_SEND_KEY) || (command == WatchCommand.AUTH_SEND_KEY_PLUS)) {
            String sent = new String(Arrays.copyOfRange(value, 1, value.length), StandardCharsets.US_ASCII);
            // A wrong key is refused (a negative status: a positive one would say the watch
            // already holds this phone's pairing).
            status = sent.equals(key) ? MiBandProtocol.STATUS_OK : (byte) -4;
        }
        List<byte[]> fetched = records.get(command);
        if ((fetched == null) && command.name().startsWith("FETCH_DATA_START")) {
            // A history kind without records: the fetch is answered with an empty init and end.
            fetched = new ArrayList<>();
        }
        if (fetched != null) {
            BluetoothGattCharacteristic fetch = characteristic(MetricsCalculator.secondaryServiceUuid, MiBandProtocol.FETCH_NOTIFY);
            int total = 0;
            for (byte[] record : fetched) {
                total += record.length;
            }
            byte[] length = {(byte) (total >> 24), (byte) (total >> 16), (byte) (total >> 8), (byte) total};
            byte[] header = fetchHeaders.get(command);
            notifications.add(new Object[]{fetch, packet(DataPacketType.DATA_ACTIVITY_VALUE_INIT, header != null ? header : length)});
            List<DataPacketType> types = recordTypes.get(command);
            for (int i = 0; i < fetched.size(); i++) {
                DataPacketType type = (types != null) && (i < types.size()) ? types.get(i) : DataPacketType.DATA_ACTIVITY_VALUE_DATA;
                notifications.add(new Object[]{fetch, packet(type, fetched.get(i))});
            }
            notifications.add(new Object[]{fetch, packet(DataPacketType.DATA_ACTIVITY_VALUE_END, length)});
        }
        if (command.name().startsWith("FIRMWARE_")) {
            // An upload's commands are answered on the firmware characteristic with their opcode,
            // the bytes the app waits for.
            notifications.add(new Object[]{characteristic(MetricsCalculator.secondaryServiceUuid, MiBandProtocol.FETCH_NOTIFY), protocol.getServiceData(command)});
            return notifications;
        }
        byte[] answer = framed ? ((BandCodec) protocol).buildSecondPacket(value) : protocol.reply(command, status);
        if (!framed && (command == WatchCommand.QUERY_FIRMWARE)) {
            answer = StringDecoder.concatBytes(answer, firmware.getBytes(StandardCharsets.US_ASCII));
        }
        notifications.add(new Object[]{characteristic(MetricsCalculator.primaryServiceUuid, MiBandProtocol.NOTIFY), answer});
        return notifications;
    }

    /**
     * The last packet written to the watch for a command, without its opcode (and, in the framed
     * protocol, without group, key and length): the values the watch took, or null if none came.
     */
    public byte[] lastData(WatchCommand command) {
        for (int i = written.size() - 1; i >= 0; i--) {
            byte[] value = written.get(i);
            boolean framed = (protocol instanceof BandCodec) && (value.length > 4) && (value[0] == BandCodec.commandGroup);
            byte[] packet = framed ? Arrays.copyOfRange(value, 4, value.length) : value;
            if (commandOf(packet) == command) {
                return Arrays.copyOfRange(packet, 1, packet.length);
            }
        }
        return null;
    }

    /**
     * The do-not-disturb periods the watch keeps from the last SET_DND packet (a count, then five
     * bytes each): start hour, start minute, end hour, end minute and the days (bit 0 Sunday to
     * bit 6 Saturday).
     */
    public List<int[]> dndPeriods() {
        byte[] data = lastData(WatchCommand.SET_DND);
        List<int[]> periods = new ArrayList<>();
        for (int i = 0; (data != null) && (i < (data[0] & 0xff)); i++) {
            int[] period = new int[5];
            for (int j = 0; j < 5; j++) {
                period[j] = data[1 + 5 * i + j] & 0xff;
            }
            periods.add(period);
        }
        return periods;
    }

    /**
     * A fetch packet: the byte of its type, then its content.
     */
    private byte[] packet(DataPacketType type, byte[] content) {
        byte[] packet = new byte[1 + content.length];
        packet[0] = protocol.getCharacteristicValue(type)[0];
        System.arraycopy(content, 0, packet, 1, content.length);
        return packet;
    }

    private WatchCommand commandOf(byte[] value) {
        if ((value == null) || (value.length == 0)) {
            return null;
        }
        for (WatchCommand command : WatchCommand.values()) {
            byte[] payload = protocol.getServiceData(command);
            if ((payload != null) && (payload[0] == value[0])) {
                return command;
            }
        }
        return null;
    }
}
