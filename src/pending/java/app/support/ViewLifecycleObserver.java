package app.support;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Removes itself and clears the target's window-insets listener when the lifecycle is destroyed.
 */
public final class ViewLifecycleObserver implements androidx.lifecycle.aUx_2 {

    public ViewLifecycleObserver(androidx.lifecycle.lPt1 lifecycle, View view, int i) {

        this.kind = i;
        this.owner = lifecycle;
        this.target = view;
    }

    @Override
    public final void catch_(androidx.lifecycle.Lpt2 source) {
    }

    @Override
    public final void const_(androidx.lifecycle.Lpt2 source) {
    }

    /**
     * Every kind runs identical cleanup.
     */
    @Override
    public final void onDestroy(androidx.lifecycle.Lpt2 source) {
        switch (this.kind) {
            case 0:
                // Unregistering first means no further lifecycle callbacks reach this observer
                // after destroy.
                this.owner.class_(this);
                // Clearing the listener stops insets callbacks from reaching a destroyed screen.
                ViewCompat.setOnApplyWindowInsetsListener(this.target, null);
                return;
            case 1:
                this.owner.class_(this);
                ViewCompat.setOnApplyWindowInsetsListener(this.target, null);
                return;
            case 2:
                this.owner.class_(this);
                ViewCompat.setOnApplyWindowInsetsListener(this.target, null);
                return;
            default:
                this.owner.class_(this);
                ViewCompat.setOnApplyWindowInsetsListener(this.target, null);
                return;
        }
    }

    @Override
    public final void onStart(androidx.lifecycle.Lpt2 source) {
    }

    @Override
    public final void onStop(androidx.lifecycle.Lpt2 source) {
    }

    @Override
    public final void static_(androidx.lifecycle.Lpt2 source) {
    }

    public final int kind;
    public final androidx.lifecycle.lPt1 owner;
    public final View target;
}
