/*
 * Decodes the claims of an ID token into Java collections. parseIdTokenClaims takes the second
 * part that zzac produces from the token around '.', decodes it as URL-safe base64 without
 * padding, and reads the bytes as UTF-8 text. parseJsonClaims turns that text into a JSONObject
 * and converts it with parseObject. parseObject and parseArray call each other, so nested objects
 * become CompactMaps and arrays become ArrayLists, while other values pass through unchanged. Too
 * few parts gives an empty HashMap, and bad JSON surfaces as zzxv.
 */
package auth;

import collection.CompactMap;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.common.util.Base64Utils;
import com.google.android.gms.internal.firebase_auth_api.zzac;
import com.google.android.gms.internal.firebase_auth_api.zzxv;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JwtParser {

    public static final Logger LOGGER = new Logger("JSONParser");

    /**
     * Keys follow the order of JSONObject.keys, and a JSON null is stored as JSONObject.NULL
     * rather than as Java null.
     */
    public static CompactMap parseObject(JSONObject object) throws JSONException {
        CompactMap result = new CompactMap(0);
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = object.get(key);
            // For example, {"a":[1,{"b":2}]} gives a CompactMap in which a maps to an ArrayList
            // holding 1 and a CompactMap with b mapped to 2.
            if (value instanceof JSONArray) {
                value = JwtParser.parseArray((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = JwtParser.parseObject((JSONObject) value);
            }
            result.put(key, value);
        }
        return result;
    }

    public static ArrayList parseArray(JSONArray array) throws JSONException {
        ArrayList result = new ArrayList();
        int index = 0;
        // The index walks from 0 to length minus 1, so element order is kept in the resulting
        // list.
        while (index < array.length()) {
            Object obj = array.get(index);
            if (obj instanceof JSONArray) {
                obj = JwtParser.parseArray((JSONArray) obj);
            } else if (obj instanceof JSONObject) {
                obj = JwtParser.parseObject((JSONObject) obj);
            }
            result.add(obj);
            ++index;
        }
        return result;
    }

    public static Map parseIdTokenClaims(String token) {
        // A null or empty token throws IllegalArgumentException here instead of returning an empty
        // map.
        Preconditions.checkNotEmpty(token);
        List<String> parts = zzac.zza('.').zza(token);
        // A token needs at least a header and a payload part
        if (parts.size() < 2) {
            LOGGER.e("Invalid idToken");
            return new HashMap();
        }
        String payload = parts.get(1);
        try {
            // A payload that decodes to {"sub":"u1"} yields a map with sub mapped to u1.
            CompactMap claims = JwtParser.parseJsonClaims(new String(Base64Utils.decodeUrlSafeNoPadding(payload), "UTF-8"));
            // parseJsonClaims returns null for empty decoded text; that becomes an empty map, so
            // this method never returns null.
            if (claims == null) return new HashMap();
            return claims;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            LOGGER.e("Unable to decode token", unsupportedEncodingException, new Object[0]);
            return new HashMap();
        }
    }

    public static CompactMap parseJsonClaims(String json) {
        // Empty or null text returns null, which parseIdTokenClaims turns into an empty map.
        if (TextUtils.isEmpty(json)) return null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject == JSONObject.NULL) return null;
            return JwtParser.parseObject(jsonObject);
        } catch (Exception exception) {
            throw new zzxv(exception);
        }
    }
}
