package app.util2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.cOM1_2
import androidx.core.view.ViewCompat
import androidx.navigation.LPT5
import androidx.navigation.LPt6
import androidx.navigation.lPt6
import androidx.navigation.lpT6
import app.calendar.CalendarFields
import app.coroutines.CoroutineStarter
import app.functions.SuspendBlock
import app.gsonbind.JsonAdapters
import app.io.ResourceCloser
import app.io.StreamBytes
import app.io.WriteMode
import app.json.JsonTextReader
import app.json.JsonTextToken
import app.kotlinrt.UnitValue
import app.results.ResultFactory
import app.state.StatementBinder
import app.strings.TextConcat
import app.text.TextMetricsParams
import app.webview.WebViewLoader
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.common.base.Lpt3
import com.google.common.base.coN_2
import com.google.common.collect.CoM8_2
import com.google.common.collect.LPT1
import com.google.common.collect.lpT9_2
import com.google.common.collect.n_2
import com.google.common.collect.o_2
import com.google.common.collect.q_2
import com.google.crypto.tink.shaded.protobuf.Lpt7_2
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.Strictness
import com.google.gson.stream.MalformedJsonException
import hu.selronia.tibowa.db.DndEntity
import hu.selronia.tibowa.db.ReminderEntity
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.io.Serializable
import java.io.StringReader
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.HashSet
import java.util.NavigableSet
import java.util.SortedSet
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Each Done flag records that its reflective lookup ran, so a method or field that is missing
 * (left null) is never searched for again. These values are shared by the whole process.
 */
@JvmField
var menuKeyLookupDone = false

@JvmField
var onMenuKeyEventMethod: Method? = null

@JvmField
var keyListenerLookupDone = false

@JvmField
var onKeyListenerField: Field? = null

abstract class CalendarDateUtilsBase {

    abstract fun getFloatValue(view: Any?): Float
    abstract fun setFloatValue(view: Any?, value: Float)

    open fun getDefaultName(): String? = null
    open fun getDefaultLabel(): String? = null
}

fun nextEnabledTime(
    reference: java.util.Calendar?,
    timeOfDay: Long,
    monday: Boolean,
    tuesday: Boolean,
    wednesday: Boolean,
    thursday: Boolean,
    friday: Boolean,
    saturday: Boolean,
    sunday: Boolean
): Long {
    // start is today at timeOfDay, even if that moment has already passed.
    val start = timeOfDayToDate(reference, timeOfDay)
    // A given reference calendar is overwritten with the current time, here and in the other
    // scheduling helpers. Callers cannot rely on its earlier value.
    val calendar = if (reference == null) java.util.Calendar.getInstance() else reference.apply { timeInMillis = System.currentTimeMillis() }
    val now = calendar.timeInMillis
    calendar.timeInMillis = start.time
    if (monday || tuesday || wednesday || thursday || friday || saturday || sunday) {
        // Example: timeOfDay 28,800,000 (08:00), now Wednesday 09:00, Monday and Friday enabled.
        // Wednesday 08:00 has passed and Thursday is off, so Friday 08:00 is returned. If only
        // today is enabled and its time has passed, the seven steps end on the same weekday next
        // week.
        for (i in 0 until 7) {
            when (calendar.get(java.util.Calendar.DAY_OF_WEEK)) {
                java.util.Calendar.MONDAY -> if (monday && now <= calendar.timeInMillis) break
                java.util.Calendar.TUESDAY -> if (tuesday && now <= calendar.timeInMillis) break
                java.util.Calendar.WEDNESDAY -> if (wednesday && now <= calendar.timeInMillis) break
                java.util.Calendar.THURSDAY -> if (thursday && now <= calendar.timeInMillis) break
                java.util.Calendar.FRIDAY -> if (friday && now <= calendar.timeInMillis) break
                java.util.Calendar.SATURDAY -> if (saturday && now <= calendar.timeInMillis) break
                java.util.Calendar.SUNDAY -> if (sunday && now <= calendar.timeInMillis) break
            }
            calendar.add(java.util.Calendar.DAY_OF_WEEK, 1)
        }
    } else if (now > start.time) {
        calendar.add(java.util.Calendar.DAY_OF_WEEK, 1)
    }
    return calendar.timeInMillis
}

fun nextAllowedTime(
    reference: java.util.Calendar?,
    rangeStart: Long,
    rangeEnd: Long,
    interval: Long,
    monday: Boolean,
    tuesday: Boolean,
    wednesday: Boolean,
    thursday: Boolean,
    friday: Boolean,
    saturday: Boolean,
    sunday: Boolean
): Long {
    val calendar = if (reference == null) java.util.Calendar.getInstance() else reference.apply { timeInMillis = System.currentTimeMillis() }
    val now = calendar.timeInMillis
    // A positive interval means a repeating window from rangeStart to rangeEnd. Otherwise there is
    // a single moment at rangeStart, and rangeEnd is not used.
    val bounds = if (interval > 0L) {
        computeRangeBounds(
            calendar,
            rangeStart,
            rangeEnd,
            monday,
            tuesday,
            wednesday,
            thursday,
            friday,
            saturday,
            sunday
        )
    } else {
        val time = nextEnabledTime(
            calendar,
            rangeStart,
            monday,
            tuesday,
            wednesday,
            thursday,
            friday,
            saturday,
            sunday
        )
        longArrayOf(time, time)
    }
    val start = bounds[0]
    val end = bounds[1]
    // -1 means nothing is left: the chosen window or moment ended before now.
    if (end < now) {
        return -1L
    }
    calendar.timeInMillis = start
    // Clearing seconds and milliseconds aligns every repeat to the whole minute of the window
    // start.
    calendar.set(java.util.Calendar.SECOND, calendar.getActualMinimum(java.util.Calendar.SECOND))
    calendar.set(java.util.Calendar.MILLISECOND, calendar.getActualMinimum(java.util.Calendar.MILLISECOND))
    if (calendar.timeInMillis >= now) {
        return calendar.timeInMillis
    }
    // Steps from the window start in interval milliseconds until passing now or the end. Example:
    // window 09:00–17:00, interval 1,800,000, now 10:10 gives 09:30, 10:00, 10:30, so 10:30 is
    // returned. A step landing on or after the end is clamped to the end.
    if (interval > 0L) {
        var candidate: Long
        do {
            calendar.add(java.util.Calendar.MILLISECOND, interval.toInt())
            candidate = calendar.timeInMillis
        } while (calendar.timeInMillis <= now && calendar.timeInMillis <= end)
        return if (calendar.timeInMillis < end) {
            candidate
        } else {
            end
        }
    }
    return -1L
}

