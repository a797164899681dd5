/*
 * Keeps the app's settings in a Room database and looks each one up by its key, behind a singleton
 * that is created lazily. Typed get methods return the stored value, or the caller's default when
 * no row exists. Put methods insert a row and then announce which key changed. The static block
 * builds the key names and the tables of defaults that the bulk loads (toMap, getFlags,
 * getTouchPatterns) read in one call. Several checks weigh purchase flags against the paired
 * watch's type. Every method that touches the database locks the store instance.
 */
package app.watch;

import android.content.Context;
import android.os.Looper;
import android.util.ArrayMap;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import app.AppHolder;
import app.di.ServiceLocator;
import androidx.core.os.HandlerCompat;
import app.weather2.Units;
import hu.selronia.tibowa.db.PreferenceDatabase;
import hu.selronia.tibowa.db.PreferenceEntity;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * A single shared store that getInstance creates on first use. Each method that touches the
 * database holds this object's monitor, so a read never runs between a write's insert and its
 * change notice.
 */
public final class PreferenceStore {

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed store.
     * Without it, another thread could see the reference before the constructor's writes.
     */
    public static volatile PreferenceStore instance;
    /**
     * These initializers run in text order, before the static block below. Any key the block
     * combines into a table must already be assigned when the block runs.
     */
    public static final String keyClass = decode(1, new byte[]{});
    public static final String keyConst = decode(7, new byte[]{});
    public static final String keyFinal = decode(1, new byte[]{});
    public static final String keyNative = decode(7, new byte[]{});
    public static final String keyPublic = decode(2, new byte[]{});
    public static final String keyReturn = decode(8, new byte[]{});
    public static final String keyStatic = StringCodec.decode("", new byte[]{});
    /**
     * These fields are blank finals. The static block assigns each of them once, and Java rejects
     * any read of one before that assignment.
     */
    public static final String keySwitch;
    public static final String keyThrows;
    public static final String keyDefault;
    public static final String keyExtends;
    public static final String keyFinally;
    public static final String keySuper;
    public static final String keyThrow;
    public static final String keyWhile;
    public static final String keyImport;
    public static final String keyPackage;
    public static final String keyPrivate;
    public static final String keyAbstract;
    public static final String keyContinue;
    public static final String keyStrictfp;
    /**
     * The six touch-gesture pattern keys, in order: search phone, music, volume down, volume up,
     * mute toggle and flashlight. getTouchPatterns loads all six at once, while
     * getTouchMusicPattern reads the second one alone.
     */
    public static final String[] touchPatternKeys;
    public static final String keyInterface;
    public static final String keyProtected;
    public static final String keyTransient;
    public static final String keyImplements;
    public static final String keyInstanceof;
    public static final String keySynchronized;
    public static final String keyDo;
    public static final String keyIf;
    public static final String keyFor;
    public static final String keyNew;
    public static final String keyTry;
    public static final String keyCase;
    public static final String keyElse;
    public static final String keyGoto;
    public static final String keyThis;
    public static final String keyAlertA;
    public static final String keyAlertB;
    public static final String keyAlertC;
    public static final String keyDistance;
    /**
     * The keys whose booleans getFlags loads. The order does not matter, because getFlags reads
     * the loaded map by key.
     */
    public static final String[] flagKeys;
    public static final String defaultCallAlert;
    /**
     * Each table row is a pair of key and default value. toMap hands the whole table to
     * loadPreferences in one locked call.
     */
    public static final Object[][] defaultUserData;
    public static final String[][] defaultMenuItems;
    /**
     * 60 minutes, which is 3,600,000 ms.
     */
    public static final long hourMillis;
    public static final Object[][] defaultAnrSettings;
    public static final Object[][] defaultCallSettings;
    public static final Object[][] defaultTextSettings;
    public static final Object[][] defaultPulseSettings;
    public static final Object[][] defaultLogSettings;
    /**
     * The same object as the static PreferenceDatabase.INSTANCE, which the constructor sets once.
     * Accessors reach the holder through INSTANCE.
     */
    public final PreferenceDatabase database;

