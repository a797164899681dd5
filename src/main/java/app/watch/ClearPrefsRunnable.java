/*
 * Deletes rows through a prepared statement that the health DAO shares, all inside one
 * transaction. The statement is acquired before the transaction starts and released in the outer
 * finally, so it goes back to the DAO even when the delete throws.
 */
package app.watch;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.di.ServiceLocator;

import hu.selronia.tibowa.db.HealthDao;

/**
 * Runnable run on the database executor after stored settings were cleared; kind 8 (weather turned
 * off, its city and sync preferences removed) deletes the stored weather rows.
 */
public final class ClearPrefsRunnable implements Runnable {
    public final int kind;

    public ClearPrefsRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        HealthDao dao = ServiceLocator.getComponent().getDatabase().getHealthDao();
        RoomDatabase database = dao.database;
        // Room throws here if this runs inside a suspending (coroutine) transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = dao.sharedStatement11.acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this mark, endTransaction rolls the delete back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            dao.sharedStatement11.release(statement);
        }
    }
}
