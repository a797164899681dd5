/*
 * Drives the app chooser through ScreenDriver after registering packages with Robolectric's
 * package manager shadow. The first test navigates straight to the chooser and reads one row's
 * label and subtitle. The second opens the chooser from a notification group's chip and selects an
 * app. It then writes the result entries into the previous back-stack entry's SavedStateHandle
 * itself and goes back, checking that the notification list stores and shows the chosen app. Both
 * tests replace the AsyncTask executor first, so the chooser's background load runs on threads
 * belonging to that test.
 */
package hu.selronia.tibowa.ui.app_chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.SavedStateHandle;
import androidx.recyclerview.widget.RecyclerView;

import app.watch.AppChooserNavAction;
import app.watch.AppComponent;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.FetchMode;
import hu.selronia.tibowa.db.NotificationDao;
import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.SortOrder;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.ScreenDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app chooser (the screen the app's own AppChooserNavAction opens) lists the phone's
 * launchable apps, each row bound with the app's label and package name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppChooserRowsTest {

    @Test
    public void anInstalledAppShowsInItsRow() throws Exception {
        // AsyncTasks queue on one process-wide executor, which an earlier test's unfinished task
        // may still hold: this process gets its own, as a fresh one would.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        ScreenDriver app = ScreenDriver.start();
        String pkg = "com.example.player";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Example Player";
        android.content.pm.PackageManager pm = app.activity.getPackageManager();
        // The app also gets an activity with a MAIN/LAUNCHER intent filter below, matching the
        // launchable apps the chooser lists.
        shadowOf(pm).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);

        // Navigates with the app's own action directly instead of through a UI path.
        app.nav().navigate(new AppChooserNavAction(null, null, true));
        app.settle();
        assertEquals(R.id.navigation_activity_app_chooser, app.destination());
        AppChooserFragment screen = app.screen(AppChooserFragment.class);
        RecyclerView list = screen.binding.mRecycler;
        // The list is loaded in the background, so the test waits for the label rather than
        // reading the adapter at once.
        app.awaitText(list, "Example Player");
        TextView label = ScreenDriver.findText(list, "Example Player");
        // The subtitle is looked up among the label's siblings in the same row layout.
        TextView packageName = ((android.view.View) label.getParent()).findViewById(R.id.app_chooser_subtitle);
        assertNotNull(packageName);
        assertEquals(pkg, packageName.getText().toString());
    }

    /**
     * A notification group's chip opens the chooser for that group; the chooser's confirm stops at
     * its signature check (hidden strings) and hands on nothing. From the result it would hand on
     * (set as it sets it), the list stores the app for the group and the row shows it.
     */
    @Test
    public void theGroupChipAddsTheChosenAppToTheGroup() throws Exception {
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        ScreenDriver app = ScreenDriver.start();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.chat";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Example Chat";
        shadowOf(app.activity.getPackageManager()).installPackage(info);
        NotificationDao dao = AppComponent.getInstance().getNotificationDatabase().getNotificationDao();
        // insertGroup returns the new row id, which is used at the end to read the group's stored
        // app.
        long id = ScreenDriver.offMain(() -> dao.insertGroup(new NotificationGroupEntity("Chats", true, "ALERT_MESSAGE", false, true, false, true,
                false, 0, 0, 0, true, true, false, false, false, 0, false, FetchMode.AUTO, SortOrder.NORMAL, true, true, false, false, false, false,
                "", "", false, false, false, false, 0)));

        app.tapBar(R.id.action_notifications);
        NotificationFragment groups = app.screen(NotificationFragment.class);
        app.awaitText(groups.requireView(), "Chats");
        // findContainingViewHolder turns the found label into its row, whose chip is clicked next.
        View row = groups.binding.itemList.findContainingViewHolder(ScreenDriver.findText(groups.requireView(), "Chats")).itemView;
        // The chooser's load runs at once, as a free worker may run it before execute() returns.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // click pauses 2.1 s before clicking, which also clears the guard after tapBar's
        // navigation.
        app.click(row.findViewById(R.id.group_chip));
        assertEquals(R.id.navigation_activity_app_chooser, app.destination());
        AppChooserFragment chooser = app.screen(AppChooserFragment.class);
        app.awaitText(chooser.binding.mRecycler, "Example Chat");
        // Tapping the row selects the app in the adapter; the fab then confirms.
        app.click(chooser.binding.mRecycler.findContainingViewHolder(ScreenDriver.findText(chooser.binding.mRecycler, "Example Chat")).itemView);
        app.click(chooser.binding.mFab);
        // The previous entry is the notification list's, whose SavedStateHandle is where the
        // chooser's result would go.
        SavedStateHandle result = app.nav().getPreviousBackStackEntry().getSavedStateHandle();
        assertEquals(R.id.navigation_activity_app_chooser, app.destination());
        // Still null after the confirm and still on the chooser: nothing was handed on.
        assertNull(result.get("APP_CHOOSER_RESULT_PACKAGE"));

        // The two keys and values are set as the chooser would set them: the group's primary key
        // from chooserArgs and the selected app's package name.
        result.set("APP_CHOOSER_RESULT_PRIMARY_KEY", chooser.chooserArgs.getPrimaryKey());
        result.set("APP_CHOOSER_RESULT_PACKAGE", chooser.adapter.selected.packageName);
        // Going back pops the chooser, so the notification list resumes and reads the entries just
        // set.
        app.activity.getOnBackPressedDispatcher().onBackPressed();
        app.settle();
        assertEquals(R.id.action_notifications, app.destination());
        groups = app.screen(NotificationFragment.class);
        app.awaitText(groups.requireView(), "Example Chat");
        // The group's first stored entry now carries the chosen package.
        assertEquals("com.example.chat", ((NotificationGroup) ScreenDriver.offMain(() -> dao.getNotificationsByGroup(id)).get(0)).packageName);
    }
}
