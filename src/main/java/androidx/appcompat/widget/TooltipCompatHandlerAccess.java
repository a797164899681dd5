/*
 * A same-package bridge to show(boolean). The cast throws ClassCastException unless the Object is
 * a TooltipCompatHandler.
 */
package androidx.appcompat.widget;

/**
 * The app's reach into AppCompat's package-private tooltip handler (show(boolean)), as its delayed
 * show runnable uses it.
 */
public final class TooltipCompatHandlerAccess {

    private TooltipCompatHandlerAccess() {
    }

    public static void show(Object handler, boolean fromTouch) {
        ((TooltipCompatHandler) handler).show(fromTouch);
    }
}
