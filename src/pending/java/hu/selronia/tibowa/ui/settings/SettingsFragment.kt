package hu.selronia.tibowa.ui.settings

import app.di.ServiceLocator
import app.compat.PermissionChecker
import app.watch.AppComponent
import app.watch.ReceiverHolder
import app.watch.AppConstants
import app.watch.PreferenceStore
import app.binding.ToolbarCoordinatorBinding

import actions.PreferenceAction
import anim.BaseTransition
import base.BaseActivity
import motion.MotionResolver
import navsupport.NavigateUpListener
import navsupport.ToolbarDestinationListener
import screenmotion.TransitionFactory
import settingsnav.SettingsAction
import settingsnav.SettingsArgs
import app.settings.ui.FilterPanel
import settingsnav.SettingsClickListener
import store.SettingsDataStore
import theme.AppTheme
import theme.LayoutReadyListener
import theme.ThemeUtils
import transition.ScreenTransition

import android.Manifest
import android.animation.TimeInterpolator
import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.companion.CompanionDeviceManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AUx_2
import androidx.appcompat.app.cON_2
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.lPt9_2
import androidx.databinding.PrN
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.aUx_2
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.COn_2
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Lpt1
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import androidx.preference.cOn_2
import androidx.preference.coN_2
import androidx.preference.lpt1

import com.bumptech.glide.PRn
import com.google.android.material.appbar.MaterialToolbar

import hu.selronia.tibowa.AndroidNotificationListenerService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.main.MainActivity

import java.util.Locale

class SettingsFragment : coN_2(), aUx_2, COn_2, cOn_2 {

    @JvmField
    var isDarkTheme = false

    @JvmField
    var primaryReceiver: ReceiverHolder? = null

    @JvmField
    var secondaryReceiver: ReceiverHolder? = null

    @JvmField
    var binding: ToolbarCoordinatorBinding? = null

    @JvmField
    var skipStartCheck = false

    override fun catch_(lpt2: LifecycleOwner) {
        /* base override intentionally empty */
    }

    override fun const_(lpt2: LifecycleOwner) {
        /* base override intentionally empty */
    }

    override fun onCreate(bundle: Bundle?) {
        if (arguments != null) {
            val settingsArgs = SettingsArgs.fromBundle(requireArguments())
            if (settingsArgs.rootKey() != null) {
                arguments!!.putString(
                    "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT",
                    settingsArgs.rootKey()
                )
            }
        }
        super.onCreate(bundle)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val viewGroupFrag = layoutInflater.inflate(R.layout.toolbar_coordinator, viewGroup, false) as ViewGroup
        val prefContainer = viewGroupFrag.findViewById<ViewGroup>(R.id.content_frame)
        val view = super.onCreateView(layoutInflater, prefContainer, bundle)
        prefContainer.addView(view) // Reparent view back into preferences layout
        binding = PrN.catch_.class_(viewGroupFrag, R.layout.toolbar_coordinator) as ToolbarCoordinatorBinding
        binding!!.throw_(viewLifecycleOwner)
        com.bumptech.glide.prN_2.o(lifecycle, prefContainer)
        val navController = NavHostFragment.volatile_(this)
        val topLevelDestinations = HashSet<Any>()
        val appBarConfiguration = ServiceLocator(7, topLevelDestinations, null)
        val toolbar: MaterialToolbar = binding!!.toolbar
        navController.class_(ToolbarDestinationListener(toolbar, appBarConfiguration))
        toolbar.setNavigationOnClickListener(NavigateUpListener(0, navController, appBarConfiguration))
        val preferenceScreen = do__2.static_
        if (preferenceScreen != null) {
            binding!!.toolbar.setTitle(preferenceScreen.else_)
        }
        requireActivity().window.decorView.setBackgroundColor(android.support.v4.media.session.PRN_2.strictfp_(view, 2130968935))
        ThemeUtils.applyListStyle(view)
        return viewGroupFrag
    }

    override fun interface_(): Fragment {
        return this
    }

