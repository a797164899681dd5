package app.support;

import androidx.annotation.NonNull;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;


import weather.AdHelper;

/**
 * Marks the list as loaded when the shared element transition ends and then unregisters itself;
 * every kind behaves the same.
 */
public final class ResultCallback extends TransitionListenerAdapter {
    public final int kind;
    public final AdHelper holder;

    public ResultCallback(final AdHelper adHelper, final int i) {
        super();

        this.kind = i;
        this.holder = adHelper;
    }

    @Override
    public final void onTransitionEnd(@NonNull final Transition request) {
        switch (this.kind) {
            case 0:
            case 1:
            default: {
                this.holder.loaded.set(true);
                // Removing the callback stops repeat results from setting the flag again.
                request.removeListener(this);
            }
        }
    }
}
