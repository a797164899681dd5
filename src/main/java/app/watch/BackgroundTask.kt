/*
 * Runs one small job per instance: the constructor stores three untyped arguments and a mode, and
 * run() casts them to the types that mode expects and does the work. Several modes come in pairs
 * through the AppDatabase.appExecutors.if__2 executor: a delete mode (2, 4, 23) reads one day's
 * rows, deletes them in a transaction, then queues a new BackgroundTask in its follow-up mode (3,
 * 5, 24), which carries the removed rows to a RestoreListener. Other modes insert or restore
 * health records and send them to the watch, wrap metric payloads for MetricTransport, or call
 * private WorkManager methods by reflection. Mode 15 computes the whole settings dashboard and
 * posts each part to LiveData. The casts are the only check on the arguments, so a task built with
 * the wrong types for its mode throws when run() reaches that cast.
 */
package app.watch

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.room.RoomDatabase
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture
import app.AppHolder
import core.AppContainer
import com.applovin.impl.sdk.network.b_2
import com.applovin.impl.sdk.network.d_2
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.common.util.BiConsumer
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import app.alarm.ActionClickListener
import java.util.concurrent.ExecutorService
import config.FetchResult
import app.bloodoxygen.BloodOxygenChartFragment
import app.bloodoxygen.DailyChartAdapter
import app.bloodpressure.chart.BloodPressureChartFragment2
import app.bloodpressure.chart.BloodPressureDailyAdapter
import app.chart.paint.Utils
import app.ui.BatteryHistoryAdapter
import app.ui.SettingsViewModel2
import hu.selronia.tibowa.DeviceIntentService
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.WatchException
import hu.selronia.tibowa.db.AlarmEntity
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.BatteryEntity
import hu.selronia.tibowa.db.ChargingState
import hu.selronia.tibowa.db.DndEntity
import app.filter.ui.BackgroundTask as RestoreNotificationTask
import app.bloodoxygen.ActionClickListener as RestoreListener
import app.settings.CallContactsRunnable as ContactsSavedTask
import hu.selronia.tibowa.db.HealthDao
import hu.selronia.tibowa.db.MultiEntityUpdateAdapter
import hu.selronia.tibowa.db.NotificationGroupEntity
import hu.selronia.tibowa.db.NotificationDatabase
import hu.selronia.tibowa.db.PulseEntity
import hu.selronia.tibowa.db.ReminderEntity
import hu.selronia.tibowa.db.SleepEntity
import hu.selronia.tibowa.model.DailyPeriodModel
import hu.selronia.tibowa.ui.alarm.AlarmFragment
import hu.selronia.tibowa.ui.call.CallContactsEditFragment
import hu.selronia.tibowa.ui.notifications.NotificationFragment
import hu.selronia.tibowa.ui.reminder.ReminderFragment
import metrics.GaugeData
import metrics.MetricRecord
import metrics.NetworkRequestData
import metrics.ProcessState
import metrics.TraceData
import app.pulse.PulseDailyAdapter
import app.pulse.PulseNormalizeMenuFragment
import app.pulse.PulseDailyData
import app.util2.computeRangeBounds
import app.util2.findActiveEntry
import app.util2.findClosestEntry
import app.util2.formatRelativeTime
import app.util2.nextAllowedTime
import app.util2.nextEnabledTime
import app.sleep.chart.SleepDailyAdapter
import app.tasks.DispatchTask
import transport.MetricTransport
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs one of several small background or UI jobs, picked by [mode], on the three stored arguments.
 */
