// Stand-in for firebase-functions' FirebaseFunctionsException (not served here): the
// constructors and the field the app's callable client uses.
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

import errors.ErrorCode;

public class FirebaseFunctionsException extends FirebaseException {
    public static int final_;
    public final ErrorCode code;
    public final Object details;

    public FirebaseFunctionsException(String message, ErrorCode code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public FirebaseFunctionsException(String message, ErrorCode code, Object details, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.details = details;
    }
}
