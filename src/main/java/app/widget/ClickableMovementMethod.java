/*
 * Adds no behaviour to LinkMovementMethod; it only provides a static field for sharing one
 * instance.
 */
package app.widget;

import android.text.method.LinkMovementMethod;

/**
 * Movement method that lets links in a text view respond to taps; one shared instance.
 */
public final class ClickableMovementMethod extends LinkMovementMethod {
    public static ClickableMovementMethod instance;
}
