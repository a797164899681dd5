/*
 * A callable description that also supplies a value through get(), which takes no arguments.
 */
package app.contracts;

import kotlin.jvm.functions.Function0;

public interface Provider2 extends BaseMarker, Function0 {
    Object get();
}
