// Stand-in for the Pangle SDK, which is not served here: only the members the app calls.
package com.bytedance.sdk.openadsdk.api.init;

public interface BiddingTokenCallback {
    void onBiddingTokenCollected(String token);
}
