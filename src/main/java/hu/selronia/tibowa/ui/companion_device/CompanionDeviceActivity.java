/*
 * Shows a transparent, edge-to-edge activity that waits for a companion-device pairing outcome and
 * then finishes with RESULT_OK or RESULT_NONE. onCreate themes the window, inflates the layout and
 * registers the activity as an observer of its own lifecycle. Through that registration the
 * observer callbacks post a CompanionRunnable after 5 s and, on start, another one on
 * timeoutHandler after 15 s while the progress indicator shows. onActivityResult for request 111
 * and a failed onPairingResult both end in finishWithResult, which sets the result, calls
 * AndroidBroadcastReceiver and finishes. A successful onPairingResult only cancels the 15 s
 * runnable and hides the indicator; timeoutHandler is the state these methods share.
 */
package hu.selronia.tibowa.ui.companion_device;

import app.di.ServiceLocator;

import app.companion.CompanionRunnable;

import android.annotation.SuppressLint;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import app.ads.ResourceValueFunction;

import com.google.android.material.progressindicator.CircularProgressIndicator;


import hu.selronia.tibowa.AndroidBroadcastReceiver;

import app.support.SessionRecord;

public class CompanionDeviceActivity extends AppCompatActivity implements DefaultLifecycleObserver {

    /**
     * Alias for RESULT_CANCELED, which finishWithResult sets whenever the outcome is not a
     * success.
     */
    public static final int RESULT_NONE = RESULT_CANCELED;
    /**
     * Null until the first onStart. While non-null it holds the pending 15 s CompanionRunnable.
     * onDestroy and a successful onPairingResult set it back to null, after which a later onStart
     * would schedule a fresh timeout.
     */
    public Handler timeoutHandler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the layout inflates
        // with it.
        final SharedPreferences sp = getSharedPreferences(androidx.preference.Lpt1.catch_(this), MODE_PRIVATE);
        SessionRecord.applyThemeFromPrefs(this, sp);

        // A transparent window background lets whatever lies behind this activity show through
        // around the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // On API 30 and up the content is laid out behind the status and navigation bars instead
        // of being inset by them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }

        // This boolean resource is used twice: ResourceValueFunction receives it to decide the
        // status bar's dark mode, and it chooses the navigation bar style below.
        final boolean isDarkModeEnabled = getResources().getBoolean(2131034120);
        final int transparent = getResources().getColor(android.R.color.transparent);
        // SystemBarStyle's default scrims: light 0xE6FFFFFF, dark 0x801B1B1B.
        final int statusBarColor = Color.argb(0xe6, 0xFF, 0xFF, 0xFF);
        final int navigationBarColor = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
        final ResourceValueFunction detectDarkModeFunction = new ResourceValueFunction(isDarkModeEnabled, 1);

        // The status bar gets the auto style with the two scrims above. The navigation bar is
        // fully transparent, using the dark variant when the resource flag is true and the light
        // variant otherwise.
        EdgeToEdge.enable(
                this,
                SystemBarStyle.auto(
                        statusBarColor,
                        navigationBarColor,
                        detectDarkModeFunction
                ),
                isDarkModeEnabled
                        ? SystemBarStyle.dark(transparent)
                        : SystemBarStyle.light(transparent, transparent));
        super.onCreate(savedInstanceState);

        setContentView(2131558429);

        getLifecycle().addObserver(this);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {

    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // The null check stops repeated onStart calls from stacking timeouts or re-showing the
        // indicator while one is already pending.
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(new CompanionRunnable(this, 1), 15000);

            CircularProgressIndicator progress = findViewById(2131362440);
            if (progress != null) {
                // Shows the indicator, honouring its configured show delay, so a quick result never
                // flashes it.
                progress.show();
            }
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {

    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        if (timeoutHandler != null) {
            // Clears every callback still queued on timeoutHandler. The 5 s runnable from the
            // observer onCreate sits on a separate Handler, so it is not removed here.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        // This Handler is not kept in a field, so neither onDestroy nor onPairingResult can remove
        // this 5 s runnable.
        new Handler().postDelayed(new CompanionRunnable(this, 0), 5000);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {

    }

    @Override
    public final void finish() {
        // After finishing, applies the pop animations passed by the navigation component, where -1
        // means the extra is absent. If only one is set, the other becomes 0; for example, enter
        // -1 and exit R give overridePendingTransition(0, R).
        super.finish();
        final Intent intent = getIntent();
        if (intent != null) {
            final int enterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
            final int exitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
            if (enterAnim != -1 || exitAnim != -1) {
                overridePendingTransition(
                        enterAnim == -1 ? 0 : enterAnim,
                        exitAnim == -1 ? 0 : exitAnim
                );
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 111 is handled here; every other code goes to the superclass.
        if (requestCode == 111) {

            boolean success;
            // Success needs RESULT_OK and non-null data. The extras check and the API checks below
            // only decide whether presence observation is updated, not the result.
            if (resultCode == RESULT_OK && data != null) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (data.getExtras() != null) {
                        // Presence observation is changed only on API 31 and 32, i.e. S up to but
                        // not including TIRAMISU.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                            try {
                                final String selectedDeviceAddress = ServiceLocator.getSettings().config.device;
                                // Observe the presence of the selected device only
                                if (selectedDeviceAddress != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    final CompanionDeviceManager companionDeviceManager = (CompanionDeviceManager) ServiceLocator.getApplication().getSystemService("companiondevice");
                                    // Stops observing every associated address and then starts on
                                    // the configured one, so afterwards only the selected device
                                    // is observed.
                                    for (String associationAddress : companionDeviceManager.getAssociations()) {
                                        companionDeviceManager.stopObservingDevicePresence(associationAddress);
                                    }
                                    companionDeviceManager.startObservingDevicePresence(selectedDeviceAddress);
                                }
                            } catch (Exception e) {
                                // A failure here is logged, and success still stays true.
                                Log.e("TiBoWa", "CompanionDeviceService.onActivityResult() ", e);
                            }
                        }
                    }
                }

                success = true;
            } else {
                success = false;
            }

            finishWithResult(success);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On success the activity stays open: the timeout is cancelled and the indicator hidden, but
     * only if timeoutHandler is still set. On failure the activity finishes with RESULT_NONE.
     */
    public final void onPairingResult(boolean success) {
        if (success) {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler = null;

                final CircularProgressIndicator progress = findViewById(2131362440);
                if (progress != null) {
                    progress.hide();
                }
            }
        } else {
            finishWithResult(false);
        }
    }

    /**
     * Sets the result, connects to the watch and bonds with it before finishing. The finish is skipped
     * unless the lifecycle is at least CREATED and the activity is not already finishing or
     * destroyed, so repeat calls are harmless.
     */
    public final void finishWithResult(boolean success) {
        // The result is set before finish so the caller receives it.
        setResult(success ? RESULT_OK : RESULT_NONE);

        AndroidBroadcastReceiver.connect(
                ServiceLocator.getApplication(),
                null,
                null,
                true,
                false,
                true
        );

        AndroidBroadcastReceiver.setPairing(ServiceLocator.getApplication(), true);

        // isAtLeast(CREATED) is false only in the INITIALIZED and DESTROYED states.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)
                && !isFinishing() && !isDestroyed()) {
            finish();
        }
    }
}
