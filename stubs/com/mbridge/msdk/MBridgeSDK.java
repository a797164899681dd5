// Stand-in for the Mintegral SDK, which is not served here: only the members the app calls.
package com.mbridge.msdk;

public class MBridgeSDK {
    private boolean allowAcquireIds = true;
    private boolean doNotTrack;

    public void setConsentStatus(android.content.Context context) {}

    public void setAllowAcquireIds(boolean allow) { allowAcquireIds = allow; }

    public void setDoNotTrackStatus(boolean doNotTrack) { this.doNotTrack = doNotTrack; }
}
