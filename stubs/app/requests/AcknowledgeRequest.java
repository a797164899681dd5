// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The library's acknowledge-purchase parameters, under the name the app imports.
package app.requests;

public class AcknowledgeRequest {
    public String purchaseToken;

    public AcknowledgeRequest(int kind) {}
}
