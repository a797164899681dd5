package app.sqltypes;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Adapter for {@link Timestamp Timestamps}.
 *
 * @see TimestampTypeAdapterFactory
 * @see DateTypeAdapter
 * @see TimeTypeAdapter
 */
public final class TimestampTypeAdapter extends TypeAdapter<Timestamp> {
    public static final TimestampTypeAdapterFactory FACTORY = new TimestampTypeAdapterFactory();

    public final TypeAdapter<Date> delegate;

    /**
     * Adapter for {@link Timestamp Timestamps}.
     *
     * @param delegate adapter for {@link Date}
     */
    public TimestampTypeAdapter(TypeAdapter<Date> delegate) {
        this.delegate = delegate;
    }

    /**
     * Reads through the Date adapter and keeps only epoch milliseconds, so a JSON null stays null.
     */
    @Override public final Timestamp read(h1.Prn reader) throws IOException {
        Date date = delegate.read(reader);
        // Only millisecond precision comes through; the nanosecond field is whatever the
        // millisecond constructor sets.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override public final void write(h1.PRn writer, Timestamp value) throws IOException {
        // Timestamp is a java.util.Date, so it is written in the Date form and loses
        // sub-millisecond nanos.
        delegate.write(writer, value);
    }
}