    // Keys of the weather, touch, workout and listener settings, stored under their own names.
    public static final String KEY_WEATHER_LOCATION = "pref_weather_location";
    public static final String KEY_WEATHER_BACKGROUND_LOCATION = "pref_weather_background_location";
    public static final String WEATHER_AUTO_UPDATE = "pref_weather_auto_update";
    public static final String keyLastUpdate = "pref_weather_last_update_time";
    public static final String keyBillingData = "pref_weather_billing_data";
    public static final String KEY_REFERENCE_TIME = "pref_weather_reference_time";
    public static final String KEY_REFERENCE_TEXT = "pref_weather_reference_text";
    public static final String KEY_REFERENCE_NUMBER = "pref_weather_reference_number";
    public static final String keyMusicPatternEnabled = "pref_touch_music_pattern_enabled";
    public static final String keyMusicAutoEnabled = "pref_touch_music_auto";
    public static final String keyTouchMusicOption = "pref_touch_music_option";
    public static final String keyTouchSearchPhoneOption = "pref_touch_search_phone_option";
    public static final String heartRateEnabledKey = "pref_workout_heart_rate_enabled";
    public static final String keyStartupCheck = "pref_notification_listener_startup_check";
    public static final String keyWeatherEnabled = "pref_weather_enabled";
    // The watch's 24-hour time switch (the device page's switch that sends SET_TIME24H) and
    // sedentary-reminder switch, and the paired watch's state (cleared when the watch is forgotten).
    public static final String keyTime24h = "pref_device_time_24h";
    public static final String keySedentary = "pref_device_sedentary_enabled";
    public static final String keyDeviceAuthorized = "pref_device_authorized";
    public static final String keyDevicePaired = "pref_device_paired";
    /** The paired watch's parameters (its feature flags, read by getDeviceParameters). */
    public static final String deviceFeatureKey = "pref_device_parameters";
    public static final String deviceFeatureSettingKey = "pref_device_feature_settings";
    /** The address of the watch-face catalogue server (a setting; there is no fixed address). */
    public static final String keyServerUrl = "pref_watch_face_server_url";
    public static final String keyWeatherExtra = "pref_weather_sync_extra";
    /** How many of the store's products the purchase screen lists. */
    public static final String productCountKey = "pref_purchase_product_count";
    /** When an ad was last loaded, and when a reward was last earned. */
    public static final String lastAdTimeKey = "pref_ad_last_time";
    public static final String keyLastRewardAd = "pref_ad_reward_last_time";

