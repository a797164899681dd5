/*
 * Reads and writes PreferenceEntity rows. insert runs the insertion adapter inside a transaction,
 * while find and getPreferences build a RoomSQLiteQuery with one bound argument per key and hand
 * it to read, which walks the cursor and builds one entity per row. read releases every query it
 * is given, so a query must not be used again after the call.
 */
package hu.selronia.tibowa.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.bumptech.glide.PRn;
import com.bumptech.glide.prN_2;

import java.util.ArrayList;

/**
 * Data access for the hh_preference table of PreferenceDatabase: one row per key, read by key and
 * written with insert-or-replace. Every query closes its cursor and releases its query in a
 * finally block.
 */
public final class DbHolder {

    public final RoomDatabase database;
    public final MultiEntityInsertionAdapter insertionAdapter;
    public final UpdateDeleteAdapter deletionAdapter;
    public final DeleteQuery deleteStatement;

    public DbHolder(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new MultiEntityInsertionAdapter(database, 19);
        this.deletionAdapter = new UpdateDeleteAdapter(database, 2);
        this.deleteStatement = new DeleteQuery(database, 15);
    }

    // Stores the entity, replacing the row with the same key.
    public void insert(PreferenceEntity preferenceEntity) {
        // Room's guard against running inside a suspending transaction comes first. Because of the
        // begin, set-successful, end order, the row is committed only when insert returns
        // normally; an exception rolls it back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(preferenceEntity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    // The row stored under the key, or null when there is none.
    public PreferenceEntity find(String key) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_preference WHERE `key` = ?", 1);
        // A null key binds SQL NULL, and `key` = NULL is never true, so find(null) returns null.
        if (key == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, key);
        }
        ArrayList<PreferenceEntity> entities = read(query);
        // `key` is the table's primary key, so at most one row comes back and taking the first
        // loses nothing.
        return entities.isEmpty() ? null : entities.get(0);
    }

    // The rows stored under any of the keys; keys without a row are left out.
    public ArrayList<PreferenceEntity> getPreferences(String[] keys) {
        StringBuilder sql = new StringBuilder("SELECT * FROM hh_preference WHERE `key` IN (");
        // Appends one ? per key, so the placeholder count matches the argument count given to
        // acquire. For keys {"a","b"} the SQL ends in IN (?,?), with "a" bound to 1 and "b" to 2.
        // A key passed twice still returns its row once.
        StringUtil.appendPlaceholders(sql, keys.length);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(")").toString(), keys.length);
        int index = 1;
        for (String key : keys) {
            if (key == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, key);
            }
            index++;
        }
        return read(query);
    }

    private ArrayList<PreferenceEntity> read(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        Cursor cursor = prN_2.g(database, query, false);
        try {
            // Column positions are looked up once by name before the loop, so the cursor's column
            // order does not matter.
            int keyIndex = PRn.s(cursor, "key");
            int typeIndex = PRn.s(cursor, "type");
            int textIndex = PRn.s(cursor, "value_text");
            int integerIndex = PRn.s(cursor, "value_integer");
            int realIndex = PRn.s(cursor, "value_real");
            int booleanIndex = PRn.s(cursor, "value_boolean");
            ArrayList<PreferenceEntity> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PreferenceEntity entity = new PreferenceEntity();
                entity.key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                entity.type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                entity.text = cursor.isNull(textIndex) ? null : cursor.getString(textIndex);
                // These columns are NOT NULL in the schema, so they are read without an isNull
                // check; value_boolean turns any non-zero integer into true.
                entity.integerValue = cursor.getLong(integerIndex);
                entity.realValue = cursor.getDouble(realIndex);
                entity.booleanValue = cursor.getInt(booleanIndex) != 0;
                entities.add(entity);
            }
            return entities;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
