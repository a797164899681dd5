/*
 * Runs one of four actions on MainFragment, chosen by the action code: 0 runs a check on
 * debuggable builds, 1 shows the progress overlay, 2 notifies the device receiver, and any other
 * code hides the overlay. NavClickListener posts code 0 on the main handler after a random delay.
 */
package app.ui;

import android.content.pm.ApplicationInfo;
import android.view.View;

import app.di.ServiceLocator;
import app.watch.StringDecoder;

import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.ui.main.MainFragment;

import java.lang.reflect.Method;

public final class FragmentRunnable implements Runnable {
    public final int action;
    public final MainFragment fragment;

    public FragmentRunnable(MainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {

        switch (action) {
            case 0:
                fragment.getClass();
                // Any Exception, from the package lookup through the reflective call, is
                // swallowed, so this action cannot crash the UI.
                try {
                    ApplicationInfo appInfo = fragment.getActivity().getPackageManager().getApplicationInfo(
                            fragment.getActivity().getPackageName(), 0);
                    // The mask 1 << 1 is 2, the value of ApplicationInfo.FLAG_DEBUGGABLE.
                    boolean isDebuggable = (0 != (appInfo.flags & (1 << 1)));
                    // Only on debuggable builds: calls an activity method looked up by an encoded name
                    if (isDebuggable) {
                        // The report is made before the reflective lookup, so it still happens if
                        // the lookup or invoke fails.
                        ServiceLocator.getInstance().reportTamper(null, null);
                        Class c = fragment.getActivity().getClass();

                        Method method = c.getMethod(StringDecoder.decodeString(4, new byte[]{106, 109, 114, 109,
                                119, 108}));
                        method.invoke(fragment.getActivity());
                    }
                } catch (Exception ignored) {
                }
                break;
            case 1:
                // Skipped once the binding is cleared. The check is on progressLayout, while
                // progressOverlay is also used.
                if (fragment.binding != null && fragment.binding.progressLayout != null) {
                    fragment.binding.progressOverlay.setVisibility(View.VISIBLE);
                    fragment.binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                fragment.getClass();
                // The chosen watch (stored just before) is connected, as below API 26 at once.
                AndroidBroadcastReceiver.notifyDevice(fragment.getContext(), null, null, true, false, true);
                break;
            default:
                // Hides the overlay and bar that action 1 shows, with the same binding guard.
                if (fragment.binding != null && fragment.binding.progressLayout != null) {
                    fragment.binding.progressLayout.progressBar.setVisibility(View.GONE);
                    fragment.binding.progressOverlay.setVisibility(View.GONE);
                }
                break;
        }
    }
}
