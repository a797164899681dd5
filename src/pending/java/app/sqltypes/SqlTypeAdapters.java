/*
 * Decides once, during class initialization, whether java.sql.Date can be loaded, and fills the
 * static Gson factory fields only in that case. Otherwise every factory field stays null, so code
 * that registers them has to check sqlAvailable or null first. The static blocks run in source
 * order, so sqlAvailable is set before the second block reads it.
 */
package app.sqltypes;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * Provides for the date-time related types of the
 * {@linkplain java.sql sql package}.
 *
 * @see TimestampTypeAdapter
 * @see DateTypeAdapter
 * @see TimeTypeAdapter
 */
public abstract class SqlTypeAdapters {
    /** Whether the java.sql classes can be loaded. */
    public static final boolean sqlAvailable;
    static {
        // A local variable is used because the final static field has to be assigned exactly once,
        // after the try/catch.
        boolean sqlAvail;
        try {
            Class.forName("java.sql.Date");
            sqlAvail = true;
        } catch(ClassNotFoundException e) {
            sqlAvail = false;
        }
        sqlAvailable = sqlAvail;
    }
    public static DateTypeAdapterFactory dateFactory;
    public static TimeTypeAdapterFactory timeFactory;
    public static TimestampTypeAdapterFactory timestampFactory;

    public static SqlTypeAdapterFactory dateAdapter;
    public static SqlTypeAdapterFactory timestampAdapter;
    static {
        // The factories are only touched when the classes load, so no java.sql type is referenced
        // on a platform without them.
        if(sqlAvailable) {
            dateAdapter = new SqlTypeAdapterFactory(0, Date.class);
            timestampAdapter = new SqlTypeAdapterFactory(1, Timestamp.class);

            dateFactory = DateTypeAdapter.FACTORY;
            timeFactory = TimeTypeAdapter.FACTORY;
            timestampFactory = TimestampTypeAdapter.FACTORY;
        }
        else {
            dateAdapter = null;
            timestampAdapter = null;

            dateFactory = null;
            timeFactory = null;
            timestampFactory = null;
        }
    }
}
