/*
 * Each helper turns its Object arguments into text with String.valueOf or StringBuilder.append, so
 * a null argument appears as "null" instead of throwing.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

/**
 * The app's shared string joins and intent making.
 */
public final class cOM1_2 {

    private cOM1_2() {
    }

    /** The two texts joined. */
    public static String switch_(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** The three texts joined. */
    public static String throws_(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    /** A builder that starts with the text. */
    public static StringBuilder package_(Object start) {
        // The builder helpers return a live builder, which the finishing helpers append to and
        // turn into a String.
        return new StringBuilder(String.valueOf(start));
    }

    /** A builder that starts with the two texts. */
    public static StringBuilder continue_(Object first, Object second) {
        return new StringBuilder(String.valueOf(first)).append(second);
    }

    /** A builder with the number between the two texts. */
    public static StringBuilder import_(int number, Object before, Object after) {
        // The number is the first argument but lands in the middle: import_(5, "a", "b") gives
        // "a5b".
        return new StringBuilder(String.valueOf(before)).append(number).append(after);
    }

    /** The builder's text followed by the two texts. */
    public static String finally_(StringBuilder builder, Object first, Object second) {
        // Appends to the given builder itself, so the caller's builder also holds the longer text
        // afterwards.
        return builder.append(first).append(second).toString();
    }

    /** The builder's text followed by the three texts. */
    public static String super_(StringBuilder builder, Object first, Object second, Object third) {
        return builder.append(first).append(second).append(third).toString();
    }

    /** The builder's text followed by the four texts. */
    public static String throw_(StringBuilder builder, Object first, Object second, Object third, Object fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }

    /** An intent for the component class with the action. */
    public static Intent const_(Context context, Class<?> component, String action) {
        // Builds an explicit intent for the component with the action set; no extras or flags are
        // added.
        Intent intent = new Intent(context, component);
        intent.setAction(action);
        return intent;
    }
}
