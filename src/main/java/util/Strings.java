/*
 * Joins two values as text; either value appears as "null" when it is null.
 */
package util;

/**
 * The app's two-text join.
 */
public final class Strings {

    private Strings() {
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
