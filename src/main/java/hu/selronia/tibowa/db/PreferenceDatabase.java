/*
 * Stores key-value preferences in a Room table and offers static load, save and delete helpers
 * that all go through the shared INSTANCE and its DbHolder. Each loader first fills a map with a
 * default for every requested key, then overwrites entries with the rows that getPreferences
 * returns. Each writer runs its change inside a transaction and afterwards passes the affected
 * keys to ExitHelper.invalidate. INSTANCE must be set before any static helper runs, because each
 * helper dereferences it without a check.
 */
package hu.selronia.tibowa.db;

import android.util.ArrayMap;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.watch.ExitHelper;


import java.util.ArrayList;
import java.util.EnumSet;
import java.util.stream.Collectors;

public abstract class PreferenceDatabase extends RoomDatabase {
    /**
     * Volatile, so a value assigned on one thread is visible to other threads; the static helpers
     * read it without a null check.
     */
    public static volatile PreferenceDatabase INSTANCE;

    public abstract DbHolder getPreferenceHolder();

    public static void removePreference(String key) {
        DbHolder holder = INSTANCE.getPreferenceHolder();
        RoomDatabase database = holder.database;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement deleteStatement = holder.deleteStatement;
        // The shared statement is acquired here, and the outer finally releases it even if the
        // delete throws.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        // A null key is bound as SQL NULL instead of being rejected.
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
        // Runs only after the delete has committed; if the transaction throws, this line is never
        // reached.
        ExitHelper.invalidate(key);
    }

    /**
     * Only invalidates the key; nothing is written to the database.
     */
    public static void notifyPreferenceChanged(String key) {
        ExitHelper.invalidate(key);
    }

    public static void setAutoFetchItems(EnumSet<?> items) {
        // An empty set deletes the stored row rather than saving an empty string.
        if (items.isEmpty()) {
            removePreference("pref_fetch_sync_auto_items");
        } else {
            // Joins the enum names with commas, so a set holding ALL and LATEST becomes
            // "ALL,LATEST"; EnumSet iterates in ordinal order, so the same set always gives the
            // same text.
            String strVal = items.stream().map(item -> ((Enum<?>) item).name()).collect(Collectors.joining(","));
            final PreferenceEntity preferenceEntity = new PreferenceEntity("pref_fetch_sync_auto_items", strVal);
            INSTANCE.getPreferenceHolder().insert(preferenceEntity);
        }
        // Runs on both branches, after the write has finished.
        notifyPreferenceChanged("pref_fetch_sync_auto_items");
    }

