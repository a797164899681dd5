/*
 * Folds a field into a running hash, and int arithmetic wraps on overflow. For example, combine(1,
 * 2, 31, 5) is (1+2)*31+5 = 98.
 */
package app.util;

/**
 * Folds one more field into a data-class hash code: (hash + field) * multiplier + next.
 */
public final class HashCodes {

    private HashCodes() {
    }

    public static int combine(int hash, int field, int multiplier, int next) {
        return (hash + field) * multiplier + next;
    }
}
