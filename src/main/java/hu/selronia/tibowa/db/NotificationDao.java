/*
 * Serves as a Room data-access object for notification groups, their notifications and their text
 * corrections, and also as a mutable holder for crash-report and settings values. Its nine public
 * Object fields are shared by both roles, so each method casts them to whatever type that role
 * expects. Database methods cast `database` to a RoomDatabase and run fixed SQL through cursors,
 * or pass entities to the adapters built in the database constructor inside a transaction. The
 * builder methods validate the fields as process or device properties and then construct an
 * immutable report object, while the settings methods read parsed JSON or an AtomicReference from
 * them. Which methods may be called depends on which constructor was used and what was then
 * assigned to the fields.
 */
package hu.selronia.tibowa.db;

import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.widget.cOM1_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.bumptech.glide.PRn;
import com.bumptech.glide.prN_2;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public final class NotificationDao {

    // The same fields also carry report builder values and settings helpers, depending on the caller.
    public Object database;
    /**
     * After the database constructor, this holds an insertion adapter for groups; in builder use
     * it holds the process name or the device model.
     */
    public Object groupInsertionAdapter;
    public Object notificationInsertionAdapter;
    public Object correctionInsertionAdapter;
    public Object notificationDeletionAdapter;
    public Object correctionDeletionAdapter;
    public Object groupDeletionAdapter;
    /**
     * After the database constructor this holds a DeleteQuery; getSettings instead expects an
     * AtomicReference here.
     */
    public Object cachedSettingsRef;
    /**
     * Its DeleteQuery is the shared statement that deleteNotificationsByGroup binds a group id
     * into.
     */
    public Object groupNotificationsDeleter;

    /**
     * Builds every adapter and query from the same database so that they all share its connection
     * and transactions. The numeric arguments select the variant of each adapter class and are
     * passed through unchanged.
     */
    public NotificationDao(RoomDatabase database) {
        this.database = database;
        this.groupInsertionAdapter = new MultiEntityInsertionAdapter(database, 16, false);
        this.notificationInsertionAdapter = new MultiEntityInsertionAdapter(database, 17);
        this.correctionInsertionAdapter = new MultiEntityInsertionAdapter(database, 18);
        this.notificationDeletionAdapter = new MultiEntityUpdateAdapter(database, 26);
        this.correctionDeletionAdapter = new MultiEntityUpdateAdapter(database, 27);
        new MultiEntityUpdateAdapter(database, 28);
        this.groupDeletionAdapter = new MultiEntityUpdateAdapter(database, 29);
        new UpdateDeleteAdapter(database, 0);
        new UpdateDeleteAdapter(database, 1);
        this.cachedSettingsRef = new DeleteQuery(database, 13);
        this.groupNotificationsDeleter = new DeleteQuery(database, 14);
    }

    /**
     * Leaves every field null; callers then assign them directly for the builder or settings
     * roles.
     */
    public NotificationDao() {
    }

    /**
     * Collects the name of each required field that is still null, then either builds the
     * ProcessInfo or throws one exception listing every missing name. For example, with pid and
     * processName unset the message is "Missing required properties: pid processName". The last
     * two fields are passed through without a null check, so they are optional.
     */
    public crashreport.ProcessInfo buildProcessInfo() {
        String str = "";
        // Each check casts before it compares, so a field holding a value of another type throws
        // ClassCastException rather than counting as missing.
        if ((Integer) this.database == null) {
            str = str + " pid";
        }
        if ((String) this.groupInsertionAdapter == null) {
            str = str.concat(" processName");
        }
        if ((Integer) this.notificationInsertionAdapter == null) {
            str = cOM1_2.switch_(str, " reasonCode");
        }
        if ((Integer) this.correctionInsertionAdapter == null) {
            str = cOM1_2.switch_(str, " importance");
        }
        if ((Long) this.notificationDeletionAdapter == null) {
            str = cOM1_2.switch_(str, " pss");
        }
        if ((Long) this.correctionDeletionAdapter == null) {
            str = cOM1_2.switch_(str, " rss");
        }
        if ((Long) this.groupDeletionAdapter == null) {
            str = cOM1_2.switch_(str, " timestamp");
        }
        // An empty string means no required field was null.
        if (str.isEmpty()) {
            return new crashreport.ProcessInfo((Integer) this.database, (String) this.groupInsertionAdapter, (Integer) this.notificationInsertionAdapter, (Integer) this.correctionInsertionAdapter, (Long) this.notificationDeletionAdapter, (Long) this.correctionDeletionAdapter, (Long) this.groupDeletionAdapter, (String) this.cachedSettingsRef, (List) this.groupNotificationsDeleter);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Follows the same check-then-build pattern as buildProcessInfo, but every one of the nine
     * fields is required, including manufacturer and modelClass.
     */
    public crashreport.DeviceInfo buildDeviceInfo() {
        String str = "";
        if ((Integer) this.database == null) {
            str = str + " arch";
        }
        if ((String) this.groupInsertionAdapter == null) {
            str = str.concat(" model");
        }
        if ((Integer) this.notificationInsertionAdapter == null) {
            str = cOM1_2.switch_(str, " cores");
        }
        if ((Long) this.correctionInsertionAdapter == null) {
            str = cOM1_2.switch_(str, " ram");
        }
        if ((Long) this.notificationDeletionAdapter == null) {
            str = cOM1_2.switch_(str, " diskSpace");
        }
        // simulator is a boxed Boolean, so false counts as present; only null is reported.
        if ((Boolean) this.correctionDeletionAdapter == null) {
            str = cOM1_2.switch_(str, " simulator");
        }
        if ((Integer) this.groupDeletionAdapter == null) {
            str = cOM1_2.switch_(str, " state");
        }
        if ((String) this.cachedSettingsRef == null) {
            str = cOM1_2.switch_(str, " manufacturer");
        }
        if ((String) this.groupNotificationsDeleter == null) {
            str = cOM1_2.switch_(str, " modelClass");
        }
        if (str.isEmpty()) {
            return new crashreport.DeviceInfo((Integer) this.database, (String) this.groupInsertionAdapter, (Integer) this.notificationInsertionAdapter, (Long) this.correctionInsertionAdapter, (Long) this.notificationDeletionAdapter, (Boolean) this.correctionDeletionAdapter, (Integer) this.groupDeletionAdapter, (String) this.cachedSettingsRef, (String) this.groupNotificationsDeleter);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Runs a COUNT query over hh_notification on the calling thread and returns the count of
     * notification rows.
     */
    public int countNotifications() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(0) FROM hh_notification", 0);
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = prN_2.g(db, query, false);
        try {
            // An aggregate query always returns one row; the fallback of 0 only covers a cursor
            // with no rows.
            int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            return count;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Inserts the group inside a transaction and returns the row id from the adapter. If the
     * insert throws, setTransactionSuccessful is never reached, so endTransaction rolls the insert
     * back.
     */
    public long insertGroup(NotificationGroupEntity notificationGroupEntity) {
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            long insertAndReturnId = ((MultiEntityInsertionAdapter) this.groupInsertionAdapter).insertAndReturnId(notificationGroupEntity);
            db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            // Must run on every path, or the transaction stays open on this connection.
            db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insertGroup, but the generated id is discarded.
     */
    public void insertNotification(NotificationGroup notificationGroup) {
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityInsertionAdapter) this.notificationInsertionAdapter).insertAndReturnId(notificationGroup);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Hands the entity to the adapter stored in correctionDeletionAdapter within a transaction.
     * The change is committed only if handle returns without throwing.
     */
    public void deleteNotification(NotificationGroup notificationGroup) {
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityUpdateAdapter) this.correctionDeletionAdapter).handle(notificationGroup);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns true when at least one hh_notification row has the given package name. The query
     * yields 1 or 0, and the loop maps 0 to false and any other value to true.
     */
    public boolean hasNotificationForPackage(String str) {
        boolean exists = true;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT CASE WHEN COUNT(0) > 0 THEN 1 ELSE 0 END FROM hh_notification WHERE `package_name` = ?", 1);
        // A null name binds SQL NULL, and `= NULL` never matches in SQLite, so null always yields
        // false.
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = prN_2.g(db, query, false);
        try {
            boolean result = false;
            // If no row comes back, result stays false.
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) == 0) {
                    exists = false;
                }
                result = exists;
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Removes rows for one group through the shared prepared statement. The id is bound before the
     * transaction starts.
     */
    public void deleteNotificationsByGroup(long groupId) {
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement deleter = (DeleteQuery) this.groupNotificationsDeleter;
        // The acquired statement belongs to the deleter until it is released, so it must be handed
        // back even when the delete fails.
        SupportSQLiteStatement sharedStatement = deleter.acquire();
        sharedStatement.bindLong(1, groupId);
        try {
            db.beginTransaction();
            try {
                sharedStatement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } finally {
            // The outer finally returns the statement after the inner one has already ended the
            // transaction.
            deleter.release(sharedStatement);
        }
    }

    /**
     * Loads every correction of a group, sorted by the find text in ascending order, and returns a
     * new list. The list is empty when the group has no corrections.
     */
    public ArrayList getCorrectionsByGroup(long groupId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_notification_correction WHERE `group_id` = ? ORDER BY `find` ASC", 1);
        query.bindLong(1, groupId);
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = prN_2.g(db, query, false);
        try {
            int idIndex = PRn.s(cursor, "id");
            int groupIdIndex = PRn.s(cursor, "group_id");
            int findIndex = PRn.s(cursor, "find");
            int replaceIndex = PRn.s(cursor, "replace");
            // The row count is only a starting capacity; the list grows if more rows arrive.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long rowGroupId = cursor.getLong(groupIdIndex);
                String find = cursor.isNull(findIndex) ? null : cursor.getString(findIndex);
                // NotificationCorrection takes find, replace, id and group id, in that order,
                // which differs from the column order; find and replace stay null when their
                // columns are NULL.
                arrayList.add(new NotificationCorrection(find, cursor.isNull(replaceIndex) ? null : cursor.getString(replaceIndex), id, rowGroupId));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Loads a group's notification rows in ascending id order, building one NotificationGroup per
     * row.
     */
    public ArrayList getNotificationsByGroup(long groupId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_notification WHERE `group_id` = ? ORDER BY id ASC", 1);
        query.bindLong(1, groupId);
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = prN_2.g(db, query, false);
        try {
            int idIndex = PRn.s(cursor, "id");
            int groupIdIndex = PRn.s(cursor, "group_id");
            int packageNameIndex = PRn.s(cursor, "package_name");
            int orderIndex = PRn.s(cursor, "_order");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                long rowGroupId = cursor.getLong(groupIdIndex);
                String packageName = cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex);
                NotificationGroup notificationGroup = new NotificationGroup(id, packageName, rowGroupId);
                // order is not a constructor argument, so it is set after construction from the
                // _order column.
                notificationGroup.order = cursor.getInt(orderIndex);
                arrayList.add(notificationGroup);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Looks up a single group by primary key and maps every column into a NotificationGroupEntity.
     * It returns null when no row has that id.
     */
    public NotificationGroupEntity getGroup(long groupId) {
        NotificationGroupEntity entity;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hh_notification_group WHERE id = ?", 1);
        query.bindLong(1, groupId);
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = prN_2.g(db, query, false);
        try {
            int idIndex = PRn.s(cursor, "id");
            int nameIndex = PRn.s(cursor, "name");
            int monitoringIndex = PRn.s(cursor, "monitoring");
            int alertIndex = PRn.s(cursor, "alert");
            int textAppNameIndex = PRn.s(cursor, "text_app_name");
            int textNameIndex = PRn.s(cursor, "text_name");
            int textTitleIndex = PRn.s(cursor, "text_title");
            int textContentIndex = PRn.s(cursor, "text_content");
            int textBigContentIndex = PRn.s(cursor, "text_big_content");
            int textContentSizeIndex = PRn.s(cursor, "text_content_size");
            int displayTimeIndex = PRn.s(cursor, "display_time");
            int vibrationTimesIndex = PRn.s(cursor, "vibration_times");
            int immediateIndex = PRn.s(cursor, "immediate");
            int connectingIndex = PRn.s(cursor, "connecting");
            int reminderIndex = PRn.s(cursor, "reminder");
            int ongoingIndex = PRn.s(cursor, "ongoing");
            int screenOffIndex = PRn.s(cursor, "screen_off");
            int repeatIndex = PRn.s(cursor, "repeat");
            int wakelockIndex = PRn.s(cursor, "wakelock");
            int groupDisplayIndex = PRn.s(cursor, "group_display");
            int groupOrderIndex = PRn.s(cursor, "group_order");
            int removeDeviceIndex = PRn.s(cursor, "remove_device");
            int removeWatchIndex = PRn.s(cursor, "remove_watch");
            int filterIndex = PRn.s(cursor, "filter");
            int filterTitleIndex = PRn.s(cursor, "filter_title");
            int filterContentIndex = PRn.s(cursor, "filter_content");
            int filterRegexIndex = PRn.s(cursor, "filter_regex");
            int filterContainsTextIndex = PRn.s(cursor, "filter_contains_text");
            int filterNotContainsTextIndex = PRn.s(cursor, "filter_not_contains_text");
            int correctionIndex = PRn.s(cursor, "correction");
            int correctionTitleIndex = PRn.s(cursor, "correction_title");
            int correctionContentIndex = PRn.s(cursor, "correction_content");
            int correctionRegexIndex = PRn.s(cursor, "correction_regex");
            int orderIndex = PRn.s(cursor, "_order");
            // Only the first row is read; id is the primary key, so at most one row can match.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String filterNotContainsText = null;
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                // Booleans are stored as integers, and any nonzero value reads as true; for
                // example, 2 maps to true.
                boolean monitoring = cursor.getInt(monitoringIndex) != 0;
                String alert = cursor.isNull(alertIndex) ? null : cursor.getString(alertIndex);
                boolean textAppName = cursor.getInt(textAppNameIndex) != 0;
                boolean textName = cursor.getInt(textNameIndex) != 0;
                boolean textTitle = cursor.getInt(textTitleIndex) != 0;
                boolean textContent = cursor.getInt(textContentIndex) != 0;
                boolean textBigContent = cursor.getInt(textBigContentIndex) != 0;
                int textContentSize = cursor.getInt(textContentSizeIndex);
                int displayTime = cursor.getInt(displayTimeIndex);
                int vibrationTimes = cursor.getInt(vibrationTimesIndex);
                boolean immediate = cursor.getInt(immediateIndex) != 0;
                boolean connecting = cursor.getInt(connectingIndex) != 0;
                boolean reminder = cursor.getInt(reminderIndex) != 0;
                boolean ongoing = cursor.getInt(ongoingIndex) != 0;
                boolean screenOff = cursor.getInt(screenOffIndex) != 0;
                int repeat = cursor.getInt(repeatIndex);
                boolean wakelock = cursor.getInt(wakelockIndex) != 0;
                String groupDisplay = cursor.isNull(groupDisplayIndex) ? null : cursor.getString(groupDisplayIndex);
                String groupOrder = cursor.isNull(groupOrderIndex) ? null : cursor.getString(groupOrderIndex);
                boolean removeDevice = cursor.getInt(removeDeviceIndex) != 0;
                boolean removeWatch = cursor.getInt(removeWatchIndex) != 0;
                boolean filter = cursor.getInt(filterIndex) != 0;
                boolean filterTitle = cursor.getInt(filterTitleIndex) != 0;
                boolean filterContent = cursor.getInt(filterContentIndex) != 0;
                boolean filterRegex = cursor.getInt(filterRegexIndex) != 0;
                String filterContainsText = cursor.isNull(filterContainsTextIndex) ? null : cursor.getString(filterContainsTextIndex);
                // NULL leaves filterNotContainsText at its initial null, which matches how the
                // other nullable text columns are handled.
                if (!cursor.isNull(filterNotContainsTextIndex)) {
                    filterNotContainsText = cursor.getString(filterNotContainsTextIndex);
                }
                boolean correction = cursor.getInt(correctionIndex) != 0;
                boolean correctionTitle = cursor.getInt(correctionTitleIndex) != 0;
                boolean correctionContent = cursor.getInt(correctionContentIndex) != 0;
                boolean correctionRegex = cursor.getInt(correctionRegexIndex) != 0;
                // The arguments are positional and must follow the entity constructor's parameter
                // order exactly; two adjacent booleans swapped would compile but store the wrong
                // settings.
                entity = new NotificationGroupEntity(id, name, monitoring, alert, textAppName, textName, textTitle, textContent, textBigContent, textContentSize, displayTime, vibrationTimes, immediate, connecting, reminder, ongoing, screenOff, repeat, wakelock, groupDisplay, groupOrder, removeDevice, removeWatch, filter, filterTitle, filterContent, filterRegex, filterContainsText, filterNotContainsText, correction, correctionTitle, correctionContent, correctionRegex, cursor.getInt(orderIndex));
            } else {
                // The cursor is still closed and the query released by the finally block below.
                entity = null;
            }
            return entity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Passes the group entity to the adapter in groupDeletionAdapter within a transaction, so the
     * change commits only if no exception is thrown.
     */
    public void deleteGroup(NotificationGroupEntity notificationGroupEntity) {
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityUpdateAdapter) this.groupDeletionAdapter).handle(notificationGroupEntity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns parsed cached settings when the policy allows a cache lookup, the JSON exists and
     * parses, and the settings have not expired. Every other outcome, including any exception,
     * ends in null.
     */
    public settings.CachedSettings getCachedSettings(settings.CachePolicy cachePolicy) {
        try {
            // SKIP_CACHE_LOOKUP bypasses the cache completely and returns null at once.
            if (!settings.CachePolicy.SKIP_CACHE_LOOKUP.equals(cachePolicy)) {
                // In this role notificationDeletionAdapter must hold a CacheReader; a reader
                // returning null means nothing is cached.
                JSONObject readCachedJson = ((SettingsStorage.CacheReader) this.notificationDeletionAdapter).readCachedJson();
                if (readCachedJson != null) {
                    // notificationInsertionAdapter must hold a SessionSettings parser; a null
                    // result is logged as a parse failure.
                    settings.CachedSettings parseSettings = ((settingsjson.SessionSettings) this.notificationInsertionAdapter).parseSettings(readCachedJson);
                    if (parseSettings != null) {
                        readCachedJson.toString();
                        ((ViewBindingCallback.Clock) this.correctionInsertionAdapter).getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Expiry is inclusive. With expiresAtMillis 1000, a current time of 1000
                        // returns the settings, while 1001 falls through to null, unless the
                        // policy is IGNORE_CACHE_EXPIRATION.
                        if (settings.CachePolicy.IGNORE_CACHE_EXPIRATION.equals(cachePolicy) || parseSettings.expiresAtMillis >= currentTimeMillis) {
                            return parseSettings;
                        }
                    } else {
                        Log.e("FirebaseCrashlytics", "Failed to parse cached settings data.", (Throwable) null);
                    }
                }
            }
        } catch (Exception e) {
            // The broad catch also covers ClassCastException when a field holds an object of
            // another type, so misconfiguration surfaces only as this log entry and a null result.
            Log.e("FirebaseCrashlytics", "Failed to get cached settings", e);
        }
        return null;
    }

    /**
     * Returns whatever the AtomicReference in cachedSettingsRef currently holds, which may be
     * null. This needs an instance where that field was set to an AtomicReference; on one built by
     * the database constructor it holds a DeleteQuery and the cast throws.
     */
    public settings.CachedSettings getSettings() {
        return (settings.CachedSettings) ((AtomicReference) this.cachedSettingsRef).get();
    }
}
