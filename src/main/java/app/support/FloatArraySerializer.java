/*
 * Gson serializer for float[]: it builds a JsonArray sized to the array and adds each value as a
 * JsonPrimitive, one per element in order.
 */
package app.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes every float as a JSON number in array order; a null array throws.
 */
public final class FloatArraySerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(final Object o, final Type type, final JsonSerializationContext context) {
        final float[] array = (float[]) o;
        final JsonArray jsonArray = new JsonArray(array.length);
        for (int length = array.length, i = 0; i < length; ++i) {
            // Each float is boxed to Float because JsonPrimitive takes a Number; for example,
            // {1.5f, 0f} gives [1.5, 0.0].
            final Float n = array[i];
            jsonArray.add(new JsonPrimitive(n));
        }
        return jsonArray;
    }
}
