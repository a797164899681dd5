// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The library's fixed billing results, and (as an instance) the builder of one product's purchase
// parameters: do__2 holds the product details, if__2 the offer token.
package com.android.billingclient.api;

public final class cON_2 {
    public static final pRN catch_ = new pRN(0, "");
    public static final pRN switch_ = new pRN(0, "");
    public static final pRN throws_ = new pRN(-1, "Service connection is disconnected.");
    public static final pRN default__2 = new pRN(-3, "Timeout communicating with service.");
    public static final pRN const_ = new pRN(3, "Billing service unavailable on device.");
    public static final pRN final_ = new pRN(5, "Client is already in the process of connecting to billing service.");
    public static final pRN return_ = new pRN(5, "Invalid purchase token.");
    public static final pRN import_ = new pRN(5, "Please set a PurchasesUpdatedListener.");
    public static final pRN class_ = new pRN(-2, "Client does not support acknowledging purchases.");
    public static final pRN throw_ = new pRN(-2, "Client does not support ProductDetails.");
    public static final pRN extends_ = new pRN(-2, "Client does not support subscriptions.");
    public static final pRN public_ = new pRN(-2, "Client does not support extra params.");
    public static final pRN finally_ = new pRN(-2, "Client does not support multi-item purchases.");
    public static final pRN super_ = new pRN(-2, "Client does not support offer_id_token.");

    public Object do__2;
    public Object if__2;

    public cON_2(int kind, boolean unused) {}

    public static pRN catch_(int responseCode, String debugMessage) {
        return new pRN(responseCode, debugMessage);
    }
}
