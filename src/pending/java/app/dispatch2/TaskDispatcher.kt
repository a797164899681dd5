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
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.Violation
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.watch.AlertType
import app.EncodedStrings
import app.watch.ExitHelper
import app.FileKind
import app.Interpolation
import app.MainApplication
import app.ResourceStrings
import app.appcheck.StoredToken
import app.appcheck.TokenManager
import app.appcheck.TokenStorage
import app.appcheck.TokenType
import app.base.BaseFragment
import app.base.FragmentHost
import app.ui.BatteryHistoryAdapter
import app.callbacks.AlarmRunnable
import app.callbacks.ItemCallback
import app.chart.paint.Utils
import app.collections.ObserverIterator
import app.compat.PermissionHelper
import app.core.AppInstance
import app.core.FileUtils
import app.deps.ContextHolder
import app.deps.ProviderSet
import app.dialog2.ConfirmDialogFragment
import app.dndtasks.DndRunnable
import app.executors.DatabaseExecutor
import app.fonts.FontTarget
import app.inject.ProviderBinder
import app.jobs.NotificationRunnable
import app.loaders.StatusLoader
import app.loaders.StatusResult
import app.locator.AppContainer
import app.observers.GroupLoader
import app.observers.GroupResult
import app.observers.NotificationObserverRunnable
import app.perf.PerfPreferences
import app.state.StateChange
import app.state.StateHolder
import app.storage.AlertPackages
import app.storage.WatchFaceStorage
import app.sync.SyncLoader
import app.sync.SyncResult
import app.tasks.DelayedTask
import app.tasks.FontCallback
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import hu.selronia.tibowa.DeviceIntentService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AlarmEntity
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.ContactEntity
import hu.selronia.tibowa.db.CorrectionInsertAdapter
import hu.selronia.tibowa.db.DndEntity
import hu.selronia.tibowa.db.FetchMode
import hu.selronia.tibowa.db.NotificationApp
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
        val activity = subject as MainActivity
        if (AppContainer.getServiceLocator().getDevice() != null && AppContainer.getServiceLocator().getDevice().isConnected()) {
            if (Build.VERSION.SDK_INT < 33
                && PermissionHelper.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0
            ) {
                ActivityCompat.requestPermissions(activity, arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 101)
            } else if (Utils.isSupported() && activity.getLicenseState().isValid()) {
                val list = ArrayList<Uri?>()
                val intent = argument as Intent
                if (intent.getStringExtra("androidx.core.app.EXTRA_CALLING_PACKAGE") == null) {
                    intent.getStringExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE")
                }
                if (intent.getParcelableExtra<ComponentName>("androidx.core.app.EXTRA_CALLING_ACTIVITY") == null) {
                    intent.getParcelableExtra<ComponentName>("android.support.v4.app.EXTRA_CALLING_ACTIVITY")
                }
                val action = intent.action
                if ("android.intent.action.SEND" == action || "android.intent.action.SEND_MULTIPLE" == action) {
                    var i = 0
                    var streams: ArrayList<Uri>? = null
                    while (true) {
                        if (streams == null && "android.intent.action.SEND_MULTIPLE" == intent.action) {
                            streams = intent.getParcelableArrayListExtra("android.intent.extra.STREAM")
                        }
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
                    var sharedUri = intent.getParcelableExtra<Uri>("android.intent.extra.STREAM")
                    if (sharedUri == null && intent.dataString != null) {
                        sharedUri = Uri.parse(intent.dataString)
                    }
                    if (sharedUri != null) {
                        list.add(sharedUri)
                    }
                }
                var fileName: String? = null
                var extension: String? = null
                for (uri in list) {
                    var stream: InputStream? = null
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
                                cursor?.close()
                            }
                        } catch (e: Exception) {
                            com.bumptech.glide.PRn.D(activity.ui.rootView, 2132017682, 0).switch_()
                            (AppContainer.getApp() as MainApplication).logError("MainActivity", e)
                            fileName = null
                        }
                    } else if ("file" == uri.scheme) {
                        try {
                            val file = File(uri.path!!)
                            fileName = file.name
                            stream = FileInputStream(file)
                        } catch (e: Exception) {
                            com.bumptech.glide.PRn.D(activity.ui.rootView, 2132017682, 0).switch_()
                            (AppContainer.getApp() as MainApplication).logError("MainActivity", e)
                            fileName = null
                            stream = null
                        }
                    }
                    if (stream != null && fileName != null) {
                        try {
                            extension = FileUtils.getExtension(fileName)
                            if ("" != extension && "bin" != extension) {
                                throw IllegalArgumentException("fileExtension: $extension")
                            }
                            if (stream.available() >= 12582912) {
                                throw IllegalArgumentException("fileSize: " + stream.available())
                            }
                            val bytes = ByteArray(stream.available())
                            stream.read(bytes)
                            if ("" != extension
                                && !AppContainer.getServiceLocator().getDevice().getFirmwareChecker().isValid(FileKind.WATCH_FACE, bytes)
                            ) {
                                throw IllegalArgumentException("invalidFirmware fileName: $fileName")
                            }
                            val importDir = WatchFaceStorage.getImportDir()
                            if (!importDir.exists()) {
                                importDir.mkdirs()
                            }
                            val file = File(importDir, fileName)
                            if (!file.canonicalPath.startsWith(importDir.canonicalPath + File.separator)) {
                                throw IllegalArgumentException("fileName: $fileName")
                            }
                            FileUtils.writeBytes(bytes, file)
                            WatchFaceStorage.onImported(file)
                        } catch (e: Exception) {
                            com.bumptech.glide.PRn.D(activity.ui.rootView, 2132017682, 0).switch_()
                            (AppContainer.getApp() as MainApplication).logError("MainActivity", e)
                            extension = null
                        } finally {
                            try {
                                stream.close()
                            } catch (e: IOException) {
                                (AppContainer.getApp() as MainApplication).logError("MainActivity", e)
                            }
                        }
                    }
                }
                if (list.isNotEmpty() && fileName != null && extension != null) {
                    val importType = if ("bin" == extension) {
                        1
                    } else if ("" == extension) {
                        2
                    } else {
                        0
                    }
                    if (importType > 0) {
                        activity.ui.handler.postDelayed(DelayedTask(importType, 1, activity), 1000L)
                    }
                }
            } else {
                try {
                    val identifier = activity.resources
                        .getIdentifier(ResourceStrings.decode("", byteArrayOf()), "string", activity.packageName)
                    com.bumptech.glide.PRn.H(
                        (activity.navHostFragment.childFragmentManager.fragments[0] as Fragment).view,
                        identifier
                    ).switch_()
                } catch (e: Exception) {
                    (AppContainer.getApp() as MainApplication).logError("MainActivity", e)
                }
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val violation = argument as Violation
                val screenName = subject as String?
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $screenName", violation)
                throw violation
            }
            1 -> {
                val typeface = argument as Typeface
                val fontCallback = subject as FontCallback
                fontCallback.onTypefaceLoaded(typeface)
            }
            2 -> {
                val appInfo = argument
                val application = subject as MainApplication
                // Integrity check; when it fails, the app shuts itself down
                try {
                    var detected = ((appInfo!!.javaClass.getField(application.flagsFieldName).getInt(appInfo) shr 1) and 1) != 0

                    var cls: Class<*>? = application.javaClass
                    val name1 = EncodedStrings.decode(3, byteArrayOf())
                    val name2 = EncodedStrings.decode(5, byteArrayOf())
                    val name3 = EncodedStrings.decode(7, byteArrayOf())
                    val name4 = EncodedStrings.decode(9, byteArrayOf())
                    val upperCase = "getLoadedApkInfo".uppercase(Locale.ENGLISH)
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
                        cls = cls.superclass
                    }
                    val applicationClass = application.javaClass
                    if ((application is InvocationHandler) || (AppContainer.getRuntime() is InvocationHandler) || InvocationHandler::class.java.isAssignableFrom(
                            applicationClass
                        ) || InvocationHandler::class.java.isAssignableFrom(applicationClass.superclass)
                    ) {
                        detected = true
                    }
                    if (!detected) {
                        try {
                            val holderClass = Class.forName(MainApplication.decodeName(3, byteArrayOf()))
                            val instance = holderClass.getDeclaredMethod(MainApplication.decodeName(4, byteArrayOf())).invoke(null)
                            val declaredField = holderClass.getDeclaredField(MainApplication.decodeName(5, byteArrayOf()))
                            declaredField.isAccessible = true
                            val fieldValue = declaredField.get(instance)
                            val packageManager = application.packageManager
                            val declaredField2 = packageManager.javaClass.getDeclaredField(MainApplication.decodeName(6, byteArrayOf()))
                            declaredField2.isAccessible = true
                            val fieldValue2 = declaredField2.get(packageManager)
                            val checkMethod = Class.forName(MainApplication.decodeName(7, byteArrayOf())).getMethod(MainApplication.decodeName(8, byteArrayOf()), Class::class.java)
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
                        AppContainer.getServiceLocator().shutdown(null, null)
                        ExitHelper.terminate(application.applicationContext)
                        AppContainer.getRuntime().handler.postDelayed(Interpolation(1), (Random().nextInt(2500) + 523).toLong())
                    }
                } catch (e: Exception) {
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val arrayList = argument as ArrayList<Nothing>
                val appDao = (subject as AppDatabase).appDao()
                val roomDb = appDao.database
                roomDb.beginTransaction()
                try {
                    appDao.deleteAllItems()
                    roomDb.assertNotSuspendingTransaction()
                    roomDb.beginTransaction()
                    try {
                        appDao.itemInsertAdapter.insert(arrayList)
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
                ConstraintTrackingWorker.const_(subject as ConstraintTrackingWorker, argument as ListenableFuture<*>)
            }
            5 -> {
                val perfPreferences = subject as PerfPreferences
                val context = argument as Context?
                if (perfPreferences.preferences == null && context != null) {
                    perfPreferences.preferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            6 -> {
                (subject as FragmentHost).navigator.showMessage(argument as BaseFragment, R.string.firebase_database_url)
            }
            7 -> {
                val alarmEditFragment = subject as AlarmEditFragment
                val alarm = alarmEditFragment.viewModel.alarm.value as AlarmEntity
                val appDatabase = argument as AppDatabase
                if (alarm.id > 0L) {
                    val alarmDao = appDatabase.appDao()
                    val roomDb2 = alarmDao.database
                    roomDb2.assertNotSuspendingTransaction()
                    roomDb2.beginTransaction()
                    try {
                        alarmDao.alarmUpdateAdapter.handle(alarm)
                        roomDb2.setTransactionSuccessful()
                    } finally {
                        roomDb2.endTransaction()
                    }
                } else {
                    appDatabase.appDao().insertAlarm(alarm)
                }
                val executor = AppDatabase.databaseExecutors.mainThread as DatabaseExecutor
                val alarmRunnable = AlarmRunnable(alarmEditFragment, 2)
                val delay = alarmEditFragment.resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                (executor.handler as Handler).postDelayed(alarmRunnable, delay)
            }
            8 -> {
                val reference = (subject as StatusLoader).fragmentRef
                if (reference != null) {
                    val fragment = reference.get() as BaseFragment?
                    if (fragment != null) {
                        val isPro = fragment.getSettings().isPro()
                        fragment.applyStatus((argument as StatusResult).status, isPro)
                    }
                }
            }
            9 -> {
                val reference2 = (subject as SyncLoader).fragmentRef
                if (reference2 != null) {
                    val fragment2 = reference2.get() as BaseFragment?
                    if (fragment2 != null) {
                        val isPro2 = fragment2.getSettings().isPro()
                        fragment2.applyStatus((argument as SyncResult).status, isPro2)
                    }
                }
            }
            10 -> {
                val textView = (subject as FontTarget).textView
                textView?.setTypeface(argument as Typeface)
            }
            11 -> {
                val appInstance = subject as AppInstance
                appInstance.checkNotDeleted()
                val persistenceKey = appInstance.getPersistenceKey()
                val context = appInstance.applicationContext
                Preconditions.checkNotNull(context)
                Preconditions.checkNotEmpty(persistenceKey)
                val sharedPreferences = context.getSharedPreferences("com.google.firebase.appcheck.debug.store.$persistenceKey", 0)
                var string = sharedPreferences.getString("com.google.firebase.appcheck.debug.DEBUG_SECRET", null)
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
                val list = callContactsEditFragment.viewModel.contacts.value as List<ContactEntity>
                for (i in list.indices) {
                    list[i].setPosition(i)
                }
                @Suppress("UNCHECKED_CAST")
                val previousContacts = argument as List<ContactEntity>
                if (previousContacts.size == list.size) {
                    var allMatched = true
                    for (contactEntity in previousContacts) {
                        var matched = false
                        for (contactEntity2 in list) {
                            if (contactEntity.isSameAs(contactEntity2)) {
                                matched = true
                            }
                        }
                        if (!matched) {
                            allMatched = false
                            break
                        }
                    }
                    if (allMatched) {
                        callContactsEditFragment.finishEditing()
                        return
                    }
                }
                if (ConfirmDialogFragment.shouldShow(callContactsEditFragment.parentFragmentManager)) {
                    ConfirmDialogFragment.newInstance(callContactsEditFragment).showDialog(callContactsEditFragment.parentFragmentManager)
                }
            }
            13 -> {
                val tokenManager = subject as TokenManager
                val tag = TokenStorage.logger.tag
                val preferences = tokenManager.tokenStorage.preferences
                val tokenType = (preferences.get() as SharedPreferences).getString("com.google.firebase.appcheck.TOKEN_TYPE", null)
                val tokenValue = (preferences.get() as SharedPreferences).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null)
                var storedToken: StoredToken? = null
                if (tokenType != null && tokenValue != null) {
                    try {
                        when (TokenType.valueOf(tokenType)) {
                            TokenType.DEFAULT_APP_CHECK_TOKEN -> storedToken = StoredToken.fromJson(tokenValue)
                            TokenType.UNKNOWN_APP_CHECK_TOKEN -> storedToken = StoredToken.fromRawToken(tokenValue)
                            else -> Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null)
                        }
                    } catch (e: IllegalArgumentException) {
                        Log.e(
                            tag,
                            Utils.buildString("Failed to parse TokenType of stored token  with type [", tokenType, "] with exception: ")
                                .append(e.message).toString(),
                            null
                        )
                        (preferences.get() as SharedPreferences).edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply()
                    }
                }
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
                        val jSONObject = JSONObject()
                        jSONObject.put("token", storedToken.token)
                        jSONObject.put("receivedAt", storedToken.receivedAt)
                        jSONObject.put("expiresIn", storedToken.expiresIn)
                        str = jSONObject.toString()
                    } catch (e: JSONException) {
                        Log.e("", "Could not serialize token: ${e.message}")
                    }
                    edit.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", str).putString("com.google.firebase.appcheck.TOKEN_TYPE", TokenType.DEFAULT_APP_CHECK_TOKEN.name).apply()
                } else {
                    (preferences.get() as SharedPreferences).edit().putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", storedToken.token).putString("com.google.firebase.appcheck.TOKEN_TYPE", TokenType.UNKNOWN_APP_CHECK_TOKEN.name).apply()
                }
            }
            15 -> {
                val stateHolder = subject as StateHolder
                val change = argument as StateChange
                stateHolder.update(change.first, change.second)
            }
            16 -> {
                val dndEditFragment = subject as DndEditFragment
                val dndEntity = dndEditFragment.viewModel.dnd.value as DndEntity
                if (dndEntity.isLegacyMode() && Build.VERSION.SDK_INT >= 33) {
                    dndEntity.setLegacyMode(false)
                }
                val rowId = dndEntity.getRowId()
                val appDatabase2 = argument as AppDatabase
                if (rowId > 0L) {
                    val dndDao = appDatabase2.appDao()
                    val roomDb4 = dndDao.database
                    roomDb4.assertNotSuspendingTransaction()
                    roomDb4.beginTransaction()
                    try {
                        dndDao.dndUpdateAdapter.handle(dndEntity)
                        roomDb4.setTransactionSuccessful()
                    } finally {
                        roomDb4.endTransaction()
                    }
                } else {
                    appDatabase2.appDao().insertDnd(dndEntity)
                }
                DeviceIntentService.scheduleUpdate(dndEditFragment.context)
                (AppDatabase.databaseExecutors.mainThread as DatabaseExecutor).execute(DndRunnable(dndEditFragment, 1))
            }
            17 -> {
                val batteryHistoryAdapter = subject as BatteryHistoryAdapter
                val ref = batteryHistoryAdapter.fragmentRef
                if (ref != null && ref.get() != null) {
                    val adapter = batteryHistoryAdapter.adapter
                    if (adapter != null) {
                        val list2 = argument as List<*>
                        adapter.const_(list2)
                        val batteryDetailsFragment = batteryHistoryAdapter.fragmentRef!!.get() as BatteryDetailsFragment
                        batteryDetailsFragment.chartController.render(batteryDetailsFragment.chartController.entries)
                        if (list2.isNotEmpty()) {
                            (batteryHistoryAdapter.fragmentRef!!.get() as BatteryDetailsFragment).scrollToTop((batteryHistoryAdapter.fragmentRef!!.get() as BatteryDetailsFragment).binding.historyList)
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
                var group = notificationEditFragment.viewModel.group.value as NotificationGroupEntity
                if (group.id > 0L) {
                    database.registerDependency().updateGroup(group)
                    database.registerDependency().deleteCorrections(group.id)
                } else {
                    val newId = database.registerDependency().insertGroup(group)
                    group = database.registerDependency().getGroup(newId)
                }
                if ((notificationEditFragment.viewModel.corrections.value as List<*>).isNotEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    for (notificationCorrection in notificationEditFragment.viewModel.corrections.value as List<NotificationCorrection>) {
                        notificationCorrection.groupId = group.id
                        val groupDao = database.registerDependency()
                        val roomDb5 = groupDao.database as RoomDatabase
                        roomDb5.assertNotSuspendingTransaction()
                        roomDb5.beginTransaction()
                        try {
                            (groupDao.correctionInsertAdapter as CorrectionInsertAdapter).insertAndReturnId(notificationCorrection)
                            roomDb5.setTransactionSuccessful()
                        } finally {
                            roomDb5.endTransaction()
                        }
                    }
                }
                if ((notificationEditFragment.viewModel.groupId.value as Long) == -1L
                    && (notificationEditFragment.getSettings().isPro() || database.registerDependency().getGroupCount() < 4)
                ) {
                    val packageManager = notificationEditFragment.requireActivity().packageManager
                    val alertType = AlertType.valueOf(group.alert)
                    val packages = (AlertPackages.registry.packages as ArrayMap<*, *>)[alertType] as Array<String>?
                    if (packages != null) {
                        for (packageName in packages) {
                            try {
                                packageManager.getPackageInfo(packageName, 0)
                                if (!database.registerDependency().hasApp(packageName)) {
                                    val notificationApp = NotificationApp(group.id, packageName)
                                    database.registerDependency().insertApp(notificationApp)
                                }
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
                (NotificationDatabase.notificationExecutors.mainThread as DatabaseExecutor).execute(NotificationObserverRunnable(notificationEditFragment, 1))
            }
            20 -> {
                val notificationFragment = subject as NotificationFragment
                val notificationDatabase = argument as NotificationDatabase
                val groupDao = notificationDatabase.registerDependency()
                val countQuery = RoomSQLiteQuery.const_(0, "SELECT CASE WHEN COUNT(0) > 0 THEN 1 ELSE 0 END FROM hh_notification_group")
                val roomDb6 = groupDao.database as RoomDatabase
                roomDb6.assertNotSuspendingTransaction()
                val cursor = com.bumptech.glide.prN_2.g(roomDb6, countQuery, false)
                val hasGroups = try {
                    cursor.moveToFirst() && cursor.getInt(0) != 0
                } finally {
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
                    smsGroup.id = notificationDatabase.registerDependency().insertGroup(smsGroup)
                    val defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(notificationFragment.context)
                    if (defaultSmsPackage != null && defaultSmsPackage.isNotEmpty()) {
                        val defaultSmsApp = NotificationApp(smsGroup.id, defaultSmsPackage)
                        notificationDatabase.registerDependency().insertApp(defaultSmsApp)
                    }
                    if ("com.android.messaging" != defaultSmsPackage) {
                        try {
                            packageManager2.getPackageInfo("com.android.messaging", 0)
                            val messagingApp = NotificationApp(smsGroup.id, "com.android.messaging")
                            notificationDatabase.registerDependency().insertApp(messagingApp)
                        } catch (e: Exception) {
                        }
                    }
                    if ("com.android.mms" != defaultSmsPackage) {
                        try {
                            packageManager2.getPackageInfo("com.android.mms", 0)
                            val mmsApp = NotificationApp(smsGroup.id, "com.android.mms")
                            notificationDatabase.registerDependency().insertApp(mmsApp)
                        } catch (e: Exception) {
                        }
                    }
                    if ("com.google.android.apps.messaging" != defaultSmsPackage) {
                        try {
                            packageManager2.getPackageInfo("com.google.android.apps.messaging", 0)
                            val googleMessagesApp = NotificationApp(smsGroup.id, "com.google.android.apps.messaging")
                            notificationDatabase.registerDependency().insertApp(googleMessagesApp)
                        } catch (e: Exception) {
                        }
                    }
                    if ("com.samsung.android.messaging" != defaultSmsPackage) {
                        try {
                            packageManager2.getPackageInfo("com.samsung.android.messaging", 0)
                            val samsungMessagesApp = NotificationApp(smsGroup.id, "com.samsung.android.messaging")
                            notificationDatabase.registerDependency().insertApp(samsungMessagesApp)
                        } catch (e: Exception) {
                        }
                    }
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
                        messengerGroup.id = notificationDatabase.registerDependency().insertGroup(messengerGroup)
                        val messengerApp = NotificationApp(messengerGroup.id, "com.facebook.orca")
                        notificationDatabase.registerDependency().insertApp(messengerApp)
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
                            whatsAppGroup.id = notificationDatabase.registerDependency().insertGroup(whatsAppGroup)
                            val whatsAppApp = NotificationApp(whatsAppGroup.id, "com.whatsapp")
                            notificationDatabase.registerDependency().insertApp(whatsAppApp)
                        } catch (e1: Exception) {
                        }
                    }
                    (NotificationDatabase.notificationExecutors.mainThread as DatabaseExecutor).execute(NotificationRunnable(notificationFragment, 27))
                }
            }
            21 -> {
                val notificationFragment2 = subject as NotificationFragment
                notificationFragment2.viewModel.reloadGroup((argument as NotificationApp).groupId)
            }
            22 -> {
                (subject as NotificationDatabase).registerDependency().insertApp(argument as NotificationApp)
            }
            23 -> {
                val itemCallback = subject as ItemCallback
                val notificationFragment3 = itemCallback.fragment as NotificationFragment
                notificationFragment3.viewModel.reloadGroup((argument as NotificationApp).groupId)
            }
            24 -> {
                val reference3 = (subject as GroupLoader).fragmentRef
                if (reference3 != null) {
                    val fragment3 = reference3.get() as BaseFragment?
                    if (fragment3 != null) {
                        val isTrialActive = fragment3.getSettings().isTrialActive()
                        fragment3.applyGroups((argument as GroupResult).groups, isTrialActive)
                    }
                }
            }
            25 -> {
                val contextHolder = subject as ContextHolder
                val providerBinder2 = argument as ProviderBinder
                check(contextHolder.provider === ContextHolder.EMPTY_PROVIDER) { "provide() can be called only once." }
                val callback = synchronized(contextHolder) {
                    val pendingCallback = contextHolder.pendingCallback
                    contextHolder.pendingCallback = null
                    contextHolder.provider = providerBinder2
                    pendingCallback
                }
                callback.onProviderReady(providerBinder2)
            }
            26 -> {
                val providerSet = subject as ProviderSet
                val providerBinder3 = argument as ProviderBinder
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
                ComponentActivity.`_access$addObserverForBackInvoker`(componentActivity, onBackPressedDispatcher)
            }
            28 -> {
                val runnable = argument as Runnable
                val serialExecutor = subject as androidx.appcompat.app.con
                try {
                    runnable.run()
                } finally {
                    serialExecutor.class_()
                }
            }
            else -> {
                val invalidationClient = subject as androidx.room.Lpt1
                @Suppress("UNCHECKED_CAST")
                val tables = argument as Array<String>
                val tracker = invalidationClient.class_
                val copyOf = Arrays.copyOf(tables, tables.size)
                synchronized(tracker.default__2) {
                    val iterator = tracker.default__2.iterator() as ObserverIterator
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as Map.Entry<*, *>
                        val observer = entry.key as androidx.room.Con_2
                        val wrapper = entry.value as androidx.room.cOn_2
                        if (observer !is androidx.room.cON_2) wrapper.class_(copyOf)
                    }
                }
            }
        }
    }
}
// endregion
