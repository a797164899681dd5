/*
 * Runs one of four database cleanup steps on a Room-backed AppDatabase, picked by the kind value
 * given to the constructor. Kind 0, kind 2 and the default branch each count the rows in one table
 * with a one-off RoomSQLiteQuery. When that count is above one, they delete through the HealthDao.
 * Kind 1 loads the contact list and deletes every entry past the fifth, using one transaction per
 * entry. Each branch fetches the HealthDao from the database again and asserts that it is not
 * inside a suspending transaction before it touches the database.
 */
package app.alarm;

import storage.SqlStatement;

import android.database.Cursor;

import androidx.room.lPt3;
import androidx.room.RoomSQLiteQuery;
import androidx.room.lpt2;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.db.HealthDao;

import java.util.ArrayList;

/**
 * A database cleanup task that must run off the main thread. Kinds 0, 2 and 3 clear a table. Kind
 * 1 trims the contact list.
 */
public final class DatabaseTrimTask implements Runnable {
    /**
     * This is the only source of data access: every step asks it for the HealthDao instead of
     * keeping one.
     */
    public final AppDatabase database;
    /**
     * Picks the branch in run. Kinds 0, 1 and 2 have their own cases, and any other value,
     * negative ones included, takes the default reminder branch.
     */
    public final int kind;

    public DatabaseTrimTask(AppDatabase database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                HealthDao dao = this.database.getHealthDao();
                // The query takes no bind arguments, so the size passed is 0. It is handed back
                // with release once it has been read.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_alarm", 0);
                lpt2 db = dao.db;
                // Throws if called inside a suspending transaction.
                db.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(db, query, false);
                int count;
                try {
                    // An empty result counts as 0.
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    // Runs in finally so the cursor and query are freed even if reading throws.
                    cursor.close();
                    query.release();
                }
                // The table is cleared only when it holds two or more rows. A single row is kept.
                if (count > 1) {
                    this.database.getHealthDao().deleteAll();
                }
                break;
            }
            case 1: {
                // The list is a snapshot: deleting rows below does not shrink it, so the loop
                // bound stays fixed.
                final ArrayList allContacts = this.database.getHealthDao().getContacts();
                // keep only the first five entries
                if (allContacts.size() > 5) {
                    // The loop starts at index 5, so indices 0 to 4 are left alone. With 8
                    // contacts, indices 5, 6 and 7 are deleted, which is three deletions.
                    for (int i = 5; i < allContacts.size(); ++i) {
                        HealthDao dao = this.database.getHealthDao();
                        ContactEntity contact = (ContactEntity) allContacts.get(i);
                        lpt2 db = dao.db;
                        db.assertNotSuspendingTransaction();
                        // Each delete gets its own transaction, so a failure keeps the deletions
                        // already made.
                        db.beginTransaction();
                        try {
                            // Removes the entity held in the list at index i.
                            dao.contactDeleteAdapter.handle(contact);
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    }
                }
                break;
            }
            case 2: {
                HealthDao dao = this.database.getHealthDao();
                // Follows the same count-then-delete pattern as kind 0, but counts hh_dnd and
                // deletes with a held statement instead of deleteAll.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_dnd", 0);
                lpt2 db = dao.db;
                db.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(db, query, false);
                int count;
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                if (count > 1) {
                    HealthDao deleteDao = this.database.getHealthDao();
                    lpt2 deleteDb = deleteDao.db;
                    deleteDb.assertNotSuspendingTransaction();
                    // The DAO keeps this statement holder. The statement is acquired from it here
                    // and must go back to the same holder.
                    lPt3 statementHolder = deleteDao.deleteAllDndsStatement;
                    // The acquired statement must be released in every case, so the release sits
                    // in the outer finally.
                    SqlStatement statement = statementHolder.acquire();
                    try {
                        // The transaction opens only after acquire has returned, so a failing
                        // acquire leaves no open transaction to end.
                        deleteDb.beginTransaction();
                        try {
                            statement.execute();
                            deleteDb.setTransactionSuccessful();
                        } finally {
                            deleteDb.endTransaction();
                        }
                    } finally {
                        statementHolder.release(statement);
                    }
                }
                break;
            }
            // Catches kind 3 and every other value not listed above, and counts the rows in
            // hh_reminder.
            default: {
                HealthDao dao = this.database.getHealthDao();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_reminder", 0);
                lpt2 db = dao.db;
                db.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(db, query, false);
                int count;
                try {
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                // Uses the same threshold as the other branches: a count of 0 or 1 skips the
                // delete.
                if (count > 1) {
                    HealthDao deleteDao = this.database.getHealthDao();
                    lpt2 deleteDb = deleteDao.db;
                    deleteDb.assertNotSuspendingTransaction();
                    lPt3 statementHolder = deleteDao.deleteAllRemindersStatement;
                    SqlStatement statement = statementHolder.acquire();
                    try {
                        deleteDb.beginTransaction();
                        try {
                            statement.execute();
                            deleteDb.setTransactionSuccessful();
                        } finally {
                            deleteDb.endTransaction();
                        }
                    } finally {
                        statementHolder.release(statement);
                    }
                }
                // Ends the reminder branch. run returns without reporting whether anything was
                // deleted.
                break;
            }
        }
    }
}
