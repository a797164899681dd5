/*
 * Gson TypeAdapter that keeps a FontFace as a single JSON string value, the family name, and uses
 * JSON null in both directions for a null font face.
 */
package app.support;

import app.chart.label.FontFace;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Stores a font face as its family name string and restores it by name.
 */
public final class FontFaceSerializer extends TypeAdapter {
    @Override
    public final Object read(final JsonReader reader) throws IOException {
        FontFace fromFamilyName;
        // A JSON null must be consumed so the reader moves past it; the result is null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            fromFamilyName = null;
        }
        else {
            // nextString accepts only string and number tokens; an object or array here makes it
            // throw IllegalStateException.
            fromFamilyName = FontFace.fromFamilyName(reader.nextString());
        }
        return fromFamilyName;
    }

    @Override
    public final void write(final JsonWriter writer, final Object o) throws IOException {
        final FontFace fontFace = (FontFace) o;
        // Null is written as JSON null, so a round trip keeps it null.
        if (fontFace == null) {
            writer.nullValue();
        }
        else {
            // A round trip depends on fromFamilyName accepting what getFamilyName returns.
            writer.value(fontFace.getFamilyName());
        }
    }
}
