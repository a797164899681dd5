/*
 * Marker interface with no members; implementing types gain no methods.
 */
package app.marker;

public interface Tagged {
}
