/*
 * Its static accessors all return the single AppComponent instance, so they give null until the
 * application's onCreate has run. An instance only carries kind and two untyped slots that the
 * renderer fills.
 */
package app.support;

import app.watch.AppComponent;
import app.watch.ErrorReporter;

/**
 * The watch-face code's way to the running app, and the pair the renderer hands back (a section
 * group first, its frame animation second).
 */
public class WatchFaceSession {

    public Object first, second;
    public final int kind;

    /**
     * The boolean is accepted but not stored.
     */
    public WatchFaceSession(int kind, boolean unused) {
        this.kind = kind;
    }

    public static AppComponent getApp() {
        return AppComponent.getInstance();
    }

    public static AppComponent getInstance() {
        return AppComponent.getInstance();
    }

    /**
     * Returns the application itself, which implements ErrorReporter, so errors reported through
     * it end in AppComponent.logError.
     */
    public static ErrorReporter getErrorReporter() {
        return AppComponent.getInstance();
    }
}
