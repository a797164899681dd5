package androidx.appcompat.widget;

/**
 * The app's own minified static string helpers (not AppCompat's). switch_ joins two strings.
 */
public final class cOM1_2 {

    private cOM1_2() {
    }

    public static String switch_(String first, String second) {
        return first + second;
    }
}
