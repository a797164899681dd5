// Stand-in for firebase-config's FirebaseRemoteConfigFetchThrottledException (not served here):
// the app only tests for this type.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigFetchThrottledException extends FirebaseException {
    public FirebaseRemoteConfigFetchThrottledException(String message) {
        super(message);
    }
}