    override fun onDestroy(lpt2: LifecycleOwner) {
        /* base override intentionally empty */
    }

    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        var z = true
        when (i) {
            110 -> {
                val twoStatePreference: TwoStatePreference? = volatile_("pref_diagnostic_companion_device") as CheckBoxPreference?
                if (twoStatePreference != null) {
                    val address = ServiceLocator.device().config.address
                    val associated: Boolean
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && address != null) {
                        associated = try {
                            (context!!.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager)
                                .associations.contains(address)
                        } catch (e: Exception) {
                            (ServiceLocator.appComponent() as AppComponent).logException("CompanionDeviceHelper.isAssociated()", e)
                            false
                        }
                    } else {
                        associated = false
                    }
                    if (associated) twoStatePreference.try_(true) else twoStatePreference.try_(false)
                }
            }
            1 -> if (i2 != Activity.RESULT_CANCELED) {
                val themeEnumName = intent!!.getStringExtra("hu.selronia.tibowa.extra.result.THEME")
                (ServiceLocator.appComponent() as AppComponent).preferenceStore().putString("pref_theme", themeEnumName)
                val appCompatActivity = getActivity() as BaseActivity?
                if (appCompatActivity != null) {
                    val sharedPreferences = appCompatActivity.prefs
                    sharedPreferences.edit().putString("pref_theme", themeEnumName).commit()
                    val prefThemeWindowBackground = sharedPreferences.getString("pref_theme_window_background", null)
                    val bundle: Bundle = Bundle()
                    bundle.putString("item_id", "theme: $themeEnumName, background_color: $prefThemeWindowBackground")
                    bundle.putString("content_type", "theme")
                    (ServiceLocator.appComponent() as AppComponent).logEvent(bundle, "select_content")
                    ThemeUtils.applyTheme(appCompatActivity, sharedPreferences)
                    AndroidNotificationListenerService.onThemeChanged(ServiceLocator.application())
                    val intent1 = Intent(context, MainActivity::class.java)
                    val taskStackBuilder = lPt9_2(context)
                    taskStackBuilder.native_(intent1)
                    taskStackBuilder.return_()
                }
            }
            2 -> if (i2 != Activity.RESULT_CANCELED) {
                val color = intent!!.getStringExtra("hu.selronia.tibowa.extra.result.COLOR")
                (ServiceLocator.appComponent() as AppComponent).preferenceStore().putString("pref_theme_window_background", color)
                val compatActivity = getActivity() as BaseActivity?
                if (compatActivity != null) {
                    val sharedPreferences = compatActivity.prefs
                    if (color != null) sharedPreferences.edit().putString(
                        "pref_theme_window_background",
                        color
                    ).commit() else sharedPreferences.edit()
                        .remove("pref_theme_window_background").commit()
                    val themeEnumName = sharedPreferences.getString("pref_theme", AppTheme.BEIGE_TEAL.name)
                    val bundle: Bundle = Bundle()
                    bundle.putString("item_id", "theme: $themeEnumName, background_color: $color")
                    bundle.putString("content_type", "theme")
                    (ServiceLocator.appComponent() as AppComponent).logEvent(bundle, "select_content")
                    ThemeUtils.applyTheme(requireActivity() as AUx_2, sharedPreferences)
                    val activity: AUx_2 = requireActivity() as AUx_2
                    ThemeUtils.applyWindowBackground(activity, sharedPreferences, true)
                }
            }
            3 -> {
                val twoStatePreference: TwoStatePreference? = volatile_("pref_diagnostic_battery_optimisation") as CheckBoxPreference?
                if (twoStatePreference != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        twoStatePreference.try_(
                            (activity!!.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(activity!!.packageName)
                        )
                    } else twoStatePreference.try_(false)
                }
            }
            4 -> {
                if (i2 != Activity.RESULT_CANCELED) {
                    val twoStatePreference: TwoStatePreference? = volatile_("pref_diagnostic_permission_bluetooth_scan_connect") as CheckBoxPreference?
                    if (twoStatePreference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        twoStatePreference.try_(
                            if (PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                                || PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                            ) false else z
                        )
                    }
                }
            }
            5 -> {
                val tsPrefDiagnosticPermissionScheduleExactAlarm: TwoStatePreference? = volatile_("pref_diagnostic_permission_schedule_exact_alarm") as CheckBoxPreference?
                if (tsPrefDiagnosticPermissionScheduleExactAlarm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    if (alarmManager.canScheduleExactAlarms()) tsPrefDiagnosticPermissionScheduleExactAlarm.try_(true) else tsPrefDiagnosticPermissionScheduleExactAlarm.try_(false)
                }
            }
            6 -> {
                val tsPrefDiagnosticPermissionPostNotifications: TwoStatePreference? = volatile_("pref_diagnostic_permission_post_notifications") as CheckBoxPreference?
                if (tsPrefDiagnosticPermissionPostNotifications != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) tsPrefDiagnosticPermissionPostNotifications.try_(true) else tsPrefDiagnosticPermissionPostNotifications.try_(
                        false
                    )
                }
            }
            7 -> {
                val tsPrefDiagnosticPermissionAccessNotificationPolicy: TwoStatePreference? = volatile_("pref_diagnostic_permission_access_notification_policy") as CheckBoxPreference?
                if (tsPrefDiagnosticPermissionAccessNotificationPolicy != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val notificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (notificationManager.isNotificationPolicyAccessGranted) tsPrefDiagnosticPermissionAccessNotificationPolicy.try_(true) else tsPrefDiagnosticPermissionAccessNotificationPolicy.try_(
                        false
                    )
                }
            }
        }
    }

    override fun onDestroyView() {
        if (primaryReceiver != null) {
            // Unregister and release the reference it holds.
            context!!.unregisterReceiver(primaryReceiver!!)
            if (primaryReceiver!!.reference != null && primaryReceiver!!.reference!!.get() != null) {
                primaryReceiver!!.reference!!.clear()
                primaryReceiver!!.reference = null
            }
            primaryReceiver = null
        }
        if (secondaryReceiver != null) {
            // Unregister and release the reference it holds.
            context!!.unregisterReceiver(secondaryReceiver!!)
            if (secondaryReceiver!!.reference != null && secondaryReceiver!!.reference!!.get() != null) {
                secondaryReceiver!!.reference!!.clear()
                secondaryReceiver!!.reference = null
            }
            secondaryReceiver = null
        }
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            4 -> {
                val twoStatePreference: TwoStatePreference? = volatile_("pref_diagnostic_permission_bluetooth_scan_connect") as CheckBoxPreference?
                if (twoStatePreference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val granted = (PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) && (PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                    twoStatePreference.try_(granted)
                    if (granted == false) android.support.v4.media.session.PRN_2.h(context)
                }
            }
            6 -> {
                val tsPrefDiagnosticPermissionPostNotifications: TwoStatePreference? = volatile_("pref_diagnostic_permission_post_notifications") as CheckBoxPreference?
                if (tsPrefDiagnosticPermissionPostNotifications != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) tsPrefDiagnosticPermissionPostNotifications.try_(true) else
                        tsPrefDiagnosticPermissionPostNotifications.try_(false)
                }
            }
        }
    }

    override fun onStart(lpt2: LifecycleOwner) {
        if (skipStartCheck) {
            skipStartCheck = false
        } else if ("pref_screen_diagnostic" == SettingsArgs.fromBundle(requireArguments()).rootKey()) {
            val twoStatePreference: TwoStatePreference? = volatile_("pref_diagnostic_permission_bluetooth_scan_connect") as CheckBoxPreference?
            if (twoStatePreference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val granted = (PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) && (PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                twoStatePreference.try_(granted)
            }
        }
    }

    override fun onStop(lpt2: LifecycleOwner) {
        /* base override intentionally empty */
    }

    override fun static_(lpt2: LifecycleOwner) {
        /* base override intentionally empty */
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewLifecycleOwner.lifecycle.catch_(this)
        skipStartCheck = true
        if (arguments != null) {
            val settingsArgs = SettingsArgs.fromBundle(requireArguments())
            val forwardTransition = TransitionFactory.screenTransition(context, true)
            setExitTransition(forwardTransition)
            if (settingsArgs.rootKey() != null && "pref_screen_root" != settingsArgs.rootKey()) {
                setEnterTransition(forwardTransition)
                val backwardTransition = TransitionFactory.screenTransition(context, false)
                setReturnTransition(backwardTransition)
                setReenterTransition(backwardTransition)
            } else {
                // Root screen: enter with the theme's motion duration and interpolator
                val duration = MotionResolver.resolveDuration(context, 2130969510, 500)
                val interpolator: TimeInterpolator? = MotionResolver.resolveInterpolator(context, 2130969526, null)
                val enterTransition: BaseTransition = ScreenTransition()
                enterTransition.duration = duration.toLong()
                if (interpolator != null) {
                    enterTransition.interpolator = interpolator
                }
                setEnterTransition(enterTransition)
                setReturnTransition(TransitionFactory.rootTransition(context, false))
                setReenterTransition(TransitionFactory.screenTransition(context, false))
            }
            postponeEnterTransition()
            System.currentTimeMillis()
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.addOnGlobalLayoutListener(LayoutReadyListener(this, view))
            }
        }
    }

    override fun transient_(preferenceScreen: PreferenceScreen) {
        super.transient_(preferenceScreen)
    }

    override fun protected_(s: String?) {
        val preferenceManager: Lpt1 = this.do__2
        preferenceManager.final_ = SettingsDataStore(26)
        val context = requireContext()
        preferenceManager.public_ = true
        val preferenceInflater = lpt1(context, preferenceManager)
        val xmlRes = context.resources.getXml(R.xml.preferences_main)
        val preferenceGroup: PreferenceGroup
        try {
            preferenceGroup = preferenceInflater.const_(xmlRes)
        } finally {
            xmlRes.close()
        }
        val preferenceScreen = preferenceGroup as PreferenceScreen
        preferenceScreen.throw_(preferenceManager)
        val editor = preferenceManager.native_
        editor?.apply()
        preferenceManager.public_ = false
        // Replace the current PreferenceScreen with that from the new hierarchy
        var replacePreferenceScreen: Preference = preferenceScreen
        if (s != null) {
            replacePreferenceScreen = preferenceScreen.try_(s)
            if (replacePreferenceScreen !is PreferenceScreen) {
                throw IllegalArgumentException("Preference object with key $s is not a PreferenceScreen")
            }
        }
        setupPreferenceScreen(replacePreferenceScreen as PreferenceScreen)
    }

    fun setupPreferenceScreen(preferenceScreen: PreferenceScreen) {
        val tmpVPrefScreen = preferenceScreen
        val prefManager: Lpt1 = this.do__2
        val oldRoot = prefManager.static_
        if (tmpVPrefScreen !== oldRoot) {
            oldRoot?.package_()
            prefManager.static_ = tmpVPrefScreen
            if (tmpVPrefScreen != null) {
                for_ = true
                if (new_) {
                    val handler: Handler = case_
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget()
                    }
                }
            }
        }
        if (tmpVPrefScreen.c != null) {
            val bundle = Bundle()
            bundle.putString("screen_class", "SettingsFragment")
            bundle.putString("screen_name", preferenceScreen.c)
            (ServiceLocator.appComponent() as AppComponent).analytics().catch_.zza("screen_view", bundle)
        }
        isDarkTheme = (requireActivity() as BaseActivity).themeInfo().isDark()
        when (preferenceScreen.c) {
            "pref_screen_battery_phone" -> {
                val pt: PreferenceStore = (ServiceLocator.appComponent() as AppComponent).preferenceStore()
                val chargeLevelRecognition =
                    volatile_(PreferenceStore.KEY_LOW_ALERT) as SwitchPreferenceCompat
                val pref3 = volatile_(PreferenceStore.KEY_FULL_ALERT) as SwitchPreferenceCompat
                val onAlertSwitched =
                    FilterPanel(this, 0)
                pref3.new_ = onAlertSwitched
                chargeLevelRecognition.new_ = onAlertSwitched
                val prefFullPluggedAc =
                    volatile_("pref_battery_phone_full_plugged_ac") as CheckBoxPreference
                val prefFullPluggedUsb =
                    volatile_("pref_battery_phone_full_plugged_usb") as CheckBoxPreference
                val prefFullPluggedWireless =
                    volatile_("pref_battery_phone_full_plugged_wireless") as CheckBoxPreference
                val onBatteryPhoneFullPluggedSwitched =
                    FilterPanel(
                        this,
                        1
                    )
                prefFullPluggedAc.new_ = onBatteryPhoneFullPluggedSwitched
                prefFullPluggedUsb.new_ = onBatteryPhoneFullPluggedSwitched
                prefFullPluggedWireless.new_ = onBatteryPhoneFullPluggedSwitched

                // seekbars
                val lowLevelSeekBar =
                    volatile_("pref_battery_phone_low_level_in_percent") as SeekBarPreference
                val lowRepeatIntervalSeekBar =
                    volatile_("pref_battery_phone_low_repeat_interval") as SeekBarPreference
                val fullLevelSeekBar =
                    volatile_("pref_battery_phone_full_level_in_percent") as SeekBarPreference
                val fullRepeatIntervalSeekBar =
                    volatile_("pref_battery_phone_full_repeat_interval") as SeekBarPreference
                val seekBarListener =
                    cON_2(
                        20,
                        this, pt
                    )
                seekBarListener.final_(
                    lowLevelSeekBar,
                    pt.getInt(
                        "pref_battery_phone_low_level_in_percent",
                        25
                    )
                )
                lowLevelSeekBar.new_ = seekBarListener
                val seekBarListener1 =
                    FilterPanel(
                        this,
                        2
                    )
                var progress: Int
                val value =
                    pt.getLong("pref_battery_phone_low_repeat_interval",
                        3600000L)
                if (value == 60L * 15L * 1000L) {
                    progress = 1
                } else if (value == 60L * 30 * 1000L) {
                    progress = 1 + 1
                } else {
                    progress = 1 + 1 + (value / (60L * 60 * 1000)).toInt()
                    if (progress > 8) {
                        progress = 8
                    }
                }
                lowRepeatIntervalSeekBar.try_(progress, true)
                seekBarListener1.updateSummary(lowRepeatIntervalSeekBar, progress)
                lowRepeatIntervalSeekBar.new_ = seekBarListener1
                val seekBarListener2 =
                    FilterPanel(this, 3)
                seekBarListener2.updateSummary(
                    fullLevelSeekBar,
                    pt.getInt(
                        "pref_battery_phone_full_level_in_percent",
                        100
                    )
                )
                fullLevelSeekBar.new_ = seekBarListener2
                val seekBarListener3 =
                    FilterPanel(this, 4)
                fullRepeatIntervalSeekBar.try_(
                    (pt.getLong(
                        "pref_battery_phone_full_repeat_interval",
                        900000L
                    ) / (60L * 1000L)).toInt(), true
                )
                seekBarListener3.updateSummary(
                    fullRepeatIntervalSeekBar,
                    (pt.getLong(
                        "pref_battery_phone_full_repeat_interval",
                        900000L
                    ) / (60L * 1000L)).toInt()
                )
                fullRepeatIntervalSeekBar.new_ = seekBarListener3
            }
            "pref_screen_theme" -> {
                val dayNightPreference = volatile_("pref_theme_day_night")
                val dayNight = (requireActivity() as BaseActivity).prefs
                    .getString("pref_theme_day_night", "DAY_NIGHT")
                // Icon reflects the selected day/night mode
                when (dayNight) {
                    "DAY_NIGHT" -> dayNightPreference.implements_(2131231380)
                    "DARK" -> dayNightPreference.implements_(2131231441)
                    "LIGHT" -> dayNightPreference.implements_(2131231446)
                }
                dayNightPreference.new_ = cON_2(21, this, dayNightPreference)
                volatile_("pref_theme").try_ = SettingsClickListener(this, 3)
                volatile_("pref_theme_window_background").try_ = SettingsClickListener(this, 7)
            }
            "pref_screen_menu" -> {
                val menuItem2 =
                    volatile_("pref_menu_item_2") as ListPreference
                val menuItem3 =
                    volatile_("pref_menu_item_3") as ListPreference
                val onMenuItemSwitched =
                    FilterPanel(
                        this, 6
                    )
                menuItem2.try_ = onMenuItemSwitched
                menuItem2.new_ =
                    SettingsClickListener(
                        this,
                        8
                    )
                menuItem3.try_ = onMenuItemSwitched
                menuItem3.new_ =
                    SettingsClickListener(
                        this,
                        9
                    )
                val menuItemsValues =
                    resources.getStringArray(R.array.preferences_menu_items_values)
                val menuItemsKeysList =
                    java.util.ArrayList<String>()
                for (key in menuItemsValues) {
                    when (key) {
                        "WORKOUT" -> menuItemsKeysList.add(getString(R.string.title_workout))
                        "NOTIFICATION" -> menuItemsKeysList.add(getString(R.string.title_notification))
                        "ACTIVITY" -> menuItemsKeysList.add(getString(R.string.title_activity))
                        "DND" -> menuItemsKeysList.add(getString(R.string.title_device_dnd))
                        "CALL" -> menuItemsKeysList.add(getString(R.string.title_incoming_call))
                        "ALARM" -> menuItemsKeysList.add(getString(R.string.title_alarm))
                        "PULSE" -> menuItemsKeysList.add(getString(R.string.title_pulse))
                        "SLEEP" -> menuItemsKeysList.add(getString(R.string.title_sleep))
                        "TOUCH" -> menuItemsKeysList.add(getString(R.string.title_touch))
                        "REMINDER" -> menuItemsKeysList.add(getString(R.string.title_reminder))
                        "BLOOD_OXYGEN" -> menuItemsKeysList.add(getString(R.string.title_blood_oxygen))
                        "WATCH_FACE" -> menuItemsKeysList.add(getString(R.string.title_watch_face))
                        "BLOOD_PRESSURE" -> menuItemsKeysList.add(getString(R.string.title_blood_pressure))
                        "WEATHER" -> menuItemsKeysList.add(getString(R.string.title_weather))
                    }
                }
                menuItem2.else_(menuItemsKeysList.toTypedArray())
                menuItem2.M = menuItemsValues
                menuItem3.else_(menuItemsKeysList.toTypedArray())
                menuItem3.M = menuItemsValues
            }
            "pref_screen_language" ->                 // Translations preference
                (volatile_("pref_language")).new_ = FilterPanel(this, 5)

            "pref_screen_diagnostic" -> {

                // CompanionDeviceManager association
                val companionDevice = preferenceScreen.try_("pref_diagnostic_companion_device") as CheckBoxPreference
                if (Build.VERSION.SDK_INT >= 26) /*VERSION_CODES.O*/ {
                    if (ServiceLocator.device().config.address != null) {
                        companionDevice.do__2(true)
                        companionDevice.protected_(true)

                        // Whether the device address is currently associated with this app
                        val address = ServiceLocator.device().config.address
                        val associated: Boolean
                        if (Build.VERSION.SDK_INT >= 26 && address != null) {
                            associated = try {
                                (context!!.getSystemService(Context.COMPANION_DEVICE_SERVICE) as CompanionDeviceManager)
                                    .associations.contains(address)
                            } catch (e: Exception) {
                                (ServiceLocator.appComponent() as AppComponent).logException("CompanionDeviceHelper.isAssociated()", e)
                                false
                            }
                        } else {
                            associated = false
                        }
                        if (associated) companionDevice.try_(true) else companionDevice.try_(false)
                        companionDevice.try_ =
                            SettingsClickListener(this, 10)
                    } else companionDevice.protected_(false)
                } else {
                    companionDevice.do__2(false)
                }

                // Check BLE pairing status with the device
                val bluetoothPairing =
                    preferenceScreen.try_("pref_diagnostic_bluetooth_pairing") as CheckBoxPreference
                if (ServiceLocator.device().config.address != null) {
                    bluetoothPairing.protected_(true)
                    try {
                        val device = BluetoothAdapter.getDefaultAdapter()
                            .getRemoteDevice(ServiceLocator.device().config.address)
                        if (device.bondState == BluetoothDevice.BOND_BONDED) {
                            bluetoothPairing.try_(true)
                        } else {
                            bluetoothPairing.try_(false)
                        }
                        bluetoothPairing.try_ =
                            PreferenceAction(
                                12,
                                this,
                                bluetoothPairing
                            )
                    } catch (e: Exception) {
                        bluetoothPairing.try_(false)
                        bluetoothPairing.protected_(false)
                        (ServiceLocator.appComponent() as AppComponent).logException("pref_diagnostic_bluetooth_pairing", e)
                    }
                } else bluetoothPairing.protected_(false)

                // Check battery optimisation state
                val batteryOptimisation = preferenceScreen.try_("pref_diagnostic_battery_optimisation") as CheckBoxPreference
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    batteryOptimisation.try_((activity!!.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(activity!!.packageName))
                } else {
                    batteryOptimisation.try_(false)
                }
                batteryOptimisation.try_ =
                    SettingsClickListener(this, 0)

                // Open third-party autostart manager
                val openAutostart = preferenceScreen.try_("pref_diagnostic_autostart")
                openAutostart.try_ =
                    SettingsClickListener(this, 1)

                // bluetooth scan/connect permission
                val prefDiagnosticPermissionBluetoothScanConnect = preferenceScreen.try_("pref_diagnostic_permission_bluetooth_scan_connect") as CheckBoxPreference
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    prefDiagnosticPermissionBluetoothScanConnect.do__2(true)
                    try {
                        var label: String? = context!!.resources.getString(
                            context!!.packageManager.getPermissionInfo(
                                Manifest.permission.BLUETOOTH_SCAN,
                                PackageManager.GET_META_DATA
                            ).labelRes
                        )
                        if (label == null || label.isEmpty()) {
                            label = context!!.packageManager.getPermissionInfo(Manifest.permission.BLUETOOTH_SCAN, PackageManager.GET_META_DATA)
                                .loadLabel(context!!.packageManager)
                                .toString()
                        }
                        prefDiagnosticPermissionBluetoothScanConnect.synchronized_(label.substring(0, 1).uppercase(Locale.getDefault()) + label.substring(1))
                        var description: String? = context!!.resources.getString(
                            context!!.packageManager.getPermissionInfo(
                                Manifest.permission.BLUETOOTH_SCAN,
                                PackageManager.GET_META_DATA
                            ).descriptionRes
                        )
                        if (description == null || description.isEmpty()) {
                            description = context!!.packageManager.getPermissionInfo(
                                Manifest.permission.BLUETOOTH_SCAN,
                                PackageManager.GET_META_DATA
                            ).loadDescription(context!!.packageManager)!!.toString()
                        }
                        if (description != null && !description.isEmpty()) {
                            prefDiagnosticPermissionBluetoothScanConnect.else_(description)
                            prefDiagnosticPermissionBluetoothScanConnect.case_(description)
                        }
                    } catch (e: Exception) {
                        (ServiceLocator.appComponent() as AppComponent).logException("diagnostic_permission_bluetooth_scan_connect", e)
                    }
                    prefDiagnosticPermissionBluetoothScanConnect.try_(
                        PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                                && PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    )
                    prefDiagnosticPermissionBluetoothScanConnect.try_ =
                        SettingsClickListener(
                            this,
                            2
                        )
                } else {
                    prefDiagnosticPermissionBluetoothScanConnect.do__2(false)
                }

                // schedule exact alarm permission
                val prefDiagnosticPermissionScheduleExactAlarm = preferenceScreen.try_("pref_diagnostic_permission_schedule_exact_alarm") as CheckBoxPreference
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    prefDiagnosticPermissionScheduleExactAlarm.do__2(true)
                    try {
                        var label: String? = context!!.resources.getString(
                            context!!.packageManager.getPermissionInfo(
                                Manifest.permission.SCHEDULE_EXACT_ALARM,
                                PackageManager.GET_META_DATA
                            ).labelRes
                        )
                        if (label == null || label.isEmpty()) {
                            label = context!!.packageManager.getPermissionInfo(Manifest.permission.SCHEDULE_EXACT_ALARM, PackageManager.GET_META_DATA)
                                .loadLabel(context!!.packageManager)
                                .toString()
                        }
                        prefDiagnosticPermissionScheduleExactAlarm.synchronized_(label.substring(0, 1).uppercase(Locale.getDefault()) + label.substring(1))
                        var description: String? = context!!.resources.getString(
                            context!!.packageManager.getPermissionInfo(
                                Manifest.permission.SCHEDULE_EXACT_ALARM,
                                PackageManager.GET_META_DATA
                            ).descriptionRes
                        )
                        if (description == null || description.isEmpty()) {
                            description = context!!.packageManager.getPermissionInfo(
                                Manifest.permission.SCHEDULE_EXACT_ALARM,
                                PackageManager.GET_META_DATA
                            ).loadDescription(context!!.packageManager)!!.toString()
                        }
                        if (description != null && !description.isEmpty()) {
                            prefDiagnosticPermissionScheduleExactAlarm.else_(description)
                            prefDiagnosticPermissionScheduleExactAlarm.case_(description)
                        }
                    } catch (e: Exception) {
                    }
                    val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    if (alarmManager.canScheduleExactAlarms()) {
                        prefDiagnosticPermissionScheduleExactAlarm.try_(true)
                    } else {
                        prefDiagnosticPermissionScheduleExactAlarm.try_(false)
                    }
                    prefDiagnosticPermissionScheduleExactAlarm.try_ =
                        SettingsClickListener(
                            this,
                            4
                        )
                } else {
                    prefDiagnosticPermissionScheduleExactAlarm.do__2(false)
                }

                // post notifications permission
                val prefDiagnosticPermissionPostNotifications = preferenceScreen.try_("pref_diagnostic_permission_post_notifications") as CheckBoxPreference
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    prefDiagnosticPermissionPostNotifications.do__2(true)
                    try {
                        var label: String? = context!!.resources.getString(
                            context!!.packageManager.getPermissionInfo(
                                Manifest.permission.POST_NOTIFICATIONS,
                                PackageManager.GET_META_DATA
                            ).labelRes
                        )
                        if (label == null || label.isEmpty()) {
                            label = context!!.packageManager.getPermissionInfo(Manifest.permission.POST_NOTIFICATIONS, PackageManager.GET_META_DATA)
                                .loadLabel(context!!.packageManager)
                                .toString()
                        }
                        prefDiagnosticPermissionPostNotifications.synchronized_(label.substring(0, 1).uppercase(Locale.getDefault()) + label.substring(1))
                        var description: String? = context!!.resources.getString(
                            context!!.packageManager.getPermissionInfo(
                                Manifest.permission.POST_NOTIFICATIONS,
                                PackageManager.GET_META_DATA
                            ).descriptionRes
                        )
                        if (description == null || description.isEmpty()) {
                            description = context!!.packageManager.getPermissionInfo(
                                Manifest.permission.POST_NOTIFICATIONS,
                                PackageManager.GET_META_DATA
                            ).loadDescription(context!!.packageManager)!!.toString()
                        }
                        if (description != null && !description.isEmpty()) {
                            prefDiagnosticPermissionPostNotifications.else_(description)
                            prefDiagnosticPermissionPostNotifications.case_(description)
                        }
                    } catch (e: Exception) {
                        (ServiceLocator.appComponent() as AppComponent).logException("pref_diagnostic_permission_post_notifications", e)
                    }
                    if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                        prefDiagnosticPermissionPostNotifications.try_(true)
                    } else {
                        prefDiagnosticPermissionPostNotifications.try_(false)
                    }
                    prefDiagnosticPermissionPostNotifications.try_ =
                        SettingsClickListener(
                            this,
                            5
                        )
                } else {
                    prefDiagnosticPermissionPostNotifications.do__2(false)
                }

                // Access notification policy
                val prefDiagnosticPermissionAccessNotificationPolicy = preferenceScreen.try_("pref_diagnostic_permission_access_notification_policy") as CheckBoxPreference
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    prefDiagnosticPermissionAccessNotificationPolicy.do__2(true)
                    try {
                        var label: String? = context!!.resources.getString(
                            context!!.packageManager.getPermissionInfo(
                                Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                                PackageManager.GET_META_DATA
                            ).labelRes
                        )
                        if (label == null || label.isEmpty()) {
                            label = context!!.packageManager.getPermissionInfo(Manifest.permission.ACCESS_NOTIFICATION_POLICY, PackageManager.GET_META_DATA)
                                .loadLabel(context!!.packageManager)
                                .toString()
                        }
                        prefDiagnosticPermissionAccessNotificationPolicy.synchronized_(label.substring(0, 1).uppercase(Locale.getDefault()) + label.substring(1))
                        var description: String? = context!!.resources.getString(
                            context!!.packageManager.getPermissionInfo(
                                Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                                PackageManager.GET_META_DATA
                            ).descriptionRes
                        )
                        if (description == null || description.isEmpty()) {
                            description = context!!.packageManager.getPermissionInfo(
                                Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                                PackageManager.GET_META_DATA
                            ).loadDescription(context!!.packageManager)!!.toString()
                        }
                        if (description != null && !description.isEmpty()) {
                            prefDiagnosticPermissionAccessNotificationPolicy.else_(description)
                            prefDiagnosticPermissionAccessNotificationPolicy.case_(description)
                        }
                    } catch (e: Exception) {
                        (ServiceLocator.appComponent() as AppComponent).logException("diagnostic_permission_access_notification_policy", e)
                    }
                    val notificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (notificationManager.isNotificationPolicyAccessGranted) {
                        prefDiagnosticPermissionAccessNotificationPolicy.try_(true)
                    } else {
                        prefDiagnosticPermissionAccessNotificationPolicy.try_(false)
                    }
                    prefDiagnosticPermissionAccessNotificationPolicy.try_ =
                        SettingsClickListener(
                            this,
                            6
                        )
                } else {
                    prefDiagnosticPermissionAccessNotificationPolicy.do__2(false)
                }
            }
        }
    }

    fun navigateToPreference(preference: Preference?) {
        NavHostFragment.volatile_(this).import_(
            SettingsAction(preference!!.c)
        )
    }

    fun navigateToScreen(screen: PreferenceScreen) {
        NavHostFragment.volatile_(this).import_(
            SettingsAction(screen.c)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        ThemeUtils.applyWindowBackground(requireActivity() as AUx_2, (requireActivity() as BaseActivity).prefs, false)
    }

    companion object {
        @JvmField
        val autostartIntents: List<Intent> = listOf(
            Intent("miui.intent.action.OP_AUTO_START").addCategory(Intent.CATEGORY_DEFAULT), Intent().setComponent(ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")), // miui
            Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.ram.AutoRunActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.appmanagement.AppManagementActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.sm_cn/com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.sm_cn/.ui.ram.RamActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.sm_cn/.app.dashboard.SmartManagerDashBoardActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.sm/com.samsung.android.sm.ui.ram.AutoRunActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.sm/com.samsung.android.sm.ui.appmanagement.AppManagementActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.sm/com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.sm/.ui.ram.RamActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.samsung.android.lool/com.samsung.android.sm.ui.battery.BatteryActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity")), // huawei
            Intent().setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.process.ProtectActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.optimize.bootstart.BootStartActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.huawei.systemmanager/.mainscreen.MainScreenActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.oneplus.security/.chainlaunch.view.ChainLaunchAppListActivity")), // oneplus
            Intent().setComponent(ComponentName.unflattenFromString("com.asus.mobilemanager/.powersaver.AutoStartManagerActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.asus.mobilemanager/.MainActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.asus.mobilemanager/.entry.FunctionActivity")).setData(Uri.parse("mobilemanager://function/entry/AutoStart")), Intent().setComponent(ComponentName.unflattenFromString("com.meizu.safe/.permission.SmartBGActivity")), // meizu
            Intent().setComponent(ComponentName.unflattenFromString("com.meizu.safe/.permission.PermissionMainActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.oppo.safe/.permission.startup.StartupAppListActivity")), // oppo
            Intent().setComponent(ComponentName.unflattenFromString("com.coloros.safecenter/.startupapp.StartupAppListActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.coloros.safecenter/.permission.startup.StartupAppListActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.coloros.oppoguardelf/com.coloros.powermanager.fuelgaue.PowerUsageModelActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.BgStartUpManagerActivity")), // vivo
            Intent().setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.BgStartUpManager")), Intent().setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.safeguard.PurviewTabActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.iqoo.secure/.ui.phoneoptimize.AddWhiteListActivity")), Intent().setComponent(ComponentName.unflattenFromString("com.zte.heartyservice/.autorun.AppAutoRunManage")), Intent().setComponent(ComponentName.unflattenFromString("com.lenovo.security/.purebackground.PureBackgroundActivity")), // lenovo
            Intent().setComponent(ComponentName.unflattenFromString("com.htc.pitroad/.landingpage.activity.LandingPageActivity")), // HTC
            Intent().setComponent(ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity")) //Letv
        )

        @JvmStatic
        fun showMessage(preferencesFragment: SettingsFragment) {
            try {
                val messageId = preferencesFragment.resources.getIdentifier(
                    AppConstants.decode("", byteArrayOf()),
                    "string",
                    preferencesFragment.context!!.packageName
                )
                PRn.H(preferencesFragment.view, messageId).switch_()
            } catch (e: Exception) {
            }
        }
    }
}
