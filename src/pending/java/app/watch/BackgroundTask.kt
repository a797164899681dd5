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
import androidx.work.ListenableWorker
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.multiprocess.RemoteWorkerWrapper
import androidx.work.multiprocess.RemoteWorkerWrapperKt
import animation.FramePreviewLoader
import animation.FramesFragment
import animation.FramesViewHolder
import base.AppHolder
import calls.ContactsSavedTask
import com.applovin.impl.sdk.network.b_2
import com.applovin.impl.sdk.network.d_2
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.common.util.BiConsumer
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import app.alarm.ActionClickListener
import app.alarm.RecordAdapter
import concurrent.TaskExecutor
import config.FetchResult
import daily.DailyHoursFragment
import daily.DailyHoursPresenter
import daily.RestoreListener
import data.Daos
import emoji.FontLoader
import emoji.FontMetadataLoader
import emoji.LoaderCallback
import home.BatteryLoader
import home.HomeViewModel
import hu.selronia.tibowa.DeviceIntentService
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.WatchException
import hu.selronia.tibowa.db.AlarmEntity
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.BatteryEntity
import hu.selronia.tibowa.db.BatteryState
import hu.selronia.tibowa.db.DndEntity
import hu.selronia.tibowa.db.MainDao
import hu.selronia.tibowa.db.NotificationAppDeleteAdapter
import hu.selronia.tibowa.db.NotificationAppEntity
import hu.selronia.tibowa.db.NotificationDatabase
import hu.selronia.tibowa.db.PulseEntity
import hu.selronia.tibowa.db.ReminderEntity
import hu.selronia.tibowa.db.SleepEntity
import hu.selronia.tibowa.model.DailyPeriodModel
import hu.selronia.tibowa.ui.alarm.AlarmFragment
import hu.selronia.tibowa.ui.call.CallContactsEditFragment
import hu.selronia.tibowa.ui.dnd.DndFragment
import hu.selronia.tibowa.ui.notifications.NotificationFragment
import hu.selronia.tibowa.ui.reminder.ReminderFragment
import metrics.GaugeData
import metrics.MetricRecord
import metrics.NetworkRequestData
import metrics.ProcessState
import metrics.TraceData
import notify.RestoreNotificationTask
import pulse.PulseFragment
import pulse.PulsePresenter
import pulse.PulseSummary
import schedule.ScheduleUtils
import sleep.SleepPresenter
import tasks.UiUpdateTask
import transport.MetricTransport
import usage.UsageFragment
import usage.UsagePresenter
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

    constructor(first: ResponseCharacteristic, third: ByteArray) : this(first, null, third, 0)

    /**
     * Dispatches on mode; each branch casts first, second and third to its own fixed types, so a
     * task built with a mode and arguments that do not match fails with a ClassCastException when
     * it runs.
     */
    override fun run() {
        when (mode) {
            0 -> {
                val response = third as ByteArray
                val characteristic = first as ResponseCharacteristic
                // A connection passed in as second is used directly; with none given, the shared
                // instance is looked up, and a missing one is logged and the response is skipped.
                var connection = second as WatchConnection?
                if (connection == null) {
                    try {
                        if (WatchConnection.instance == null) {
                            throw WatchException.notConnected()
                        }
                        connection = WatchConnection.instance
                    } catch (e: Exception) {
                        (AppHolder.component() as WatchApp).logError(characteristic.tag() + ".writeResponseAsync()", e)
                        return
                    }
                }
                if (connection == null) {
                    return
                }
                try {
                    val type = CommandType.WRITE_RESPONSE
                    // Response header followed by bytes 6 and 7 of the received packet
                    val payload = com.google.common.primitives.pRn_2.catch_(
                        ResponseCharacteristic.RESPONSE_HEADER,
                        byteArrayOf(response[6], response[7])
                    )
                    connection.write(type, characteristic.uuid, payload, null)
                } catch (e: Exception) {
                    (AppHolder.component() as WatchApp).logError(characteristic.tag() + ".writeResponseAsync()", e)
                }
            }
            1 -> {
                val handler = first as ActionClickListener
                val db = second as AppDatabase
                val alarm = third as AlarmEntity
                db.mainDao().insertAlarm(alarm)
                MiBandIntentService.sendAlarm(
                    (handler.extra as AlarmFragment).context, alarm, true
                )
            }
            2 -> {
                val presenter = first as DailyHoursPresenter
                val db = second as AppDatabase
                val dayModel = third as DailyPeriodModel
                // The rows are read before they are deleted so the follow-up task can offer to
                // restore them.
                val dailyHours = db.mainDao().getDailyHours(dayModel.year, dayModel.month, dayModel.day)
                val dao = db.mainDao()
                val year = dayModel.year
                val month = dayModel.month
                val day = dayModel.day
                val roomDb = dao.database
                // The delete runs in a blocking transaction and the shared statement is always
                // released, even when the delete throws.
                roomDb.assertNotSuspendingTransaction()
                val deleteStatement = dao.deleteDailyHoursStatement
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
                (AppDatabase.executors.io as TaskExecutor).execute(BackgroundTask(presenter, db, dailyHours, 3))
            }
            3 -> {
                // Offer to undo the deletion
                val fragment = ((first as DailyHoursPresenter).fragmentRef.get() as DailyHoursFragment).view
                val bar = com.bumptech.glide.PRn.D(fragment, 2132017638, 0)
                // The last RestoreListener argument picks which table to restore: 0 for daily
                // hours, 1 for usage, 2 for pulses.
                bar.setAction(2132017681, RestoreListener(second as AppDatabase, third as List<*>, 0))
                bar.show()
            }
            4 -> {
                val presenter = first as UsagePresenter
                val db = second as AppDatabase
                val dayModel = third as DailyPeriodModel
                // Same read, delete and hand-off as mode 2, for usage rows; mode 5 offers the
                // undo.
                val usage = db.mainDao().getUsage(dayModel.year, dayModel.month, dayModel.day)
                val dao = db.mainDao()
                val year = dayModel.year
                val month = dayModel.month
                val day = dayModel.day
                val roomDb = dao.database
                roomDb.assertNotSuspendingTransaction()
                val deleteStatement = dao.deleteUsageStatement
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
                (AppDatabase.executors.io as TaskExecutor).execute(BackgroundTask(presenter, db, usage, 5))
            }
            5 -> {
                val fragment = ((first as UsagePresenter).fragmentRef.get() as UsageFragment).view
                val bar = com.bumptech.glide.PRn.D(fragment, 2132017638, 0)
                bar.setAction(2132017681, RestoreListener(second as AppDatabase, third as List<*>, 1))
                bar.show()
            }
            6 -> {
                SessionManager.catch_(first as SessionManager, second as Context, third as PerfSession)
            }
            7 -> {
                val ghostHandler = first as FramePreviewLoader
                // Frames are added only while the binding and fragment reference are still set;
                // each frame gets width 0 and weight 1 so all frames share the row width equally.
                if (ghostHandler.binding != null && ghostHandler.fragmentRef != null) {
                    val animation = second as AnimationDrawable
                    for (frameIndex in 0 until animation.numberOfFrames) {
                        val imageView = AppCompatImageView(
                            (ghostHandler.fragmentRef.get() as FramesFragment).context!!
                        )
                        imageView.setImageDrawable(animation.getFrame(frameIndex))
                        imageView.adjustViewBounds = true
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        (third as FramesViewHolder).framesLayout.addView(imageView)
                        val layoutParams: LinearLayout.LayoutParams =
                            imageView.layoutParams as androidx.appcompat.widget.lpT7
                        layoutParams.width = 0
                        layoutParams.weight = 1.0f
                        imageView.layoutParams = layoutParams
                    }
                }
            }
            8 -> {
                val callContactsEditFragment = first as CallContactsEditFragment
                val dao = (AppHolder.component() as WatchApp).database().mainDao()
                val callContacts = second as List<*>
                val roomDb = dao.database
                // Replacing the contacts in one transaction means a failure leaves the old list in
                // place instead of a partial one.
                roomDb.beginTransaction()
                try {
                    MainDao.replaceCallContacts(dao, callContacts)
                    roomDb.setTransactionSuccessful()
                } finally {
                    roomDb.endTransaction()
                }
                (AppDatabase.executors.io as TaskExecutor).execute(
                    ContactsSavedTask(callContactsEditFragment, 3)
                )
            }
            9 -> {
                val transport = first as MetricTransport
                val builder = MetricRecord.newBuilder()
                // The builder is copied before it is changed so the shared default record stays
                // untouched.
                builder.copyOnWrite()
                MetricRecord.setTraceData(builder.instance as MetricRecord, second as TraceData)
                transport.send(builder, third as ProcessState)
            }
            10 -> {
                val transport = first as MetricTransport
                val builder = MetricRecord.newBuilder()
                builder.copyOnWrite()
                MetricRecord.setNetworkRequestData(builder.instance as MetricRecord, second as NetworkRequestData)
                transport.send(builder, third as ProcessState)
            }
            11 -> {
                val transport = first as MetricTransport
                val builder = MetricRecord.newBuilder()
                builder.copyOnWrite()
                MetricRecord.setGaugeData(builder.instance as MetricRecord, second as GaugeData)
                transport.send(builder, third as ProcessState)
            }
            12 -> {
                val handler = first as ActionClickListener
                (second as AppDatabase).mainDao().insertDnd(third as DndEntity)
                DeviceIntentService.sendDnd(
                    ((handler.extra as RecordAdapter).fragmentRef.get() as DndFragment).context
                )
            }
            13 -> {
                (first as BiConsumer<String?, FetchResult?>).accept(second as String?, third as FetchResult?)
            }
            14 -> {
                val loader = first as BatteryLoader
                val dao = (AppHolder.component() as WatchApp).database().mainDao()
                val state = BatteryState.DISCHARGING.ordinal
                val start = second as BatteryEntity
                val startTime = start.time
                val end = third as BatteryEntity
                val endTime = end.time
                val query = androidx.room.lpT2.const_(
                    3,
                    "SELECT * FROM hh_battery WHERE `state` = ? AND `time` > ?  AND `time` < ? ORDER BY `time` ASC"
                )
                query.package_(1, state.toLong())
                query.package_(2, startTime)
                query.package_(3, endTime)
                val roomDb = dao.database
                roomDb.assertNotSuspendingTransaction()
                val cursor = com.bumptech.glide.prN_2.g(roomDb, query, false)
                val list = try {
                    val idIndex = com.bumptech.glide.PRn.s(cursor, "id")
                    val stateIndex = com.bumptech.glide.PRn.s(cursor, "state")
                    val timeIndex = com.bumptech.glide.PRn.s(cursor, "time")
                    val levelIndex = com.bumptech.glide.PRn.s(cursor, "level")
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
                    cursor.close()
                    query.release()
                }
                // The query bounds are exclusive, so start and end are added back by hand to keep
                // them as the first and last points of the list.
                list.add(0, start)
                list.add(end)
                (AppHolder.component() as WatchApp).database()
                (AppDatabase.executors.io as TaskExecutor).execute(UiUpdateTask(loader, start, end, list, 1))
            }
            15 -> {
                val viewModel = first as HomeViewModel
                val today = Date()
                val appDatabase = (AppHolder.component() as WatchApp).database().mainDao()
                // Date counts years from 1900 and months from 0, so both are shifted to match the
                // year, month and day columns stored in the tables.
                val year = today.year + 1900
                val month = today.month + 1
                val day = today.date
                // Today's step and distance sums from activity and workout records
                val query = androidx.room.lpT2.const_(
                    12,
                    "SELECT    (SELECT SUM(`value`) FROM hh_activity WHERE `year` =? AND `month` =? AND `day` =?) activity_step , (SELECT SUM(`distance`) FROM hh_activity WHERE `year` =? AND `month` =? AND `day` =?) activity_distance , (SELECT SUM(`step`) FROM hh_workout WHERE `year` =? AND `month` =? AND `day` =?) workout_step , (SELECT SUM(`distance`) FROM hh_workout WHERE `year` =? AND `month` =? AND `day` =?) workout_distance"
                )
                val yearArg = year.toLong()
                query.package_(1, yearArg)
                val monthArg = month.toLong()
                query.package_(2, monthArg)
                val dayArg = day.toLong()
                query.package_(3, dayArg)
                query.package_(4, yearArg)
                query.package_(5, monthArg)
                query.package_(6, dayArg)
                query.package_(7, yearArg)
                query.package_(8, monthArg)
                query.package_(9, dayArg)
                query.package_(10, yearArg)
                query.package_(11, monthArg)
                query.package_(12, dayArg)
                val roomDb = appDatabase.database
                roomDb.assertNotSuspendingTransaction()
                val cursor = com.bumptech.glide.prN_2.g(roomDb, query, false)
                val sumItem = try {
                    if (cursor.moveToFirst()) {
                        val result = com.google.android.material.internal.Lpt2()
                        // SUM over no rows is NULL, and getInt reads NULL as 0, so a day without
                        // records shows zero steps and zero distance.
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

                // Zeroing the workout sums here means steps and distance below count activity
                // records only; sumItem is assumed non-null because the aggregate query always
                // returns one row.
                if (!AppHolder.config().watchSettings().isWorkoutIncluded()) {
                    sumItem!!.const_ = 0
                    sumItem.final_ = 0
                }

                val summary = PulseSummary()
                summary.dateText = DateUtils.formatDateTime(viewModel.appContext(), today.time, 65554)
                summary.period = DailyPeriodModel(
                    today.year + 1900,
                    today.month + 1,
                    today.date,
                    0L
                )

                // An unknown or missing normalize setting falls back to ungrouped per-minute
                // readings for the day.
                val pulses = when (viewModel.preferences.getString("pref_pulse_chart_normalize", "MINUTE")) {
                    "QUARTER_HOUR" -> (AppHolder.component() as WatchApp).database().mainDao().getPulsesGrouped(
                        today.year + 1900,
                        today.month + 1,
                        today.date,
                        15
                    )
                    "HALF_HOUR" -> (AppHolder.component() as WatchApp).database().mainDao().getPulsesGrouped(
                        today.year + 1900,
                        today.month + 1,
                        today.date,
                        30
                    )
                    "HOUR" -> (AppHolder.component() as WatchApp).database().mainDao().getPulsesHourly(
                        today.year + 1900,
                        today.month + 1,
                        today.date
                    )
                    else -> (AppHolder.component() as WatchApp).database().mainDao().getPulsesByDay(
                        today.year + 1900,
                        today.month + 1,
                        today.date
                    )
                }
                summary.pulses = pulses

                if (!pulses.isEmpty()) {
                    // Min starts at 255 and max at 0, so any reading from 0 to 255 replaces them
                    // on the first pass; the average is the rounded mean, for example readings 60,
                    // 70 and 71 give 201 / 3 = 67.
                    var min = 255
                    var max = 0
                    var average = 0
                    for (pulse in summary.pulses) {
                        val item = (pulse as PulseEntity).value
                        if (item <= min) {
                            min = item
                        }
                        if (item >= max) {
                            max = item
                        }
                        average += item
                    }
                    summary.min = min
                    summary.max = max
                    summary.minText = min.toString()
                    summary.maxText = max.toString()
                    summary.averageText = Math.round(average.toFloat() / summary.pulses.size).toString()
                } else {
                    summary.min = 0
                    summary.max = 0
                    summary.minText = ""
                    summary.maxText = ""
                    summary.averageText = ""
                }
                viewModel.pulseSummary.throws_(summary)
                viewModel.steps.throws_(sumItem!!.catch_ + sumItem.const_)
                val showDistance = AppHolder.config().watchSettings().isDevicePaired()
                val distance = viewModel.distance
                if (showDistance) {
                    // Distances are summed in metres and shown in kilometres; for example 3500 m
                    // of activity plus 1500 m of workout gives 5.0 km, which the imperial branch
                    // turns into about 3.11 miles.
                    val kilometers = (sumItem.class_ + sumItem.final_) / 1000.0f
                    val unit = second as String
                    // Any unit other than "METRIC" or "IMPERIAL" leaves the distance value
                    // unchanged.
                    if (unit != "METRIC") {
                        if (unit == "IMPERIAL") {
                            distance.throws_(kilometers * 0.6213712f)
                        }
                    } else {
                        distance.throws_(kilometers)
                    }
                } else {
                    distance.throws_(0.0f)
                }

                val status = third as DeviceStatus
                viewModel.updateDevice(status)

                val batteryDao = (AppHolder.component() as WatchApp).database().mainDao()
                val latestBattery = batteryDao.getLatestBattery()
                // The level comes from the latest record, but its time is replaced by the time of
                // the last charging record, or 0 when there is none, and 0 shows the fixed text
                // instead of an elapsed time.
                if (latestBattery != null) {
                    // Time of the most recent charging record
                    val chargingState = BatteryState.CHARGING.ordinal
                    val chargingQuery = androidx.room.lpT2.const_(
                        1,
                        "SELECT * FROM hh_battery WHERE `state` = ? ORDER BY `time` DESC LIMIT 1"
                    )
                    chargingQuery.package_(1, chargingState.toLong())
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
                    batteryLevel.throws_(latestBattery.level)
                    if (latestBattery.time != 0L) {
                        lastChargeText.throws_(ScheduleUtils.formatElapsed(viewModel.appContext(), latestBattery.time))
                    } else {
                        lastChargeText.throws_(viewModel.appContext().getString(2132017661))
                    }
                } else {
                    batteryLevel.throws_(null)
                    lastChargeText.throws_("")
                }

                val calendar = Calendar.getInstance()
                val alarmDao = Daos.mainDao(AppHolder.component() as WatchApp)
                val alarmQuery = androidx.room.lpT2.const_(
                    0,
                    "SELECT `hh_alarm`.`id` AS `id`, `hh_alarm`.`enabled` AS `enabled`, `hh_alarm`.`time` AS `time`, `hh_alarm`.`device_id` AS `device_id`, `hh_alarm`.`name` AS `name`, `hh_alarm`.`enable_bluetooth` AS `enable_bluetooth`, `hh_alarm`.`day_sunday` AS `day_sunday`, `hh_alarm`.`day_monday` AS `day_monday`, `hh_alarm`.`day_tuesday` AS `day_tuesday`, `hh_alarm`.`day_wednesday` AS `day_wednesday`, `hh_alarm`.`day_thursday` AS `day_thursday`, `hh_alarm`.`day_friday` AS `day_friday`, `hh_alarm`.`day_saturday` AS `day_saturday` FROM hh_alarm WHERE `enabled` = 1"
                )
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
                                id, enabled, time, deviceId, name, enableBluetooth, sunday, monday, tuesday,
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
                // Takes the alarm with the smallest next firing time; when two alarms fire at the
                // same time, the first one listed wins.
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
                        val nextTime = ScheduleUtils.nextAlarmTime(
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
                    // The firing time is worked out again from the same calendar so the shown time
                    // matches the alarm that was chosen.
                    val nextAlarm = ScheduleUtils.nextAlarmTime(
                        calendar, alarm.time, alarm.isDayMonday,
                        alarm.isDayTuesday, alarm.isDayWednesday, alarm.isDayThursday,
                        alarm.isDayFriday, alarm.isDaySaturday, alarm.isDaySunday
                    )
                    alarmTitle.throws_(viewModel.appContext().getString(2132017433) + " #" + alarm.name)

                    val relativeDate = DateUtils.getRelativeTimeSpanString(
                        nextAlarm,
                        System.currentTimeMillis(), 1000L, 8
                    )
                        .toString()

                    // Events today show only the clock time; later ones also show the date.
                    alarmTime.throws_(if (DateUtils.isToday(nextAlarm)) relativeDate + " (" + DateUtils.formatDateTime(
                        viewModel.appContext(),
                        nextAlarm,
                        DateUtils.FORMAT_SHOW_TIME
                    ) + ")" else relativeDate + " (" + DateUtils.formatDateTime(
                        viewModel.appContext(),
                        nextAlarm,
                        524306
                    ) + " " + DateUtils.formatDateTime(
                        viewModel.appContext(),
                        nextAlarm,
                        DateUtils.FORMAT_SHOW_TIME
                    ) + ")")

                } else {
                    alarmTitle.throws_(null)
                    alarmTime.throws_(null)
                }

                val reminder = ScheduleUtils.findNextReminder(
                    calendar,
                    (AppHolder.component() as WatchApp).database().mainDao().getEnabledReminders()
                )

                val reminderTime = viewModel.reminderTime
                val reminderTitle = viewModel.reminderTitle
                if (reminder != null) {
                    val reminderDate = ScheduleUtils.nextReminderTime(
                        calendar, reminder.getStartTime(), reminder.getEndTime(),
                        reminder.getInterval(), reminder.isDayMonday(), reminder.isDayTuesday(),
                        reminder.isDayWednesday(), reminder.isDayThursday(), reminder.isDayFriday(),
                        reminder.isDaySaturday(), reminder.isDaySunday()
                    )

                    reminderTitle.throws_(viewModel.appContext().getString(2132017438) + " #" + reminder.getName())
                    val relativeDate = DateUtils.getRelativeTimeSpanString(
                        reminderDate,
                        System.currentTimeMillis(), 1000L, 8
                    )
                        .toString()

                    reminderTime.throws_(if (DateUtils.isToday(reminderDate)) relativeDate + " (" + DateUtils.formatDateTime(
                        viewModel.appContext(),
                        reminderDate,
                        DateUtils.FORMAT_SHOW_TIME
                    ) + ")" else relativeDate + " (" + DateUtils.formatDateTime(
                        viewModel.appContext(),
                        reminderDate,
                        524306
                    ) + " " + DateUtils.formatDateTime(
                        viewModel.appContext(),
                        reminderDate,
                        DateUtils.FORMAT_SHOW_TIME
                    ) + ")")

                } else {
                    reminderTitle.throws_(null)
                    reminderTime.throws_(null)
                }

                val settings = AppHolder.config().watchSettings()
                val paired = settings.isDevicePaired()
                val features = viewModel.features
                // Builds a "・"-separated list of features; the heart-rate, sleep and last two
                // entries appear only when the device is paired.
                if (paired) {
                    var s = ""
                    if (status.isActive()) {
                        s = "" + viewModel.appContext().getString(2132017701)
                    }
                    if (settings.isAutoHeartRateEnabled()) {
                        if (!s.isEmpty()) {
                            s += "・"
                        }
                        s += viewModel.appContext().getString(2132017717)
                    }
                    var extended = (if (!s.isEmpty()) s + "・" else s) +
                            viewModel.appContext().getString(2132017726)
                    if (settings.isSleepAssistEnabled()) {
                        if (!extended.isEmpty()) {
                            extended += "・"
                        }
                        extended += viewModel.appContext().getString(2132017725)
                    }
                    val full = (if (!extended.isEmpty()) extended + "・" else extended) +
                            viewModel.appContext().getString(2132017718)
                    features.throws_(
                        (if (!full.isEmpty()) full + "・" else full) +
                                viewModel.appContext().getString(2132017714)
                    )
                } else {
                    features.throws_(null)
                }

                val dndItem = ScheduleUtils.findNextDnd(
                    calendar,
                    (AppHolder.component() as WatchApp).database().mainDao().getEnabledDnds()
                )

                val dndTime = viewModel.dndTime
                val dndTitle = viewModel.dndTitle
                val dnd = viewModel.dnd
                if (dndItem != null) {
                    dnd.throws_(dndItem)

                    val dndInterval = ScheduleUtils.nextDndInterval(
                        calendar, dndItem.getStartTime(), dndItem.getEndTime(),
                        dndItem.isDayMonday(), dndItem.isDayTuesday(), dndItem.isDayWednesday(),
                        dndItem.isDayThursday(), dndItem.isDayFriday(), dndItem.isDaySaturday(), dndItem.isDaySunday()
                    )

                    dndTitle.throws_(viewModel.appContext().getString(2132017934) + " #" + dndItem.getName())
                    // dndInterval holds the start and end of the next quiet period, in that order.
                    val dndDate = DateUtils.getRelativeTimeSpanString(dndInterval[0]).toString()
                    val format = DateFormat.getTimeFormat(viewModel.appContext())

                    val dndPeriod = format.format(dndInterval[0]) + "–" + format.format(dndInterval[1])

                    dndTime.throws_(if (DateUtils.isToday(dndInterval[0])) "$dndDate ($dndPeriod)" else "$dndDate (" + DateUtils.formatDateTime(
                        viewModel.appContext(),
                        dndInterval[0],
                        524306
                    ) + " " + dndPeriod + ")")

                } else {
                    dnd.throws_(null)
                    dndTitle.throws_(null)
                    dndTime.throws_(null)
                }
            }
            16 -> {
                val notificationFragment = first as NotificationFragment
                val db = second as NotificationDatabase
                val dao = db.notificationDao()
                val app = third as NotificationAppEntity
                // Filters and rules are read before the app row is deleted so the restore task can
                // put them back.
                val apps = dao.getFiltersForApp(app.getId())
                val rules = db.notificationDao().getRulesForApp(app.getId())
                val deleteDao = db.notificationDao()
                val roomDb = deleteDao.database as RoomDatabase
                roomDb.assertNotSuspendingTransaction()
                roomDb.beginTransaction()
                try {
                    (deleteDao.appDeletionAdapter as NotificationAppDeleteAdapter).handle(app)
                    roomDb.setTransactionSuccessful()
                } finally {
                    roomDb.endTransaction()
                }
                (NotificationDatabase.executors.io as TaskExecutor).execute(
                    RestoreNotificationTask(notificationFragment, db, app, rules, apps)
                )
            }
            17 -> {
                val container = first as ViewGroup
                val animationInfo = third as androidx.fragment.app.prN_2
                container.endViewTransition(second as View)
                animationInfo.const_.catch_.const_(animationInfo)
            }
            18 -> {
                val transitionInfo = third as androidx.fragment.app.con
                val inFragment = (first as androidx.fragment.app.lPt9_2).const_
                val outFragment = (second as androidx.fragment.app.lPt9_2).const_
                androidx.fragment.app.lPT7_2.catch_
                if (transitionInfo.throw_) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            19 -> {
                androidx.fragment.app.LpT8_2.throws_(second as View, third as Rect)
            }
            20 -> {
                Processor.const_(first as Processor, second as ListenableFuture<*>, third as WorkerWrapper)
            }
            21 -> {
                WorkerUpdater.class_(first as SettableFuture<*>, second as WorkManagerImpl, third as WorkRequest)
            }
            22 -> {
                RemoteWorkerWrapperKt.catch_(
                    first as SettableFuture<*>,
                    second as ListenableWorker,
                    third as RemoteWorkerWrapper
                )
            }
            23 -> {
                val presenter = first as PulsePresenter
                val db = second as AppDatabase
                val dayModel = third as DailyPeriodModel
                // Same read, delete and hand-off as mode 2, for pulse rows; mode 24 offers the
                // undo.
                val pulses = db.mainDao().getPulsesByDay(dayModel.year, dayModel.month, dayModel.day)
                val dao = db.mainDao()
                val year = dayModel.year
                val month = dayModel.month
                val day = dayModel.day
                val roomDb = dao.database
                roomDb.assertNotSuspendingTransaction()
                val deleteStatement = dao.deletePulsesStatement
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
                (AppDatabase.executors.io as TaskExecutor).execute(BackgroundTask(presenter, db, pulses, 24))
            }
            24 -> {
                val fragment = ((first as PulsePresenter).fragmentRef.get() as PulseFragment).view
                val bar = com.bumptech.glide.PRn.D(fragment, 2132017638, 0)
                bar.setAction(2132017681, RestoreListener(second as AppDatabase, third as List<*>, 2))
                bar.show()
            }
            25 -> sendPostback()
            26 -> initEmojiCompat()
            27 -> restoreReminder()
            28 -> removeSleepPeriod()
            else -> {
                // Puts a deleted sleep period and its details back
                val db = first as AppDatabase
                db.mainDao().insertSleep(second as SleepEntity)
                db.mainDao().insertSleepDetails(third as List<*>)
            }
        }
    }

    private fun sendPostback() {
        b_2.const_(
            first as b_2,
            second as d_2,
            third as AppLovinPostbackListener
        )
    }

    private fun initEmojiCompat() {
        val loader = first as FontLoader
        val compat = second as com.bumptech.glide.PRn
        val executorService = third as ThreadPoolExecutor
        // Any failure, including a missing font provider, is reported to compat and shuts down the
        // executor, which would otherwise stay unused.
        try {
            val config = android.support.v4.media.session.PRN_2.super_(loader.context)
                ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
            val metadataLoader = config.metadataLoader as FontMetadataLoader
            // The executor is set while holding the loader's lock so the load step reads a
            // consistent value.
            synchronized(metadataLoader.lock) { metadataLoader.executor = executorService }
            config.metadataLoader.load(
                LoaderCallback(
                    compat,
                    executorService
                )
            )
        } catch (t: Throwable) {
            compat.M(t)
            executorService.shutdown()
        }
    }

    private fun restoreReminder() {
        val handler = first as ActionClickListener
        val appDatabase = (second as AppDatabase).mainDao()
        val reminder = third as ReminderEntity
        appDatabase.insertReminder(reminder)
        MiBandIntentService.sendReminder(
            (handler.extra as ReminderFragment).context, reminder, true
        )
    }

    private fun removeSleepPeriod() {
        val presenter = first as SleepPresenter
        val db = second as AppDatabase
        val dao = db.mainDao()
        val id = (third as DailyPeriodModel).id
        val query = androidx.room.lpT2.const_(1, "SELECT * FROM hh_sleep WHERE `id` =?")
        query.package_(1, id)
        val roomDb = dao.database
        roomDb.assertNotSuspendingTransaction()
        val cursor = com.bumptech.glide.prN_2.g(roomDb, query, false)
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
        // Throws when no sleep row has the id; the detail rows are looked up by the period's time
        // and handed on with it for a possible restore.
        val times = db.mainDao().getSleepDetails(sleepPeriod!!.time)
        val deleteDao = db.mainDao()
        val deleteDb = deleteDao.database
        deleteDb.assertNotSuspendingTransaction()
        deleteDb.beginTransaction()
        try {
            deleteDao.sleepDeletionAdapter.handle(sleepPeriod)
            deleteDb.setTransactionSuccessful()
        } finally {
            deleteDb.endTransaction()
        }
        (AppDatabase.executors.io as TaskExecutor).execute(
            UiUpdateTask(presenter, db, sleepPeriod, times, 13)
        )
    }
}