    static {
        StringCodec.decode("", new byte[]{});
        keySwitch = StringCodec.decode("", new byte[]{});
        keyThrows = decode(8, new byte[]{});
        keyDefault = decode(7, new byte[]{});
        keyExtends = decode(8, new byte[]{});
        keyFinally = decode(2, new byte[]{});
        keySuper = decode(3, new byte[]{});
        keyThrow = decode(4, new byte[]{});
        keyWhile = decode(5, new byte[]{});
        keyImport = decode(6, new byte[]{});
        keyPackage = decode(7, new byte[]{});
        keyPrivate = decode(8, new byte[]{});
        decode(9, new byte[]{});
        keyAbstract = StringCodec.decode("", new byte[]{});
        keyContinue = StringCodec.decode("", new byte[]{});
        keyStrictfp = StringCodec.decode("", new byte[]{});
        // Built before flagKeys and the default tables. All of its keys are literals, so it does
        // not depend on the decoded keys.
        touchPatternKeys = new String[]{"pref_touch_search_phone_pattern", "pref_touch_music_pattern", "pref_touch_music_volume_down_pattern", "pref_touch_music_volume_up_pattern", "pref_touch_mute_toggle_pattern", "pref_touch_flashlight_pattern"};
        keyInterface = decode(10, new byte[]{});
        keyProtected = decode(3, new byte[]{});
        keyTransient = decode(4, new byte[]{});
        keyImplements = decode(5, new byte[]{});
        keyInstanceof = decode(11, new byte[]{});
        keySynchronized = StringCodec.decode("", new byte[]{});
        keyDo = StringCodec.decode("", new byte[]{});
        keyIf = StringCodec.decode("", new byte[]{});
        keyFor = StringCodec.decode("", new byte[]{});
        keyNew = StringCodec.decode("", new byte[]{});
        keyTry = StringCodec.decode("", new byte[]{});
        keyCase = StringCodec.decode("", new byte[]{});
        // Captured once, when the class loads. The platform's line separator becomes the default
        // of pref_text_line_separator_value in defaultTextSettings.
        String lineSeparator = System.lineSeparator();
        keyElse = StringCodec.decode("", new byte[]{});
        keyGoto = StringCodec.decode("", new byte[]{});
        keyThis = StringCodec.decode("", new byte[]{});
        keyAlertA = StringCodec.decode("", new byte[]{});
        keyAlertB = StringCodec.decode("", new byte[]{});
        keyAlertC = StringCodec.decode("", new byte[]{});
        keyDistance = decode(4, new byte[]{});
        // Must come after keyFinally and keySuper are assigned above. If those lines moved below
        // this one, the array would be built too early and would not compile.
        flagKeys = new String[]{keyFinally, keySuper};
        // Assigned before defaultCallSettings and defaultLogSettings, which both place it as the
        // default of pref_call_missed_alert.
        defaultCallAlert = AlertType.ALERT_MESSAGE.toString();
        defaultUserData = new Object[][]{new Object[]{"pref_user_gender", "MALE"}, new Object[]{"pref_user_birthday", 946684800000L}, new Object[]{"pref_user_height", 170}, new Object[]{"pref_user_weight", 70}};
        defaultMenuItems = new String[][]{new String[]{"pref_menu_item_2", "NOTIFICATION"}, new String[]{"pref_menu_item_3", "CALL"}};
        hourMillis = TimeUnit.MINUTES.toMillis(60L);
        Boolean bool = Boolean.FALSE;
        // The ANR timeout defaults to 5000 as a long, with the feature off.
        defaultAnrSettings = new Object[][]{new Object[]{"pref_anr_enabled", bool}, new Object[]{"pref_anr_timeout", 5000L}};
        // Every call forwarding switch defaults to off and the vibration count to 0. The reject
        // button defaults to REJECT.
        defaultCallSettings = new Object[][]{new Object[]{"pref_call", bool}, new Object[]{"pref_call_text", bool}, new Object[]{"pref_call_vibration_times", 0}, new Object[]{"pref_call_notification_end", bool}, new Object[]{"pref_call_missed", bool}, new Object[]{"pref_call_missed_alert", defaultCallAlert}, new Object[]{"pref_call_button_reject_action", "REJECT"}, new Object[]{"pref_call_net_text", bool}, new Object[]{"pref_call_net_messenger", bool}, new Object[]{"pref_call_net_whatsapp", bool}, new Object[]{"pref_call_net_viber", bool}, new Object[]{"pref_call_net_skype", bool}, new Object[]{"pref_call_net_telegram", bool}, new Object[]{"pref_call_net_line", bool}, new Object[]{"pref_call_kakao_talk", bool}, new Object[]{"pref_call_net_google_mail", bool}, new Object[]{"pref_call_net_google_duo", bool}, new Object[]{"pref_call_net_teams", bool}, new Object[]{"pref_call_net_signal", bool}, new Object[]{"pref_call_net_discord", bool}, new Object[]{"pref_call_net_slack", bool}, new Object[]{"pref_call_net_notification_end", bool}};
        // The repeat interval defaults to 20. The character replacement row's default is null, so
        // a caller of toMap must allow a null value.
        defaultTextSettings = new Object[][]{new Object[]{"pref_text_reminder_repeat_interval", 20L}, new Object[]{keyIf, bool}, new Object[]{keyFor, bool}, new Object[]{keyNew, bool}, new Object[]{keyTry, bool}, new Object[]{keyCase, bool}, new Object[]{"pref_text_line_separator_value", lineSeparator}, new Object[]{keyElse, bool}, new Object[]{"pref_text_character_replacement_value", null}};
        // Resting heart-rate bounds default to 62 to 102, and workout bounds to 72 to 142.
        defaultPulseSettings = new Object[][]{new Object[]{keyThrow, bool}, new Object[]{"pref_pulse_heart_rate_low", 62}, new Object[]{"pref_pulse_heart_rate_high", 102}, new Object[]{"pref_pulse_heart_rate_time_start", 28800000L}, new Object[]{"pref_pulse_heart_rate_time_end", 75600000L}, new Object[]{keyWhile, bool}, new Object[]{"pref_workout_heart_rate_low", 72}, new Object[]{"pref_workout_heart_rate_high", 142}};
        Boolean bool2 = Boolean.TRUE;
        // The only table with true defaults: the rows keyed by keyDo and keySynchronized.
        defaultLogSettings = new Object[][]{new Object[]{"pref_log", bool}, new Object[]{keyDo, bool2}, new Object[]{keySynchronized, bool2}, new Object[]{"pref_call", bool}, new Object[]{"pref_call_text", bool}, new Object[]{"pref_call_missed", bool}, new Object[]{"pref_call_missed_alert", defaultCallAlert}, new Object[]{keyAlertA, bool}, new Object[]{"pref_call_net_text", bool}, new Object[]{"pref_call_net_messenger", bool}, new Object[]{"pref_call_net_whatsapp", bool}, new Object[]{"pref_call_net_viber", bool}, new Object[]{"pref_call_net_skype", bool}, new Object[]{"pref_call_net_telegram", bool}, new Object[]{"pref_call_net_line", bool}, new Object[]{"pref_call_kakao_talk", bool}, new Object[]{"pref_call_net_google_mail", bool}, new Object[]{"pref_call_net_google_duo", bool}, new Object[]{"pref_call_net_teams", bool}, new Object[]{"pref_call_net_signal", bool}, new Object[]{"pref_call_net_discord", bool}, new Object[]{"pref_call_net_slack", bool}};
    }

