/*
 * Sends a watch dial image in blocks, driven by the FirmwareServiceHelper base through its command
 * hooks. buildStartCommand reads the dial parameters saved for the current device, picks one of
 * two supported formats from the first dial space and sends its start sequence, setting dialType,
 * blockLimit and headerOffset. nextDataPacket then returns data packets of up to 240 bytes; after
 * each full block, and once at the end, it reports the block size and checksum and checks the
 * offset the watch confirms, cancelling on any mismatch. State lives in these fields and in the
 * base class's offset, buffer and packet count.
 */
package app.watch;

import app.di.ServiceLocator;

import device.DeviceFeatures;
import device.DialPushInfo;
import device.DialSpace;

import hu.selronia.tibowa.WatchException;

import java.nio.Buffer;
import java.util.Arrays;
import java.util.List;

public final class DialDataSender extends FirmwareServiceHelper {
    /**
     * Bytes per block before a size and checksum report: 2048 or 4096 by format.
     */
    public int blockLimit;
    /**
     * Bytes sent in the current block, reset to 0 after each report.
     */
    public int chunkSent;
    public int dialType;
    /**
     * Added with 512 to the offset the watch confirms; 12 for the format whose 12-byte header is
     * sent at start.
     */
    public int headerOffset;

    @Override
    public final byte[][] buildStartCommand(WatchCommand command) {
        try {
            String address = ((AppComponent) ServiceLocator.getErrorReporter()).getPreferences().getDeviceAddress();
            if (address != null) {
                DeviceFeatures features = new DeviceFeatures(address);
                DialPushInfo info = DialPushInfo.parse(com.bumptech.glide.PRn.B(((AppComponent) ServiceLocator.getErrorReporter())
                        .getPreferences().getString("pref_device_dial_parameters", null)), features);
                if (info != null) {
                    List dialSpaces = info.dialSpaces;
                    if (dialSpaces != null && !dialSpaces.isEmpty()) {
                        byte[] startPacket = command.toBytes(this.device);
                        DialSpace space = (DialSpace) dialSpaces.get(0);
                        byte type = space.dialType;
                        dialType = type;
                        int binType = space.binType;
                        byte binVersion = space.binVersion;
                        // First format: start packet on CMD_A, an empty packet on CMD_C, then a
                        // fixed 17-byte packet on CMD_F; each send runs only if the previous one
                        // succeeded.
                        if (type == 0 && binVersion == 0 && binType == 1) {
                            blockLimit = 2048;
                            headerOffset = 0;
                            boolean sent = transport.send(command, this.device, startPacket, BandCodec.CMD_A);
                            if (sent) {
                                sent = transport.send(command, this.device, new byte[]{}, BandCodec.CMD_C);
                            }
                            if (sent && transport.send(command, this.device,
                                    new byte[]{1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0, 0, 0, 0}, BandCodec.CMD_F)) {
                                // An empty array signals success; every failure path, including a
                                // WatchException, ends in cancel and null.
                                return new byte[][]{};
                            }
                        } else {
                            // Any combination other than type 16, bin version -95 and bin type 1
                            // is unsupported and cancels.
                            if (type != 16 || binVersion != -95 || binType != 1) {
                                cancel();
                                return null;
                            }
                            blockLimit = 4096;
                            headerOffset = 12;
                            boolean sent = transport.send(command, this.device, startPacket, BandCodec.CMD_B);
                            if (sent) {
                                sent = transport.send(command, this.device, new byte[]{}, BandCodec.CMD_D);
                            }
                            if (sent) {
                                sent = transport.send(command, this.device, new byte[]{}, BandCodec.CMD_E);
                            }
                            if (sent) {
                                // Bytes 512 to 523 of the image go out with the start sequence, so
                                // data packets for this format begin at 524.
                                byte[] header = Arrays.copyOfRange(firmwareData, 512, 524);
                                byte[] packet = com.google.common.primitives.pRn_2.catch_(new byte[]{1}, header,
                                        new byte[]{0, 0, 0, 0});
                                if (transport.send(command, this.device, packet, BandCodec.CMD_G)) {
                                    return new byte[][]{};
                                }
                            }
                        }
                    }
                }
            }
        } catch (WatchException e) {
            // A failed step ends in the cancel below.
        }
        cancel();
        return null;
    }

