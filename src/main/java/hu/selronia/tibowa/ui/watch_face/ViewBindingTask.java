/*
 * Checks, when const_ runs, that the adapter field of the target fragment has been set, throwing
 * NullPointerException if not. kind chooses which fragment class target is cast to, and every
 * value other than 0 to 2 means WatchFaceDetailFragment.
 */
package hu.selronia.tibowa.ui.watch_face;

import androidx.recyclerview.widget.Lpt2;

import app.ads.AdFragment;

import java.util.Objects;

/**
 * Callback shared by the watch face fragments; it requires the adapter
 * of the target fragment to be set.
 */
public final class ViewBindingTask extends Lpt2 {
    public final int kind;
    public final AdFragment target;

    /**
     * The middle argument is not stored; kind must match the target's class or the cast in const_
     * throws ClassCastException.
     */
    public ViewBindingTask(AdFragment target, int ignored, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ViewBindingTask(WatchFaceEditNewFragment target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public void const_() {
        switch (kind) {
            case 0:
                Objects.requireNonNull(((WatchFaceCustomFragment) target).adapter);
                return;
            case 1:
                Objects.requireNonNull(((WatchFaceEditNewFragment) target).adapter);
                return;
            case 2:
                Objects.requireNonNull(((WatchFaceListFragment) target).adapter);
                return;
            default:
                Objects.requireNonNull(((WatchFaceDetailFragment) target).adapter);
                return;
        }
    }
}
