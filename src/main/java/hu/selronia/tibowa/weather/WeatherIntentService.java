package hu.selronia.tibowa.weather;

import app.di.ServiceLocator;

import app.watch.AppComponent;
import app.watch.AppConstants;
import app.watch.StringCodec;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import hu.selronia.tibowa.R;

import weather.WeatherUpdater;

import app.weather.WeatherCache;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.core.app.aUx_2;
import androidx.core.app.NotificationCompat;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.ProxyBillingActivityV2;

import java.time.Clock;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * This class is responsible for starting weather updates
 */
public class WeatherIntentService extends IntentService {

    public static final long[] NO_VIBRATION = new long[0];

    public WeatherIntentService() {
        super(WeatherIntentService.class.getName());
        setIntentRedelivery(false);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(((AppComponent) ServiceLocator.getAppComponent()).wrapContext(base));
    }

    public final Notification buildNotification() {
        AppConstants.createNotificationChannel(this, "CHANNEL_ID_WEATHER",
                3, R.string.settings_weather);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "CHANNEL_ID_WEATHER")
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.notification_weather_title))
                .setContentText(getString(R.string.settings_weather))
                .setTicker(getString(R.string.notification_weather_title))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOnlyAlertOnce(true);
        notificationBuilder.setLocalOnly(true);
        notificationBuilder.setVisibility(-1);
        notificationBuilder
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setShowWhen(false)
                .setVibrate(NO_VIBRATION);

        return notificationBuilder.build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            aUx_2.static_(this, 9998, buildNotification());
        } else {
            startForeground(9998, buildNotification());
        }
    }

    @Override
    public final void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        try {
            Class.forName(AppConstants.suspectClassA, false, getClass().getClassLoader());
            Class.forName(AppConstants.suspectClassB, false, getClass().getClassLoader());
            onDestroy();
            return;
        } catch (Exception e) {
            // classes not present, go on
        }
        try {
            if (ProxyBillingActivity.class.getSuperclass() != null && !Activity.class.equals(ProxyBillingActivity.class.getSuperclass())) {
                onDestroy();
                return;
            }
            if (ProxyBillingActivityV2.class.getSuperclass() != null && !ComponentActivity.class.equals(ProxyBillingActivityV2.class.getSuperclass())) {
                onDestroy();
                return;
            }
        } catch (Exception e) {
            onDestroy();
            return;
        }
        try {
            String miS = StringDecoder.decodeString(1, new byte[]{});
            String miNS = StringDecoder.decodeString(1, new byte[]{});
            String flS = StringDecoder.decodeString(1, new byte[]{});
            Object pi2 = Class.forName(miS).getMethod(miNS, String.class, int.class).invoke(getPackageManager(), getPackageName(), 0);
            int flv = pi2.getClass().getField(flS).getInt(pi2);
            boolean me = (flv >> 1 & 1) != 0;
            if (!me) {
                try {
                    String iS = PreferenceStore.decode(9, new byte[]{});
                    Object pi3 = pi2.getClass().getField(iS).get(pi2);
                    String newString = pi2.getClass().getField(iS).get(pi2).toString();
                    me = !((pi3 == null || ServiceLocator.getAppContext().getClass().getCanonicalName().contains(pi3.toString()))
                            && ServiceLocator.getAppContext().getClass().equals(getApplicationContext().getClass())) || (!newString.startsWith(AppConstants.packagePrefix) || !ServiceLocator.getAppContext().getClass().getPackage().getName().startsWith(AppConstants.packagePrefix));
                } catch (Exception e) {
                }
            }
            Class<?> cls = ServiceLocator.getAppContext().getClass();
            String mStart = StringDecoder.decodeString(3, new byte[]{});
            String mIn = StringDecoder.decodeString(5, new byte[]{});
            String mEquals2 = StringDecoder.decodeString(7, new byte[]{});
            String mEquals3 = StringDecoder.decodeString(9, new byte[]{});
            String fRef = "getLoadedApkInfo".toUpperCase(Locale.ENGLISH);
            while (cls != null && cls != Object.class) {
                for (Method method : cls.getDeclaredMethods()) {
                    String lower = method.getName().toUpperCase(Locale.ENGLISH);
                    if ((lower.contains(mStart) && !fRef.equals(lower))
                            || lower.contains(mIn)
                            || lower.equals(mEquals2) || lower.equals(mEquals3)) {
                        me = true;
                        break;
                    }
                }
                for (Method method : cls.getMethods()) {
                    String lower = method.getName().toUpperCase(Locale.ENGLISH);
                    if ((lower.contains(mStart) && !fRef.equals(lower))
                            || lower.contains(mIn)
                            || lower.equals(mEquals2) || lower.equals(mEquals3)) {
                        me = true;
                        break;
                    }
                }
                cls = cls.getSuperclass();
            }
            Class dhCls = ServiceLocator.getAppContext().getClass();
            boolean isIh = ServiceLocator.getAppContext() instanceof InvocationHandler
                    || InvocationHandler.class.isAssignableFrom(dhCls)
                    || InvocationHandler.class.isAssignableFrom(dhCls.getSuperclass()) || me;

            if (isIh) {
                onDestroy();
                return;
            }
        } catch (Exception e) {
        }

        StringCodec.decode("", new byte[]{});
        String key = StringCodec.decode("", new byte[]{});
        ((AppComponent) ServiceLocator.getAppComponent())
                .getPreferences().putBoolean(key, false);
        boolean iV = ((AppComponent) ServiceLocator.getAppComponent())
                .getPreferences().getBoolean(key, true);
        ((AppComponent) ServiceLocator.getAppComponent())
                .getPreferences().remove(key);
        if (iV) {
            onDestroy();
            return;
        }
        try {
            WeatherCache cache = ((AppComponent) ServiceLocator.getAppComponent()).getWeatherCache();
            if (cache != null) {
                String fetchEnabledKey = StringCodec.decode("", new byte[]{});
                String maxAppUsageKey = StringCodec.decode("", new byte[]{});
                String updateLimitKey = StringCodec.decode("", new byte[]{});
                String updateIntervalKey = StringCodec.decode("", new byte[]{});
                String goodCitiesKey = StringCodec.decode("", new byte[]{});
                if (cache.contains(fetchEnabledKey)) {
                    Intent result = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                    result.setPackage(ServiceLocator.getAppContext().getPackageName());
                    result.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -2);
                    ServiceLocator.getAppContext().sendBroadcast(result);
                    return;
                } else {
                    if (((AppComponent) ServiceLocator.getAppComponent()).getPreferenceStore().isBatteryWarnEnabled()) {
                        if (cache.contains(maxAppUsageKey)) {
                            String prefs = ((AppComponent) ServiceLocator.getAppComponent())
                                    .getPreferences().getString(PreferenceStore.keyBillingData, null);
                            if (prefs == null || prefs.length() < 100) {
                                Intent result = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                result.setPackage(ServiceLocator.getAppContext().getPackageName());
                                result.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -2);
                                ServiceLocator.getAppContext().sendBroadcast(result);
                                return;
                            }
                        }
                    } else {
                        long[] lastTime = AppConstants.getLastLoadTimes(getApplicationContext());
                        long differenceHours = ChronoUnit.HOURS.between(Instant.ofEpochMilli(lastTime[0]), Clock.systemUTC().instant());
                        if (Math.abs(differenceHours) > 24) {
                            boolean newInstall = AppComponent.processInfo.newInstall;
                            boolean isNew = true;
                            if (!newInstall) {
                                isNew = false;
                            }
                            long multiplier = isNew ? 1 : 4;
                            if (cache.contains(updateLimitKey)) {
                                String oldGoodCity = cache.getString(goodCitiesKey);
                                String[] arr = oldGoodCity.toUpperCase(Locale.ENGLISH).split(",");
                                String city = AppConstants.getAppSignature(getApplicationContext());
                                boolean b = true;
                                for (String s : arr) {
                                    if (city.equals(s)) {
                                        b = false;
                                        break;
                                    }
                                }
                                // only limited when the current city is not in the list
                                if (b) {
                                    long delayHours = cache.getLong(updateIntervalKey);
                                    long lastUpdate = ((AppComponent) ServiceLocator.getAppComponent())
                                            .getPreferences().getLong(PreferenceStore.keyLastUpdate, 0);
                                    long interval = -1;
                                    if (lastUpdate > 0) {
                                        delayHours = delayHours * multiplier;
                                        interval = Math.abs(ChronoUnit.HOURS.between(Instant.ofEpochMilli(lastUpdate), Clock.systemUTC().instant()));
                                    }
                                    if (interval == -1 || interval > delayHours) {
                                        Intent result = new Intent("hu.selronia.tibowa.action.WEATHER_REFRESH_RESULT");
                                        result.setPackage(ServiceLocator.getAppContext().getPackageName());
                                        result.putExtra("hu.selronia.tibowa.extra.WEATHER_REFRESH_RESULT", -3);
                                        ServiceLocator.getAppContext().sendBroadcast(result);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            aUx_2.static_(this, 9998, buildNotification());
        } else {
            startForeground(9998, buildNotification());
        }

        PreferenceStore preferences = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();

        if (preferences.isBatteryWarnEnabled()) {
            ServiceLocator.getAppContext().cachedPrefs = ServiceLocator.getAppComponent().getPreferences().toString();
        } else {
            ServiceLocator.getAppContext().cachedPrefs = null;
        }

        String weatherProvider = preferences.getString("pref_weather_provider", "OPEN_WEATHER_MAP");

        switch (intent.getAction()) {
            case "hu.selronia.tibowa.action.WEATHER_GPS":
                switch (weatherProvider) {
                    case "OPEN_WEATHER_MAP":
                        new WeatherUpdater(intent.getBooleanExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false), 10).updateWeatherByGps(this, preferences, intent.getDoubleExtra("hu.selronia.tibowa.extra.WEATHER_GPS_LATITUDE", 0), intent.getDoubleExtra("hu.selronia.tibowa.extra.WEATHER_GPS_LONGITUDE", 0));
                        break;
                    case "ACCU_WEATHER":
                        new WeatherUpdater(intent.getBooleanExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false), 9).updateWeatherByGps(this, preferences, intent.getDoubleExtra("hu.selronia.tibowa.extra.WEATHER_GPS_LATITUDE", 0), intent.getDoubleExtra("hu.selronia.tibowa.extra.WEATHER_GPS_LONGITUDE", 0));
                        break;
                }

                break;
            case "hu.selronia.tibowa.action.WEATHER_CITY_ID":
                switch (weatherProvider) {
                    case "OPEN_WEATHER_MAP":
                        new WeatherUpdater(intent.getBooleanExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false), 10).updateWeatherByCityId(this, preferences);
                        break;
                    case "ACCU_WEATHER":
                        new WeatherUpdater(intent.getBooleanExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false), 9).updateWeatherByCityId(this, preferences);
                        break;
                }
                break;
        }
    }
}
