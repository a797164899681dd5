/*
 * Hosts the app's navigation graph and keeps one main bottom bar and two extra bottom bars in step
 * with the current destination. onCreate inflates the binding, resolves animation durations, loads
 * seven animations and builds the top-level destination set. It then fills the main bar's menu and
 * registers the activity as a destination listener. From then on, each destination change hides or
 * shows bars by posting MainActionTask runnables delayed by the resolved durations. Intents
 * arriving in onCreate or onNewIntent go through handleIntent, and onDestroy unregisters listeners
 * and nulls the fields, so binding-dependent methods assume they run between the two.
 */
package hu.selronia.tibowa.ui.main

import app.ads.BillingBaseActivity
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.prN_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import core.AppContainer
import app.dispatch2.TaskDispatcher
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import hu.selronia.tibowa.R
import hu.selronia.tibowa.db.AppDatabase
import hu.selronia.tibowa.db.PreferenceDatabase
import insets.InsetsListener
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.color.MaterialColors
import com.google.android.material.resources.MaterialAttributes
import app.binding.NavigationBinding
import splash.SplashInstaller
import app.support.ViewLifecycleObserver
import app.ui.AnimationCallback
import app.ui.MainActionTask
import app.ui.NavItemSelectedListener
import app.chart.paint.Utils
import app.watch.AppComponent
import app.watch.PreferenceStore
import java.lang.ref.WeakReference
import java.util.HashSet
import java.util.concurrent.ExecutorService

class MainActivity : BillingBaseActivity(), NavController.OnDestinationChangedListener {

    /**
     * Set in onCreate and cleared at the end of onDestroy. Nearly every method dereferences it
     * with !!, so calling them outside that window throws.
     */
    @JvmField
    var binding: NavigationBinding? = null

    @JvmField
    var navController: NavController? = null
    @JvmField
    var navHostFragment: NavHostFragment? = null
    /**
     * Holds the top-level destination ids. onDestinationChanged reads this set to decide whether
     * the main bar or an extra bar should show.
     */
    @JvmField
    var navFilter: AppBarConfiguration? = null
    /**
     * Built and tinted in onCreate; no method in this class reads it afterwards.
     */
    @JvmField
    var progressDrawable: DrawerArrowDrawable? = null

