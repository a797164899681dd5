/*
 * Lives in AutoScrollHelper's package, so its static methods can read and write the helper's
 * package-private flags directly. The scroller's fields and getValueAt are private, so they are
 * reached by reflection on its runtime class. Every reflective failure becomes an
 * IllegalStateException that carries the cause.
 */
package androidx.core.widget;

import android.view.View;

/**
 * The app's reach into AutoScrollHelper's package-private scroll state (animating, reset and
 * cancel flags, target, shouldAnimate) and its private ClampedScroller fields and getValueAt (by
 * reflection), as its scroll animation runnable uses them.
 */
public final class AutoScrollHelperAccess {

    private AutoScrollHelperAccess() {
    }

    public static boolean animating(AutoScrollHelper helper) {
        return helper.mAnimating;
    }

    public static void setAnimating(AutoScrollHelper helper, boolean animating) {
        helper.mAnimating = animating;
    }

    public static boolean needsReset(AutoScrollHelper helper) {
        return helper.mNeedsReset;
    }

    public static void setNeedsReset(AutoScrollHelper helper, boolean needsReset) {
        helper.mNeedsReset = needsReset;
    }

    public static boolean needsCancel(AutoScrollHelper helper) {
        return helper.mNeedsCancel;
    }

    public static void setNeedsCancel(AutoScrollHelper helper, boolean needsCancel) {
        helper.mNeedsCancel = needsCancel;
    }

    public static View target(AutoScrollHelper helper) {
        return helper.mTarget;
    }

    public static boolean shouldAnimate(AutoScrollHelper helper) {
        return helper.shouldAnimate();
    }

    /**
     * Looks the field up on the scroller's own runtime class, so it finds only fields declared
     * there, not inherited ones. It opens the field again on every call.
     */
    private static java.lang.reflect.Field declaredScrollerField(AutoScrollHelper helper, String name)
            throws NoSuchFieldException {
        java.lang.reflect.Field field = ((Object) helper.mScroller).getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Primitive fields come back boxed, so callers must cast to the wrapper type, such as Float or
     * Long.
     */
    public static Object scrollerField(AutoScrollHelper helper, String name) {
        try {
            return declaredScrollerField(helper, name).get(helper.mScroller);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setScrollerField(AutoScrollHelper helper, String name, Object value) {
        try {
            // The value must match the field's type: a boxed value is unboxed for a primitive
            // field. Any other value makes set throw IllegalArgumentException, which this catch
            // does not handle.
            declaredScrollerField(helper, name).set(helper.mScroller, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static float scrollerValueAt(AutoScrollHelper helper, long currentTime) {
        try {
            java.lang.reflect.Method method =
                    ((Object) helper.mScroller).getClass().getDeclaredMethod("getValueAt", long.class);
            method.setAccessible(true);
            // Unboxes the Float that the private getValueAt(long) returns for the given time.
            return (Float) method.invoke(helper.mScroller, currentTime);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
