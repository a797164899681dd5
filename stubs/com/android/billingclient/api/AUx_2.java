// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// Product details, parsed from the store's JSON.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AUx_2 {
    public final String catch_;
    public final JSONObject class_;
    public final String const_;
    public final String final_;
    public final String public_;
    public final String return_;
    public final String static_;
    public final String switch_;
    public final List throws_;
    private final OneTimeOffer oneTimeOffer;

    public AUx_2(String json) throws JSONException {
        this.catch_ = json;
        this.class_ = new JSONObject(json);
        this.const_ = class_.optString("productId");
        this.final_ = class_.optString("type");
        this.public_ = class_.optString("name");
        this.return_ = class_.optString("description");
        this.static_ = class_.optString("skuDetailsToken");
        this.switch_ = class_.optString("serializedDocid");
        this.throws_ = null;
        JSONObject offer = class_.optJSONObject("oneTimePurchaseOfferDetails");
        this.oneTimeOffer = offer == null ? null : new OneTimeOffer(offer);
    }

    public OneTimeOffer catch_() { return oneTimeOffer; }

    @Override public String toString() { return "ProductDetails{jsonString='" + catch_ + "'}"; }

    /** One-time purchase offer: formatted price and offer token. */
    public static final class OneTimeOffer {
        public final String catch_;
        public final String class_;

        OneTimeOffer(JSONObject json) {
            this.catch_ = json.optString("formattedPrice");
            String token = json.optString("offerIdToken");
            this.class_ = token.isEmpty() ? null : token;
        }
    }
}