fun computeRangeBounds(
    reference: java.util.Calendar?,
    rangeStart: Long,
    rangeEnd: Long,
    monday: Boolean,
    tuesday: Boolean,
    wednesday: Boolean,
    thursday: Boolean,
    friday: Boolean,
    saturday: Boolean,
    sunday: Boolean
): LongArray {
    val calendar = if (reference == null) java.util.Calendar.getInstance() else reference.apply { timeInMillis = System.currentTimeMillis() }
    val now = calendar.timeInMillis
    // Time of day is taken to the minute; seconds are ignored when comparing with rangeStart and
    // rangeEnd.
    val currentTimeOfDay = hourMinuteToMillis(calendar[java.util.Calendar.HOUR_OF_DAY], calendar[java.util.Calendar.MINUTE])
    calendar.timeInMillis = timeOfDayToDate(calendar, rangeStart).time
    // calendar2 is a fresh instance, so the end uses the default time zone and locale even when a
    // reference calendar is given.
    val calendar2 = java.util.Calendar.getInstance()
    calendar2.timeInMillis = timeOfDayToDate(calendar2, rangeEnd).time
    // A range that ends before it starts spans midnight
    if (rangeStart >= rangeEnd) {
        // Example for a 22:00–06:00 range: at 23:00 the end moves to tomorrow, giving today 22:00
        // to tomorrow 06:00. At 03:00 the start moves to yesterday 22:00, so the night already
        // under way is found. Equal start and end give a 24-hour window.
        if (currentTimeOfDay < rangeStart) {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, -1)
        } else if (currentTimeOfDay >= rangeEnd) {
            calendar2.add(java.util.Calendar.DAY_OF_MONTH, 1)
        } else {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, -1)
        }
    }
    for (i in 0 until 7) {
        // A window is accepted when it is still ahead or contains now. Only the weekday it starts
        // on is checked against the flags. Both ends move a day together, so the window length
        // never changes. If no day matches in 7 steps, the window 7 days ahead is returned.
        if (now < calendar.timeInMillis || (now >= calendar.timeInMillis && now < calendar2.timeInMillis)) {
            when (calendar[java.util.Calendar.DAY_OF_WEEK]) {
                java.util.Calendar.MONDAY -> if (monday) break
                java.util.Calendar.TUESDAY -> if (tuesday) break
                java.util.Calendar.WEDNESDAY -> if (wednesday) break
                java.util.Calendar.THURSDAY -> if (thursday) break
                java.util.Calendar.FRIDAY -> if (friday) break
                java.util.Calendar.SATURDAY -> if (saturday) break
                java.util.Calendar.SUNDAY -> if (sunday) break
            }
        }
        calendar.add(java.util.Calendar.DAY_OF_WEEK, 1)
        calendar2.add(java.util.Calendar.DAY_OF_WEEK, 1)
    }
    return longArrayOf(calendar.timeInMillis, calendar2.timeInMillis)
}

fun getShortDayName(calendar: java.util.Calendar): String {
    val requestedTextStyle = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        java.util.Calendar.SHORT_STANDALONE
    } else {
        java.util.Calendar.SHORT
    }
    val longName = calendar.getDisplayName(
        java.util.Calendar.DAY_OF_WEEK,
        requestedTextStyle,
        java.util.Locale.getDefault()
    )
    // Names are cut to at most 3 characters.
    return if (longName.length > 3) longName.substring(0, 3) else longName
}

fun getShortMonthNames(calendar: java.util.Calendar?): Array<String?> {
    val actualCalendar = calendar ?: java.util.Calendar.getInstance()
    CalendarFields.resetToMinimum(
        actualCalendar,
        java.util.Calendar.MONTH,
        java.util.Calendar.MONTH,
        java.util.Calendar.HOUR_OF_DAY,
        java.util.Calendar.HOUR_OF_DAY
    )
    val names = arrayOfNulls<String>(java.util.Calendar.DECEMBER + 1)
    // names[i] is the calendar's month after i additions, so the array lines up with the month
    // constants only if the loop starts at January.
    for (index in java.util.Calendar.JANUARY..java.util.Calendar.DECEMBER) {
        val shortMonth = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            actualCalendar.getDisplayName(
                java.util.Calendar.MONTH,
                java.util.Calendar.SHORT_STANDALONE,
                java.util.Locale.getDefault()
            )
        } else {
            actualCalendar.getDisplayName(
                java.util.Calendar.MONTH,
                java.util.Calendar.SHORT,
                java.util.Locale.getDefault()
            )
        }
        names[index] = if (shortMonth.length > 3) shortMonth.substring(0, 3) else shortMonth
        actualCalendar.add(java.util.Calendar.MONTH, 1)
    }
    return names
}

fun getShortWeekdayNames(calendar: java.util.Calendar?): Array<String?> {
    val actualCalendar = calendar ?: java.util.Calendar.getInstance()
    // Starts at the locale's first day of the week, so index 0 is Sunday or Monday depending on
    // locale. getWeekdayValues yields the matching DAY_OF_WEEK constants in the same order. The
    // passed calendar is modified.
    actualCalendar[java.util.Calendar.DAY_OF_WEEK] = actualCalendar.firstDayOfWeek
    actualCalendar[java.util.Calendar.HOUR_OF_DAY] =
        actualCalendar.getActualMinimum(java.util.Calendar.HOUR_OF_DAY)
    val names = arrayOfNulls<String>(7)
    for (index in 0 until 7) {
        names[index] = getShortDayName(actualCalendar)
        actualCalendar.add(java.util.Calendar.DAY_OF_WEEK, 1)
    }
    return names
}

fun getWeekdayValues(calendar: java.util.Calendar?): IntArray {
    val actualCalendar = calendar ?: java.util.Calendar.getInstance()
    actualCalendar[java.util.Calendar.DAY_OF_WEEK] = actualCalendar.firstDayOfWeek
    actualCalendar[java.util.Calendar.HOUR_OF_DAY] =
        actualCalendar.getActualMinimum(java.util.Calendar.HOUR_OF_DAY)
    val dayValues = IntArray(7)
    for (index in 0 until 7) {
        dayValues[index] = actualCalendar[java.util.Calendar.DAY_OF_WEEK]
        actualCalendar.add(java.util.Calendar.DAY_OF_WEEK, 1)
    }
    return dayValues
}

