/*
 * Small static helpers, each bundling a few calls so callers make one call instead of several:
 * Paint styling, StringBuilder joins, paired map puts, Calendar field resets, preference-flag
 * reads through ServiceLocator, intent dispatch and metric recording. @JvmStatic lets Java callers
 * invoke them as plain static methods on Utils. The object holds no state, so calls are
 * independent and may come in any order.
 */
package app.chart.paint

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.AppHolder
import app.di.ServiceLocator
import app.data.ValueMap
import app.metrics.MetricLogger
import app.watch.AlertType
import app.watch.AppComponent
import com.google.firebase.perf.util.Timer
import com7.pRn_2
import hu.selronia.tibowa.AndroidNotificationListenerService
import hu.selronia.tibowa.CompanionDeviceService
import hu.selronia.tibowa.DeviceIntentService
import hu.selronia.tibowa.MiBandIntentService
import hu.selronia.tibowa.db.HealthDao
import x.lpt1
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

object Utils {
    // Stands for a cast whose value is dropped (the billing flow's sku details, a class this app
    // never has): a null passes, as a cast lets it.
    @JvmStatic
    fun checkCast(value: Any?) {
    }

    /**
     * The alert type's string becomes the action of intent, while serviceIntent, a separate
     * argument, is what MiBandIntentService starts. Only intent gets the action. clearCall runs
     * after the start request.
     */
    @JvmStatic
    fun dispatchIntent(alertType: AlertType, intent: Intent, service: AndroidNotificationListenerService, serviceIntent: Intent) {
        intent.setAction(alertType.toString())
        MiBandIntentService.startService(service, serviceIntent)
        DeviceIntentService.clearCall()
    }

    // Whether a watch is paired, so the listener may connect to it on its own.
    @JvmStatic
    fun canConnect(): Boolean {
        // A null device address gives false.
        return AppHolder.getDeviceHolder().device.address != null
    }

    @JvmStatic
    fun scaleFloat(value: Float, offset: Float, divisor: Float, base: Float): Float {
        // Example: value 10, offset 2, divisor 4, base 1 gives 8 / 4 + 1 = 3. A zero divisor
        // yields Infinity or NaN rather than an exception.
        return (value - offset) / divisor + base
    }

    // Compares in reverse order (other against value), multiplied by sign.
    @JvmStatic
    fun compareLongs(value: Long, other: Long?, sign: Int): Int {
        // A null other throws NullPointerException. Example: value 3, other 5, sign 1 gives
        // 5.compareTo(3) = 1. Sign -1 gives -1, which turns the descending order ascending.
        return other!!.compareTo(value) * sign
    }

    @JvmStatic
    fun context(service: CompanionDeviceService): Context? {
        return service.getApplicationContext()
    }

    @JvmStatic
    fun applyColorAndStyle(paint: Paint, strokeWidth: Float, linePaint: Paint, color: Int, style: Paint.Style) {
        // The stroke width goes to paint, but color and style go to linePaint. These are two
        // different objects unless the caller passes the same one twice.
        paint.setStrokeWidth(strokeWidth)
        linePaint.setColor(color)
        linePaint.setStyle(style)
    }

    @JvmStatic
    fun concat(first: String, second: String, third: String): String {
        return StringBuilder(first).append(second).append(third).toString()
    }

    @JvmStatic
    fun checkFlag(): Boolean {
        // The stored purchase flags (unset, so false, until a purchase is verified).
        return ServiceLocator.getAppComponent().getPreferenceStore().isModeFlagEnabled()
    }

