/*
 * Computes trigger times from a time of day, held as milliseconds since midnight, and seven
 * weekday flags, and formats times, durations and day or month labels, beside small theme, file,
 * sizing and billing helpers. findClosestEntry calls nextAllowedTime, which takes a window from
 * computeRangeBounds or a single time from nextEnabledTime. Both start from today's candidate
 * built by timeOfDayToDate and step forward a day at a time. Each of these that takes a nullable
 * Calendar resets a given one to the current time and then moves it, so the caller's calendar is
 * overwritten and one calendar can serve the whole chain.
 */
@file:JvmName("CalendarDateUtils")

package app.util2

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.cOM1_2
import app.chart.paint.Utils
import com.google.crypto.tink.shaded.protobuf.Lpt7_2
import hu.selronia.tibowa.db.DndEntity
import hu.selronia.tibowa.db.ReminderEntity
import java.io.File
import java.io.IOException
import java.util.HashSet

/**
 * Subclasses supply how a float value is read from and written to the given object; getDefaultName
 * and getDefaultLabel return null unless overridden.
 */
abstract class CalendarDateUtilsBase {

    abstract fun getFloatValue(view: Any?): Float
    abstract fun setFloatValue(view: Any?, value: Float)

    open fun getDefaultName(): String? = null
    open fun getDefaultLabel(): String? = null
}