fun bindDayToggles(
    mondayToggle: android.widget.ToggleButton,
    tuesdayToggle: android.widget.ToggleButton,
    wednesdayToggle: android.widget.ToggleButton,
    thursdayToggle: android.widget.ToggleButton,
    fridayToggle: android.widget.ToggleButton,
    saturdayToggle: android.widget.ToggleButton,
    sundayToggle: android.widget.ToggleButton,
    calendar: java.util.Calendar,
    sundaySelected: Boolean,
    mondaySelected: Boolean,
    tuesdaySelected: Boolean,
    wednesdaySelected: Boolean,
    thursdaySelected: Boolean,
    fridaySelected: Boolean,
    saturdaySelected: Boolean
) {
    calendar[java.util.Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
    calendar[java.util.Calendar.HOUR_OF_DAY] =
        calendar.getActualMinimum(java.util.Calendar.HOUR_OF_DAY)
    // Toggles are filled by position starting from the locale's first day of the week, so the
    // first toggle shows Sunday in Sunday-first locales. Each toggle's text and checked state
    // follow the weekday it shows, not its parameter name.
    val toggles = arrayOf(
        mondayToggle,
        tuesdayToggle,
        wednesdayToggle,
        thursdayToggle,
        fridayToggle,
        saturdayToggle,
        sundayToggle
    )
    for (index in 1..toggles.size) {
        val isSelected = when (calendar[java.util.Calendar.DAY_OF_WEEK]) {
            java.util.Calendar.SUNDAY -> sundaySelected
            java.util.Calendar.MONDAY -> mondaySelected
            java.util.Calendar.TUESDAY -> tuesdaySelected
            java.util.Calendar.WEDNESDAY -> wednesdaySelected
            java.util.Calendar.THURSDAY -> thursdaySelected
            java.util.Calendar.FRIDAY -> fridaySelected
            java.util.Calendar.SATURDAY -> saturdaySelected
            else -> false
        }
        val dayName = getShortDayName(calendar)
        if (index in 1..toggles.size) {
            toggles[index - 1].apply {
                text = dayName
                textOn = dayName
                textOff = dayName
                isChecked = isSelected
            }
        }
        calendar.add(java.util.Calendar.DAY_OF_WEEK, 1)
    }
}

fun formatRelativeTime(application: android.app.Application, epochMillis: Long): String {
    val builder: StringBuilder
    val formatted: String
    // Today's timestamps add only the clock time after the relative span; other days add the
    // abbreviated weekday, date and time.
    if (android.text.format.DateUtils.isToday(epochMillis)) {
        builder = StringBuilder()
        builder.append(
            android.text.format.DateUtils.getRelativeTimeSpanString(
                epochMillis,
                System.currentTimeMillis(),
                1000L,
                8
            )
        )
        builder.append(" (")
        formatted = android.text.format.DateUtils.formatDateTime(
            application,
            epochMillis,
            android.text.format.DateUtils.FORMAT_SHOW_TIME
        )
    } else {
        builder = StringBuilder()
        builder.append(
            android.text.format.DateUtils.getRelativeTimeSpanString(
                epochMillis,
                System.currentTimeMillis(),
                1000L,
                8
            )
        )
        builder.append(" (")
        formatted = android.text.format.DateUtils.formatDateTime(
            application,
            epochMillis,
            android.text.format.DateUtils.FORMAT_ABBREV_ALL or
                android.text.format.DateUtils.FORMAT_SHOW_WEEKDAY or
                android.text.format.DateUtils.FORMAT_SHOW_TIME
        )
    }
    return cOM1_2.finally_(builder, formatted, ")")
}

fun formatDuration(context: Context, rawMillis: Long, includeDays: Boolean): String {
    val millis = rawMillis
    if (!includeDays) {
        // Example: 90,061,000 ms gives 25 h 1 min without days and 1 day 1 h 1 min with them;
        // seconds are dropped, not rounded. Negative values fail every > 0 test and use the
        // minutes-only form.
        val hours = (millis / 3600000L).toInt().toLong()
        val minutes = (millis - (hours * 3600000L)) / 60000L
        return if (hours > 0L) {
            String.format(
                "%1\$d${context.getString(2132017411)} %2\$d${context.getString(2132017413)}",
                hours,
                minutes
            )
        } else {
            String.format("%1\$d${context.getString(2132017413)}", minutes)
        }
    }

    val days = (millis / 86400000L).toInt().toLong()
    val remainingMillis = millis - (days * 86400000L)
    val hours = (remainingMillis / 3600000L).toInt().toLong()
    val minutes = (remainingMillis - (hours * 3600000L)) / 60000L
    return when {
        days > 0L -> String.format(
            "%1\$d${context.getString(2132017410)} %2\$d${context.getString(2132017411)} %3\$d${context.getString(2132017413)}",
            days,
            hours,
            minutes
        )
        hours > 0L -> String.format(
            "%1\$d${context.getString(2132017411)} %2\$d${context.getString(2132017413)}",
            hours,
            minutes
        )
        else -> String.format("%1\$d${context.getString(2132017413)}", minutes)
    }
}

fun formatDurationPlural(context: Context, rawMillis: Long): String {
    val millis = rawMillis
    val days = (millis / 86400000L).toInt().toLong()
    val remainingMillis = millis - (days * 86400000L)
    val hours = (remainingMillis / 3600000L).toInt().toLong()
    val minutes = (remainingMillis - (hours * 3600000L)) / 60000L
    return when {
        // Once days is positive, hours and minutes are always shown, even at zero. Each quantity
        // string picks its plural form from its count.
        days > 0L -> String.format(
            "%1\$d${context.getString(2132017410)} ${context.resources.getQuantityString(2131886083, hours.toInt(), hours)} ${context.resources.getQuantityString(2131886084, minutes.toInt(), minutes)}",
            days
        )
        // Whole hours omit the minutes part.
        hours > 0L -> if (minutes > 0L) {
            "${context.resources.getQuantityString(2131886083, hours.toInt(), hours)} ${context.resources.getQuantityString(2131886084, minutes.toInt(), minutes)}"
        } else {
            context.resources.getQuantityString(2131886083, hours.toInt(), hours)
        }
        else -> context.resources.getQuantityString(2131886084, minutes.toInt(), minutes)
    }
}

/**
 * Example: 7:30 gives 27,000,000. The latest time of day, 23:59, is 86,340,000 and fits an Int.
 */
fun hourMinuteToMillis(hour: Int, minute: Int): Int {
    return minute * 60000 + hour * 3600000
}

/**
 * Hours are not wrapped at 24: 90,000,000 ms gives [25, 0, 0], and 3,723,000 ms gives [1, 2, 3].
 */
fun millisToHmsArray(totalMillis: Long): IntArray {
    val hours = (totalMillis / 3600000L).toInt()
    val remainder = totalMillis - 3600000 * hours
    val minutes = (remainder / 60000L).toInt()
    return intArrayOf(
        hours,
        minutes,
        ((remainder - 60000 * minutes) / 1000L).toInt()
    )
}

/**
 * Hour byte first, then minute: 27,000,000 ms gives [7, 30].
 */
fun millisToHourMinuteBytes(totalMillis: Long): ByteArray {
    val hourByte = (totalMillis / 3600000L).toInt().toByte()
    return byteArrayOf(
        hourByte,
        ((totalMillis - 3600000 * hourByte) / 60000L).toInt().toByte()
    )
}

/**
 * Returns today's date at the given time of day, even if it has passed. Seconds within millis are
 * ignored, so 30,659,000 gives 08:30:00. A given calendar is reset to now first.
 */
fun timeOfDayToDate(calendar: java.util.Calendar?, millis: Long): java.util.Date {
    val actualCalendar = if (calendar == null) {
        java.util.Calendar.getInstance()
    } else {
        calendar.apply { timeInMillis = System.currentTimeMillis() }
    }
    val hours = (millis / 3600000L).toInt()
    val minutes = ((millis - hours * 3600000) / 60000L).toInt()
    actualCalendar[java.util.Calendar.HOUR_OF_DAY] = hours
    CalendarFields.setAndResetToMinimum(
        actualCalendar,
        java.util.Calendar.MINUTE,
        minutes,
        java.util.Calendar.SECOND,
        java.util.Calendar.SECOND
    )
    actualCalendar[java.util.Calendar.MILLISECOND] =
        actualCalendar.getActualMinimum(java.util.Calendar.MILLISECOND)
    return actualCalendar.time
}

fun findClosestEntry(
    reference: java.util.Calendar?,
    entries: List<ReminderEntity>
): ReminderEntity? {
    if (entries.isEmpty()) {
        return null
    }
    val calendar = if (reference == null) {
        java.util.Calendar.getInstance()
    } else {
        reference.apply { timeInMillis = System.currentTimeMillis() }
    }
    var closestEntry: ReminderEntity? = null
    var smallestDelay = Long.MAX_VALUE

    for (entry in entries) {
        // The shared calendar is reset to now inside each call, so entry order does not affect the
        // computed times.
        val nextAllowed = nextAllowedTime(
            calendar,
            entry.timeStart,
            entry.timeEnd,
            entry.repeatInterval,
            entry.isDayMonday,
            entry.isDayTuesday,
            entry.isDayWednesday,
            entry.isDayThursday,
            entry.isDayFriday,
            entry.isDaySaturday,
            entry.isDaySunday
        )
        // Strict comparison keeps the earlier entry on ties.
        if (nextAllowed < smallestDelay) {
            smallestDelay = nextAllowed
            closestEntry = entry
        }
    }
    return closestEntry
}

fun findActiveEntry(reference: java.util.Calendar?, entries: List<DndEntity>): DndEntity? {
    if (entries.isEmpty()) {
        return null
    }

    val calendar = if (reference == null) {
        java.util.Calendar.getInstance()
    } else {
        reference.apply { timeInMillis = System.currentTimeMillis() }
    }
    val nowTimeOfDay =
        hourMinuteToMillis(
            calendar[java.util.Calendar.HOUR_OF_DAY],
            calendar[java.util.Calendar.MINUTE]
        )

    // Each pass reads the current weekday, steps back one day to read the previous weekday, then
    // steps forward two days. The calendar therefore ends one day later. The passes cover today
    // plus the next 7 days, with the time of day fixed at now.
    for (daysFromNow in 0..7) {
        val currentDay = calendar[java.util.Calendar.DAY_OF_WEEK]
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -1)
        val previousDay = calendar[java.util.Calendar.DAY_OF_WEEK]
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 2)

        for (entry in entries) {
            // Only timeStart strictly greater than timeEnd counts as overnight here; equal values
            // are handled as a same-day range.
            if (entry.timeStart > entry.timeEnd) {
                // Overnight range: before its end the range began on the previous day
                val relevantDay = if (nowTimeOfDay < entry.timeStart && nowTimeOfDay <= entry.timeEnd) {
                    previousDay
                } else {
                    currentDay
                }
                // Example for 22:00–06:00 at 03:00 on a Tuesday: now is before both ends, so the
                // Monday flag decides.
                val isActiveForRelevantDay = when (relevantDay) {
                    java.util.Calendar.MONDAY -> entry.isDayMonday
                    java.util.Calendar.TUESDAY -> entry.isDayTuesday
                    java.util.Calendar.WEDNESDAY -> entry.isDayWednesday
                    java.util.Calendar.THURSDAY -> entry.isDayThursday
                    java.util.Calendar.FRIDAY -> entry.isDayFriday
                    java.util.Calendar.SATURDAY -> entry.isDaySaturday
                    java.util.Calendar.SUNDAY -> entry.isDaySunday
                    else -> false
                }
                if (isActiveForRelevantDay) {
                    return entry
                }
            } else {
                val isActiveForCurrentDay = when (currentDay) {
                    java.util.Calendar.MONDAY -> entry.isDayMonday
                    java.util.Calendar.TUESDAY -> entry.isDayTuesday
                    java.util.Calendar.WEDNESDAY -> entry.isDayWednesday
                    java.util.Calendar.THURSDAY -> entry.isDayThursday
                    java.util.Calendar.FRIDAY -> entry.isDayFriday
                    java.util.Calendar.SATURDAY -> entry.isDaySaturday
                    java.util.Calendar.SUNDAY -> entry.isDaySunday
                    else -> false
                }
                // Later days match on the weekday alone; on the first pass the range must not have
                // ended yet. Earlier days win over later ones, then list order decides.
                if (isActiveForCurrentDay && (daysFromNow > 0 || nowTimeOfDay < entry.timeEnd)) {
                    return entry
                }
            }
        }
    }
    return null
}

