/*
 * Holds one shared DispatchAction, created with 2, as a static default.
 */
package app.support;

import dispatch.DispatchAction;

public abstract class ParamHolder {
    public static final DispatchAction DEFAULT = new DispatchAction(2);
}
