/*
 * start() is a diagnostic test that prints the resumed screen's view tree, while
 * installProviders() and endProcess() are shared helpers that AppStartTest also calls. endProcess
 * must run before any provider is created, because androidx.startup, the databases and AppCompat
 * keep statics that would still point at an earlier test's application. print() walks the visible
 * views depth first.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.startup.AppInitializer;
import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.material.navigation.NavigationBarView;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;

import app.watch.PreferenceStore;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.PreferenceDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way the launcher does: Robolectric has created the Application named in the
 * manifest; this creates the manifest's content providers as the host does at process start
 * (androidx.startup runs the app's initializers from one), resolves the launcher activity from
 * the manifest, brings it to resumed and prints what the screen shows. Run with
 * {@code mvn -B -o test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Prints which Application class the manifest named.
        System.out.println("Application: " + app.getClass().getName());
        installProviders();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolved through the package manager, the way a launcher finds the entry, instead of
        // naming a class here.
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertNotNull("no launcher activity in the manifest", info);
        // The intent handed to the activity names the resolved class explicitly.
        launch.setClassName(app, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
        // Runs work the activity posted during setup before the screen is printed.
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        System.out.println("Resumed: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
        // A launcher activity that finished itself during start fails here.
        assertTrue(!activity.isFinishing());
    }

    /**
     * Creates the content providers the manifest declares, as the host does at process start. A new
     * process holds nothing of an earlier one: what a previous test left in static fields is dropped
     * first (see {@link #endProcess()}), so the initializers run for this test's application.
     */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        // Must come first: while androidx.startup's old instance is still set, the initializers
        // would count as done and would not run for this application.
        endProcess();
        Context app = RuntimeEnvironment.getApplication();
        // WorkManager starts on demand with the application's configuration; here its test driver
        // (work-testing) stands for the platform's job scheduler.
        if (app instanceof Configuration.Provider) {
            WorkManagerTestInitHelper.initializeTestWorkManager(app, ((Configuration.Provider) app).getWorkManagerConfiguration());
        }
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // PackageInfo.providers is null, not an empty array, when the manifest declares no
        // providers.
        if (providers == null) {
            return;
        }
        for (ProviderInfo info : providers) {
            // create(info) passes the manifest's ProviderInfo, authority included, so each
            // provider starts as declared, in manifest order.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    /**
     * Drops what a process keeps in static fields, as its end does: androidx.startup's state, the
     * app's databases and settings store (closed; each test's application has its own files) and
     * AppCompat's live activities and night mode.
     */
    public static void endProcess() throws Exception {
        // Reflection resets the private singleton, so the next getInstance builds a fresh
        // AppInitializer with no component marked as initialized.
        Field startup = AppInitializer.class.getDeclaredField("sInstance");
        startup.setAccessible(true);
        startup.set(null, null);
        AppDatabase health = AppDatabase.Companion.getInstance();
        if (health != null) {
            // Closes the database, then stops its executor, then clears the instance; the
            // notification database below follows the same order.
            health.close();
            ((ExecutorService) AppDatabase.appExecutors.if__2).shutdown();
            AppDatabase.Companion.setInstance(null);
        }
        NotificationDatabase notification = NotificationDatabase.Companion.getInstance();
        if (notification != null) {
            notification.close();
            ((ExecutorService) NotificationDatabase.notificationExecutors.if__2).shutdown();
            NotificationDatabase.Companion.setInstance(null);
        }
        if (PreferenceDatabase.INSTANCE != null) {
            // PreferenceDatabase keeps its instance in a plain static field, which is closed and
            // cleared directly.
            PreferenceDatabase.INSTANCE.close();
            PreferenceDatabase.INSTANCE = null;
        }
        // Cleared like the databases, so no store from an earlier test remains.
        PreferenceStore.instance = null;
        // No activity of the earlier process lives on (AppCompat would apply a new night mode to
        // it), and no night mode is set yet.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        // MODE_NIGHT_UNSPECIFIED is the night mode a new process starts with.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                // The resource lookup throws for an id with no entry name, such as one generated
                // at runtime; the line is then printed without a name.
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        // Empty text is left off, so only views that show something get quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        // A navigation bar is printed as one line of its menu titles, and its children are not
        // walked.
        if (view instanceof NavigationBarView) {
            Menu menu = ((NavigationBarView) view).getMenu();
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                items.append(i == 0 ? " [" : ", ").append(menu.getItem(i).getTitle());
            }
            // An empty menu adds nothing, not an empty pair of brackets.
            line += items.length() > 0 ? items + "]" : "";
            System.out.println(line);
            return;
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level down indents two more spaces.
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
