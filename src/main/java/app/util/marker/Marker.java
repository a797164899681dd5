/*
 * An empty final class with no members, state or behaviour.
 */
package app.util.marker;

public final class Marker {
}
