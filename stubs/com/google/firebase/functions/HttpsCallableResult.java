// Stand-in for firebase-functions' HttpsCallableResult (not served here): the decoded data of a
// callable's answer.
package com.google.firebase.functions;

public class HttpsCallableResult {
    private final Object data;

    public HttpsCallableResult(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
