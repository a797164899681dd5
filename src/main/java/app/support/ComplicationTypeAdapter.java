/*
 * Converts FontFace values to and from JSON strings for Gson through the lPt2 base. Reading maps a
 * string through FontFace.fromFamilyName, writing emits getFamilyName, and JSON null maps to Java
 * null both ways.
 */
package app.support;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import app.chart.label.FontFace;

import java.io.IOException;

public final class ComplicationTypeAdapter extends com.google.gson.lPt2 {

    @Override
    public final Object catch_(JsonReader in) throws IOException {
        FontFace fontFace = null;
        // The null token must be consumed with nextNull so the reader moves past it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else {
            fontFace = FontFace.fromFamilyName(in.nextString());
        }
        return fontFace;
    }

    @Override
    public final void class_(JsonWriter out, Object object) throws IOException {
        FontFace fontFace = (FontFace) object;
        if (fontFace == null) {
            out.nullValue();
            return;
        }
        out.value(fontFace.getFamilyName());
    }
}
