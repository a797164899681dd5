/*
 * Binds entity fields to one of four SQL statements that Room's deletion-or-update adapter
 * compiles and runs: updates for notification and notification correction rows, a delete of a
 * preference by key, and a full preference update. createQuery and bind switch on the same
 * selector, so in each case the placeholders a statement declares match the values bind fills; a
 * new statement needs a case in both.
 */
package hu.selronia.tibowa.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateDeleteAdapter extends EntityDeletionOrUpdateAdapter {

  // Selects the entity and statement this adapter handles.
  public final int queryType;

  /**
   * 0, 1 and 2 pick the three explicit statements; any other value picks the preference update.
   */
  public UpdateDeleteAdapter(final RoomDatabase database, final int queryType) {
    super(database);
    this.queryType = queryType;
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    // Indexes are 1-based and follow the order of the question marks in the matching query.
    switch (this.queryType) {
      case 0:
        final NotificationGroup notificationGroup = (NotificationGroup) entity;
        statement.bindLong(1, notificationGroup.id);
        statement.bindLong(2, notificationGroup.groupId);
        // A null string goes through bindNull instead of being passed to bindString.
        if (notificationGroup.packageName == null) {
          statement.bindNull(3);
        }
        else {
          statement.bindString(3, notificationGroup.packageName);
        }
        statement.bindLong(4, notificationGroup.order);
        // The id fills both the SET value and, at index 5, the WHERE key, so the row keeps its id.
        statement.bindLong(5, notificationGroup.id);
        break;
      case 1:
        final NotificationCorrection notificationCorrection = (NotificationCorrection) entity;
        statement.bindLong(1, notificationCorrection.id);
        statement.bindLong(2, notificationCorrection.groupId);
        if (notificationCorrection.find == null) {
          statement.bindNull(3);
        }
        else {
          statement.bindString(3, notificationCorrection.find);
        }
        if (notificationCorrection.replace == null) {
          statement.bindNull(4);
        }
        else {
          statement.bindString(4, notificationCorrection.replace);
        }
        statement.bindLong(5, notificationCorrection.id);
        break;
      case 2:
        final PreferenceEntity preferenceEntity2 = (PreferenceEntity) entity;
        // Only the key is bound, for the single placeholder in the DELETE.
        if (preferenceEntity2.key == null) {
          statement.bindNull(1);
        }
        else {
          statement.bindString(1, preferenceEntity2.key);
        }
        break;
      default:
        final PreferenceEntity preferenceEntity = (PreferenceEntity) entity;
        if (preferenceEntity.key == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, preferenceEntity.key);
        }
        if (preferenceEntity.type == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, preferenceEntity.type);
        }
        if (preferenceEntity.text == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, preferenceEntity.text);
        }
        statement.bindLong(4, preferenceEntity.integerValue);
        statement.bindDouble(5, preferenceEntity.realValue);
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        statement.bindLong(6, preferenceEntity.booleanValue ? 1L : 0L);
        // The key is bound again for the WHERE clause; since it is also the SET value, the row
        // keeps its key.
        if (preferenceEntity.key == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, preferenceEntity.key);
        }
        break;
    }
  }

  @Override
  public final String createQuery() {
    switch (this.queryType) {
      case 0:
        // With UPDATE OR REPLACE, when the new values collide with a unique constraint, SQLite
        // deletes the conflicting row and applies the update instead of failing.
        return "UPDATE OR REPLACE `hh_notification` SET `id` = ?,`group_id` = ?,`package_name` = ?,`_order` = ? WHERE `id` = ?";
      case 1:
        return "UPDATE OR REPLACE `hh_notification_correction` SET `id` = ?,`group_id` = ?,`find` = ?,`replace` = ? WHERE `id` = ?";
      case 2:
        return "DELETE FROM `hh_preference` WHERE `key` = ?";
      default:
        return "UPDATE OR REPLACE `hh_preference` SET `key` = ?,`type` = ?,`value_text` = ?,`value_integer` = ?,`value_real` = ?,`value_boolean` = ? WHERE `key` = ?";
    }
  }

}
