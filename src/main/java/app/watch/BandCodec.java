/*
 * Builds and sends the framed commands of the newer watches and reads their timestamps.
 * sendCommand chains buildCommand and buildSecondPacket, so the link gets both the frame and the
 * acknowledgement to expect, and each write is matched against its reply. readRecordTime is
 * readDateTime at offset zero.
 */
package app.watch;

import hu.selronia.tibowa.WatchException;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The framed protocol of the newer watches. A command is a frame of group, key, the payload's
 * length (two bytes, big-endian) and the payload, written to the command's characteristic; the
 * watch acknowledges it with a frame of the same group and the key with its top bit set. History
 * comes in on the fetch characteristic as an init packet holding the total length, the data in
 * chunks and an end packet. Times are seconds since 2000-01-01 in the phone's time zone, four
 * bytes big-endian.
 */
public abstract class BandCodec extends MiBandProtocol {
    public static final byte commandGroup = 0x05;
    public static final byte fetchKey = 0x01;
    public static final byte responseKey = 0x02;

    public BandCodec(SettingsViewModel settings) {
        super(settings);
    }

    public final byte[] buildCommand(byte group, byte key, byte[] payload) {
        // A frame is four header bytes plus the payload. With group 0x05, key 0x01 and a 3-byte
        // payload, the frame is 05 01 00 03 followed by the three bytes.
        byte[] frame = new byte[4 + payload.length];
        frame[0] = group;
        frame[1] = key;
        // Only the low 16 bits of the length fit in the two-byte field, so the payload must stay
        // at or below 65535 bytes for the field to be whole.
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        return frame;
    }

    /**
     * The acknowledgement the watch sends for the frame.
     */
    public final byte[] buildSecondPacket(byte[] frame) {
        // Only group and key are compared. For a frame starting 05 01, the expected reply is 05
        // 81.
        return new byte[]{frame[0], (byte) (frame[1] | 0x80)};
    }

    public final boolean sendCommand(StringDecoder link, WatchCommand command, byte group, byte key, byte[] payload) throws WatchException {
        byte[] frame = buildCommand(group, key, payload);
        // context is the inherited field. The result is whatever the link reports for this write
        // and its expected acknowledgement.
        return link.writeCommandDefault(command, context, frame, buildSecondPacket(frame));
    }

    /**
     * The time stored at offset, in the zone of base.
     */
    public static Calendar readDateTime(byte[] data, int offset, Calendar base) {
        // This is an unsigned big-endian read, and the masks stop negative bytes from
        // sign-extending. Bytes 00 00 0E 10 give 3600 seconds, which the steps below turn into one
        // hour past the epoch in base's zone.
        long seconds = ((data[offset] & 0xffL) << 24) | ((data[offset + 1] & 0xffL) << 16) | ((data[offset + 2] & 0xffL) << 8) | (data[offset + 3] & 0xffL);
        Calendar time = new GregorianCalendar(base.getTimeZone());
        // clear() drops the fields the constructor filled from the current time, so only the epoch
        // plus the seconds remain.
        time.clear();
        time.set(2000, Calendar.JANUARY, 1);
        time.add(Calendar.SECOND, (int) seconds);
        return time;
    }

    /**
     * The time a measured record starts with.
     */
    public static Calendar readRecordTime(byte[] data, Calendar base) {
        return readDateTime(data, 0, base);
    }
}
