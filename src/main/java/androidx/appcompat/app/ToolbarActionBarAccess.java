package androidx.appcompat.app;

import android.view.Menu;
import android.view.Window;

/**
 * The app's reach into ToolbarActionBar's window callback (package-private) and its private
 * getMenu (by reflection), as its menu invalidator runnable uses them.
 */
public final class ToolbarActionBarAccess {

    private ToolbarActionBarAccess() {
    }

    public static Window.Callback windowCallback(ToolbarActionBar bar) {
        return bar.mWindowCallback;
    }

    public static Menu menu(ToolbarActionBar bar) {
        try {
            java.lang.reflect.Method method = ToolbarActionBar.class.getDeclaredMethod("getMenu");
            method.setAccessible(true);
            return (Menu) method.invoke(bar);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
