/*
 * An empty abstract class; it declares nothing and adds no behavior.
 */
package app.watch;

public abstract class WatchFunctionSwitchMap {}
