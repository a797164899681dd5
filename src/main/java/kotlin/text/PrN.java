/*
 * Converts a parsed JSON value into Java collections by recursion. Objects become HashMaps and
 * arrays become ArrayLists, with every member converted the same way; strings, numbers and
 * booleans pass through unchanged.
 */
package kotlin.text;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The callable functions' JSON serializer: turns the "data", "result" and "details" values of a
 * response back into plain Java values.
 */
public final class PrN {

    private static final String LONG_TYPE = "type.googleapis.com/google.protobuf.Int64Value";
    private static final String UNSIGNED_LONG_TYPE = "type.googleapis.com/google.protobuf.UInt64Value";

    /** Objects become maps, arrays lists, JSON null null; wrapped 64-bit numbers become Longs. */
    public static Object private_(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // An object without an @type member gets a null type and becomes an ordinary map; an
            // object with some other @type keeps that member as a map key.
            String type = object.optString("@type", null);
            if (LONG_TYPE.equals(type) || UNSIGNED_LONG_TYPE.equals(type)) {
                String number = object.optString("value");
                // The number is parsed from the value string. An unsigned value above
                // Long.MAX_VALUE wraps, so "18446744073709551615" gives -1, and a non-numeric
                // value throws NumberFormatException.
                return LONG_TYPE.equals(type) ? Long.valueOf(Long.parseLong(number)) : Long.valueOf(Long.parseUnsignedLong(number));
            }
            Map map = new HashMap();
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                map.put(key, private_(object.opt(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(private_(array.opt(i)));
            }
            return list;
        }
        return value;
    }
}
