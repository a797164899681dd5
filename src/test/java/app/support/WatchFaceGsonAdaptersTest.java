/*
 * Builds a Gson with the app's serializers for Map, Set, Integer, Float, int[], float[] and
 * FontFace and writes one model with it. Zero numbers and empty collections are dropped, non-empty
 * ones are written as usual, and the font is written as a lower-case family name. Reading a font
 * back by that name works, and an unknown name reads as null.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.chart.label.FontFace;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** The watch-face editor writes its model through these adapters: zeros and empties are left out. */
public class WatchFaceGsonAdaptersTest {

    /**
     * Each zero or empty field has a non-empty partner of the same type, so the output shows what
     * is dropped and what is kept.
     */
    static final class Model {
        Integer zeroInt = 0;
        Integer size = 5;
        Float zeroFloat = 0f;
        Float scale = 1.5f;
        Map<String, Integer> emptyMap = new HashMap<>();
        Map<String, Integer> colors = Collections.singletonMap("bg", 7);
        Set<String> emptySet = Collections.emptySet();
        Set<String> tags = Collections.singleton("a");
        int[] ints = {1, 2};
        float[] floats = {0.5f};
        FontFace font = FontFace.RUBIK_BOLD;
    }

    private static Gson editorGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Map.class, new MapSerializer());
        builder.registerTypeAdapter(Set.class, new SetSerializer());
        builder.registerTypeAdapter(Integer.class, new IntegerSerializer());
        builder.registerTypeAdapter(Float.class, new FloatSerializer());
        builder.registerTypeAdapter(int[].class, new IntArraySerializer());
        builder.registerTypeAdapter(float[].class, new FloatArraySerializer());
        builder.registerTypeAdapter(FontFace.class, new FontFaceSerializer());
        return builder.create();
    }

    @Test
    public void zerosAndEmptiesAreLeftOutAndFontIsWrittenByFamilyName() {
        // Only the dropped fields are missing from the expected string: 0 and 0f vanish while 5
        // and 1.5 are kept, and the empty map and set vanish while the one-entry ones are kept.
        assertEquals("{\"size\":5,\"scale\":1.5,\"colors\":{\"bg\":7},\"tags\":[\"a\"],"
                        + "\"ints\":[1,2],\"floats\":[0.5],\"font\":\"rubik_bold\"}",
                editorGson().toJson(new Model()));
    }

    @Test
    public void fontReadsBackByFamilyNameAndUnknownNamesGiveNull() {
        Gson gson = editorGson();
        // Reading looks up the constant by its family name, so "monospace" gives MONOSPACE.
        assertEquals(FontFace.MONOSPACE, gson.fromJson("\"monospace\"", FontFace.class));
        // An unknown name gives null instead of an exception.
        assertNull(gson.fromJson("\"no-such-font\"", FontFace.class));
    }
}
