/*
 * Sits in Room's package so the protected field and method can be reached from outside it. Both
 * steps receive the same connection the open helper has just opened.
 */
package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The app's own Room helper: the part of an open-helper delegate's onOpen that reaches
 * RoomDatabase's protected members, which the delegates in hu.selronia.tibowa.db cannot.
 */
public final class RoomOpenDelegates {

    private RoomOpenDelegates() {
    }

    // Keeps the opened database and starts invalidation tracking on it, as a generated delegate does.
    public static void onOpen(RoomDatabase database, SupportSQLiteDatabase db) {
        database.mDatabase = db;
        database.internalInitInvalidationTracker(db);
    }
}
