/*
 * A TypeAdapter that hands both reading and writing to the WatchFaceColor adapter of the Gson
 * passed in, so the JSON form is whatever that Gson produces. The adapter is fetched on every
 * call, and Gson caches adapters per type, so repeated lookups are cheap.
 */
package com.google.gson;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.io.IOException;

/**
 * The app's own adapter (a minified class in the Gson package) that reads and writes a watch-face
 * colour through a plain Gson, so its fields map in full under a builder that only reads exposed
 * fields. Kind 3 is the colour adapter, the only kind in use.
 */
public final class AuX_2 extends TypeAdapter<WatchFaceColor> {

    public final Gson gson;
    public final int kind;

    public AuX_2(Gson gson, int kind) {
        this.gson = gson;
        this.kind = kind;
    }

    @Override
    public WatchFaceColor read(JsonReader reader) throws IOException {
        return gson.getAdapter(WatchFaceColor.class).read(reader);
    }

    @Override
    public void write(JsonWriter writer, WatchFaceColor value) throws IOException {
        gson.getAdapter(WatchFaceColor.class).write(writer, value);
    }
}
