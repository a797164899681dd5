/*
 * Runs one database write chosen by action on whichever thread executes it. Action 0 seeds the
 * hh_contact table with the given items only if it holds no rows, counting them first and then
 * replacing all inside one transaction. Actions 1, 2 and every other value hand the same list to
 * three different batch inserts. The list is untyped, so its elements must match what the chosen
 * insert expects.
 */
package app.watch;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;

import java.util.List;

public final class ContactCountTask implements Runnable {
    public final int action;
    public final AppDatabase database;
    public final List items;

    public ContactCountTask(AppDatabase database, List items, int action) {
        this.action = action;
        this.database = database;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                HealthDao dao = this.database.getHealthDao();
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_contact", 0);
                RoomDatabase roomDatabase = dao.database;
                roomDatabase.assertNotSuspendingTransaction();
                Cursor cursor = com.bumptech.glide.prN_2.g(roomDatabase, query, false);
                int count;
                try {
                    // An empty result counts as zero rows, so the table is then seeded.
                    count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    // Closing the cursor and releasing the pooled query happen even if reading
                    // fails.
                    cursor.close();
                    query.release();
                }
                // The contacts are only written while the table is still empty.
                if (count == 0) {
                    HealthDao contactDao = this.database.getHealthDao();
                    List items = this.items;
                    RoomDatabase contactDatabase = contactDao.database;
                    // The transaction makes the replace atomic: if replaceAll throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls the writes
                    // back.
                    contactDatabase.beginTransaction();
                    try {
                        HealthDao.replaceAll(contactDao, items);
                        contactDatabase.setTransactionSuccessful();
                    } finally {
                        contactDatabase.endTransaction();
                    }
                }
                return;
            }
            case 1:
                this.database.getHealthDao().insertList9(this.items);
                return;
            case 2:
                this.database.getHealthDao().insertList10(this.items);
                return;
            default:
                this.database.getHealthDao().insertList8(this.items);
                return;
        }
    }
}