/**
 * Returns, as epoch milliseconds, the first moment at or after now that falls at timeOfDay on an
 * enabled weekday. With no weekday enabled it returns today's time, or tomorrow's if today's has
 * already passed.
 */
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
    // Built before the calendar is read, since timeOfDayToDate itself resets the same calendar to
    // now and sets its clock fields.
    val start = timeOfDayToDate(reference, timeOfDay)
    // now is captured here, and then the calendar is repositioned on today's candidate. The loop
    // compares each candidate day against this fixed instant.
    val calendar = if (reference == null) java.util.Calendar.getInstance() else reference.apply { timeInMillis = System.currentTimeMillis() }
    val now = calendar.timeInMillis
    calendar.timeInMillis = start.time
    if (monday || tuesday || wednesday || thursday || friday || saturday || sunday) {
        // Checks today and the next six days; when none matches, the seven additions leave the
        // same weekday a week later. Example: only Monday is enabled, now is Monday 09:00 and
        // timeOfDay is 08:00. Monday fails because now is later, Tuesday to Sunday are disabled,
        // and the seventh add lands on next Monday 08:00.
        for (i in 0 until 7) {
            when (calendar.get(java.util.Calendar.DAY_OF_WEEK)) {
                // break leaves the for loop, not just the when, so the calendar stays on the
                // matching day.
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

/**
 * Returns the next trigger time for an entry, or -1 when its window has already ended or no slot
 * is found. A positive interval means repeated triggers inside the rangeStart–rangeEnd window;
 * otherwise there is a single trigger at rangeStart on an enabled day.
 */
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
    // bounds holds [window start, window end]. For a single trigger both are the same instant, so
    // the end < now check below covers that case too.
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
    if (end < now) {
        return -1L
    }
    // The bounds computation moved the calendar, so it is set back onto the window start, and
    // seconds and milliseconds are zeroed so triggers land on whole minutes.
    calendar.timeInMillis = start
    calendar.set(java.util.Calendar.SECOND, calendar.getActualMinimum(java.util.Calendar.SECOND))
    calendar.set(java.util.Calendar.MILLISECOND, calendar.getActualMinimum(java.util.Calendar.MILLISECOND))
    if (calendar.timeInMillis >= now) {
        return calendar.timeInMillis
    }
    // Steps from the window start by interval until a slot passes now or the window end. Example:
    // window 08:00–20:00, interval 3 hours, now 13:30. 08:00 is past, 11:00 is still not after
    // now, and 14:00 stops the loop; it is returned because it is before 20:00.
    if (interval > 0L) {
        var candidate: Long
        do {
            calendar.add(java.util.Calendar.MILLISECOND, interval.toInt())
            candidate = calendar.timeInMillis
        } while (calendar.timeInMillis <= now && calendar.timeInMillis <= end)
        // A step that lands on or beyond the window end is replaced by the end itself, so the
        // result never exceeds the window.
        return if (calendar.timeInMillis < end) {
            candidate
        } else {
            end
        }
    }
    return -1L
}

/**
 * Returns [start, end] in epoch milliseconds for the nearest window, current or upcoming, from
 * rangeStart to rangeEnd whose start falls on an enabled weekday. Both times are first placed on
 * today and then move together a day at a time.
 */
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
    // Current time of day at minute precision, on the same scale as rangeStart and rangeEnd.
    val currentTimeOfDay = hourMinuteToMillis(calendar[java.util.Calendar.HOUR_OF_DAY], calendar[java.util.Calendar.MINUTE])
    calendar.timeInMillis = timeOfDayToDate(calendar, rangeStart).time
    // The end uses its own calendar so the two bounds can be shifted independently.
    val calendar2 = java.util.Calendar.getInstance()
    calendar2.timeInMillis = timeOfDayToDate(calendar2, rangeEnd).time
    // A range that ends before it starts spans midnight
    if (rangeStart >= rangeEnd) {
        // Before the start time, the window that may still be running began yesterday. Otherwise
        // now is also at or past the end, so the window starts today and ends tomorrow. Example:
        // 22:00–06:00 at Tuesday 23:00 gives Tuesday 22:00 to Wednesday 06:00.
        if (currentTimeOfDay < rangeStart) {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, -1)
        } else if (currentTimeOfDay >= rangeEnd) {
            calendar2.add(java.util.Calendar.DAY_OF_MONTH, 1)
        } else {
            calendar.add(java.util.Calendar.DAY_OF_MONTH, -1)
        }
    }
    // A window qualifies if it has not started yet or is running now, and only the weekday of its
    // start is checked. If no day in seven qualifies, both bounds end up seven days after their
    // first position.
    for (i in 0 until 7) {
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

/**
 * API 26 and above use the standalone short form. The result is cut to at most three characters,
 * whatever the locale returns.
 */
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
    return if (longName.length > 3) longName.substring(0, 3) else longName
}

/**
 * Returns twelve short month names, each cut to three characters. Each slot gets the name of the
 * month the calendar holds at that step, and then the calendar advances one month. The order
 * therefore follows the month left by the Utils.setFromMonthSecond call. A passed calendar is
 * modified.
 */
fun getShortMonthNames(calendar: java.util.Calendar?): Array<String?> {
    val actualCalendar = calendar ?: java.util.Calendar.getInstance()
    Utils.setFromMonthSecond(
        actualCalendar,
        java.util.Calendar.MONTH,
        java.util.Calendar.MONTH,
        java.util.Calendar.HOUR_OF_DAY,
        java.util.Calendar.HOUR_OF_DAY
    )
    val names = arrayOfNulls<String>(java.util.Calendar.DECEMBER + 1)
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

/**
 * Returns seven short day names starting from the calendar's firstDayOfWeek. For example, the list
 * runs Sun…Sat where the week starts on Sunday and Mon…Sun where it starts on Monday. A passed
 * calendar is moved.
 */
fun getShortWeekdayNames(calendar: java.util.Calendar?): Array<String?> {
    val actualCalendar = calendar ?: java.util.Calendar.getInstance()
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

/**
 * Walks the week the same way as getShortWeekdayNames but returns the Calendar.DAY_OF_WEEK
 * constants (SUNDAY = 1 to SATURDAY = 7). Index i here therefore matches the name at index i there
 * when both get calendars with the same firstDayOfWeek.
 */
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

/**
 * Fills the seven toggles in order from the calendar's firstDayOfWeek. The first toggle parameter
 * gets the first day of the week, which is not necessarily Monday, and its checked state comes
 * from the flag of the day it shows. Example: where the week starts on Sunday, mondayToggle shows
 * Sunday and takes sundaySelected. Unlike the toggles, the selection flags start with Sunday.
 */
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
        // The flag is chosen by the actual weekday constant, so it always agrees with the name set
        // on the same toggle.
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

/**
 * Builds the relative time span, measured against the current time, followed by " (" and an
 * absolute time. For today only the clock time is formatted; other days also request the
 * abbreviated weekday. The builder, the formatted text and ")" are passed to cOM1_2.finally_,
 * whose result is returned.
 */
fun formatRelativeTime(application: android.app.Application, epochMillis: Long): String {
    val builder: StringBuilder
    val formatted: String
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

/**
 * Splits millis into whole units by integer division and drops the seconds. Without includeDays,
 * hours are not capped at 24: 93,780,000 ms gives 26 hours and 3 minutes. With includeDays the
 * same value gives 1 day, 2 hours and 3 minutes. Larger units are omitted when zero, but minutes
 * always appear. Each number is followed by a string resource read from the context.
 */
fun formatDuration(context: Context, rawMillis: Long, includeDays: Boolean): String {
    val millis = rawMillis
    if (!includeDays) {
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

/**
 * Splits the time the same way as formatDuration with includeDays, but hours and minutes use
 * plural quantity strings chosen by their count. When days are present, hours and minutes are
 * shown even when zero; with only hours, zero minutes are left out. Example: 3,600,000 ms yields
 * only the hours string for 1.
 */
fun formatDurationPlural(context: Context, rawMillis: Long): String {
    val millis = rawMillis
    val days = (millis / 86400000L).toInt().toLong()
    val remainingMillis = millis - (days * 86400000L)
    val hours = (remainingMillis / 3600000L).toInt().toLong()
    val minutes = (remainingMillis - (hours * 3600000L)) / 60000L
    return when {
        days > 0L -> String.format(
            "%1\$d${context.getString(2132017410)} ${context.resources.getQuantityString(2131886083, hours.toInt(), hours)} ${context.resources.getQuantityString(2131886084, minutes.toInt(), minutes)}",
            days
        )
        hours > 0L -> if (minutes > 0L) {
            "${context.resources.getQuantityString(2131886083, hours.toInt(), hours)} ${context.resources.getQuantityString(2131886084, minutes.toInt(), minutes)}"
        } else {
            context.resources.getQuantityString(2131886083, hours.toInt(), hours)
        }
        else -> context.resources.getQuantityString(2131886084, minutes.toInt(), minutes)
    }
}

/**
 * Converts a clock time to milliseconds since midnight, the scale used for rangeStart, rangeEnd
 * and timeOfDay. For example, 7:30 gives 27,000,000.
 */
fun hourMinuteToMillis(hour: Int, minute: Int): Int {
    return minute * 60000 + hour * 3600000
}

/**
 * Splits milliseconds into [hours, minutes, seconds] and drops the leftover milliseconds. For
 * example, 3,723,500 gives [1, 2, 3].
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
 * Packs hours and minutes into two bytes; for example, 5,400,000 gives [1, 30]. Minutes are
 * computed from the stored hour byte, and hour counts up to 127 fit the signed byte.
 */
fun millisToHourMinuteBytes(totalMillis: Long): ByteArray {
    val hourByte = (totalMillis / 3600000L).toInt().toByte()
    return byteArrayOf(
        hourByte,
        ((totalMillis - 3600000 * hourByte) / 60000L).toInt().toByte()
    )
}

/**
 * Returns today's date at the hour and minute held in millis, with milliseconds zeroed; for
 * example, 27,000,000 gives today at 07:30. A passed calendar is first reset to now, which is what
 * fixes the date to today.
 */
fun timeOfDayToDate(calendar: java.util.Calendar?, millis: Long): java.util.Date {
    val actualCalendar = if (calendar == null) {
        java.util.Calendar.getInstance()
    } else {
        calendar.apply { timeInMillis = System.currentTimeMillis() }
    }
    val hours = (millis / 3600000L).toInt()
    val minutes = ((millis - hours * 3600000) / 60000L).toInt()
    // Calendar is lenient by default, so an hour of 24 or more rolls into a later day.
    actualCalendar[java.util.Calendar.HOUR_OF_DAY] = hours
    Utils.setDate(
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

/**
 * Returns the entry whose nextAllowedTime is smallest, or null for an empty list. On equal times
 * the earlier entry wins, because the comparison is strict. The same calendar is passed to every
 * call, and each call resets it to now.
 */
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
        if (nextAllowed < smallestDelay) {
            smallestDelay = nextAllowed
            closestEntry = entry
        }
    }
    return closestEntry
}

/**
 * Returns the first entry in list order that matches the nearest day, scanning today and then up
 * to seven further days. Returns null for an empty list or when nothing matches. nowTimeOfDay is
 * computed once and used for every day.
 */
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
    // steps forward two. The calendar therefore ends one day ahead for the next pass.
    for (daysFromNow in 0..7) {
        val currentDay = calendar[java.util.Calendar.DAY_OF_WEEK]
        calendar.add(java.util.Calendar.DAY_OF_MONTH, -1)
        val previousDay = calendar[java.util.Calendar.DAY_OF_WEEK]
        calendar.add(java.util.Calendar.DAY_OF_MONTH, 2)

        for (entry in entries) {
            // A start equal to the end is treated as a same-day range.
            if (entry.timeStart > entry.timeEnd) {
                // Overnight range: before its end the range began on the previous day
                val relevantDay = if (nowTimeOfDay < entry.timeStart && nowTimeOfDay <= entry.timeEnd) {
                    previousDay
                } else {
                    currentDay
                }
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
                // On later days any enabled entry counts; today it counts only while now is before
                // its end.
                if (isActiveForCurrentDay && (daysFromNow > 0 || nowTimeOfDay < entry.timeEnd)) {
                    return entry
                }
            }
        }
    }
    return null
}

/**
 * Counts how many whole steps of field fit after startMillis without passing endMillis. For
 * example, 10:00 to 13:30 by HOUR_OF_DAY gives 3, and an end before the first step gives 0. A
 * passed calendar is moved.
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

/**
 * A null message becomes the text "null", since toString on a nullable receiver returns it.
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
 * Throws IllegalArgumentException naming strResName and the attribute's resource name when the
 * theme does not define attrResId.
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
    // resolveRefs set to true follows references through to the final value.
    if (context.theme.resolveAttribute(resId, outValue, true)) {
        return outValue
    }
    return null
}

/**
 * Only a value of boolean type counts; a missing attribute or any other type yields default, and
 * any nonzero data means true.
 */
fun resolveBooleanAttr(context: Context, resId: Int, default: Boolean): Boolean {
    val value = resolveThemeAttribute(context, resId)
    return if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
        value.data != 0
    } else {
        default
    }
}

/**
 * Returns an immutable one-element list; null is allowed as the element.
 */
fun toSingletonList(value: Any?): List<Any?> {
    return java.util.Collections.singletonList(value)
}

/**
 * Throws only when both are null; when first is null, second is returned unchanged.
 */
fun firstNonNull(first: Any?, second: Any?): Any {
    return first ?: second ?: throw NullPointerException("Both parameters are null")
}

fun readFileBytes(file: File): ByteArray {
    // Guava's Files.toByteArray: the stream is closed on failure too, and the channel size serves
    // as the expected length.
    return com.google.common.io.Files.toByteArray(file)
}

fun writeFileBytes(bytes: ByteArray, file: File) {
    // Guava's Files.write: the file is truncated, written and flushed, and closed on failure too.
    com.google.common.io.Files.write(bytes, file)
}

/**
 * Only the last path segment is searched, so dots in directory names are ignored. For example,
 * "a.b/file" gives "", "archive.tar.gz" gives "gz" and "file." gives "".
 */
fun getFileExtension(path: String): String {
    val name = File(path).name
    val index = name.lastIndexOf('.')
    return if (index == -1) "" else name.substring(index + 1)
}

/**
 * Picks an initial capacity so that expectedSize elements fit under HashSet's default load factor
 * of 0.75 without resizing; for example, 12 gives ceil(16.0) = 16. Sizes below 3 are first passed
 * to Lpt7_2.native_ with the name "expectedSize" and get capacity expectedSize + 1. Sizes of 2^30
 * or more get Int.MAX_VALUE.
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
 * For a positive step, returns the last value not above end that is reachable from start in steps
 * of step; for a negative step, the last value not below end. Example: start 3, end 17, step 5
 * gives remainders 2 and 3, floorMod(-1, 5) = 4, result 13 (3, 8, 13). Example: start 20, end 4,
 * step -5 gives 5. If start is already at or past end, end is returned; a zero step throws.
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
 * Maps the fixed response codes from -3 to 8 to readable messages. Any other code is passed to
 * Utils.appendInt with an empty string.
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
        else -> Utils.appendInt(responseCode, "")
    }
}
