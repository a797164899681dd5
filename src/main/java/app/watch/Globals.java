/*
 * One ServiceLocator, created when the class loads and shared by every static caller.
 */
package app.watch;

import app.di.ServiceLocator;

/**
 * Static access, for the watch's fetch helpers, to the app's service locator.
 */
public final class Globals {
    public static final ServiceLocator serviceLocator = new ServiceLocator();
}