/**
 * Counts whole steps of field from startMillis that stay at or before endMillis. Additions
 * accumulate on the calendar, so month steps from 31 January clamp to the end of February and keep
 * that day. Example: 31 Jan to 1 Mar in MONTH steps gives 1. An end before the start gives 0.
 */
fun countFieldSteps(calendar: java.util.Calendar?, startMillis: Long, endMillis: Long, field: Int): Int {
    val actualCalendar = calendar ?: java.util.Calendar.getInstance()
    actualCalendar.timeInMillis = startMillis
    var count = 1
    while (true) {
        actualCalendar.add(field, 1)
        if (actualCalendar.timeInMillis > endMillis) {
            return count - 1
        }
        count++
    }
}

fun parseJsonString(json: String): JsonElement {
    val reader = StringReader(json)
    return try {
        val jsonReader = JsonTextReader(reader)
        val parsed = parseJsonElement(jsonReader)
        // Trailing content after the first value is rejected. The check is skipped when the result
        // is JsonNull, which covers both empty input and a literal null.
        if (parsed !is JsonNull && jsonReader.peek() != JsonTextToken.END_DOCUMENT) {
            throw JsonSyntaxException("Did not consume the entire document.")
        }
        parsed
    } catch (expected: MalformedJsonException) {
        throw JsonSyntaxException(expected)
    } catch (expected: IOException) {
        throw JsonIOException(expected)
    } catch (expected: NumberFormatException) {
        throw JsonSyntaxException(expected)
    }
}

