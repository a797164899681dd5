/*
 * Builds a new app process under Robolectric. It clears the statics left by earlier tests, grants
 * the Bluetooth and location permissions, installs the StandInLink for the given watch, and starts
 * MainActivity, waiting up to 30 s for the first-run welcome dialog so it can dismiss it. Tests
 * then drive the app through this object. tap clicks a view, settle advances time in 20 ms steps
 * while background threads run, and runServices plays the host's part for ForegroundIntentService.
 * shown, home and welcome search the NavHostFragment's children.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import hu.selronia.tibowa.ForegroundIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;
import hu.selronia.tibowa.ui.main.WelcomeDialogFragment;

/**
 * Starts the app from its launcher activity with the stand-in watch in Bluetooth range and the
 * Bluetooth permissions granted, and closes the first-run welcome dialog: the home screen shows.
 */
public final class HomeScreen {
    public final Application app;
    public final StandInWatch watch;
    /**
     * Kept so reopen can take the same activity through its lifecycle again.
     */
    public final org.robolectric.android.controller.ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public HomeScreen(StandInWatch watch) throws Exception {
        app = RuntimeEnvironment.getApplication();
        this.watch = watch;
        // Must run before anything below builds app objects, so nothing reuses a link, store or
        // database from the previous test's application.
        freshProcess();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // Installing the link before the activity is built means the app finds the watch in range
        // from its first scan.
        StandInLink.install(app, watch);
        StartApp.installProviders();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // A fresh install's first-run check runs on the disk executor and then posts the welcome
        // dialog: wait for it (up to 30 s) before closing it.
        for (int i = 0; i < 1500 && welcome() == null; i++) {
            // Up to 1500 settles of 20 ms each, which is 30 s. The loop stops as soon as the
            // dialog appears.
            settle(20);
        }
        if (welcome() != null) {
            // dismissNow removes the dialog synchronously, so it is gone from the fragment list
            // when the constructor returns.
            welcome().dismissNow();
        }
        idle();
    }

    private DialogFragment welcome() {
        // Only the host's children are searched, so a dialog attached to any other fragment
        // manager would not be found.
        for (Fragment shown : host().getChildFragmentManager().getFragments()) {
            if (shown instanceof WelcomeDialogFragment) {
                return (DialogFragment) shown;
            }
        }
        return null;
    }

    /**
     * Each test is a new process for the app: the process-wide link, settings store and databases
     * that an earlier test's application opened are dropped.
     */
    static void freshProcess() throws Exception {
        StringDecoder.startDisconnect();
        // The database is closed before the reference is cleared, so the old instance's connection
        // does not stay open.
        if (hu.selronia.tibowa.db.PreferenceDatabase.INSTANCE != null) {
            hu.selronia.tibowa.db.PreferenceDatabase.INSTANCE.close();
            hu.selronia.tibowa.db.PreferenceDatabase.INSTANCE = null;
        }
        // Clearing the store makes the next access build one bound to the new application.
        PreferenceStore.instance = null;
        // Singletons that hold the earlier application: the watch's link handler and androidx
        // startup's record of the initializers it ran.
        for (java.lang.reflect.Field field : new java.lang.reflect.Field[]{
                connection.ConnectionHandler.class.getDeclaredField("instance"),
                androidx.startup.AppInitializer.class.getDeclaredField("sInstance")}) {
            field.setAccessible(true);
            // Both fields are static, so the object passed to set is null.
            field.set(null, null);
        }
        // AppDatabase's instance is reached through its Companion accessors rather than by
        // reflection.
        if (hu.selronia.tibowa.db.AppDatabase.Companion.getInstance() != null) {
            hu.selronia.tibowa.db.AppDatabase.Companion.getInstance().close();
            hu.selronia.tibowa.db.AppDatabase.Companion.setInstance(null);
        }
    }

    public NavHostFragment host() {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    public NavController nav() {
        return host().getNavController();
    }

    public MainFragment home() {
        for (Fragment shown : host().getChildFragmentManager().getFragments()) {
            if (shown instanceof MainFragment) {
                return (MainFragment) shown;
            }
        }
        return null;
    }

    /** The dialog or sheet on top, of the given class. */
    public <T extends Fragment> T shown(Class<T> type) {
        // Returns the first child of the type in the host's fragment list, or null when none is
        // attached.
        for (Fragment shown : host().getChildFragmentManager().getFragments()) {
            if (type.isInstance(shown)) {
                return type.cast(shown);
            }
        }
        return null;
    }

    /**
     * A user's tap, some seconds after the last one: the app ignores taps within 2 s of each other
     * (prN_2.else_), so the time of the last one is put back.
     */
    public static void tap(android.view.View view) {
        // Resets catch_ to 0 right before the click. The tap is then never within 2 s of a
        // previous one, however quickly tests tap.
        com.bumptech.glide.prN_2.catch_ = 0L;
        view.performClick();
        idle();
    }

    /**
     * Does the host's part for the app's started services: each intent started on
     * ForegroundIntentService (meanwhile queued ones included) is handed to a created instance's
     * onHandleIntent, as its worker thread would, and the main thread runs what that posts.
     */
    public void runServices() {
        Intent queued;
        // New intents queued by a handled service are dequeued by the same loop, so it ends only
        // when the queue is empty.
        while ((queued = shadowOf(app).getNextStartedService()) != null) {
            // Intents for other services are taken off the queue but never run.
            if (ForegroundIntentService.class.getName().equals(queued.getComponent().getClassName())) {
                ForegroundIntentService service = Robolectric.buildService(ForegroundIntentService.class, queued).create().get();
                service.onHandleIntent(queued);
            }
            // Runs what the service posted to the main thread before the next intent is handled,
            // as the host would between work items.
            idle();
        }
    }

    /** The user leaves the app and comes back to the home screen. */
    public void reopen() {
        // Goes through the full lifecycle back to resumed, so onRestart and onResume logic runs as
        // on a real return.
        controller.pause().stop().restart().start().resume();
        idle();
    }

    /** Whether a text shows anywhere in the activity's window (a snackbar's, a label's). */
    public boolean shows(String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static boolean find(android.view.View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled or spanned text still
        // matches plain text.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        // Depth first: returns at the first match without visiting the rest of the tree.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (find(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets time pass: the app's background work (AsyncTasks, executors) runs, and the main thread
     * runs what is posted to it, delayed posts included, as the clock moves on.
     */
    public static void settle(long millis) throws InterruptedException {
        // Time advances in 20 ms steps and rounds up. settle(50) runs steps at 0, 20 and 40, which
        // is 60 ms. settle(0) runs only the final idle.
        for (long passed = 0; passed < millis; passed += 20) {
            // Moves the looper clock forward 20 ms, so delayed posts that fall due in that step
            // run.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            // The real sleep gives background threads wall-clock time to finish and post their
            // results.
            Thread.sleep(20);
        }
        // Runs what is due at the end, including anything the background threads posted during the
        // last sleep.
        ShadowLooper.idleMainLooper();
    }
}
