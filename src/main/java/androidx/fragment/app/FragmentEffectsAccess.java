/*
 * Forwards to fragment-library members that outside code cannot call: a cast reaches the
 * transition implementation, and reflection reaches the effect info. Reflective failures become
 * IllegalStateException.
 */
package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

/**
 * The app's reach into DefaultSpecialEffectsController's package-private members, as its posted
 * runnables use them: ending an animation's special effect, and reading a view's bounds on screen
 * for a transition's epicenter. The effect infos are private Kotlin classes, so their public
 * completeSpecialEffect is reached by reflection.
 */
public final class FragmentEffectsAccess {

    private FragmentEffectsAccess() {
    }

    public static void completeSpecialEffect(Object animationInfo) {
        try {
            // getMethod finds only public methods, inherited ones included. setAccessible is still
            // needed because the declaring class itself is private.
            java.lang.reflect.Method complete = animationInfo.getClass().getMethod("completeSpecialEffect");
            complete.setAccessible(true);
            complete.invoke(animationInfo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void getBoundsOnScreen(Object transitionImpl, View view, Rect rect) {
        ((FragmentTransitionImpl) transitionImpl).getBoundsOnScreen(view, rect);
    }
}
