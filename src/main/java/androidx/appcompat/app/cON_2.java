package androidx.appcompat.app;

import android.graphics.Color;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.Executors;

/**
 * The app's own minified executor holder (not AppCompat's): if__2 runs a database's work on one
 * background thread named after the database, "pool-hh-thread-N-name"; default__2 reads a stored
 * colour string ("#RRGGBB" or "#AARRGGBB").
 */
public final class cON_2 {

    public final Object if__2;

    public cON_2(String name) {
        this.if__2 = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder()
                .setNameFormat("pool-hh-thread-%d-" + name).setPriority(5).build());
    }

    public static int default__2(String color) {
        return Color.parseColor(color);
    }
}
