/*
 * Runs one of many unrelated jobs, chosen by `kind`, on whatever thread or handler the `Runnable`
 * is posted to. `run()` switches on `kind` and casts `subject` and `argument` to the types that
 * branch expects, so a caller must pair each kind with matching objects or the cast throws
 * `ClassCastException`. The branches cover Room writes for alarms, do-not-disturb entries,
 * notification filters and health rows, native ad loading into list holders, App Check token and
 * debug-secret persistence, shared-file import into the watch face folder, and hand-offs to
 * library internals. The dispatcher holds no state beyond its three constructor values; every
 * branch reads and writes state owned by the objects it is given.
 */
package app.dispatch2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Telephony
import android.util.ArrayMap
import android.widget.TextView
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.Violation
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.watch.AlertType
import app.watch.AppComponent
import app.watch.StringDecoder
import app.watch.ExitHelper
import app.watch.UpdateType
import app.watch.Interpolation
import app.watch.StringCodec
import app.appcheck.StoredToken
import app.appcheck.TokenManager
import app.appcheck.TokenStorage
import app.appcheck.TokenType
import app.ui.BatteryHistoryAdapter
import app.alarm.FragmentRunnable
import app.alarm.ActionClickListener
import app.chart.paint.Utils
import app.compat.PermissionChecker
import app.core.AppInstance
import app.support.FileUtils
import app.util2.writeFileBytes
import app.deps.ContextHolder
import app.deps.ProviderSet
import app.dialog2.ConfirmDialogFragment
import app.dnd.DndEditRunnable
import app.executor.DatabaseExecutor
import app.inject.ProviderBinder
import app.runner.RunnableDispatcher
import app.ads.AdFragment
import app.ads.NativeAdListener
import app.bloodoxygen.DailyChartAdapter
import app.bloodpressure.chart.BloodPressureDailyAdapter
import app.filter.ui.NotificationAdapter
import core.AppContainer
import app.perf.PerfPreferences
import app.support.WatchFaceRenderer
import app.ui.support.TaskRunnable
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import hu.selronia.tibowa.DeviceIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AlarmEntity
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.ContactEntity
import hu.selronia.tibowa.db.MultiEntityInsertionAdapter
import hu.selronia.tibowa.db.DndEntity
import hu.selronia.tibowa.db.FetchMode
import hu.selronia.tibowa.db.NotificationGroup
import hu.selronia.tibowa.db.NotificationCorrection
import hu.selronia.tibowa.db.NotificationDatabase
import hu.selronia.tibowa.db.NotificationGroupEntity
import hu.selronia.tibowa.db.SortOrder
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment
import hu.selronia.tibowa.ui.call.CallContactsEditFragment
import hu.selronia.tibowa.ui.dnd.DndEditFragment
import hu.selronia.tibowa.ui.main.BatteryDetailsFragment
import hu.selronia.tibowa.ui.main.MainActivity
import hu.selronia.tibowa.ui.notifications.NotificationEditFragment
import hu.selronia.tibowa.ui.notifications.NotificationFragment
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationHandler
import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

