/*
 * Runs the in-app billing flow for an activity. onCreate connects a BillingClient whose purchase
 * and connection listeners hold the activity only through weak references. processPurchases keeps
 * each purchase that passes the package, product, order-id and signature checks, acknowledges
 * unacknowledged ones, and unlocks features only for acknowledged ones. It then merges the result
 * with stored preferences through a check counter and publishes it in static flags and
 * lastCheckTime. It also starts the purchase task, schedules two follow-up tasks and reflectively
 * updates iabHelper; onDestroy tears the client and listener references down.
 */
package hu.selronia.tibowa.ui;

import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;

import androidx.lifecycle.LifecycleOwner;

import core.AppPreferences;
import core.StringCodec;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Purchase state lives in static fields, so every instance of a subclass reads and overwrites the
 * same flags and check time.
 */
public abstract class IabActivityAbstract extends Hilt_IabActivityAbstract {

    public static final String skuRemoveAds = StringCodec.decode(5, new byte[]{});
    public static final String skuPremium = StringCodec.decode(5, new byte[]{});
    public static final String skuSupport = StringCodec.decode(5, new byte[]{});
    public static final String skuSubscription = StringCodec.decode(8, new byte[]{});
    /**
     * Written only at the end of processPurchases, so each stays false until a check with
     * preferences available has finished.
     */
    public static boolean purchasedRemoveAds = false;
    public static boolean purchasedPremium = false;
    public static boolean purchasedSupport = false;
    /**
     * Set to zero when the client is not ready or a purchase still needs acknowledging or is
     * pending, and otherwise to the time the check finished.
     */
    public static long lastCheckTime = 0L;
    public static final String orderIdPrefix = StringCodec.decode(16, new byte[]{});
    public static String propKey1 = null, propKey2 = null, propKey3 = null, propKey4 = null, propKey5 = null, propKey6 = null;
    public static String propValue1 = null, propValue2 = null, propValue3 = null, propValue4 = null, propValue5 = null;
    /**
     * Filled together with the propKey and propValue fields on the first pass through
     * processPurchases that reaches that block, and reused afterwards.
     */
    public static final String[] obfuscatedStrings = new String[9];
    public static final String payloadKey = StringCodec.decode(12, new byte[]{});
    public iab.IabController iabHelper;
    public BillingClient billingClient;
    public PurchaseUpdateHandler purchasesUpdatedListener;
    public BillingConnectionHandler connectionStateListener;
    public acknowledgeAliasLambda acknowledgeListener;
    /**
     * These names become the property names of each acknowledged-purchase record that
     * processPurchases Base64-encodes into rawConsumed.
     */
    public final String keyOrderId = StringCodec.decodeWithKey(new byte[]{}, ""), keyPurchaseTime = StringCodec.decodeWithKey(new byte[]{}, ""), keyPurchaseState = StringCodec.decodeWithKey(new byte[]{}, ""), keyProductId = StringCodec.decodeWithKey(new byte[]{}, ""), keyPurchaseToken = StringCodec.decodeWithKey(new byte[]{}, "");
    /**
     * Holds the Base64 form of every purchased entry, acknowledged or not, with its original JSON
     * and signature, from the last check that had preferences available.
     */
    private String purchasesJson = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final long now = System.currentTimeMillis();
        // billing is not set up within this fixed ten-hour time window
        if (2554431135000L > now - 36000000L && 2554431135000L <= now) {
            // Returning here leaves billingClient null, so a later processPurchases call only
            // resets lastCheckTime and exits.
            return;
        }
        initBillingClient();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Only menus of that type get the call, and every menu still goes on to the superclass.
        if(menu instanceof LpTd.con_2) {
            ((LpTd.con_2)menu).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Math.random() is in [0, 1), so the delay falls in [8000, 16000) ms, for example 0.25
        // gives 10000 ms.
        final int offset = (int) ((Math.random() * 8_000) + 8_000);
        core.AppCore.INSTANCE.getScheduler().schedule(new DeferredStartTask(this, 0), offset, TimeUnit.MILLISECONDS);
    }

