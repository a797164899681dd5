/*
 * Scales a dialog's decor view down when its laid-out height is greater than the display height.
 * The display metrics are read afresh on each onComplete call.
 */
package util;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

/**
 * Keeps a picker dialog inside its display: once the dialog is laid out (onComplete), a dialog
 * taller than the display (a landscape screen) is scaled down to fit.
 */
public final class OrientationListener {
    public final Display display;
    public final View decor;

    public OrientationListener(Display display, View decor) {
        this.display = display;
        this.decor = decor;
    }

    public void onComplete() {
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int height = decor.getHeight();
        if (height > metrics.heightPixels) {
            // Both axes use the same factor, so proportions are kept; for example, a 2000px decor
            // on a 1000px display gets 0.5.
            float scale = (float) metrics.heightPixels / height;
            decor.setScaleX(scale);
            decor.setScaleY(scale);
        }
    }
}