    /**
     * Builds the Room database at most once per process, guarded by double-checked locking on the
     * PreferenceDatabase class. Later stores, and later calls, reuse PreferenceDatabase.INSTANCE.
     */
    public PreferenceStore(Context context) {
        // The application context outlives any Activity, so the database never holds on to a
        // screen passed in as context.
        Context applicationContext = context.getApplicationContext();
        if (PreferenceDatabase.INSTANCE == null) {
            Class<PreferenceDatabase> databaseClass = PreferenceDatabase.class;
            synchronized (databaseClass) {
                if (PreferenceDatabase.INSTANCE == null) {
                    ThreadFactory build = new ThreadFactoryBuilder().setNameFormat("pool-hh-thread-%d-preference").setPriority(5).build();
                    HandlerCompat.createAsync(Looper.getMainLooper());
                    Executors.newSingleThreadExecutor(build);
                    RoomDatabase.Builder<PreferenceDatabase> databaseBuilder = Room.databaseBuilder(applicationContext.getApplicationContext(), databaseClass, "preference.db");
                    // On a schema version change that has no migration, Room drops and recreates
                    // the tables. Every stored preference is then lost, and the getters fall back
                    // to their defaults.
                    databaseBuilder.fallbackToDestructiveMigration();
                    // Lets the synchronous getters and putters run on the main thread. Without
                    // this, Room throws IllegalStateException for queries made there.
                    databaseBuilder.allowMainThreadQueries();
                    PreferenceDatabase.INSTANCE = (PreferenceDatabase) databaseBuilder.build();
                }
            }
        }
        this.database = PreferenceDatabase.INSTANCE;
    }

