/*
 * Marker over CallableInfo that the provider and accessor interfaces extend.
 */
package app.contracts;

public interface BaseMarker extends CallableInfo {
}
