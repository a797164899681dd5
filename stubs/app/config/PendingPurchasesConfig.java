// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The library's pending-purchases parameters (one-time products enabled), under the name the app imports.
package app.config;

public class PendingPurchasesConfig {
    public final boolean enableOneTimeProducts = true;

    public PendingPurchasesConfig(int kind) {}
}
