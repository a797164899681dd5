/*
 * Supplies the notification database's Room plumbing for its three tables, hh_notification_group,
 * hh_notification and hh_notification_correction: opening the file with schema checks, notifying
 * observers of writes, wiping all rows and lazily handing out one NotificationDao. It declares no
 * automatic migrations, so upgrades rely on the builder's single migration and its destructive
 * fallback.
 */
package hu.selronia.tibowa.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class NotificationDatabase_Impl : NotificationDatabase() {
    @Volatile
    var _notificationDao: NotificationDao? = null

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // These hash strings differ from the health database's, so each file is checked against
        // its own schema; PulseFragment(this) again supplies the create and migrate callbacks.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
                PulseFragment(this), "0a8301a84883bab378e1296f4936104c",
                "038d1bda432c6d0ecc14f081dd93ec80")
        // The file stays in the regular databases directory, and because data loss on recovery is
        // disallowed, a corrupt file is not discarded to recover.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .noBackupDirectory(false)
            .allowDataLossOnRecovery(false)
            .build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "hh_notification_group",
                "hh_notification", "hh_notification_correction")
    }

    public override fun clearAllTables() {
        // Refuses to run on the main thread unless main-thread queries were enabled, because the
        // deletes, the checkpoint and VACUUM all block.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Because foreign key checks are held until commit, groups can be deleted before their
            // notifications and corrections without an intermediate constraint failure if these
            // tables reference one another.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            _db.execSQL("DELETE FROM `hh_notification_group`")
            _db.execSQL("DELETE FROM `hh_notification`")
            _db.execSQL("DELETE FROM `hh_notification_correction`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // Skipped while a caller's outer transaction is still open, since VACUUM cannot run
            // inside a transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(NotificationDao::class.java, emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        return _autoMigrations
    }

    override fun getNotificationDao(): NotificationDao {
        // Takes a fast path without locking once the DAO exists; the first callers synchronize on
        // this database so that only one NotificationDao is made.
        if (_notificationDao != null) {
            return _notificationDao!!
        } else {
            synchronized(this) {
                if (_notificationDao == null) {
                    _notificationDao = NotificationDao(this)
                }
                return _notificationDao!!
            }
        }
    }
}
