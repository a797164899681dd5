/*
 * Google Play Billing listener that reaches its screen only through a weak reference, so each
 * callback does nothing once the referent is gone. Different methods cast the referent to
 * BillingBaseActivity or to PurchaseFragment. A successful setup queries existing purchases
 * through BillingReviewListener. A purchase result schedules an InstallCheckTask, may log a
 * select_content event, passes purchases to BillingBaseActivity.processPurchases and shows an
 * alert for error codes. postPurchasesUpdate forwards results to the fragment on the UI thread.
 */
package app.ads;

import core.AppContainer;

import billing.QueryParamsBuilder;
import app.tasks.DispatchTask;
import app.util2.CalendarDateUtils;
import app.watch.AppComponent;
import app.watch.PreferenceStore;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import hu.selronia.tibowa.ui.purchase.PurchaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PurchaseResultHandler implements com.android.billingclient.api.BillingClientStateListener,
        com.android.billingclient.api.PurchasesUpdatedListener, com.android.billingclient.api.ProductDetailsResponseListener {

    /**
     * Raw type: each method casts the referent to its own expected type, so calling a method on a
     * handler that holds the wrong kind of object throws ClassCastException.
     */
    public WeakReference viewRef;

    public void onBillingSetupFinished(com.android.billingclient.api.pRN billingResult) {
        if (viewRef != null && viewRef.get() != null) {
            BillingBaseActivity activity = (BillingBaseActivity) viewRef.get();

            PreferenceStore prefs = activity.getAdPrefs();
            // response code 0: OK
            if (billingResult.catch_ == 0) {
                // The query runs only if the client exists, its catch_() check passes and
                // preferences are available. Otherwise control drops to the reset below.
                if (activity.billingClient != null && activity.billingClient.catch_() && prefs != null) {
                    QueryParamsBuilder queryPurchasesParams = new QueryParamsBuilder(4);
                    queryPurchasesParams.productType = BillingBaseActivity.extraKey;
                    activity.billingClient.class_(
                            queryPurchasesParams.build(),
                            new BillingReviewListener(activity)
                    );
                    return;
                }
            }

            // Reached on a non-zero setup code or a skipped query, and resets lastCheckMillis to
            // 0.
            BillingBaseActivity.lastCheckMillis = 0L;
        }
    }

    public void postPurchasesUpdate(com.android.billingclient.api.pRN billingResult, ArrayList purchases) {
        if (viewRef != null && viewRef.get() != null) {
            PurchaseFragment fragment = (PurchaseFragment) viewRef.get();
            // Posts only while the fragment is attached, not being removed, and still has its view
            // and binding, because the task writes into that UI.
            if (fragment.getView() != null && fragment.isAdded() && !fragment.isRemoving() && fragment.binding != null) {
                fragment.requireActivity().runOnUiThread(new DispatchTask(
                        this,
                        fragment,
                        billingResult,
                        purchases,
                        6
                )
                );
            }
        }
    }

    public void onPurchaseResult(com.android.billingclient.api.pRN billingResult, List purchases) {
        if (viewRef != null && viewRef.get() != null) {
            BillingBaseActivity activity = (BillingBaseActivity) viewRef.get();

            // Math.random() is in [0, 1), so the delay is in [2000, 4000) ms. For example, 0.5
            // gives 3000. Mode 1 selects InstallCheckTask's PackageManager branch.
            int randomDelay = (int) (2_000 + Math.random() * 2_000);
            ((AppComponent) AppContainer.ServiceLocator
               .getApp())
               .handler
               .postDelayed(new InstallCheckTask(activity, 1), randomDelay );

            if (activity != null && activity.billingClient != null) {
                switch (billingResult.catch_) {
                    case 0: // OK
                        if(activity.purchaseFlow!=null){
                            final Bundle params = new Bundle();
                            params.putString("item_id", "name: "+AppContainer.ServiceLocator.getAccount().getName());
                            // The event names the product only when there is exactly one purchase
                            // with exactly one entry in its class_() list. For example, two
                            // purchases fall back to BillingBaseActivity.typeOne.
                            if(purchases!=null&&purchases.size()==1&& ((Purchase)purchases.get(0)).class_().size()==1){
                                params.putString("content_type","purchase."+ ((Purchase)purchases.get(0)).class_().get(0));
                            }else {
                                params.putString("content_type","purchase."+ BillingBaseActivity.typeOne);
                            }
                            ((AppComponent) AppContainer.ServiceLocator.getApp()).logEvent( params,
                                    "select_content");
                        }
                        BillingBaseActivity.processPurchases(activity, purchases);
                        BillingBaseActivity.lastCheckMillis = 0L;
                        break;
                    case 1: // user canceled
                        // A cancel with no purchase list re-queries what the user already owns,
                        // while a non-null list is still processed.
                        if (purchases == null) {
                            if (activity.billingClient.catch_()) {
                                QueryParamsBuilder queryPurchasesParams = new QueryParamsBuilder(4);
                                queryPurchasesParams.productType = BillingBaseActivity.extraKey;
                                activity.billingClient.class_(
                                        queryPurchasesParams.build(),
                                        new BillingReviewListener(activity)
                                );
                            }
                        } else {
                            BillingBaseActivity.processPurchases(activity, purchases);
                        }

                        BillingBaseActivity.lastCheckMillis = 0L;
                        break;
                    // An item that is already owned is still processed, so its ownership is
                    // applied before the alert is shown.
                    case 7: // item already owned
                        BillingBaseActivity.processPurchases(activity, purchases);
                        BillingBaseActivity.lastCheckMillis = 0L;
                        activity.showAlert("Error purchasing: " + CalendarDateUtils.getBillingResponseMessage(billingResult.catch_));
                        break;
                    // These codes only alert and leave lastCheckMillis unchanged. Codes not listed
                    // are ignored.
                    case -3:
                    case -2:
                    case -1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                        activity.showAlert("Error purchasing: " + CalendarDateUtils.getBillingResponseMessage(billingResult.catch_));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
