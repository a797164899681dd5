/*
 * A factory for OrientationListener; each call builds a new listener for the given display and
 * decor view and keeps no state.
 */
package display;

import android.view.Display;
import android.view.View;

import util.OrientationListener;

/**
 * Display helpers for dialogs.
 */
public final class DisplayUtils {

    /** The listener that fits the dialog's decor view to the display once it is laid out. */
    public static OrientationListener createOrientationListener(Display display, View decor) {
        return new OrientationListener(display, decor);
    }
}