fun parseJsonElement(reader: JsonTextReader): JsonElement {
    val previousStrictness = reader.strictness
    // Lenient parsing is forced only when the reader is LEGACY_STRICT. The finally block restores
    // the caller's setting on every path.
    if (previousStrictness == Strictness.LEGACY_STRICT) {
        reader.setStrictness(Strictness.LENIENT)
    }
    var isEmpty = true
    return try {
        try {
            reader.peek()
            isEmpty = false
            JsonAdapters.JSON_ELEMENT.read(reader) as JsonElement
        } catch (expected: EOFException) {
            if (!isEmpty) {
                throw JsonSyntaxException(expected)
            }
            JsonNull.INSTANCE
        } catch (expected: MalformedJsonException) {
            throw JsonSyntaxException(expected)
        } catch (expected: IOException) {
            throw JsonIOException(expected)
        } catch (expected: NumberFormatException) {
            throw JsonSyntaxException(expected)
        }
    } catch (expected: StackOverflowError) {
        throw JsonParseException("Failed parsing JSON source: $reader to Json", expected)
    } catch (expected: OutOfMemoryError) {
        throw JsonParseException("Failed parsing JSON source: $reader to Json", expected)
    } finally {
        reader.setStrictness(previousStrictness)
    }
}

/**
 * Extra spacing is the target minus the font's recommended line height, so a 19 px font and a 24
 * px target add 5 px. A smaller target gives negative extra spacing.
 */
fun setLineSpacingToFont(textView: TextView, lineHeightPx: Int) {
    checkNonNegative(lineHeightPx)
    val originalFontHeight = textView.paint.getFontMetricsInt(null)
    if (lineHeightPx != originalFontHeight) {
        textView.setLineSpacing((lineHeightPx - originalFontHeight).toFloat(), 1.0f)
    }
}

fun setFontPaddingTop(textView: TextView, paddingPx: Int) {
    checkNonNegative(paddingPx)
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        androidx.core.widget.coN_2.final_(textView, paddingPx)
        return
    }

    // Below API 28 the top padding is set so that padding plus the font's top (or ascent, without
    // font padding) equals paddingPx. Ascent -15 and a target of 20 give padding 5. Targets not
    // larger than the font's own extent leave padding unchanged.
    val metrics = textView.paint.fontMetricsInt
    val currentPadding = if (textView.includeFontPadding) {
        metrics.top
    } else {
        metrics.ascent
    }
    if (paddingPx > kotlin.math.abs(currentPadding)) {
        textView.setPadding(
            textView.paddingLeft,
            paddingPx + currentPadding,
            textView.paddingRight,
            textView.paddingBottom
        )
    }
}

fun setFontPaddingBottom(textView: TextView, paddingPx: Int) {
    checkNonNegative(paddingPx)
    // Bottom padding plus descent (or bottom, with font padding) equals paddingPx: descent 4 and
    // target 10 give 6.
    val textMetricsParams = textView.paint.fontMetricsInt
    val currentPadding = if (textView.includeFontPadding) {
        textMetricsParams.bottom
    } else {
        textMetricsParams.descent
    }
    if (paddingPx > kotlin.math.abs(currentPadding)) {
        textView.setPadding(
            textView.paddingLeft,
            textView.paddingTop,
            textView.paddingRight,
            paddingPx - currentPadding
        )
    }
}

fun checkNonNegative(value: Int) {
    if (value < 0) throw IllegalArgumentException()
}

fun wrapActionModeCallback(callback: android.view.ActionMode.Callback?, textView: TextView): android.view.ActionMode.Callback? {
    // Only API 26 and 27 get the wrapper. Existing wrappers and null pass through, so wrapping
    // never nests.
    return if (android.os.Build.VERSION.SDK_INT < 26 || android.os.Build.VERSION.SDK_INT > 27 || callback is androidx.core.widget.cON_2 || callback == null) {
        callback
    } else {
        androidx.core.widget.cON_2(callback, textView)
    }
}

fun unwrapActionModeCallback(callback: android.view.ActionMode.Callback?): android.view.ActionMode.Callback? {
    // Returns the callback held by the wrapper, undoing wrapActionModeCallback.
    return if (callback is androidx.core.widget.cON_2 && android.os.Build.VERSION.SDK_INT >= 26) {
        callback.catch_
    } else {
        callback
    }
}

fun setTextAppearanceCompat(textView: TextView, resId: Int) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        textView.setTextAppearance(resId)
    } else {
        textView.setTextAppearance(textView.context, resId)
    }
}

fun createPrecomputedParams(textView: TextView): TextMetricsParams {
    val sdkInt = android.os.Build.VERSION.SDK_INT
    if (sdkInt >= 28) {
        return TextMetricsParams(androidx.core.widget.coN_2.const_(textView))
    }
    // Below API 28 the parameters are built from a copy of the view's paint, so later changes to
    // the paint do not reach them.
    val params = TextPaint(textView.paint)
    var breakStrategy: Int
    var hyphenationFrequency: Int
    if (android.os.Build.VERSION.SDK_INT >= 23) {
        breakStrategy = 1
        hyphenationFrequency = 1
    } else {
        breakStrategy = 0
        hyphenationFrequency = 0
    }
    if (sdkInt >= 23) {
        breakStrategy = androidx.core.widget.cOn_2.catch_(textView)
        hyphenationFrequency = androidx.core.widget.cOn_2.final_(textView)
    }
    // Password fields are always measured left to right.
    val textDirection = if (textView.transformationMethod is PasswordTransformationMethod) {
        android.text.TextDirectionHeuristics.LTR
    } else if (sdkInt >= 28 &&
        (textView.inputType and android.text.InputType.TYPE_MASK_CLASS) == android.text.InputType.TYPE_CLASS_PHONE
    ) {
        val digitsLocale = androidx.core.widget.coN_2.class_(
            androidx.core.widget.COn_2.catch_(textView.textLocale)
        )[0]
        val firstCodePointDirection = java.lang.Character.getDirectionality(
            digitsLocale.codePointAt(0)
        )
        if (firstCodePointDirection == java.lang.Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
            firstCodePointDirection == java.lang.Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC
        ) {
            android.text.TextDirectionHeuristics.RTL
        } else {
            android.text.TextDirectionHeuristics.LTR
        }
    } else {
        // Unmapped text direction values follow the layout direction with first-strong detection.
        val isRtl = textView.layoutDirection == View.LAYOUT_DIRECTION_RTL
        when (textView.textDirection) {
            View.TEXT_DIRECTION_ANY_RTL -> android.text.TextDirectionHeuristics.ANYRTL_LTR
            View.TEXT_DIRECTION_LTR -> android.text.TextDirectionHeuristics.LTR
            View.TEXT_DIRECTION_RTL -> android.text.TextDirectionHeuristics.RTL
            View.TEXT_DIRECTION_LOCALE -> android.text.TextDirectionHeuristics.LOCALE
            View.TEXT_DIRECTION_FIRST_STRONG_LTR -> android.text.TextDirectionHeuristics.FIRSTSTRONG_LTR
            View.TEXT_DIRECTION_FIRST_STRONG_RTL -> android.text.TextDirectionHeuristics.FIRSTSTRONG_RTL
            else -> if (isRtl) {
                android.text.TextDirectionHeuristics.FIRSTSTRONG_RTL
            } else {
                android.text.TextDirectionHeuristics.FIRSTSTRONG_LTR
            }
        }
    }
    return TextMetricsParams(
        params,
        textDirection,
        breakStrategy,
        hyphenationFrequency
    )
}

