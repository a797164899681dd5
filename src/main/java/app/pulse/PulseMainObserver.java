/*
 * Boolean LiveData observer for the main pulse screen that acts only on true, then writes false
 * back to the watched LiveData so each request is handled once. Type 0 enqueues a SET_PULSE action
 * for MiBandIntentService. Any other type reloads the first pager page's chart if that page is
 * still held, then calls ExitHelper.invalidate and schedules an update with the fragment's
 * context.
 */
package app.pulse;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.cOM1_2;
import androidx.lifecycle.LPT3;
import androidx.lifecycle.MutableLiveData;

import app.watch.ExitHelper;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.ui.pulse.PulseMainFragment;

import java.util.concurrent.ConcurrentHashMap;

public final class PulseMainObserver implements LPT3 {
    /**
     * The LiveData being watched; it is written back to false after handling.
     */
    public final MutableLiveData observer;
    public final PulseMainFragment fragment;
    public final int type;

    public PulseMainObserver(PulseMainFragment fragment, final MutableLiveData observer, int type) {
        this.type = type;
        this.fragment = fragment;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null value would throw when unboxed.
        final Boolean bool = (Boolean) obj;
        final MutableLiveData lpt3 = this.observer;
        final PulseMainFragment mainFragment = this.fragment;
        switch (this.type) {
            case 0:
                mainFragment.getClass();
                if (bool.booleanValue()) {
                    android.content.Context applicationContext = mainFragment.getActivity().getApplicationContext();
                    ConcurrentHashMap taskMap = MiBandIntentService.taskMap;
                    // The intent built by cOM1_2.const_ for MiBandIntentService is limited to this
                    // app's package by setPackage.
                    Intent intent = cOM1_2.const_(applicationContext, MiBandIntentService.class, "hu.selronia.tibowa.action.SET_PULSE");
                    intent.setPackage(applicationContext.getPackageName());
                    MiBandIntentService.enqueue(applicationContext, intent);
                    // Setting false calls onChanged again, which does nothing for false; a later
                    // true starts a new request.
                    lpt3.setValue(false);
                    return;
                }
                return;
            default:
                if (bool.booleanValue()) {
                    // The first page is held weakly; when it has been released, the reload is
                    // skipped.
                    if (mainFragment.pagerAdapter.firstFragmentRef != null && mainFragment.pagerAdapter.firstFragmentRef.get() != null) {
                        ((PulseNormalizeMenuFragment) mainFragment.pagerAdapter.firstFragmentRef.get()).reloadChart();
                    }
                    // The sheet wrote the pulse settings: observers of the preference table re-read them.
                    ExitHelper.invalidate();
                    MiBandIntentService.scheduleUpdate(mainFragment.getContext());
                    lpt3.setValue(false);
                    return;
                }
                return;
        }
    }
}
