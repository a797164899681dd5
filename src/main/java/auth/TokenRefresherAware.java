/*
 * Empty marker interface with no methods.
 */
package auth;

public interface TokenRefresherAware
{}
