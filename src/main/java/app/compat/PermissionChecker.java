/*
 * An uninstantiable subclass of ContextCompat, used only so callers reach its static helpers
 * through this name.
 */
package app.compat;

import androidx.core.content.ContextCompat;

/**
 * The app's context helpers (permission checks, receivers, colours, drawables, services): the
 * static members of {@link ContextCompat} under the app's name.
 */
public final class PermissionChecker extends ContextCompat {

    private PermissionChecker() {
    }
}
