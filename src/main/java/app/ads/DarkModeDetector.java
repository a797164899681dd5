/*
 * Kotlin Function1 that answers with a dark-mode flag fixed at construction.
 */
package app.ads;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

/**
 * Tells the edge-to-edge status bar style whether the app is in dark mode: the night flag the
 * activity read from its resources when it was created.
 */
public final class DarkModeDetector implements Function1<Resources, Boolean> {
    public final boolean nightMode;
    public final int kind;

    public DarkModeDetector(boolean nightMode, int kind) {
        this.nightMode = nightMode;
        this.kind = kind;
    }

    @Override
    public Boolean invoke(Resources resources) {
        // The Resources passed in are not consulted, so a later theme change is not seen by this
        // instance.
        return nightMode;
    }
}
