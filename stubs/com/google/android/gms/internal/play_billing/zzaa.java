// Stand-in for the Play Billing library internals (com.google.android.gms.internal.play_billing), not served here: only the members the app calls.
// Null check with message.
package com.google.android.gms.internal.play_billing;

public final class zzaa {
    private zzaa() {}

    public static <T> T zzc(T value, Object message) {
        if (value == null) throw new NullPointerException(String.valueOf(message));
        return value;
    }
}
