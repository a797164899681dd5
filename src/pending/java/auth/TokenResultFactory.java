/*
 * Wraps a raw ID token and its decoded claims in a TokenResult, and falls back to empty claims
 * when the claims cannot be parsed.
 */
package auth;

import result.TokenResult;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_auth_api.zzxv;

import java.util.HashMap;
import java.util.Map;

public abstract class TokenResultFactory {

    public static final Logger LOGGER = new Logger("GetTokenResultFactory");

    public static TokenResult parseToken(String token) {
        Map map;
        try {
            map = JwtParser.parseIdTokenClaims(token);
        } catch (zzxv exception) {
            LOGGER.e("Error parsing token claims", exception, new Object[0]);
            map = new HashMap();
        }
        TokenResult tokenResult = new TokenResult();
        // The token is stored even when its claims came back empty.
        tokenResult.token = token;
        tokenResult.claims = map;
        return tokenResult;
    }
}
