/*
 * Holds one shared WatchDefaults instance, created once when this class initializes.
 */
package app.watch;

public abstract class DefaultsHolder {

    public static final WatchDefaults instance = new WatchDefaults();
}
