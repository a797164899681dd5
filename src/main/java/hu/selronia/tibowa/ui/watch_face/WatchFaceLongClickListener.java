/*
 * Long-click listener for the edit fragment that starts a repeating action on the held view and
 * consumes the event.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

public final class WatchFaceLongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final WatchFaceEditFragment fragment;

    public WatchFaceLongClickListener(WatchFaceEditFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     *
     * @param v the view that was clicked and held.
     * @return always true, the long click is consumed.
     */
    @Override
    public final boolean onLongClick(View v) {
        // Each branch, and the fall-through, calls startRepeatAction(v, true) and returns true, so
        // kind never changes the result.
        switch (kind) {
            case 0:
                fragment.startRepeatAction(v, true);
                return true;
            case 1:
                fragment.startRepeatAction(v, true);
                return true;
            case 2:
                fragment.startRepeatAction(v, true);
                return true;
        }
        fragment.startRepeatAction(v, true);
        return true;
    }
}