    public static void removePreferences(String... keys) {
        RoomDatabase database = INSTANCE.getPreferenceHolder().database;
        database.assertNotSuspendingTransaction();
        StringBuilder query = new StringBuilder();
        query.append("DELETE FROM hh_preference WHERE `key` IN (");
        // For three keys the SQL becomes DELETE FROM hh_preference WHERE `key` IN (?,?,?); this
        // statement is compiled on each call rather than taken from the shared one.
        StringUtil.appendPlaceholders(query, keys.length);
        SupportSQLiteStatement statement = database.compileStatement(query.append(")").toString());
        // SQLite bind indexes start at 1, and they follow the placeholder order.
        int index = 1;
        for (String key : keys) {
            if (key == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, key);
            }
            index++;
        }
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // The whole key array is invalidated in one call, after the commit.
        ExitHelper.invalidate(keys);
    }

    public static ArrayMap<String, Boolean> loadBooleans(final String[] keys) {
        // Every requested key starts as true, so a key with no stored row reads as true.
        ArrayMap<String, Boolean> values = new ArrayMap<>(keys.length);
        for (String key : keys) {
            values.put(key, true);
        }
        // Each returned row overrides the default with its stored boolean; duplicate keys in the
        // input collapse into one map entry.
        for (PreferenceEntity preference : INSTANCE.getPreferenceHolder().getPreferences(keys)) {
            values.put(preference.key, preference.booleanValue);
        }
        return values;
    }

    /**
     * Each pair is {key, default}: pair[0] must be a String, and pair[1] is returned when no
     * usable row exists.
     */
    public static ArrayMap<String, ?> loadPreferences(Object[][] pairs) {
        ArrayMap<String, Object> values = new ArrayMap<>(pairs.length);
        String[] keys = new String[pairs.length];
        int nth = 0;
        for (Object[] pair : pairs) {
            values.put((String)pair[0], pair[1]);
            keys[nth++] = (String)pair[0];
        }
        for (PreferenceEntity preference : INSTANCE.getPreferenceHolder().getPreferences(keys)) {
            // The stored type tag selects the boxed type; a tag matching no case leaves the
            // default in place.
            switch (preference.type) {
                case "boolean": values.put(preference.key, preference.booleanValue); break;
                // Narrowing keeps only the low bits, so a stored 300 read with the byte tag
                // becomes 44.
                case "byte": values.put(preference.key, (byte)preference.integerValue); break;
                case "short": values.put(preference.key, (short)preference.integerValue); break;
                case "int": values.put(preference.key, (int)preference.integerValue); break;
                // Put without a cast, unlike the narrower integer tags above.
                case "long": values.put(preference.key, preference.integerValue); break;
                case "float": values.put(preference.key, (float)preference.realValue); break;
                case "double": values.put(preference.key, preference.realValue); break;
                // A String row whose text is null keeps the caller's default.
                case "String": if (preference.text != null) {
                    values.put(preference.key, preference.text);
                } break;
            }
        }
        return values;
    }

    public static ArrayMap<String, String> loadStrings(final String[] keys) {
        ArrayMap<String, String> values = new ArrayMap<>(keys.length);
        for (String key : keys) {
            // Each key starts mapped to null; a row that is found then stores its text, which may
            // itself be null.
            values.put(key, null);
        }
        for (PreferenceEntity preference : INSTANCE.getPreferenceHolder().getPreferences(keys)) {
            values.put(preference.key, preference.text);
        }
        return values;
    }

    public static ArrayMap<String, String> loadStringsWithDefaults(String[][] keysAndDefaults) {
        ArrayMap<String, String> values = new ArrayMap<>(keysAndDefaults.length);
        String[] keys = new String[keysAndDefaults.length];
        int nth = 0;
        for (String[] keyAndDefault: keysAndDefaults) {
            // Index 0 holds the key and index 1 the default text.
            values.put(keyAndDefault[0], keyAndDefault[1]);
            keys[nth++] = keyAndDefault[0];
        }
        for (PreferenceEntity preference : INSTANCE.getPreferenceHolder().getPreferences(keys)) {
            // Only non-null stored text replaces the default.
            if (preference.text != null) {
                values.put(preference.key, preference.text);
            }
        }
        return values;
    }

    public static ArrayMap<String, Boolean> loadBooleansWithDefaults(String[] keys) {
        ArrayMap<String, Boolean> values = new ArrayMap<>(keys.length);
        for (String key : keys) {
            values.put(key, false);
        }
        for (PreferenceEntity preference : INSTANCE.getPreferenceHolder().getPreferences(keys)) {
            // True means that a row exists and its text is non-null; the stored boolean value is
            // never read.
            values.put(preference.key, preference.text != null);
        }
        return values;
    }

    /**
     * A null value deletes its key at once, in its own transaction. Every other value is converted
     * and queued, and the queue is then inserted in one transaction. Deletions therefore run
     * before the insert batch, so pairs {"a", null} then {"a", 5} leave "a" stored as 5, and so do
     * {"a", 5} then {"a", null}.
     */
    public final void savePreferences(Object[][] pairs) {
        ArrayList<PreferenceEntity> inserts = new ArrayList<>();
        String[] keys = new String[pairs.length];
        int nth = 0;
        for (Object[] entry : pairs) {
            String key = (String) entry[0];
            Object value = entry[1];
            if (value == null) {
                // a null value removes the stored preference right away
                DbHolder holder = getPreferenceHolder();
                // Only the key is set, because this entity is passed to the deletion adapter to
                // pick the row.
                PreferenceEntity deleteEntity = new PreferenceEntity();
                deleteEntity.key = key;
                RoomDatabase database = holder.database;
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    holder.deletionAdapter.handle(deleteEntity);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Deleted keys are still recorded, so they are invalidated along with the saved
                // ones.
                keys[nth++] = key;
                continue;
            }

            PreferenceEntity saveEntity;
            // Byte, Short and Double fill the fields directly with their type tag; Integer, Long,
            // Float, Boolean and every other type go through constructors.
            if (value instanceof Byte) {
                saveEntity = new PreferenceEntity();
                saveEntity.key = key;
                saveEntity.type = "byte";
                saveEntity.integerValue = (byte) value;
            } else if (value instanceof Short) {
                saveEntity = new PreferenceEntity();
                saveEntity.key = key;
                saveEntity.type = "short";
                saveEntity.integerValue = (short) value;
            }
            else if (value instanceof Integer) { saveEntity = new PreferenceEntity(key, (int)value); }
            else if (value instanceof Long)    { saveEntity = new PreferenceEntity(key, (long)value); }
            else if (value instanceof Float)   { saveEntity = new PreferenceEntity(key, (float)value); }
            else if (value instanceof Double) {
                saveEntity = new PreferenceEntity();
                saveEntity.key = key;
                saveEntity.type = "double";
                saveEntity.realValue = (double) value;
            }
            else if (value instanceof Boolean) { saveEntity = new PreferenceEntity(key, (boolean)value); }
            else                               { saveEntity = new PreferenceEntity(key, value.toString()); }
            inserts.add(saveEntity);
            keys[nth++] = key;
        }
        // Skips the insert transaction when every pair was a deletion or the array was empty.
        if (!inserts.isEmpty()) {
            DbHolder holder = getPreferenceHolder();
            RoomDatabase database = holder.database;
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                holder.insertionAdapter.insert(inserts);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
        // Invalidates every key in the array once the inserts have committed.
        ExitHelper.invalidate(keys);
    }
}
