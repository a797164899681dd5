/*
 * Turns phone events into watch work and watch buttons back into phone actions. A phone-state
 * broadcast becomes an ALERT_CALL_TEXT or ALERT_CALL_TEXT_STOP intent queued for the command
 * service. The watch's answer and decline fire either a messenger's stored notification action or
 * the telecom service. A low watch battery becomes a phone notification. The ringing state in
 * callRinging, answerIntent and declineIntent is shared with the notification listener and reset
 * by clearCall. The other helpers build pending intents and schedule music and do-not-disturb
 * pushes through MiBandIntentService.
 */
package hu.selronia.tibowa;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.view.KeyEvent;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.watch.AppComponent;
import app.watch.AppConstants;
import app.watch.MediaControllerHolder;
import app.watch.PreferenceStore;

import hu.selronia.tibowa.ui.main.MainActivity;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The phone's side of the watch link: it follows the phone's calls and tells the watch. Like the
 * command service it is no service of its own; its intents are tagged for it and queued on
 * ForegroundIntentService, which hands them to handleAction. A ringing call is shown on the watch
 * with its number, and cleared when the call is answered or ends; the watch's answer and decline
 * reach the phone's telecom service. A low watch battery (BATTERY_ALARM, from the battery read) is
 * posted as a phone notification, tag BATTERY_ALARM and id 9000 as the notification listener
 * expects, which opens the battery setting (MainActivity's BATTERY_ALARM_SETTING).
 */
public final class DeviceIntentService {

    /**
     * Failed runs per action.
     */
    public static final ConcurrentHashMap exceptionCounters = new ConcurrentHashMap();
    /**
     * cache is the same map object as exceptionCounters, so a count merged under either name is
     * seen under both.
     */
    public static final ConcurrentHashMap cache = exceptionCounters;

    /**
     * A call of a messenger app rings now; the listener keeps its notification's answer and
     * decline actions, which the watch's buttons then fire.
     */
    public static volatile boolean callRinging;
    /**
     * Both stay null for a plain phone call, and handleAction then falls back to TelecomManager.
     * They are volatile so a value written on one thread is seen by the worker thread that reads
     * them in handleAction.
     */
    public static volatile PendingIntent answerIntent;
    public static volatile PendingIntent declineIntent;

    /** The call is answered or over: nothing rings any more. */
    public static void clearCall() {
        // All three are reset together, so a later answer or decline finds both intents null and
        // goes to the telecom service instead of a stale notification action.
        callRinging = false;
        answerIntent = null;
        declineIntent = null;
    }

    /**
     * Brings the notification reminder to the listener, which sends the unread alerts again and
     * arms the next one.
     */
    public static PendingIntent getNotifReminderAlarmIntent(Context context) {
        Intent intent = new Intent(context, AndroidNotificationListenerService.class);
        intent.setAction("hu.selronia.tibowa.action.HAVE_NOTIF_REMINDER_ALARM");
        // The extra goes on before the PendingIntent is made, since the pending intent carries the
        // intent as it is at that moment.
        intent.putExtra("hu.selronia.tibowa.extra.FOREGROUND_SERVICE", true);
        // With the fixed request code 9001 and FLAG_UPDATE_CURRENT, repeated calls yield the same
        // pending intent with refreshed extras rather than a new one each time.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // From Android O a background start must go through the foreground variant; older versions
        // use a plain service start.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.getForegroundService(context, 9001, intent, flags) : PendingIntent.getService(context, 9001, intent, flags);
    }

    /**
     * The chosen music app's media session (any playing app's when none is chosen), reached with
     * the notification listener's access; controller is false without one.
     */
    public static MediaControllerHolder getMusicState(Context context, PreferenceStore preferences) {
        MediaControllerHolder state = new MediaControllerHolder();
        try {
            MediaSessionManager manager = context.getSystemService(MediaSessionManager.class);
            String musicPackage = preferences.getMusicPackage();
            // getActiveSessions throws SecurityException unless the listener component has
            // notification access; that exception is caught below. The first matching session
            // wins, and with no chosen package that is simply the first active session.
            for (MediaController controller : manager.getActiveSessions(new ComponentName(context, AndroidNotificationListenerService.class))) {
                if (musicPackage == null || musicPackage.equals(controller.getPackageName())) {
                    state.controllerObject = controller;
                    state.transportControlsObject = controller.getTransportControls();
                    state.controller = true;
                    PlaybackState playback = controller.getPlaybackState();
                    // A null playback state, or any state other than playing, counts as not
                    // playing.
                    state.playing = playback != null && playback.getState() == PlaybackState.STATE_PLAYING;
                    break;
                }
            }
        } catch (SecurityException noListenerAccess) {
            // Without notification access no session is reachable.
        }
        // With no matching session or no access, the holder comes back as constructed, with
        // controller false.
        return state;
    }

    /** Presses and releases a media key on the session. */
    public static void sendMediaKeyEvent(Context context, MediaControllerHolder state, int keyCode) {
        MediaController controller = state.getController();
        // Both the down and the up event are dispatched, so the session receives a full press.
        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Sends the music state to the watch a second later, once the player has switched. */
    public static void scheduleMediaRefresh() {
        AppComponent app = AppComponent.getInstance();
        // The delay runs on the app's handler. After one second, SET_MUSIC_STATE is queued like
        // any other watch command.
        app.handler.postDelayed(() -> MiBandIntentService.enqueueAction(app, "SET_MUSIC_STATE"), 1000L);
    }

    /** Sends the do-not-disturb setting to the watch again (after an entry is saved). */
    public static void scheduleUpdate(Context context) {
        MiBandIntentService.enqueueAction(context, "SET_DND");
    }

    /** Tells the app's receivers that the phone battery alert settings changed. */
    public static Intent getBatteryPhoneChangedIntent(Context context) {
        Intent intent = new Intent("hu.selronia.tibowa.action.BATTERY_PHONE_CHANGED");
        // setPackage keeps the broadcast within this app.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * The tag makes ForegroundIntentService route the intent to handleAction rather than to the
     * command service. setClass replaces any component the intent had, while its action stays.
     */
    public static void startServiceOrForeground(Context context, Intent intent) {
        intent.setClass(context, ForegroundIntentService.class);
        intent.putExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG", "TAG_DEVICE_INTENT_SERVICE");
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Runs on the ForegroundIntentService worker with one queued intent; the action alone selects
     * the branch, and unknown actions do nothing.
     */
    @SuppressWarnings("MissingPermission")
    public static void handleAction(Context context, Intent intent) {
        String action = intent.getAction();
        try {
            switch (action) {
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED: {
                    String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                    Intent alert;
                    // Every state other than RINGING (OFFHOOK, IDLE or a missing state) stops the
                    // watch's call alert.
                    if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                        alert = new Intent(MiBandIntentService.ACTION_PREFIX + "ALERT_CALL_TEXT");
                        // The incoming number may be absent; the alert then goes without DATA.
                        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        if (number != null) {
                            alert.putExtra("hu.selronia.tibowa.extra.DATA", number.getBytes(StandardCharsets.UTF_8));
                        }
                    } else {
                        alert = new Intent(MiBandIntentService.ACTION_PREFIX + "ALERT_CALL_TEXT_STOP");
                    }
                    // The command service strips the prefix and sends the alert to the watch.
                    alert.setPackage(context.getPackageName());
                    MiBandIntentService.enqueue(context, alert);
                    break;
                }
                case "hu.selronia.tibowa.action.CALL_ANSWER":
                    // A messenger call's own action is preferred; only when none was stored does
                    // the telecom service answer.
                    if (answerIntent != null) {
                        answerIntent.send();
                    } else {
                        context.getSystemService(TelecomManager.class).acceptRingingCall();
                    }
                    break;
                case "hu.selronia.tibowa.action.CALL_DECLINE":
                    if (declineIntent != null) {
                        declineIntent.send();
                    } else {
                        context.getSystemService(TelecomManager.class).endCall();
                    }
                    break;
                case "hu.selronia.tibowa.action.BATTERY_ALARM": {
                    // Shows the percentage stored under pref_battery_level_in_percent, or 0 when
                    // nothing is stored.
                    int level = AppComponent.getInstance().getPreferences().getInt("pref_battery_level_in_percent", 0);
                    Intent open = new Intent(context, MainActivity.class);
                    open.setAction("hu.selronia.tibowa.action.BATTERY_ALARM_SETTING");
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 9000, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // The channel is made before posting, because Android O and later do not show
                    // notifications on a channel that does not exist.
                    AppConstants.createNotificationChannel(context, "CHANNEL_ID_NOTIFICATION", android.app.NotificationManager.IMPORTANCE_DEFAULT, R.string.app_name_full);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_ID_NOTIFICATION")
                            .setSmallIcon(R.drawable.ic_notification_small)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(context.getString(R.string.notif_battery_low, level))
                            .setContentIntent(contentIntent)
                            .setAutoCancel(true);
                    // The tag (the action) and id 9000 identify the notification together, so a
                    // second alarm replaces the first instead of stacking.
                    NotificationManagerCompat.from(context).notify(action, 9000, builder.build());
                    break;
                }
                default:
                    break;
            }
        } catch (PendingIntent.CanceledException e) {
            // A cancelled pending intent means the messenger's call action is gone. The ringing
            // state is cleared and nothing is counted or rethrown.
            clearCall();
        } catch (RuntimeException e) {
            // The first failure stores 1 and later ones add to it; for example, a third failing
            // CALL_ANSWER makes its count 3. The exception is rethrown to the worker.
            exceptionCounters.merge(action, 1, (a, b) -> (Integer) a + (Integer) b);
            throw e;
        }
    }
}
