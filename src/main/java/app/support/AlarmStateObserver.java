/*
 * Shows or hides the holder's const_ view as a lifecycle observer, based on whether exact alarms
 * (mode 0) or notifications (mode 1) are currently allowed. The constructor picks the mode and the
 * system service. onCreate does the first check; while the permission is missing and the holder's
 * catch_() is false, it also inflates catch_ and wires the chip it finds to an
 * ActionClickListener. Later checks repeat the same show or hide rules without inflating: onStart
 * does this in mode 0 and onResume in mode 1. The fragment, holder and switch are held weakly, and
 * onDestroy drops them, so later checks return at once.
 */
package app.support;

import android.app.AlarmManager;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.Con_2;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.google.android.material.chip.Chip;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.lang.ref.WeakReference;

public final class AlarmStateObserver implements DefaultLifecycleObserver {

    // 0 watches the exact-alarm permission, 1 watches the notification permission.
    public final int mode;

    /**
     * Weak references, so this observer does not by itself keep the fragment, holder or switch
     * alive. onStart and onResume return early when the fragment or holder is gone.
     */
    public WeakReference fragmentRef;
    public WeakReference holderRef;
    public WeakReference switchRef;
    /**
     * An AlarmManager in mode 0 and a NotificationManagerCompat in mode 1. Each handler casts it
     * to the type its mode expects, so the mode and this object must match.
     */
    public Object systemService;

    // Empty lifecycle hooks that are never called.
    private void onPauseHook(LifecycleOwner owner) {}

    /**
     * Only mode 0 re-checks here. Mode 1 does its start-time check in onResume instead.
     */
    @Override
    public final void onStart(LifecycleOwner owner) {
        switch(mode) {
            case 0:
                break;
            default:
                return;
        }

        // Returns when the fragment or holder has been collected, or was released by onDestroy.
        if (fragmentRef == null
                || fragmentRef.get() == null
                || holderRef == null
                || holderRef.get() == null) {
            return;
        }

        // Permission missing: const_ is shown only once catch_() reports true, and then only when
        // there is no switch or the switch is on.
        if (!((AlarmManager) systemService).canScheduleExactAlarms()) {
            if (!((Con_2) holderRef.get()).catch_()) {
                return;
            }
            if (switchRef == null || switchRef.get() == null) {
                ((Con_2) holderRef.get()).const_
                    .setVisibility(View.VISIBLE);
                return;
            }
            if (((MaterialSwitch) switchRef.get()).isChecked()) {
                ((Con_2) holderRef.get()).const_
                    .setVisibility(View.VISIBLE);
            }
            return;
        }

        // A granted permission hides const_, but nothing is touched while catch_() is false.
        if (!((Con_2) holderRef.get()).catch_()) {
            return;
        }

        ((Con_2) holderRef.get()).const_.setVisibility(View.GONE);
    }

