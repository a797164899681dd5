// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The Play Store's billing service as the stand-in answers it. It is unpaid: it owns no purchase
// and a buy flow ends with USER_CANCELED, unless a test's own call sets one (setPurchase for an
// owned purchase, setFlowPurchase for what the next buy flow returns). Products are answered with
// plain details for each id asked. A test binds it in place of com.android.vending's service.
package com.android.billingclient.api;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayBillingStandIn extends Binder {
    private static final List<Purchase> owned = new ArrayList<>();
    private static Purchase flowPurchase;

    /** Test hook: the store reports this purchase as owned (null clears). */
    public static synchronized void setPurchase(Purchase purchase) {
        owned.clear();
        if (purchase != null) owned.add(purchase);
    }

    /** Test hook: the next buy flow returns this purchase (null: the flow is cancelled). */
    public static synchronized void setFlowPurchase(Purchase purchase) {
        flowPurchase = purchase;
    }

    public static synchronized void reset() {
        owned.clear();
        flowPurchase = null;
    }

    /**
     * productType is ignored, so every owned purchase is returned whatever type is asked. The
     * store lists only purchases of the type requested.
     */
    synchronized List<Purchase> purchases(String productType) {
        return new ArrayList<>(owned);
    }

    ArrayList<AUx_2> productDetails(List<AUX_2> products) {
        ArrayList<AUx_2> list = new ArrayList<>();
        for (AUX_2 product : products) {
            try {
                // Every product asked for gets the same fixed price of 1.99 EUR, and an offer
                // token made from its id, even an id the store would not know. The real store
                // answers from its catalog and leaves out unknown ids.
                JSONObject offer = new JSONObject().put("formattedPrice", "1.99 EUR")
                        .put("priceAmountMicros", 1990000L).put("priceCurrencyCode", "EUR")
                        .put("offerIdToken", "offer-" + product.catch_);
                JSONObject json = new JSONObject().put("productId", product.catch_).put("type", product.class_)
                        .put("name", product.catch_).put("title", product.catch_).put("description", "")
                        .put("skuDetailsToken", "token-" + product.catch_).put("oneTimePurchaseOfferDetails", offer);
                list.add(new AUx_2(json.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }

    Bundle buyIntent(String productId, String productType, Bundle extras) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putString("DEBUG_MESSAGE", "");
        // No store screen exists here: the buy intent is empty and ProxyBillingActivity answers.
        bundle.putParcelable("BUY_INTENT", null);
        bundle.putString("productId", productId);
        return bundle;
    }

    synchronized pRN acknowledge(String token) {
        for (int i = 0; i < owned.size(); i++) {
            Purchase p = owned.get(i);
            if (token.equals(p.const_.optString("purchaseToken"))) {
                try {
                    JSONObject json = new JSONObject(p.catch_).put("acknowledged", true);
                    owned.set(i, new Purchase(json.toString(), p.class_));
                } catch (JSONException e) {
                    return new pRN(6, e.getMessage());
                }
                return cON_2.catch_;
            }
        }
        return new pRN(8, "Item not owned.");
    }

    /** Ends a buy flow shown by ProxyBillingActivity: broadcasts the store's purchases-updated answer. */
    static void finishFlow(Context context) {
        Purchase purchase;
        synchronized (PlayBillingStandIn.class) {
            purchase = flowPurchase;
            flowPurchase = null;
            if (purchase != null) owned.add(purchase);
        }
        Intent intent = new Intent(Lpt1.ACTION_PURCHASES_UPDATED).setPackage(context.getPackageName());
        if (purchase == null) {
            intent.putExtra("RESPONSE_CODE", 1).putExtra("DEBUG_MESSAGE", "User canceled.");
        } else {
            ArrayList<String> json = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            json.add(purchase.catch_);
            signatures.add(purchase.class_);
            intent.putExtra("RESPONSE_CODE", 0).putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", json)
                    .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", signatures);
        }
        context.sendBroadcast(intent);
    }
}
