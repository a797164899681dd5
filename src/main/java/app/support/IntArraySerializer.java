/*
 * Gson serializer for int[] values: it writes one JSON number per element, in the array's order.
 * Gson hands the value over as a plain Object, which is cast here, so this serializer suits only
 * int[] registrations.
 */
package app.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Turns an int array into a JSON array, one element per int. A null array throws. An empty array
 * gives an empty JSON array.
 */
public final class IntArraySerializer implements JsonSerializer {

    @Override
    public final JsonElement serialize(
            Object object,
            Type type,
            JsonSerializationContext context
    ) {
        // The cast throws ClassCastException when the object is not an int[].
        int[] array = (int[]) object;
        // The list is created with the array length as its capacity, so adding the elements never
        // needs to grow it.
        final JsonArray jsonArray = new JsonArray(array.length);
        for (int element : array) {
            // Each int is boxed so that it goes through JsonPrimitive's Number constructor. For
            // example, {3, 0, -1} gives [3,0,-1].
            Integer boxed = element;
            jsonArray.add(new JsonPrimitive(boxed));
        }
        return jsonArray;
    }
}
