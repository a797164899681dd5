// Stand-in for the Play Billing library, which is not served here: only the members the app calls.
// The library's builder of purchase-query parameters, under the name the app imports.
package billing;

import com.android.billingclient.api.QueryPurchasesParams;

public class QueryParamsBuilder {
    public String productType;

    public QueryParamsBuilder(int kind) {}

    public QueryPurchasesParams build() {
        if (productType == null) throw new IllegalArgumentException("Product type must be set");
        return new QueryPurchasesParams(productType);
    }
}
