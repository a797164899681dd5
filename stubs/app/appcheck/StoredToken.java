// Stand-in for Firebase App Check (firebase-appcheck is not served here): a token kept in the
// app's preferences, with when it was received and how long it lasts. Nothing issues tokens here.
package app.appcheck;

import org.json.JSONException;
import org.json.JSONObject;

public class StoredToken {
    public final String token;
    public final long receivedAt;
    public final long expiresIn;

    public StoredToken(String token, long receivedAt, long expiresIn) {
        this.token = token;
        this.receivedAt = receivedAt;
        this.expiresIn = expiresIn;
    }

    /** A token stored as JSON by the default provider; null when the JSON can't be read. */
    public static StoredToken fromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new StoredToken(object.getString("token"), object.getLong("receivedAt"),
                    object.getLong("expiresIn"));
        } catch (JSONException e) {
            return null;
        }
    }

    /** A token of an unknown provider, kept as its raw text. */
    public static StoredToken fromRawToken(String token) {
        return new StoredToken(token, 0L, 0L);
    }
}
