/*
 * Shows in-app products and starts a Play billing purchase for the product the user taps.
 * onCreateView inflates the binding and fills two labels. onViewCreated then scans installed
 * packages into noHackAppDetected and checks the proxy billing activities' superclasses. After
 * that it either queries products through the host activity's billing client or starts a
 * connection and posts a task for 3000 ms later. onClick reads the product details stored in the
 * tapped view's tag, validates them, builds the flow parameters and a request Bundle, and waits up
 * to 5000 ms on a future for a buy intent that it hands to ProxyBillingActivity. The binding is
 * shared by these methods and nulled in onDestroyView, so paths that touch views check it first.
 */
package hu.selronia.tibowa.ui.purchase;

import app.chart.paint.Utils;

import app.watch.AppComponent;
import app.watch.StringDecoder;

import app.binding.WatchFaceDetailBinding;

import app.dispatch4.DispatchHandler;

import app.ads.PurchaseResultHandler;
import app.ads.BillingBaseActivity;
import app.ads.AdFragment;

import billing.QueryParamsBuilder;

import app.di.ServiceLocator;

import support.UpdateParams;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import com.android.billingclient.api.cON_2;
import androidx.databinding.AUX_2;
import androidx.databinding.DataBinderMapperImpl;
import androidx.lifecycle.LifecycleOwner;
import androidx.room.lpT3;

import favorites.FavoriteToggleListener;

import com.android.billingclient.api.AUx_2;
import com.android.billingclient.api.Con_2;
import com.android.billingclient.api.PRn;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.coN_2;
import com.android.billingclient.api.con;
import com.android.billingclient.api.pRN;
import com.android.billingclient.api.pRn_2;
import com.android.billingclient.api.prN_2;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.common.collect.ImmutableList;

import java.lang.ref.Reference;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import worker.KClassHelper;

/**
 * The host must be a BillingBaseActivity. requireActivity() is cast to it in onClick and
 * onViewCreated, so any other host throws ClassCastException there. Each of the three ad-switch
 * overrides returns a constant false.
 */
public final class PurchaseFragment extends AdFragment implements View.OnClickListener {
    public static final String DECODED_PRIMARY = StringDecoder.decodeString(1, new byte[]{});
    public static final String DECODED_SECONDARY = StringDecoder.decodeString(8, new byte[]{});
    public static final String BASE64_PRIMARY;
    public static final String BASE64_SECONDARY;
    public static final String BASE64_TERTIARY;
    /**
     * Assigned in onCreateView and cleared in onDestroyView, so it is null whenever no view
     * exists. querySkuDetailsAsync checks it before touching any view.
     */
    public WatchFaceDetailBinding binding;
    /**
     * Released in onDestroy(LifecycleOwner), which clears the holder's viewRef and then drops the
     * holder.
     */
    public PurchaseResultHandler referenceHolder;
    /**
     * Written on every view creation by onViewCreated. It is true unless the package scan stops on
     * a flagged package; a scan that throws also leaves it true.
     */
    public boolean noHackAppDetected;
    public boolean isNativeAdEnabled = false;
    public boolean isBannerAdEnabled = false;
    public boolean isInterstitialEnabled = false;

    static {
        Charset charset;
        BASE64_PRIMARY = new String(Base64.decode(new byte[]{}, 0), charset = StandardCharsets.UTF_8);
        BASE64_SECONDARY = new String(Base64.decode(new byte[]{}, 0), charset);
        BASE64_TERTIARY = new String(Base64.decode(new byte[]{}, 0), charset);
    }

