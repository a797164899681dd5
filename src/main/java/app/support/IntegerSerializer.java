/*
 * Gson serializer for Integer that treats zero as absent. Any non-zero value, negative ones
 * included, is written as a JSON number.
 */
package app.support;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Builds a JSON value for an Integer. Null and zero both give null, so a zero is left out instead
 * of written.
 */
public final class IntegerSerializer implements JsonSerializer {

    @Override
    public final JsonElement serialize(
            Object object,
            Type type,
            JsonSerializationContext context
    ) {
        Integer integer = (Integer) object;
        // The null check comes first, so the unboxing in the zero comparison never meets a null.
        // For example, 0 and null both give null, while 7 gives the primitive 7.
        if (integer == null || integer == 0) {
            return null;
        }
        final JsonPrimitive adapter = new JsonPrimitive(integer);
        return adapter;
    }
}
