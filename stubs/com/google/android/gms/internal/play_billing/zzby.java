// Stand-in for the Play Billing library internals (com.google.android.gms.internal.play_billing), not served here: only the members the app calls.
// Protocol-buffer size of an unsigned varint.
package com.google.android.gms.internal.play_billing;

public final class zzby {
    private zzby() {}

    public static int zzw(int value) {
        return (352 - (Integer.numberOfLeadingZeros(value) * 9)) >>> 6;
    }
}
