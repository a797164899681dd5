/*
 * An IntentService that puts itself in the foreground and routes each queued intent to a handler
 * chosen by a string tag extra. onCreate and onHandleIntent both post the notification from
 * createNotification under id 10000. They use aUx_2.static_ on API 29 and up and startForeground
 * below that. serviceRunning is set in onCreate and cleared in onDestroy so other code can check
 * whether the service exists. The tag picks one of four handlers; a missing action, a missing tag
 * or an unknown tag does nothing, and exceptions are logged with the tag so one bad intent does
 * not stop the queue.
 */
package hu.selronia.tibowa;

import app.di.ServiceLocator;

import app.watch.AppConstants;

import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.aUx_2;
import androidx.core.app.lpT3;


import app.support.SessionRecord;

/**
 * Making sure this process keep continue to run while  extending IntentService.
 */
public class ForegroundIntentService extends IntentService{

    /**
     * Zero-length pattern assigned as the notification's vibration; it is shared, so it must not
     * be modified.
     */
    public static final long[] EMPTY_VIBRATION = new long[0];
    /**
     * Volatile so a thread other than the one running onCreate or onDestroy sees the latest value.
     */
    public static volatile boolean serviceRunning = false;

    public ForegroundIntentService() {
        super(ForegroundIntentService.class.getName());
        // With redelivery off, queued intents are dropped rather than re-sent if the process is
        // killed.
        this.setIntentRedelivery(false);
    }

    public final Notification createNotification() {
        // The channel is created before the builder refers to it, so the notification always has
        // an existing channel with this id.
        AppConstants.createNotificationChannel(this,
            "CHANNEL_ID_INTENT_SERVICE",
            NotificationManagerCompat.IMPORTANCE_DEFAULT,
            R.string.bandage_screen_title);
        lpT3 builder = new lpT3(getApplicationContext(), "CHANNEL_ID_INTENT_SERVICE");
        builder.final_(16, true);
        builder.abstract_.icon = R.drawable.ic_launcher_round;
        builder.native_ = lpT3.class_(getString(R.string.bandage_screen_title));
        builder.return_(getString(R.string.bandage_screen_title));
        builder.switch_ = -1;
        builder.final_(8, true);
        builder.finally_ = true;
        builder.import_ = -1;
        builder.super_ = "service";
        builder.throws_ = false;
        builder.abstract_.vibrate = EMPTY_VIBRATION;
        return builder.catch_();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set before the notification is posted, so it is already true if that posting throws.
        serviceRunning = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            aUx_2.static_(this, 10000, createNotification());
        }
        else {
            startForeground(10000, createNotification());
        }
        if (ServiceLocator.getErrorReporter().getPreferenceStore() != null)
            SessionRecord.applyThemeFromSettings(this, ServiceLocator.getErrorReporter().getPreferenceStore());
    }

    @Override
    public final void onDestroy() {
        serviceRunning = false;
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(ServiceLocator.getErrorReporter().wrapContext(base));
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            // Posting again for every intent keeps notification id 10000 in place for each start
            // request, not only the one that created the service.
            aUx_2.static_(this, 10000, createNotification());
        }
        else {
            startForeground(10000, createNotification());
        }
        if (intent != null) {
            // Declared outside the try so the catch can log it; it stays null when the failure
            // comes before the tag is read.
            String tag = null;
            try {
                // Intents without an action are skipped even when they carry a tag.
                if (intent.getAction() != null){
                    tag = intent.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG");
                    if (tag != null){
                        switch (tag){
                            case "TAG_DEVICE_INTENT_SERVICE":
                                DeviceIntentService.handleAction(this, intent);
                                break;
                            case "TAG_UI_ONLINE_INTENT_SERVICE":
                                // Intents forwarded by UIBroadcastReceiver land here;
                                // dispatchIntent also finishes the broadcast's pending result.
                                UIBroadcastReceiver.dispatchIntent(this, intent);
                                break;
                            case "TAG_MIBAND_INTENT_SERVICE":
                                MiBandIntentService.handleMiBandIntent(this, intent);
                                break;
                            case "TAG_NLS_INTENT_SERVICE":
                                AndroidNotificationListenerService.startListenerService(this, intent, false);
                                break;
                        }
                    }
                }
            }
            catch (Exception e){
                // Any exception from a handler is caught here, so the service keeps processing
                // later intents.
                ServiceLocator.getErrorReporter().logError("ForegroundIntentService.onHandleIntent() serviceTag: " + tag, e);
            }
        }
    }
}