fun dispatchKeyEventCompat(
    keyEventDispatcher: androidx.core.view.AUx_2?,
    view: View?,
    window: android.view.Window.Callback?,
    event: KeyEvent
): Boolean {
    if (keyEventDispatcher == null) {
        return false
    }
    // From API 28 the dispatcher's own superDispatchKeyEvent is used; below that, the Activity and
    // Dialog dispatch order is reproduced by hand.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        return keyEventDispatcher.superDispatchKeyEvent(event)
    }

    val dispatcherState = if (window is android.app.Activity) {
        val activity = window
        activity.onUserInteraction()
        val activityWindow = activity.window
        if (activityWindow.hasFeature(android.view.Window.FEATURE_ACTION_BAR)) {
            val actionBar = activity.actionBar
            if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                // The Method is looked up on the class of the first action bar seen and reused for
                // every later call. A failed lookup or invocation counts as not handled.
                if (!menuKeyLookupDone) {
                    try {
                        onMenuKeyEventMethod =
                            actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                    } catch (expected: NoSuchMethodException) {
                    }
                    menuKeyLookupDone = true
                }
                val handled = onMenuKeyEventMethod?.let {
                    try {
                        it.invoke(actionBar, event) as Boolean?
                    } catch (expected: IllegalAccessException) {
                        null
                    } catch (expected: java.lang.reflect.InvocationTargetException) {
                        null
                    }
                } ?: false
                if (handled) {
                    return true
                }
            }
        }
        // Order kept here: action bar menu key, then the window's views, then unhandled-key
        // listeners, and finally the Activity's own key callbacks through KeyEvent.dispatch.
        if (activityWindow.superDispatchKeyEvent(event)) {
            return true
        }
        val decorView = activityWindow.decorView
        if (ViewCompat.dispatchUnhandledKeyEventBeforeCallback(decorView, event)) {
            return true
        }
        val keyDispatcherState = decorView?.keyDispatcherState
        event.dispatch(activity, keyDispatcherState, activity)
    } else if (window is Dialog) {
        val dialog = window
        // Dialog's private key listener field is read reflectively so its listener sees the event
        // before the window does.
        if (!keyListenerLookupDone) {
            onKeyListenerField = try {
                Dialog::class.java.getDeclaredField("mOnKeyListener").apply {
                    isAccessible = true
                }
            } catch (expected: NoSuchFieldException) {
                null
            }
            keyListenerLookupDone = true
        }
        val onKeyListener = onKeyListenerField?.let {
            try {
                it.get(dialog) as DialogInterface.OnKeyListener?
            } catch (expected: IllegalAccessException) {
                null
            }
        }
        if (onKeyListener != null && onKeyListener.onKey(dialog, event.keyCode, event)) {
            return true
        }
        // A Dialog reaching this point must have a window; a null one throws.
        val dialogWindow = dialog.window!!
        if (dialogWindow.superDispatchKeyEvent(event)) {
            return true
        }
        val decorView = dialogWindow.decorView
        if (ViewCompat.dispatchUnhandledKeyEventBeforeCallback(decorView, event)) {
            return true
        }
        val keyDispatcherState = decorView?.keyDispatcherState
        event.dispatch(dialog, keyDispatcherState, dialog)
    } else {
        // For any other callback only the given view's unhandled-key listeners and the dispatcher
        // are tried.
        if (view != null && ViewCompat.dispatchUnhandledKeyEventBeforeCallback(view, event)) {
            return true
        }
        keyEventDispatcher.superDispatchKeyEvent(event)
    }

    return dispatcherState
}

/**
 * A null message becomes the text "null".
 */
fun checkArgument(errorMessage: String?, condition: Boolean) {
    if (!condition) {
        throw IllegalArgumentException(errorMessage.toString())
    }
}

fun requireNonNull(value: Any?, message: String?) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * References are resolved; the error message names the attribute by its resource name.
 */
fun requireThemeAttribute(context: Context, attrResId: Int, strResName: String?): TypedValue {
    val value = resolveThemeAttribute(context, attrResId)
    if (value == null) {
        throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                strResName,
                context.resources.getResourceName(attrResId)
            )
        )
    }
    return value
}

fun resolveThemeAttribute(context: Context, resId: Int): TypedValue? {
    val outValue = TypedValue()
    if (context.theme.resolveAttribute(resId, outValue, true)) {
        return outValue
    }
    return null
}

fun resolveBooleanAttr(context: Context, resId: Int, default: Boolean): Boolean {
    val value = resolveThemeAttribute(context, resId)
    // Returns default when the attribute does not resolve or is not a boolean.
    return if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
        value.data != 0
    } else {
        default
    }
}

fun toSingletonList(value: Any?): List<Any?> {
    return java.util.Collections.singletonList(value)
}

fun firstNonNull(first: Any?, second: Any?): Any {
    return first ?: second ?: throw NullPointerException("Both parameters are null")
}

fun readFileBytes(file: File): ByteArray {
    val closer = ResourceCloser()
    val bytes = try {
        val input = FileInputStream(file)
        // The stream is registered with the closer before reading so it is closed on failure too.
        // The channel size serves as the expected length.
        closer.stack.addFirst(input)
        StreamBytes.readFully(input, input.channel.size())
    } catch (e: Throwable) {
        try {
            closer.thrown = e
            // An IOException is rethrown as is. Anything else passes Lpt3.catch_ and is otherwise
            // wrapped in a RuntimeException.
            if (e !is IOException) {
                Lpt3.catch_(e)
                throw RuntimeException(e)
            }
            throw e
        } finally {
            closer.close()
        }
    }
    closer.close()
    return bytes
}

