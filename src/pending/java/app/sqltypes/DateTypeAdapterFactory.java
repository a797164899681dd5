package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Date;

/**
 * {@link TypeAdapterFactory} for {@link Date} of the sql package.
 *
 * @see DateTypeAdapter
 * @see TimestampTypeAdapterFactory
 * @see TimeTypeAdapterFactory
 */
public final class DateTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Compares against java.sql.Date, not java.util.Date, so plain java.util.Date values are never
     * caught here.
     */
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // The int argument is passed as given; its meaning lives in DateTypeAdapter.
        if(rawType == Date.class) return (TypeAdapter<T>) new DateTypeAdapter(0);
        return null;
    }
}
