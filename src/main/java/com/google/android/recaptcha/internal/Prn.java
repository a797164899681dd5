/*
 * Joins its five arguments in order by plain concatenation; a null argument appears as the text
 * "null".
 */
package com.google.android.recaptcha.internal;

/**
 * The app's own minified string helper (not reCAPTCHA's): switch_ joins five parts into one string.
 */
public final class Prn {

    private Prn() {
    }

    public static String switch_(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }
}
