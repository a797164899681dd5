// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// Builds the library's log entries (reason, operation, result); the stand-in keeps them as text.
package com.android.billingclient.api;

public final class coN_2 {
    private coN_2() {}

    public static Object catch_(int reason, int operation, pRN result) {
        return "billing failure reason=" + reason + " op=" + operation + " " + result;
    }

    public static Object const_(int operation) {
        return "billing api op=" + operation;
    }
}
