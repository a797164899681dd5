package app.touch;

import core.AppContainer;

import app.watch.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Receives touch events of the band and shows the pattern built from them on
 * {@link TouchFunctionFragment} while the fragment is resumed.
 * <p>
 * Only the first five events are collected; extra events are ignored.
 */
public final class TouchEventReceiver extends BroadcastReceiver {

    /** Weak reference to the fragment that shows the events. */
    public WeakReference fragmentRef;

    /** Event values collected so far. */
    public ArrayList touchTimes;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The fragment is held weakly, so events after it is collected are dropped.
        if (fragmentRef == null || fragmentRef.get() == null) {
            return;
        }
        Fragment host = (TouchFunctionFragment) fragmentRef.get();
        // Events arriving while the fragment is not resumed are ignored and not collected.
        if (host == null || !host.isResumed()) {
            return;
        }
        String action = intent.getAction();
        // Collects at most five values; later events neither change the list nor redraw. A missing
        // value is stored as 0.
        if (action.equals("hu.selronia.tibowa.action.MI_BAND_TOUCH_EVENT") && touchTimes.size() < 5) {
            touchTimes.add(intent.getLongExtra(
                    "hu.selronia.tibowa.extra.MI_BAND_TOUCH_EVENT_VALUE",
                    0L
            ));

            AppContainer.ServiceLocator.getInstance().getPreferences();
            String pattern = StringDecoder.joinLongList(touchTimes);
            ((TouchFunctionFragment) fragmentRef.get()).binding.chartImage.setPattern(
                    pattern
            );
            // Re-reads the reference and checks binding and transition, since either may be null
            // at this point.
            if (fragmentRef != null) {
                TouchFunctionFragment fragment = (TouchFunctionFragment) fragmentRef.get();
                if (fragment != null && fragment.binding != null && fragment.defaultTransition != null) {
                    fragment.binding.infoCard.setBackground(fragment.defaultTransition);
                    // Restarts the card highlight on every accepted event, lasting the platform
                    // medium animation time.
                    fragment.defaultTransition.startTransition(
                            fragment.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                }
            }
        }
    }
}