    /**
     * Both durations come from theme attributes in onCreate. The slow one delays showing bars and
     * the fast one delays hiding them.
     */
    @JvmField
    var slowDuration = 0
    @JvmField
    var fastDuration = 0
    /**
     * Each animation is its own loaded instance with its own AnimationCallback index.
     * onDestinationChanged reads fadeOutAnimation and slideInAnimation to tell whether a bar
     * transition is still running.
     */
    @JvmField
    var fadeInAnimation: Animation? = null
    @JvmField
    var fadeOutAnimation: Animation? = null
    @JvmField
    var slideInAnimation: Animation? = null
    @JvmField
    var fadeInReverseAnimation: Animation? = null
    @JvmField
    var fadeInAltAnimation: Animation? = null
    @JvmField
    var slideOutAnimation: Animation? = null
    @JvmField
    var slideOutAltAnimation: Animation? = null
    /**
     * Gates the startup work in onStart; while it stays false, each onStart may submit that work
     * again.
     */
    @JvmField
    var startupSyncDone = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The installer shows the platform splash from Android 12 (API 31, S) and its own below it.
        // Installation happens before super.onCreate, ahead of any content being set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val splashScreen = SplashInstaller(this)
            splashScreen.install()
        }
        else {
            val splashScreen = SplashInstaller(this)
            splashScreen.install()
        }

        super.onCreate(savedInstanceState)

        // The binding is inflated before setContentView so that its root is the content view, and
        // the nav host fragment looked up below comes from that layout.
        binding = NavigationBinding.inflate(layoutInflater)

        val view = binding!!.root
        setContentView(view)

        // Only in landscape does the root get the insets listener and the lifecycle observer;
        // portrait uses the default inset handling.
        if (view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewCompat.setOnApplyWindowInsetsListener(view, InsetsListener(13))
            lifecycle.addObserver(
                ViewLifecycleObserver(
                    lifecycle,
                    view,
                    1
                )
            )
        }

        // resolveInteger returns the given default when the theme lacks the attribute, so a theme
        // without these attributes gives 500 and 200 milliseconds.
        slowDuration = MaterialAttributes.resolveInteger(this, R.attr.app_anim_duration_slow, 500)
        fastDuration = MaterialAttributes.resolveInteger(this, R.attr.app_anim_duration_fast, 200)

        // Three instances share fade_in and four share slide_bar_in. They are loaded separately
        // because one Animation can hold only one listener, and each needs a different callback
        // index.
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        fadeInAnimation?.setAnimationListener(AnimationCallback(this, 0))

        fadeInReverseAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        fadeInReverseAnimation?.setAnimationListener(AnimationCallback(this, 1))

        fadeInAltAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        fadeInAltAnimation?.setAnimationListener(AnimationCallback(this, 2))

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bar_in)
        slideInAnimation?.setAnimationListener(AnimationCallback(this, 3))

        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bar_in)
        fadeOutAnimation?.setAnimationListener(AnimationCallback(this, 4))

        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bar_in)
        slideOutAnimation?.setAnimationListener(AnimationCallback(this, 5))

        slideOutAltAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_bar_in)
        slideOutAltAnimation?.setAnimationListener(AnimationCallback(this, 6))

        // A DrawerArrowDrawable at progress 1 draws the arrow form rather than the three-line
        // form.
        progressDrawable = DrawerArrowDrawable(this)
        progressDrawable?.setProgress(1f)
        // getColor falls back to 0, a fully transparent colour, if the theme does not define
        // colorAccentLo.
        val tint = MaterialColors.getColor(this, R.attr.colorAccentLo, 0)
        progressDrawable?.setTint(tint)
        val paint = progressDrawable!!.paint
        // The paint colour is also set directly, and the drawable invalidated only when it
        // actually changes, so the arrow is redrawn in the tint.
        if (tint != paint.color) {
            paint.color = tint
            progressDrawable!!.invalidateSelf()
        }

        // The cast fails if the layout has no NavHostFragment with this id, so the layout must
        // provide one.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment?
        navController = navHostFragment!!.navController

        // Destinations on which the main navigation bar is shown
        val topLevelIds = intArrayOf(
            R.id.HomeFragment,
            R.id.WeatherFragment,
            R.id.SettingsFragment,
            R.id.action_default,
            R.id.action_activity,
            R.id.action_sleep,
            R.id.action_pulse,
            2131362915,
            R.id.CalendarTodayFragment,
            R.id.AlarmFragmentProxy,
            R.id.WorkoutContainerFragment,
            2131362936,
            R.id.action_dnd,
            R.id.WeatherDetailsFragment,
            R.id.action_weather,
            2131362948,
            R.id.action_touch,
            2131362943,
            2131362924,
            2131362935,
            2131362925,
            2131362932
        )
        // Copying into a set gives AppBarConfiguration its input form; repeated ids would collapse
        // into one entry.
        val set = HashSet<Int>()
        for (id in topLevelIds) {
            set.add(id)
        }
        // NavigationUI treats these ids as top-level, and onDestinationChanged checks the same
        // set.
        navFilter = AppBarConfiguration.Builder(set).build()

        val navigationBarView = binding!!.navBar
        val controller = navController!!
        // NavigationUI's destination listener holds the bar only weakly, so the controller's
        // listener list does not keep the view alive.
        NavigationUI.setupWithNavController(navigationBarView, controller)

        // The menu is filled before the activity registers as a listener.
        // addOnDestinationChangedListener calls back at once when a destination already exists,
        // and that first callback looks up items in this menu.
        populateMenu()
        binding!!.navBar.setOnItemReselectedListener(NavItemSelectedListener(this))

        // Registered last, so the first callback finds the binding, navFilter and all animations
        // already set.
        navController!!.addOnDestinationChangedListener(this)

        // The launch intent goes through the same routing as intents delivered later in
        // onNewIntent.
        handleIntent(getIntent())
    }

    /**
     * The background task, MainActionTask with code 6, is submitted only when Utils.isReady() is
     * false, the flag is unset and the user is on HomeFragment.
     */
    public override fun onStart() {
        super.onStart()
        if (!Utils.isReady() && !startupSyncDone) {
            if (navController!!.currentDestination?.id == R.id.HomeFragment) {
                (AppContainer.component() as AppComponent).getDatabase()
                (AppDatabase.appExecutors!!.if__2 as ExecutorService).execute(MainActionTask(this, 6))
            }
        }
    }

    /**
     * An intent delivered to the running activity is routed the same way as the launch intent.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Undoes onCreate's registrations before dropping references. It assumes onCreate ran, because
     * binding is dereferenced with !!.
     */
    public override fun onDestroy() {
        super.onDestroy()

        if (navController != null) {
            navController!!.removeOnDestinationChangedListener(this)
            navController = null
        }

        // Each bar's selection and reselection listeners are cleared so the views no longer refer
        // to this activity.
        if (binding!!.navBar != null) {
            binding!!.navBar?.setOnItemSelectedListener(null)
            binding!!.navBar.setOnItemReselectedListener(null)
        }

        if (binding!!.navBarSecondary != null) {
            binding!!.navBarSecondary?.setOnItemSelectedListener(null)
            binding!!.navBarSecondary?.setOnItemReselectedListener(null)
        }

        if (binding!!.navBarTertiary != null) {
            binding!!.navBarTertiary?.setOnItemSelectedListener(null)
            binding!!.navBarTertiary?.setOnItemReselectedListener(null)
        }

        // Nulling these fields after the listeners are gone means a later call to a
        // binding-dependent method throws rather than touching stale views.
        navHostFragment = null
        navFilter = null
        fadeInAnimation = null
        fadeOutAnimation = null
        slideInAnimation = null
        fadeInReverseAnimation = null
        fadeInAltAnimation = null
        slideOutAnimation = null
        slideOutAltAnimation = null

        binding = null
    }

    /**
     * Runs for every navigation. Top-level destinations hide both extra bars, select a menu item
     * and bring the main bar back. The other destinations hide the main bar and, for two settings
     * screens, show an extra bar.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        prN_2.else_()
        // Dialog destinations leave all bars as they are, because the screen beneath stays in
        // place.
        if ("dialog" == destination.navigatorName) return

        val destinationID = destination.id
        // The id of the destination itself is checked, not its parents, so a child of a top-level
        // graph falls to the else branch unless it is listed too.
        if (navFilter!!.topLevelDestinations.contains(destinationID)) {
            if (getPrimaryNavBar()!!.visibility == View.VISIBLE) {
                hideBottomNav(getPrimaryNavBar()!!)
            }
            if (getSecondaryNavBar()!!.visibility == View.VISIBLE) {
                hideBottomNav(getSecondaryNavBar()!!)
            }

            // The walk climbs from the destination through its parent graphs until a menu item
            // matches. A destination nested in a graph whose id is a menu item maps to that item.
            var mi: MenuItem? = null
            var current: NavDestination? = destination
            while (current != null) {
                mi = binding!!.navBar.menu.findItem(current.id)
                if (mi != null) break
                current = current.parent
            }

            // When no ancestor matches, action_default is checked instead. If that item is also
            // absent, nothing is checked.
            if (mi == null) {
                mi = binding!!.navBar.menu.findItem(R.id.action_default)
                if (mi != null) {
                    mi.isChecked = true
                }
            }

            // Restore of the main bar (code 4, after slowDuration) is posted when the bar is
            // hidden or either bar animation is mid-run. If the bar is visible and idle, nothing
            // is posted.
            if ((binding!!.navBar.visibility != View.VISIBLE) || (fadeOutAnimation!!.hasStarted() && !fadeOutAnimation!!.hasEnded()) || (slideInAnimation!!.hasStarted() && !slideInAnimation!!.hasEnded())) {
                binding!!.navBar.postOnAnimationDelayed(MainActionTask(this, 4), slowDuration.toLong())
            }

        } else {
            // Both settings screens hide the main bar with code 1 and then show their own extra
            // bar. The notification screen uses navBarSecondary and the DND screen uses
            // navBarTertiary.
            when (destination.id) {
                R.id.SettingsFragmentNotification -> {
                    if (binding!!.navBar.visibility == View.VISIBLE) {
                        binding!!.navBar.postOnAnimationDelayed(MainActionTask(this, 1), fastDuration.toLong())
                    }
                    showBottomNav(binding!!.navBarSecondary)
                }
                R.id.SettingsFragmentDnd -> {
                    if (binding!!.navBar.visibility == View.VISIBLE) {
                        binding!!.navBar.postOnAnimationDelayed(MainActionTask(this, 1), fastDuration.toLong())
                    }
                    showBottomNav(binding!!.navBarTertiary)
                }
                else -> {
                    // Any other non-top-level destination posts code 3 instead of 1 and shows no
                    // extra bar.
                    if (binding!!.navBar.visibility == View.VISIBLE) {
                        binding!!.navBar.postOnAnimationDelayed(MainActionTask(this, 3), fastDuration.toLong())
                    }
                }
            }
        }
    }

    /**
     * The two custom actions post a navigation task (code 7 or 8) after 1000 ms unless the user is
     * already on the target screen. Send, send-multiple and view intents go to a TaskDispatcher on
     * the component's handler, and any other action is ignored. The custom branches need a current
     * destination, because of the !!.
     */
    fun handleIntent(intent: Intent) {
        val action = intent.action
        if ("hu.selronia.tibowa.action.BATTERY_ALARM_SETTING" == action) {
            if (navController!!.currentDestination!!.id != R.id.SettingsFragmentAlarm) {
                binding!!.navBar.postDelayed(MainActionTask(this, 7), 1000L)
            }
        } else if ("hu.selronia.tibowa.action.REMINDER_SETTING" == action) {
            if (navController!!.currentDestination!!.id != R.id.SettingsFragmentReminder) {
                binding!!.navBar.postDelayed(MainActionTask(this, 8), 1000L)
            }
        } else if ((Intent.ACTION_SEND == action) || (Intent.ACTION_SEND_MULTIPLE == action) || (Intent.ACTION_VIEW == action)) {
            (AppContainer.component() as AppComponent).handler.post(TaskDispatcher(18, this, intent))
        }
    }

    /**
     * Rebuilds the main bar menu from the base resource plus two user-chosen entries. It can be
     * called again to apply changed preferences.
     */
    fun populateMenu() {
        // Clearing first keeps a repeated call from adding a second copy of the items.
        binding!!.navBar.menu.clear()
        binding!!.navBar.inflateMenu(R.menu.menu_nav)

        // The load runs while holding the store's lock, so it does not interleave with other code
        // that synchronizes on the same object.
        val prefs = (AppContainer.component() as AppComponent).preferenceStore
        val map = synchronized(prefs) {
            PreferenceDatabase.loadStringsWithDefaults(PreferenceStore.defaultMenuItems)
        }
        // Both keys must map to non-null strings, otherwise the as String cast throws.
        val menu = arrayOf(map["pref_menu_item_2"] as String, map["pref_menu_item_3"] as String)

        // The first choice gets order 1 and the second order 2. For example, SLEEP then ALARM with
        // the battery alarm at 0 adds only SLEEP at order 1. Unknown keys and disabled features
        // add nothing, and choosing the same key twice adds two items with the same id.
        for (i in 0 until 2) {
            val key = menu[i]
            val order = i + 1
            when(key) {
                "WORKOUT" -> {
                    if (AppContainer.appComponent().preferenceStore.isWorkoutEnabled) {
                        binding!!.navBar.menu.add(Menu.NONE, R.id.action_workouts, order, R.string.workout_pager_title).setIcon(R.drawable.workout_16px)
                    }
                }
                "NOTIFICATION" -> {
                    binding!!.navBar.menu.add(Menu.NONE, R.id.action_notifications, order, R.string.settings_notification_title).setIcon(R.drawable.notification_16dp)
                }
                "ACTIVITY" -> {
                    binding!!.navBar.menu.add(Menu.NONE, R.id.action_activity, order, R.string.activity_fragment_title).setIcon(R.drawable.activity_16px)
                }
                "DND" -> {
                    binding!!.navBar.menu.add(Menu.NONE, R.id.action_dnd, order, R.string.settings_dnd_title).setIcon(R.drawable.dnd_16px)
                }
                "CALL" -> {
                    binding!!.navBar.menu.add(Menu.NONE, R.id.action_call, order, R.string.settings_call_title).setIcon(R.drawable.call_16px)
                }
                "ALARM" -> {
                    if (AppContainer.appComponent().preferenceStore.isBatteryAlarmEnabled() > 0) {
                        binding!!.navBar.menu.add(Menu.NONE, R.id.action_alarm, order, R.string.settings_alarm_title).setIcon(R.drawable.alarm_16px)
                    }
                }
                "PULSE" -> {
                    binding!!.navBar.menu.add(Menu.NONE, R.id.action_pulse, order, R.string.pulse_fragment_title).setIcon(R.drawable.pulse_16px)
                }
                "SLEEP" -> {
                    binding!!.navBar.menu.add(Menu.NONE, R.id.action_sleep, order, R.string.sleep_fragment_title).setIcon(R.drawable.sleep_16px)
                }
                "TOUCH" -> {
                    if (Utils.isReady()) {
                        binding!!.navBar.menu.add(Menu.NONE, R.id.action_touch, order, R.string.settings_touch_title).setIcon(R.drawable.touch_16px)
                    }
                }
                "REMINDER" -> {
                    binding!!.navBar.menu.add(Menu.NONE, R.id.action_reminders, order, R.string.settings_reminder_title).setIcon(R.drawable.reminder_16px)
                }
                "BLOOD_OXYGEN" -> {
                    if (AppContainer.appComponent().preferenceStore.isBloodSpO2Enabled) {
                        binding!!.navBar.menu.add(Menu.NONE, R.id.action_blood_oxygen, order, R.string.blood_oxygen_fragment_title).setIcon(R.drawable.blood_oxygen_16px)
                    }
                }
                "WATCH_FACE" -> {
                    if (AppContainer.appComponent().preferenceStore.isWatchFaceEnabled) {
                        binding!!.navBar.menu.add(Menu.NONE, R.id.action_watchfaces, order, R.string.watch_face_fragment_title).setIcon(R.drawable.watchface_16px)
                    }
                }
                "BLOOD_PRESSURE" -> {
                    if (AppContainer.appComponent().preferenceStore.isBloodPressureEnabled) {
                        binding!!.navBar.menu.add(Menu.NONE, R.id.action_blood_pressure, order, R.string.blood_pressure_fragment_title).setIcon(R.drawable.blood_pressure_16px)
                    }
                }
                "WEATHER" -> {
                    if (AppContainer.appComponent().preferenceStore.isWeatherEnabled) {
                        binding!!.navBar.menu.add(Menu.NONE, R.id.action_weather, order, R.string.weather_fragment_title).setIcon(R.drawable.weather_16px)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Acts only on the two extra bars and only when the given bar is visible. It posts code 11 for
     * navBarSecondary and code 0 for navBarTertiary after fastDuration, and does nothing for the
     * main bar.
     */
    fun hideBottomNav(menu: BottomNavigationView) {
        if (menu.visibility == View.VISIBLE) {
            val analysisBar = binding!!.navBarSecondary
            val actionBar = binding!!.navBarTertiary
            if (menu == analysisBar) {
                analysisBar.postOnAnimationDelayed(MainActionTask(this, 11), fastDuration.toLong())
            }
            else if (menu == actionBar) {
                actionBar.postOnAnimationDelayed(MainActionTask(this, 0), fastDuration.toLong())
            }
        }
    }

    /**
     * Mirrors hideBottomNav for bars that are not visible, posting code 9 or 10 after
     * slowDuration. Showing uses the slower delay so the main bar's hide can run first.
     */
    fun showBottomNav(menu: BottomNavigationView) {
        if (menu.visibility != View.VISIBLE) {
            val analysisBar = binding!!.navBarSecondary
            val actionBar = binding!!.navBarTertiary
            if (menu == analysisBar) {
                analysisBar.postOnAnimationDelayed(MainActionTask(this, 9), slowDuration.toLong())
            }
            else if (menu == actionBar) {
                actionBar.postOnAnimationDelayed(MainActionTask(this, 10), slowDuration.toLong())
            }
        }
    }

    /**
     * Clears the navigation click listener of the app_toolbar inside the given view; a view
     * without that toolbar is left untouched.
     */
    fun destroyToolbar(view: View) {
        val toolbar = view.findViewById<Toolbar>(R.id.app_toolbar)
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(null)
        }
    }

    /**
     * Returns navBarSecondary, and null once onDestroy has cleared the binding.
     */
    fun getPrimaryNavBar(): BottomNavigationView? {
        return if (binding != null) binding!!.navBarSecondary else null
    }

    /**
     * Returns navBarTertiary, and null once the binding is cleared.
     */
    fun getSecondaryNavBar(): BottomNavigationView? {
        return if (binding != null) binding!!.navBarTertiary else null
    }

    fun getCoordinatorLayout(): CoordinatorLayout {
        return findViewById(R.id.coordinator_layout)
    }

    /**
     * Sets every item currently in the main bar menu, including the items populateMenu added. It
     * does nothing after onDestroy, because binding is then null.
     */
    fun setMenuEnabled(enabled: Boolean) {
        if (binding != null && binding!!.navBar != null) {
            for (i in 0 until binding!!.navBar.menu.size()) {
                val menuItem = binding!!.navBar.menu.getItem(i)
                menuItem.isEnabled = enabled
            }
        }
    }

    companion object {

        @JvmField
        val defaultFlag = 0
    }
}
