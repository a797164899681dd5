/*
 * Packs many small roles into one class: two untyped fields, primary and secondary, hold whatever
 * the chosen constructor puts there, and kind records which layout was built. Each instance method
 * casts those fields to the types its own role needs. Those roles include a theme table, a pool
 * map grouped by key, a list registry by name, Glide encoder and decode callbacks, stack-trace
 * trimming, OkHttp callbacks that settle a Firebase callable task, and listeners that clear
 * pending tasks. Calling a method on a record built for another role fails with a
 * ClassCastException or NullPointerException. The static helpers are separate: they apply the
 * saved theme and night mode, build Crashlytics headers and session parameters, and decode
 * animated images.
 */
package app.support;

import StartupLangAdapter.RemovalListener;
import ViewBindingCallback.RequestFactory;
import animated.AnimatedDrawableResource;
import app.watch.PreferenceStore;
import bridge.ServiceBridge;
import androidx.collection.ArrayMap;
import core.ConfigurationUtil;
import core.InstallIdProvider;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks;
import com.google.android.material.color.DynamicColors;
import com.google.android.material.color.DynamicColorsOptions;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.google.firebase.functions.FirebaseFunctions;
import errors.ErrorCode;
import com.google.firebase.functions.HttpsCallableResult;
import network.Listener;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import pool.LinkedEntry;
import pool.PoolableKey;
import registry.DecoderEntry;
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;
import com.bumptech.glide.load.engine.Resource;
import services.ServiceHolder;
import settings.AppSessionInfo;
import app.trace.StackTraceFilter;
import trimming.MiddleOutFilter;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.util.Util;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.functions.FirebaseFunctionsException;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class SessionRecord implements ResourceEncoder, DecodeCallbacks, StackTraceFilter, OnCompleteListener, okhttp3.Callback {
    /**
     * Contents depend on kind; see each constructor and the methods that cast this field.
     */
    public Object primary;
    /**
     * Second slot whose type also depends on kind; the generic three-argument constructor fills it
     * from its first object argument.
     */
    public Object secondary;
    /**
     * Fixed at construction. onComplete and toString branch on it; the other methods assume their
     * layout without checking it.
     */
    public final int kind;

    /**
     * Chooses empty containers by kind. 3 gives an AtomicReference and an ArrayMap, 4 gives the
     * name list and map used by getOrCreateList, 7 gives the list head and map used by addEntry,
     * takeEntry and evictOldest, 12 leaves both fields null, and any other kind builds the theme
     * table.
     */
    public SessionRecord(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                this.secondary = new AtomicReference();
                this.primary = new ArrayMap();
                return;
            case 4:
                this.secondary = new ArrayList();
                this.primary = new HashMap();
                return;
            case 7:
                this.secondary = new LinkedEntry(null);
                this.primary = new HashMap();
                return;
            // case 9 (a SessionSettings pair nothing creates): moved to SessionRecordLibraryRoles.
            case 12:
                return;
            default:
                // Theme table: primary maps each ThemeStyle to its ResourceEntry, and secondary
                // keeps the same entries as an array in declaration order.
                this.primary = new ArrayMap(0);
                ResourceEntry[] entries = {new ResourceEntry(ThemeStyle.DYNAMIC_COLOR, 2132082733),
                        new ResourceEntry(ThemeStyle.BEIGE_TEAL, 2132082737),
                        new ResourceEntry(ThemeStyle.BLUE_GRAY_TEAL, 2132082739),
                        new ResourceEntry(ThemeStyle.GREEN_CYAN, 2132082766),
                        new ResourceEntry(ThemeStyle.TEAL, 2132082829),
                        new ResourceEntry(ThemeStyle.TEAL_BLUE, 2132082830),
                        new ResourceEntry(ThemeStyle.LIGHT_BLUE, 2132082773),
                        new ResourceEntry(ThemeStyle.BLUE, 2132082738),
                        new ResourceEntry(ThemeStyle.BURGUNDY, 2132082743)};
                this.secondary = entries;
                // The bound 9 must equal the array length. Adding a style means changing both, or
                // the new entry is skipped or the loop overruns.
                for (int i = 0; i < 9; i++) {
                    ResourceEntry resourceEntry = entries[i];
                    ((ArrayMap) this.primary).put(resourceEntry.resource, resourceEntry);
                }
                return;
        }
    }

    /**
     * Settings-request layout for parseSettingsResponse. The url becomes secondary and is rejected
     * when null, while requestFactory is stored without a check.
     */
    public SessionRecord(String url, RequestFactory requestFactory) {
        this.kind = 10;
        if (url == null) {
            throw new IllegalArgumentException("url must not be null.");
        }
        this.primary = requestFactory;
        this.secondary = url;
    }

    public SessionRecord(Listener listener) {
        this.kind = 13;
        this.primary = listener;
    }

    /**
     * Request-manager layout: secondary caches one RequestManager per lifecycle for
     * getRequestManager.
     */
    public SessionRecord(RequestManagerFactory factory) {
        this.kind = 6;
        this.secondary = new HashMap();
        this.primary = factory;
    }

    /**
     * Trimming layout: the given filters run first and MiddleOutFilter is the last resort in
     * filterStackTrace.
     */
    public SessionRecord(StackTraceFilter[] filters) {
        this.kind = 11;
        this.secondary = filters;
        this.primary = new MiddleOutFilter();
    }

    /**
     * Argument order is swapped on storage: first goes to secondary and second to primary, which
     * is what onComplete, encode and the decode callbacks expect.
     */
    public SessionRecord(int kind, Object first, Object second) {
        this.kind = kind;
        this.secondary = first;
        this.primary = second;
    }

    /**
     * Callable layout: the client supplies the serializer and the completion source receives the
     * outcome in onFailure and onResponse.
     */
    public SessionRecord(FirebaseFunctions client, TaskCompletionSource taskCompletionSource) {
        this.kind = 17;
        this.primary = client;
        this.secondary = taskCompletionSource;
    }

    /**
     * putHeader drops null values, so a missing app ID, device field or installation ID simply
     * leaves that header out. Writing the same name again overwrites it.
     */
    public static void addCrashlyticsHeaders(Listener listener, AppSessionInfo appSessionInfo) {
        putHeader(listener, "X-CRASHLYTICS-GOOGLE-APP-ID", appSessionInfo.googleAppId);
        putHeader(listener, "X-CRASHLYTICS-API-CLIENT-TYPE", "android");
        putHeader(listener, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.6.4");
        putHeader(listener, "Accept", "application/json");
        putHeader(listener, "X-CRASHLYTICS-DEVICE-MODEL", appSessionInfo.deviceModel);
        putHeader(listener, "X-CRASHLYTICS-OS-BUILD-VERSION", appSessionInfo.osBuildVersion);
        putHeader(listener, "X-CRASHLYTICS-OS-DISPLAY-VERSION", appSessionInfo.osDisplayVersion);
        putHeader(listener, "X-CRASHLYTICS-INSTALLATION-ID",
                ((InstallIdProvider) appSessionInfo.installIdProvider).getInstallIds().installationId);
    }

    /**
     * Falls back to BEIGE_TEAL for an unknown name or for dynamic color the device lacks, then
     * sets the night mode and theme resource. After that it applies the dynamic overlay or
     * registers dynamic colors app-wide, and on API 31+ calls the UiModeManager helpers chosen by
     * mode and the current night mode.
     */
    public static void applyTheme(Context context, int mode, String theme) {
        // The fallback happens before lookup, so a DYNAMIC_COLOR request on a device without
        // dynamic colors is handled as BEIGE_TEAL from here on, including in the branch below.
        if (ThemeStyle.DYNAMIC_COLOR.toString().equals(theme) && !DynamicColors.isDynamicColorAvailable()) {
            theme = ThemeStyle.BEIGE_TEAL.toString();
        }
        // Only the modes -1 to 3 are stored, and only when they differ from the current one. In
        // that case AppCompat updates every live delegate.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(mode);
        ThemeStyle style;
        try {
            // valueOf throws IllegalArgumentException for any name that is not a ThemeStyle
            // constant, such as a stale stored value, and the catch picks BEIGE_TEAL.
            style = ThemeStyle.valueOf(theme);
        } catch (IllegalArgumentException e) {
            Log.e("TiBoWa", ".getThemeResource() ", e);
            style = ThemeStyle.BEIGE_TEAL;
        }
        // The table maps ThemeStyle to ResourceEntry, like the one the default constructor branch
        // builds. A style missing from it would give null and fail on resId.
        context.setTheme(((ResourceEntry) ((ArrayMap) ColorHolder.DEFAULT.primary).get(style)).resId);
        if (ThemeStyle.DYNAMIC_COLOR.toString().equals(theme) && (context instanceof androidx.appcompat.app.AppCompatActivity)) {
            androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) context;
            if (DynamicColors.isDynamicColorAvailable()) {
                // Reads the overlay resource from the activity theme. An absent attribute yields 0
                // from getResourceId. The TypedArray is recycled right after, as the framework
                // requires.
                TypedArray obtainStyledAttributes = activity.obtainStyledAttributes(new int[]{com.google.android.material.R.attr.dynamicColorThemeOverlay});
                int resourceId = obtainStyledAttributes.getResourceId(0, 0);
                obtainStyledAttributes.recycle();
                activity.getTheme().applyStyle(resourceId, true);
                Window window = activity.getWindow();
                Resources.Theme decorTheme = null;
                // peekDecorView does not create the decor view. When the decor exists, its context
                // theme gets the same overlay so already inflated window chrome matches the
                // activity.
                View peekDecorView = window != null ? window.peekDecorView() : null;
                if (!(peekDecorView == null || peekDecorView.getContext() == null)) {
                    decorTheme = peekDecorView.getContext().getTheme();
                }
                if (decorTheme != null) {
                    decorTheme.applyStyle(resourceId, true);
                }
            }
        } else {
            // Any other theme, or a non-AppCompat context, registers dynamic colors for activities
            // app-wide, with default options.
            Application application = WatchFaceSession.getApp();
            DynamicColorsOptions options = new DynamicColorsOptions.Builder().build();
            DynamicColors.applyToActivitiesIfAvailable(application, options);
        }
        if (Build.VERSION.SDK_INT >= 31) {
            UiModeManager uiModeManager = (UiModeManager) context.getSystemService(UiModeManager.class);
            int nightMode = uiModeManager.getNightMode();
            ConfigurationUtil.inspect(context.getResources().getConfiguration());
            context.getResources().getBoolean(2131034120);
            // Modes -100, -1 and 0 go to the follow-system block below. Mode 1 and mode 2 each
            // make one call, the same for night modes 0 to 3. Mode 3 also follows the system, and
            // any other mode returns without a call.
            if (mode != -100 && mode != -1 && mode != 0) {
                if (mode == 1) {
                    if (nightMode != 0) {
                        if (nightMode == 1) {
                            com.google.android.gms.internal.ads.PRn.package_(uiModeManager);
                            return;
                        }
                        if (nightMode == 2) {
                            com.google.android.gms.internal.ads.PRn.package_(uiModeManager);
                            return;
                        }
                        // A night-mode value outside 0 to 3 makes no call.
                        if (nightMode != 3) {
                            return;
                        }
                    }
                    com.google.android.gms.internal.ads.PRn.package_(uiModeManager);
                    return;
                }
                if (mode == 2) {
                    if (nightMode != 0) {
                        if (nightMode == 1) {
                            com.google.android.gms.internal.ads.PRn.return_(uiModeManager);
                            return;
                        }
                        if (nightMode == 2) {
                            com.google.android.gms.internal.ads.PRn.return_(uiModeManager);
                            return;
                        }
                        if (nightMode != 3) {
                            return;
                        }
                    }
                    com.google.android.gms.internal.ads.PRn.return_(uiModeManager);
                    return;
                }
                if (mode != 3) {
                    return;
                }
            }
            // Follow-system modes pick the call from the current UI night mode.
            if (nightMode != 0) {
                if (nightMode != 1) {
                    if (nightMode != 2) {
                        if (nightMode == 3) {
                            com.google.android.gms.internal.ads.PRn.import_(uiModeManager);
                        }
                    } else {
                        com.google.android.gms.internal.ads.PRn.return_(uiModeManager);
                    }
                } else {
                    com.google.android.gms.internal.ads.PRn.package_(uiModeManager);
                }
            } else {
                com.google.android.gms.internal.ads.PRn.throw_(uiModeManager);
            }
        }
    }

    /**
     * Uses the same keys and defaults as applyThemeFromSettings; only the store differs. With
     * nothing saved, "DAY_NIGHT" follows the system and the theme is BEIGE_TEAL.
     */
    public static void applyThemeFromPrefs(androidx.appcompat.app.AppCompatActivity activity, SharedPreferences sharedPreferences) {
        applyTheme(activity, parseNightMode(sharedPreferences.getString("pref_theme_day_night", "DAY_NIGHT")), sharedPreferences.getString("pref_theme", ThemeStyle.BEIGE_TEAL.name()));
    }

    public static void applyThemeFromSettings(Context context, PreferenceStore preferenceStore) {
        applyTheme(context, parseNightMode(preferenceStore.getString("pref_theme_day_night", "DAY_NIGHT")), preferenceStore.getString("pref_theme", ThemeStyle.BEIGE_TEAL.name()));
    }

    /**
     * Leaves the window background untouched when nothing is stored and force is false. Otherwise
     * it uses the stored color string, or the value derived from the activity's colorBackground
     * attribute when none is stored.
     */
    public static void applyWindowBackground(androidx.appcompat.app.AppCompatActivity activity, SharedPreferences sharedPreferences, boolean force) {
        String string = sharedPreferences.getString("pref_theme_window_background", null);
        if (force || string != null) {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(string != null
                    ? androidx.appcompat.app.cON_2.default__2(string)
                    : android.support.v4.media.session.PRN_2.abstract_(activity, android.R.attr.colorBackground, 0)));
        }
    }

    /**
     * source is written as a decimal string, so 4 becomes "4". instance is added only when
     * non-empty, because TextUtils.isEmpty is true for both null and "".
     */
    public static HashMap buildSessionParams(AppSessionInfo appSessionInfo) {
        HashMap hashMap = new HashMap();
        hashMap.put("build_version", appSessionInfo.buildVersion);
        hashMap.put("display_version", appSessionInfo.displayVersion);
        hashMap.put("source", Integer.toString(appSessionInfo.source));
        String instanceId = appSessionInfo.instanceId;
        if (!TextUtils.isEmpty(instanceId)) {
            hashMap.put("instance", instanceId);
        }
        return hashMap;
    }

    public static AnimatedDrawableResource decodeAnimatedImage(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        Drawable decodeDrawable;
        // The header listener receives the requested width, height and options, which shape the
        // decode target.
        decodeDrawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) decodeDrawable, 3);
        }
        // A still image decodes to a non-animated drawable and ends up here as an IOException
        // rather than a cast failure.
        throw new IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable);
    }

    /**
     * Maps the stored choice to AppCompat night modes: "DARK" gives 2 and "LIGHT" gives 1.
     * Anything else, such as the default "DAY_NIGHT", gives -1 (follow system) on API 29+ and 3
     * (battery-driven) below it.
     */
    public static int parseNightMode(String value) {
        // Throws NullPointerException for a null value before any comparison.
        value.getClass();
        if (value.equals("DARK")) {
            return 2;
        }
        if (value.equals("LIGHT")) {
            return 1;
        }
        return Build.VERSION.SDK_INT >= 29 ? -1 : 3;
    }

    /**
     * headers is cast to HashMap, so the listener must carry a HashMap there.
     */
    public static void putHeader(Listener listener, String name, String value) {
        if (value != null) {
            ((HashMap) listener.headers).put(name, value);
        }
    }

    public static void setThemeBackground(View view) {
        view.setBackgroundColor(android.support.v4.media.session.PRN_2.abstract_(view.getContext(),
                android.R.attr.colorBackground, 0));
    }

    /**
     * Grouped-map layout (kind 7): primary maps key to entry, and secondary is a circular list
     * head. A new key's entry is linked just before head, at the end that evictOldest scans first.
     * Values pile up in the entry's list.
     */
    public void addEntry(PoolableKey key, Object value) {
        LinkedEntry entry;
        HashMap keyToEntry = (HashMap) this.primary;
        LinkedEntry existing = (LinkedEntry) keyToEntry.get(key);
        if (existing == null) {
            LinkedEntry created = new LinkedEntry(key);
            // Self-links first so the entry is a valid one-node ring; the next four lines then
            // splice it between the old tail and head.
            created.next = created;
            created.prev = created;
            LinkedEntry head = (LinkedEntry) this.secondary;
            created.prev = head.prev;
            created.next = head;
            head.prev = created;
            created.prev.next = created;
            keyToEntry.put(key, created);
            entry = created;
        } else {
            // An existing entry keeps its own key, so the passed-in key is not stored and offer()
            // is called on it.
            key.offer();
            entry = existing;
        }
        if (entry.values == null) {
            entry.values = new ArrayList();
        }
        entry.values.add(value);
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException exception) {
        // Interrupted I/O, which OkHttp uses for timeouts, becomes DEADLINE_EXCEEDED, and every
        // other transport failure becomes INTERNAL. The original exception is kept as the cause.
        boolean interrupted = exception instanceof InterruptedIOException;
        TaskCompletionSource completion = (TaskCompletionSource) this.secondary;
        if (interrupted) {
            completion.setException(new FirebaseFunctionsException(ErrorCode.DEADLINE_EXCEEDED.name(), ErrorCode.DEADLINE_EXCEEDED, null, exception));
        } else {
            completion.setException(new FirebaseFunctionsException(ErrorCode.INTERNAL.name(), ErrorCode.INTERNAL, null, exception));
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // Maps the HTTP status to an error code first, for example 200 to OK, 429 to
        // RESOURCE_EXHAUSTED and 504 to DEADLINE_EXCEEDED. Codes not listed, such as 502, become
        // UNKNOWN.
        int status = response.code();
        ErrorCode code;
        if (status != 200) {
            if (status != 409) {
                if (status != 429) {
                    if (status != 400) {
                        if (status != 401) {
                            if (status != 403) {
                                if (status != 404) {
                                    if (status != 503) {
                                        if (status != 504) {
                                            switch (status) {
                                                case 499:
                                                    code = ErrorCode.CANCELLED;
                                                    break;
                                                case 500:
                                                    code = ErrorCode.INTERNAL;
                                                    break;
                                                case 501:
                                                    code = ErrorCode.UNIMPLEMENTED;
                                                    break;
                                                default:
                                                    code = ErrorCode.UNKNOWN;
                                                    break;
                                            }
                                        } else {
                                            code = ErrorCode.DEADLINE_EXCEEDED;
                                        }
                                    } else {
                                        code = ErrorCode.UNAVAILABLE;
                                    }
                                } else {
                                    code = ErrorCode.NOT_FOUND;
                                }
                            } else {
                                code = ErrorCode.PERMISSION_DENIED;
                            }
                        } else {
                            code = ErrorCode.UNAUTHENTICATED;
                        }
                    } else {
                        code = ErrorCode.INVALID_ARGUMENT;
                    }
                } else {
                    code = ErrorCode.RESOURCE_EXHAUSTED;
                }
            } else {
                code = ErrorCode.ABORTED;
            }
        } else {
            code = ErrorCode.OK;
        }
        okhttp3.ResponseBody body = response.body();
        okio.BufferedSource source = body.source();
        String text;
        try {
            okhttp3.MediaType mediaType = body.contentType();
            Charset charset;
            // Uses the Content-Type charset when present. A malformed or unsupported name makes
            // Charset.forName throw an IllegalArgumentException subtype, which is swallowed so
            // UTF-8 stays.
            if (mediaType != null) {
                charset = java.nio.charset.StandardCharsets.UTF_8;
                try {
                    String charsetName = mediaType.parameter("charset");
                    if (charsetName != null) {
                        charset = Charset.forName(charsetName);
                    }
                } catch (IllegalArgumentException unused) {
                }
            } else {
                charset = java.nio.charset.StandardCharsets.UTF_8;
            }
            // A byte-order mark in the body takes precedence over the chosen charset. The finally
            // block closes the source even if reading fails.
            text = source.readString(okhttp3.internal.Util.readBomAsCharset(source, charset));
        } finally {
            okhttp3.internal.Util.closeQuietly(source);
        }
        FirebaseFunctions client = (FirebaseFunctions) this.primary;
        kotlin.text.PrN serializer = client.serializer;
        int ignoredCode = FirebaseFunctionsException.final_;
        String message = code.name();
        Object rawDetails = null;
        Object details;
        try {
            // A JSON body with an "error" object can override the HTTP-derived code and message. A
            // body without one throws JSONException, keeping the status-based values, so a 200
            // with a normal payload stays OK.
            JSONObject error = new JSONObject(text).getJSONObject("error");
            if (error.opt("status") instanceof String) {
                // An unknown status name makes valueOf throw, which the IllegalArgumentException
                // catch turns into INTERNAL. For example, {"error":{"status":"BOGUS"}} ends as
                // INTERNAL even on a 200.
                code = ErrorCode.valueOf(error.getString("status"));
                message = code.name();
            }
            if (error.opt("message") instanceof String && !error.getString("message").isEmpty()) {
                message = error.getString("message");
            }
            details = error.opt("details");
            if (details != null) {
                rawDetails = details;
                // getClass() serves as a null check on the serializer before the static conversion
                // of details.
                serializer.getClass();
                details = kotlin.text.PrN.private_(details);
            }
        } catch (IllegalArgumentException e) {
            details = rawDetails;
            code = ErrorCode.INTERNAL;
            message = code.name();
        } catch (JSONException e) {
            details = rawDetails;
        }
        // Only OK produces no exception. An error object whose status is "OK" therefore lets a
        // non-200 response reach the data parsing below.
        FirebaseFunctionsException firebaseFunctionsException = code == ErrorCode.OK ? null : new FirebaseFunctionsException(message, code, details);
        TaskCompletionSource completion = (TaskCompletionSource) this.secondary;
        if (firebaseFunctionsException != null) {
            completion.setException(firebaseFunctionsException);
            return;
        }
        JSONObject result;
        try {
            result = new JSONObject(text);
        } catch (JSONException e) {
            completion.setException(new FirebaseFunctionsException("Response is not valid JSON object.", ErrorCode.INTERNAL, null, e));
            return;
        }
        // "data" is preferred and "result" is the fallback. So {"result":5} completes with 5,
        // while a body with neither fails as INTERNAL.
        Object data = result.opt("data");
        if (data == null) {
            data = result.opt("result");
        }
        if (data == null) {
            completion.setException(new FirebaseFunctionsException("Response is missing data field.", ErrorCode.INTERNAL, null));
            return;
        }
        client.serializer.getClass();
        completion.setResult(new HttpsCallableResult(kotlin.text.PrN.private_(data)));
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // Delegates to the wrapped encoder in primary, so the strategy matches whatever encode
        // below hands off to.
        return ((ResourceEncoder) this.primary).getEncodeStrategy(options);
    }

    /**
     * Walks from the tail, where addEntry puts new keys, toward the front that takeEntry
     * refreshes. It takes the last value of the first entry that has one. Empty entries met on the
     * way are unlinked, removed from the map and their keys offered back. Returns null when all
     * entries are empty.
     */
    public Object evictOldest() {
        LinkedEntry head = (LinkedEntry) this.secondary;
        for (LinkedEntry entry = head.prev; !entry.equals(head); entry = entry.prev) {
            ArrayList values = entry.values;
            int size = values != null ? values.size() : 0;
            Object removed = size > 0 ? entry.values.remove(size - 1) : null;
            if (removed != null) {
                return removed;
            }
            LinkedEntry previous = entry.prev;
            previous.next = entry.next;
            entry.next.prev = previous;
            ((HashMap) this.primary).remove(entry.key);
            ((PoolableKey) entry.key).offer();
        }
        return null;
    }

    @Override
    public void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
        try {
            IOException exception = ((ExceptionPassthroughInputStream) this.primary).getException();
            if (exception != null) {
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }
                throw exception;
            }
        } catch (Throwable thrown) {
            // The callback cannot declare IOException, so the checked exception is rethrown
            // unchecked through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Looks up or creates the key's entry, moves it right after head so evictOldest reaches it
     * last, and pops its newest value. Returns null for a new or drained key, and the new entry
     * stays linked and mapped.
     */
    public Object takeEntry(PoolableKey key) {
        LinkedEntry entry;
        HashMap keyToEntry = (HashMap) this.primary;
        LinkedEntry existing = (LinkedEntry) keyToEntry.get(key);
        if (existing == null) {
            LinkedEntry created = new LinkedEntry(key);
            keyToEntry.put(key, created);
            entry = created;
        } else {
            key.offer();
            entry = existing;
        }
        // The unlink steps dereference entry.prev and entry.next, so a freshly created entry must
        // already have both set before this point.
        LinkedEntry previous = entry.prev;
        previous.next = entry.next;
        entry.next.prev = previous;
        LinkedEntry head = (LinkedEntry) this.secondary;
        entry.prev = head;
        LinkedEntry first = head.next;
        entry.next = first;
        first.prev = entry;
        entry.prev.next = entry;
        ArrayList values = entry.values;
        int size = values != null ? values.size() : 0;
        return size > 0 ? entry.values.remove(size - 1) : null;
    }

    /**
     * Registry layout (kind 4): secondary keeps names in first-use order without duplicates, and
     * primary maps each name to its list. The method is synchronized, so it shares the instance
     * lock with findRegisteredClasses.
     */
    public synchronized List getOrCreateList(String name) {
        if (!((ArrayList) this.secondary).contains(name)) {
            ((ArrayList) this.secondary).add(name);
        }
        List list = (List) ((HashMap) this.primary).get(name);
        if (list != null) {
            return list;
        }
        List arrayList = new ArrayList();
        ((HashMap) this.primary).put(name, arrayList);
        return arrayList;
    }

    /**
     * Only statuses 200 to 203 are parsed. A bad body or any other status is logged with the
     * stored URL and yields null, so callers must handle a null result.
     */
    public JSONObject parseSettingsResponse(com.android.billingclient.api.PrN response) {
        String body = response.class_;
        int status = response.catch_;
        String url = (String) this.secondary;
        JSONObject jSONObject = null;
        if (status == 200 || status == 201 || status == 202 || status == 203) {
            try {
                jSONObject = new JSONObject(body);
            } catch (Exception e) {
                Log.w("FirebaseCrashlytics", "Failed to parse settings JSON from " + url, e);
                Log.w("FirebaseCrashlytics", "Settings response " + body, (Throwable) null);
            }
        } else {
            Log.e("FirebaseCrashlytics", "Settings request failed; (status: " + status + ") from " + url, (Throwable) null);
        }
        return jSONObject;
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        BitmapResource bitmapResource = new BitmapResource(((BitmapDrawable) ((Resource) data).get()).getBitmap(), (BitmapPool) this.secondary);
        return ((ResourceEncoder) this.primary).encode(bitmapResource, file, options);
    }

    private void removePendingTask(Task task) {
        ServiceBridge serviceBridge = (ServiceBridge) this.secondary;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.primary;
        // Removal happens under the bridge's lock so it does not race with code that changes
        // pendingTasks under the same lock.
        synchronized (serviceBridge.lock) {
            serviceBridge.pendingTasks.remove(taskCompletionSource);
        }
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 15:
                removePendingTask(task);
                return;
            default:
                ServiceHolder serviceHolder = (ServiceHolder) this.secondary;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.primary;
                synchronized (serviceHolder.lock) {
                    serviceHolder.pendingTasks.remove(taskCompletionSource);
                }
                return;
        }
    }

    /**
     * Keyed by the ordered triple of classes, so registering the same three again replaces the
     * earlier list.
     */
    public void putFactories(Class first, Class second, Class third, List list) {
        synchronized (((ArrayMap) this.primary)) {
            ((ArrayMap) this.primary).put(new MultiClassKey(first, second, third), list);
        }
    }

    @Override
    public StackTraceElement[] filterStackTrace(StackTraceElement[] elements) {
        if (elements.length <= 1024) {
            return elements;
        }
        StackTraceElement[] trimmed = elements;
        for (StackTraceFilter filter : (StackTraceFilter[]) this.secondary) {
            if (!(trimmed.length > 1024)) {
                break;
            }
            trimmed = filter.filterStackTrace(elements);
        }
        return trimmed.length > 1024 ? ((MiddleOutFilter) this.primary).filterStackTrace(trimmed) : trimmed;
    }

    @Override
    public void onObtainBounds() {
        ((RecyclableBufferedInputStream) this.secondary).fixMarkLimit();
    }

    /**
     * Must run on the main thread. It caches one RequestManager per lifecycle and registers a
     * RemovalListener bound to this record and that lifecycle. A new manager is started at once
     * when the parent is visible.
     */
    public com.bumptech.glide.RequestManager getRequestManager(Context context, com.bumptech.glide.Glide glide, androidx.lifecycle.Lifecycle lifecycle, FragmentManager fragmentManager, boolean isParentVisible) {
        Util.assertMainThread();
        Util.assertMainThread();
        HashMap managers = (HashMap) this.secondary;
        com.bumptech.glide.RequestManager requestManager = (com.bumptech.glide.RequestManager) managers.get(lifecycle);
        if (requestManager == null) {
            com.bumptech.glide.manager.Lifecycle lifecycleAdapter = com.bumptech.glide.manager.LifecycleAccess.of(lifecycle);
            MultiCallback multiCallback = new MultiCallback(this, fragmentManager);
            ((RequestManagerFactory) this.primary).getClass();
            requestManager = new com.bumptech.glide.RequestManager(glide, lifecycleAdapter, multiCallback, context);
            managers.put(lifecycle, requestManager);
            lifecycleAdapter.addListener(new RemovalListener(this, lifecycle));
            if (isParentVisible) {
                requestManager.onStart();
            }
        }
        return requestManager;
    }

    /**
     * Scans names in registration order, so matches from earlier names come first. An entry
     * qualifies when its data class is a supertype of dataClass and its resource class a subtype
     * of resourceClass. Asking for (FileInputStream, Object) matches an InputStream entry of any
     * resource class. Duplicate resource classes are listed once.
     */
    public synchronized ArrayList findRegisteredClasses(Class dataClass, Class resourceClass) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator names = ((ArrayList) this.secondary).iterator();
        while (names.hasNext()) {
            String name = (String) names.next();
            List list = (List) ((HashMap) this.primary).get(name);
            if (list != null) {
                Iterator entries = list.iterator();
                while (entries.hasNext()) {
                    DecoderEntry entry = (DecoderEntry) entries.next();
                    if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) && !arrayList.contains(entry.resourceClass)) {
                        arrayList.add(entry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    public String toString() {
        // For kind 7, lists entries from head.next, the most recently taken, as "{key:count}".
        // Three entries give "GroupedLinkedMap( {a:2}, {b:0}, {c:1} )", and an empty map gives
        // "GroupedLinkedMap(  )".
        switch (this.kind) {
            case 7:
                StringBuilder sb = new StringBuilder("GroupedLinkedMap( ");
                LinkedEntry head = (LinkedEntry) this.secondary;
                boolean hasEntries = false;
                for (LinkedEntry entry = head.next; !entry.equals(head); entry = entry.next) {
                    hasEntries = true;
                    sb.append('{');
                    sb.append(entry.key);
                    sb.append(':');
                    ArrayList values = entry.values;
                    sb.append(values != null ? values.size() : 0);
                    sb.append("}, ");
                }
                if (hasEntries) {
                    // Drops the trailing ", " after the last entry; it only runs when at least one
                    // entry was appended.
                    sb.delete(sb.length() - 2, sb.length());
                }
                sb.append(" )");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so any throwable, checked or not, propagates as is.
        // The method never returns, and its RuntimeException return type lets callers write throw
        // sneakyThrow(t).
        throw (T) thrown;
    }
}
