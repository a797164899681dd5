package com.bumptech.glide;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * The app's own minified static helpers (not Glide's). g runs a Room query and returns its cursor.
 */
public final class prN_2 {

    private prN_2() {
    }

    // Room's DBUtil.query: maybeCopy copies the rows into memory so the cursor outlives a window.
    public static Cursor g(RoomDatabase database, SupportSQLiteQuery query, boolean maybeCopy) {
        return DBUtil.query(database, query, maybeCopy, null);
    }
}
