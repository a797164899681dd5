/*
 * Shows one screen of the app's preference hierarchy inside a toolbar layout, and wires that
 * screen's preferences to listeners and to live system state. The screen comes from the
 * prefScreenKey navigation argument: onCreate copies it into the arguments, protected_ inflates
 * preferences_main and picks the matching sub-screen, and setupPreferenceScreen branches on the
 * screen key to seed values and attach FilterPanel, PermissionClickListener and DispatchHandler
 * listeners. On the diagnostic screen, checkboxes mirror permissions, Bluetooth pairing, companion
 * association and battery optimisation. onActivityResult, onRequestPermissionsResult and the
 * view-lifecycle onStart re-read that state when the user returns. Tapping a nested screen
 * navigates through the self action with that screen's key.
 */
package hu.selronia.tibowa.ui.settings

import app.di.ServiceLocator
import app.compat.PermissionChecker
import app.watch.AppComponent
import app.watch.ReceiverHolder
import app.watch.StringCodec
import app.watch.PreferenceStore
import app.binding.ToolbarCoordinatorBinding

import app.AppHolder
import app.ads.BaseAdActivity
import app.dispatch4.DispatchHandler
import app.settings.SettingsDataStore
import app.settings.ui.ActionSettingsSelfArgs
import app.settings.ui.SettingsFragmentArgs
import app.settings.ui.FilterPanel
import app.settings.ui.PermissionClickListener
import app.support.PostponedEnterListener
import app.support.SessionRecord
import app.support.ThemeStyle
import app.transition.factory.TransitionFactory
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.motion.MotionUtils
import com.google.android.material.transition.MaterialFadeThrough
import androidx.transition.Transition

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
import android.support.v4.media.session.PRN_2
import android.os.Handler
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.databinding.PrN
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.preference.COn_2
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceScreen
import androidx.preference.SeekBarPreference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.TwoStatePreference
import androidx.preference.cOn_2
import androidx.preference.coN_2

import com.bumptech.glide.PRn
import com.google.android.material.appbar.MaterialToolbar

import hu.selronia.tibowa.AndroidNotificationListenerService
import hu.selronia.tibowa.R
import hu.selronia.tibowa.ui.main.MainActivity

import java.util.Locale

/**
 * Registers itself in onViewCreated as an observer of its own view lifecycle, so the callbacks
 * that take a LifecycleOwner follow the view, not the fragment. The Fragment callbacks without
 * that parameter (onCreate, onStop, onDestroy) are the fragment's own and are routed to coN_2
 * explicitly.
 */
class SettingsFragment : coN_2(), DefaultLifecycleObserver, COn_2, cOn_2 {

    /**
     * Refreshed from the activity's adPrefs.isBatteryWarnEnabled each time setupPreferenceScreen
     * runs.
     */
    @JvmField
    var isDarkTheme = false

    /**
     * When set, onDestroyView unregisters this receiver from the context, clears its fragmentRef
     * and then nulls this field, so it is always null once the view is gone.
     */
    @JvmField
    var primaryReceiver: ReceiverHolder? = null

    /**
     * Released in onDestroyView in exactly the same way as primaryReceiver, right after it.
     */
    @JvmField
    var secondaryReceiver: ReceiverHolder? = null

    /**
     * Assigned in onCreateView from the wrapper layout. The !! accesses there rely on that
     * assignment having just happened.
     */
    @JvmField
    var binding: ToolbarCoordinatorBinding? = null

    /**
     * Set in onViewCreated so the first view onStart does not re-read the Bluetooth permissions,
     * which setupPreferenceScreen has just done. onStart clears it, so every later start performs
     * the check.
     */
    @JvmField
    var skipStartCheck = false

    /**
     * These LifecycleOwner callbacks come from DefaultLifecycleObserver and fire for the view
     * lifecycle registered in onViewCreated. Of them, only onStart does any work.
     */
    override fun onResume(lpt2: LifecycleOwner) {
        /* base override intentionally empty */
    }

    override fun onCreate(lpt2: LifecycleOwner) {
        /* base override intentionally empty */
    }

    /**
     * Puts prefScreenKey into the arguments under the PreferenceFragmentCompat root-key name, so
     * the base class can learn which sub-screen to open. A null key, or null arguments, writes
     * nothing.
     */
    override fun onCreate(bundle: Bundle?) {
        if (arguments != null) {
            val settingsArgs = SettingsFragmentArgs.fromBundle(requireArguments())
            if (settingsArgs.prefScreenKey != null) {
                arguments!!.putString(
                    "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT",
                    settingsArgs.prefScreenKey
                )
            }
        }
        // Kept after the putString so the root key is already in the arguments while the base
        // onCreate runs.
        super<coN_2>.onCreate(bundle)
    }

