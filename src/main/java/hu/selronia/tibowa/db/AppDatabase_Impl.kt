/*
 * Supplies the health database's Room plumbing: opening the SQLite file with schema checks,
 * tracking writes to its fourteen hh_ tables, wiping them, adding two automatic migrations and
 * handing out one shared HealthDao. A table added to the schema must be added both to the
 * tracker's list and to clearAllTables.
 */
package hu.selronia.tibowa.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class AppDatabase_Impl : AppDatabase() {
    @Volatile
    var _healthDao: HealthDao? = null

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper compares the schema identity stored in the file with the two hash strings
        // when it opens the file, and calls PulseFragment(this) to create or migrate the schema.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
                PulseFragment(this), "328afc1441f68a64373aa6879b55adce",
                "9ff6a9eeec74979afeac84d3a627cf16")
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
        // There are no FTS shadow tables or views, so both maps stay empty; writes to the listed
        // tables are what notify observers.
        val _shadowTablesMap: HashMap<String, String> = HashMap(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "hh_battery", "hh_pulse",
                "hh_activity", "hh_alarm", "hh_reminder", "hh_dnd", "hh_weather", "hh_sleep",
                "hh_sleep_value", "hh_workout", "hh_workout_value", "hh_blood_oxygen",
                "hh_blood_pressure", "hh_contact")
    }

    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Foreign key checks are deferred until commit, so the deletes can run in any order
            // without a row failing against a table that is already empty.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            _db.execSQL("DELETE FROM `hh_battery`")
            _db.execSQL("DELETE FROM `hh_pulse`")
            _db.execSQL("DELETE FROM `hh_activity`")
            _db.execSQL("DELETE FROM `hh_alarm`")
            _db.execSQL("DELETE FROM `hh_reminder`")
            _db.execSQL("DELETE FROM `hh_dnd`")
            _db.execSQL("DELETE FROM `hh_weather`")
            _db.execSQL("DELETE FROM `hh_sleep`")
            _db.execSQL("DELETE FROM `hh_sleep_value`")
            _db.execSQL("DELETE FROM `hh_workout`")
            _db.execSQL("DELETE FROM `hh_workout_value`")
            _db.execSQL("DELETE FROM `hh_blood_oxygen`")
            _db.execSQL("DELETE FROM `hh_blood_pressure`")
            _db.execSQL("DELETE FROM `hh_contact`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction commits or rolls back. The checkpoint then copies the write-ahead log
            // into the main file. SQLite refuses VACUUM inside a transaction, so it runs only when
            // no outer transaction is still open.
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(HealthDao::class.java, emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        // Together with the builder's manual migrations, these extend the chain from version 10 to
        // 12; the spec map goes unused because no specs are required.
        _autoMigrations.add(DatabaseMigration(10, 11, 9))
        _autoMigrations.add(DatabaseMigration(11, 12, 10))
        return _autoMigrations
    }

    override fun getHealthDao(): HealthDao {
        // Lazily creates one HealthDao per database. The volatile field and the second null check
        // inside the lock keep racing threads to a single instance.
        if (_healthDao != null) {
            return _healthDao!!
        } else {
            synchronized(this) {
                if (_healthDao == null) {
                    _healthDao = HealthDao(this)
                }
                return _healthDao!!
            }
        }
    }
}
