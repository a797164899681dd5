// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The library's subscription-update parameters of a billing flow, under the name the app imports.
package support;

public class UpdateParams {
    public Object oldPurchaseToken;
    public int replacementMode;
    public Object externalTransactionId;

    public UpdateParams(byte unused, int kind) {}
}
