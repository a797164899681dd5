/*
 * Keeps an activity and installs the splash screen on it through the AndroidX SplashScreen
 * library; the returned SplashScreen lets the caller keep it on screen or set its exit animation.
 */
package splash;

import android.app.Activity;

import androidx.core.splashscreen.SplashScreen;

/**
 * Installs the launch splash screen on an activity before its content is set; the library picks
 * the platform splash screen from Android 12 on and its own below it.
 */
public final class SplashInstaller {
    private final Activity activity;

    public SplashInstaller(Activity activity) {
        this.activity = activity;
    }

    public SplashScreen install() {
        return SplashScreen.installSplashScreen(activity);
    }
}