fun writeFileBytes(bytes: ByteArray, file: File) {
    val modes = lpT9_2.private_(arrayOf<WriteMode>())
    val closer = ResourceCloser()
    try {
        // The file is appended to only when modes contains APPEND; otherwise FileOutputStream
        // truncates it.
        val output: OutputStream = FileOutputStream(file, modes.contains(WriteMode.APPEND))
        closer.stack.addFirst(output)
        output.write(bytes)
        output.flush()
    } catch (e: Throwable) {
        try {
            closer.thrown = e
            if (e !is IOException) {
                Lpt3.catch_(e)
                throw RuntimeException(e)
            }
            throw e
        } finally {
            closer.close()
        }
    }
    closer.close()
}

/**
 * Only the last path segment is examined: "a.b/c" gives "", "x.tar.gz" gives "gz", ".profile"
 * gives "profile", and "name." gives "".
 */
fun getFileExtension(path: String): String {
    val name = File(path).name
    val index = name.lastIndexOf('.')
    return if (index == -1) "" else name.substring(index + 1)
}

/**
 * Follows the Set equality rule of same size plus containment. A NullPointerException or
 * ClassCastException from containsAll counts as unequal.
 */
fun setEquals(first: Set<*>, second: Any?): Boolean {
    if (first === second) {
        return true
    }
    return if (second is Set<*>) {
        try {
            first.size == second.size && first.containsAll(second)
        } catch (expected: NullPointerException) {
            false
        } catch (expected: ClassCastException) {
            false
        }
    } else {
        false
    }
}

/**
 * Sum of element hashes with null as 0, wrapping on overflow, so the result does not depend on
 * iteration order.
 */
fun hashOfSet(set: Set<*>): Int {
    var hash = 0
    for (element in set) {
        hash += if (element != null) element.hashCode() else 0
    }
    return hash
}

/**
 * Sorted input keeps a sorted result. Input that is already a filtered view is unwrapped and its
 * predicate combined, so filters do not nest.
 */
fun filterSet(set: Set<Any?>, predicate: coN_2<Any?>): n_2<Any?> {
    if (set is SortedSet<*>) {
        val sortedSet = set as SortedSet<Any?>
        val filtered: o_2<Any?>
        if (sortedSet is n_2<*>) {
            // Combine with the predicate of an already filtered set
            val filteredCollection = sortedSet as LPT1<Any?>
            val combined = com.bumptech.glide.prN_2.class_(filteredCollection.do__2, predicate)
            val unfiltered = filteredCollection.final_ as SortedSet<Any?>
            filtered = o_2(unfiltered, combined)
        } else {
            filtered = o_2(sortedSet, predicate)
        }
        return filtered
    }
    if (set is n_2<*>) {
        val filteredCollection = set as LPT1<Any?>
        val combined = com.bumptech.glide.prN_2.class_(filteredCollection.do__2, predicate)
        val unfiltered = filteredCollection.final_ as Set<Any?>
        return n_2(unfiltered, combined)
    }
    return n_2(set, predicate)
}

/**
 * A LongArray is returned as the same instance, an IntArray is widened into a new array, and any
 * other value gives null.
 */
fun toLongArray(array: java.io.Serializable?): LongArray? {
    return when (array) {
        is IntArray -> LongArray(array.size) { array[it].toLong() }
        is LongArray -> array
        else -> null
    }
}

fun wrapNavigableSet(set: NavigableSet<Any?>): NavigableSet<Any?> {
    return if (!(set is com.google.common.collect.Lpt6<*>) && !(set is q_2<*>)) q_2(set) else set
}

/**
 * When the argument is a set larger than the receiver, the receiver is scanned and checked with
 * the argument's contains. Otherwise each element is removed one by one. The result is true if
 * anything was removed.
 */
fun removeAllFrom(collection: MutableSet<Any?>, elementsToRemove: Collection<*>): Boolean {
    val normalized: Collection<*> = if (elementsToRemove is CoM8_2<*>) elementsToRemove.static_() else elementsToRemove
    return if (normalized is Set<*> && normalized.size > collection.size) {
        val iterator = collection.iterator()
        var changed = false
        while (iterator.hasNext()) {
            if (normalized.contains(iterator.next())) {
                iterator.remove()
                changed = true
            }
        }
        changed
    } else {
        var changed = false
        for (element in normalized) {
            changed = changed or collection.remove(element)
        }
        changed
    }
}

/**
 * Null hashes as 0 before mixing.
 */
fun hashOf(value: Any?): Int {
    val rawHash = if (value != null) value.hashCode() else 0
    return mixHash(rawHash)
}

// Spreads the bits of a hash code
fun mixHash(value: Int): Int {
    return Integer.rotateLeft(value * -862048943, 15) * 461845907
}

/**
 * No core threads, at most one thread and an unbounded queue: tasks run one at a time in
 * submission order, and the thread ends after 30 s idle.
 */
fun createExecutor(): ThreadPoolExecutor {
    return ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, LinkedBlockingQueue(), NamedThreadFactory("firebase-iid-executor"))
}

/**
 * Capacity is sized so expectedSize elements fit under the 0.75 load factor without a resize: 12
 * gives 16 and 3 gives 4. Sizes below 3 use size + 1, and from 2^30 the capacity is Int.MAX_VALUE.
 */
fun newHashSetWithExpectedSize(expectedSize: Int): HashSet<Any?> {
    return HashSet(
        if (expectedSize < 3) {
            Lpt7_2.native_(expectedSize, "expectedSize")
            expectedSize + 1
        } else if (expectedSize < 1073741824) {
            Math.ceil(expectedSize / 0.75).toInt()
        } else {
            Int.MAX_VALUE
        }
    )
}

/**
 * Returns the last value reached from start toward end in steps of step, without passing end.
 * Example: start 1, end 10, step 4 gives 9; start 10, end 1, step -4 gives 2. If start is already
 * at or past end, end is returned.
 */
fun alignToStep(start: Int, end: Int, step: Int): Int {
    return when {
        step > 0 -> {
            if (start >= end) {
                end
            } else {
                val endRemainder = java.lang.Math.floorMod(end, step)
                val startRemainder = java.lang.Math.floorMod(start, step)
                end - java.lang.Math.floorMod(endRemainder - startRemainder, step)
            }
        }
        step < 0 -> {
            if (start <= end) {
                end
            } else {
                val startRemainder = java.lang.Math.floorMod(start, -step)
                val endRemainder = java.lang.Math.floorMod(end, -step)
                end + java.lang.Math.floorMod(startRemainder - endRemainder, -step)
            }
        }
        else -> throw IllegalArgumentException("Step is zero.")
    }
}