    /**
     * First check after creation, split by mode. If the permission is missing and catch_() is
     * still false, the holder's catch_ is inflated and the chip found there gets an
     * ActionClickListener carrying the fragment and 1 for alarms or 2 for notifications. Otherwise
     * the same show or hide rules as onStart and onResume apply.
     */
    @Override
    public final void onCreate(LifecycleOwner owner) {
        switch(mode) {
            case 0: {
                if (fragmentRef == null || fragmentRef.get() == null) {
                    return;
                }

                Fragment fragment = (Fragment) fragmentRef.get();

                if (!((AlarmManager) systemService) .canScheduleExactAlarms()) {
                    if (!((Con_2) holderRef.get()).catch_()) {
                        // The chip listener is set on every path through this block, whatever the
                        // switch state.
                        View chipView = (Chip) ((Con_2) holderRef.get()).catch_
                            .inflate()
                            .findViewById(2131363102);
                        // A missing switch counts as on, so const_ keeps its visibility. With the
                        // two-argument constructor the switch reference wraps null, so this test
                        // passes in that case.
                        if (switchRef == null
                                || switchRef.get() == null
                                || ((MaterialSwitch) switchRef.get()).isChecked()) {
                            chipView.setOnClickListener(new ActionClickListener(1, fragment));
                            return;
                        }

                        ((Con_2) holderRef.get()).const_
                            .setVisibility(View.GONE);
                        chipView.setOnClickListener(new ActionClickListener(1, fragment));
                        return;
                    }

                    if (switchRef == null || switchRef.get() == null) {
                        ((Con_2) holderRef.get()).const_
                            .setVisibility(View.VISIBLE);
                        return;
                    }

                    if (((MaterialSwitch) switchRef.get()).isChecked()) {
                        ((Con_2) holderRef.get()).const_
                            .setVisibility(View.VISIBLE);
                    }
                    return;
                }

                if (!((Con_2) holderRef.get()).catch_()) {
                    return;
                }

                ((Con_2) holderRef.get()).const_
                    .setVisibility(View.GONE);
                return;
            }
            default: {
                if (fragmentRef == null || fragmentRef.get() == null) {
                    return;
                }

                Fragment fragment = (Fragment) fragmentRef.get();
                if (!((NotificationManagerCompat) systemService).areNotificationsEnabled()) {
                    if (!((Con_2) holderRef.get()).catch_()) {
                        View chipView = (Chip) ((Con_2) holderRef.get()).catch_
                            .inflate()
                            .findViewById(2131363099);
                        // Notification mode also needs the switch to be visible (getVisibility()
                        // of 0 is View.VISIBLE). A checked but hidden switch counts as off, and
                        // const_ is hidden.
                        if (switchRef == null
                                || switchRef.get() == null
                                || (((MaterialSwitch) switchRef.get()).isChecked()
                                    && ((MaterialSwitch) switchRef.get()).getVisibility() == 0)) {
                            chipView.setOnClickListener(new ActionClickListener(2, fragment));
                            return;
                        }

                        ((Con_2) holderRef.get()).const_
                            .setVisibility(View.GONE);
                        chipView.setOnClickListener(new ActionClickListener(2, fragment));
                        return;
                    }

                    if (switchRef == null || switchRef.get() == null) {
                        ((Con_2) holderRef.get()).const_
                            .setVisibility(View.VISIBLE);
                        return;
                    }

                    if (((MaterialSwitch) switchRef.get()).isChecked()
                            && ((MaterialSwitch) switchRef.get()).getVisibility() == 0) {
                        ((Con_2) holderRef.get()).const_
                            .setVisibility(View.VISIBLE);
                    }
                    return;
                }

                if (!((Con_2) holderRef.get()).catch_()) {
                    return;
                }

                ((Con_2) holderRef.get()).const_
                    .setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * Both modes drop the same references. Afterwards, onStart and onResume find fragmentRef null
     * and return without touching views.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        switch(mode) {
            case 0:
                break;
            default:
                if (fragmentRef != null) {
                    fragmentRef.clear();
                    fragmentRef = null;
                }
                if (holderRef != null) {
                    holderRef.clear();
                    holderRef = null;
                }
                if (switchRef != null) {
                    switchRef.clear();
                    switchRef = null;
                }
                if (((NotificationManagerCompat) systemService) != null) {
                    systemService = null;
                }
                return;
        }

        if (fragmentRef != null) {
            fragmentRef.clear();
            fragmentRef = null;
        }
        if (holderRef != null) {
            holderRef.clear();
            holderRef = null;
        }
        if (switchRef != null) {
            switchRef.clear();
            switchRef = null;
        }
        if (((AlarmManager) systemService) != null) {
            systemService = null;
        }
    }

    /**
     * Does nothing in either mode.
     */
    @Override
    public final void onStop(LifecycleOwner owner) {
        switch(mode) {
            case 0:
                break;
            default:
                return;
        }
    }

    /**
     * Likewise does nothing in either mode.
     */
    @Override
    public final void onPause(LifecycleOwner owner) {
        switch(mode) {
            case 0:
                break;
            default:
                return;
        }
    }

    private void onResumeHook(LifecycleOwner owner) {}

    private void onStartHook(LifecycleOwner owner) {}

    private void onStopHook(LifecycleOwner owner) {}

    private void onDestroyHook(LifecycleOwner owner) {}

    /**
     * Notification mode. requireContext() throws IllegalStateException when the fragment has no
     * context, so build this only while the fragment is attached.
     */
    public AlarmStateObserver(
            Fragment fragment,
            Con_2 holder,
            MaterialSwitch switchView
    ) {
        mode = 1;
        fragmentRef = new WeakReference<>(fragment);
        holderRef = new WeakReference<>(holder);
        switchRef = new WeakReference<>(switchView);
        systemService = NotificationManagerCompat.from(fragment.requireContext());
    }

    /**
     * Exact-alarm mode with no switch. The switch reference wraps null, so switch tests take their
     * no-switch path.
     */
    public AlarmStateObserver(
            Fragment fragment,
            Con_2 holder
    ) {
        mode = 0;
        fragmentRef = new WeakReference<>(fragment);
        holderRef = new WeakReference<>(holder);
        switchRef = new WeakReference<>(null);
        // Resolves the AlarmManager from the fragment's context using the "alarm" service name.
        // getContext() returns null when the fragment is detached, which makes this line throw.
        systemService = (AlarmManager)
                fragment
                    .getContext()
                    .getSystemService("alarm");
    }

    private void onCreateHook(LifecycleOwner owner) {}

    /**
     * Start-time check for notification mode. It uses the same show and hide rules as onCreate but
     * never inflates the stub.
     */
    @Override
    public final void onResume(LifecycleOwner owner) {
        switch(mode) {
            case 0:
                break;
            default:
                if (fragmentRef == null
                        || fragmentRef.get() == null
                        || holderRef == null
                        || holderRef.get() == null) {
                    return;
                }

                // With notifications off, const_ is shown only when catch_() is true and the
                // switch is absent, or is both checked and visible.
                if (!((NotificationManagerCompat) systemService).areNotificationsEnabled()) {
                    if (!((Con_2) holderRef.get()).catch_()) {
                        return;
                    }
                    if (switchRef == null || switchRef.get() == null) {
                        ((Con_2) holderRef.get()).const_
                            .setVisibility(View.VISIBLE);
                        return;
                    }
                    if (((MaterialSwitch) switchRef.get()).isChecked()
                            && ((MaterialSwitch) switchRef.get()).getVisibility() == 0) {
                        ((Con_2) holderRef.get()).const_
                            .setVisibility(View.VISIBLE);
                    }
                    return;
                }

                if (!((Con_2) holderRef.get()).catch_()) {
                    return;
                }

                ((Con_2) holderRef.get()).const_.setVisibility(View.GONE);
                return;
        }
    }
}
