/*
 * One class serves two roles, picked by constructor. The name constructor builds two thread pools
 * and no icons; the int constructor builds icons and no pools. mainThread is set by its field
 * initializer, so both roles get one. The static helpers use no instance state.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.content.res.AppCompatResources;

import app.support.DrawableHolder;
import app.watch.AlertType;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import hu.selronia.tibowa.R;

import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * The app's own minified executor holder (not AppCompat's): if__2 runs a database's work on one
 * background thread named after the database, "pool-hh-thread-N-name"; networkIO runs longer
 * loads on three threads; mainThread posts results to the main thread; default__2 reads a stored
 * colour string ("#RRGGBB" or "#AARRGGBB"); extends_ lists the alerts a notification filter can give,
 * and the alert holder (kind 28) keeps each alert type's icon.
 */
public final class cON_2 {

    public final Object if__2;
    public final Object networkIO;
    public final Object mainThread = new app.executor.DatabaseExecutor();
    /** The icon (a drawable resource) of each alert type; only the alert holder (kind 28) has them. */
    public final Object alertIcons;

    public cON_2(String name) {
        // Guava's ThreadFactoryBuilder puts a counter starting at 0 into %d, so the name "health"
        // gives a thread called "pool-hh-thread-0-health". Priority 5 equals Thread.NORM_PRIORITY.
        // With a single thread, tasks run one at a time in the order they were submitted.
        this.if__2 = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder()
                .setNameFormat("pool-hh-thread-%d-" + name).setPriority(5).build());
        // Three threads let up to three loads run at once, and further tasks wait in the pool's
        // unbounded queue.
        this.networkIO = Executors.newFixedThreadPool(3, new ThreadFactoryBuilder()
                .setNameFormat("pool-hh-network-thread-%d-" + name).setPriority(5).build());
        this.alertIcons = null;
    }

    /** The alert holder (kind 28): the alert types' icons, no executors. */
    public cON_2(int kind) {
        this.if__2 = null;
        this.networkIO = null;
        HashMap<AlertType, Integer> icons = new HashMap<>();
        for (AlertType type : AlertType.values()) {
            // Only the two call alert types get the call icon; every other enum value, including
            // ones added later, gets the notification icon.
            boolean call = type == AlertType.ALERT_CALL_TEXT || type == AlertType.ALERT_CALL_TEXT_STOP;
            icons.put(type, call ? R.drawable.call_16px : R.drawable.notification_16dp);
        }
        this.alertIcons = icons;
    }

    public static int default__2(String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read. "#FF0000"
        // gives opaque red, 0xFFFF0000, while "#80FF0000" keeps its alpha of 0x80.
        return Color.parseColor(color);
    }

    /**
     * The alerts a notification filter can give on the watch (the app alerts, not the call and
     * search events), each with its icon, in list order.
     */
    public static DrawableHolder[] extends_(Context context, Object watchModel) {
        AlertType[] types = {AlertType.ALERT_DEFAULT, AlertType.ALERT_MESSAGE, AlertType.ALERT_MESSENGER, AlertType.ALERT_WHATSAPP};
        DrawableHolder[] alerts = new DrawableHolder[types.length];
        for (int i = 0; i < types.length; i++) {
            // Every entry gets the generic notification icon, not the per-type icon from
            // alertIcons.
            alerts[i] = new DrawableHolder(types[i], AppCompatResources.getDrawable(context, R.drawable.notification_16dp));
        }
        return alerts;
    }
}
