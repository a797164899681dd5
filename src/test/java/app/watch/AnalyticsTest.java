/*
 * Starts MainActivity under Robolectric and searches the captured FirebaseAnalytics log lines for
 * a screen_view event whose screen class is MainFragment.
 */
package app.watch;

import static org.junit.Assert.assertTrue;

import hu.selronia.tibowa.StartApp;
import hu.selronia.tibowa.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /** A screen that opens logs its screen_view event, with its class, to analytics (AppComponent.logEvent). */
    @Test
    public void theHomeScreenLogsItsScreenView() throws Exception {
        StartApp.installProviders();
        // Clearing the log first means only lines from this start are searched.
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Idling lets events posted during the start be logged before the search.
        ShadowLooper.idleMainLooper();
        // startsWith allows more text after the bundle.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(item -> item.msg.startsWith("Logging event: screen_view, Bundle[{screen_class=MainFragment}]")));
    }
}
