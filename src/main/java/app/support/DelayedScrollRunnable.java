/*
 * Runs on the worker thread that PreDrawListener stores in the AdHelper. It waits for the list to
 * finish loading, then has the fragment's view post a VisibilityRunnable with argument 2 for the
 * RecyclerView back to the UI thread. ResultCallback sets the loaded flag when a transition ends.
 */
package app.support;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

import weather.AdHelper;

public final class DelayedScrollRunnable implements Runnable {
    public final PreDrawListener listener;
    public final Fragment fragment;
    public final long startTime;
    public final RecyclerView recyclerView;

    @Override
    public final void run() {
        final Fragment fragment = this.fragment;
        final long startTime = this.startTime;
        final RecyclerView recyclerView = this.recyclerView;
        final AdHelper holder = this.listener.holder;
        if (!holder.thread.isInterrupted()) {
            final AtomicBoolean loaded = holder.loaded;
            try {
                if (loaded.get()) {
                    if (!holder.thread.isInterrupted()) {
                        Thread.sleep(200L);
                    }
                }
                else {
                    // Wait up to 1.4 s for loading to finish.
                    while (!loaded.get() && startTime + 1400L > System.currentTimeMillis() && !holder.thread.isInterrupted()) {
                        // Polls every 20 ms. With startTime t and loading done at t+300, the loop
                        // ends by about t+320 and the post lands near t+520. If loading never
                        // finishes, the loop stops at t+1400 and the post lands near t+1600.
                        Thread.sleep(20L);
                    }
                    if (!holder.thread.isInterrupted()) {
                        Thread.sleep(200L);
                    }
                }
                // Nothing is posted if the thread was interrupted or the fragment's view is
                // already gone.
                if (!holder.thread.isInterrupted() && fragment.getView() != null) {
                    fragment.getView().post(new VisibilityRunnable(recyclerView, 2));
                }
            }
            catch (InterruptedException ex) {}
            finally {
                // Set whether the wait finished or was interrupted, but only once run got past the
                // first interruption check.
                holder.completed = true;
            }
        }
    }

    public DelayedScrollRunnable(final PreDrawListener listener, final Fragment fragment, final long startTime, final RecyclerView recyclerView) {
        this.listener = listener;
        this.fragment = fragment;
        this.startTime = startTime;
        this.recyclerView = recyclerView;
    }
}