    @JvmStatic
    fun appendIntAndChar(builder: StringBuilder, value: Int, suffix: Char): String {
        // The builder is changed in place, and the returned string holds everything it already
        // contained plus value and suffix.
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun getCreationExtras(fragment: Fragment, store: ViewModelStore, storeName: String, factory: ViewModelProvider.Factory, factoryName: String): pRn_2 {
        // The result depends only on fragment.
        return fragment.defaultViewModelCreationExtras
    }

    @JvmStatic
    fun appendToBuilder(builder: StringBuilder, value: Int, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun isReady(): Boolean {
        // This reads isModeFlagActive, a different flag from the isModeFlagEnabled read by
        // checkFlag.
        return ServiceLocator.getAppComponent().getPreferenceStore().isModeFlagActive()
    }

    @JvmStatic
    fun putTwoInts(value: Int, map: ValueMap, key: String, value2: Int, key2: String) {
        map.put(key, value)
        map.put(key2, value2)
    }

    @JvmStatic
    fun lerpFloat(value: Float, from: Float, factor: Float, base: Float): Float {
        return (value - from) * factor + base
    }

    // Throws if the value is not null.
    @JvmStatic
    fun requireNull(value: Any?) {
        if (value != null) {
            throw ClassCastException()
        }
    }

    @JvmStatic
    fun getHealthDao(component: AppComponent): HealthDao {
        val dao = component.getDatabase().getHealthDao()
        return dao
    }

    @JvmStatic
    fun logWarning(value: Int, message: String, tag: String) {
        Log.w(tag, StringBuilder(message).append(value).toString())
    }

    @JvmStatic
    fun put2(value: Int, map: HashMap<String, Int>, key: String, value2: Int, key2: String) {
        // Puts happen in order, so if key equals key2 the map keeps value2.
        map.put(key, value)
        map.put(key2, value2)
    }

    @JvmStatic
    fun setFromMonthSecond(calendar: Calendar, minField: Int, field: Int, minField2: Int, field2: Int) {
        // Each field is set to the actual minimum of its paired minField. For example, with
        // HOUR_OF_DAY for both, the hour becomes 0. Setting the first field can change the
        // second's actual minimum.
        calendar.set(field, calendar.getActualMinimum(minField))
        calendar.set(field2, calendar.getActualMinimum(minField2))
    }

    @JvmStatic
    fun getFromEnd(list: ArrayList<*>, offset: Int): Any? {
        // An offset of 1 gives the last element. An offset of 0, or one larger than the size,
        // throws IndexOutOfBoundsException.
        return list.get(list.size - offset)
    }

    @JvmStatic
    fun trimString(endOffset: Int, start: Int, text: String): String {
        // Example: "abcdef" with start 1 and endOffset 2 gives substring(1, 4) = "bcd". It throws
        // if start exceeds length minus endOffset.
        return text.substring(start, text.length - endOffset)
    }

    @JvmStatic
    fun appendInt(value: Int, prefix: String): String {
        return StringBuilder(prefix).append(value).toString()
    }

    @JvmStatic
    fun applyStrokeStyle(paint: Paint, style: Paint.Style, cap: Paint.Cap, join: Paint.Join) {
        paint.setStyle(style)
        paint.setStrokeCap(cap)
        paint.setStrokeJoin(join)
    }

    @JvmStatic
    fun appendLongVal(builder: StringBuilder, value: Long, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    fun surroundInt(value: Int, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    @JvmStatic
    fun setDate(calendar: Calendar, field: Int, value: Int, minField: Int, field2: Int) {
        calendar.set(field, value)
        calendar.set(field2, calendar.getActualMinimum(minField))
    }

    @JvmStatic
    fun applyBounds(bounds: String, width: String, height: String): StringBuilder {
        // A StringBuilder comes back instead of a String, so the caller can keep appending.
        return StringBuilder(bounds).append(width).append(height)
    }

    @JvmStatic
    fun qualifiedName(number: Number, suffix: String): String {
        // The name is of the runtime class, so an Int passed as Number gives "java.lang.Integer"
        // plus suffix.
        return number.javaClass.name + suffix
    }

    @JvmStatic
    fun putBoxedAndInt(map: HashMap<String, Int?>, key: String, boxedValue: Int?, value: Int, key2: String) {
        // boxedValue may be null and is then stored as a null value under key.
        map.put(key, boxedValue)
        map.put(key2, value)
    }

    @JvmStatic
    fun recordDuration(timer: Timer, metric: com.google.firebase.perf.metrics.PrN,
            loggedMetric: com.google.firebase.perf.metrics.PrN) {
        // The duration goes onto metric, but loggedMetric is the one handed to MetricLogger. Both
        // are the same only if the caller passes the same object.
        metric.switch_(timer.getDurationMicros())
        MetricLogger.log(loggedMetric)
    }

    @JvmStatic
    fun setupWithDrawerConfiguration(extras: pRn_2, extrasName: String, store: ViewModelStore, factory: ViewModelProvider.Factory, creationExtras: pRn_2): lpt1 {
        // Only store, factory and creationExtras reach the lpt1 constructor.
        return lpt1(store, factory, creationExtras)
    }
}
