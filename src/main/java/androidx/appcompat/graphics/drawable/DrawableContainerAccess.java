/*
 * A same-package bridge, needed because animate(boolean) is not visible outside this package; it
 * only forwards the call.
 */
package androidx.appcompat.graphics.drawable;

/**
 * The app's reach into DrawableContainerCompat's package-private animate(boolean), as its animation
 * runnable uses it.
 */
public final class DrawableContainerAccess {

    private DrawableContainerAccess() {
    }

    public static void animate(DrawableContainerCompat drawable, boolean schedule) {
        drawable.animate(schedule);
    }
}