/**
 * Codes outside -3..8 are returned as their number in text.
 */
fun getBillingResponseMessage(responseCode: Int): String {
    return when (responseCode) {
        -3 -> "The request has reached the maximum timeout before Google Play responds."
        -2 -> "Requested feature is not supported by Play Store on the current device."
        -1 -> "Play Store service is not connected now."
        0 -> "Ok"
        1 -> "User canceled."
        2 -> "Service unavailable, network connection is down."
        3 -> "Billing API version is not supported for the type requested."
        4 -> "Requested product is not available for purchase."
        5 -> "Invalid arguments provided to the API."
        6 -> "Fatal error during the API action."
        7 -> "Item already owned. Please, restart your phone."
        8 -> "Item not owned."
        else -> TextConcat.of(responseCode, "")
    }
}

/**
 * Checks run in order, so a detached view reports notAttached whatever its visibility. Null means
 * none of the checks failed.
 */
fun getViewVisibilityReason(view: View): String? {
    return if (!view.isAttachedToWindow) {
        "notAttached"
    } else if (view.visibility == View.GONE) {
        "viewGone"
    } else if (view.visibility == View.INVISIBLE) {
        "viewInvisible"
    } else if (view.visibility != View.VISIBLE) {
        "viewNotVisible"
    } else if (view.alpha == 0.0f) {
        "viewAlphaZero"
    } else {
        null
    }
}

/**
 * Reads the presence marker written before the object: 0 means null, and any other value means the
 * creator reads the object next.
 */
fun readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
    return if (parcel.readInt() != 0) {
        creator.createFromParcel(parcel)
    } else {
        null
    }
}

fun resolveNavType(inArg: String?, inPackage: String?): lpT6 {
    return when {
        "integer" == inArg -> lpT6.class_
        "integer[]" == inArg -> lpT6.final_
        "long" == inArg -> lpT6.native_
        "long[]" == inArg -> lpT6.public_
        "boolean" == inArg -> lpT6.switch_
        "boolean[]" == inArg -> lpT6.throws_
        "string" == inArg -> lpT6.default__2
        "string[]" == inArg -> lpT6.extends_
        "float" == inArg -> lpT6.return_
        "float[]" == inArg -> lpT6.static_
        "reference" == inArg -> lpT6.const_
        // Null or empty falls back to the same type as "string".
        inArg == null || inArg.isEmpty() -> lpT6.default__2
        else -> try {
            var className: String = inArg
            // A name starting with "." is resolved against inPackage, so ".Item" in "a.b" becomes
            // "a.b.Item".
            if (inArg.startsWith(".") && inPackage != null) {
                className = inPackage + inArg
            }
            // "[]" is stripped to load the element class, whose type is then checked for
            // Parcelable and then Serializable.
            if (inArg.endsWith("[]")) {
                className = className.substring(0, className.length - 2)
                val classType = Class.forName(className)
                when {
                    Parcelable::class.java.isAssignableFrom(classType) -> androidx.navigation.lpt6(classType)
                    Serializable::class.java.isAssignableFrom(classType) -> lPt6(classType)
                    else -> throw IllegalArgumentException("$className is not Serializable or Parcelable.")
                }
            } else {
                val type = Class.forName(className)
                // Enum is checked after Parcelable and before Serializable, since every enum is
                // Serializable and would otherwise get the Serializable type.
                when {
                    Parcelable::class.java.isAssignableFrom(type) -> androidx.navigation.Lpt6(type)
                    Enum::class.java.isAssignableFrom(type) -> LPT5(type)
                    Serializable::class.java.isAssignableFrom(type) -> LPt6(type)
                    else -> throw IllegalArgumentException("$className is not Serializable or Parcelable.")
                }
            }
        } catch (e: ClassNotFoundException) {
            // An unknown class name surfaces as a RuntimeException.
            throw RuntimeException(e)
        }
    }
}

/**
 * Parameters are bound 1-based in array order. Boolean becomes 1 or 0, and Float, Int, Short and
 * Byte are widened. Null args binds nothing.
 */
fun bindArgs(binder: StatementBinder, args: Array<Any?>?) {
    if (args == null) return
    for ((index, value) in args.withIndex()) {
        val bindIndex = index + 1
        when (value) {
            null -> binder.bindNull(bindIndex)
            is Long -> binder.bindLong(bindIndex, value)
            is Double -> binder.bindDouble(bindIndex, value)
            is String -> binder.bindString(bindIndex, value)
            is Float -> binder.bindDouble(bindIndex, value.toDouble())
            is Boolean -> binder.bindLong(bindIndex, if (value) 1L else 0L)
            is Int -> binder.bindLong(bindIndex, value.toLong())
            is Short -> binder.bindLong(bindIndex, value.toLong())
            is Byte -> binder.bindLong(bindIndex, value.toLong())
            is ByteArray -> binder.bindBlob(bindIndex, value)
            else -> throw IllegalArgumentException(
                "Cannot bind $value at index $bindIndex Supported types: Null, ByteArray, Float," +
                    " Double, Long, Int, Short, Byte, String"
            )
        }
    }
}

fun runCoroutineSafely(
    block: SuspendBlock,
    scope: kotlinx.coroutines.Prn,
    collector: kotlinx.coroutines.Prn
) {
    // If starting the coroutine throws, the failure is delivered to collector and then rethrown.
    try {
        kotlinx.coroutines.internal.Prn.return_(
            CoroutineStarter.intercepted(CoroutineStarter.createUnintercepted(block, scope, collector)),
            UnitValue.VALUE,
            null
        )
    } catch (throwable: Throwable) {
        collector.resumeWith(ResultFactory.createFailure(throwable))
        throw throwable
    }
}

@Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
/**
 * From API 28 the class loader comes from WebViewLoader. Earlier, WebView's hidden static
 * getFactory is called reflectively and the provider's class loader is used.
 */
fun getWebViewProviderFactory(): InvocationHandler {
    val loader: ClassLoader?
    if (android.os.Build.VERSION.SDK_INT >= 28) {
        loader = WebViewLoader.getWebViewClassLoader()
    } else {
        val factory: Any
        try {
            val declaredMethod = WebView::class.java.getDeclaredMethod("getFactory")
            declaredMethod.isAccessible = true
            factory = declaredMethod.invoke(null)
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }

        loader = factory.javaClass.classLoader
    }
    // The glue class is loaded from that loader without initialization; failures here propagate as
    // the declared exceptions.
    val aClass = Class.forName(
        "org.chromium.support_lib_glue.SupportLibReflectionUtil",
        false,
        loader
    )
    val method = aClass.getDeclaredMethod("createWebViewProviderFactory")
    return method.invoke(null) as InvocationHandler
}
