// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// A purchase as the store reports it: its JSON, the JSON's text and the store's signature.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String catch_;
    public final String class_;
    public final JSONObject const_;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.catch_ = jsonPurchaseInfo;
        this.class_ = signature;
        this.const_ = new JSONObject(jsonPurchaseInfo);
    }

    /** Product ids. */
    public List<String> class_() {
        ArrayList<String> ids = new ArrayList<>();
        JSONArray array = const_.optJSONArray("productIds");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) ids.add(array.optString(i));
        } else if (const_.has("productId")) {
            ids.add(const_.optString("productId"));
        }
        return ids;
    }

    /** Order id, null when none. */
    public String catch_() {
        String id = const_.optString("orderId");
        return id.isEmpty() ? null : id;
    }

    /** Purchase state: 1 purchased, 2 pending. */
    public int const_() {
        return const_.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }

    @Override public String toString() { return "Purchase. Json: " + catch_; }
}
