/*
 * Holds the process-wide native ad pool, a static ActionDispatcher shared by the native ad
 * listeners.
 */
package app.ads;

import app.dispatch3.ActionDispatcher;

public abstract class AdStateHolder {
    public static final ActionDispatcher nativeAdPool = new ActionDispatcher(9);
}
