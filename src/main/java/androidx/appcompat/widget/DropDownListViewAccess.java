/*
 * A same-package bridge in which both methods cast their Object argument to DropDownListView, so
 * any other view throws ClassCastException.
 */
package androidx.appcompat.widget;

/**
 * The app's reach into the package-private DropDownListView (its hover runnable and drawable state
 * refresh), as its resolve-hover runnable uses them.
 */
public final class DropDownListViewAccess {

    private DropDownListViewAccess() {
    }

    public static void clearResolveHover(Object listView) {
        ((DropDownListView) listView).mResolveHoverRunnable = null;
    }

    public static void drawableStateChanged(Object listView) {
        ((DropDownListView) listView).drawableStateChanged();
    }
}
