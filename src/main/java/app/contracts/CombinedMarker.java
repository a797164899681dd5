/*
 * Joins the empty Tag marker with annotation access and adds no members.
 */
package app.contracts;

public interface CombinedMarker extends Tag, Annotated {
}