    /**
     * Sends a product query of type "inapp" through the host's billing client and passes a
     * DispatchHandler built from this fragment and the activity. The whole method is skipped when
     * the view is gone, the fragment is detached or being removed, or binding is null. A late call
     * after the view is destroyed therefore does nothing.
     */
    public final void querySkuDetailsAsync(BillingBaseActivity activity) {
        if (getView() != null && isAdded() && !isRemoving() && binding != null) {
            pRn_2 billingClient = activity.billingClient;
            // The client's catch_() must return true before a query is sent; onClick and
            // onViewCreated use the same check.
            if (billingClient != null && billingClient.catch_()) {
                try {
                    pRn_2 client = activity.billingClient;
                    QueryParamsBuilder paramsBuilder = new QueryParamsBuilder(4);
                    // In Play Billing, "inapp" selects one-time products, so subscriptions are not
                    // requested here.
                    paramsBuilder.productType = "inapp";

                    client.class_(paramsBuilder.build(), new DispatchHandler(9, this, activity));
                } catch (Exception e) {
                    // A failed query swaps the progress indicator for the title text, so the
                    // screen does not keep spinning. The exception is also logged through the
                    // AppComponent with this method's name.
                    binding.progressIndicator.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.VISIBLE);
                    ((AppComponent) ServiceLocator.get()).logException("PurchaseFragment.querySkuDetailsAsync()", e);
                }
            } else {
                // Same fallback when the client is absent or its catch_() check fails; no query is
                // sent and nothing is logged.
                binding.progressIndicator.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final boolean isInterstitialEnabled() {
        return false;
    }

    /**
     * Starts the purchase for the AUx_2 product details stored as the tapped view's tag. Every
     * failure inside the billing-client block is reported through client.static_ with a numeric
     * code built by coN_2.catch_, and most also call client.final_. Nothing is returned to the
     * caller. On success the only visible effect is that ProxyBillingActivity is started.
     */
    @Override
    public final void onClick(final View view) {
        // Only while the activity is alive.
        if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
            BillingBaseActivity billingBaseActivity = (BillingBaseActivity) requireActivity();
            // A view without a tag is ignored. A tag of any type other than AUx_2 makes the cast
            // below throw.
            if (billingBaseActivity != null && billingBaseActivity.billingClient != null && billingBaseActivity.billingClient.catch_() && !(view.getTag() == null)) {
                // Invokes a debug-only hook on the host activity when the app is debuggable.
                try {
                    if ((this.getActivity().getPackageManager().getApplicationInfo(this.getActivity().getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        // The method name comes from StringDecoder. Any failure of the lookup or
                        // call is caught and ignored, so the purchase steps below still run.
                        this.getActivity().getClass().getMethod(StringDecoder.decodeString(4, new byte[]{}), null)
                                .invoke(this.getActivity(), null);
                    }
                } catch (Exception e) {
                }

                // Resets the host's static lastCheckMillis to zero before the flow is built.
                BillingBaseActivity.lastCheckMillis = 0L;
                AUx_2 skuDetails = (AUx_2) view.getTag();
                // The offer token is copied into if__2 only when skuDetails.catch_() is non-null
                // and its class_ field is non-null; otherwise if__2 is left untouched.
                cON_2 params = new cON_2(12, false);
                params.do__2 = skuDetails;
                if (skuDetails.catch_() != null) {
                    String offerToken = skuDetails.catch_().class_;
                    if (offerToken != null) {
                        params.if__2 = offerToken;
                    }
                }

                // Guards carrying the billing messages: product details are required, and an offer
                // token is required whenever the details' throws_ field is non-null.
                zzaa.zzc((AUx_2) params.do__2, "ProductDetails is required for constructing ProductDetailsParams.");
                if (((AUx_2) params.do__2).throws_ != null) {
                    zzaa.zzc((String) params.if__2, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }

                PRn productDetailsParams = new PRn(params);
                ImmutableList productDetailsParamsList = ImmutableList.of();

                // The single params object is null-checked, then copied into an ImmutableList and
                // an ArrayList. That list therefore holds exactly one non-null element here, so
                // the loops below only check that one entry.
                Object[] paramsArray = {productDetailsParams};
                java.util.Objects.requireNonNull(paramsArray[0], "at index 0");

                ImmutableList list = ImmutableList.copyOf(paramsArray);
                ArrayList<PRn> arrayList = new ArrayList(list);

                boolean hasProducts = !arrayList.isEmpty();

                if (!hasProducts) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }

                PRn productDetailsParams1 = (PRn) arrayList.get(0);
                // Product type of the first entry. Any later entry must have the same type unless
                // it is "play_pass_subs".
                String prodType = productDetailsParams1.catch_.final_;

                for (int i = 0; i < arrayList.size(); ++i) {
                    PRn skuDetailsParams = (PRn) arrayList.get(i);
                    if (skuDetailsParams == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }

                    if (i != 0) {
                        AUx_2 productDetails = skuDetailsParams.catch_;
                        if (!productDetails.final_.equals(prodType) && !productDetails.final_.equals("play_pass_subs")) {
                            throw new IllegalArgumentException("All products should have same ProductType.");
                        }
                    }
                }
                // Package names are compared with the first entry's "packageName" unless either
                // side is "play_pass_subs". A mismatch throws IllegalArgumentException before any
                // client call is made.
                String firstSkuPackageName = productDetailsParams1.catch_.class_.optString("packageName");
                for (PRn skuDetailsParams : arrayList) {
                    if (!productDetailsParams1.catch_.final_.equals("play_pass_subs") && !skuDetailsParams.catch_.final_.equals("play_pass_subs") && !firstSkuPackageName.equals(skuDetailsParams.catch_.class_.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }

                prN_2 billingFlowParams = new prN_2();
                billingFlowParams.catch_ = (hasProducts && !((PRn) arrayList.get(0)).catch_.class_.optString("packageName").isEmpty());
                billingFlowParams.class_ = null;
                billingFlowParams.const_ = null;

                boolean containsOldToken = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
                boolean containsExternalTransactionId = !TextUtils.isEmpty(null);

                if (containsOldToken && containsExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }

                // No old purchase token, no external transaction id and replacement mode 0. A mode
                // of 0 keeps "prorationMode" out of the request Bundle and does not count as an
                // extra parameter in the check below.
                UpdateParams builder = new UpdateParams((byte) 0, 4);
                builder.oldPurchaseToken = null;
                builder.replacementMode = 0;
                builder.externalTransactionId = null;

                billingFlowParams.final_ = builder;
                // public_ is a new empty list, so skuDetailsList further down is empty. native_ is
                // built from the product list by zzai.zzj and is read back as productDetailsList.
                billingFlowParams.public_ = new ArrayList<>();
                billingFlowParams.return_ = false;
                billingFlowParams.native_ = zzai.zzj(arrayList);

                pRn_2 client = billingBaseActivity.billingClient;
                // When client.final_ or its class_ is null, the last else branch only reports code
                // 12 through static_ with import_. It does not call final_, and no purchase
                // starts.
                if (client.final_ != null && client.final_.class_ != null) {
                    if (!client.catch_()) {
                        // A client whose catch_() check now fails reports throws_ with code 2 to
                        // both static_ and final_. Each later failure in this block follows the
                        // same pair of calls with its own code.
                        pRN notReady = com.android.billingclient.api.cON_2.throws_;
                        client.static_(coN_2.catch_(2, 2, notReady));
                        client.final_(notReady);
                    } else {
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.addAll(billingFlowParams.public_);
                        List productDetailsList = billingFlowParams.native_;
                        Utils.checkCast(zzan.zza(skuDetailsList, null));
                        // The PRn that zzan.zza returns from productDetailsList supplies productId
                        // and productType, which the request sends as the main item.
                        PRn firstProductParams = (PRn) zzan.zza(productDetailsList, null);
                        AUx_2 firstProduct = firstProductParams.catch_;
                        String productId = firstProduct.const_;
                        String productType = firstProduct.final_;
                        // Subscription purchases need the client's switch_ flag and fail with code
                        // 9 without it. One-time products skip this check.
                        if (productType.equals("subs") && !client.switch_) {
                            zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                            pRN unsupported = com.android.billingclient.api.cON_2.extends_;
                            client.static_(coN_2.catch_(9, 2, unsupported));
                            client.final_(unsupported);
                        } else {
                            UpdateParams updateParams;
                            // Any extra parameter needs default__2: account or profile id,
                            // external transaction id, a non-zero replacement mode, catch_ or
                            // return_. Example: a product with a non-empty packageName sets catch_
                            // true, so on a client without default__2 the flow stops here with
                            // code 18.
                            if ((billingFlowParams.class_ != null || billingFlowParams.const_ != null
                                    || (String) (updateParams = billingFlowParams.final_).externalTransactionId != null
                                    || updateParams.replacementMode != 0
                                    || billingFlowParams.catch_ || billingFlowParams.return_) && !client.default__2) {
                                zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                                pRN unsupported = com.android.billingclient.api.cON_2.public_;
                                client.static_(coN_2.catch_(18, 2, unsupported));
                                client.final_(unsupported);
                                return;
                            }
                            // skuDetailsList copies the empty public_, so this multi-item check
                            // (code 19) does not trigger. The next check requires while_ whenever
                            // productDetailsList has entries, failing with code 20.
                            if (skuDetailsList.size() > 1 && !client.throw_) {
                                zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                                pRN unsupported = com.android.billingclient.api.cON_2.finally_;
                                client.static_(coN_2.catch_(19, 2, unsupported));
                                client.final_(unsupported);
                            } else if (!productDetailsList.isEmpty() && !client.while_) {
                                zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                                pRN unsupported = com.android.billingclient.api.cON_2.throw_;
                                client.static_(coN_2.catch_(20, 2, unsupported));
                                client.final_(unsupported);
                            } else {
                                Activity buyActivity;
                                Future future;
                                int errorCode;
                                // With default__2 the request goes through Con_2 with the full
                                // Bundle built below, and errorCode is 78. Without it, con sends
                                // only the product id and type, and errorCode is 80.
                                if (client.default__2) {
                                    boolean enablePendingPurchases = client.extends_;
                                    client.abstract_.getClass();
                                    client.abstract_.getClass();
                                    boolean enableAlternativeBilling = client.continue_;
                                    String libraryVersion = client.class_;
                                    // The Bundle always carries the library version from
                                    // client.class_. Each optional key after it is put only when
                                    // its value is non-empty or its flag is true, so absent values
                                    // leave the key out instead of storing null.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    int prorationMode = billingFlowParams.final_.replacementMode;
                                    if (prorationMode != 0) {
                                        bundle.putInt("prorationMode", prorationMode);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.class_)) {
                                        bundle.putString("accountId", billingFlowParams.class_);
                                    }
                                    if (!TextUtils.isEmpty(billingFlowParams.const_)) {
                                        bundle.putString("obfuscatedProfileId", billingFlowParams.const_);
                                    }
                                    if (billingFlowParams.return_) {
                                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace",
                                                new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    if (!TextUtils.isEmpty((String) billingFlowParams.final_.oldPurchaseToken)) {
                                        bundle.putString("oldSkuPurchaseToken", (String) billingFlowParams.final_.oldPurchaseToken);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    if (!TextUtils.isEmpty((String) billingFlowParams.final_.externalTransactionId)) {
                                        bundle.putString("originalExternalTransactionId", (String) billingFlowParams.final_.externalTransactionId);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    // The client's extends_ and continue_ flags are copied in only
                                    // when true.
                                    if (enablePendingPurchases) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (enableAlternativeBilling) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // Because skuDetailsList is empty, noSkuDetails is true and
                                    // the else branch that walks productDetailsList builds the
                                    // request.
                                    boolean noSkuDetails = skuDetailsList.isEmpty();
                                    prN_2 flowParams = billingFlowParams;
                                    String skuType;
                                    String skuId;
                                    PRn firstParams;
                                    int hasSkuPackageName;
                                    if (!noSkuDetails) {
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        Iterator iterator = skuDetailsList.iterator();
                                        if (iterator.hasNext()) {
                                            Utils.checkCast(iterator.next());
                                            throw null;
                                        }
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (skuDetailsList.size() > 1) {
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                            skuType = productType;
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                            int size = skuDetailsList.size();
                                            skuId = productId;
                                            if (1 < size) {
                                                Utils.checkCast(skuDetailsList.get(1));
                                                throw null;
                                            }
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        } else {
                                            skuType = productType;
                                            skuId = productId;
                                        }
                                        buyActivity = billingBaseActivity;
                                        firstParams = firstProductParams;
                                        hasSkuPackageName = 1;
                                    } else {
                                        skuType = productType;
                                        skuId = productId;
                                        // Capacities are size minus one because the first product
                                        // travels as the main skuId; only later products go into
                                        // additionalSkus and additionalSkuTypes.
                                        ArrayList<String> additionalSkus = new ArrayList<>(productDetailsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productDetailsList.size() - 1);
                                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                        ArrayList<String> offerTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        buyActivity = billingBaseActivity;
                                        int index = 0;
                                        // For each product, a non-empty static_ adds a
                                        // skuDetailsTokens entry. Its class_ always goes into
                                        // offerTokens, so that list has one entry per product,
                                        // null included. A non-empty switch_ adds a serialized doc
                                        // id. From index 1 on, const_ and final_ are added as
                                        // extra id and type. Example: two products give two offer
                                        // tokens and one entry in each additional list.
                                        while (index < productDetailsList.size()) {
                                            PRn productParams = (PRn) productDetailsList.get(index);
                                            AUx_2 productDetails = productParams.catch_;
                                            if (!productDetails.static_.isEmpty()) {
                                                skuDetailsTokens.add(productDetails.static_);
                                            }
                                            offerTokens.add(productParams.class_);
                                            if (!TextUtils.isEmpty(productDetails.switch_)) {
                                                serializedDocIds.add(productDetails.switch_);
                                            }
                                            if (index > 0) {
                                                additionalSkus.add(((PRn) productDetailsList.get(index)).catch_.const_);
                                                additionalSkuTypes.add(((PRn) productDetailsList.get(index)).catch_.final_);
                                            }
                                            index++;
                                        }
                                        firstParams = firstProductParams;
                                        hasSkuPackageName = 1;
                                        // This key is always put in the product-details branch, so
                                        // the finally_ check below applies to every purchase built
                                        // there.
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                        if (!skuDetailsTokens.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                        }
                                        if (!serializedDocIds.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        if (!additionalSkus.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // A client without finally_ cannot accept the offer-token
                                    // list; the flow stops with code 21 before any request is
                                    // sent.
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.finally_) {
                                        pRN unsupported = com.android.billingclient.api.cON_2.super_;
                                        client.static_(coN_2.catch_(21, 2, unsupported));
                                        client.final_(unsupported);
                                        return;
                                    }
                                    // When the first product has no packageName, hasSkuPackageName
                                    // drops to 0, which rules out API version 15 below.
                                    if (!TextUtils.isEmpty(firstParams.catch_.class_.optString("packageName"))) {
                                        bundle.putString("skuPackageName",
                                                firstParams.catch_.class_.optString("packageName"));
                                    } else {
                                        hasSkuPackageName = 0;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    // When the host activity was started with a PROXY_PACKAGE
                                    // extra, that name and its installed versionName are
                                    // forwarded. A package the PackageManager cannot find is
                                    // recorded as "package not found" instead of failing the
                                    // purchase.
                                    Intent intent = buyActivity.getIntent();
                                    if (intent == null) {
                                        zzb.zzk("BillingClient", "Activity's intent is null.");
                                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", proxyPackage);
                                        try {
                                            bundle.putString("proxyPackageVersion",
                                                    client.native_.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch (PackageManager.NameNotFoundException e) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Picks 17 when while_ is set and products exist, else 15 when
                                    // super_ is set and a package name was sent, else 9 when
                                    // extends_ is set, else 6. Example: while_ false, super_ true
                                    // and a packageName present give 15; the same client with an
                                    // empty packageName and extends_ true gives 9.
                                    int apiVersion = client.while_ && !productDetailsList.isEmpty() ? 17
                                            : client.super_ && hasSkuPackageName != 0 ? 15 : client.extends_ ? 9 : 6;
                                    // The Con_2 task goes to return_ with a 5000 ms value and
                                    // client.const_. A null future is handled below as code 25.
                                    future = client.return_(new Con_2(client, apiVersion, skuId, skuType, flowParams, bundle), 5000L, null,
                                            client.const_);
                                    errorCode = 78;
                                } else {
                                    buyActivity = billingBaseActivity;
                                    future = client.return_(new con(client, productId, productType, 2), 5000L, null, client.const_);
                                    errorCode = 80;
                                }
                                try {
                                    if (future == null) {
                                        pRN failure = com.android.billingclient.api.cON_2.throws_;
                                        client.static_(coN_2.catch_(25, 2, failure));
                                        client.final_(failure);
                                        return;
                                    }
                                    // Waits up to 5000 ms for the result Bundle on the thread that
                                    // delivered the click. A timeout or cancellation reports code
                                    // 4; any other exception reports code 5.
                                    Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    // A non-zero response stops the flow. The reported code is 23
                                    // when a Bundle came back, otherwise the branch's errorCode of
                                    // 78 or 80. The debug message from the Bundle goes into the
                                    // pRN result.
                                    int responseCode = zzb.zzb(buyIntentBundle, "BillingClient");
                                    String debugMessage = zzb.zzg(buyIntentBundle, "BillingClient");
                                    if (responseCode != 0) {
                                        zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                        pRN result = com.android.billingclient.api.cON_2.catch_(responseCode, debugMessage);
                                        client.static_(coN_2.catch_(buyIntentBundle != null ? 23 : errorCode, 2, result));
                                        client.final_(result);
                                        return;
                                    }
                                    // The BUY_INTENT PendingIntent from the Bundle is passed to
                                    // ProxyBillingActivity, which is started from the host
                                    // activity.
                                    Intent intent = new Intent(buyActivity, ProxyBillingActivity.class);
                                    intent.putExtra("BUY_INTENT",
                                            (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                    buyActivity.startActivity(intent);
                                } catch (TimeoutException | CancellationException e) {
                                    zzb.zzl("BillingClient",
                                            "Time out while launching billing flow. Try to reconnect", e);
                                    pRN timeout = com.android.billingclient.api.cON_2.default__2;
                                    client.static_(coN_2.catch_(4, 2, timeout));
                                    client.final_(timeout);
                                    return;
                                } catch (Exception e) {
                                    zzb.zzl("BillingClient",
                                            "Exception while launching billing flow. Try to reconnect", e);
                                    pRN failure = com.android.billingclient.api.cON_2.throws_;
                                    client.static_(coN_2.catch_(5, 2, failure));
                                    client.final_(failure);
                                    return;
                                }
                                pRN okResult = com.android.billingclient.api.cON_2.catch_;
                            }
                        }
                    }
                } else {
                    client.static_(coN_2.catch_(12, 2, com.android.billingclient.api.cON_2.import_));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        int initToken = WatchFaceDetailBinding.LOCAL_FIELD_COUNT;
        DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
        (binding = (WatchFaceDetailBinding) AUX_2.public_(inflater, 2131558542, group, false, null)).throw_(getViewLifecycleOwner());
        binding.labelText.setText(KClassHelper.toSpanned(getString(2132017983)));
        binding.ratingText.setText(KClassHelper.toSpanned(getString(2132017991)));
        return binding.for_;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        PurchaseResultHandler holder = this.referenceHolder;
        if (holder != null) {
            Reference reference = holder.viewRef;
            if (reference != null) {
                reference.clear();
                holder.viewRef = null;
            }
            this.referenceHolder = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Nulled after super so that querySkuDetailsAsync, which checks binding, stops touching
        // views once they are gone.
        binding = null;
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // Invokes a debug-only hook on the host activity when the app is debuggable.
        try {
            if ((this.getActivity().getPackageManager().getApplicationInfo(this.getActivity().getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                this.getActivity().getClass().getMethod(StringDecoder.decodeString(6, new byte[]{}), null)
                        .invoke(this.getActivity(), null);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // CHANGING is off by default, so this adds animation of bounds changes inside
        // contentLayout. The layout must already have a LayoutTransition, or this call throws
        // NullPointerException.
        binding.contentLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        Context mainActivity = (androidx.appcompat.app.AppCompatActivity) requireActivity();
        // Starts true, so a scan that throws or runs out of packages without a hit leaves the
        // screen treated as unflagged.
        boolean noHackApp = true;
        // Looks for installed purchase-cracking apps; stops at the first suspicious one.
        detection:
        {
            try {
                String patchName = StringDecoder.decodeString(3, new byte[]{});
                PackageManager packageManager = mainActivity.getPackageManager();
                // Which packages getInstalledApplications returns depends on the platform's
                // package-visibility rules for this app.
                Iterator<ApplicationInfo> iterator = packageManager.getInstalledApplications(PackageManager.GET_META_DATA).iterator();
                String packageName;
                boolean clean;
                do {
                    if (!iterator.hasNext()) {
                        break detection;
                    }
                    ApplicationInfo packageInfo = iterator.next();
                    packageName = packageInfo.packageName;
                    // A package counts as unflagged only if its name contains none of the listed
                    // fragments.
                    clean = !packageName.contains("madkite.freedom")
                            && !packageName.contains("com.android.vending.billing.InAppBillingService.L")
                            && !packageName.contains("com.android.vending.billing.InAppBillingService.CL")
                            && !packageName.contains("com.android.vending.billing.InAppBillingService.COIN")
                            && !packageName.contains(".lackypatch") && !packageName.contains(".luckypatch")
                            && !packageName.contains("org.creeplays.hack")
                            && !packageName.contains("apps.zhasik007.hack") && !packageName.contains("");
                    // A package that passed the name check but starts with the decoded prefix is
                    // also flagged when its label holds both a word from the first group and one
                    // of the Patcher spellings. Some spellings use escaped non-Latin letters.
                    if (clean && packageInfo.packageName.startsWith(patchName)) {
                        CharSequence appLabelCharSequence = packageManager.getApplicationLabel(packageInfo);
                        if (appLabelCharSequence != null) {
                            String appLabel = appLabelCharSequence.toString();
                            if ((appLabel.contains("Lucky") || appLabel.contains("") || appLabel.contains("")
                                    || appLabel.contains("") || appLabel.contains("")
                                    || appLabel.contains("")) && (appLabel.contains("\u0420atcher")
                                    || appLabel.contains("Patch\u0435r") || appLabel.contains("P\u0430tcher")
                                    || appLabel.contains("Patcher") || appLabel.contains("Patcher") || appLabel.contains("Patcher"))) {
                                clean = false;
                            }
                        }
                    }
                } while (clean);

                // Reached only after the loop stopped on a flagged package, so packageName is that
                // package. It is logged as a select_content event with content_type "hack.app",
                // but only when the host is a BillingBaseActivity.
                if (mainActivity instanceof BillingBaseActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", "package: " + packageName);
                    bundle.putString("content_type", "hack.app");
                    ((AppComponent) ServiceLocator.get()).logEvent(bundle, "select_content");
                }
                noHackApp = clean;
            } catch (Exception e) {
            }
        }
        noHackAppDetected = noHackApp;

        // With nothing flagged, nameLayout and descriptionText are hidden; after a hit they keep
        // their layout visibility.
        if (noHackApp) {
            binding.nameLayout.setVisibility(View.GONE);
            binding.descriptionText.setVisibility(View.GONE);
        }

        BillingBaseActivity billingBaseActivity = (BillingBaseActivity) requireActivity();

        binding.favoriteCheckBox.setOnCheckedChangeListener(new FavoriteToggleListener(this, 0));
        // Stops if the billing proxy activities have been tampered with.
        try {
            // A non-null superclass other than Activity (ComponentActivity for the V2 proxy), or
            // any error while checking, ends setup here. The product query is then never sent and
            // the progress indicator is left as is.
            if (ProxyBillingActivity.class.getSuperclass() != null &&
                    !Activity.class.equals(ProxyBillingActivity.class.getSuperclass())) {
                return;
            }
            if (ProxyBillingActivityV2.class.getSuperclass() != null &&
                    !ComponentActivity.class.equals(ProxyBillingActivityV2.class.getSuperclass())) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        pRn_2 billingClient = billingBaseActivity.billingClient;
        // A client whose catch_() check passes is queried at once. Otherwise the host starts a
        // connection, and an lpT3 task holding this fragment and the activity is posted to the
        // main looper 3000 ms later.
        if (billingClient != null && billingClient.catch_()) {
            querySkuDetailsAsync(billingBaseActivity);
        } else {
            billingBaseActivity.startConnection();
            KClassHelper.createHandler(Looper.getMainLooper()).postDelayed(new lpT3(8, this, billingBaseActivity), 3000L);
        }
    }

    @Override
    public final boolean isNativeAdEnabled() {
        return false;
    }

    @Override
    public final boolean isBannerAdEnabled() {
        return false;
    }
}
