/*
 * Gson factory that answers only for exactly java.sql.Timestamp; it compares with ==, so
 * subclasses do not match. For that type it wraps Gson's own java.util.Date adapter in a
 * TimestampTypeAdapter. For every other type it returns null, which lets Gson try its other
 * factories.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

/**
 * {@link TypeAdapterFactory} for {@link Timestamp} of the sql package.
 *
 * @see DateTypeAdapterFactory
 * @see TimeTypeAdapterFactory
 * @see TimestampTypeAdapter
 */
public final class TimestampTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        if(rawType == Timestamp.class) {
            // The delegate comes from the given Gson, so Timestamps are read and written in
            // whatever Date format that Gson is set up with.
            TypeAdapter<Date> delegate = gson.getAdapter(TypeToken.get(Date.class));
            return (TypeAdapter<T>) new TimestampTypeAdapter(delegate);
        }
        return null;
    }
}
