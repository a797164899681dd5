/*
 * Maps each night-mode choice to one UiModeManager call, so callers pick a mode by method instead
 * of passing a constant; every method forwards its fixed mode and keeps no state.
 */
package com.google.android.gms.internal.ads;

import android.app.UiModeManager;

/**
 * Sets the application's night mode on the UI mode manager (API 31 and up), one call per mode.
 */
public final class PRn {

    private PRn() {
    }

    /** Automatic (UiModeManager.MODE_NIGHT_AUTO). */
    public static void throw_(UiModeManager uiModeManager) {
        // setApplicationNightMode exists only from API 31, so every caller of these methods must
        // check the SDK level first; the mode applies to this application, not to the whole
        // device.
        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_AUTO);
    }

    /** Light (UiModeManager.MODE_NIGHT_NO). */
    public static void package_(UiModeManager uiModeManager) {
        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_NO);
    }

    /** Dark (UiModeManager.MODE_NIGHT_YES). */
    public static void return_(UiModeManager uiModeManager) {
        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES);
    }

    /** Custom schedule (UiModeManager.MODE_NIGHT_CUSTOM). */
    public static void import_(UiModeManager uiModeManager) {
        uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_CUSTOM);
    }
}
