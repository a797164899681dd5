// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here: only the members the app calls.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();
}
