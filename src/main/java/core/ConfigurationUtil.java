/*
 * Tests only the night bits of uiMode: UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED both give
 * false, and the mask removes all other uiMode bits.
 */
package core;

import android.content.res.Configuration;

/**
 * Reads the display state a resource configuration describes.
 */
public final class ConfigurationUtil {

    private ConfigurationUtil() {
    }

    /** Whether the configuration is in night (dark) UI mode. */
    public static boolean inspect(Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
