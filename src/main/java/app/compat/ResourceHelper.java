/*
 * Same pattern as PermissionChecker: no instances, only ContextCompat's statics under another
 * name.
 */
package app.compat;

import androidx.core.content.ContextCompat;

/**
 * The app's resource look-ups: the static members of {@link ContextCompat} under the app's name.
 */
public final class ResourceHelper extends ContextCompat {

    private ResourceHelper() {
    }
}
