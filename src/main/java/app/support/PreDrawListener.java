/*
 * Waits for the AdHelper's RecyclerView to reach a pre-draw pass. If loading already finished, it
 * schedules the VisibilityRunnable straight away; otherwise it hands the wait to a
 * DelayedScrollRunnable on a new thread kept in the AdHelper.
 */
package app.support;

import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import weather.AdHelper;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final AdHelper holder;
    public final Fragment fragment;

    @Override
    public final boolean onPreDraw() {
        if (this.holder.recyclerViewRef == null || ((WeakReference<?>) this.holder.recyclerViewRef).get() == null) {
            // Returning false cancels this drawing pass while the listener stays registered, so
            // the check repeats on the next frame until the RecyclerView is available.
            return false;
        }
        final RecyclerView view = (RecyclerView) ((WeakReference<?>) this.holder.recyclerViewRef).get();
        if (view != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            if (this.holder.loaded.get()) {
                if (this.fragment.getView() != null) {
                    this.fragment.getView().postDelayed(new VisibilityRunnable(view, 1), 200L);
                }
                this.holder.completed = true;
            } else {
                final long now = System.currentTimeMillis();
                // The thread is stored before start so DelayedScrollRunnable can test it for
                // interruption.
                this.holder.thread = new Thread(new DelayedScrollRunnable(this, this.fragment, now, view));
                this.holder.thread.start();
            }
        }
        return true;
    }

    public PreDrawListener(AdHelper adHelper, Fragment fragment) {
        this.holder = adHelper;
        this.fragment = fragment;
    }
}
