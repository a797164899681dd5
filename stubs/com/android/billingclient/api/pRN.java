// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// A billing result: response code and debug message.
package com.android.billingclient.api;

public final class pRN {
    public final int catch_;
    public final String class_;

    public pRN(int responseCode, String debugMessage) {
        this.catch_ = responseCode;
        this.class_ = debugMessage;
    }

    @Override public String toString() { return "Response Code: " + catch_ + ", Debug Message: " + class_; }
}
