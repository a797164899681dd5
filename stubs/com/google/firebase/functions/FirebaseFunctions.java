// Stand-in for firebase-functions' FirebaseFunctions (not served here): the serializer its
// response callback reads.
package com.google.firebase.functions;

public class FirebaseFunctions {
    public final kotlin.text.PrN serializer = new kotlin.text.PrN();
}
