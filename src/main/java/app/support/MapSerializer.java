/*
 * Gson serializer that drops null or empty maps. Any other map is handed back to Gson's context
 * under its concrete class, so its entries are written by whatever adapter Gson holds for that
 * class.
 */
package app.support;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Serializes a Map into a JSON tree. A null or empty map gives null, so it is left out entirely.
 */
public final class MapSerializer implements JsonSerializer {

    @Override
    public final JsonElement serialize(
            Object object,
            Type type,
            JsonSerializationContext context
    ) {
        // The cast throws ClassCastException for a non-Map object. A null passes the cast and is
        // handled by the check below.
        Map map = (Map) object;
        if (map == null || map.isEmpty()) {
            return null;
        }

        // The map's runtime class is passed on, so the serializer handles the actual map type, not
        // just the declared Map.
        Class cls = map.getClass();
        return context.serialize(map, cls);
    }
}
