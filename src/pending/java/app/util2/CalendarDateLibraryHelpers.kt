/*
 * Holds standalone helpers for JSON parsing, TextView metrics and padding, key-event dispatch, set
 * operations, Navigation argument types, Room argument binding, coroutine start and WebView
 * provider lookup. The only shared state is four process-wide reflection caches that
 * dispatchKeyEventCompat fills on first use. parseJsonString drives parseJsonElement and adds the
 * whole-document check, and both turn Gson reader failures into JsonSyntaxException or
 * JsonIOException. The padding and line-height setters validate their argument through
 * checkNonNegative before touching the view. The remaining functions keep nothing between calls.
 */
package app.util2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.navigation.LPT5
import androidx.navigation.LPt6
import androidx.navigation.lPt6
import androidx.navigation.lpT6
import app.coroutines.CoroutineStarter
import app.functions.SuspendBlock
import com.google.gson.internal.bind.TypeAdapters as JsonAdapters
import com.google.gson.stream.JsonReader as JsonTextReader
import com.google.gson.stream.JsonToken as JsonTextToken
import app.kotlinrt.UnitValue
import app.results.ResultFactory
import androidx.sqlite.db.SupportSQLiteProgram as StatementBinder
import app.text.TextMetricsParams
import app.webview.WebViewLoader
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import com.google.common.base.coN_2
import com.google.common.collect.CoM8_2
import com.google.common.collect.LPT1
import com.google.common.collect.n_2
import com.google.common.collect.o_2
import com.google.common.collect.q_2
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.Strictness
import com.google.gson.stream.MalformedJsonException
import java.io.EOFException
import java.io.IOException
import java.io.Serializable
import java.io.StringReader
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.NavigableSet
import java.util.SortedSet
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// Library internals from CalendarDateUtils.kt (the app's minified copies of Gson's stream parsing,
// AndroidX text and key-event compat, Guava set helpers, Navigation's argument types, Room's
// argument binding, coroutine start and the WebView provider lookup) that nothing in the app
// calls; they stay out of the build (see the README).

/**
 * Each Done flag records that its reflective lookup ran, so a method or field that is missing
 * (left null) is never searched for again. These values are shared by the whole process.
 */
@JvmField
var menuKeyLookupDone = false

/**
 * Null once menuKeyLookupDone is true means the lookup failed, and menu keys then skip the action
 * bar step.
 */
@JvmField
var onMenuKeyEventMethod: Method? = null

@JvmField
var keyListenerLookupDone = false

/**
 * The Field is made accessible when found, so each later read of a Dialog's private listener needs
 * no access change; null after the lookup means dialogs skip their key listener.
 */
@JvmField
var onKeyListenerField: Field? = null

/**
 * The catches here serve the trailing-content peek, because parseJsonElement already converts its
 * own reader failures; MalformedJsonException is caught before IOException, its superclass.
 */
fun parseJsonString(json: String): JsonElement {
    val reader = StringReader(json)
    return try {
        val jsonReader = JsonTextReader(reader)
        // Example: "1 2" reads the 1, then the peek finds more input and the call throws
        // JsonSyntaxException, while "" yields JsonNull.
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
    // isEmpty tells empty input from cut-off input: an EOFException from the first peek gives
    // JsonNull, while one after reading began, as with "[1,", throws JsonSyntaxException.
    var isEmpty = true
    return try {
        // The outer try turns StackOverflowError and OutOfMemoryError raised while reading into
        // JsonParseException, with the reader in the message.
        try {
            reader.peek()
            isEmpty = false
            // The adapter reads one value and stops, leaving any later input for the caller to
            // check.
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
    // getFontMetricsInt(null) returns the font's recommended line spacing in pixels; when the
    // target equals it, the view's current spacing is left as it is instead of being reset.
    if (lineHeightPx != originalFontHeight) {
        textView.setLineSpacing((lineHeightPx - originalFontHeight).toFloat(), 1.0f)
    }
}

fun setFontPaddingTop(textView: TextView, paddingPx: Int) {
    // A negative value throws here on every API level, before either path is chosen.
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
        // top and ascent are negative, measured upward from the baseline, so adding them subtracts
        // the font's own height from the target.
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
    // Unlike the top setter there is no API 28 branch, and descent and bottom are positive, so
    // they are subtracted; a target of 3 with descent 4 leaves the padding as it was.
    if (paddingPx > kotlin.math.abs(currentPadding)) {
        textView.setPadding(
            textView.paddingLeft,
            textView.paddingTop,
            textView.paddingRight,
            paddingPx - currentPadding
        )
    }
}

/**
 * Zero passes, and the exception carries no message.
 */
fun checkNonNegative(value: Int) {
    if (value < 0) throw IllegalArgumentException()
}

/**
 * Example: on API 26 a plain callback is wrapped together with the TextView; on API 28 the same
 * callback comes back unchanged.
 */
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
        // Below API 26 a wrapper is returned as is, though wrapActionModeCallback never creates
        // one there.
        callback.catch_
    } else {
        callback
    }
}

fun setTextAppearanceCompat(textView: TextView, resId: Int) {
    // The overload taking a Context is used before API 23, where the single-argument form does not
    // exist.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        textView.setTextAppearance(resId)
    } else {
        textView.setTextAppearance(textView.context, resId)
    }
}

