/*
 * Connects to Google Play Billing, checks returned purchases against three product ids and
 * publishes which of them are active through static flags. onCreate calls startConnection unless a
 * check finished within the last ten hours. Setup results come back through setupRef.
 * processPurchases takes the activity and a purchase list and turns them into flags, stored Base64
 * JSON, a background task and a listener call. Unacknowledged purchases are acknowledged first and
 * counted only on a later check. onDestroy closes the client and clears the weak references, so
 * the handlers no longer refer to the activity.
 */
package app.ads;

import app.watch.PreferenceStore;
import app.watch.StringDecoder;
import app.watch.AppConstants;
import app.watch.StringCodec;
import app.watch.AppComponent;
import app.dispatch3.ActionDispatcher;
import app.ui.ResponseCallback;
import app.di.ServiceLocator;
import app.events.StatusReceiver;
import app.config.PendingPurchasesConfig;
import app.requests.AcknowledgeRequest;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Abstract, so each concrete screen inherits the billing check in onCreate and the teardown in
 * onDestroy.
 */
public abstract class BillingBaseActivity extends ActivityBase {
    /**
     * Product ids that a purchase must list to count. Each purchase is matched against them in the
     * order typeOne, typeTwo, typeThree, and the same strings key the preference entries cleared
     * when nothing is active.
     */
    public static final String typeOne = StringDecoder.decodeString(5, new byte[]{}), typeTwo = StringDecoder.decodeString(5, new byte[]{}), typeThree = StringDecoder.decodeString(5, new byte[]{}), extraKey = StringDecoder.decodeString(8, new byte[]{});
    /**
     * Results of the last completed check. They are static, so every instance shares them, and
     * processPurchases may also set one from a stored flag during the grace count it keeps.
     */
    public static boolean typeOneActive, typeTwoActive, typeThreeActive;
    /**
     * Time of the last completed check. A value of 0 makes onCreate start a new connection, and
     * processPurchases writes 0 whenever the client is missing or not ready.
     */
    public static long lastCheckMillis = 0L;
    /**
     * Property names for each entry of the purchase-details JSON built in processPurchases.
     */
    public final String orderIdKey = StringCodec.decode("", new byte[]{});
    public final String purchaseTimeKey = StringCodec.decode("", new byte[]{});
    public final String purchaseStateKey = StringCodec.decode("", new byte[]{});
    public final String productIdKey = StringCodec.decode("", new byte[]{});
    public final String purchaseTokenKey = StringCodec.decode("", new byte[]{});
    public StatusReceiver listener;
    /**
     * Created in startConnection and set to null in onDestroy after it is shut down;
     * processPurchases treats null as not ready.
     */
    public com.android.billingclient.api.pRn_2 billingClient;
    /**
     * Created on the first acknowledgement and reused after that. It receives every
     * acknowledgement result, including failures reported without contacting the service.
     */
    public ActionDispatcher retryHandler;
    /**
     * Passed to the billing client constructor; holds the activity only through a WeakReference.
     */
    public PurchaseResultHandler clientRef;
    /**
     * Receives the outcome of the connection attempt in startConnection, either directly on
     * failure or through the connection object after a successful bind.
     */
    public PurchaseResultHandler setupRef;
    public boolean isSetUp = false;
    /**
     * Base64 of the signed entries from the last check; written only when a preference store
     * exists.
     */
    private String encodedPurchases = "";
    /**
     * An order value counts only when it is null or starts with this prefix.
     */
    public static final String payloadPrefix = StringDecoder.decodeString(16, new byte[]{});
    public static String cachedValue1 = null, cachedValue2 = null, cachedValue3 = null;
    public static String cachedValue4 = null, cachedValue5 = null, cachedValue6 = null;
    public static String cachedValue7 = null, cachedValue8 = null, cachedValue9 = null;
    public static String cachedValue10 = null, cachedValue11 = null;
    /**
     * Filled once, on the first check that finds an active product, together with cachedValue1 to
     * cachedValue11. Because it is static, later activities reuse the filled values.
     */
    public static final String[] cachedKeys = new String[9];
    public static final String tagPrefixTwo = StringDecoder.decodeString(12, new byte[]{});
    public static final String firmwareLabel = StringDecoder.decodeString(12, new byte[]{});

