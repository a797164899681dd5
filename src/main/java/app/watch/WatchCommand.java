/*
 * Names the commands and notifications exchanged with a watch, and resolves each to
 * device-specific data at call time. Every lookup goes through the serviceDefinitions map of the
 * metrics calculator returned by the given SettingsViewModel, keyed by the constant itself, so a
 * constant without an entry there has no UUIDs. parseAlert turns a text name into an alert
 * constant, substituting ALERT_DEFAULT when the current definitions lack that alert.
 */
package app.watch;

import android.util.Log;

import hu.selronia.tibowa.WatchException;

import java.util.UUID;

public enum WatchCommand {
    
    NOTIFICATION_GENERIC,
    NOTIFICATION_MAIN,
    NOTIFICATION_HEART_RATE,
    NOTIFICATION_MAIN_2,
    NOTIFICATION_MAIN_3,
    WRITE_RESPONSE,
    
    // Data fetch
    NOTIFICATION_FETCH_DATA,
    NOTIFICATION_FETCH_DATA_SLEEP,
    FETCH_DATA_START_ACTIVITY,
    FETCH_DATA_START_PULSE,
    FETCH_DATA_START_PULSE_MEASURED,
    FETCH_DATA_START_BLOOD_OXYGEN,
    FETCH_DATA_START_BLOOD_OXYGEN_MEASURED,
    FETCH_DATA_START_BLOOD_PRESSURE,
    FETCH_DATA_START_BLOOD_PRESSURE_MEASURED,
    FETCH_DATA_START_SLEEP,
    FETCH_DATA_START_WORKOUT,
    FETCH_DATA_CANCEL_PULSE,
    FETCH_DATA_CANCEL_ACTIVITY,
    FETCH_DATA_CANCEL_SLEEP,

    // Firmware update
    NOTIFICATION_FETCH_FIRMWARE,
    FIRMWARE_INIT,
    FIRMWARE_START,
    FIRMWARE_DATA,
    FIRMWARE_CANCEL,
    FIRMWARE_FINALIZE,
    FIRMWARE_FINISH,

    // Authentication
    AUTH_REQUEST,
    AUTH_SEND_KEY,
    AUTH_SEND_KEY_PLUS,
    AUTH_UNPAIR,

    // Alert
    ALERT_CALL_TEXT,
    ALERT_CALL_TEXT_STOP,
    ALERT_SEARCH_WATCH,
    ALERT_SEARCH_WATCH_STOP,
    ALERT_MESSAGE,
    ALERT_EMAIL,
    ALERT_WHATSAPP,
    ALERT_WECHAT,
    ALERT_FACEBOOK,
    ALERT_TWITTER,
    ALERT_QQ,
    ALERT_INSTAGRAM,
    ALERT_LINKED_IN,
    ALERT_CALENDAR,
    ALERT_MESSENGER,
    ALERT_VIBER,
    ALERT_LINE,
    ALERT_KAKAOTALK,
    ALERT_SKYPE,
    ALERT_VK,
    ALERT_TELEGRAM,
    ALERT_YOUTUBE,
    ALERT_SNAPCHAT,
    ALERT_HANGOUTS,
    ALERT_FLICKR,
    ALERT_TUMBLR,
    ALERT_PRINTEST,        
    ALERT_APP,
    ALERT_DEFAULT,    
    TEXT_END,    
    VIBRATE_CALL,
    VIBRATE_TEXT,
    VIBRATE_END,    
    // Configuration
    QUERY_BATTERY,
    QUERY_FIRMWARE,
    QUERY_DEVICE_PARAMETERS,
    INIT_DEVICE,
    SET_USER_INFO,
    SET_CURRENT_TIME,
    SET_TIME_FORMAT,
    SET_DISTANCE_UNIT,
    SET_WEATHER_UNIT,
    SET_LANGUAGE,
    SET_GOAL,
    SET_LIFT_WRIST,
    SET_HEART_RATE,
    SET_BLOOD_OXYGEN,
    SET_ALARM,
    QUERY_ALARM,
    SET_SEDENTARY,
    SET_DND,
    SET_MUSIC_STATE,
    SET_WEATHER,
    SET_SHORTCUT,
    SET_CONTACTS,
    QUERY_CONTACTS,
    // The reminder screens' SET_REMINDER (MiBandIntentService.sendReminder); last, so the others keep their opcodes.
    SET_REMINDER;


    /**
     * Returns null rather than throwing when this constant has no WatchUuidPair in the map;
     * getCharacteristicUuid behaves the same way.
     */
    public final UUID getServiceUuid(SettingsViewModel SettingsViewModel) {
        WatchUuidPair pair = (WatchUuidPair) SettingsViewModel.getMetricsCalculator().serviceDefinitions.get(this);
        return pair == null ? null : pair.serviceUuid;
    }

    public final UUID getCharacteristicUuid(SettingsViewModel SettingsViewModel) {
        WatchUuidPair pair = (WatchUuidPair) SettingsViewModel.getMetricsCalculator().serviceDefinitions.get(this);
        return pair == null ? null : pair.characteristicUuid;
    }
    
    /**
     * The payload bytes come straight from getServiceData with this constant as the key; no null
     * check happens here.
     */
    public final byte[] toBytes(SettingsViewModel SettingsViewModel) {
        return SettingsViewModel.getMetricsCalculator().getServiceData(this);
    }

    /**
     * str must be non-null and match a constant name exactly, including the ALERT_ prefix:
     * "ALERT_VK" with no map entry returns ALERT_DEFAULT, "VIBRATE_CALL" throws
     * WatchException.other(), and "ALERT_FOO" makes valueOf throw IllegalArgumentException, which
     * is logged and rethrown as WatchException.other().
     */
    public static WatchCommand parseAlert(SettingsViewModel SettingsViewModel, String str) throws WatchException {
        try {
            if (str.startsWith("ALERT_")) {
                WatchCommand valueOf = valueOf(str);
                Object pair = SettingsViewModel.getMetricsCalculator().serviceDefinitions.get(valueOf);
                
                // Fallback for a named alert with no definition; ALERT_DEFAULT is returned without
                // checking its own entry.
                if (pair == null) {
                    valueOf = ALERT_DEFAULT;
                }
                return valueOf;
            }
            throw WatchException.other();
        } catch (IllegalArgumentException e) {
            Log.e("TiBoWa", "MiBandFunctioon.AlertSendActionToMiBandFunction() ", e);
            throw WatchException.other();
        }
    }
}