fun createPrecomputedParams(textView: TextView): TextMetricsParams {
    val sdkInt = android.os.Build.VERSION.SDK_INT
    // From API 28 the view goes to a single call whose result is wrapped; the assembly below runs
    // only on older levels.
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
        // For phone input on API 28 and later, the first code point of the first string returned
        // for the text locale by these calls decides: right-to-left, plain or Arabic, gives RTL,
        // anything else LTR.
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
        // The six explicit View directions map one to one; inherit and plain first-strong fall to
        // else, so FIRST_STRONG in an RTL layout gives FIRSTSTRONG_RTL.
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
    // Without a dispatcher the event is reported as not handled and no window or view is touched.
    if (keyEventDispatcher == null) {
        return false
    }
    // From API 28 the dispatcher's own superDispatchKeyEvent is used; below that, the Activity and
    // Dialog dispatch order is reproduced by hand.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        return keyEventDispatcher.superDispatchKeyEvent(event)
    }

    // dispatcherState holds the final KeyEvent.dispatch result in the Activity and Dialog
    // branches, or the dispatcher's own result otherwise; every earlier return true means one step
    // consumed the event.
    val dispatcherState = if (window is android.app.Activity) {
        val activity = window
        // onUserInteraction is called before any dispatch step, so it runs even when the action
        // bar consumes the key.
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
                        // A null Boolean from invoke counts as not handled, like the two caught
                        // failures; other exceptions from invoke leave this method.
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
        // Unhandled-key listeners on the decor view get the event only after the window's views
        // declined it.
        if (ViewCompat.dispatchUnhandledKeyEventBeforeCallback(decorView, event)) {
            return true
        }
        val keyDispatcherState = decorView?.keyDispatcherState
        // The Activity is both receiver and target, so the event ends in its key callbacks such as
        // onKeyDown; the decor view's dispatcher state carries long-press tracking between events.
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
                // The shared Field is read from this dialog on each call, so every Dialog's own
                // listener is used.
                it.get(dialog) as DialogInterface.OnKeyListener?
            } catch (expected: IllegalAccessException) {
                null
            }
        }
        // A listener that returns false lets the event go on to the window, then unhandled-key
        // listeners, then the Dialog's own key callbacks.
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
        // Its result becomes the return value, so for such callbacks the answer is whether the
        // dispatcher handled the key.
        keyEventDispatcher.superDispatchKeyEvent(event)
    }

    return dispatcherState
}

/**
 * Follows the Set equality rule of same size plus containment. A NullPointerException or
 * ClassCastException from containsAll counts as unequal.
 */
