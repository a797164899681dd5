/*
 * Static helpers that split file names at the last dot and make presized hash sets.
 */
package app.support;

import java.util.HashSet;

import com.google.common.collect.Sets;

/**
 * File name and collection helpers of the watch-face files.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The part after the last dot, without the dot; empty when the name has none. */
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        // For example, "a.b.png" gives "png", and "name." gives an empty string.
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /** The name without its extension, as the watch-face lists show it ("Face.tbwf" is "Face"). */
    public static String getDisplayName(String name) {
        int dot = name.lastIndexOf('.');
        // A leading dot also counts, so ".nomedia" gives an empty name.
        return dot < 0 ? name : name.substring(0, dot);
    }

    public static HashSet newHashSet(int expectedSize) {
        // Guava sizes the set so that expectedSize entries fit without rehashing.
        return Sets.newHashSetWithExpectedSize(expectedSize);
    }
}
