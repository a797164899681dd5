// Stand-in for the Play Billing library internals (com.google.android.gms.internal.play_billing), not served here: only the members the app calls.
// Logging and reading of the store's answer bundles.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zzb {
    private zzb() {}

    public static void zzj(String tag, String msg) { Log.v(tag, msg); }
    public static void zzk(String tag, String msg) { Log.w(tag, msg); }
    public static void zzl(String tag, String msg, Throwable t) { Log.w(tag, msg, t); }

    /** The bundle's response code (6, error, when there is none). */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) return 6;
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) return 0;
        if (code instanceof Integer) return (Integer) code;
        if (code instanceof Long) return (int) (long) (Long) code;
        return 6;
    }

    /** The bundle's debug message. */
    public static String zzg(Bundle bundle, String tag) {
        if (bundle == null) return "";
        Object msg = bundle.get("DEBUG_MESSAGE");
        return msg == null ? "" : msg.toString();
    }
}
