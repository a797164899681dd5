/*
 * Combines StatusCallback and UserCallback into one interface without adding any methods.
 */
package auth;

public interface AuthCallback
  extends StatusCallback, UserCallback
{}
