/*
 * Static helpers grouped by use: view and theme lookups, opening this app's settings, starting or
 * stopping requests to the weather service, a purchase signature check, and copying the billing
 * activity's ownership flags into the preference store. The hourly alarm set by k() and the cancel
 * in n() both depend on weatherUpdate building the same intent every time.
 */
package android.support.v4.media.session;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.di.ServiceLocator;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import hu.selronia.tibowa.R;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * The app's shared navigation, theme colour and permission-settings helpers.
 */
public final class PRN_2 {

    private PRN_2() {
    }

    /** The navigation controller of the graph that holds the view. */
    public static NavController package_(View view) {
        // Throws IllegalStateException when neither the view nor any of its ancestors has a
        // NavController set.
        return Navigation.findNavController(view);
    }

    /** A colour theme attribute of the context, or the default when it is not set. */
    public static int abstract_(Context context, int attr, int defaultColor) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    /** A colour theme attribute resolved from the view's theme. */
    public static int strictfp_(View view, int attr) {
        return MaterialColors.getColor(view, attr);
    }

    /** True for a light colour, which takes dark content on top. */
    public static boolean else_(int color) {
        // OR with Color.BLACK forces the alpha byte to full, so transparency never changes the
        // answer. White gives luminance 1.0 and returns true; pure black gives 0.0 and returns
        // false.
        return ColorUtils.calculateLuminance(color | Color.BLACK) > 0.5;
    }

    /** Opens the system settings screen of this app, where its permissions are granted. */
    public static void e(Context context) {
        // The package URI picks this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // The context may be a non-activity one, which can start an activity only with NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Asks the weather service for the weather at the given coordinates (WEATHER_GPS). */
    public static void q(Context context, double latitude, double longitude) {
        // The intent is explicit, so only the named service receives it. The message flag is
        // false, so this request shows no weather message.
        Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_GPS")
                .setClassName(context, "hu.selronia.tibowa.weather.WeatherIntentService")
                .putExtra("hu.selronia.tibowa.extra.WEATHER_GPS_LATITUDE", latitude)
                .putExtra("hu.selronia.tibowa.extra.WEATHER_GPS_LONGITUDE", longitude)
                .putExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false);
        // From API 26 on this starts a foreground service, which must then call startForeground
        // soon; on older levels the service is started normally.
        ContextCompat.startForegroundService(context, intent);
    }

    /** Starts the hourly background weather update (the weather service's WEATHER_CITY_ID). */
    public static void k() {
        // ELAPSED_REALTIME counts from boot and does not wake the device, so a due update waits
        // until the device is awake. The first run comes an hour from now and then roughly hourly,
        // because the system may shift inexact alarms to batch them.
        Context context = ServiceLocator.getContext();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
                AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_HOUR, weatherUpdate(context));
    }

    /** Stops the background weather update that k() started. */
    public static void n() {
        // Cancelling matches on an equal intent and request code, which weatherUpdate rebuilds the
        // same way. Extras take no part in the match.
        Context context = ServiceLocator.getContext();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(weatherUpdate(context));
    }

    private static PendingIntent weatherUpdate(Context context) {
        Intent intent = new Intent("hu.selronia.tibowa.action.WEATHER_CITY_ID")
                .setClassName(context, "hu.selronia.tibowa.weather.WeatherIntentService")
                .putExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false);
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent for this intent and
        // refreshes its extras. FLAG_IMMUTABLE stops senders from filling in further intent data.
        return PendingIntent.getForegroundService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Explains that a denied permission is needed and offers the app's settings screen. */
    public static void h(Context context) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        // The message names the app through a format argument. Cancel has no listener and only
        // dismisses the dialog.
        new MaterialAlertDialogBuilder(context)
                .setMessage(context.getString(R.string.dialog_permission_denied_msg, context.getString(R.string.app_name)))
                .setPositiveButton(R.string.action_settings, (dialog, which) -> e(context))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** The store's public key (Base64) that signs purchases; it is not in this tree, so it is empty. */
    private static final String PURCHASE_KEY = "";

    /** Whether the store signed this purchase data; without the store's key nothing verifies. */
    public static boolean s(String signedData, String signature) throws Exception {
        // Any empty input returns false before the crypto classes are touched.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(PURCHASE_KEY) || TextUtils.isEmpty(signature)) {
            return false;
        }
        // The key is Base64 of an X.509-encoded RSA public key. Malformed Base64 or a malformed
        // key throws out of this method rather than returning false.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PURCHASE_KEY, Base64.DEFAULT)));
        // The check is SHA1withRSA over the UTF-8 bytes of the data, compared with the
        // Base64-decoded signature.
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }

    // The owned products as the stored flags PreferenceStore reads (isClassFlagSet, isFinalFlagSet,
    // isPublicFlagSet), set from the billing check's result.

    public static void static_(app.ads.BillingBaseActivity activity, app.watch.PreferenceStore store) {
        // Copies BillingBaseActivity's static flag for the first product into the store's class
        // key, taking whatever value the flag holds when this runs.
        store.putBoolean(app.watch.PreferenceStore.keyClass, app.ads.BillingBaseActivity.typeOneActive);
    }

    public static void switch_(app.ads.BillingBaseActivity activity, app.watch.PreferenceStore store) {
        // Same as static_, with the second product's flag and the final key.
        store.putBoolean(app.watch.PreferenceStore.keyFinal, app.ads.BillingBaseActivity.typeTwoActive);
    }

    public static void throws_(app.ads.BillingBaseActivity activity, app.watch.PreferenceStore store) {
        // Same as static_, with the third product's flag and the public key.
        store.putBoolean(app.watch.PreferenceStore.keyPublic, app.ads.BillingBaseActivity.typeThreeActive);
    }

    /**
     * With no product owned, the theme settings (kept in both the preference store and the shared
     * preferences) go back to their defaults: the default theme and no window colour.
     */
    public static void default__2(app.watch.PreferenceStore store, android.content.SharedPreferences preferences) {
        // The store's copy of both theme keys is always cleared. The shared preferences copy is
        // cleared only when preferences are given.
        store.removeAll("pref_theme", "pref_theme_window_background");
        if (preferences != null) {
            // apply writes asynchronously: a read right after sees the removal in memory, but the
            // disk write may still be pending.
            preferences.edit().remove("pref_theme").remove("pref_theme_window_background").apply();
        }
    }
}
