package hu.selronia.tibowa.ui.app_chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.watch.AppChooserNavAction;

import hu.selronia.tibowa.R;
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
        shadowOf(pm).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);

        app.nav().navigate(new AppChooserNavAction(null, null, true));
        app.settle();
        assertEquals(R.id.navigation_activity_app_chooser, app.destination());
        AppChooserFragment screen = app.screen(AppChooserFragment.class);
        RecyclerView list = screen.binding.mRecycler;
        app.awaitText(list, "Example Player");
        TextView label = ScreenDriver.findText(list, "Example Player");
        TextView packageName = ((android.view.View) label.getParent()).findViewById(R.id.app_chooser_subtitle);
        assertNotNull(packageName);
        assertEquals(pkg, packageName.getText().toString());
    }
}
