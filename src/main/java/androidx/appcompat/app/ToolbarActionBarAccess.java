/*
 * Both methods accept any ActionBar but cast it to ToolbarActionBar, so they work only for a bar
 * backed by a toolbar.
 */
package androidx.appcompat.app;

import android.view.Menu;
import android.view.Window;

/**
 * The app's reach into ToolbarActionBar's (package-private) window callback and its private
 * getMenu (by reflection), as its menu invalidator runnable uses them.
 */
public final class ToolbarActionBarAccess {

    private ToolbarActionBarAccess() {
    }

    public static Window.Callback windowCallback(ActionBar bar) {
        return ((ToolbarActionBar) bar).mWindowCallback;
    }

    public static Menu menu(ActionBar bar) {
        try {
            // The method is looked up again on every call. A missing method or a failed call is
            // rethrown as IllegalStateException with the cause kept.
            java.lang.reflect.Method method = ToolbarActionBar.class.getDeclaredMethod("getMenu");
            method.setAccessible(true);
            return (Menu) method.invoke(bar);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
