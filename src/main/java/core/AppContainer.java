/*
 * Every accessor returns AppComponent.getInstance(), so they are interchangeable names for one
 * object; getSettings goes one step further, to that component's settings.
 */
package core;

import app.watch.AppComponent;

/**
 * Static access to the application component; {@link ServiceLocator} is the same locator under
 * this container's name.
 */
public class AppContainer {

    /** The app's service locator, reached as {@code AppContainer.ServiceLocator}. */
    public static class ServiceLocator extends app.di.ServiceLocator {
    }

    public static AppComponent getComponent() {
        return AppComponent.getInstance();
    }

    public static AppComponent component() {
        return getComponent();
    }

    public static AppComponent appComponent() {
        return getComponent();
    }

    public static AppComponent getAppComponent() {
        return getComponent();
    }

    public static AppComponent getInstance() {
        return getComponent();
    }

    public static AppComponent get() {
        return getComponent();
    }

    public static app.watch.AppSettings getSettings() {
        // Looks up the component on every call, so no settings instance is held here.
        return getComponent().getSettings();
    }
}