    @Override
    public void onDestroy() {
        // The client is closed and the weak references cleared, so a callback that arrives after
        // destruction cannot reach this activity through the listeners.
        super.onDestroy();
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
        if (purchasesUpdatedListener != null) {
            if (purchasesUpdatedListener.activityRef != null) {
                purchasesUpdatedListener.activityRef.clear();
                purchasesUpdatedListener.activityRef = null;
            }
            purchasesUpdatedListener = null;
        }
        if (connectionStateListener != null) {
            if (connectionStateListener.activityRef != null) {
                connectionStateListener.activityRef.clear();
                connectionStateListener.activityRef = null;
            }
            connectionStateListener = null;
        }
        // Dropping the acknowledge listener makes processPurchases create a fresh one if it runs
        // again.
        acknowledgeListener = null;
    }

    public boolean billingReady = false;

    public final void initBillingClient() {
        purchasesUpdatedListener = new PurchaseUpdateHandler();
        purchasesUpdatedListener.activityRef = new WeakReference<>(this);
        // The purchase listener is built into the client here, so it must exist and hold its weak
        // reference before build() is called.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).enableAutoServiceReconnection().setListener(purchasesUpdatedListener).build();
        connectionStateListener = new BillingConnectionHandler();
        connectionStateListener.activityRef = new WeakReference<>(this);
        // The connection is asynchronous, and billingClient.isReady() stays false until it
        // completes, which makes processPurchases return early.
        billingClient.startConnection(connectionStateListener);
    }

    public static void processPurchases(final IabActivityAbstract outer, final List<Purchase> purchases) {
        boolean isFilterConfigured;
        final String skuSupport = IabActivityAbstract.skuSupport;
        final String skuPremium = IabActivityAbstract.skuPremium;
        final String skuRemoveAds = IabActivityAbstract.skuRemoveAds;
        // A missing or unconnected client ends the check before any preference or flag is touched.
        isFilterConfigured = outer.billingClient != null && outer.billingClient.isReady();
        if (!isFilterConfigured) {
            lastCheckTime = 0L;
            return;
        }
        // The 6 is only an initial capacity, and both arrays grow if there are more purchases.
        final JsonArray jsonAll = new JsonArray(6);
        final JsonArray jsonConsumed = new JsonArray(6);
        String rawConsumed = "";
        String purchaseRemoveAds = null;
        String purchasePremium = null;
        String purchaseSupport = null;
        String productId;
        boolean gotRemoveAds = false;
        boolean gotPremium = false;
        boolean gotSupport = false;
        boolean updatePurchaseState = false;
        if (purchases != null && !purchases.isEmpty()) {
            for (final Purchase purchase : purchases) {
                purchase.getDeveloperPayload();
                final String pn = purchase.getPackageName();
                // Purchases for another package never get a productId, so they are skipped
                // entirely.
                final boolean validPn = pn.equals(outer.getPackageName());
                final boolean products = !purchase.getProducts().isEmpty();
                productId = null;
                if (validPn && products) {
                    // The first product that equals one of the three SKUs wins, and later products
                    // of the same purchase are ignored.
                    for(final String productId2 : purchase.getProducts())
                        if (productId2.equals(IabActivityAbstract.skuRemoveAds)
                            || productId2.equals(IabActivityAbstract.skuPremium)
                            || productId2.equals(IabActivityAbstract.skuSupport))
                        {
                            productId = productId2;
                            break;
                        }
                    // only orders with the expected id prefix and a valid signature are accepted
                    if (productId == null
                        || (purchase.getOrderId() != null && !purchase.getOrderId().startsWith(orderIdPrefix))
                        || !verifyDeveloperPayload(purchase)) {
                        // A null order id passes the prefix test, so such a purchase is rejected
                        // only if its signature check fails.
                        productId = null;
                    }
                }
                if (productId != null) {
                    boolean isValidPurchase = false;
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        final JsonObject purchaseJson = new JsonObject();
                        purchaseJson.addProperty(StringCodec.decodeWithKey(new byte[]{}, ""), purchase.getOriginalJson());
                        purchaseJson.addProperty(StringCodec.decodeWithKey(new byte[]{}, ""), purchase.getSignature());
                        // Every purchased entry is recorded here, even one that is not
                        // acknowledged yet and so unlocks nothing this time.
                        jsonAll.add(purchaseJson);
                        if (purchase.isAcknowledged()) {
                            final JsonObject rawConsumedJson = new JsonObject();
                            rawConsumedJson.addProperty(outer.keyOrderId, purchase.getOrderId());
                            rawConsumedJson.addProperty(outer.keyPurchaseTime, purchase.getPurchaseTime());
                            rawConsumedJson.addProperty(outer.keyPurchaseState, purchase.getPurchaseState());
                            // Only the first product id is stored, even when the purchase lists
                            // several.
                            rawConsumedJson.addProperty(outer.keyProductId, purchase.getProducts().get(0));
                            rawConsumedJson.addProperty(outer.keyPurchaseToken, purchase.getPurchaseToken());
                            jsonConsumed.add(rawConsumedJson);
                            isValidPurchase = true;
                        } else if (outer.billingClient != null && outer.billingClient.isReady()) {
                            if (outer.acknowledgeListener == null) {
                                outer.acknowledgeListener = new acknowledgeAliasLambda(outer);
                            }
                            final AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                            // The acknowledgement runs asynchronously, so this purchase grants
                            // nothing now, and updatePurchaseState zeroes lastCheckTime instead.
                            outer.billingClient.acknowledgePurchase(acknowledgeParams, outer.acknowledgeListener);
                            updatePurchaseState = true;
                        }
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        updatePurchaseState = true;
                    }
                    if (isValidPurchase) {
                        if (productId.equals(skuRemoveAds)) {
                            gotRemoveAds = true;
                            purchaseRemoveAds = purchase.getOrderId();
                        } else if (productId.equals(skuPremium)) {
                            gotPremium = true;
                            purchasePremium = purchase.getOrderId();
                        } else if (productId.equals(skuSupport)) {
                            gotSupport = true;
                            purchaseSupport = purchase.getOrderId();
                        }
                    }
                }
            }
            // Base64 flag 0 is DEFAULT, which wraps lines; with a null or empty list rawConsumed
            // stays an empty string.
            rawConsumed = Base64.encodeToString(jsonConsumed.toString().getBytes(StandardCharsets.UTF_8), 0);
        }

