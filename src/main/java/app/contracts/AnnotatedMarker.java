/*
 * Annotated marker with no members; CallableInfo returns it as its return type.
 */
package app.contracts;

public interface AnnotatedMarker extends Annotated {
}