    @Override
    public final byte[][] nextDataPacket(WatchCommand command) {
        // An offset of 0 means the first data packet: data begins after the 512-byte prefix, or
        // after the 12 header bytes as well.
        if (this.firmwareOffset == 0) {
            int dialType = this.dialType;
            if (dialType == 0) {
                this.firmwareOffset = 512;
            } else {
                if (dialType != 16) {
                    cancel();
                    return null;
                }
                this.firmwareOffset = 524;
            }
        }
        int length = Math.min(firmwareSize - this.firmwareOffset, 240);
        if (length > 0) {
            if (packetIndex > 0) {
                int chunkSent = this.chunkSent;
                if (chunkSent == this.blockLimit) {
                    // A full block was sent: report its size and checksum, then check the confirmed offset.
                    try {
                        byte[] size = com.bumptech.glide.PRn.b0((short) chunkSent);
                        byte[] crc = com.bumptech.glide.PRn.b0(BandCodec.encodeChecksum(Arrays.copyOfRange(firmwareData,
                                this.firmwareOffset - this.chunkSent, this.firmwareOffset)));
                        // The report is 10, the two size bytes and the two checksum bytes of the
                        // block just sent.
                        byte[] packet = {10, size[0], size[1], crc[0], crc[1]};
                        transport.send(WatchCommand.FIRMWARE_START, this.device, packet, BandCodec.CMD_H);
                    } catch (Exception e) {
                        cancel();
                        return null;
                    }
                    waitForCallback();
                    waitForChecksum();
                    if (checksumData == null) {
                        cancel();
                        return null;
                    }
                    // The watch must confirm the whole image offset: in the example below, a value
                    // of 2048 plus 512 plus headerOffset 0 equals 2560.
                    if (com.bumptech.glide.PRn.final_(checksumData, 3, 4, false) + 512 + headerOffset != this.firmwareOffset) {
                        cancel();
                        return null;
                    }
                    this.chunkSent = 0;
                }
                int sent = this.chunkSent;
                int limit = this.blockLimit;
                // A packet is shortened so it never crosses a block edge; with 2048-byte blocks
                // starting at 512, eight 240-byte packets send 1920 bytes, the ninth is cut to
                // 128, and offset 2560 triggers the next report.
                if (sent + length > limit) {
                    length = limit - sent;
                }
            }
            // The shared buffer is flipped, copied out and cleared, so each packet starts from an
            // empty buffer.
            buffer.put(firmwareData, this.firmwareOffset, length);
            byte[] packet = new byte[buffer.position()];
            ((Buffer) buffer).flip();
            buffer.get(packet);
            ((Buffer) buffer).clear();
            packetIndex++;
            this.firmwareOffset += length;
            this.chunkSent += length;
            return new byte[][]{packet, null};
        }
        // All data is sent: report the last, possibly partial, block and verify it; null is
        // returned either way, ending the data phase.
        try {
            byte[] size = com.bumptech.glide.PRn.b0((short) this.chunkSent);
            byte[] crc = com.bumptech.glide.PRn.b0(BandCodec.encodeChecksum(Arrays.copyOfRange(firmwareData,
                    this.firmwareOffset - this.chunkSent, this.firmwareOffset)));
            byte[] packet = {10, size[0], size[1], crc[0], crc[1]};
            transport.send(WatchCommand.FIRMWARE_START, this.device, packet, BandCodec.CMD_H);
        } catch (Exception e) {
            cancel();
            return null;
        }
        this.chunkSent = 0;
        waitForCallback();
        waitForChecksum();
        if (checksumData == null) {
            cancel();
            return null;
        }
        if (com.bumptech.glide.PRn.final_(checksumData, 3, 4, false) + 512 + headerOffset != this.firmwareOffset) {
            cancel();
        }
        return null;
    }

    @Override
    public final byte[][] buildInitCommand(WatchCommand command) {
        byte[] startPacket = command.toBytes(this.device);
        byte[] frame = ((BandCodec) this.device.getWatch()).encodeFrame(BandCodec.header, startPacket, null);
        // The init frame goes out with its own CRC as the second element.
        return new byte[][]{frame, BandCodec.computeCrc(frame)};
    }

    @Override
    public final byte[][] buildFinishCommand(WatchCommand command) {
        byte[] finishPacket = command.toBytes(this.device);
        if (finishPacket == null) {
            return null;
        }
        return new byte[][]{finishPacket, null};
    }

    @Override
    public final byte[][] buildFinalizeCommand(WatchCommand command) {
        byte[] finishPacket = command.toBytes(this.device);
        if (finishPacket == null) {
            return null;
        }
        // The finalize packet is paired with CMD_I, whereas the finish packet above has no second
        // element.
        return new byte[][]{finishPacket, BandCodec.CMD_I};
    }
}