// region Dispatch
class TaskDispatcher(
    val kind: Int,
    val subject: Any?,
    val argument: Any?
) : Runnable {

    // Copies the files shared with the activity into the watch face import folder
    private fun importSharedFiles() {
        // The import runs only when the settings view model exists and reports a connection;
        // otherwise the shared intent is ignored without any feedback.
        val activity = subject as MainActivity
        if (AppContainer.getComponent().getSettingsViewModel() != null && AppContainer.getComponent().getSettingsViewModel().isConnected()) {
            // Below API 33 the read-storage permission is requested with request code 101 and this
            // run imports nothing, so the share has to be handled again once the permission is
            // granted.
            if (Build.VERSION.SDK_INT < 33
                && PermissionChecker.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0
            ) {
                ActivityCompat.requestPermissions(activity, arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 101)
            } else if (Utils.isReady() && Utils.checkFlag()) {
                // Collects every URI carried by the intent; entries can be null because
                // `getParcelableExtra` returns null when the extra is absent.
                val list = ArrayList<Uri?>()
                val intent = argument as Intent
                if (intent.getStringExtra("androidx.core.app.EXTRA_CALLING_PACKAGE") == null) {
                    intent.getStringExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE")
                }
                if (intent.getParcelableExtra<ComponentName>("androidx.core.app.EXTRA_CALLING_ACTIVITY") == null) {
                    intent.getParcelableExtra<ComponentName>("android.support.v4.app.EXTRA_CALLING_ACTIVITY")
                }
                val action = intent.action
                // For SEND and SEND_MULTIPLE the item count is the size of the STREAM list for
                // SEND_MULTIPLE, otherwise 1 when a STREAM extra exists and 0 when none does. For
                // example, a SEND with one STREAM gives a count of 1: index 0 is read from the
                // single extra, and at index 1 the loop stops.
                if ("android.intent.action.SEND" == action || "android.intent.action.SEND_MULTIPLE" == action) {
                    var i = 0
                    var streams: ArrayList<Uri>? = null
                    while (true) {
                        // The STREAM list is fetched lazily and only for SEND_MULTIPLE, so for
                        // plain SEND `streams` stays null and the single-extra path is used.
                        if (streams == null && "android.intent.action.SEND_MULTIPLE" == intent.action) {
                            streams = intent.getParcelableArrayListExtra("android.intent.extra.STREAM")
                        }
                        // Loop exit: stops once `i` reaches the item count, so an intent with no
                        // STREAM extra adds nothing.
                        if (i >= (streams?.size ?: if (intent.hasExtra("android.intent.extra.STREAM")) 1 else 0)) {
                            break
                        }
                        if (streams == null && "android.intent.action.SEND_MULTIPLE" == intent.action) {
                            streams = intent.getParcelableArrayListExtra("android.intent.extra.STREAM")
                        }
                        val uri: Uri?
                        if (streams != null) {
                            uri = streams[i]
                        } else {
                            // Without a list only index 0 exists; the loop bound keeps `i` at 0 on
                            // this path, so the throw is not reached from the loop.
                            if (i != 0) {
                                if (streams == null && "android.intent.action.SEND_MULTIPLE" == intent.action) {
                                    streams = intent.getParcelableArrayListExtra("android.intent.extra.STREAM")
                                }
                                throw IndexOutOfBoundsException(
                                    "Stream items available: "
                                            + (streams?.size ?: if (intent.hasExtra("android.intent.extra.STREAM")) 1 else 0)
                                            + " index requested: " + i
                                )
                            }
                            uri = intent.getParcelableExtra("android.intent.extra.STREAM")
                        }
                        list.add(uri)
                        i++
                    }
                } else {
                    // Any other action, such as a view intent, uses the STREAM extra and falls
                    // back to parsing the intent's data string; if both are missing the list stays
                    // empty.
                    var sharedUri = intent.getParcelableExtra<Uri>("android.intent.extra.STREAM")
                    if (sharedUri == null && intent.dataString != null) {
                        sharedUri = Uri.parse(intent.dataString)
                    }
                    if (sharedUri != null) {
                        list.add(sharedUri)
                    }
                }
                // These two values are shared across all URIs, so after the loop they hold the
                // outcome of the last URI that set them, and the decision after the loop depends
                // on that last item alone.
                var fileName: String? = null
                var extension: String? = null
                for (uri in list) {
                    var stream: InputStream? = null
                    // For content URIs the display name comes from the resolver query, and the
                    // stream is opened only when the cursor has a first row; with no row both stay
                    // unset and the item is skipped.
                    if ("content" == uri!!.scheme) {
                        try {
                            val cursor = activity.contentResolver
                                .query(uri, arrayOf("_display_name"), null, null, null, null)
                            try {
                                if (cursor != null && cursor.moveToFirst()) {
                                    stream = activity.contentResolver.openInputStream(uri)
                                    fileName = cursor.getString(cursor.getColumnIndex("_display_name"))
                                }
                            } finally {
                                // The cursor is closed in `finally`, so it is released even if
                                // opening the stream or reading the column throws.
                                cursor?.close()
                            }
                        } catch (e: Exception) {
                            com.bumptech.glide.PRn.D(activity.binding!!.root, 2132017682, 0).switch_()
                            AppContainer.getComponent().logError("MainActivity", e)
                            // On a query or open failure the name is cleared, so the write step
                            // below skips this URI.
                            fileName = null
                        }
                    } else if ("file" == uri.scheme) {
                        try {
                            // For file URIs the name is the last path segment; opening the stream
                            // fails for missing or unreadable files and lands in the catch below.
                            val file = File(uri.path!!)
                            fileName = file.name
                            stream = FileInputStream(file)
                        } catch (e: Exception) {
                            com.bumptech.glide.PRn.D(activity.binding!!.root, 2132017682, 0).switch_()
                            AppContainer.getComponent().logError("MainActivity", e)
                            fileName = null
                            stream = null
                        }
                    }
                    // Only URIs with both an open stream and a name are written; any other scheme
                    // leaves `stream` null and is skipped silently.
                    if (stream != null && fileName != null) {
                        try {
                            extension = FileUtils.getExtension(fileName)
                            // Only names with no extension or a "bin" extension pass; for example,
                            // "face.zip" throws here and the catch clears `extension`.
                            if ("" != extension && "bin" != extension) {
                                throw IllegalArgumentException("fileExtension: $extension")
                            }
                            // 12582912 bytes is 12 × 1024 × 1024. Reading through `limit` stops at
                            // that many bytes, so a file at or above the limit yields exactly
                            // 12582912 bytes and is rejected, which makes 12582911 the largest
                            // size accepted.
                            val bytes = com.google.common.io.ByteStreams.toByteArray(com.google.common.io.ByteStreams.limit(stream, 12582912))
                            if (bytes.size >= 12582912) {
                                throw IllegalArgumentException("fileSize: " + bytes.size)
                            }
                            // Only files with the "bin" extension are validated as a watch face
                            // update; extension-less files skip this check and are written as they
                            // are.
                            if ("" != extension
                                && !AppContainer.getComponent().getSettingsViewModel().getMetricsCalculator().handleUpdate(UpdateType.WATCH_FACE, bytes)
                            ) {
                                throw IllegalArgumentException("invalidFirmware fileName: $fileName")
                            }
                            // The import folder is created on first use; the `mkdirs` result is
                            // not checked, so a failure surfaces at the write below.
                            val importDir = WatchFaceRenderer.getWatchFaceFile()
                            if (!importDir.exists()) {
                                importDir.mkdirs()
                            }
                            val file = File(importDir, fileName)
                            // The resolved target must sit inside the import folder. For example,
                            // the name "../x.bin" resolves to the folder's parent, does not start
                            // with the folder path plus a separator, and throws. The separator
                            // suffix also rejects a sibling folder whose name merely begins with
                            // the import folder's name.
                            if (!file.canonicalPath.startsWith(importDir.canonicalPath + File.separator)) {
                                throw IllegalArgumentException("fileName: $fileName")
                            }
                            writeFileBytes(bytes, file)
                            // After the bytes are written, the cached copy for that file is
                            // deleted so it is built again from the new content.
                            WatchFaceRenderer.deleteCachedFile(file)
                        } catch (e: Exception) {
                            com.bumptech.glide.PRn.D(activity.binding!!.root, 2132017682, 0).switch_()
                            AppContainer.getComponent().logError("MainActivity", e)
                            // Clearing `extension` stops the delayed import below when this was
                            // the last URI processed.
                            extension = null
                        } finally {
                            try {
                                // The stream is closed on both success and failure; an error on
                                // close is only logged and does not change the outcome.
                                stream.close()
                            } catch (e: IOException) {
                                AppContainer.getComponent().logError("MainActivity", e)
                            }
                        }
                    }
                }
                // The import type comes from the last processed file: "bin" gives 1 and an empty
                // extension gives 2. For example, a successful "face.bin" posts `TaskRunnable(1,
                // 1, activity)` after 1000 ms; a failed last file has a null extension, so nothing
                // is posted.
                if (list.isNotEmpty() && fileName != null && extension != null) {
                    val importType = if ("bin" == extension) {
                        1
                    } else if ("" == extension) {
                        2
                    } else {
                        0
                    }
                    if (importType > 0) {
                        AppContainer.getComponent().handler.postDelayed(TaskRunnable(importType, 1, activity), 1000L)
                    }
                }
            } else {
                // When the `Utils` checks fail, a string resource is looked up by name at runtime
                // and shown against the view of the nav host's first child fragment; any failure
                // here is only logged.
                try {
                    val identifier = activity.resources
                        .getIdentifier(StringCodec.decode("", byteArrayOf()), "string", activity.packageName)
                    com.bumptech.glide.PRn.H(
                        (activity.navHostFragment!!.childFragmentManager.fragments[0] as Fragment).view,
                        identifier
                    ).switch_()
                } catch (e: Exception) {
                    AppContainer.getComponent().logError("MainActivity", e)
                }
            }
        }
    }

    /**
     * Each branch assumes the `subject` and `argument` types it casts to; a kind outside 0–28
     * falls through to the table-invalidation branch at the end.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Logs the strict-mode violation and then rethrows it, so whatever thread runs
                // this task stops with that violation as its exception.
                val violation = argument as Violation
                val screenName = subject as String?
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $screenName", violation)
                throw violation
            }
            1 -> {
                // Hands the loaded typeface to the font callback; the callback runs on the thread
                // that executes this task.
                val typeface = argument as Typeface
                val fontCallback = subject as ResourcesCompat.FontCallback
                fontCallback.onFontRetrieved(typeface)
            }
            2 -> {
                val appInfo = argument
                val application = subject as AppComponent
                // Integrity check; when it fails, the app shuts itself down
                try {
                    // The starting flag reads an int field of `appInfo`, named by a decoded
                    // string, and tests bit 1. For example, a value of 3 gives 3 shr 1 = 1 and 1
                    // and 1 = 1, so the flag starts as true; a value of 1 gives 0 and it starts as
                    // false.
                    var detected = ((appInfo!!.javaClass.getField(StringDecoder.decodeString(1, byteArrayOf())).getInt(appInfo) shr 1) and 1) != 0

                    var cls: Class<*>? = application.javaClass
                    val name1 = StringDecoder.decodeString(3, byteArrayOf())
                    val name2 = StringDecoder.decodeString(5, byteArrayOf())
                    val name3 = StringDecoder.decodeString(7, byteArrayOf())
                    val name4 = StringDecoder.decodeString(9, byteArrayOf())
                    // This one name is excluded from the first substring match, so a method named
                    // exactly "getLoadedApkInfo" in any letter case does not set the flag.
                    val upperCase = "getLoadedApkInfo".uppercase(Locale.ENGLISH)
                    // Walks from the application's class up to, but not including, `Any`. Both
                    // declared and public methods are checked at every level: the first two names
                    // match as substrings and the last two only as exact uppercased names.
                    while (cls != null && cls != Any::class.java) {
                        for (method in cls.declaredMethods) {
                            val methodName = method.name.uppercase(Locale.ENGLISH)
                            if ((methodName.contains(name1) && upperCase != methodName) || methodName.contains(name2) || methodName == name3 || methodName == name4) {
                                detected = true
                                break
                            }
                        }
                        for (method in cls.methods) {
                            val methodName = method.name.uppercase(Locale.ENGLISH)
                            if ((methodName.contains(name1) && upperCase != methodName) || methodName.contains(name2) || methodName == name3 || methodName == name4) {
                                detected = true
                                break
                            }
                        }
                        // Moving to the superclass continues the walk; `break` only leaves the
                        // inner method loop, so every class level is still visited.
                        cls = cls.superclass
                    }
                    val applicationClass = application.javaClass
                    // The flag is also set when the application, the app component or the
                    // application's class or its direct superclass implements `InvocationHandler`.
                    if ((application is InvocationHandler) || (AppContainer.getComponent() is InvocationHandler) || InvocationHandler::class.java.isAssignableFrom(
                            applicationClass
                        ) || InvocationHandler::class.java.isAssignableFrom(applicationClass.superclass)
                    ) {
                        detected = true
                    }
                    // The reflective lookups run only if nothing has been flagged yet. Any failure
                    // among them is swallowed, so a missing class, method or field leaves the flag
                    // unchanged.
                    if (!detected) {
                        try {
                            val holderClass = Class.forName(StringDecoder.decodeString(3, byteArrayOf()))
                            val instance = holderClass.getDeclaredMethod(StringDecoder.decodeString(4, byteArrayOf())).invoke(null)
                            val declaredField = holderClass.getDeclaredField(StringDecoder.decodeString(5, byteArrayOf()))
                            declaredField.isAccessible = true
                            val fieldValue = declaredField.get(instance)
                            val packageManager = application.packageManager
                            val declaredField2 = packageManager.javaClass.getDeclaredField(StringDecoder.decodeString(6, byteArrayOf()))
                            declaredField2.isAccessible = true
                            val fieldValue2 = declaredField2.get(packageManager)
                            val checkMethod = Class.forName(StringDecoder.decodeString(7, byteArrayOf())).getMethod(StringDecoder.decodeString(8, byteArrayOf()), Class::class.java)
                            // The decoded static check method is applied to the runtime classes of
                            // both fetched field values; either one returning true sets the flag.
                            if (checkMethod.invoke(null, fieldValue.javaClass) as Boolean) {
                                detected = true
                            }
                            if (checkMethod.invoke(null, fieldValue2.javaClass) as Boolean) {
                                detected = true
                            }
                        } catch (e: Exception) {
                        }
                    }
                    if (detected) {
                        // When flagged, the event is reported first, then the app is told to
                        // terminate, and finally `Interpolation(1)` is posted after a random delay
                        // of 523 to 3022 ms, since `nextInt(2500)` yields 0 to 2499.
                        AppContainer.ServiceLocator.getTamperReporter().reportTamper(null, null)
                        ExitHelper.terminate(application.applicationContext)
                        AppContainer.getComponent().handler.postDelayed(Interpolation(1), (Random().nextInt(2500) + 523).toLong())
                    }
                } catch (e: Exception) {
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val arrayList = argument as ArrayList<Nothing>
                val appDao = (subject as AppDatabase).getHealthDao()
                val roomDb = appDao.database
                // The delete and the insert share one outer transaction: if the insert throws, the
                // outer transaction is never marked successful and `endTransaction` rolls back the
                // delete as well.
                roomDb.beginTransaction()
                try {
                    val statement = appDao.sharedStatement10.acquire()
                    // The shared statement is released in `finally`, so it can be reused even when
                    // the delete throws.
                    try { statement.executeUpdateDelete() } finally { appDao.sharedStatement10.release(statement) }
                    roomDb.assertNotSuspendingTransaction()
                    // This nested begin and end sits inside the outer transaction, so the inner
                    // success mark alone commits nothing until the outer one is marked as well.
                    roomDb.beginTransaction()
                    try {
                        appDao.insertionAdapter5.insert(arrayList)
                        roomDb.setTransactionSuccessful()
                    } finally {
                        roomDb.endTransaction()
                    }
                    roomDb.setTransactionSuccessful()
                } finally {
                    roomDb.endTransaction()
                }
            }
            4 -> {
                // ConstraintTrackingWorker's delegate-future listener; it is a private Kotlin lambda, so reflection.
                ConstraintTrackingWorker::class.java.getDeclaredMethod("setupAndRunConstraintTrackingWork\$lambda\$3", ConstraintTrackingWorker::class.java, ListenableFuture::class.java)
                    .apply { isAccessible = true }.invoke(null, subject as ConstraintTrackingWorker, argument as ListenableFuture<*>)
            }
            5 -> {
                val perfPreferences = subject as PerfPreferences
                val context = argument as Context?
                if (perfPreferences.preferences == null && context != null) {
                    perfPreferences.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            6 -> {
                // The primary unit failed just now, so the activity loads the secondary one.
                (subject as NativeAdListener).activity.loadNativeAd(argument as AdFragment, R.string.dtm_name)
            }
            7 -> {
                val alarmEditFragment = subject as AlarmEditFragment
                val alarm = alarmEditFragment.viewModel!!.alarmLive.value as AlarmEntity
                val appDatabase = argument as AppDatabase
                // A positive id means the alarm already has a row, so it is updated in its own
                // transaction; an id of 0 or less inserts a new row.
                if (alarm.id > 0L) {
                    val alarmDao = appDatabase.getHealthDao()
                    val roomDb2 = alarmDao.database
                    roomDb2.assertNotSuspendingTransaction()
                    roomDb2.beginTransaction()
                    try {
                        alarmDao.updateAdapter22.handle(alarm)
                        roomDb2.setTransactionSuccessful()
                    } finally {
                        roomDb2.endTransaction()
                    }
                } else {
                    appDatabase.getHealthDao().insertAlarm(alarm)
                }
                val executor = AppDatabase.appExecutors!!.mainThread as DatabaseExecutor
                val alarmRunnable = FragmentRunnable(alarmEditFragment, 2)
                // The follow-up `FragmentRunnable(…, 2)` is delayed by the platform's long
                // animation time, so it runs only after that interval on the main handler.
                val delay = alarmEditFragment.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                (executor.mainHandler as Handler).postDelayed(alarmRunnable, delay)
            }
            8 -> {
                val reference = (subject as DailyChartAdapter).fragmentRef
                // The fragment is held by a weak reference; if either the reference or the
                // fragment is gone, no ad is loaded.
                if (reference != null) {
                    val fragment = reference.get() as AdFragment?
                    if (fragment != null) {
                        // The ad-free purchase flag, as the fragment's onStart reads it.
                        val isPro = fragment.adConfig!!.isAnyFlagEnabled()
                        fragment.loadNativeAd((argument as app.bloodoxygen.ContainerViewHolder).container, isPro)
                    }
                }
            }
            9 -> {
                val reference2 = (subject as BloodPressureDailyAdapter).fragmentRef
                // Same pattern as kind 8 for the blood-pressure list: nothing happens once the
                // fragment has been collected.
                if (reference2 != null) {
                    val fragment2 = reference2.get() as AdFragment?
                    if (fragment2 != null) {
                        val isPro2 = fragment2.adConfig!!.isAnyFlagEnabled()
                        fragment2.loadNativeAd((argument as app.bloodpressure.chart.ContainerViewHolder).container, isPro2)
                    }
                }
            }
            10 -> {
                // A null `TextView` is tolerated and skipped; a non-null one gets the typeface
                // from `argument`.
                val textView = subject as TextView?
                textView?.setTypeface(argument as Typeface)
            }
            11 -> {
                val appInstance = subject as AppInstance
                // The app instance must not be deleted; `checkNotDeleted` and the two
                // `Preconditions` calls throw before any preference is touched.
                appInstance.checkNotDeleted()
                val persistenceKey = appInstance.getPersistenceKey()
                val context = appInstance.applicationContext
                Preconditions.checkNotNull(context)
                Preconditions.checkNotEmpty(persistenceKey)
                // Each persistence key gets its own preferences file, so separate app instances
                // keep separate debug secrets.
                val sharedPreferences = context.getSharedPreferences("com.google.firebase.appcheck.debug.store.$persistenceKey", 0)
                var string = sharedPreferences.getString("com.google.firebase.appcheck.debug.DEBUG_SECRET", null)
                // The secret is generated once as a random UUID and reused on every later run;
                // `apply` writes asynchronously, but the value is returned at once through the
                // completion source.
                if (string == null) {
                    string = UUID.randomUUID().toString()
                    sharedPreferences.edit().putString("com.google.firebase.appcheck.debug.DEBUG_SECRET", string).apply()
                }
                @Suppress("UNCHECKED_CAST")
                (argument as TaskCompletionSource<String>).setResult(string)
            }
            12 -> {
                val callContactsEditFragment = subject as CallContactsEditFragment
                @Suppress("UNCHECKED_CAST")
                val list = callContactsEditFragment.viewModel!!.apps.value as List<ContactEntity>
                // Each contact's order is set to its index, so the saved order follows the current
                // list position, starting at 0.
                for (i in list.indices) {
                    list[i].setOrder(i)
                }
                @Suppress("UNCHECKED_CAST")
                val previousContacts = argument as List<ContactEntity>
                // Lists of equal size count as unchanged when every previous contact is
                // content-equal to some current one, wherever it sits in the list. Duplicates are
                // not counted: previous [A, A] against current [A, B] still passes.
                if (previousContacts.size == list.size) {
                    var allMatched = true
                    for (contactEntity in previousContacts) {
                        var matched = false
                        for (contactEntity2 in list) {
                            if (contactEntity.isContentEqual(contactEntity2)) {
                                matched = true
                            }
                        }
                        if (!matched) {
                            allMatched = false
                            break
                        }
                    }
                    if (allMatched) {
                        // With no change, no dialog is shown; only `pauseBannerAd` is called
                        // before returning.
                        callContactsEditFragment.pauseBannerAd()
                        return
                    }
                }
                // Otherwise the confirm dialog opens only when `shouldShow` allows it for this
                // fragment manager.
                if (ConfirmDialogFragment.shouldShow(callContactsEditFragment.parentFragmentManager)) {
                    ConfirmDialogFragment.newInstance(callContactsEditFragment).showDialog(callContactsEditFragment.parentFragmentManager)
                }
            }
            13 -> {
                val tokenManager = subject as TokenManager
                val tag = TokenStorage.logger.tag
                val preferences = tokenManager.tokenStorage.preferences
                // Both the type and the token string must be stored; if either is missing, nothing
                // is cached, but the task still completes.
                val tokenType = (preferences.get() as SharedPreferences).getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val tokenValue = (preferences.get() as SharedPreferences).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
                var storedToken: StoredToken? = null
                if (tokenType != null && tokenValue != null) {
                    try {
                        // `valueOf` throws `IllegalArgumentException` for a name that is not a
                        // `TokenType`, which sends control to the catch below.
                        when (TokenType.valueOf(tokenType)) {
                            TokenType.DEFAULT_APP_CHECK_TOKEN -> storedToken = StoredToken.fromJson(tokenValue)
                            TokenType.UNKNOWN_APP_CHECK_TOKEN -> storedToken = StoredToken.fromRawToken(tokenValue)
                            else -> Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null)
                        }
                    } catch (e: IllegalArgumentException) {
                        Log.e(
                            tag,
                            Utils.applyBounds("Failed to parse TokenType of stored token  with type [", tokenType, "] with exception: ")
                                .append(e.message).toString(),
                            null
                        )
                        (preferences.get() as SharedPreferences).edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply()
                    }
                }
                // The cached token is replaced only when parsing produced one; otherwise any token
                // already cached is kept.
                if (storedToken != null) {
                    tokenManager.cachedToken = storedToken
                }
                @Suppress("UNCHECKED_CAST")
                (argument as TaskCompletionSource<Any?>).setResult(null)
            }
            14 -> {
                val tokenStorage = (subject as TokenManager).tokenStorage
                val storedToken = argument as StoredToken
                val preferences = tokenStorage.preferences
                if (storedToken is StoredToken) {
                    val edit = (preferences.get() as SharedPreferences).edit()
                    var str: String? = null
                    try {
                        // The token is saved as JSON with its token, receive time and lifetime,
                        // and tagged with the default type.
                        val jSONObject = JSONObject()
                        jSONObject.put("token", storedToken.token)
                        jSONObject.put("receivedAt", storedToken.receivedAt)
                        jSONObject.put("expiresIn", storedToken.expiresIn)
                        str = jSONObject.toString()
                    } catch (e: JSONException) {
                        // If serialization fails, `str` stays null and is written as the token
                        // value with the default type.
                        Log.e("", "Could not serialize token: ${e.message}")
                    }
                    edit.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", str).putString("com.google.firebase.appcheck.TOKEN_TYPE", TokenType.DEFAULT_APP_CHECK_TOKEN.name).apply()
                } else {
                    (preferences.get() as SharedPreferences).edit().putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", storedToken.token).putString("com.google.firebase.appcheck.TOKEN_TYPE", TokenType.UNKNOWN_APP_CHECK_TOKEN.name).apply()
                }
            }
            15 -> {
                // Body (a state holder's update from a change pair) moved to TaskDispatcherLibraryRoles.kt.
            }
            16 -> {
                val dndEditFragment = subject as DndEditFragment
                val dndEntity = dndEditFragment.viewModel.dndLive.value as DndEntity
                // On API 33 and above the Bluetooth option is turned off before saving, so the
                // stored entry never carries it there.
                if (dndEntity.isEnableBluetooth() && Build.VERSION.SDK_INT >= 33) {
                    dndEntity.setEnableBluetooth(false)
                }
                val rowId = dndEntity.getId()
                val appDatabase2 = argument as AppDatabase
                // A positive id updates the existing row in a transaction; otherwise a new row is
                // inserted.
                if (rowId > 0L) {
                    val dndDao = appDatabase2.getHealthDao()
                    val roomDb4 = dndDao.database
                    roomDb4.assertNotSuspendingTransaction()
                    roomDb4.beginTransaction()
                    try {
                        dndDao.updateAdapter24.handle(dndEntity)
                        roomDb4.setTransactionSuccessful()
                    } finally {
                        roomDb4.endTransaction()
                    }
                } else {
                    appDatabase2.getHealthDao().insertDnd(dndEntity)
                }
                // The device update is scheduled after the write, and then `DndEditRunnable(…, 1)`
                // is queued on the main executor.
                DeviceIntentService.scheduleUpdate(dndEditFragment.context)
                (AppDatabase.appExecutors!!.mainThread as DatabaseExecutor).execute(DndEditRunnable(dndEditFragment, 1))
            }
            17 -> {
                val batteryHistoryAdapter = subject as BatteryHistoryAdapter
                val ref = batteryHistoryAdapter.fragmentRef
                // The list is updated only while the fragment is still referenced and the
                // adapter's items exist.
                if (ref != null && ref.get() != null) {
                    val adapter = batteryHistoryAdapter.items
                    if (adapter != null) {
                        val list2 = argument as List<*>
                        adapter.const_(list2)
                        val batteryDetailsFragment = batteryHistoryAdapter.fragmentRef!!.get() as BatteryDetailsFragment
                        // The chart is redrawn for every new list, but the list scrolls back to
                        // the top only when it has rows.
                        batteryDetailsFragment.binding.chartsView.invalidate()
                        if (list2.isNotEmpty()) {
                            (batteryHistoryAdapter.fragmentRef!!.get() as BatteryDetailsFragment).binding.recyclerView.scrollToPosition(0)
                        }
                    }
                }
            }
            18 -> {
                importSharedFiles()
            }
            19 -> {
                val database = argument as NotificationDatabase
                val notificationEditFragment = subject as NotificationEditFragment
                var group = notificationEditFragment.viewModel.groupLiveData.value as NotificationGroupEntity
                // For a group with an id, its row and its notification rows are deleted; a new
                // group is inserted and read back, so `group.id` holds the stored id.
                if (group.id > 0L) {
                    database.getNotificationDao().deleteGroup(group)
                    database.getNotificationDao().deleteNotificationsByGroup(group.id)
                } else {
                    val newId = database.getNotificationDao().insertGroup(group)
                    group = database.getNotificationDao().getGroup(newId)
                }
                // Each correction is linked to the group's id and inserted in its own transaction,
                // so a failure partway leaves the earlier corrections saved.
                if ((notificationEditFragment.viewModel.correctionsLiveData.value as List<*>).isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    for (notificationCorrection in notificationEditFragment.viewModel.correctionsLiveData.value as List<NotificationCorrection>) {
                        notificationCorrection.groupId = group.id
                        val groupDao = database.getNotificationDao()
                        val roomDb5 = groupDao.database as RoomDatabase
                        roomDb5.assertNotSuspendingTransaction()
                        roomDb5.beginTransaction()
                        try {
                            (groupDao.correctionInsertionAdapter as MultiEntityInsertionAdapter).insertAndReturnId(notificationCorrection)
                            roomDb5.setTransactionSuccessful()
                        } finally {
                            roomDb5.endTransaction()
                        }
                    }
                }
                // A new filter's default apps for its alert type were added here from a package registry
                // no file declares (nothing creates this kind: the editor saves through NotificationDatabase).
                (NotificationDatabase.notificationExecutors!!.mainThread as DatabaseExecutor).execute { notificationEditFragment.pauseBannerAd() }
            }
            20 -> {
                val notificationFragment = subject as NotificationFragment
                val notificationDatabase = argument as NotificationDatabase
                val groupDao = notificationDatabase.getNotificationDao()
                // The query yields 1 when the group table has any row and 0 otherwise, so default
                // filters are seeded only into an empty table.
                val countQuery = RoomSQLiteQuery.acquire("SELECT CASE WHEN COUNT(0) > 0 THEN 1 ELSE 0 END FROM hh_notification_group", 0)
                val roomDb6 = groupDao.database as RoomDatabase
                roomDb6.assertNotSuspendingTransaction()
                val cursor = com.bumptech.glide.prN_2.g(roomDb6, countQuery, false)
                val hasGroups = try {
                    cursor.moveToFirst() && cursor.getInt(0) != 0
                } finally {
                    // The cursor is closed and the query released in `finally`, so both are freed
                    // even if the read throws.
                    cursor.close()
                    countQuery.release()
                }
                if (!hasGroups) {
                    val packageManager2 = notificationFragment.activity!!.packageManager
                    val smsGroup = NotificationGroupEntity(
                        notificationFragment.getString(R.string.predefined_notification_filter_sms),
                        true,
                        AlertType.ALERT_MESSAGE.name,
                        false,
                        false,
                        true,
                        true,
                        false,
                        0L,
                        0L,
                        0L,
                        true,
                        true,
                        false,
                        false,
                        false,
                        0,
                        false,
                        FetchMode.AUTO,
                        SortOrder.NORMAL,
                        true,
                        true,
                        false,
                        true,
                        true,
                        false,
                        "",
                        "",
                        false,
                        true,
                        true,
                        false,
                        0L
                    )
                    // The inserted row id is stored on the entity, so the app entries below point
                    // at this group.
                    smsGroup.id = notificationDatabase.getNotificationDao().insertGroup(smsGroup)
                    val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(notificationFragment.context)
                    // The system default SMS app is added first, when one exists and its package
                    // name is not empty.
                    if (defaultSmsPackage != null && defaultSmsPackage.isNotEmpty()) {
                        val defaultSmsApp = NotificationGroup(smsGroup.id, defaultSmsPackage)
                        notificationDatabase.getNotificationDao().insertNotification(defaultSmsApp)
                    }
                    // Each listed messaging package is added only if it is not the default, which
                    // avoids adding it twice, and only if it is installed; `getPackageInfo` throws
                    // for a missing package, and that exception is swallowed.
                    if ("com.android.messaging" != defaultSmsPackage) {
                        try {
                            packageManager2.getPackageInfo("com.android.messaging", 0)
                            val messagingApp = NotificationGroup(smsGroup.id, "com.android.messaging")
                            notificationDatabase.getNotificationDao().insertNotification(messagingApp)
                        } catch (e: Exception) {
                        }
                    }
                    if ("com.android.mms" != defaultSmsPackage) {
                        try {
                            packageManager2.getPackageInfo("com.android.mms", 0)
                            val mmsApp = NotificationGroup(smsGroup.id, "com.android.mms")
                            notificationDatabase.getNotificationDao().insertNotification(mmsApp)
                        } catch (e: Exception) {
                        }
                    }
                    if ("com.google.android.apps.messaging" != defaultSmsPackage) {
                        try {
                            packageManager2.getPackageInfo("com.google.android.apps.messaging", 0)
                            val googleMessagesApp = NotificationGroup(smsGroup.id, "com.google.android.apps.messaging")
                            notificationDatabase.getNotificationDao().insertNotification(googleMessagesApp)
                        } catch (e: Exception) {
                        }
                    }
                    if ("com.samsung.android.messaging" != defaultSmsPackage) {
                        try {
                            packageManager2.getPackageInfo("com.samsung.android.messaging", 0)
                            val samsungMessagesApp = NotificationGroup(smsGroup.id, "com.samsung.android.messaging")
                            notificationDatabase.getNotificationDao().insertNotification(samsungMessagesApp)
                        } catch (e: Exception) {
                        }
                    }
                    // At most one extra group is added: the first package is tried, and the
                    // fallback package is tried only if that attempt throws. Any exception in the
                    // first try, not only a missing package, leads to the fallback.
                    try {
                        packageManager2.getPackageInfo("com.facebook.orca", 0)
                        val messengerAlert = AlertType.ALERT_MESSENGER
                        val messengerGroup = NotificationGroupEntity(
                            notificationFragment.getString(R.string.predefined_notification_filter_fb_messenger),
                            true,
                            messengerAlert.name,
                            false,
                            false,
                            true,
                            true,
                            false,
                            0L,
                            0L,
                            0L,
                            true,
                            true,
                            false,
                            false,
                            false,
                            0,
                            false,
                            FetchMode.AUTO,
                            SortOrder.NORMAL,
                            true,
                            true,
                            false,
                            true,
                            true,
                            false,
                            "",
                            "",
                            false,
                            true,
                            true,
                            false,
                            0L
                        )
                        messengerGroup.id = notificationDatabase.getNotificationDao().insertGroup(messengerGroup)
                        val messengerApp = NotificationGroup(messengerGroup.id, "com.facebook.orca")
                        notificationDatabase.getNotificationDao().insertNotification(messengerApp)
                    } catch (e: Exception) {
                        try {
                            packageManager2.getPackageInfo("com.whatsapp", 0)
                            val whatsAppAlert = AlertType.ALERT_WHATSAPP
                            val whatsAppGroup = NotificationGroupEntity(
                                notificationFragment.getString(R.string.predefined_notification_filter_whatsapp_messenger),
                                true,
                                whatsAppAlert.name,
                                false,
                                false,
                                true,
                                true,
                                false,
                                0L,
                                0L,
                                0L,
                                true,
                                true,
                                false,
                                false,
                                false,
                                0,
                                false,
                                FetchMode.AUTO,
                                SortOrder.NORMAL,
                                true,
                                true,
                                false,
                                true,
                                true,
                                false,
                                "",
                                "",
                                false,
                                true,
                                true,
                                false,
                                0L
                            )
                            whatsAppGroup.id = notificationDatabase.getNotificationDao().insertGroup(whatsAppGroup)
                            val whatsAppApp = NotificationGroup(whatsAppGroup.id, "com.whatsapp")
                            notificationDatabase.getNotificationDao().insertNotification(whatsAppApp)
                        } catch (e1: Exception) {
                        }
                    }
                    (NotificationDatabase.notificationExecutors!!.mainThread as DatabaseExecutor).execute(RunnableDispatcher(notificationFragment, 27))
                }
            }
            21 -> {
                val notificationFragment2 = subject as NotificationFragment
                // Refreshes only the adapter row whose id matches the group id of the given
                // `NotificationGroup`.
                notificationFragment2.adapter.notifyItemChangedById((argument as NotificationGroup).groupId)
            }
            22 -> {
                (subject as NotificationDatabase).getNotificationDao().insertNotification(argument as NotificationGroup)
            }
            23 -> {
                val itemCallback = subject as ActionClickListener
                val notificationFragment3 = itemCallback.extra as NotificationFragment
                // Same refresh as kind 21, but the fragment is reached through the listener's
                // `extra`.
                notificationFragment3.adapter.notifyItemChangedById((argument as NotificationGroup).groupId)
            }
            24 -> {
                val reference3 = (subject as NotificationAdapter).fragmentRef
                if (reference3 != null) {
                    val fragment3 = reference3.get() as AdFragment?
                    if (fragment3 != null) {
                        val isPro3 = fragment3.adConfig!!.isAnyFlagEnabled()
                        // Same weak-reference pattern as kind 8, loading into the notification
                        // list's placeholder holder.
                        fragment3.loadNativeAd((argument as app.filter.ui.PlaceholderViewHolder).container, isPro3)
                    }
                }
            }
            25 -> {
                val contextHolder = subject as ContextHolder
                val providerBinder2 = argument as ProviderBinder
                // `provide()` may succeed only once: a second call finds a non-empty provider and
                // `check` throws `IllegalStateException`.
                check(contextHolder.provider === ContextHolder.EMPTY_PROVIDER) { "provide() can be called only once." }
                // The pending callback is taken and cleared, and the provider is set, in one
                // locked step, so only this call can claim that callback.
                val callback = synchronized(contextHolder) {
                    val pendingCallback = contextHolder.pendingCallback
                    contextHolder.pendingCallback = null
                    contextHolder.provider = providerBinder2
                    pendingCallback
                }
                // The callback is invoked after the lock is released, so code it runs does not
                // hold the holder's monitor.
                callback.onProviderReady(providerBinder2)
            }
            26 -> {
                val providerSet = subject as ProviderSet
                val providerBinder3 = argument as ProviderBinder
                // While `values` is null the binder is kept in `providers` for later; once
                // `values` exists, the binder is resolved at once and its dependency is added. The
                // lock makes the check and the add one step against other code that locks the same
                // set.
                synchronized(providerSet) {
                    if (providerSet.values == null) {
                        providerSet.providers!!.add(providerBinder3)
                    } else {
                        val dependency = providerBinder3.get()
                        providerSet.values!!.add(dependency)
                    }
                }
            }
            27 -> {
                val componentActivity = subject as ComponentActivity
                val onBackPressedDispatcher = argument as OnBackPressedDispatcher
                // activity's addObserverForBackInvoker: from ON_CREATE on API 33+, back gestures go to the dispatcher.
                if (Build.VERSION.SDK_INT >= 33) componentActivity.lifecycle.addObserver(LifecycleEventObserver { source, event ->
                    if (event == Lifecycle.Event.ON_CREATE) onBackPressedDispatcher.setOnBackInvokedDispatcher((source as ComponentActivity).onBackInvokedDispatcher)
                })
            }
            28 -> {
                val runnable = argument as Runnable
                val serialExecutor = subject
                try {
                    // The next queued task is scheduled in `finally`, so a task that throws still
                    // lets the serial queue advance, while its exception still leaves `run()`.
                    runnable.run()
                } finally {
                    androidx.appcompat.app.SerialExecutorAccess.scheduleNext(serialExecutor!!)
                }
            }
            else -> {
                val invalidationClient = subject
                @Suppress("UNCHECKED_CAST")
                val tables = argument as Array<String>
                // Every kind not handled above, such as 29, lands here and assumes an invalidation
                // client and a string array.
                val tracker = androidx.room.MultiInstanceInvalidationClientAccess.tracker(invalidationClient!!)
                // A copy of the table names is passed, so the tracker never works on the caller's
                // array.
                val copyOf = Arrays.copyOf(tables, tables.size)
                // The library's own loop: every local (not remote) observer is told the tables.
                tracker.notifyObserversByTableNames(*copyOf)
            }
        }
    }
}
// endregion
