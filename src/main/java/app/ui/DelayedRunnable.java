package app.ui;

import org.reactivestreams.Subscription;

/**
 * Runs a deferred progress update or a stream request, depending on the mode
 */
public final class DelayedRunnable implements Runnable {

    public final Object target;

    public final long value;

    public final int mode;

    public DelayedRunnable(Object target, long value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        // Mode 0 expects target to be a DetailsItemHolder. Any other mode expects a
        // reactive-streams Subscription, and the wrong type throws ClassCastException.
        switch (this.mode) {

            case 0:
                // value was computed as a long, and the cast keeps its low 32 bits; a percentage
                // fits.
                ((DetailsItemHolder) this.target).progressBar.setProgressCompat((int) this.value, true);
                return;
            default:
                ((Subscription) this.target).request(this.value);
        }
    }
}
