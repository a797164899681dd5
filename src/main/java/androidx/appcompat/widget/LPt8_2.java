/*
 * One listener class covers both uses. Kind 1 acts on the view's parent, and every other kind
 * needs the owner to be a WatchFaceEditFragment.
 */
package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment;

/**
 * The app's touch listener, chosen by kind: 1 keeps the color sheet's pickers and lists from
 * dragging the sheet, 2 ends the editor's repeated move when the held arrow is let go.
 */
public final class LPt8_2 implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public LPt8_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 1) {
            if (view.getParent() != null) {
                // Only the direct parent is asked, and it may intercept again once the finger
                // lifts or the gesture is cancelled.
                view.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                        && event.getAction() != MotionEvent.ACTION_CANCEL);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((WatchFaceEditFragment) owner).pendingViewId = -1;
        }
        // Returning false leaves the event to the view itself, so pickers, lists and the arrow's
        // click handling still work.
        return false;
    }
}