fun setEquals(first: Set<*>, second: Any?): Boolean {
    // The same reference is equal without calling size or containsAll.
    if (first === second) {
        return true
    }
    return if (second is Set<*>) {
        try {
            // Example: {1, 2} and {2, 1} are equal; {1} against {1, 2} fails on size before
            // containsAll runs.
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
        // Example: {1, null, 3} of Integers gives 1 + 0 + 3 = 4.
        hash += if (element != null) element.hashCode() else 0
    }
    return hash
}

/**
 * Sorted input keeps a sorted result. Input that is already a filtered view is unwrapped and its
 * predicate combined, so filters do not nest.
 */
fun filterSet(set: Set<Any?>, predicate: coN_2<Any?>): n_2<Any?> {
    // Sortedness is checked before the filtered-view check, so an input that is both takes this
    // branch and stays sorted.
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
    // Example: intArrayOf(-1, 2) gives longArrayOf(-1, 2); widening keeps the sign.
    return when (array) {
        is IntArray -> LongArray(array.size) { array[it].toLong() }
        is LongArray -> array
        else -> null
    }
}

fun wrapNavigableSet(set: NavigableSet<Any?>): NavigableSet<Any?> {
    // Input already of either type is returned as is, so repeated calls do not stack wrappers;
    // anything else goes into a new q_2.
    return if (!(set is com.google.common.collect.Lpt6<*>) && !(set is q_2<*>)) q_2(set) else set
}

/**
 * When the argument is a set larger than the receiver, the receiver is scanned and checked with
 * the argument's contains. Otherwise each element is removed one by one. The result is true if
 * anything was removed.
 */
fun removeAllFrom(collection: MutableSet<Any?>, elementsToRemove: Collection<*>): Boolean {
    // A CoM8_2 argument is replaced by what its static_ returns before either strategy is chosen.
    val normalized: Collection<*> = if (elementsToRemove is CoM8_2<*>) elementsToRemove.static_() else elementsToRemove
    // Example: removing a 100-element set from a 3-element set walks the 3 and asks the big set's
    // contains; a list argument is always removed element by element.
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
            // or evaluates both sides, so every remaining element is still removed after the first
            // success.
            changed = changed or collection.remove(element)
        }
        changed
    }
}

/**
 * Null hashes as 0 before mixing.
 */
fun hashOf(value: Any?): Int {
    // Example: hashOf(null) is mixHash(0), which is 0.
    val rawHash = if (value != null) value.hashCode() else 0
    return mixHash(rawHash)
}

// Spreads the bits of a hash code
fun mixHash(value: Int): Int {
    // Int overflow wraps in each multiply, so every input maps to an Int, and 0 stays 0.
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
 * Checks run in order, so a detached view reports notAttached whatever its visibility. Null means
 * none of the checks failed.
 */
fun getViewVisibilityReason(view: View): String? {
    // Only exact alpha 0 reports viewAlphaZero; an attached, visible view at alpha 0.01 returns
    // null.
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
        // The creator reads from where the marker ended, so writer and reader must agree on this
        // layout.
        creator.createFromParcel(parcel)
    } else {
        null
    }
}

fun resolveNavType(inArg: String?, inPackage: String?): lpT6 {
    // Built-in names match exactly and case-sensitively, so "Integer" is not built in and is
    // loaded as a class.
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
                // className is trimmed rather than inArg, so a package prefix added above stays.
                className = className.substring(0, className.length - 2)
                // Class.forName here uses this class's loader and initializes the class it loads.
                val classType = Class.forName(className)
                when {
                    // An element class that is both Parcelable and Serializable gets the
                    // Parcelable array type, because that check comes first.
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
    // Example: arrayOf("a", true, null) binds index 1 to "a", 2 to 1 and 3 to null; an unsupported
    // value throws only when reached, after earlier indexes are bound.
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
        // The block is created with scope and collector, passed through intercepted, then started
        // with UnitValue.VALUE; an exception from any of these steps reaches the catch.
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
        // WebViewLoader supplies the loader directly, so no hidden method is called on API 28 and
        // later.
        loader = WebViewLoader.getWebViewClassLoader()
    } else {
        val factory: Any
        try {
            val declaredMethod = WebView::class.java.getDeclaredMethod("getFactory")
            declaredMethod.isAccessible = true
            // invoke(null) calls the static method; reflection failures here become
            // RuntimeException rather than the declared checked exceptions.
            factory = declaredMethod.invoke(null)
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        }

        // The loader is whichever one loaded the factory object; Class.forName treats a null
        // loader as the bootstrap loader.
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
    // The static method is called with no arguments; a result that is not an InvocationHandler
    // throws ClassCastException.
    return method.invoke(null) as InvocationHandler
}

