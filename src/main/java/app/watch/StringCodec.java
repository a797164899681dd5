/*
 * Hands the key and bytes to MetricsCalculator.xorWithKey and returns its text as it comes back.
 */
package app.watch;

/**
 * Reads the strings the code keeps as keyed byte arrays, through the decoder that stands in
 * MetricsCalculator.
 */
public final class StringCodec {

    public static String decode(String key, byte[] data) {
        return MetricsCalculator.xorWithKey(key, data);
    }
}
