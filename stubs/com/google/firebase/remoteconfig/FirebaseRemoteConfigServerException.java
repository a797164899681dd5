// Stand-in for firebase-config's FirebaseRemoteConfigServerException (not served here): the
// constructor the app's realtime config client calls.
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

import errors.ErrorCode;

public class FirebaseRemoteConfigServerException extends FirebaseException {
    public final int httpStatusCode;
    public final ErrorCode code;

    public FirebaseRemoteConfigServerException(int httpStatusCode, String message, ErrorCode code) {
        super(message);
        this.httpStatusCode = httpStatusCode;
        this.code = code;
    }
}
