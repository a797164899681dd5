/*
 * Supplies the Room plumbing for a database that holds the single hh_preference table: opening it
 * with schema checks, reporting writes to that table, clearing it, and lazily creating one
 * DbHolder, which getPreferenceHolder returns in place of a DAO. No automatic migrations or type
 * converters are declared.
 */
package hu.selronia.tibowa.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

class PreferenceDatabase_Impl : PreferenceDatabase() {
    @Volatile
    var _preferenceDao: DbHolder? = null

    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper rejects a file at the same version whose recorded schema identity matches
        // neither hash string.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
                PulseFragment(this), "7e5359bec7dcd9aeeb68f6b0ee1ca48f",
                "2b2f0099d169c9bf8c286d810e11077f")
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
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "hh_preference")
    }

    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Only one table is emptied, so unlike the other databases no foreign-key deferral
            // precedes the delete.
            _db.execSQL("DELETE FROM `hh_preference`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs after the transaction ends, whether it committed or rolled back; the FULL
            // checkpoint moves logged pages into the main file before VACUUM rebuilds the file to
            // shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        // DbHolder needs no type converters, hence its empty list.
        _typeConvertersMap.put(DbHolder::class.java, emptyList())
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

    override fun getPreferenceHolder(): DbHolder {
        // Although named _preferenceDao, the field holds a DbHolder; because it is volatile, a
        // holder assigned under the lock is visible to this unlocked check.
        if (_preferenceDao != null) {
            return _preferenceDao!!
        } else {
            synchronized(this) {
                if (_preferenceDao == null) {
                    _preferenceDao = DbHolder(this)
                }
                return _preferenceDao!!
            }
        }
    }
}
