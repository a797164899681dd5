/*
 * Never instantiated; extending ContextCompat lets callers reach its static methods through this
 * class name.
 */
package compat;

import androidx.core.content.ContextCompat;

/**
 * The app's context helpers (receivers, drawables): the static members of {@link ContextCompat}
 * under the app's name.
 */
public final class ContextUtils extends ContextCompat {

    private ContextUtils() {
    }
}
