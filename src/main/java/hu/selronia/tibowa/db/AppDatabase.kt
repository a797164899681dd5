/*
 * Provides one process-wide Room database stored in database.db, built on the first getInstance
 * call together with the executor object whose if__2 member runs both Room's queries and its
 * transactions. getInstance must assign that executor object before buildDatabase runs, because
 * buildDatabase dereferences it with !!. Nine registered migrations each raise the schema by one
 * version, from 1 up to 10.
 */
package hu.selronia.tibowa.db

import android.content.Context
import androidx.appcompat.app.cON_2
import androidx.room.Room
import androidx.room.RoomDatabase
import app.watch.AppComponent
import java.util.concurrent.ExecutorService

abstract class AppDatabase : RoomDatabase() {
    abstract fun getHealthDao(): HealthDao
    /**
     * Returns the companion's executor object, which stays null until getInstance has built the
     * database.
     */
    fun getAppExecutors(): cON_2? {
        val appExecutors = Companion.appExecutors
        return appExecutors
    }

    companion object {
        val MIGRATION_1_2 = DatabaseMigration(1, 2, 0)
        val MIGRATION_2_3 = DatabaseMigration(2, 3, 1)
        val MIGRATION_3_4 = DatabaseMigration(3, 4, 2)
        val MIGRATION_4_5 = DatabaseMigration(4, 5, 3)
        val MIGRATION_5_6 = DatabaseMigration(5, 6, 4)
        val MIGRATION_6_7 = DatabaseMigration(6, 7, 5)
        val MIGRATION_7_8 = DatabaseMigration(7, 8, 6)
        val MIGRATION_8_9 = DatabaseMigration(8, 9, 7)
        val MIGRATION_9_10 = DatabaseMigration(9, 10, 8)

        @Volatile
        var instance: AppDatabase? = null
        @JvmField
        var appExecutors: cON_2? = null
        /**
         * Double-checked locking: the volatile instance lets later callers skip the lock, and the
         * second check inside the lock stops two racing threads from each building a database.
         */
        fun getInstance(appComponent: AppComponent): AppDatabase? {
            if (instance == null) {
                synchronized(AppDatabase::class.java) {
                    if (instance == null) {
                        appExecutors = cON_2("app")
                        instance = buildDatabase(appComponent.applicationContext)
                    }
                }
            }
            return instance
        }

        fun buildDatabase(context: Context): AppDatabase {
            // If no chain of registered migrations reaches the required version,
            // fallbackToDestructiveMigration makes Room drop and recreate the tables, and their
            // rows are lost.
            val builder = Room.databaseBuilder(context, AppDatabase::class.java, "database.db")
                .fallbackToDestructiveMigration()
                .setQueryExecutor(appExecutors!!.if__2 as ExecutorService)
                .setTransactionExecutor(appExecutors!!.if__2 as ExecutorService)
            builder.addMigrations(MIGRATION_1_2)
            builder.addMigrations(MIGRATION_2_3)
            builder.addMigrations(MIGRATION_3_4)
            builder.addMigrations(MIGRATION_4_5)
            builder.addMigrations(MIGRATION_5_6)
            builder.addMigrations(MIGRATION_6_7)
            builder.addMigrations(MIGRATION_7_8)
            builder.addMigrations(MIGRATION_8_9)
            builder.addMigrations(MIGRATION_9_10)
            return builder.build()
        }
    }
}
