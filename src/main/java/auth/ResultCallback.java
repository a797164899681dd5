/*
 * Marker subtype of StatusCallback that adds no methods of its own.
 */
package auth;

public interface ResultCallback
  extends StatusCallback
{}
