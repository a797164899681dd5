package app.support;

import app.chart.label.FontFace;

import java.io.IOException;

import stream.TokenReader;
import stream.TokenType;
import stream.TokenWriter;

/**
 * Stores a font face as its family name string and restores it by name.
 */
public final class ValueTypeAdapter extends com.google.gson.lPt2 {
    @Override
    public final Object catch_(final TokenReader reader) {
        FontFace fromFamilyName;
        // A JSON null must be consumed so the reader moves past it; the result is null.
        if (reader.peekToken() == TokenType.NULL) {
            reader.skipNull();
            fromFamilyName = null;
        }
        else {
            fromFamilyName = FontFace.fromFamilyName(reader.readString());
        }
        return fromFamilyName;
    }

    @Override
    public final void class_(final TokenWriter writer, final Object o) throws IOException {
        final FontFace fontFace = (FontFace) o;
        // Null is written as JSON null, so a round trip keeps it null.
        if (fontFace == null) {
            writer.writeNull();
        }
        else {
            writer.writeString(fontFace.getFamilyName());
        }
    }
}
