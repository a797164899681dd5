package com.bumptech.glide;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * The app's own minified static helpers (not Glide's). s finds a cursor column by name.
 */
public final class PRn {

    private PRn() {
    }

    // Room's CursorUtil.getColumnIndexOrThrow: also finds `name` quoted in backticks.
    public static int s(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
