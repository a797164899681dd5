// Stand-in for firebase-common's FirebaseNetworkException (Firebase is not served here): the app
// only tests for this type.
package com.google.firebase;

public class FirebaseNetworkException extends FirebaseException {
    public FirebaseNetworkException(String message) {
        super(message);
    }
}
