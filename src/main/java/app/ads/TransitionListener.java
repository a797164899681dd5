/*
 * Transition listener that, for kind 0, waits for an AdFragment's enter or reenter transition to
 * end. It then detaches itself from both transitions and reveals the floating action button: an
 * ExtendedFloatingActionButton is extended and a plain FloatingActionButton is shown. Other kinds
 * do nothing.
 */
package app.ads;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import hu.selronia.tibowa.R;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

public final class TransitionListener extends TransitionListenerAdapter {
    public final int kind;
    public final Object owner;

    public TransitionListener(final Object owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onTransitionEnd(@NonNull final Transition transition) {
        switch (kind) {
            case 0:
                final AdFragment fragment = (AdFragment) owner;
                // Detaching from both transitions stops the reveal from running again when the
                // other transition ends later.
                if (fragment.getEnterTransition() != null) {
                    ((Transition) fragment.getEnterTransition()).removeListener(this);
                }
                if (fragment.getReenterTransition() != null) {
                    ((Transition) fragment.getReenterTransition()).removeListener(this);
                }
                // By the time the transition ends, the fragment may have lost its view or be
                // leaving, so the button is touched only when the view exists and the fragment is
                // not being removed.
                if (fragment.getView() != null && !fragment.isRemoving()) {
                    View fabView =
                            fragment.getView().findViewById(R.id.fab);
                    if (fabView != null) {
                        // ExtendedFloatingActionButton does not subclass FloatingActionButton, so
                        // each type needs its own check and call.
                        if (fabView instanceof ExtendedFloatingActionButton) {
                            ((ExtendedFloatingActionButton) fabView).extend();
                        } else {
                            if (fabView instanceof FloatingActionButton)
                                ((FloatingActionButton) fabView).show();
                        }
                    }
                }
                break;
        }
    }
}
