package hu.selronia.tibowa;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.startup.AppInitializer;

import app.di.ServiceLocator;
import app.watch.AppComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The manifest's application is created, reachable through the locator, and its initializers ran. */
    @Test
    public void applicationStartsWithItsInitializers() throws Exception {
        StartApp.installProviders();
        AppComponent app = (AppComponent) RuntimeEnvironment.getApplication();
        assertSame(app, ServiceLocator.getAppComponent());
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(ServiceInitializer.class));
    }
}
