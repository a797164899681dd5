/*
 * Reacts to companion-device association events by toggling the notification listener service.
 * Both callback styles do this: the AssociationInfo overloads for API 33 and up, and the older
 * address-string overloads. Each appear or disappear event calls toggleListenerService with
 * Utils.context(this), so the listener is re-evaluated whenever an associated device comes or
 * goes. attachBaseContext wraps the base context through the error reporter, and onCreate applies
 * the stored theme when a preference store exists. The other lifecycle overrides only delegate to
 * the superclass.
 */
package hu.selronia.tibowa;

import app.chart.paint.Utils;

import app.AppHolder;
import app.di.ServiceLocator;


import android.annotation.SuppressLint;
import android.companion.AssociationInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Locale;

import app.support.SessionRecord;

/**
 * The platform CompanionDeviceService class exists from API 31, so the whole service is limited to
 * Build.VERSION_CODES.S and up.
 */
@RequiresApi(api = Build.VERSION_CODES.S)
public class CompanionDeviceService extends android.companion.CompanionDeviceService {

    @SuppressLint("MissingPermission")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public final void onDeviceAppeared(@NonNull AssociationInfo associationInfo) {
        // Compares against the configured watch; the comparison is case-insensitive because
        // stored and reported addresses may differ in letter case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && AppHolder.getDeviceHolder() != null) {
            String watchAddress = AppHolder.getDeviceHolder().device.address;
            if (watchAddress != null && Build.VERSION.SDK_INT >= 33 && watchAddress.toUpperCase(Locale.ENGLISH).equals(associationInfo.getDeviceMacAddress().toString().toUpperCase(Locale.ENGLISH))) {
                // the associated device is the configured watch; nothing else is done here
            }
        }
        // This runs whether or not the watch matched, so any associated device appearing toggles
        // the listener.
        AndroidNotificationListenerService.toggleListenerService(Utils.context(this));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public final void onDeviceDisappeared(@NonNull AssociationInfo associationInfo) {
        // Disappearance gets the same toggle, leaving toggleListenerService to decide the
        // listener's new state.
        AndroidNotificationListenerService.toggleListenerService(Utils.context(this));
    }

    @Override
    public final void onDeviceAppeared(@NonNull String address) {
        // Older address-string callback; it does the same toggle, so both callback styles behave
        // alike.
        AndroidNotificationListenerService.toggleListenerService(Utils.context(this));
    }

    @Override
    public final void onDeviceDisappeared(@NonNull String address) {
        AndroidNotificationListenerService.toggleListenerService(Utils.context(this));
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The theme is applied only when the error reporter has a preference store; otherwise the
        // service keeps its default theme.
        if (ServiceLocator.getErrorReporter().getPreferenceStore() != null)
            SessionRecord.applyThemeFromSettings(this, ServiceLocator.getErrorReporter().getPreferenceStore());
    }

    @Override
    public final void onDestroy() {
        // Passing true also removes any foreground notification before the service is torn down.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public final void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public final boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The framework uses the wrapped context as this service's base context for all later
        // calls.
        super.attachBaseContext(ServiceLocator.getErrorReporter().wrapContext(base));
    }
}
