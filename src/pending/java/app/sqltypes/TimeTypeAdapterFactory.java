package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Time;

/**
 * {@link TypeAdapterFactory} for {@link Time} of the sql package.
 *
 * @see TimeTypeAdapter
 * @see TimestampTypeAdapterFactory
 * @see DateTypeAdapterFactory
 */
public final class TimeTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Matches the exact raw type only, so subclasses of Time get no adapter here; returning null
     * lets Gson try the next factory.
     */
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // The int argument is passed as given; its meaning lives in TimeTypeAdapter.
        if(rawType == Time.class) return (TypeAdapter<T>) new TimeTypeAdapter(0);
        return null;
    }
}
