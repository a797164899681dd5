/*
 * Renames TypeAdapter's two abstract methods: read and write are final and only forward to catch_
 * and class_, so a subclass implements just those two and cannot override the standard entry
 * points.
 */
package com.google.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The app's type adapter: {@link TypeAdapter} with {@code catch_} reading a value and
 * {@code class_} writing one.
 */
public abstract class lPt2 extends TypeAdapter<Object> {

    public abstract Object catch_(JsonReader in) throws IOException;

    public abstract void class_(JsonWriter out, Object value) throws IOException;

    @Override
    public final Object read(JsonReader in) throws IOException {
        return catch_(in);
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        class_(out, value);
    }
}
