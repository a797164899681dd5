/*
 * Ties a view's window insets listener to a lifecycle: when the lifecycle is destroyed, the
 * observer detaches itself and clears the listener on the target view. The other callbacks do
 * nothing, and kind makes no difference.
 */
package app.support;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewLifecycleObserver implements androidx.lifecycle.DefaultLifecycleObserver {

    /**
     * The lifecycle given here, not the owner passed to the callbacks, is the one the observer
     * removes itself from.
     */
    public ViewLifecycleObserver(androidx.lifecycle.Lifecycle lifecycle, View view, int i) {

        this.kind = i;
        this.owner = lifecycle;
        this.target = view;
    }

    @Override
    public final void onCreate(androidx.lifecycle.LifecycleOwner source) {
    }

    @Override
    public final void onResume(androidx.lifecycle.LifecycleOwner source) {
    }

    @Override
    public final void onDestroy(androidx.lifecycle.LifecycleOwner source) {
        switch (this.kind) {
            case 0:
                // Removing the observer first means it is not called again for this lifecycle;
                // setting the listener to null stops further insets dispatch to the old callback.
                this.owner.removeObserver(this);
                ViewCompat.setOnApplyWindowInsetsListener(this.target, null);
                return;
            case 1:
                this.owner.removeObserver(this);
                ViewCompat.setOnApplyWindowInsetsListener(this.target, null);
                return;
            case 2:
                this.owner.removeObserver(this);
                ViewCompat.setOnApplyWindowInsetsListener(this.target, null);
                return;
            default:
                this.owner.removeObserver(this);
                ViewCompat.setOnApplyWindowInsetsListener(this.target, null);
                return;
        }
    }

    @Override
    public final void onStart(androidx.lifecycle.LifecycleOwner source) {
    }

    @Override
    public final void onStop(androidx.lifecycle.LifecycleOwner source) {
    }

    @Override
    public final void onPause(androidx.lifecycle.LifecycleOwner source) {
    }

    public final int kind;
    public final androidx.lifecycle.Lifecycle owner;
    public final View target;
}
