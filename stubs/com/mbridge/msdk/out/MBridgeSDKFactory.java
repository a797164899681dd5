// Stand-in for the Mintegral SDK, which is not served here: only the members the app calls.
package com.mbridge.msdk.out;

public class MBridgeSDKFactory {
    private static final com.mbridge.msdk.MBridgeSDK SDK = new com.mbridge.msdk.MBridgeSDK();

    public static com.mbridge.msdk.MBridgeSDK getMBridgeSDK() { return SDK; }
}
