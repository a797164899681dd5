/*
 * Lives in ViewDragHelper's package so that outside code can call its package-private
 * setDragState.
 */
package androidx.customview.widget;

/**
 * The app's reach into ViewDragHelper's package-private setDragState, as its set-idle runnable
 * uses it.
 */
public final class ViewDragHelperAccess {

    private ViewDragHelperAccess() {
    }

    public static void setDragState(ViewDragHelper helper, int state) {
        helper.setDragState(state);
    }
}
