/*
 * Gson serializer for sets of strings. It writes the strings in the set's iteration order into a
 * JSON array, handing each non-null string back to the context under its runtime class.
 */
package app.support;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * Serializes a set of strings into a JSON array.
 */
public final class SetSerializer implements JsonSerializer {
    @Override
    public final JsonElement serialize(final Object o, final Type setType, final JsonSerializationContext context) {
        final Set set2 = (Set) o;
        JsonArray array;
        // A null or empty set produces a null result, not an empty array, so it is dropped from
        // the output.
        if (set2 == null || set2.isEmpty()) {
            array = null;
        } else {
            array = new JsonArray();
            // The unchecked cast to Set<String> is not checked up front. A non-String element
            // throws ClassCastException only when the loop reaches it.
            for (final String s : (Set<String>) set2) {
                JsonElement element;
                // A null entry becomes the JSON null element instead of being skipped.
                if (s == null) {
                    element = JsonNull.INSTANCE;
                }
                else {
                    final Class<?> type = s.getClass();
                    element = context.serialize(s, type);
                }
                // Elements are added in iteration order, so a HashSet's output order can differ
                // from run to run, while a LinkedHashSet keeps insertion order.
                array.add(element);
            }
        }
        return array;
    }
}
