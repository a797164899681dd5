/*
 * Empty marker interface; CombinedMarker joins it with annotation access.
 */
package app.contracts;

public interface Tag {}
