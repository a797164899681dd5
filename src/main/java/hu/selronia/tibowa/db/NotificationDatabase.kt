package hu.selronia.tibowa.db

import android.content.Context
import androidx.appcompat.app.cON_2
import androidx.room.Room
import androidx.room.RoomDatabase
import app.watch.AppComponent
import java.util.concurrent.ExecutorService

/**
 * Room database for notification data, kept in its own "notification.db" file, separate from the
 * health database.
 */
abstract class NotificationDatabase : RoomDatabase() {
    abstract fun getNotificationDao(): NotificationDao

    /**
     * Stores a group with its text corrections in one transaction: a new group (id below 1) is
     * inserted and a stored one written over, then the group's corrections are replaced by the
     * given ones.
     */
    fun insertOrUpdateNotificationGroupWithItems(group: NotificationGroupEntity, items: List<*>?) {
        val dao = getNotificationDao()
        runInTransaction {
            // The DAO's deleteGroup runs the group's update-or-replace statement, and its
            // deleteNotificationsByGroup deletes the group's corrections.
            val groupId = if (group.id < 1) dao.insertGroup(group) else group.id.also { dao.deleteGroup(group) }
            dao.deleteNotificationsByGroup(groupId)
            items?.forEach {
                val correction = it as NotificationCorrection
                correction.groupId = groupId
                (dao.correctionInsertionAdapter as MultiEntityInsertionAdapter).insertAndReturnId(correction)
            }
        }
    }

    companion object {
        val MIGRATION_NOTIFICATION_1_2 = DatabaseMigration(1, 2, 11)
        @Volatile
        var instance: NotificationDatabase? = null
        /**
         * Must be assigned before buildDatabase runs, since that method dereferences it with !!
         * for both executors.
         */
        @JvmField
        var notificationExecutors: cON_2? = null
        /**
         * Double-checked locking on the class object, so concurrent first callers build only one
         * database and one executor set.
         */
        fun getInstance(appComponent: AppComponent): NotificationDatabase? {
            if (instance == null) {
                synchronized(NotificationDatabase::class.java) {
                    if (instance == null) {
                        notificationExecutors = cON_2("notification")
                        instance = buildDatabase(appComponent.applicationContext)
                    }
                }
            }
            return instance
        }

        fun buildDatabase(context: Context): NotificationDatabase {
            val builder = Room.databaseBuilder(context, NotificationDatabase::class.java, "notification.db")
                .fallbackToDestructiveMigration()
                .setQueryExecutor(notificationExecutors!!.if__2 as ExecutorService)
                .setTransactionExecutor(notificationExecutors!!.if__2 as ExecutorService)

            // The only manual migration, from version 1 to 2; opening a file at any other older
            // version would have no registered path.
            builder.addMigrations(MIGRATION_NOTIFICATION_1_2)
            return builder.build()
        }
    }
}
