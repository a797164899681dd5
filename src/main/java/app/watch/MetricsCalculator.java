/*
 * Abstract base for a watch protocol. It holds two fixed service UUIDs and a static table of regex
 * patterns mapped to replacement strings, built once when the class loads. It also offers static
 * helpers that cut UTF-8 text to a byte limit, shift or XOR bytes into strings, and round
 * temperatures. Each instance keeps the SettingsViewModel it was built with, plus two EnumMaps
 * read through getServiceData and getCharacteristicValue. Every device-specific step is left
 * abstract, and each abstract method taking a StringDecoder is declared to throw WatchException.
 */
package app.watch;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.ArrayMap;

import app.chart.label.ElementPreview;
import app.chart.label.ElementType;
import app.weather2.Units;


import hu.selronia.tibowa.WatchException;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.NotificationGroupEntity;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.UUID;
import java.util.regex.Pattern;

public abstract class MetricsCalculator {
    /**
     * Public static UUIDs shared by every subclass; UUID.fromString parses them once, at class
     * load.
     */
    public static final UUID primaryServiceUuid = UUID.fromString("0000fee0-0000-1000-8000-00805f9b34fb");
    public static final UUID secondaryServiceUuid = UUID.fromString("0000fee1-0000-1000-8000-00805f9b34fb");

    /**
     * Compiled once and shared; Pattern objects are immutable, so any thread can use this one.
     */
    public static final Pattern defaultPattern = Pattern.compile("");
    /**
     * Raw ArrayMap whose keys are compiled Patterns and whose values are replacement strings,
     * filled only by the static block. Pattern does not override equals, so a lookup with a newly
     * compiled Pattern finds nothing; callers must iterate the entries.
     */
    public static final ArrayMap replacements;
    /**
     * Keyed by WatchCommand constants; getServiceData casts each value to WatchUuidPair, so a
     * value of any other type fails there with ClassCastException.
     */
    public final EnumMap serviceDefinitions = new EnumMap(WatchCommand.class);
    /**
     * Keyed by DataPacketType constants; getCharacteristicValue reads each value back as a byte[].
     */
    public final EnumMap characteristicValues = new EnumMap(DataPacketType.class);
    /**
     * Set once by the constructor and never reassigned.
     */
    public final SettingsViewModel context;

    static {
        // Each inner array is one pair: index 0 is the regex source and index 1 its replacement. A
        // pair with fewer than two strings would throw ArrayIndexOutOfBoundsException in the loop
        // below.
        String[][] pairs = {{"", ""}, {"", ""},
                {"", ""}, {"", ""}, {"", ""},
                {"", ""}, {"", ""}, {"", ""},
                {"", ""},
                {"", ""},
                {"", ""},
                {"", ""}, {"", ""},
                {"",
                ""}, {"", ""},
                {"", ""},
                {"", ""},
                {"", ""}, {"", ""},
                {"", ""}, {"", ""},
                {"", ""}, {"", ""}, {"", ""}};
        replacements = new ArrayMap();
        for (String[] pair : pairs) {
            // A bad regex makes Pattern.compile throw PatternSyntaxException. Inside a static
            // initializer that means ExceptionInInitializerError, and the class fails to load.
            replacements.put(Pattern.compile(pair[0]), pair[1]);
        }

        decodeShifted(4, new byte[]{});
        decodeShifted(4, new byte[]{});
        decodeShifted(5, new byte[]{});
        decodeShifted(8, new byte[]{});
    }

    public MetricsCalculator(SettingsViewModel context) {
        this.context = context;
    }

    /**
     * Encodes text one char at a time and keeps whole characters only. It stops at maxChars chars
     * or at the first char whose bytes would push the total past maxBytes. Example: maxChars 3,
     * maxBytes 4, "éé€" gives é (2 bytes) and é (4 bytes in total), then € (3 more) would reach 7,
     * so 4 bytes are returned.
     */
    public static byte[] encodeUtf8Truncated(int maxChars, int maxBytes, String text) {
        // Four bytes per char is the largest UTF-8 size, so put can never overflow. A negative
        // maxChars makes allocate throw IllegalArgumentException.
        ByteBuffer buffer = ByteBuffer.allocate(maxChars * 4);

        // Walks UTF-16 chars, not code points; a null text throws NullPointerException here.
        for (int i = 0; i < maxChars && i < text.length(); ++i) {
            ByteBuffer encoded = StandardCharsets.UTF_8.encode(text.substring(i, i + 1));
            // The loop breaks rather than skipping, so later, shorter chars are not tried once one
            // does not fit. The output never splits one character's encoding.
            if (buffer.position() + encoded.limit() > maxBytes) {
                break;
            }

            buffer.put(encoded);
        }

        // The position equals the bytes written; flip moves the limit there and the position back
        // to 0, so get copies exactly those bytes.
        byte[] result = new byte[buffer.position()];
        buffer.flip();
        buffer.get(result);
        buffer.clear();
        return result;
    }

