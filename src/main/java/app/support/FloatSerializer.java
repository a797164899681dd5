/*
 * Gson serializer that turns a non-zero Float into a JsonPrimitive and returns null otherwise; for
 * example, 2.5f gives 2.5, while 0.0f and -0.0f give null.
 */
package app.support;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Zero and null both serialize to null, so they are left out of the output.
 */
public final class FloatSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(final Object o, final Type type, final JsonSerializationContext context) {
        // The cast throws ClassCastException if this serializer is registered for a type other
        // than Float.
        final Float n = (Float) o;
        JsonPrimitive primitive;
        // signum is 0 for both +0.0 and -0.0; NaN also gives NaN, which is kept.
        if (n != null && Math.signum(n) != 0.0) {
            primitive = new JsonPrimitive(n);
        }
        else {
            primitive = null;
        }
        return primitive;
    }
}
