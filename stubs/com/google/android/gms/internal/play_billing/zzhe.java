// Stand-in for the Play Billing library internals (com.google.android.gms.internal.play_billing), not served here: only the members the app calls.
// A billing log event.
package com.google.android.gms.internal.play_billing;

public final class zzhe {
}