class BackgroundTask(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val mode: Int
) : Runnable {

    // constructor(ResponseCharacteristic, ByteArray) for mode 0: moved to BackgroundTaskParked.kt.

    override fun run() {
        // Each branch decides what first, second and third mean, so the code that builds a task
        // must pass them in the order that branch casts them.
        when (mode) {
            // 0: the characteristic-based write of a data response: body moved to BackgroundTaskParked.kt.
            1 -> {
                // Mode 1 inserts the alarm before sending it to the watch. The send uses the
                // context of the AlarmFragment held in the handler's extra and passes the flag
                // true to MiBandIntentService.sendAlarm.
                val handler = first as ActionClickListener
                val db = second as AppDatabase
                val alarm = third as AlarmEntity
                db.getHealthDao().insertAlarm(alarm)
                MiBandIntentService.sendAlarm(
                    (handler.extra as AlarmFragment).context, alarm, true
                )
            }
            2 -> {
                // Mode 2 deletes one day of blood-oxygen rows and offers an undo. The rows are
                // read before the DELETE runs, because a read afterwards would give mode 3 an
                // empty list and leave nothing to restore. After the statement is released, the
                // rows read here go to mode 3 on the if__2 executor.
                val presenter = first as DailyChartAdapter
                val db = second as AppDatabase
                val dayModel = third as DailyPeriodModel
                val dailyHours = db.getHealthDao().getBloodOxygensForDay(dayModel.year, dayModel.month, dayModel.day)
                val dao = db.getHealthDao()
                val year = dayModel.year
                val month = dayModel.month
                val day = dayModel.day
                // The DAO's own RoomDatabase runs the transaction, so the shared statement and the
                // transaction work on the same database.
                val roomDb = dao.database
                // This is Room's check that a blocking call is not made inside a suspending
                // transaction. It runs before the statement is acquired.
                roomDb.assertNotSuspendingTransaction()
                // sharedStatement1 is a reusable prepared statement. acquire() hands it out, and
                // release() must follow; the outer finally makes sure release() runs even if the
                // delete throws.
                val deleteStatement = dao.sharedStatement1
                val statement = deleteStatement.acquire()
                // Placeholders 1 to 3 take year, month and day, in that order.
                statement.bindLong(1, year.toLong())
                statement.bindLong(2, month.toLong())
                statement.bindLong(3, day.toLong())
                try {
                    // endTransaction runs in the inner finally. If executeUpdateDelete throws,
                    // setTransactionSuccessful is never reached, so the DELETE is rolled back and
                    // the day's rows stay in place.
                    roomDb.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        roomDb.setTransactionSuccessful()
                    } finally {
                        roomDb.endTransaction()
                    }
                } finally {
                    deleteStatement.release(statement)
                }
                (AppDatabase.appExecutors!!.if__2 as ExecutorService).execute(BackgroundTask(presenter, db, dailyHours, 3))
            }
            3 -> {
                // Offer to undo the deletion
                val fragment = ((first as DailyChartAdapter).fragmentRef.get() as BloodOxygenChartFragment).view
                // The two numbers are resource ids and are passed as they stand. Modes 5 and 24
                // use the same pair; the three modes differ only in the fragment type and the
                // restore kind.
                val bar = com.bumptech.glide.PRn.D(fragment, 2132017638, 0)
                // The restore listener's last argument picks which rows to put back: 0 blood
                // oxygen, 1 blood pressure, 2 pulses.
                bar.setAction(2132017681, RestoreListener(second as AppDatabase, third as List<*>, 0))
                // show() runs after setAction, so the restore action is already attached when the
                // bar is shown.
                bar.show()
            }
            4 -> {
                // Mode 4 repeats mode 2 for blood pressure. It reads the day's rows, deletes them
                // through sharedStatement2 with the same acquire, transaction and release order,
                // and then queues mode 5 with the rows it read.
                val presenter = first as BloodPressureDailyAdapter
                val db = second as AppDatabase
                val dayModel = third as DailyPeriodModel
                val usage = db.getHealthDao().getBloodPressuresForDay(dayModel.year, dayModel.month, dayModel.day)
                val dao = db.getHealthDao()
                val year = dayModel.year
                val month = dayModel.month
                val day = dayModel.day
                val roomDb = dao.database
                roomDb.assertNotSuspendingTransaction()
                val deleteStatement = dao.sharedStatement2
                val statement = deleteStatement.acquire()
                statement.bindLong(1, year.toLong())
                statement.bindLong(2, month.toLong())
                statement.bindLong(3, day.toLong())
                try {
                    roomDb.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        roomDb.setTransactionSuccessful()
                    } finally {
                        roomDb.endTransaction()
                    }
                } finally {
                    deleteStatement.release(statement)
                }
                (AppDatabase.appExecutors!!.if__2 as ExecutorService).execute(BackgroundTask(presenter, db, usage, 5))
            }
            5 -> {
                // Mode 5 mirrors mode 3 for BloodPressureChartFragment2. It passes restore kind 1,
                // so the listener puts back blood-pressure rows.
                val fragment = ((first as BloodPressureDailyAdapter).fragmentRef.get() as BloodPressureChartFragment2).view
                val bar = com.bumptech.glide.PRn.D(fragment, 2132017638, 0)
                bar.setAction(2132017681, RestoreListener(second as AppDatabase, third as List<*>, 1))
                bar.show()
            }
            6 -> {
                SessionManager.catch_(first as SessionManager, second as Context, third as PerfSession)
            }
            // 7: the animation frames row of a frames preview screen: body moved to BackgroundTaskParked.kt.
            8 -> {
                // Mode 8 replaces the stored call contacts as one unit. replaceAll runs inside a
                // transaction, so a failure part way through rolls back and the old list stays.
                // ContactsSavedTask is queued in its mode 3 only when no exception escaped the
                // transaction.
                val callContactsEditFragment = first as CallContactsEditFragment
                val dao = AppContainer.getComponent().getDatabase().getHealthDao()
                val callContacts = second as List<*>
                val roomDb = dao.database
                // beginTransaction sits outside the try, so endTransaction is only called for a
                // transaction that was actually started.
                roomDb.beginTransaction()
                try {
                    HealthDao.replaceAll(dao, callContacts)
                    roomDb.setTransactionSuccessful()
                } finally {
                    roomDb.endTransaction()
                }
                (AppDatabase.appExecutors!!.if__2 as ExecutorService).execute(
                    ContactsSavedTask(callContactsEditFragment, 3)
                )
            }
            // Modes 9, 10 and 11 differ only in the payload they place in the MetricRecord: trace,
            // network request or gauge data. Each one builds a fresh builder, sets one payload and
            // sends the builder together with the ProcessState in third.
            9 -> {
                val transport = first as MetricTransport
                val builder = MetricRecord.newBuilder()
                // The setter writes straight into builder.instance and not through a builder
                // method, so copyOnWrite has to run first; it makes the builder own a private copy
                // before the write.
                builder.copyOnWrite()
                MetricRecord.setTraceData(builder.instance as MetricRecord, second as TraceData)
                transport.send(builder, third as ProcessState)
            }
            // Mode 10 follows the same steps as mode 9, with network request data as the payload.
            10 -> {
                val transport = first as MetricTransport
                val builder = MetricRecord.newBuilder()
                builder.copyOnWrite()
                MetricRecord.setNetworkRequestData(builder.instance as MetricRecord, second as NetworkRequestData)
                transport.send(builder, third as ProcessState)
            }
            // Mode 11 follows the same steps again, with gauge data as the payload.
            11 -> {
                val transport = first as MetricTransport
                val builder = MetricRecord.newBuilder()
                builder.copyOnWrite()
                MetricRecord.setGaugeData(builder.instance as MetricRecord, second as GaugeData)
                transport.send(builder, third as ProcessState)
            }
            // Mode 12 does not use first. The DND entity is fully inserted before the device
            // update is scheduled with the application context.
            12 -> {
                (second as AppDatabase).getHealthDao().insertDnd(third as DndEntity)
                DeviceIntentService.scheduleUpdate(AppContainer.ServiceLocator.getAppContext())
            }
            // Mode 13 only forwards the String and the FetchResult to the consumer, in that order,
            // and touches no database.
            13 -> {
                (first as BiConsumer<String, FetchResult>).accept(second as String, third as FetchResult)
            }
            14 -> {
                // Mode 14 collects the DISCHARGING battery rows strictly between two records, in
                // ascending time, then puts start at the front and end at the back. Example: start
                // at time 100, end at 500 and discharging rows at 200 and 300 give the list start,
                // 200, 300, end. A row at exactly 100 or 500 is left out by the strict
                // comparisons, so the endpoints are never counted twice.
                val loader = first as BatteryHistoryAdapter
                val dao = AppContainer.getComponent().getDatabase().getHealthDao()
                // The state column holds the enum ordinal, so the query binds the ordinal of
                // DISCHARGING and not its name.
                val state = ChargingState.DISCHARGING.ordinal
                val start = second as BatteryEntity
                val startTime = start.time
                val end = third as BatteryEntity
                val endTime = end.time
                val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM hh_battery WHERE `state` = ? AND `time` > ?  AND `time` < ? ORDER BY `time` ASC", 3)
                query.bindLong(1, state.toLong())
                query.bindLong(2, startTime)
                query.bindLong(3, endTime)
                val roomDb = dao.database
                roomDb.assertNotSuspendingTransaction()
                val cursor = com.bumptech.glide.prN_2.g(roomDb, query, false)
                val list = try {
                    val idIndex = com.bumptech.glide.PRn.s(cursor, "id")
                    val stateIndex = com.bumptech.glide.PRn.s(cursor, "state")
                    val timeIndex = com.bumptech.glide.PRn.s(cursor, "time")
                    val levelIndex = com.bumptech.glide.PRn.s(cursor, "level")
                    // The list is sized from the cursor count. Each row becomes a BatteryEntity in
                    // constructor order state, level, id, time, which is not the order in which
                    // the columns are read.
                    val result = ArrayList<BatteryEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        val stateValue = cursor.getInt(stateIndex)
                        val time = cursor.getLong(timeIndex)
                        val level = cursor.getInt(levelIndex)
                        result.add(BatteryEntity(stateValue, level, id, time))
                    }
                    result
                } finally {
                    // close and release run in finally, so the cursor and the pooled query are
                    // freed even if a column lookup or a read throws.
                    cursor.close()
                    query.release()
                }
                list.add(0, start)
                // The finished list goes to DispatchTask mode 1 on the if__2 executor, together
                // with the loader and both endpoint records.
                list.add(end)
                AppContainer.getComponent().getDatabase()
                (AppDatabase.appExecutors!!.if__2 as ExecutorService).execute(DispatchTask(loader, start, end, list, 1))
            }
            15 -> {
                // Mode 15 gathers everything the settings dashboard shows and posts each part with
                // postValue, which may be called from this worker thread. Here second is the name
                // of the distance unit and third is the device status object.
                val viewModel = first as SettingsViewModel2
                val today = Date()
                val appDatabase = AppContainer.getComponent().getDatabase().getHealthDao()
                // Date.year counts from 1900 and Date.month counts from 0, so 1900 and 1 are
                // added; the day of the month needs no shift. The pulse queries below repeat the
                // same conversion.
                val year = today.year + 1900
                val month = today.month + 1
                val day = today.date
                // Today's step and distance sums from activity and workout records
                val query = androidx.room.RoomSQLiteQuery.acquire("SELECT    (SELECT SUM(`value`) FROM hh_activity WHERE `year` =? AND `month` =? AND `day` =?) activity_step , (SELECT SUM(`distance`) FROM hh_activity WHERE `year` =? AND `month` =? AND `day` =?) activity_distance , (SELECT SUM(`step`) FROM hh_workout WHERE `year` =? AND `month` =? AND `day` =?) workout_step , (SELECT SUM(`distance`) FROM hh_workout WHERE `year` =? AND `month` =? AND `day` =?) workout_distance", 12)
                // Each of the four sub-queries takes year, month and day, so the three values are
                // bound four times, at positions 1–3, 4–6, 7–9 and 10–12.
                val yearArg = year.toLong()
                query.bindLong(1, yearArg)
                val monthArg = month.toLong()
                query.bindLong(2, monthArg)
                val dayArg = day.toLong()
                query.bindLong(3, dayArg)
                query.bindLong(4, yearArg)
                query.bindLong(5, monthArg)
                query.bindLong(6, dayArg)
                query.bindLong(7, yearArg)
                query.bindLong(8, monthArg)
                query.bindLong(9, dayArg)
                query.bindLong(10, yearArg)
                query.bindLong(11, monthArg)
                query.bindLong(12, dayArg)
                val roomDb = appDatabase.database
                roomDb.assertNotSuspendingTransaction()
                val cursor = com.bumptech.glide.prN_2.g(roomDb, query, false)
                val sumItem = try {
                    if (cursor.moveToFirst()) {
                        // The fields take the four columns in order: catch_ gets activity steps,
                        // class_ activity distance, const_ workout steps and final_ workout
                        // distance.
                        val result = com.google.android.material.internal.Lpt2()
                        result.catch_ = cursor.getInt(0)
                        result.class_ = cursor.getInt(1)
                        result.const_ = cursor.getInt(2)
                        result.final_ = cursor.getInt(3)
                        result
                    } else {
                        null
                    }
                } finally {
                    cursor.close()
                    query.release()
                }

                // When workouts are excluded, the two workout sums are set to zero, so the step
                // and distance totals below count activity records only.
                if (!AppHolder.getDeviceHolder().deviceInfoViewModel.isWorkoutIncluded()) {
                    sumItem!!.const_ = 0
                    sumItem.final_ = 0
                }

                val summary = PulseDailyData()
                // The title is today's date, formatted by DateUtils with the flag value as
                // written. dailyPeriodModel uses the same 1900 and 1 shifts, with id 0.
                summary.dateTitle = DateUtils.formatDateTime(viewModel.getApplication<android.app.Application>(), today.time, 65554)
                summary.dailyPeriodModel = DailyPeriodModel(
                    today.year + 1900,
                    today.month + 1,
                    today.date,
                    0L
                )

                // The stored normalize preference sets the pulse resolution. QUARTER_HOUR and
                // HALF_HOUR group pulses by 15 or 30 minutes, HOUR uses the hourly query, and
                // MINUTE, a missing key or any other value uses the plain per-day query.
                val pulses = when (viewModel.preferences.getString("pref_pulse_chart_normalize", "MINUTE")) {
                    "QUARTER_HOUR" -> AppContainer.getComponent().getDatabase().getHealthDao().getPulseByMinutes(
                        today.year + 1900,
                        today.month + 1,
                        today.date,
                        15
                    )
                    "HALF_HOUR" -> AppContainer.getComponent().getDatabase().getHealthDao().getPulseByMinutes(
                        today.year + 1900,
                        today.month + 1,
                        today.date,
                        30
                    )
                    "HOUR" -> AppContainer.getComponent().getDatabase().getHealthDao().getHourlyPulseForDay(
                        today.year + 1900,
                        today.month + 1,
                        today.date
                    )
                    else -> AppContainer.getComponent().getDatabase().getHealthDao().getPulsesForDay(
                        today.year + 1900,
                        today.month + 1,
                        today.date
                    )
                }
                summary.pulseEntries = pulses

                if (!pulses.isEmpty()) {
                    // min starts at 255 and max at 0, so the first value replaces both. Example:
                    // values 60, 72 and 90 give min 60, max 90 and sum 222, and 222 / 3 = 74.0
                    // rounds to 74. The cast inside the loop needs every normalize query to return
                    // PulseEntity items.
                    var min = 255
                    var max = 0
                    var average = 0
                    for (pulse in summary.pulseEntries) {
                        val item = (pulse as PulseEntity).value
                        if (item <= min) {
                            min = item
                        }
                        if (item >= max) {
                            max = item
                        }
                        average += item
                    }
                    summary.minIndex = min
                    summary.maxIndex = max
                    summary.minTitle = min.toString()
                    summary.maxTitle = max.toString()
                    summary.avgTitle = Math.round(average.toFloat() / summary.pulseEntries.size).toString()
                } else {
                    // With no pulses, the indices are 0 and the titles are empty strings, not the
                    // loop's starting values of 255 and 0.
                    summary.minIndex = 0
                    summary.maxIndex = 0
                    summary.minTitle = ""
                    summary.maxTitle = ""
                    summary.avgTitle = ""
                }
                viewModel.pulseSummary.postValue(summary)
                // Steps are activity steps plus workout steps; after the zeroing above, this is
                // activity steps only when workouts are excluded.
                viewModel.steps.postValue(sumItem!!.catch_ + sumItem.const_)
                // Distance is reported only for a paired device. The two distance sums are divided
                // by 1000: 5400 + 1600 = 7000 gives 7.0, which is posted as is for METRIC and as
                // 7.0 × 0.6213712 ≈ 4.35 for IMPERIAL. Any other unit string posts nothing, so
                // distance keeps its previous value.
                val showDistance = AppHolder.getDeviceHolder().deviceInfoViewModel.isDevicePaired()
                val distance = viewModel.distance
                if (showDistance) {
                    val kilometers = (sumItem.class_ + sumItem.final_) / 1000.0f
                    val unit = second as String
                    if (unit != "METRIC") {
                        if (unit == "IMPERIAL") {
                            distance.postValue(kilometers * 0.6213712f)
                        }
                    } else {
                        distance.postValue(kilometers)
                    }
                } else {
                    distance.postValue(0.0f)
                }

                // third is the device status. It is posted to updateDevice here and is asked
                // isActive() later for the features text.
                val status = third as PreferenceStore
                viewModel.updateDevice.postValue(status)

                val batteryDao = AppContainer.getComponent().getDatabase().getHealthDao()
                // The latest battery record supplies the level. Its time field is then overwritten
                // in memory with the time of the newest CHARGING record, or 0 when there is none,
                // so from here on time means the last charge.
                val latestBattery = batteryDao.getLatestBattery()
                if (latestBattery != null) {
                    // Time of the most recent charging record
                    val chargingState = ChargingState.CHARGING.ordinal
                    val chargingQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM hh_battery WHERE `state` = ? ORDER BY `time` DESC LIMIT 1", 1)
                    chargingQuery.bindLong(1, chargingState.toLong())
                    val batteryDb = batteryDao.database
                    batteryDb.assertNotSuspendingTransaction()
                    val chargingCursor = com.bumptech.glide.prN_2.g(batteryDb, chargingQuery, false)
                    val charging = try {
                        val idIndex = com.bumptech.glide.PRn.s(chargingCursor, "id")
                        val stateIndex = com.bumptech.glide.PRn.s(chargingCursor, "state")
                        val timeIndex = com.bumptech.glide.PRn.s(chargingCursor, "time")
                        val levelIndex = com.bumptech.glide.PRn.s(chargingCursor, "level")
                        if (chargingCursor.moveToFirst()) {
                            val id = chargingCursor.getLong(idIndex)
                            val stateValue = chargingCursor.getInt(stateIndex)
                            val time = chargingCursor.getLong(timeIndex)
                            val level = chargingCursor.getInt(levelIndex)
                            BatteryEntity(stateValue, level, id, time)
                        } else {
                            null
                        }
                    } finally {
                        chargingCursor.close()
                        chargingQuery.release()
                    }
                    if (charging != null) {
                        latestBattery.time = charging.time
                    } else {
                        latestBattery.time = 0L
                    }
                }

                val lastChargeText = viewModel.lastChargeText
                val batteryLevel = viewModel.batteryLevel
                if (latestBattery != null) {
                    batteryLevel.postValue(latestBattery.level)
                    // A time of 0 means no charging record was found, so a fixed string resource
                    // is shown instead of a relative time. With no battery record at all, the
                    // level is null and the text is empty.
                    if (latestBattery.time != 0L) {
                        lastChargeText.postValue(formatRelativeTime(viewModel.getApplication<android.app.Application>(), latestBattery.time))
                    } else {
                        lastChargeText.postValue(viewModel.getApplication<android.app.Application>().getString(2132017661))
                    }
                } else {
                    batteryLevel.postValue(null)
                    lastChargeText.postValue("")
                }

                val calendar = Calendar.getInstance()
                val alarmDao = Utils.getHealthDao(AppContainer.getComponent())
                // The alarm query binds no arguments (count 0) and reads columns by position 0 to
                // 12, so the SELECT list and the reads below must keep the same order. A NULL name
                // becomes an empty string.
                val alarmQuery = androidx.room.RoomSQLiteQuery.acquire("SELECT `hh_alarm`.`id` AS `id`, `hh_alarm`.`enabled` AS `enabled`, `hh_alarm`.`time` AS `time`, `hh_alarm`.`device_id` AS `device_id`, `hh_alarm`.`name` AS `name`, `hh_alarm`.`enable_bluetooth` AS `enable_bluetooth`, `hh_alarm`.`day_sunday` AS `day_sunday`, `hh_alarm`.`day_monday` AS `day_monday`, `hh_alarm`.`day_tuesday` AS `day_tuesday`, `hh_alarm`.`day_wednesday` AS `day_wednesday`, `hh_alarm`.`day_thursday` AS `day_thursday`, `hh_alarm`.`day_friday` AS `day_friday`, `hh_alarm`.`day_saturday` AS `day_saturday` FROM hh_alarm WHERE `enabled` = 1", 0)
                val alarmDb = alarmDao.database
                alarmDb.assertNotSuspendingTransaction()
                val alarmCursor = com.bumptech.glide.prN_2.g(alarmDb, alarmQuery, false)
                val alarms = try {
                    val result = ArrayList<AlarmEntity>(alarmCursor.count)
                    while (alarmCursor.moveToNext()) {
                        val id = alarmCursor.getLong(0)
                        val enabled = alarmCursor.getInt(1) != 0
                        val time = alarmCursor.getLong(2)
                        val deviceId = alarmCursor.getInt(3)
                        val name = if (alarmCursor.isNull(4)) null else alarmCursor.getString(4)
                        val enableBluetooth = alarmCursor.getInt(5) != 0
                        val sunday = alarmCursor.getInt(6) != 0
                        val monday = alarmCursor.getInt(7) != 0
                        val tuesday = alarmCursor.getInt(8) != 0
                        val wednesday = alarmCursor.getInt(9) != 0
                        val thursday = alarmCursor.getInt(10) != 0
                        val friday = alarmCursor.getInt(11) != 0
                        val saturday = alarmCursor.getInt(12) != 0
                        result.add(
                            AlarmEntity(
                                id, enabled, time, deviceId, name ?: "", enableBluetooth, sunday, monday, tuesday,
                                wednesday, thursday, friday, saturday
                            )
                        )
                    }
                    result
                } finally {
                    alarmCursor.close()
                    alarmQuery.release()
                }

                // Pick the enabled alarm that fires next
                var alarm: AlarmEntity? = null
                // The next firing time of each enabled alarm is computed from now, and the
                // earliest one wins. Because the comparison is a strict <, the first alarm read
                // wins when two share a time. calendar is set to the current time before the loop,
                // and the same object is used again below.
                if (!alarms.isEmpty()) {
                    val now: Calendar
                    if (calendar == null) {
                        now = Calendar.getInstance()
                    } else {
                        calendar.timeInMillis = System.currentTimeMillis()
                        now = calendar
                    }
                    var earliest = Long.MAX_VALUE
                    for (candidate in alarms) {
                        // nextEnabledTime takes the weekday flags from Monday to Sunday, while the
                        // columns and the AlarmEntity constructor list Sunday first.
                        val nextTime = nextEnabledTime(
                            now, candidate.time, candidate.isDayMonday,
                            candidate.isDayTuesday, candidate.isDayWednesday, candidate.isDayThursday,
                            candidate.isDayFriday, candidate.isDaySaturday, candidate.isDaySunday
                        )
                        if (nextTime < earliest) {
                            alarm = candidate
                            earliest = nextTime
                        }
                    }
                }

                val alarmTime = viewModel.alarmTime
                val alarmTitle = viewModel.alarmTitle
                if (alarm != null) {
                    // The winner's time is computed again with the same calendar object that the
                    // loop used.
                    val nextAlarm = nextEnabledTime(
                        calendar, alarm.time, alarm.isDayMonday,
                        alarm.isDayTuesday, alarm.isDayWednesday, alarm.isDayThursday,
                        alarm.isDayFriday, alarm.isDaySaturday, alarm.isDaySunday
                    )
                    alarmTitle.postValue(viewModel.getApplication<android.app.Application>().getString(2132017433) + " #" + alarm.name)

                    // The relative text uses now as its reference and a minimum resolution of 1000
                    // ms. For an alarm today, only the clock time is added in parentheses;
                    // otherwise the date, with the flag value as written, comes before the clock
                    // time.
                    val relativeDate = DateUtils.getRelativeTimeSpanString(
                        nextAlarm,
                        System.currentTimeMillis(), 1000L, 8
                    )
                        .toString()

                    alarmTime.postValue(if (DateUtils.isToday(nextAlarm)) relativeDate + " (" + DateUtils.formatDateTime(
                        viewModel.getApplication<android.app.Application>(),
                        nextAlarm,
                        DateUtils.FORMAT_SHOW_TIME
                    ) + ")" else relativeDate + " (" + DateUtils.formatDateTime(
                        viewModel.getApplication<android.app.Application>(),
                        nextAlarm,
                        524306
                    ) + " " + DateUtils.formatDateTime(
                        viewModel.getApplication<android.app.Application>(),
                        nextAlarm,
                        DateUtils.FORMAT_SHOW_TIME
                    ) + ")")

                } else {
                    alarmTitle.postValue(null)
                    alarmTime.postValue(null)
                }

                // findClosestEntry picks one of the enabled reminders for calendar.
                // nextAllowedTime then gives its next time from the start, end, repeat interval
                // and weekday flags, and the title and time text are built the same way as the
                // alarm's.
                val reminder = findClosestEntry(
                    calendar,
                    AppContainer.getComponent().getDatabase().getHealthDao().getEnabledReminders()
                )

                val reminderTime = viewModel.reminderTime
                val reminderTitle = viewModel.reminderTitle
                if (reminder != null) {
                    val reminderDate = nextAllowedTime(
                        calendar, reminder.getTimeStart(), reminder.getTimeEnd(),
                        reminder.getRepeatInterval(), reminder.isDayMonday(), reminder.isDayTuesday(),
                        reminder.isDayWednesday(), reminder.isDayThursday(), reminder.isDayFriday(),
                        reminder.isDaySaturday(), reminder.isDaySunday()
                    )

                    reminderTitle.postValue(viewModel.getApplication<android.app.Application>().getString(2132017438) + " #" + reminder.getName())
                    val relativeDate = DateUtils.getRelativeTimeSpanString(
                        reminderDate,
                        System.currentTimeMillis(), 1000L, 8
                    )
                        .toString()

                    reminderTime.postValue(if (DateUtils.isToday(reminderDate)) relativeDate + " (" + DateUtils.formatDateTime(
                        viewModel.getApplication<android.app.Application>(),
                        reminderDate,
                        DateUtils.FORMAT_SHOW_TIME
                    ) + ")" else relativeDate + " (" + DateUtils.formatDateTime(
                        viewModel.getApplication<android.app.Application>(),
                        reminderDate,
                        524306
                    ) + " " + DateUtils.formatDateTime(
                        viewModel.getApplication<android.app.Application>(),
                        reminderDate,
                        DateUtils.FORMAT_SHOW_TIME
                    ) + ")")

                } else {
                    reminderTitle.postValue(null)
                    reminderTime.postValue(null)
                }

                val settings = AppHolder.getDeviceHolder().deviceInfoViewModel
                val paired = settings.isDevicePaired()
                val features = viewModel.features
                // The features line appears only for a paired device. The active-status string and
                // the auto heart-rate string are optional and come first; after them come a fixed
                // string, the optional sleep-assist string and two more fixed strings. With status
                // inactive and both options off, the result is the three fixed strings joined by
                // two "・".
                if (paired) {
                    var s = ""
                    if (status.isActive()) {
                        s = "" + viewModel.getApplication<android.app.Application>().getString(2132017701)
                    }
                    if (settings.isAutoHeartRateEnabled()) {
                        if (!s.isEmpty()) {
                            s += "・"
                        }
                        s += viewModel.getApplication<android.app.Application>().getString(2132017717)
                    }
                    // A separator is added only when the text so far is non-empty, so the line
                    // never starts with "・".
                    var extended = (if (!s.isEmpty()) s + "・" else s) +
                            viewModel.getApplication<android.app.Application>().getString(2132017726)
                    if (settings.isSleepAssistEnabled()) {
                        if (!extended.isEmpty()) {
                            extended += "・"
                        }
                        extended += viewModel.getApplication<android.app.Application>().getString(2132017725)
                    }
                    val full = (if (!extended.isEmpty()) extended + "・" else extended) +
                            viewModel.getApplication<android.app.Application>().getString(2132017718)
                    features.postValue(
                        (if (!full.isEmpty()) full + "・" else full) +
                                viewModel.getApplication<android.app.Application>().getString(2132017714)
                    )
                } else {
                    features.postValue(null)
                }

                // findActiveEntry picks one enabled DND entry. computeRangeBounds returns its
                // start at index 0 and its end at index 1, and both are formatted with the
                // device's time format as "start–end". The date is added only when the start is
                // not today.
                val dndItem = findActiveEntry(
                    calendar,
                    AppContainer.getComponent().getDatabase().getHealthDao().getEnabledDnds()
                )

                val dndTime = viewModel.dndTime
                val dndTitle = viewModel.dndTitle
                val dnd = viewModel.dnd
                if (dndItem != null) {
                    dnd.postValue(dndItem)

                    val dndInterval = computeRangeBounds(
                        calendar, dndItem.getTimeStart(), dndItem.getTimeEnd(),
                        dndItem.isDayMonday(), dndItem.isDayTuesday(), dndItem.isDayWednesday(),
                        dndItem.isDayThursday(), dndItem.isDayFriday(), dndItem.isDaySaturday(), dndItem.isDaySunday()
                    )

                    dndTitle.postValue(viewModel.getApplication<android.app.Application>().getString(2132017934) + " #" + dndItem.getName())
                    val dndDate = DateUtils.getRelativeTimeSpanString(dndInterval[0]).toString()
                    val format = DateFormat.getTimeFormat(viewModel.getApplication<android.app.Application>())

                    val dndPeriod = format.format(dndInterval[0]) + "–" + format.format(dndInterval[1])

                    dndTime.postValue(if (DateUtils.isToday(dndInterval[0])) "$dndDate ($dndPeriod)" else "$dndDate (" + DateUtils.formatDateTime(
                        viewModel.getApplication<android.app.Application>(),
                        dndInterval[0],
                        524306
                    ) + " " + dndPeriod + ")")

                } else {
                    dnd.postValue(null)
                    dndTitle.postValue(null)
                    dndTime.postValue(null)
                }
            }
            16 -> {
                // Mode 16 deletes a notification group and offers an undo. The group's
                // notifications and corrections are read before the delete, while the group still
                // exists, and all three go to RestoreNotificationTask on the notification
                // executor.
                val notificationFragment = first as NotificationFragment
                val db = second as NotificationDatabase
                val dao = db.getNotificationDao()
                val app = third as NotificationGroupEntity
                val apps = dao.getNotificationsByGroup(app.getId())
                val rules = db.getNotificationDao().getCorrectionsByGroup(app.getId())
                val deleteDao = db.getNotificationDao()
                val roomDb = deleteDao.database as RoomDatabase
                roomDb.assertNotSuspendingTransaction()
                roomDb.beginTransaction()
                try {
                    // Adapter 26, the group's DELETE (the DAO's field names follow another order).
                    (deleteDao.notificationDeletionAdapter as MultiEntityUpdateAdapter).handle(app)
                    roomDb.setTransactionSuccessful()
                } finally {
                    roomDb.endTransaction()
                }
                (NotificationDatabase.notificationExecutors!!.if__2 as ExecutorService).execute(
                    RestoreNotificationTask(notificationFragment, db, app, rules, apps)
                )
            }
            17 -> {
                // Mode 17 first calls endViewTransition on the container for the view in second,
                // then completes the special effect in third; the !! throws if third is null.
                val container = first as ViewGroup
                container.endViewTransition(second as View)
                androidx.fragment.app.FragmentEffectsAccess.completeSpecialEffect(third!!)
            }
            // 18: fragment shared-element start/end callback (older fragment library): body moved to BackgroundTaskParked.kt.
            19 -> {
                // Mode 19 writes the on-screen bounds of the view in second into the Rect in
                // third; first is passed through unchanged.
                androidx.fragment.app.FragmentEffectsAccess.getBoundsOnScreen(first!!, second as View, third as Rect)
            }
            20 -> {
                // Processor's listener for a finished worker, a private lambda of startWork
                val onFinished = Processor::class.java.getDeclaredMethod(
                    "lambda\$startWork\$1", ListenableFuture::class.java, WorkerWrapper::class.java
                )
                onFinished.isAccessible = true
                onFinished.invoke(first as Processor, second as ListenableFuture<*>, third as WorkerWrapper)
            }
            21 -> {
                // WorkerUpdater's update step run on the serial executor, a private lambda of updateWorkImpl
                val update = Class.forName("androidx.work.impl.WorkerUpdater").getDeclaredMethod(
                    "updateWorkImpl\$lambda\$3", SettableFuture::class.java, WorkManagerImpl::class.java, WorkRequest::class.java
                )
                update.isAccessible = true
                // The receiver is null, so the method is invoked as static. The arguments must be
                // a SettableFuture, a WorkManagerImpl and a WorkRequest, in that order.
                update.invoke(null, first as SettableFuture<*>, second as WorkManagerImpl, third as WorkRequest)
            }
            // 22: WorkManager multiprocess remote worker wrapper: body moved to BackgroundTaskParked.kt.
            23 -> {
                // Mode 23 repeats mode 2 for pulses. It reads the day through getPulsesForDay,
                // deletes through sharedStatement0 and queues mode 24 with the pulses it read.
                val presenter = first as PulseDailyAdapter
                val db = second as AppDatabase
                val dayModel = third as DailyPeriodModel
                val pulses = db.getHealthDao().getPulsesForDay(dayModel.year, dayModel.month, dayModel.day)
                val dao = db.getHealthDao()
                val year = dayModel.year
                val month = dayModel.month
                val day = dayModel.day
                val roomDb = dao.database
                roomDb.assertNotSuspendingTransaction()
                val deleteStatement = dao.sharedStatement0
                val statement = deleteStatement.acquire()
                statement.bindLong(1, year.toLong())
                statement.bindLong(2, month.toLong())
                statement.bindLong(3, day.toLong())
                try {
                    roomDb.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        roomDb.setTransactionSuccessful()
                    } finally {
                        roomDb.endTransaction()
                    }
                } finally {
                    deleteStatement.release(statement)
                }
                (AppDatabase.appExecutors!!.if__2 as ExecutorService).execute(BackgroundTask(presenter, db, pulses, 24))
            }
            24 -> {
                // Mode 24 matches mode 3 for PulseNormalizeMenuFragment, with restore kind 2.
                val fragment = ((first as PulseDailyAdapter).fragmentRef.get() as PulseNormalizeMenuFragment).view
                val bar = com.bumptech.glide.PRn.D(fragment, 2132017638, 0)
                bar.setAction(2132017681, RestoreListener(second as AppDatabase, third as List<*>, 2))
                bar.show()
            }
            // Modes 25 to 28 hand their work to the private methods below, which read the same
            // three fields.
            25 -> sendPostback()
            26 -> initEmojiCompat()
            27 -> restoreReminder()
            28 -> removeSleepPeriod()
            else -> {
                // Puts a deleted sleep period and its details back
                val db = first as AppDatabase
                // Every mode without its own branch reaches this one, including negative values
                // and values above 28, and first is then cast to AppDatabase. The sleep row is
                // inserted before its list.
                db.getHealthDao().insertSleep(second as SleepEntity)
                db.getHealthDao().insertList13(third as List<*>)
            }
        }
    }

    /**
     * Passes the three stored arguments unchanged to the static b_2.const_. The casts fix the
     * types a mode 25 task must be built with.
     */
    private fun sendPostback() {
        b_2.const_(
            first as b_2,
            second as d_2,
            third as AppLovinPostbackListener
        )
    }

    private fun initEmojiCompat() {
        // EmojiCompatInitializer's background loader: loads the default font-provider metadata on
        // the executor and reports to the callback.
        androidx.emoji2.text.EmojiLoaderAccess.doLoad(
            first!!,
            second as androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback,
            third as ThreadPoolExecutor
        )
    }

    /**
     * Mode 27 mirrors mode 1 for reminders: it inserts the reminder first, then sends it to the
     * watch with the context of the ReminderFragment held in the handler's extra.
     */
    private fun restoreReminder() {
        val handler = first as ActionClickListener
        val appDatabase = (second as AppDatabase).getHealthDao()
        val reminder = third as ReminderEntity
        appDatabase.insertReminder(reminder)
        MiBandIntentService.sendReminder(
            (handler.extra as ReminderFragment).context, reminder, true
        )
    }

    /**
     * Mode 28 deletes one sleep period and offers an undo. It loads the period by the id in
     * DailyPeriodModel, fetches its values by the period's time, and deletes the period through
     * updateAdapter5 in a transaction. DispatchTask mode 13 then gets the presenter, database,
     * period and values. If no row has that id, the !! below throws before anything is deleted.
     */
    private fun removeSleepPeriod() {
        val presenter = first as SleepDailyAdapter
        val db = second as AppDatabase
        val dao = db.getHealthDao()
        val id = (third as DailyPeriodModel).id
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM hh_sleep WHERE `id` =?", 1)
        query.bindLong(1, id)
        val roomDb = dao.database
        roomDb.assertNotSuspendingTransaction()
        val cursor = com.bumptech.glide.prN_2.g(roomDb, query, false)
        // The column indices are looked up by name, so the column order of SELECT * does not
        // matter. At most the first row is used, since id identifies one period.
        val sleepPeriod = try {
            val idIndex = com.bumptech.glide.PRn.s(cursor, "id")
            val timeIndex = com.bumptech.glide.PRn.s(cursor, "time")
            val yearIndex = com.bumptech.glide.PRn.s(cursor, "year")
            val weekIndex = com.bumptech.glide.PRn.s(cursor, "week")
            val monthIndex = com.bumptech.glide.PRn.s(cursor, "month")
            val dayIndex = com.bumptech.glide.PRn.s(cursor, "day")
            val startIndex = com.bumptech.glide.PRn.s(cursor, "time_start")
            val endIndex = com.bumptech.glide.PRn.s(cursor, "time_end")
            if (cursor.moveToFirst()) {
                val sleepId = cursor.getLong(idIndex)
                val time = cursor.getLong(timeIndex)
                val year = cursor.getInt(yearIndex)
                val week = cursor.getInt(weekIndex)
                val month = cursor.getInt(monthIndex)
                val day = cursor.getInt(dayIndex)
                val timeStart = cursor.getLong(startIndex)
                val timeEnd = cursor.getLong(endIndex)
                SleepEntity(sleepId, time, year, week, month, day, timeStart, timeEnd)
            } else {
                null
            }
        } finally {
            cursor.close()
            query.release()
        }
        // The values are read before the delete, so they can still be passed to DispatchTask after
        // the period is gone.
        val times = db.getHealthDao().getSleepValues(sleepPeriod!!.time)
        val deleteDao = db.getHealthDao()
        val deleteDb = deleteDao.database
        deleteDb.assertNotSuspendingTransaction()
        // beginTransaction is called before the try, so endTransaction only ends a transaction
        // that was started. A failed handle leaves the period in place.
        deleteDb.beginTransaction()
        try {
            deleteDao.updateAdapter5.handle(sleepPeriod)
            deleteDb.setTransactionSuccessful()
        } finally {
            deleteDb.endTransaction()
        }
        (AppDatabase.appExecutors!!.if__2 as ExecutorService).execute(
            DispatchTask(presenter, db, sleepPeriod, times, 13)
        )
    }
}
