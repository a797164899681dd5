// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here: only the members the app calls.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public final int tagForChildDirectedTreatment;
    public final int tagForUnderAgeOfConsent;

    RequestConfiguration(int childDirected, int underAge) {
        this.tagForChildDirectedTreatment = childDirected;
        this.tagForUnderAgeOfConsent = underAge;
    }

    public static class Builder {
        private int childDirected = -1;
        private int underAge = -1;

        public Builder setTagForChildDirectedTreatment(int tag) { childDirected = tag; return this; }
        public Builder setTagForUnderAgeOfConsent(int tag) { underAge = tag; return this; }
        public RequestConfiguration build() { return new RequestConfiguration(childDirected, underAge); }
    }
}
