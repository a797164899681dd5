/*
 * Every helper takes the popup as an Object and casts it, throwing ClassCastException for anything
 * else. hoverAction builds the runnable that is posted on hoverHandler, and that runnable reads
 * the popup's fields only when it runs, not when it is built.
 */
package androidx.appcompat.view.menu;

import android.os.Handler;
import android.view.MenuItem;

import java.util.List;

/**
 * Reaches the package-private sub-menu hover state (by reflection for the private menu entries) of the library's CascadingMenuPopup for the
 * app's hover listener.
 */
public final class CascadingMenuPopupAccess {

    private CascadingMenuPopupAccess() {
    }

    /** The handler the popup posts its sub-menu hover actions on. */
    public static Handler hoverHandler(Object popup) {
        return ((CascadingMenuPopup) popup).mSubMenuHoverHandler;
    }

    /** The menus showing, outermost first. */
    public static List<?> showingMenus(Object popup) {
        return ((CascadingMenuPopup) popup).mShowingMenus;
    }

    /** The menu of one showing entry (its class is private: read by reflection). */
    public static MenuBuilder menu(Object info) {
        try {
            // The reflection is repeated on every call. A missing or unreadable field becomes an
            // IllegalStateException with the cause kept.
            java.lang.reflect.Field field = info.getClass().getField("menu");
            field.setAccessible(true);
            return (MenuBuilder) field.get(info);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The hover action: closes the menu shown after the hovered one at once, then opens the
     * hovered item's sub-menu if it has one.
     */
    public static Runnable hoverAction(Object popup, Object nextInfo, MenuItem item, MenuBuilder menu) {
        return () -> {
            CascadingMenuPopup cascading = (CascadingMenuPopup) popup;
            if (nextInfo != null) {
                // The flag is raised only around this one close, so the later menu closes without
                // its exit animation. It is then lowered so that later closes behave normally.
                cascading.mShouldCloseImmediately = true;
                menu(nextInfo).close(false);
                cascading.mShouldCloseImmediately = false;
            }
            // For a disabled item or one with no sub-menu, the only effect is closing the later
            // menu. FLAG_PERFORM_NO_CLOSE opens the sub-menu while keeping the menus already
            // shown.
            if (item.isEnabled() && item.hasSubMenu()) {
                menu.performItemAction(item, MenuBuilder.FLAG_PERFORM_NO_CLOSE);
            }
        };
    }
}
