/*
 * For a package a.b, catch_ returns a.b_preferences. The constructor only passes the context to
 * PreferenceManager.
 */
package androidx.preference;

import android.content.Context;

/**
 * The app's minified name for PreferenceManager: catch_ names the default shared preferences file
 * (PreferenceManager's own getDefaultSharedPreferencesName, which is private).
 */
public class Lpt1 extends PreferenceManager {

    public Lpt1(Context context) {
        super(context);
    }

    public static String catch_(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