    /**
     * Wraps the base preference view in toolbar_coordinator. The base view is created with the
     * inner container as its parent and then added to it. The method returns the wrapper, not the
     * base view, so callers of getView see the coordinator layout.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val viewGroupFrag = layoutInflater.inflate(R.layout.toolbar_coordinator, viewGroup, false) as ViewGroup
        val prefContainer = viewGroupFrag.findViewById<ViewGroup>(R.id.container)
        val view = super.onCreateView(layoutInflater, prefContainer, bundle)
        prefContainer.addView(view) // Reparent view back into preferences layout
        // The binding object comes from PrN.catch_.class_ applied to the already inflated wrapper
        // and its layout id. The cast fails if the result is not a ToolbarCoordinatorBinding.
        // throw_ then receives the view lifecycle owner.
        binding = PrN.catch_.class_(viewGroupFrag, R.layout.toolbar_coordinator) as ToolbarCoordinatorBinding
        binding!!.throw_(viewLifecycleOwner)
        com.bumptech.glide.prN_2.o(lifecycle, prefContainer)
        val navController = NavHostFragment.findNavController(this)
        // With an empty top-level set no destination counts as top level, so the toolbar shows an
        // Up arrow on every settings screen, the root one included.
        val topLevelDestinations = HashSet<Int>()
        val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations).build()
        val toolbar: MaterialToolbar = binding!!.toolbar
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration)
        // Uses the screen's own title when a screen is already set. Otherwise the toolbar keeps
        // the title that setupWithNavController took from the destination.
        val preferenceScreen = this.preferenceScreen
        if (preferenceScreen != null) {
            binding!!.toolbar.setTitle(preferenceScreen.title)
        }
        // Recolours the activity's decor view, not only this fragment, with the value
        // PRN_2.strictfp_ returns for the view and colorSurface.
        requireActivity().window.decorView.setBackgroundColor(PRN_2.strictfp_(view, R.attr.colorSurface))
        SessionRecord.setThemeBackground(view)
        return viewGroupFrag
    }

    override fun interface_(): Fragment {
        return this
    }

    override fun onDestroy(lpt2: LifecycleOwner) {
        /* base override intentionally empty */
    }

    /**
     * Handles results from screens this fragment started. Codes 110, 3, 5, 6 and 7 re-read one
     * system state into a diagnostic checkbox whatever the result code. Code 4 does so only when
     * not canceled. Codes 1 and 2 apply a chosen theme or window background. On any screen other
     * than diagnostic the checkbox lookups give null and those branches do nothing.
     */
    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        var z = true
        when (i) {
            110 -> {
                // Repeats the association test from setupPreferenceScreen: the stored device
                // address must appear in CompanionDeviceManager.associations. Below API 26, with
                // no address, or on any exception (which is logged), the box is unchecked.
                val twoStatePreference: TwoStatePreference? = volatile_("pref_diagnostic_companion_device") as CheckBoxPreference?
                if (twoStatePreference != null) {
                    val address = AppHolder.getDeviceHolder().device.address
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
                    if (associated) twoStatePreference.setChecked(true) else twoStatePreference.setChecked(false)
                }
            }
            // A non-canceled result must carry an intent, because of intent!!. If the THEME extra
            // is absent, null is passed on to both stores.
            1 -> if (i2 != Activity.RESULT_CANCELED) {
                val themeEnumName = intent!!.getStringExtra("hu.selronia.tibowa.extra.result.THEME")
                (ServiceLocator.appComponent() as AppComponent).preferenceStore.putString("pref_theme", themeEnumName)
                // If the fragment has no activity, only the PreferenceStore write above takes
                // effect.
                val appCompatActivity = getActivity() as BaseAdActivity?
                if (appCompatActivity != null) {
                    val sharedPreferences = appCompatActivity.preferences
                    // commit() writes synchronously, so the new theme is stored before the task is
                    // rebuilt a few lines down.
                    sharedPreferences.edit().putString("pref_theme", themeEnumName).commit()
                    val prefThemeWindowBackground = sharedPreferences.getString("pref_theme_window_background", null)
                    val bundle: Bundle = Bundle()
                    // The analytics item_id joins both settings. For example, theme BEIGE_TEAL
                    // with no stored background gives "theme: BEIGE_TEAL, background_color: null".
                    bundle.putString("item_id", "theme: $themeEnumName, background_color: $prefThemeWindowBackground")
                    bundle.putString("content_type", "theme")
                    (ServiceLocator.appComponent() as AppComponent).logEvent(bundle, "select_content")
                    // After the theme is applied and the listener service is told about it,
                    // TaskStackBuilder.startActivities clears the current task and starts
                    // MainActivity with its parent stack. Every screen is therefore recreated
                    // under the new theme.
                    SessionRecord.applyThemeFromSettings(appCompatActivity, appCompatActivity.adPrefs)
                    AndroidNotificationListenerService.sendThemeUpdate(ServiceLocator.getContext())
                    val intent1 = Intent(context, MainActivity::class.java)
                    val taskStackBuilder = TaskStackBuilder.create(requireContext())
                    taskStackBuilder.addNextIntentWithParentStack(intent1)
                    taskStackBuilder.startActivities()
                }
            }
            2 -> if (i2 != Activity.RESULT_CANCELED) {
                // Same flow as the theme branch, but for the window background colour, and with no
                // task restart at the end.
                val color = intent!!.getStringExtra("hu.selronia.tibowa.extra.result.COLOR")
                (ServiceLocator.appComponent() as AppComponent).preferenceStore.putString("pref_theme_window_background", color)
                val compatActivity = getActivity() as BaseAdActivity?
                if (compatActivity != null) {
                    val sharedPreferences = compatActivity.preferences
                    // A null COLOR extra removes the key instead of storing null, so later reads
                    // fall back to their defaults.
                    if (color != null) sharedPreferences.edit().putString(
                        "pref_theme_window_background",
                        color
                    ).commit() else sharedPreferences.edit()
                        .remove("pref_theme_window_background").commit()
                    // The theme shown in the analytics label falls back to BEIGE_TEAL's name when
                    // none is stored.
                    val themeEnumName = sharedPreferences.getString("pref_theme", ThemeStyle.BEIGE_TEAL.name)
                    val bundle: Bundle = Bundle()
                    bundle.putString("item_id", "theme: $themeEnumName, background_color: $color")
                    bundle.putString("content_type", "theme")
                    (ServiceLocator.appComponent() as AppComponent).logEvent(bundle, "select_content")
                    // The theme and then the window background are applied to the running
                    // activity. The background call passes true here, while onStop passes false.
                    SessionRecord.applyThemeFromSettings(requireActivity(), compatActivity.adPrefs)
                    val activity: AppCompatActivity = requireActivity() as AppCompatActivity
                    SessionRecord.applyWindowBackground(activity, sharedPreferences, true)
                }
            }
            3 -> {
                // Battery optimisation exemption is read on every return, whatever the result
                // code. Below API 23 the box is simply unchecked.
                val twoStatePreference: TwoStatePreference? = volatile_("pref_diagnostic_battery_optimisation") as CheckBoxPreference?
                if (twoStatePreference != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        twoStatePreference.setChecked(
                            (activity!!.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(activity!!.packageName)
                        )
                    } else twoStatePreference.setChecked(false)
                }
            }
            4 -> {
                if (i2 != Activity.RESULT_CANCELED) {
                    // Checked only when both BLUETOOTH_SCAN and BLUETOOTH_CONNECT are granted; one
                    // missing permission unchecks it. Below API 31, or on a canceled result, the
                    // box keeps its state.
                    val twoStatePreference: TwoStatePreference? = volatile_("pref_diagnostic_permission_bluetooth_scan_connect") as CheckBoxPreference?
                    if (twoStatePreference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        twoStatePreference.setChecked(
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
                    // canScheduleExactAlarms exists from API 31, which the S check above
                    // guarantees.
                    val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    if (alarmManager.canScheduleExactAlarms()) tsPrefDiagnosticPermissionScheduleExactAlarm.setChecked(true) else tsPrefDiagnosticPermissionScheduleExactAlarm.setChecked(false)
                }
            }
            6 -> {
                val tsPrefDiagnosticPermissionPostNotifications: TwoStatePreference? = volatile_("pref_diagnostic_permission_post_notifications") as CheckBoxPreference?
                if (tsPrefDiagnosticPermissionPostNotifications != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Reflects areNotificationsEnabled, and only from API 33, where
                    // POST_NOTIFICATIONS is a runtime permission.
                    if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) tsPrefDiagnosticPermissionPostNotifications.setChecked(true) else tsPrefDiagnosticPermissionPostNotifications.setChecked(
                        false
                    )
                }
            }
            7 -> {
                val tsPrefDiagnosticPermissionAccessNotificationPolicy: TwoStatePreference? = volatile_("pref_diagnostic_permission_access_notification_policy") as CheckBoxPreference?
                if (tsPrefDiagnosticPermissionAccessNotificationPolicy != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // isNotificationPolicyAccessGranted needs API 23, hence the M check.
                    val notificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (notificationManager.isNotificationPolicyAccessGranted) tsPrefDiagnosticPermissionAccessNotificationPolicy.setChecked(true) else tsPrefDiagnosticPermissionAccessNotificationPolicy.setChecked(
                        false
                    )
                }
            }
        }
    }

    /**
     * Releases both receivers before the view is destroyed. Each is unregistered from the context
     * and then dropped. The context!! calls assume the fragment is still attached at this point. A
     * second call finds both fields null and skips them.
     */
    override fun onDestroyView() {
        if (primaryReceiver != null) {
            // Unregister and release the reference it holds.
            context!!.unregisterReceiver(primaryReceiver!!)
            // The weak reference is cleared and nulled only while it still points at something. A
            // reference that is already empty stays on the holder, but the holder itself is
            // released on the next line.
            if (primaryReceiver!!.fragmentRef != null && primaryReceiver!!.fragmentRef!!.get() != null) {
                primaryReceiver!!.fragmentRef!!.clear()
                primaryReceiver!!.fragmentRef = null
            }
            primaryReceiver = null
        }
        if (secondaryReceiver != null) {
            // Unregister and release the reference it holds.
            context!!.unregisterReceiver(secondaryReceiver!!)
            if (secondaryReceiver!!.fragmentRef != null && secondaryReceiver!!.fragmentRef!!.get() != null) {
                secondaryReceiver!!.fragmentRef!!.clear()
                secondaryReceiver!!.fragmentRef = null
            }
            secondaryReceiver = null
        }
        super.onDestroyView()
    }

    /**
     * Only codes 4 and 6 are handled. The permissions and grantResults arrays are ignored; the
     * current state is re-read from the system instead.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            4 -> {
                val twoStatePreference: TwoStatePreference? = volatile_("pref_diagnostic_permission_bluetooth_scan_connect") as CheckBoxPreference?
                if (twoStatePreference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Same two-permission test as in onStart. When either permission is still
                    // missing, PRN_2.h is called with the context.
                    val granted = (PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) && (PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                    twoStatePreference.setChecked(granted)
                    if (granted == false) PRN_2.h(context)
                }
            }
            6 -> {
                val tsPrefDiagnosticPermissionPostNotifications: TwoStatePreference? = volatile_("pref_diagnostic_permission_post_notifications") as CheckBoxPreference?
                if (tsPrefDiagnosticPermissionPostNotifications != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) tsPrefDiagnosticPermissionPostNotifications.setChecked(true) else
                        tsPrefDiagnosticPermissionPostNotifications.setChecked(false)
                }
            }
        }
    }

    /**
     * On every view start after the first, re-reads both Bluetooth permissions on the diagnostic
     * screen, for example after the user changed them in system settings and came back.
     * requireArguments() means the fragment must have arguments whenever this runs.
     */
    override fun onStart(lpt2: LifecycleOwner) {
        if (skipStartCheck) {
            skipStartCheck = false
        } else if ("pref_screen_diagnostic" == SettingsFragmentArgs.fromBundle(requireArguments()).prefScreenKey) {
            val twoStatePreference: TwoStatePreference? = volatile_("pref_diagnostic_permission_bluetooth_scan_connect") as CheckBoxPreference?
            if (twoStatePreference != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val granted = (PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) && (PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)
                twoStatePreference.setChecked(granted)
            }
        }
    }

    override fun onStop(lpt2: LifecycleOwner) {
        /* base override intentionally empty */
    }

    override fun onPause(lpt2: LifecycleOwner) {
        /* base override intentionally empty */
    }

    /**
     * Observes the view lifecycle and arms skipStartCheck. Only when arguments exist does it set
     * the transitions, postpone the enter transition and add a PostponedEnterListener for global
     * layout. If the view tree observer is not alive, no listener is added.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewLifecycleOwner.lifecycle.addObserver(this)
        skipStartCheck = true
        if (arguments != null) {
            val settingsArgs = SettingsFragmentArgs.fromBundle(requireArguments())
            // The forward shared-axis transition is the exit for every screen. Nested screens also
            // enter with it and share one backward instance for return and reenter.
            val forwardTransition = TransitionFactory.sharedAxis(context, true)
            setExitTransition(forwardTransition)
            // A null key or pref_screen_root counts as the root screen and takes the else branch.
            if (settingsArgs.prefScreenKey != null && "pref_screen_root" != settingsArgs.prefScreenKey) {
                setEnterTransition(forwardTransition)
                val backwardTransition = TransitionFactory.sharedAxis(context, false)
                setReturnTransition(backwardTransition)
                setReenterTransition(backwardTransition)
            } else {
                // Root screen: enter with the theme's motion duration and interpolator
                val duration = MotionUtils.resolveThemeDuration(requireContext(), 2130969510, 500)
                // The two numeric arguments to MotionUtils are theme attribute ids. When the theme
                // lacks them, the duration falls back to 500 ms and the interpolator to
                // FAST_OUT_SLOW_IN.
                val interpolator: TimeInterpolator? = MotionUtils.resolveThemeInterpolator(requireContext(), 2130969526, AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR)
                val enterTransition: Transition = MaterialFadeThrough()
                enterTransition.duration = duration.toLong()
                if (interpolator != null) {
                    enterTransition.interpolator = interpolator
                }
                setEnterTransition(enterTransition)
                // The root screen gets two separate backward shared-axis instances for return and
                // reenter.
                setReturnTransition(TransitionFactory.sharedAxis(context, false))
                setReenterTransition(TransitionFactory.sharedAxis(context, false))
            }
            postponeEnterTransition()
            System.currentTimeMillis()
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.addOnGlobalLayoutListener(PostponedEnterListener(this, view))
            }
        }
    }

    override fun transient_(preferenceScreen: PreferenceScreen) {
        super.transient_(preferenceScreen)
    }

    /**
     * Sets SettingsDataStore as the data store before inflating, so the inflated preferences are
     * created under it. It then inflates the whole preferences_main hierarchy and narrows to the
     * sub-screen whose key is s; a null s keeps the root. A key that names a preference which is
     * not a PreferenceScreen throws IllegalArgumentException.
     */
    override fun protected_(s: String?) {
        val preferenceManager: PreferenceManager = this.preferenceManager
        preferenceManager.preferenceDataStore = SettingsDataStore()
        val context = requireContext()
        val preferenceScreen = preferenceManager.inflateFromResource(context, R.xml.preferences_main, null)
        // Replace the current PreferenceScreen with that from the new hierarchy
        var replacePreferenceScreen: Preference = preferenceScreen
        if (s != null) {
            replacePreferenceScreen = preferenceScreen.findPreference<Preference>(s)!!
            if (replacePreferenceScreen !is PreferenceScreen) {
                throw IllegalArgumentException("Preference object with key $s is not a PreferenceScreen")
            }
        }
        setupPreferenceScreen(replacePreferenceScreen as PreferenceScreen)
    }

    /**
     * Shows the given screen, logs a screen_view event when the screen has a key, then branches on
     * that key to seed values and attach listeners. Keys without a branch get no extra setup.
     * Non-null casts assume the key's preferences exist in the XML and throw otherwise. Setting a
     * listener replaces any earlier one, so repeated calls do not stack listeners.
     */
    fun setupPreferenceScreen(preferenceScreen: PreferenceScreen) {
        val tmpVPrefScreen = preferenceScreen
        setPreferenceScreen(tmpVPrefScreen)
        if (tmpVPrefScreen.key != null) {
            val bundle = Bundle()
            bundle.putString("screen_class", "SettingsFragment")
            bundle.putString("screen_name", preferenceScreen.key)
            (ServiceLocator.appComponent() as AppComponent).logEvent(bundle, "screen_view")
        }
        isDarkTheme = (requireActivity() as BaseAdActivity).adPrefs.isBatteryWarnEnabled
        when (preferenceScreen.key) {
            "pref_screen_battery_phone" -> {
                // The two alert switches share one FilterPanel(0). Either switch may be missing,
                // hence the safe calls.
                val pt: PreferenceStore = (ServiceLocator.appComponent() as AppComponent).preferenceStore
                val chargeLevelRecognition =
                    volatile_(PreferenceStore.keyAlertB) as SwitchPreferenceCompat?
                val pref3 = volatile_(PreferenceStore.keyAlertC) as SwitchPreferenceCompat?
                val onAlertSwitched =
                    FilterPanel(this, 0)
                pref3?.onPreferenceChangeListener = onAlertSwitched
                chargeLevelRecognition?.onPreferenceChangeListener = onAlertSwitched
                val prefFullPluggedAc =
                    volatile_("pref_battery_phone_full_plugged_ac") as CheckBoxPreference
                val prefFullPluggedUsb =
                    volatile_("pref_battery_phone_full_plugged_usb") as CheckBoxPreference
                val prefFullPluggedWireless =
                    volatile_("pref_battery_phone_full_plugged_wireless") as CheckBoxPreference
                // The three plug-type checkboxes share one FilterPanel(1) instance.
                val onBatteryPhoneFullPluggedSwitched =
                    FilterPanel(
                        this,
                        1
                    )
                prefFullPluggedAc.onPreferenceChangeListener = onBatteryPhoneFullPluggedSwitched
                prefFullPluggedUsb.onPreferenceChangeListener = onBatteryPhoneFullPluggedSwitched
                prefFullPluggedWireless.onPreferenceChangeListener = onBatteryPhoneFullPluggedSwitched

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
                    FilterPanel(this, 20)
                // Each seek bar listener is first called directly with a value from the
                // PreferenceStore, so its change handling runs once before the user touches the
                // bar. The low level defaults to 25.
                seekBarListener.onPreferenceChange(
                    lowLevelSeekBar,
                    pt.getInt(
                        "pref_battery_phone_low_level_in_percent",
                        25
                    )
                )
                lowLevelSeekBar.onPreferenceChangeListener = seekBarListener
                val seekBarListener1 =
                    FilterPanel(
                        this,
                        2
                    )
                // Maps the stored low-battery repeat interval in ms to a bar position. 900000 (15
                // min) gives 1 and 1800000 (30 min) gives 2. Anything else gives 2 plus whole
                // hours, capped at 8. So the default 3600000 gives 3, 7200000 gives 4, 10 hours
                // gives 12 and caps to 8, and 45 minutes gives 2, the same as 30 minutes.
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
                // The bar's value is set explicitly from the mapped position. The listener is then
                // seeded with that same position, not with the ms value.
                lowRepeatIntervalSeekBar.value = progress
                seekBarListener1.onPreferenceChange(lowRepeatIntervalSeekBar, progress)
                lowRepeatIntervalSeekBar.onPreferenceChangeListener = seekBarListener1
                val seekBarListener2 =
                    FilterPanel(this, 3)
                // The full-charge level is seeded from the store, defaulting to 100.
                seekBarListener2.onPreferenceChange(
                    fullLevelSeekBar,
                    pt.getInt(
                        "pref_battery_phone_full_level_in_percent",
                        100
                    )
                )
                fullLevelSeekBar.onPreferenceChangeListener = seekBarListener2
                val seekBarListener3 =
                    FilterPanel(this, 4)
                // The full repeat interval is stored in ms and shown in whole minutes. The default
                // 900000 gives 15, and 90000 truncates to 1. The same read and division are
                // repeated for the listener seed.
                fullRepeatIntervalSeekBar.value =
                    (pt.getLong(
                        "pref_battery_phone_full_repeat_interval",
                        900000L
                    ) / (60L * 1000L)).toInt()
                seekBarListener3.onPreferenceChange(
                    fullRepeatIntervalSeekBar,
                    (pt.getLong(
                        "pref_battery_phone_full_repeat_interval",
                        900000L
                    ) / (60L * 1000L)).toInt()
                )
                fullRepeatIntervalSeekBar.onPreferenceChangeListener = seekBarListener3
            }
            "pref_screen_theme" -> {
                // The icon follows the stored day/night mode, defaulting to DAY_NIGHT. Any other
                // stored value keeps the icon from the XML. The numbers passed to setIcon are
                // drawable ids.
                val dayNightPreference = volatile_("pref_theme_day_night")
                val dayNight = (requireActivity() as BaseAdActivity).adPrefs
                    .getString("pref_theme_day_night", "DAY_NIGHT")
                // Icon reflects the selected day/night mode
                when (dayNight) {
                    "DAY_NIGHT" -> dayNightPreference.setIcon(2131231380)
                    "DARK" -> dayNightPreference.setIcon(2131231441)
                    "LIGHT" -> dayNightPreference.setIcon(2131231446)
                }
                // The mode gets change listener FilterPanel(21). The theme and window-background
                // rows get click listeners PermissionClickListener(3) and (7).
                dayNightPreference.onPreferenceChangeListener = FilterPanel(this, 21)
                volatile_("pref_theme").onPreferenceClickListener = PermissionClickListener(this, 3)
                volatile_("pref_theme_window_background").onPreferenceClickListener = PermissionClickListener(this, 7)
            }
            "pref_screen_menu" -> {
                // Both menu lists share click listener FilterPanel(6) and get separate change
                // listeners, PermissionClickListener(8) and (9).
                val menuItem2 =
                    volatile_("pref_menu_item_2") as ListPreference
                val menuItem3 =
                    volatile_("pref_menu_item_3") as ListPreference
                val onMenuItemSwitched =
                    FilterPanel(
                        this, 6
                    )
                menuItem2.onPreferenceClickListener = onMenuItemSwitched
                menuItem2.onPreferenceChangeListener =
                    PermissionClickListener(
                        this,
                        8
                    )
                menuItem3.onPreferenceClickListener = onMenuItemSwitched
                menuItem3.onPreferenceChangeListener =
                    PermissionClickListener(
                        this,
                        9
                    )
                // Labels are built in the order of preferences_menu_items_values. Every value in
                // that array needs a branch below, so that entries and entryValues keep the same
                // length and stay aligned. A value with no branch adds no label, and the labels
                // after it shift one slot.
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
                menuItem2.setEntries(menuItemsKeysList.toTypedArray())
                menuItem2.entryValues = menuItemsValues
                menuItem3.setEntries(menuItemsKeysList.toTypedArray())
                menuItem3.entryValues = menuItemsValues
            }
            "pref_screen_language" ->                 // Translations preference
                (volatile_("pref_language")).onPreferenceChangeListener = FilterPanel(this, 5)

            "pref_screen_diagnostic" -> {

                // CompanionDeviceManager association
                val companionDevice = preferenceScreen.findPreference<Preference>("pref_diagnostic_companion_device") as CheckBoxPreference
                // The association row is hidden below API 26. It is shown but disabled when no
                // device address is stored. Otherwise it is enabled, checked from
                // CompanionDeviceManager.associations, and given PermissionClickListener(10).
                if (Build.VERSION.SDK_INT >= 26) /*VERSION_CODES.O*/ {
                    if (AppHolder.getDeviceHolder().device.address != null) {
                        companionDevice.isVisible = true
                        companionDevice.isEnabled = true

                        // Whether the device address is currently associated with this app
                        val address = AppHolder.getDeviceHolder().device.address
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
                        if (associated) companionDevice.setChecked(true) else companionDevice.setChecked(false)
                        companionDevice.onPreferenceClickListener =
                            PermissionClickListener(this, 10)
                    } else companionDevice.isEnabled = false
                } else {
                    companionDevice.isVisible = false
                }

                // Check BLE pairing status with the device
                val bluetoothPairing =
                    preferenceScreen.findPreference<Preference>("pref_diagnostic_bluetooth_pairing") as CheckBoxPreference
                // With a stored address, the row shows whether the device is bonded and gets
                // DispatchHandler(12) as its click listener. Any exception, such as a missing
                // default adapter or an address that getRemoteDevice rejects, unchecks and
                // disables the row and is logged. Without an address the row is only disabled.
                if (AppHolder.getDeviceHolder().device.address != null) {
                    bluetoothPairing.isEnabled = true
                    try {
                        val device = BluetoothAdapter.getDefaultAdapter()
                            .getRemoteDevice(AppHolder.getDeviceHolder().device.address)
                        if (device.bondState == BluetoothDevice.BOND_BONDED) {
                            bluetoothPairing.setChecked(true)
                        } else {
                            bluetoothPairing.setChecked(false)
                        }
                        bluetoothPairing.onPreferenceClickListener =
                            DispatchHandler(
                                12,
                                this,
                                bluetoothPairing
                            )
                    } catch (e: Exception) {
                        bluetoothPairing.setChecked(false)
                        bluetoothPairing.isEnabled = false
                        (ServiceLocator.appComponent() as AppComponent).logException("pref_diagnostic_bluetooth_pairing", e)
                    }
                } else bluetoothPairing.isEnabled = false

                // Check battery optimisation state
                val batteryOptimisation = preferenceScreen.findPreference<Preference>("pref_diagnostic_battery_optimisation") as CheckBoxPreference
                // Below API 23 the box is forced unchecked, yet PermissionClickListener(0) is
                // attached on every API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    batteryOptimisation.setChecked((activity!!.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(activity!!.packageName))
                } else {
                    batteryOptimisation.setChecked(false)
                }
                batteryOptimisation.onPreferenceClickListener =
                    PermissionClickListener(this, 0)

                // Open third-party autostart manager
                val openAutostart = preferenceScreen.findPreference<Preference>("pref_diagnostic_autostart")!!
                // The autostart row is a plain Preference; the !! above requires it to be present
                // in the XML.
                openAutostart.onPreferenceClickListener =
                    PermissionClickListener(this, 1)

                // bluetooth scan/connect permission
                val prefDiagnosticPermissionBluetoothScanConnect = preferenceScreen.findPreference<Preference>("pref_diagnostic_permission_bluetooth_scan_connect") as CheckBoxPreference
                // Shown only from API 31, the level at which BLUETOOTH_SCAN and BLUETOOTH_CONNECT
                // exist as runtime permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    prefDiagnosticPermissionBluetoothScanConnect.isVisible = true
                    try {
                        // The title and summaries come from the PermissionInfo of BLUETOOTH_SCAN.
                        // Its resource ids are tried first, then loadLabel or loadDescription when
                        // that text is empty. The label's first character is upper-cased with the
                        // default locale, for example "scan" becomes "Scan". Any exception,
                        // including an empty label making substring fail, is logged and leaves the
                        // XML title and summaries in place.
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
                        prefDiagnosticPermissionBluetoothScanConnect.setTitle(label.substring(0, 1).uppercase(Locale.getDefault()) + label.substring(1))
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
                            // The same text is used for both summaries, so it does not change when
                            // the box is toggled.
                            prefDiagnosticPermissionBluetoothScanConnect.summaryOn = description
                            prefDiagnosticPermissionBluetoothScanConnect.summaryOff = description
                        }
                    } catch (e: Exception) {
                        (ServiceLocator.appComponent() as AppComponent).logException("diagnostic_permission_bluetooth_scan_connect", e)
                    }
                    // Same two-permission test as in onStart and the result handlers. The click
                    // listener is PermissionClickListener(2).
                    prefDiagnosticPermissionBluetoothScanConnect.setChecked(
                        PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                                && PermissionChecker.checkSelfPermission(activity!!, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
                    )
                    prefDiagnosticPermissionBluetoothScanConnect.onPreferenceClickListener =
                        PermissionClickListener(
                            this,
                            2
                        )
                } else {
                    prefDiagnosticPermissionBluetoothScanConnect.isVisible = false
                }

                // schedule exact alarm permission
                val prefDiagnosticPermissionScheduleExactAlarm = preferenceScreen.findPreference<Preference>("pref_diagnostic_permission_schedule_exact_alarm") as CheckBoxPreference
                // SCHEDULE_EXACT_ALARM goes through the same label and summary steps from API 31.
                // If they fail here, the XML text is kept. The box mirrors canScheduleExactAlarms,
                // and the click listener is PermissionClickListener(4).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    prefDiagnosticPermissionScheduleExactAlarm.isVisible = true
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
                        prefDiagnosticPermissionScheduleExactAlarm.setTitle(label.substring(0, 1).uppercase(Locale.getDefault()) + label.substring(1))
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
                            prefDiagnosticPermissionScheduleExactAlarm.summaryOn = description
                            prefDiagnosticPermissionScheduleExactAlarm.summaryOff = description
                        }
                    } catch (e: Exception) {
                    }
                    val alarmManager = context!!.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    if (alarmManager.canScheduleExactAlarms()) {
                        prefDiagnosticPermissionScheduleExactAlarm.setChecked(true)
                    } else {
                        prefDiagnosticPermissionScheduleExactAlarm.setChecked(false)
                    }
                    prefDiagnosticPermissionScheduleExactAlarm.onPreferenceClickListener =
                        PermissionClickListener(
                            this,
                            4
                        )
                } else {
                    prefDiagnosticPermissionScheduleExactAlarm.isVisible = false
                }

                // post notifications permission
                val prefDiagnosticPermissionPostNotifications = preferenceScreen.findPreference<Preference>("pref_diagnostic_permission_post_notifications") as CheckBoxPreference
                // POST_NOTIFICATIONS goes through the same steps from API 33. The box mirrors
                // areNotificationsEnabled rather than a direct permission check, and the click
                // listener is PermissionClickListener(5).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    prefDiagnosticPermissionPostNotifications.isVisible = true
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
                        prefDiagnosticPermissionPostNotifications.setTitle(label.substring(0, 1).uppercase(Locale.getDefault()) + label.substring(1))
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
                            prefDiagnosticPermissionPostNotifications.summaryOn = description
                            prefDiagnosticPermissionPostNotifications.summaryOff = description
                        }
                    } catch (e: Exception) {
                        (ServiceLocator.appComponent() as AppComponent).logException("pref_diagnostic_permission_post_notifications", e)
                    }
                    if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                        prefDiagnosticPermissionPostNotifications.setChecked(true)
                    } else {
                        prefDiagnosticPermissionPostNotifications.setChecked(false)
                    }
                    prefDiagnosticPermissionPostNotifications.onPreferenceClickListener =
                        PermissionClickListener(
                            this,
                            5
                        )
                } else {
                    prefDiagnosticPermissionPostNotifications.isVisible = false
                }

                // Access notification policy
                val prefDiagnosticPermissionAccessNotificationPolicy = preferenceScreen.findPreference<Preference>("pref_diagnostic_permission_access_notification_policy") as CheckBoxPreference
                // ACCESS_NOTIFICATION_POLICY goes through the same steps from API 23. The box
                // mirrors isNotificationPolicyAccessGranted, and the click listener is
                // PermissionClickListener(6).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    prefDiagnosticPermissionAccessNotificationPolicy.isVisible = true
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
                        prefDiagnosticPermissionAccessNotificationPolicy.setTitle(label.substring(0, 1).uppercase(Locale.getDefault()) + label.substring(1))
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
                            prefDiagnosticPermissionAccessNotificationPolicy.summaryOn = description
                            prefDiagnosticPermissionAccessNotificationPolicy.summaryOff = description
                        }
                    } catch (e: Exception) {
                        (ServiceLocator.appComponent() as AppComponent).logException("diagnostic_permission_access_notification_policy", e)
                    }
                    val notificationManager = context!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    if (notificationManager.isNotificationPolicyAccessGranted) {
                        prefDiagnosticPermissionAccessNotificationPolicy.setChecked(true)
                    } else {
                        prefDiagnosticPermissionAccessNotificationPolicy.setChecked(false)
                    }
                    prefDiagnosticPermissionAccessNotificationPolicy.onPreferenceClickListener =
                        PermissionClickListener(
                            this,
                            6
                        )
                } else {
                    prefDiagnosticPermissionAccessNotificationPolicy.isVisible = false
                }
            }
        }
    }

    /**
     * Opens the tapped preference's key as a new navigation destination through
     * ActionSettingsSelfArgs, instead of swapping screens inside this instance. The preference
     * must be non-null.
     */
    override fun navigateToPreference(preference: Preference?) {
        NavHostFragment.findNavController(this).navigate(
            ActionSettingsSelfArgs(preference!!.key)
        )
    }

    /**
     * Same self-navigation for a PreferenceScreen, using its key.
     */
    override fun navigateToScreen(screen: PreferenceScreen) {
        NavHostFragment.findNavController(this).navigate(
            ActionSettingsSelfArgs(screen.key)
        )
    }

    override fun onDestroy() {
        super<coN_2>.onDestroy()
    }

    /**
     * Every time the fragment stops, the window background is reapplied from the activity's
     * SharedPreferences with the flag false, after the base onStop. This requires the fragment to
     * still be attached.
     */
    override fun onStop() {
        super<coN_2>.onStop()
        SessionRecord.applyWindowBackground(requireActivity() as AppCompatActivity, (requireActivity() as BaseAdActivity).preferences, false)
    }

    companion object {
        /**
         * Candidate intents for vendor autostart and background-launch settings screens: one
         * action intent, one explicit component with a data URI, and the rest explicit components.
         * None is resolved here, so any may be missing on a given device, and starting an
         * unresolved one throws ActivityNotFoundException. A component string starting with "." is
         * relative to its package. The same Intent objects are shared by every reader of this
         * list.
         */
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

        /**
         * Looks up a string resource in this app's package by the name StringCodec.decode returns.
         * It passes the fragment's view and that id to PRn.H, then calls switch_ on the result.
         * getIdentifier gives 0 when no resource has that name. Any exception, including one from
         * context!! on a detached fragment, is swallowed, so the caller never sees a failure.
         */
        @JvmStatic
        fun showMessage(preferencesFragment: SettingsFragment) {
            try {
                val messageId = preferencesFragment.resources.getIdentifier(
                    StringCodec.decode("", byteArrayOf()),
                    "string",
                    preferencesFragment.context!!.packageName
                )
                PRn.H(preferencesFragment.view, messageId).switch_()
            } catch (e: Exception) {
            }
        }
    }
}