    /**
     * Subtracts shift from every byte, wrapping through the byte cast; for example, shift 4 turns
     * 0x45 into 0x41. A null array throws NullPointerException at bytes.length, which the catch
     * turns into a null return.
     */
    public static final String decodeShifted(int shift, byte[] bytes) {
        try {
            byte[] shifted = new byte[bytes.length];

            for (int i = 0; i < bytes.length; ++i) {
                shifted[i] = (byte) (bytes[i] - shift);
            }

            // Decoding with a Charset replaces malformed UTF-8 sequences instead of throwing.
            return new String(shifted, StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            return null;
        }
    }

    public abstract byte[] encodeFixedLength(int maxChars, int maxBytes, String text);

    /**
     * For IMPERIAL, the input is treated as Fahrenheit and converted with (x − 32) × 5 / 9; any
     * other unit is only rounded. Example: IMPERIAL 212 gives 180 × 5 / 9 = 100, so the result is
     * 100.
     */
    public static int convertTemperature(Units units, float celsius) {
        switch (units) {
            case IMPERIAL:
                celsius = (celsius - 32.0F) * 5.0F / 9.0F;
                break;
            default:
                break;
        }

        // Math.round rounds halves up: 36.5 becomes 37 and −0.5 becomes 0.
        return Math.round(celsius);
    }

    /**
     * XORs each data byte with the UTF-8 key bytes, repeating the key cyclically, then decodes the
     * result as UTF-8.
     */
    public static final String xorWithKey(String key, byte[] data) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        byte[] result = new byte[data.length];

        for (int i = 0; i < data.length; ++i) {
            // The key index wraps with modulo. With 5 data bytes and a 2-byte key, the key bytes
            // used are 0, 1, 0, 1, 0; for example, 0x41 XOR 0x01 gives 0x40.
            result[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }

        // Invalid UTF-8 in the XOR result is replaced while decoding, so the string's bytes can
        // differ from the XOR bytes.
        return new String(result, StandardCharsets.UTF_8);
    }

    /**
     * Uses the runtime class, so it returns the concrete subclass's simple name, not
     * MetricsCalculator.
     */
    public final String getClassName() {
        return this.getClass().getSimpleName();
    }

    /**
     * Returns null both when no WatchUuidPair is stored for the command and when the stored pair's
     * payload is null.
     */
    public final byte[] getServiceData(WatchCommand command) {
        WatchUuidPair descriptor = (WatchUuidPair) this.serviceDefinitions.get(command);
        return descriptor != null ? descriptor.payload : null;
    }

    /**
     * Returns the stored array itself, not a copy, so changes a caller makes to it change the
     * map's contents. Returns null when nothing is stored for the type.
     */
    public final byte[] getCharacteristicValue(DataPacketType packetType) {
        return (byte[]) this.characteristicValues.get(packetType);
    }

    public abstract String getElementLabel(ElementType elementType);

    public abstract Drawable applyElementStyle(ElementType elementType, Drawable drawable);

    public abstract float getScaledValue(int index, int type, int mode, String label);

    public abstract String getWhileLabel();

    public abstract float getMetricValue(int index, int type, int mode, String label);

    public abstract String getFinallyLabel();

    public abstract float getSynchronizedValue(int index, String label);

    public abstract String getImportLabel();

    public abstract float getSwitchValue(int index, String label);

    public abstract void release(StringDecoder device) throws WatchException;

    public abstract float getThisValue();

    public abstract boolean resetDevice(StringDecoder device) throws WatchException;

    public abstract boolean setPairingMode(StringDecoder device, boolean enabled) throws WatchException;

    public abstract boolean applyDataType(StringDecoder device, DataType dataType, boolean enable) throws WatchException;

    public abstract boolean handleNotification(StringDecoder device, WatchCommand command, Intent intent, NotificationGroupEntity notification, byte[] data0, byte[] data1) throws WatchException;

    public abstract boolean finishSetup(StringDecoder device) throws WatchException;

    public abstract byte[][] getServiceIds(WatchCommand command);

    public abstract byte[][][] getServiceOptions(WatchCommand command);

    public abstract byte[][] getServiceConfigs(WatchCommand command);

    public abstract byte[][] getServiceSpecs(WatchCommand command);

    public abstract byte[][] getServiceDescriptors(WatchCommand command);

    public abstract byte[][][] getServiceGrid(WatchCommand command, String profile);

    public abstract byte[][] getServiceFlags(WatchCommand command);

    /**
     * Can also throw InterruptedException, so a thread waiting in it must handle interruption.
     */
    public abstract void awaitConnection(StringDecoder device) throws WatchException, InterruptedException;

    public abstract byte[][] getServiceParams(WatchCommand command, String profile);

    public abstract byte[] buildPayload(ArrayList items, com.google.android.material.datepicker.prN_2 options, int mode, String name);

    public abstract byte[][][] getServiceExtras(WatchCommand command);

    public abstract boolean isElementEnabled(ElementType elementType);

    public abstract byte[][][] getServiceRecords(WatchCommand command);

    public abstract byte[][][] getServiceRecordsAlt(WatchCommand command);

    public abstract byte[][][] getServiceMatrix(WatchCommand command, String profile);

    public abstract byte[][][] getServiceMatrixAlt(WatchCommand command);

    public abstract boolean isReadPending(BluetoothGattCharacteristic characteristic);

    public abstract boolean isReadable(BluetoothGattCharacteristic characteristic);

    public abstract boolean isWritePending(BluetoothGattCharacteristic characteristic);

    public abstract boolean isWritable(BluetoothGattCharacteristic characteristic);

    public abstract boolean isNotifiable(BluetoothGattCharacteristic characteristic);

    public abstract boolean isIndicatable(BluetoothGattCharacteristic characteristic);

    public abstract boolean isBroadcast(BluetoothGattCharacteristic characteristic);

    public abstract boolean isExtended(BluetoothGattCharacteristic characteristic);

    public abstract boolean hasWriteNoResponse(BluetoothGattCharacteristic characteristic);

    public abstract boolean isElementVisible(ElementType elementType);

    public abstract boolean supportsSigned(BluetoothGattCharacteristic characteristic);

    public abstract boolean requiresBonding(BluetoothGattCharacteristic characteristic);

    public abstract boolean needsEncryption(BluetoothGattCharacteristic characteristic);

    public abstract boolean isSyncing();

    public abstract boolean isBusy();

    public abstract boolean isConnected();

    public abstract boolean isReady();

    public abstract boolean isActive();

    public abstract boolean handleUpdate(UpdateType type, byte[] data);

    public abstract void onConnected(StringDecoder device) throws WatchException;

    public abstract void onCharacteristicChanged(StringDecoder.MiBandBluetoothGattCallback callback, BluetoothGattCharacteristic characteristic);

    public abstract void resetCharacteristic(BluetoothGattCharacteristic characteristic);

    public abstract byte[] getVolatileData();

    public abstract byte[] getInterfaceData();

    public abstract boolean isValidPayload(byte[] data);

    public abstract UUID getStrictUuid();

    public abstract UUID getUuidForDataType(DataType dataType);

    public abstract int parseReturnCode(byte[] data);

    public abstract int parseThrowCode(byte[] data);

    public abstract ElementPreview parseElementPreview(byte[] data);

    public abstract boolean waitForAck(StringDecoder device, WatchCommand command) throws WatchException;

    public abstract boolean processServiceRecord(StringDecoder device, WatchCommand command, String profile, AlarmEntity alarm) throws WatchException;

    public abstract boolean handleResponse(StringDecoder device, WatchCommand command, Intent intent, byte[] data) throws WatchException;

    public abstract boolean handleBroadcast(StringDecoder device, WatchCommand command, Intent intent, byte[] data) throws WatchException;

    public abstract byte[][] getServiceAddresses(WatchCommand command);

    public abstract byte[][][] getDescriptors(WatchCommand command);

    public abstract byte[][] getServiceValues(WatchCommand command);

    public abstract byte[][] getServiceNames(WatchCommand command);

    public abstract byte[][] getServiceHeaders(WatchCommand command);

    public abstract byte[][][] getServiceLayers(WatchCommand command);

    public abstract byte[][][] getAbstractRecords(WatchCommand command, MediaControllerHolder mediaController);

    public abstract String[] filterServiceNames(WatchCommand command, String[] names);

    public abstract boolean prepareCommand(StringDecoder device, WatchCommand command) throws WatchException;
}