    /**
     * A purchase counts for a type only when all of these hold: its package matches, one of its
     * products is a known type, its order value passes the prefix rule, the check call returns
     * true and const_() is 1. If the client is null or not ready, only lastCheckMillis is reset,
     * so the next onCreate reconnects. If the activity has no preference store, the flags and
     * timestamp keep their previous values. A null or empty list counts nothing and leaves
     * encodedJsonList empty.
     */
    public static void processPurchases(final BillingBaseActivity activity, List<Purchase> list) {
        final com.android.billingclient.api.pRn_2 billingClient = activity.billingClient;
        if (billingClient == null || !billingClient.catch_()) {
            lastCheckMillis = 0L;
        } else {
            boolean typeOneValid = false;
            boolean typeTwoValid = false;
            boolean typeThreeValid = false;
            String typeOneOrderId = null;
            String typeTwoOrderId = null;
            String typeThreeOrderId = null;
            // Gets a payload/signed pair for every counted purchase, including ones sent for
            // acknowledgement, while purchaseDetails gets only already acknowledged ones.
            com.google.gson.JsonArray signedPurchases = new com.google.gson.JsonArray();
            // Stays empty when the list is null or empty, and the listener then receives an empty
            // string.
            String encodedJsonList = "";
            if (list != null && !list.isEmpty()) {
                com.google.gson.JsonArray purchaseDetails = new com.google.gson.JsonArray();
                for (final Purchase purchase : list) {
                    final JSONObject json = purchase.const_;
                    json.optString("developerPayload");
                    // A purchase for another package is never counted.
                    boolean packageMatches = json.optString("packageName").equals(activity.getPackageName());
                    String signed = purchase.class_;
                    String payload = purchase.catch_;
                    String validatedType = null;

                    if (packageMatches && !purchase.class_().isEmpty()) {
                        // Takes the first product id that equals one of the three types.
                        // Non-matching ids are skipped by continue and a match ends the loop, so
                        // for products [x, typeTwo, typeOne] the type is typeTwo.
                        final Iterator<String> productIterator = purchase.class_().iterator();
                        String matchedType = null;
                        while (productIterator.hasNext()) {
                            final String next = productIterator.next();
                            if (next.equals(typeOne)) {
                                matchedType = typeOne;
                            } else if (next.equals(typeTwo)) {
                                matchedType = typeTwo;
                            } else if (next.equals(typeThree)) {
                                matchedType = typeThree;
                            } else {
                                continue;
                            }
                            break;
                        }

                        // A null order value passes, as does one starting with payloadPrefix; any
                        // other value leaves validatedType null.
                        if (matchedType != null && (purchase.catch_() == null || purchase.catch_().startsWith(payloadPrefix))) {
                            try {
                                // An exception from the check is logged and leaves only this
                                // purchase uncounted; the loop goes on with the next one.
                                if (android.support.v4.media.session.PRN_2.s(payload, signed)) {
                                    validatedType = matchedType;
                                }
                            } catch (Exception e) {
                                ((AppComponent) ServiceLocator.getComponent()).logError("IAB.verifyDeveloperPayload()", e);
                            }
                        }
                    }

                    // Only entries with const_() equal to 1 reach the signed list, the
                    // acknowledgement step or the counts.
                    if (validatedType != null && purchase.const_() == 1) {
                        com.google.gson.JsonObject signedEntry = new com.google.gson.JsonObject();
                        signedEntry.addProperty(StringCodec.decode("", new byte[]{}), payload);
                        signedEntry.addProperty(StringCodec.decode("", new byte[]{}), signed);
                        signedPurchases.add(signedEntry);

                        // Unacknowledged purchases get acknowledged and are not counted yet
                        if (!json.optBoolean("acknowledged", true)) {
                            // Readiness is checked again here. If it fails, the purchase is
                            // skipped without acknowledgement and is seen again on the next check.
                            final com.android.billingclient.api.pRn_2 currentClient = activity.billingClient;
                            if (currentClient != null && currentClient.catch_()) {
                                if (activity.retryHandler == null) {
                                    activity.retryHandler = new ActionDispatcher(activity, 8);
                                }
                                // Reads "token" and falls back to "purchaseToken". optString
                                // returns a string for a missing key, so an absent token arrives
                                // empty and reaches the isEmpty branch below.
                                String token = json.optString("token", json.optString("purchaseToken"));
                                if (token == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                }
                                AcknowledgeRequest ackRequest = new AcknowledgeRequest(3);
                                ackRequest.purchaseToken = token;
                                final com.android.billingclient.api.pRn_2 client = activity.billingClient;
                                final ActionDispatcher dispatcher = activity.retryHandler;
                                final String data = ackRequest.purchaseToken;
                                // Each branch that cannot send the request builds a result, passes
                                // it to static_ with a code and 3, and hands it to the dispatcher,
                                // so the dispatcher gets one result per refused attempt.
                                if (!client.catch_()) {
                                    final com.android.billingclient.api.pRN result = com.android.billingclient.api.cON_2.throws_;
                                    client.static_(com.android.billingclient.api.coN_2.catch_(2, 3, result));
                                    dispatcher.onBillingFinished(result);
                                }
                                else if (TextUtils.isEmpty(data)) {
                                    zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                                    final com.android.billingclient.api.pRN result;
                                    client.static_(com.android.billingclient.api.coN_2.catch_(26, 3, result = com.android.billingclient.api.cON_2.return_));
                                    dispatcher.onBillingFinished(result);
                                }
                                else if (!client.extends_) {
                                    final com.android.billingclient.api.pRN result;
                                    client.static_(com.android.billingclient.api.coN_2.catch_(27, 3, result = com.android.billingclient.api.cON_2.class_));
                                    dispatcher.onBillingFinished(result);
                                }
                                else if (client.return_(new com.android.billingclient.api.con(client, ackRequest, dispatcher, 3), 30000L, new ResponseCallback(12, client, dispatcher, false), client.const_()) == null) {
                                    final com.android.billingclient.api.pRN result = client.native_();

                                    client.static_(com.android.billingclient.api.coN_2.catch_(25, 3, result));
                                    dispatcher.onBillingFinished(result);
                                }
                            }
                            // Skips the counting below, so a newly acknowledged purchase becomes
                            // active only on a later check.
                            continue;
                        }

                        // Builds one details entry per acknowledged counted purchase: order value,
                        // purchase time, const_() value, first product id and token.
                        com.google.gson.JsonObject details = new com.google.gson.JsonObject();
                        details.addProperty(activity.orderIdKey, purchase.catch_());
                        Long purchaseTime = json.optLong("purchaseTime");
                        com.google.gson.JsonPrimitive timeValue = new com.google.gson.JsonPrimitive(purchaseTime);
                        com.google.gson.JsonObject members = details;
                        members.add(activity.purchaseTimeKey, timeValue);
                        Integer purchaseState = purchase.const_();
                        com.google.gson.JsonPrimitive stateValue = new com.google.gson.JsonPrimitive(purchaseState);
                        members.add(activity.purchaseStateKey, stateValue);
                        // Records the first product id even when the matched type came later in
                        // the product list.
                        String productId = purchase.class_().get(0);
                        details.addProperty(activity.productIdKey, productId);
                        String tokenValue = json.optString("token", json.optString("purchaseToken"));
                        details.addProperty(activity.purchaseTokenKey, tokenValue);
                        purchaseDetails.add(details);

                        // When several purchases share a type, the last one's order value is kept.
                        if (validatedType.equals(typeOne)) {
                            typeOneOrderId = purchase.catch_();
                            typeOneValid = true;
                        } else if (validatedType.equals(typeTwo)) {
                            typeTwoOrderId = purchase.catch_();
                            typeTwoValid = true;
                        } else if (validatedType.equals(typeThree)) {
                            typeThreeOrderId = purchase.catch_();
                            typeThreeValid = true;
                        }
                    }
                }
                // Flag 0 is Base64.DEFAULT, which wraps long output into lines.
                encodedJsonList = Base64.encodeToString(purchaseDetails.toString().getBytes(StandardCharsets.UTF_8), 0);
            }

            PreferenceStore store = activity.getAdPrefs();
            if (store != null) {
                // Written even when nothing counted; it then holds the encoding of an empty array.
                activity.encodedPurchases = Base64.encodeToString(signedPurchases.toString().getBytes(StandardCharsets.UTF_8), 0);

                // A counted purchase clears the failure counter and keySwitch.
                if (typeOneValid || typeTwoValid || typeThreeValid) {
                    store.removeAll(PreferenceStore.keyThrows, PreferenceStore.keySwitch);
                } else {
                    // keyThrows counts consecutive checks with no counted purchase, and the stored
                    // flags still count for the first three of them. Value 0 becomes 1 and value 2
                    // becomes 3, and both honour the flags. Value 3 becomes 4, so the flags are
                    // ignored and keyStatic is removed. A negative value restarts at 0, which
                    // honours the flags.
                    int value = store.getInt(PreferenceStore.keyThrows, 0);
                    int updated = (value < 0) ? 0 : value + 1;
                    if (updated <= 3) {
                        if (!typeOneValid && store.isClassFlagSet()) {
                            typeOneValid = true;
                        }
                        if (!typeTwoValid && store.isFinalFlagSet()) {
                            typeTwoValid = true;
                        }
                        if (!typeThreeValid && store.isPublicFlagSet()) {
                            typeThreeValid = true;
                        }
                    } else {
                        String keyStatic = PreferenceStore.keyStatic;
                        store.remove(keyStatic);
                    }
                    // The counter is stored only below 10. It therefore stops at 9, and every
                    // later failed check computes 10 again and stays past the limit.
                    if (updated < 10) {
                        String keyThrows = PreferenceStore.keyThrows;
                        store.putInt(keyThrows, updated);
                    }
                }

                // The static flags change only here, inside the store check, so a pass without a
                // store keeps the previous result.
                typeOneActive = typeOneValid;
                typeTwoActive = typeTwoValid;
                typeThreeActive = typeThreeValid;
                // Restarts the ten-hour window that onCreate tests.
                lastCheckMillis = System.currentTimeMillis();

                if (typeOneActive || typeTwoActive || typeThreeActive) {
                    String[] cache = cachedKeys;
                    // A null cache[0] marks that the strings have not been filled yet.
                    if (cache[0] == null) {
                        cache[0] = StringDecoder.decodeString(10, new byte[]{});
                        cache[1] = StringDecoder.decodeString(10, new byte[]{});
                        cache[2] = StringDecoder.decodeString(10, new byte[]{});
                        cache[3] = StringDecoder.decodeString(10, new byte[]{});
                        cache[4] = StringDecoder.decodeString(10, new byte[]{});
                        cache[5] = StringDecoder.decodeString(10, new byte[]{});
                        cache[6] = StringDecoder.decodeString(10, new byte[]{});
                        cache[7] = StringDecoder.decodeString(10, new byte[]{});
                        cache[8] = StringDecoder.decodeString(10, new byte[]{});

                        cachedValue1 = StringDecoder.decodeString(3, new byte[]{});
                        cachedValue2 = StringDecoder.decodeString(3, new byte[]{});
                        cachedValue3 = StringDecoder.decodeString(3, new byte[]{});
                        cachedValue4 = StringDecoder.decodeString(3, new byte[]{});
                        cachedValue5 = StringDecoder.decodeString(3, new byte[]{});
                        cachedValue6 = StringDecoder.decodeString(3, new byte[]{});
                        cachedValue7 = StringDecoder.decodeString(5, new byte[]{});
                        cachedValue8 = StringDecoder.decodeString(5, new byte[]{});
                        cachedValue9 = StringDecoder.decodeString(5, new byte[]{});
                        cachedValue10 = StringDecoder.decodeString(5, new byte[]{});
                        cachedValue11 = StringDecoder.decodeString(5, new byte[]{});
                    }

                    // The task gets the three order values. The value is null for a type that
                    // counted only through a stored flag or not at all. The task reaches the
                    // activity only through a WeakReference.
                    BackgroundTask task = new BackgroundTask(0);
                    task.targetRef = new WeakReference<>(activity);
                    task.execute(new String[]{typeOneOrderId, typeTwoOrderId, typeThreeOrderId});
                } else {
                    ((AppComponent) ServiceLocator.getComponent()).getPreferenceStore().putString(typeOne, null);
                    ((AppComponent) ServiceLocator.getComponent()).getPreferenceStore().putString(typeTwo, null);
                    ((AppComponent) ServiceLocator.getComponent()).getPreferenceStore().putString(typeThree, null);
                }

                // These three calls run after the static flags are updated and after the
                // background task or the preference clearing.
                android.support.v4.media.session.PRN_2.static_(activity, store);
                android.support.v4.media.session.PRN_2.switch_(activity, store);
                android.support.v4.media.session.PRN_2.throws_(activity, store);

                // Runs only when no type is active, whether from a purchase or from a stored flag.
                if (!typeOneActive && !typeTwoActive && !typeThreeActive) {
                    android.support.v4.media.session.PRN_2.default__2(store, activity.preferences);
                }

                // The listener method is looked up by name and takes (int, Object[])
                try {
                    // Runs on every pass that has a store. A null listener or a failed lookup
                    // throws inside the try and is only logged.
                    activity.listener.getClass()
                            .getMethod(StringCodec.decode("", new byte[]{}), int.class, Object[].class)
                            .invoke(activity.listener, 1, new Object[]{typeOneActive, typeTwoActive, typeThreeActive, encodedJsonList, activity});
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getComponent()).logError("ERROR", e);
                }
            }
        }
    }

    /**
     * Builds a new billing client with fresh handlers and then starts the connection. Its catch_
     * field acts as a state: 1 while connecting, 0 after a failed attempt and 3 once onDestroy has
     * closed it. After a successful bind the method returns and the result arrives later through
     * the connection object; every other path reports to setupRefHandler at once.
     */
    public final void startConnection() {
        PurchaseResultHandler clientRefHandler = new PurchaseResultHandler();
        clientRefHandler.viewRef = new WeakReference<>(this);
        this.clientRef = clientRefHandler;
        PendingPurchasesConfig pendingConfig = new PendingPurchasesConfig(19);
        // The client handler is passed in here, and setupRef is made just after, so both handlers
        // point at this activity before any connection result can arrive.
        this.billingClient = new com.android.billingclient.api.pRn_2(pendingConfig, this, clientRefHandler);
        PurchaseResultHandler setupRefHandler = new PurchaseResultHandler();
        setupRefHandler.viewRef = new WeakReference<>(this);
        this.setupRef = setupRefHandler;
        final com.android.billingclient.api.pRn_2 client = this.billingClient;

        // A valid connection, a connect already in progress and a closed client are each reported
        // before any bind is attempted.
        if (client.catch_()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.switch_(com.android.billingclient.api.coN_2.const_(6));
            setupRefHandler.onBillingSetupFinished(com.android.billingclient.api.cON_2.switch_);
        }
        else if (client.catch_ == 1) {
            zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
            final com.android.billingclient.api.pRN result;
            client.static_(com.android.billingclient.api.coN_2.catch_(37, 6, result = com.android.billingclient.api.cON_2.final_));
            setupRefHandler.onBillingSetupFinished(result);
        }
        else if (client.catch_ == 3) {
            zzb.zzk("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            final com.android.billingclient.api.pRN result;
            client.static_(com.android.billingclient.api.coN_2.catch_(38, 6, result = com.android.billingclient.api.cON_2.throws_));
            setupRefHandler.onBillingSetupFinished(result);
        }
        else {
            int responseCode = 1;
            // Set before binding; every failure path below sets it back to 0.
            client.catch_ = 1;
            zzb.zzj("BillingClient", "Starting in-app billing setup.");
            // The connection object gets setupRefHandler, so it reports the result after a
            // successful bind.
            client.static_ = new com.android.billingclient.api.COn_2(client, setupRefHandler);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            // Only the first resolved service is tried. It must come from the com.android.vending
            // package and have a class name.
            final List<ResolveInfo> queryIntentServices = client.native_.getPackageManager().queryIntentServices(intent, 0);
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                final ResolveInfo resolveInfo = queryIntentServices.get(0);
                // A null serviceInfo leaves responseCode at 1 and falls through to the failure
                // report.
                if (resolveInfo.serviceInfo != null) {
                    final String packageName = resolveInfo.serviceInfo.packageName;
                    final String name = resolveInfo.serviceInfo.name;
                    if (!"com.android.vending".equals(packageName) || name == null) {
                        zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                        responseCode = 40;
                    }
                    else {
                        final ComponentName componentName = new ComponentName(packageName, name);
                        final Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", client.class_);
                        // Flag 1 is Context.BIND_AUTO_CREATE. On success the method returns with
                        // catch_ still at 1.
                        if (client.native_.bindService(intent2, client.static_, 1)) {
                            zzb.zzj("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                        responseCode = 39;
                    }
                }
            }
            else {
                responseCode = 41;
            }
            // Every failed path ends here: the state is reset to 0 and the chosen code is passed
            // to static_ with 6.
            client.catch_ = 0;
            zzb.zzj("BillingClient", "Billing service unavailable on device.");
            final com.android.billingclient.api.pRN result;
            client.static_(com.android.billingclient.api.coN_2.catch_(responseCode, 6, result = com.android.billingclient.api.cON_2.const_));
            setupRefHandler.onBillingSetupFinished(result);
        }
    }

    @Override public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Starts a connection only when lastCheckMillis lies outside the last ten hours. With
     * lastCheckMillis 0, as at first launch or after a pass without a ready client, the test fails
     * and startConnection runs. A value set one hour ago returns early.
     */
    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final long currentTimeMillis = System.currentTimeMillis();
        final long lastCheckMillis = BillingBaseActivity.lastCheckMillis;
        // Re-checks purchases when the last check is older than ten hours or lies in the future
        if (lastCheckMillis > currentTimeMillis - 36000000L && lastCheckMillis <= currentTimeMillis) {
            return;
        }
        this.startConnection();
    }

    /**
     * Making optional icons visible on the appcompat MenuBuilder shows item icons in the overflow
     * menu as well.
     */
    @Override public final boolean onCreateOptionsMenu(final Menu menu) {
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Closes the client step by step: the switch_ call, releasing the receivers held in
     * client.final_, marking the connection object under its lock, unbinding, and stopping the
     * executor. The finally block sets catch_ to 3 even if a step throws. The field is then
     * nulled, so processPurchases treats the activity as not ready.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        final com.android.billingclient.api.pRn_2 client = this.billingClient;
        if (client != null) {
            client.switch_(com.android.billingclient.api.coN_2.const_(12));
            try {
                if (client.final_ != null) {
                    final com.android.billingclient.api.Lpt1 receiverManager = client.final_;
                    receiverManager.final_.class_(receiverManager.catch_);
                    receiverManager.native_.class_(receiverManager.catch_);
                }
                if (client.static_ != null) {
                    final com.android.billingclient.api.COn_2 serviceConnection = client.static_;
                    final Object lock = serviceConnection.final_;
                    synchronized (lock) {
                        serviceConnection.if__2 = null;
                        serviceConnection.do__2 = true;
                    }
                }
                // Unbinds only when return_ is also set, and static_ is nulled only in that case;
                // return_ itself is nulled either way.
                if (client.static_ != null && client.return_ != null) {
                    zzb.zzj("BillingClient", "Unbinding from service.");
                    client.native_.unbindService(client.static_);
                    client.static_ = null;
                }
                client.return_ = null;
                if (client.strictfp_ != null) {
                    client.strictfp_.shutdownNow();
                    client.strictfp_ = null;
                }
            }
            catch (Exception ex) {
                zzb.zzl("BillingClient", "There was an exception while ending connection!", ex);
            }
            finally {
                client.catch_ = 3;
            }
            this.billingClient = null;
        }
        // Clearing the weak references leaves the handlers with no reference to the activity.
        if (this.clientRef != null) {
            final PurchaseResultHandler clientRef = this.clientRef;
            if (clientRef.viewRef != null) {
                clientRef.viewRef.clear();
                clientRef.viewRef = null;
            }
            this.clientRef = null;
        }
        if (this.setupRef != null) {
            final PurchaseResultHandler setupRef = this.setupRef;
            if (setupRef.viewRef != null) {
                setupRef.viewRef.clear();
                setupRef.viewRef = null;
            }
            this.setupRef = null;
        }
        // Dropped, so any later acknowledgement creates a new dispatcher.
        this.retryHandler = null;
    }

    @Override public final void onStart(final androidx.lifecycle.LifecycleOwner cycleOwner) {
        // Math.random() lies in [0, 1), so the delay runs from 8000 up to just under 16000 ms; 0.5
        // gives 12000. InstallCheckTask is then posted on the shared handler.
        final int delay = (int) (Math.random() * 8000.0 + 8000.0);
        ((AppComponent) ServiceLocator.getComponent()).handler.postDelayed(new InstallCheckTask(this, 0), delay);
    }

    /**
     * Shows the message with an OK button that only closes the dialog. Theme 0 makes the builder
     * use the context's default alert dialog theme.
     */
    public final void showAlert(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, 0);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

}
