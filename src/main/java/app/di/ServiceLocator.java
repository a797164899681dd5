/*
 * Nearly every accessor returns the one AppComponent from AppComponent.getInstance(), under many
 * names. getAccount instead hands back its session manager and getSettings its settings.
 * getSession returns a shared Session object and does not touch the component at all.
 */
package app.di;

import android.content.Context;

import app.watch.AppComponent;

/**
 * Static access to the application and its component from code that has no context at hand.
 */
public class ServiceLocator {

    /**
     * The only call into AppComponent.getInstance(); the other accessors delegate here, so
     * changing it changes them all.
     */
    public static AppComponent getAppComponent() {
        return AppComponent.getInstance();
    }

    public static AppComponent getComponent() {
        return getAppComponent();
    }

    public static AppComponent component() {
        return getAppComponent();
    }

    public static AppComponent appComponent() {
        return getAppComponent();
    }

    public static AppComponent getInstance() {
        return getAppComponent();
    }

    public static AppComponent instance() {
        return getAppComponent();
    }

    public static AppComponent get() {
        return getAppComponent();
    }

    public static AppComponent locate() {
        return getAppComponent();
    }

    public static AppComponent defaultInstance() {
        return getAppComponent();
    }

    public static AppComponent getApplication() {
        return getAppComponent();
    }

    public static AppComponent getApplicationInstance() {
        return getAppComponent();
    }

    public static AppComponent getAppInstance() {
        return getAppComponent();
    }

    public static AppComponent getApp() {
        return getAppComponent();
    }

    public static AppComponent getErrorReporter() {
        return getAppComponent();
    }

    public static AppComponent getLogger() {
        return getAppComponent();
    }

    public static AppComponent getContextHolder() {
        return getAppComponent();
    }

    /** The account session (no sign-in is served: see AppComponent.isLoggedIn). */
    public static AppComponent getAccount() {
        return getAppComponent().getSessionManager();
    }

    /** Where the integrity checks report a failure. */
    public static AppComponent getTamperReporter() {
        return getAppComponent();
    }

    /**
     * Returns the component typed as Context, which compiles only because AppComponent is a
     * Context subtype.
     */
    public static Context getContext() {
        return getAppComponent();
    }

    public static AppComponent getAppContext() {
        return getAppComponent();
    }

    public static app.watch.AppSettings getSettings() {
        return getAppComponent().getSettings();
    }

    public static Session getSession() {
        // Always the same instance, created when the class is first loaded.
        return Session.current;
    }

    /**
     * The running session: the state of the user the screens last reported (BaseAdActivity sets it
     * on start).
     */
    public static final class Session {
        static final Session current = new Session();

        /**
         * A plain mutable field with no default, so it is null until a screen sets it.
         */
        public String userState;
    }
}
