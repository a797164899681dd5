/*
 * Immutable holder for five strings assigned once by the constructor in argument order, without
 * any validation, so any of them may be null.
 */
package auth;

public final class TokenData
{
  public final String idToken;
  public final String refreshToken;
  public final String tenantId;
  public final String providerId;
  public final String userId;
  
  public TokenData(String idToken,String refreshToken,String tenantId,String providerId,String userId)
  {
      this.idToken = idToken;
      this.refreshToken = refreshToken;
      this.tenantId = tenantId;
      this.providerId = providerId;
      this.userId = userId;
  }
}
