/*
 * Enumerates watch shortcut screens, each with a numeric id and a string resource for its title.
 * Two fixed six-entry lists share the first five shortcuts and end with either BREATHING or
 * STRESS.
 */
package app.watch;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public enum WatchShortcutType {
    STATUS(1, 2132018034),
    HEART_RATE(2, 2132018032),
    BLOOD_OXYGEN(3, 2132018030),
    SLEEP(4, 2132018029),
    WEATHER(5, 2132018037),
    BREATHING(6, 2132018031),
    STRESS(9, 2132018035);

    @StringRes
    private final int uiResTitle;
    /**
     * Ids are not contiguous: they run from 1 to 6, then STRESS has 9.
     */
    private final int id;

    private static final WatchShortcutType[] WATCH_SHORTCUT_TYPES_BREATHING = new WatchShortcutType[] {
        WatchShortcutType.STATUS,
        WatchShortcutType.HEART_RATE,
        WatchShortcutType.BLOOD_OXYGEN,
        WatchShortcutType.SLEEP,
        WatchShortcutType.WEATHER,
        WatchShortcutType.BREATHING
    };

    private static final WatchShortcutType[] WATCH_SHORTCUT_TYPES_STRESS = new WatchShortcutType[] {
        WatchShortcutType.STATUS,
        WatchShortcutType.HEART_RATE,
        WatchShortcutType.BLOOD_OXYGEN,
        WatchShortcutType.SLEEP,
        WatchShortcutType.WEATHER,
        WatchShortcutType.STRESS
    };

    WatchShortcutType(int id, @StringRes int uiTextId) {
        this.id = id;
        this.uiResTitle = uiTextId;
    }

    /**
     * Looks the title up through the given context, so it follows that context's resources and
     * locale.
     */
    @NonNull
    public final String getTitle(@NonNull Context context) {
        return context.getString(this.uiResTitle);
    }
}
