// Stand-in for the Google User Messaging Platform (UMP consent SDK), which is not served here: only the members the app calls.
package com.google.android.ump;

public class ConsentRequestParameters {
    public final boolean tagForUnderAgeOfConsent;

    ConsentRequestParameters(boolean tag) { this.tagForUnderAgeOfConsent = tag; }

    public static final class Builder {
        private boolean tag;

        public Builder setTagForUnderAgeOfConsent(boolean tag) { this.tag = tag; return this; }
        public ConsentRequestParameters build() { return new ConsentRequestParameters(tag); }
    }
}