    /**
     * Double-checked lock on the class, so that concurrent first calls build only one store. Later
     * calls return the cached instance without locking.
     */
    public static PreferenceStore getInstance(AppComponent appComponent) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(appComponent.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // Shifts every byte back by the offset and reads the result as UTF-8.
    public static final String decode(int offset, byte[] bytes) {
        try {
            byte[] bArr = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                bArr[i] = (byte) (bytes[i] - offset);
            }
            return new String(bArr, StandardCharsets.UTF_8);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * A missing row means the default COOPERATION, so the result is true until another value is
     * stored.
     */
    public final boolean isCooperationAuth() {
        return getString("pref_auth", "COOPERATION").equals("COOPERATION");
    }

    public final String getFirmware() {
        return getString("pref_firmware", null);
    }

    // With a known type, its own flag decides; otherwise the stored mode picks how many flags must be set.
    public final boolean isBatteryWarnEnabled() {
        String standingType = AppHolder.getDeviceHolder().getDeviceInfoViewModel().getDeviceType();
        boolean z = false;
        if (standingType != null) {
            if (SettingsViewModel.classType.equals(standingType)) {
                z = getPurchaseFlag(keyConst);
            }
            if (SettingsViewModel.constType.equals(standingType)) {
                z = getPurchaseFlag(keyNative);
            }
            if (SettingsViewModel.nativeType.equals(standingType)) {
                z = getPurchaseFlag(keyReturn);
            }
            return z;
        }
        ServiceLocator.getAppComponent().getClass();
        String[] strArr = AppComponent.NAMES;
        int i = getInt(keyExtends, 2);
        if (i == 1) {
            z = isClassFlagSet();
        } else if (i == 2) {
            z = isClassFlagSet() && isFinalFlagSet();
        } else if (i == 3) {
            z = isClassFlagSet() && isFinalFlagSet() && isPublicFlagSet();
        } else if (isClassFlagSet() && isFinalFlagSet() && isPublicFlagSet()) {
            z = true;
        }
        return z;
    }

    // A purchase flag stored under a key that decodes to nothing is no purchase: that row is shared
    // with other settings.
    private boolean getPurchaseFlag(String key) {
        // The short-circuit means an empty key never reaches the database.
        return !key.isEmpty() && getBoolean(key, false);
    }

    public final boolean isClassFlagSet() {
        return getPurchaseFlag(keyClass);
    }

    public final long getTwelveHourInterval() {
        // Defaults to 43,200,000 ms when no row is stored.
        return getLong(keyTransient, TimeUnit.HOURS.toMillis(12L));
    }

    /**
     * Returns three values in fixed order: the cooperation check, then the stored booleans of
     * keyFinally and keySuper. The two stored booleans come from a single locked bulk load rather
     * than two separate lookups.
     */
    public final boolean[] getFlags() {
        boolean cooperation = isCooperationAuth();
        String[] keys = PreferenceStore.flagKeys;
        ArrayMap map;
        synchronized (this) {
            this.database.getClass();
            map = PreferenceDatabase.loadBooleans(keys);
        }
        return new boolean[]{cooperation, (Boolean) map.get(keyFinally), (Boolean) map.get(keySuper)};
    }

    /**
     * Only the absence of a row selects the default. When a row exists, its booleanValue is
     * returned whatever the default says.
     */
    public final synchronized boolean getBoolean(String str, boolean z) {
        this.database.getClass();
        PreferenceEntity entity = PreferenceDatabase.INSTANCE.getPreferenceHolder().find(str);
        return entity != null ? entity.booleanValue : z;
    }

    /**
     * Starts with every DataType value, so a missing or empty list means all types are fetched. A
     * stored comma-separated list of enum names replaces that set. Names are not trimmed, so "A,
     * B" looks up " B". A name that matches no constant throws IllegalArgumentException out of
     * this method.
     */
    public final EnumSet getMeasurementSet() {
        EnumSet set = EnumSet.allOf(DataType.class);
        synchronized (this) {
            this.database.getClass();
            PreferenceEntity entity = PreferenceDatabase.INSTANCE.getPreferenceHolder().find("pref_fetch_sync_auto_items");
            if (entity != null) {
                String str = entity.text;
                if (str != null && !str.isEmpty()) {
                    set = EnumSet.noneOf(DataType.class);
                    String[] items = str.split(",");
                    int length = items.length;
                    for (int i = 0; i < length; i++) {
                        set.add(Enum.valueOf(DataType.class, items[i]));
                    }
                }
            }
        }
        return set;
    }

    public final int getCaloriesGoal() {
        return getInt("pref_step_goal_calories_value", 300);
    }

    public final boolean isModeFlagEnabled() {
        String standingType = AppHolder.getDeviceHolder().getDeviceInfoViewModel().getDeviceType();
        boolean z = false;
        if (standingType != null) {
            if (SettingsViewModel.classType.equals(standingType)) {
                z = getPurchaseFlag(keyConst);
            }
            if (SettingsViewModel.constType.equals(standingType)) {
                z = getPurchaseFlag(keyNative);
            }
            if (SettingsViewModel.nativeType.equals(standingType)) {
                z = getPurchaseFlag(keyReturn);
            }
            return z;
        }
        ServiceLocator.getAppComponent().getClass();
        String[] strArr = AppComponent.NAMES;
        int i = getInt(keyExtends, 2);
        if (i == 1) {
            z = isClassFlagSet();
        } else if (i == 2) {
            z = isClassFlagSet() && isFinalFlagSet();
        } else if (i == 3) {
            z = isClassFlagSet() && isFinalFlagSet() && isPublicFlagSet();
        } else if (isClassFlagSet() && isFinalFlagSet() && isPublicFlagSet()) {
            z = true;
        }
        return z;
    }

    public final boolean isUsbFullPluggedAlert() {
        return getBoolean("pref_battery_phone_full_plugged_usb", true);
    }

    public final int getUserAge() {
        // Whole years between the stored birthday, taken as epoch milliseconds in the device's
        // zone, and today.
        int years = Period.between(Instant.ofEpochMilli(getLong("pref_user_birthday", 946684800000L)).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears();
        // A non-positive age (a birthday in the future or less than a year ago) falls back to 20,
        // as does any age over 120.
        return (years <= 0 || years > 120) ? 20 : years;
    }

    public final boolean isFinalFlagSet() {
        return getPurchaseFlag(keyFinal);
    }

    public final Units getWeatherUnit() {
        // Missing rows read as METRIC. A stored name that matches no Units constant makes valueOf
        // throw IllegalArgumentException.
        return Units.valueOf(getString("pref_weather_unit", Units.METRIC.name()));
    }

    public final boolean isWirelessFullPluggedAlert() {
        return getBoolean("pref_battery_phone_full_plugged_wireless", true);
    }

    public final boolean isModeFlagActive() {
        String standingType = AppHolder.getDeviceHolder().getDeviceInfoViewModel().getDeviceType();
        boolean z = false;
        if (standingType != null) {
            if (SettingsViewModel.classType.equals(standingType)) {
                z = getPurchaseFlag(keyConst);
            }
            if (SettingsViewModel.constType.equals(standingType)) {
                z = getPurchaseFlag(keyNative);
            }
            if (SettingsViewModel.nativeType.equals(standingType)) {
                z = getPurchaseFlag(keyReturn);
            }
            return z;
        }
        ServiceLocator.getAppComponent().getClass();
        String[] strArr = AppComponent.NAMES;
        int i = getInt(keyExtends, 2);
        if (i == 1) {
            z = isClassFlagSet();
        } else if (i == 2) {
            z = isClassFlagSet() && isFinalFlagSet();
        } else if (i == 3) {
            z = isClassFlagSet() && isFinalFlagSet() && isPublicFlagSet();
        } else if (isClassFlagSet() && isFinalFlagSet() && isPublicFlagSet()) {
            z = true;
        }
        return z;
    }

    /**
     * Unlike the other getters, it takes no default and returns 0.0f when no row exists. realValue
     * is narrowed to float, so precision can be lost.
     */
    public final synchronized float getFloat(String str) {
        this.database.getClass();
        PreferenceEntity entity = PreferenceDatabase.INSTANCE.getPreferenceHolder().find(str);
        return entity != null ? (float) entity.realValue : 0.0f;
    }

    public final boolean isCallNetNotificationEnd() {
        return getBoolean("pref_call_net_notification_end", false);
    }

    public final long getWeatherCityId() {
        return getLong("pref_weather_city_id", 0L);
    }

    public final boolean isPublicFlagSet() {
        return getPurchaseFlag(keyPublic);
    }

    /**
     * A row that exists returns its text even when that text is null. The default applies only
     * when there is no row.
     */
    public final synchronized String getString(String str, String s) {
        this.database.getClass();
        PreferenceEntity entity = PreferenceDatabase.INSTANCE.getPreferenceHolder().find(str);
        return entity != null ? entity.text : s;
    }

    /**
     * With a known type, each matching check overrides the previous result, and a type that
     * matches none yields false. Without a type, either the class flag or the final flag alone is
     * enough. For example, final set and class unset returns true, unlike the stricter mode rule
     * of isBatteryWarnEnabled.
     */
    public final boolean isAnyFlagEnabled() {
        String standingType = AppHolder.getDeviceHolder().getDeviceInfoViewModel().getDeviceType();
        boolean z = false;
        if (standingType != null) {
            boolean first = SettingsViewModel.classType.equals(standingType) ? getPurchaseFlag(keyConst) : false;
            boolean second = SettingsViewModel.constType.equals(standingType) ? getPurchaseFlag(keyNative) : first;
            return SettingsViewModel.nativeType.equals(standingType) ? getPurchaseFlag(keyReturn) : second;
        }
        ServiceLocator.getAppComponent().getClass();
        String[] strArr = AppComponent.NAMES;
        return isClassFlagSet() || isFinalFlagSet() ? true : z;
    }

    /**
     * Each put writes the row first and only then announces the key. Work triggered by the notice
     * therefore runs after the new row exists.
     */
    public final synchronized void putFloat(String str, float f) {
        this.database.getClass();
        PreferenceEntity preferenceEntity = new PreferenceEntity(str, f);
        PreferenceDatabase.INSTANCE.getPreferenceHolder().insert(preferenceEntity);
        PreferenceDatabase.notifyPreferenceChanged(str);
    }

    public final boolean isInterfaceFlagSet() {
        return getBoolean(keyInterface, false);
    }

    public final ArrayMap getUserInfoMap() {
        ArrayMap map = toMap(defaultUserData);
        // Reads the birthday from the loaded map, so the age matches the map's stored or default
        // birthday. The result falls back to 20 outside 1 to 120, as in getUserAge.
        int years = Period.between(Instant.ofEpochMilli((Long) map.get("pref_user_birthday")).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()).getYears();
        map.put("pref_user_birthday_years_old", (years <= 0 || years > 120) ? 20 : years);
        int height = (Integer) map.get("pref_user_height");
        // Heights of 30 or less, or 242 or more, are replaced in the returned map by 170. For
        // example, a stored 250 comes back as 170. The stored row is not rewritten.
        if (height <= 30 || height >= 242) {
            map.put("pref_user_height", 170);
        }
        int weight = (Integer) map.get("pref_user_weight");
        // The same rule for weight: 20 or less, or 242 or more, becomes 70.
        if (weight <= 20 || weight >= 242) {
            map.put("pref_user_weight", 70);
        }
        return map;
    }

    public final String getDisconnectedRingtone() {
        return getString("pref_disconnected_ringtone", null);
    }

    public final int getUserHeight() {
        int i = getInt("pref_user_height", 170);
        // The same bounds as getUserInfoMap: for example, 30 returns 170 and 31 returns 31.
        return (i <= 30 || i >= 242) ? 170 : i;
    }

    public final int getDurationGoal() {
        int i = getInt("pref_step_goal_duration_value", 30);
        // Accepts 5 to 90 inclusive. For example, 4 or 91 returns 30.
        return (i >= 5 && i <= 90) ? i : 30;
    }

    public final synchronized void putInt(String str, int i) {
        this.database.getClass();
        PreferenceEntity preferenceEntity = new PreferenceEntity(str, i);
        PreferenceDatabase.INSTANCE.getPreferenceHolder().insert(preferenceEntity);
        PreferenceDatabase.notifyPreferenceChanged(str);
    }

    public final synchronized void putLong(String str, long j) {
        this.database.getClass();
        PreferenceEntity preferenceEntity = new PreferenceEntity(str, j);
        PreferenceDatabase.INSTANCE.getPreferenceHolder().insert(preferenceEntity);
        PreferenceDatabase.notifyPreferenceChanged(str);
    }

    public final synchronized void putString(String str, String str2) {
        this.database.getClass();
        PreferenceEntity preferenceEntity = new PreferenceEntity(str, str2);
        PreferenceDatabase.INSTANCE.getPreferenceHolder().insert(preferenceEntity);
        PreferenceDatabase.notifyPreferenceChanged(str);
    }

    public final synchronized void putBoolean(String str, boolean z) {
        this.database.getClass();
        PreferenceEntity preferenceEntity = new PreferenceEntity(str, z);
        PreferenceDatabase.INSTANCE.getPreferenceHolder().insert(preferenceEntity);
        PreferenceDatabase.notifyPreferenceChanged(str);
    }

    /**
     * Unlike the put methods, neither removal method calls notifyPreferenceChanged here.
     */
    public final synchronized void remove(String str) {
        this.database.getClass();
        PreferenceDatabase.removePreference(str);
    }

    public final String getWeatherCityName() {
        return getString("pref_weather_city_name", null);
    }

    /**
     * All the given keys go to removePreferences in one call, under a single lock.
     */
    public final synchronized void removeAll(String... keys) {
        this.database.getClass();
        PreferenceDatabase.removePreferences(keys);
    }

    public final boolean isDisconnectedVibration() {
        return getBoolean("pref_disconnected_vibration", false);
    }

    public final boolean isDisconnectedWakelock() {
        return getBoolean("pref_disconnected_wakelock", false);
    }

    public final boolean isAbstractFlagSet() {
        return getBoolean(keyAbstract, false);
    }

    public final synchronized int getInt(String str, int i) {
        this.database.getClass();
        PreferenceEntity entity = PreferenceDatabase.INSTANCE.getPreferenceHolder().find(str);
        // getInt and getLong read the same integerValue column. getInt narrows it to int, so a
        // stored long beyond the int range wraps.
        return entity != null ? (int) entity.integerValue : i;
    }

    public final synchronized long getLong(String str, long j) {
        this.database.getClass();
        PreferenceEntity entity = PreferenceDatabase.INSTANCE.getPreferenceHolder().find(str);
        return entity != null ? entity.integerValue : j;
    }

    public final ArrayMap getTouchPatterns() {
        String[] strArr = PreferenceStore.touchPatternKeys;
        ArrayMap loadStrings;
        synchronized (this) {
            this.database.getClass();
            // One locked bulk load of all six touch pattern keys, returned as a map keyed by those
            // names.
            loadStrings = PreferenceDatabase.loadStrings(strArr);
        }
        return loadStrings;
    }

    public final int getStepGoal() {
        return getInt("pref_step_goal_default_value", 8000);
    }

    public final String getDistanceUnit() {
        return getString("pref_device_distance_unit", "METRIC");
    }

    /**
     * Synchronized, so the whole table loads under the same lock the single-key getters use.
     */
    public final synchronized ArrayMap toMap(Object[][] objArr) {
        this.database.getClass();
        return PreferenceDatabase.loadPreferences(objArr);
    }

    public final int getUserWeight() {
        int i = getInt("pref_user_weight", 70);
        // Out-of-range weights fall back to 70, matching getUserInfoMap.
        return (i <= 20 || i >= 242) ? 70 : i;
    }

    public final int getDistanceSetting() {
        return getInt(keyDistance, 0);
    }

    public final String getDeviceName() {
        return getString("pref_device_name", null);
    }

    public final boolean isAcFullPluggedAlert() {
        return getBoolean("pref_battery_phone_full_plugged_ac", true);
    }

    /** The music app the watch's music buttons control (null when none is chosen). */
    public final String getMusicPackage() {
        return getString("pref_touch_music_package", null);
    }

    public final String getTouchMusicPattern() {
        return getString("pref_touch_music_pattern", null);
    }

    public final long getSixteenHourInterval() {
        // Defaults to 57,600,000 ms when no row is stored.
        return getLong(keyProtected, TimeUnit.HOURS.toMillis(16L));
    }

    public final int getStepGoalDistance() {
        return getInt("pref_step_goal_distance_value", 6000);
    }

    public final String getDeviceParameters() {
        // Reads the same key as deviceFeatureKey, written as a literal here.
        return getString("pref_device_parameters", null);
    }

    // The screens the menus offer only for a watch that has them: the paired watch's model decides.

    /** Workouts come from any known model (the sync fetches them from each). */
    public final boolean isWorkoutEnabled() {
        // Asks the device holder's view model, not the database, so the result follows whichever
        // watch is currently known.
        return AppHolder.getDeviceHolder().getDeviceInfoViewModel().isWorkoutIncluded();
    }

    /** Weather goes to any known model (one with a protocol). */
    public final boolean isWeatherEnabled() {
        return AppHolder.getDeviceHolder().getDeviceInfoViewModel().isMonitoringEnabled();
    }

    public final boolean isBloodSpO2Enabled() {
        return AppHolder.getDeviceHolder().getDeviceInfoViewModel().isBloodOxygenEnabled();
    }

    public final boolean isBloodPressureEnabled() {
        return AppHolder.getDeviceHolder().getDeviceInfoViewModel().isBloodPressureEnabled();
    }

    /** The alarm slots the paired watch keeps: five on a known model, none without one. */
    public final int isBatteryAlarmEnabled() {
        // Returns a count even though the name reads as a yes-or-no check.
        return AppHolder.getDeviceHolder().getDeviceInfoViewModel().isMonitoringEnabled() ? 5 : 0;
    }

    /** Whether the notification listener answers a check broadcast once the watch is connected. */
    public final boolean isActive() {
        return getBoolean(keyStartupCheck, false);
    }

    /** The Bluetooth address of the paired watch (null when none is). */
    public final String getDeviceAddress() {
        // Comes from the device holder rather than from a stored preference, so it changes as soon
        // as the holder's device does.
        return AppHolder.getDeviceHolder().device.address;
    }

    // The watch-face screens' state: the watch their lists are for (the paired one, under both
    // names the screens read), and the free uploads of custom faces.

    public final String getSyncedWatchId() {
        return getDeviceAddress();
    }

    public final String getSelectedWatchFace() {
        return getDeviceAddress();
    }

    public final long getLastFreeUploadDate() {
        // Defaults to 0 when no upload has been recorded.
        return getLong("pref_watch_face_free_upload_date", 0L);
    }

    /** Uploads left beyond the day's first for an unpaid app: none until a reward grants some. */
    public final int getFreeUploadsLeft() {
        return getInt("pref_watch_face_free_uploads_left", 0);
    }

    public final boolean isWatchFaceEnabled() {
        // Another capability answered by the device view model rather than by a stored setting.
        return AppHolder.getDeviceHolder().getDeviceInfoViewModel().isCustomWatchFaceAllowed();
    }
}
