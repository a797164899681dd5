package app.watch;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.di.ServiceLocator;

import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.ChargingState;

import java.util.concurrent.TimeUnit;

public final class BatterySyncTask implements Runnable {

    
    public final AppDatabase database;

    
    public final long timestamp;

    
    public final int batteryLevel;

    
    public final PreferenceStore prefs; 

    public BatterySyncTask(hu.selronia.tibowa.db.AppDatabase database, long timestamp, int batteryLevel, PreferenceStore prefs) {
        this.database = database;
        this.timestamp = timestamp;
        this.batteryLevel = batteryLevel;
        this.prefs = prefs;
    }

    @Override
    public final void run() {
        AppDatabase database = this.database;
        long timestamp = this.timestamp;
        int level = this.batteryLevel;
        PreferenceStore prefs = this.prefs;
        Object lock = StringDecoder.MiBandBluetoothGattCallback.callbackLock;
        BatteryEntity battery = database.getHealthDao().getLatestBattery();
        if (battery == null) {
            battery = new BatteryEntity(ChargingState.DISCHARGING, timestamp - TimeUnit.DAYS.toMillis(5L), level);
        }

        switch (ChargingState.values()[battery.state]) {
            case DISCHARGING:
                if (level <= battery.level) {
                    if (level == battery.level) {
                        battery.time = timestamp;
                        battery.level = level;
                        if (battery.id < 1L) {
                            battery.state = ChargingState.CHARGING.ordinal();
                            database.getHealthDao().insertBattery(battery);
                            battery.state = ChargingState.DISCHARGING.ordinal();
                            battery.time = timestamp + TimeUnit.MINUTES.toMillis(1L);
                            database.getHealthDao().insertBattery(battery);
                        } else {
                            database.getHealthDao().upsertBattery(battery);
                        }
                    } else {
                        battery = new BatteryEntity(ChargingState.DISCHARGING, timestamp, level);
                        database.getHealthDao().insertBattery(battery);
                    }
                } else if (level > battery.level) {
                    BatteryEntity chargingBattery = new BatteryEntity(ChargingState.CHARGING, timestamp, level);
                    database.getHealthDao().insertBattery(chargingBattery);
                    battery = chargingBattery;
                }
                break;
            case CHARGING:
                if (level >= battery.level) {
                    if (battery.level != 100 && level != battery.level) {
                        battery.time = timestamp;
                        battery.level = level;
                        if (battery.id < 1L) {
                            database.getHealthDao().insertBattery(battery);
                        } else {
                            database.getHealthDao().upsertBattery(battery);
                        }
                    }
                } else {
                    battery = new BatteryEntity(ChargingState.DISCHARGING, timestamp, level);
                    database.getHealthDao().insertBattery(battery);
                }
                break;
            default:
                break;
        }

        Context appContext = ServiceLocator.getAppContext();
        prefs.putInt("pref_battery_level_in_percent", level);
        if (ChargingState.values()[battery.state] == ChargingState.DISCHARGING) {
            if (level <= prefs.getInt("pref_battery_notification_level_in_percent", 15)) {
                long lastNotificationTime = prefs.getLong("pref_battery_last_notification_time", 0L);
                if (timestamp >= lastNotificationTime + prefs.getLong("pref_battery_notification_repeat_interval", 7200000L)) {
                    boolean showNotification = prefs.getBoolean(PreferenceStore.keyGoto, true);
                    boolean alertOnWatch = prefs.getBoolean(PreferenceStore.keyAlertA, false);
                    prefs.putLong("pref_battery_last_notification_time", timestamp);
                    if (showNotification) {
                        Intent notificationIntent = new Intent(appContext, DeviceIntentService.class);
                        notificationIntent.setAction("hu.selronia.tibowa.action.BATTERY_ALARM");
                        DeviceIntentService.startServiceOrForeground(appContext, notificationIntent);
                    }

                    if (!showNotification && alertOnWatch) {
                        AppSettings exitHelper = ServiceLocator.getSettings();
                        String alertKey = PreferenceStore.keyAlertA;
                        if ((Boolean) exitHelper.getPref(alertKey)) {
                            Intent alertIntent = new Intent(appContext, MiBandIntentService.class);
                            alertIntent.setAction(AlertType.ALERT_DEFAULT.toString());
                            String alertText = androidx.appcompat.widget.cOM1_2.package_(appContext.getString(R.string.app_name) + '\u0000').append(appContext.getString(R.string.notif_battery_low, level)).toString();
                            alertIntent.putExtra("hu.selronia.tibowa.extra.TEXT", alertText);
                            MiBandIntentService.enqueueWork(appContext, alertIntent);
                        }
                    }
                }
            } else {
                prefs.putInt("pref_battery_last_notification_time", 0);
                NotificationManagerCompat.from(appContext).cancel("hu.selronia.tibowa.action.BATTERY_ALARM", 9000);
            }
        }

        try {
            if (StringDecoder.pendingIntent != null) {
                Intent fillInIntent = new Intent();
                StringDecoder.pendingIntent.send(appContext, 0, fillInIntent);
                StringDecoder.pendingIntent = null;
            } else {
                Intent resultIntent = new Intent("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT");
                resultIntent.setPackage(appContext.getPackageName());
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(resultIntent);
            }
        } catch (Exception ex) {
            ServiceLocator.getComponent().logError("MiBandSupport.GattCallBack.onCharacteristicChanged() ACTION_READ_BATTERY_AND_TRACKER", ex);
        }

    }
}
