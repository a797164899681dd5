/*
 * Reads an InputStream to its end in reads of up to 8 KB. Each read is copied into its own chunk
 * in the caller's queue, and then every queued chunk is joined into one array.
 */
package app.support;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Reads a stream to its end into one array, gathering the chunks in the given queue first.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * total must equal the byte count already in chunks, because the output is sized as total plus
     * every byte read here. The stream is left open for the caller.
     */
    public static byte[] readAllBytes(InputStream in, ArrayDeque<byte[]> chunks, int total) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
            // The copy is needed because buffer is reused by the next read. Queuing buffer itself
            // would make every chunk show the last read's bytes.
            byte[] chunk = new byte[read];
            System.arraycopy(buffer, 0, chunk, 0, read);
            chunks.add(chunk);
            total += read;
        }
        byte[] out = new byte[total];
        int offset = 0;
        for (byte[] chunk : chunks) {
            System.arraycopy(chunk, 0, out, offset, chunk.length);
            offset += chunk.length;
        }
        return out;
    }
}
