/*
 * A callable description that is also a zero-argument Kotlin function, with no members of its own.
 */
package app.contracts;

import kotlin.jvm.functions.Function0;

public interface ExtendedMarker extends BaseMarker, Function0 {
}
