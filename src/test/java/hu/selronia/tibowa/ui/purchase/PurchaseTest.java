/*
 * Runs the app's billing paths against PlayBillingStandIn, which the setup binds as the service
 * behind the Play Store's billing bind action, and checks that each path ends unpaid. The helpers
 * build a store purchase, open the purchase screen from the menu, and perform a buy. The buy sends
 * the started ProxyBillingActivity through its setup so the store's answer comes back. The tests
 * then read BillingBaseActivity's static flags. MobileAds, UserMessagingPlatform and
 * PlayBillingStandIn keep static state, so they are reset both before and after each test.
 */
package hu.selronia.tibowa.ui.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;
import android.view.View;

import app.ads.AdSlotsTest;
import app.ads.BillingBaseActivity;
import app.watch.AppComponent;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;
import app.watch.WatchModel;

import com.android.billingclient.api.AUx_2;
import com.android.billingclient.api.PlayBillingStandIn;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.UserMessagingPlatform;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.ui.BottomSheetMenuMoreDialogFragment;
import hu.selronia.tibowa.ui.ScreenDriver;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.HomeScreen;
import standin.StandInLink;
import standin.StandInWatch;

/**
 * Play Billing from the app's start, with the billing stand-in bound as the Play Store's service:
 * the purchases are checked at start, the purchase screen queries the products, and a buy goes
 * through the store's flow. The product ids and the signature key are emptied, so no purchase is
 * ever verified: the app stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void bindTheStore() throws Exception {
        MobileAds.reset();
        UserMessagingPlatform.reset();
        PlayBillingStandIn.reset();
        // Zero means no purchase check yet, so the first test can prove by a positive value that a
        // check ran during this start.
        BillingBaseActivity.lastCheckMillis = 0L;
        Application app = RuntimeEnvironment.getApplication();
        // The shadow package manager needs both the service component and an intent filter for the
        // bind action, or the bind intent resolves to nothing.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(app.getPackageManager()).addIntentFilterForService(store,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // From here on, binding that component hands back the PlayBillingStandIn object as the
        // service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(store, new PlayBillingStandIn());
    }

    /** Leaves no stand-in state (load or form errors, consent, purchases) to the next test. */
    @After
    public void clearStandIns() {
        MobileAds.reset();
        UserMessagingPlatform.reset();
        PlayBillingStandIn.reset();
    }

    /** A purchase of the first product as the store would report it (the product id is the app's, emptied). */
    static Purchase purchase(String token) throws Exception {
        // purchaseState 0 with acknowledged false is a completed purchase still awaiting
        // acknowledgement, and the package name is the running app's own.
        JSONObject json = new JSONObject().put("orderId", "GPA.0000-0000").put("packageName", RuntimeEnvironment.getApplication().getPackageName())
                .put("productId", BillingBaseActivity.typeOne).put("purchaseTime", 1L).put("purchaseState", 0)
                .put("purchaseToken", token).put("acknowledged", false);
        // Purchase takes the JSON text and a signature; the caller's token fills purchaseToken, so
        // separate purchases can be told apart.
        return new Purchase(json.toString(), "c2lnbmF0dXJl");
    }

    /**
     * Calls AdSlotsTest.closeWelcome so the menu click reaches the activity. It selects the
     * purchase item, idles the looper so the navigation finishes, then casts the current screen.
     * The cast throws if the click did not open PurchaseFragment.
     */
    static PurchaseFragment openPurchaseScreen(MainActivity activity) {
        AdSlotsTest.closeWelcome(activity);
        assertTrue(shadowOf(activity).clickMenuItem(R.id.navigation_fragment_purchase));
        ShadowLooper.idleMainLooper();
        return (PurchaseFragment) AdSlotsTest.home(activity);
    }

    /** Clicks a product row's buy button and lets the store's flow (ProxyBillingActivity) answer. */
    static void buy(MainActivity activity, PurchaseFragment screen) throws Exception {
        // The JSON holds the product id typeOne, type inapp, a token and a one-time offer with a
        // price and an offer token.
        JSONObject offer = new JSONObject().put("formattedPrice", "1.99 EUR").put("offerIdToken", "offer");
        AUx_2 product = new AUx_2(new JSONObject().put("productId", BillingBaseActivity.typeOne).put("type", "inapp")
                .put("skuDetailsToken", "token").put("oneTimePurchaseOfferDetails", offer).toString());
        // The click handler reads the product from the button's tag, and the product query fills
        // no tag here, so the helper sets it; onClick is called directly.
        screen.binding.actionButton.setTag(product);
        screen.onClick(screen.binding.actionButton);
        // A buy must start ProxyBillingActivity, and setting it up lets it report the flow's
        // result; the looper is then idled so that result is handled before the caller asserts.
        Intent flow = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), flow.getComponent().getClassName());
        Robolectric.buildActivity(ProxyBillingActivity.class, flow).setup();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Checks the start-up purchase check and the product query on the purchase screen. It then
     * makes two buys, one cancelled and one completed, and neither may turn on a purchase flag.
     */
    @Test
    public void purchaseScreenQueriesTheStoreAndABuyLeavesTheAppUnpaid() throws Exception {
        MainActivity activity = AdSlotsTest.start();
        // The store connected and the owned purchases were checked at start.
        assertTrue(activity.billingClient.catch_());
        // lastCheckMillis was zeroed in setup, so any positive value proves the start-up check ran
        // in this test.
        assertTrue(BillingBaseActivity.lastCheckMillis > 0);

        PurchaseFragment screen = openPurchaseScreen(activity);
        // The products were asked and answered: the spinner is gone and the premium switch is
        // free to change. The hidden product type matches no answered product, so no row is filled.
        assertEquals(View.GONE, screen.binding.progressIndicator.getVisibility());
        assertEquals(View.VISIBLE, screen.binding.favoriteCheckBox.getVisibility());
        assertFalse(screen.binding.favoriteCheckBox.isChecked());
        assertTrue(screen.binding.favoriteCheckBox.isEnabled());
        // Null tags on both product rows mean the query set no product on them, which is why buy
        // sets the tag itself.
        assertEquals(null, screen.binding.actionButton.getTag());
        assertEquals(null, screen.binding.row2Button.getTag());

        // The store cancels a buy that no test answers: the purchases are checked again, none.
        buy(activity, screen);
        assertFalse(BillingBaseActivity.typeOneActive);

        // A buy the store completes: the purchase is owned, but the emptied signature key verifies
        // nothing, so it is neither acknowledged nor counted.
        PlayBillingStandIn.setFlowPurchase(purchase("token-1"));
        buy(activity, screen);
        assertFalse(BillingBaseActivity.typeOneActive);
        assertFalse(BillingBaseActivity.typeTwoActive);
        assertFalse(BillingBaseActivity.typeThreeActive);
        // After a purchase result the install check runs (2 to 4 s later) and the app stays.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(activity.isFinishing());
    }

    /**
     * The purchase check stays in force when the stored row that the purchase flags share with
     * other settings (their keys decode to "") is set: the watch's sign-in writes it, yet Touch is
     * not offered, the free tier keeps to one alarm, and the next start still asks for consent and
     * starts the ads.
     */
    @Test
    public void aSignedInWatchLeavesTheAppUnpaid() throws Exception {
        String mac = "C8:0F:10:11:12:13";
        // The watch is stored as paired before the HomeScreen starts, so the app launches with it
        // already chosen.
        ScreenDriver.pairWatch(mac, "ARES");
        StandInWatch watch = new StandInWatch(mac, "ARES", WatchModel.ARES);
        HomeScreen screen = new HomeScreen(watch);
        PreferenceStore prefs = ((AppComponent) screen.app).getPreferenceStore();
        // The auth value and the auth key, the address and a number joined by ';', let the link's
        // sign-in succeed; keySuper then reads true.
        prefs.putString("pref_auth", "KEY");
        prefs.putString("pref_auth_key", mac + ";1234");
        StandInLink.link(screen.app, watch, true);
        screen.runServices();
        assertTrue(prefs.getBoolean(PreferenceStore.keySuper, false));
        // The alarm row is inserted off the main thread through ScreenDriver.offMain; this one
        // stored alarm is what meets the free tier's limit at the add tap below.
        ScreenDriver.offMain(() -> {
            ((AppComponent) screen.app).getDatabase().getHealthDao().insertAlarm(new AlarmEntity(true, 7 * 3600000L, 0,
                    "Wake up", false, false, true, true, true, true, true, false));
            return null;
        });

        HomeScreen.tap(screen.activity.findViewById(R.id.action_more));
        Menu more = screen.shown(BottomSheetMenuMoreDialogFragment.class).navigationView.getMenu();
        // A null item means the Touch control log entry is not in the menu at all, not merely
        // hidden.
        assertNull(more.findItem(R.id.nav_touchControlLog));
        more.performIdentifierAction(R.id.nav_alarmListFragment, 0);
        HomeScreen.settle(500);
        HomeScreen.tap(screen.shown(AlarmFragment.class).requireView().findViewById(R.id.action_fab));
        assertEquals(R.id.action_alarm, screen.nav().getCurrentDestination().getId());
        // Disconnects before the second start, so the new HomeScreen begins with no open link.
        StringDecoder.startDisconnect();

        // A second HomeScreen over the same watch starts the app again with the signed-in state
        // still stored; consentGiven must be true after that start.
        MainActivity again = new HomeScreen(watch).activity;
        assertTrue(again.consentGiven.get());
    }
}
