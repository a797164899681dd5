/*
 * A callable description that reads a value from the given target object through get.
 */
package app.contracts;

import kotlin.jvm.functions.Function1;

public interface ValueAccessor extends BaseMarker, Function1 {
    Object get(Object target);
}