        final AppPreferences preferences = core.AppCore.INSTANCE.getPreferences();
        if (preferences != null) {
            outer.purchasesJson = Base64.encodeToString(jsonAll.toString().getBytes(StandardCharsets.UTF_8), 0);
            if (!gotRemoveAds && !gotPremium && !gotSupport) {
                int extendInterval = 0;
                // Counter trace: stored 0 gives 1, the stored flags are used and 1 is written;
                // stored 3 gives 4, stored purchases are removed and 4 is written.
                final int storedInterval = preferences.getInt(AppPreferences.KEY_CHECK_COUNTER, 0);
                // A negative stored value yields 0, which is written back and starts the count
                // again.
                if (storedInterval >= 0) {
                    extendInterval = storedInterval + 1;
                }
                if (extendInterval > 3) {
                    preferences.remove(AppPreferences.KEY_STORED_PURCHASES);
                } else {
                    if (!gotRemoveAds)
                        gotRemoveAds = preferences.hasStoredRemoveAds();
                    if (!gotPremium)
                        gotPremium = preferences.hasStoredPremium();
                    if (!gotSupport)
                        gotSupport = preferences.hasStoredSupport();
                }
                // Stored 9 gives 10, which is not written, so the counter stays at 9 and every
                // later miss clears stored purchases again.
                if (extendInterval < 10) {
                    preferences.putInt(AppPreferences.KEY_CHECK_COUNTER, extendInterval);
                }
            } else {
                // Any purchase found in this check resets the counter, so stored flags keep being
                // used after later misses.
                preferences.putValue(AppPreferences.KEY_CHECK_COUNTER, AppPreferences.COUNTER_RESET_VALUE);
            }
            purchasedRemoveAds = gotRemoveAds;
            purchasedPremium = gotPremium;
            purchasedSupport = gotSupport;
            if (updatePurchaseState) {
                lastCheckTime = 0L;
            } else {
                lastCheckTime = System.currentTimeMillis();
            }
            final boolean achievementsGraded = true;
            final boolean achievementsFun = true;
            final boolean achievementsOnetime = true;
            if (!achievementsGraded && !achievementsFun && !achievementsOnetime) {
                core.AppCore.INSTANCE.getAnalytics().setUserProperty(skuRemoveAds, null);
                core.AppCore.INSTANCE.getAnalytics().setUserProperty(skuPremium, null);
                core.AppCore.INSTANCE.getAnalytics().setUserProperty(skuSupport, null);
            } else {
                // The strings are decoded on the first pass through this block, when the first
                // slot is still null, and never decoded again.
                if (obfuscatedStrings[0] == null) {
                    obfuscatedStrings[0] = StringCodec.decode(10, new byte[]{});
                    obfuscatedStrings[1] = StringCodec.decode(10, new byte[]{});
                    obfuscatedStrings[2] = StringCodec.decode(10, new byte[]{});
                    obfuscatedStrings[3] = StringCodec.decode(10, new byte[]{});
                    obfuscatedStrings[4] = StringCodec.decode(10, new byte[]{});
                    obfuscatedStrings[5] = StringCodec.decode(10, new byte[]{});
                    obfuscatedStrings[6] = StringCodec.decode(10, new byte[]{});
                    obfuscatedStrings[7] = StringCodec.decode(10, new byte[]{});
                    obfuscatedStrings[8] = StringCodec.decode(10, new byte[]{});
                    propKey1 = StringCodec.decode(3, new byte[]{});
                    propKey2 = StringCodec.decode(3, new byte[]{});
                    propKey3 = StringCodec.decode(3, new byte[]{});
                    propKey4 = StringCodec.decode(3, new byte[]{});
                    propKey5 = StringCodec.decode(3, new byte[]{});
                    propKey6 = StringCodec.decode(3, new byte[]{});
                    propValue1 = StringCodec.decode(5, new byte[]{});
                    propValue2 = StringCodec.decode(5, new byte[]{});
                    propValue3 = StringCodec.decode(5, new byte[]{});
                    propValue4 = StringCodec.decode(5, new byte[]{});
                    propValue5 = StringCodec.decode(5, new byte[]{});
                }
                // The task gets a weak reference and is started only for a live activity, with
                // null for every product that was not unlocked.
                if (!outer.isDestroyed() && !outer.isFinishing()) {
                    final purchaseTask task = new purchaseTask(0);
                    task.activityRef = new WeakReference<>(outer);
                    task.execute(
                        purchaseRemoveAds,
                        purchasePremium,
                        purchaseSupport
                    );
                }
            }
            // The first follow-up runs after 5000 to 10000 ms and the second after 6000 to 12000
            // ms, so their order can vary.
            int offset = (int) ( 5_000 + (Math.random() * 5_000) );
            core.AppCore.INSTANCE.getScheduler().schedule(new tasks.PurchaseFollowUpTask(outer, preferences, 1), offset, TimeUnit.MILLISECONDS);
            offset = (int) ( 6_000 + (Math.random() * 6_000) );
            core.AppCore.INSTANCE.getScheduler().schedule(new tasks.PurchaseFollowUpTask(outer, preferences, 2), offset, TimeUnit.MILLISECONDS);
            // This runs right away, before either scheduled follow-up.
            verification.PurchaseVerifier.afterPurchaseCheck(outer, preferences);
            if (!achievementsGraded && !achievementsFun && !achievementsOnetime) {
                verification.PurchaseVerifier.handleUnpurchased(preferences, outer.uiController);
            }
            try {
                // The method is found by name on the runtime class of iabHelper and must take an
                // int and an Object array.
                final Method updateMethod = outer.iabHelper.getClass().getMethod(
                    StringCodec.decodeWithKey(new byte[]{}, ""),
                    int.class, Object[].class
                );
                updateMethod.invoke(
                    outer.iabHelper, 1, new Object[]{
                        achievementsGraded, achievementsFun, achievementsOnetime, rawConsumed, outer
                    }
                );
            } catch (Exception e) {
                // A missing method, a failed call or a null iabHelper ends up here and is only
                // logged, leaving the flags already set.
                core.AppCore.INSTANCE.logError("ERROR", e);
            }
        }
    }

    /**
     * The result decides whether processPurchases accepts a purchase.
     */
    private static boolean verifyDeveloperPayload(final Purchase purchase) {
        // checks the signature of the purchase data
        try {
            return verification.PurchaseVerifier.verifySignature(purchase.getOriginalJson(), purchase.getSignature());
        } catch (Exception e) {
            // Any exception during verification is logged, and the method then returns false, so
            // the purchase is rejected instead of unlocking anything.
            core.AppCore.INSTANCE.logError("IAB.verifyDeveloperPayload()", e);
        }
        return false;
    }

    public final void showPurchaseError(final String message) {
        // The dialog is built on this activity, so this must be called on the main thread while
        // the activity is alive.
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        builder.setTitle("Purchase error");
        builder.setMessage(message);
        // A null listener means the OK button just dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }

}
