/*
 * Lets menu code implement short-named hooks: each MenuProvider callback forwards to its renamed
 * method. Only item selection must be written, because the other three do nothing by default.
 */
package androidx.core.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * The app's menu provider: {@link MenuProvider} with {@code while_} create, {@code package_}
 * prepare, {@code return_} item selected and {@code super_} closed.
 */
public interface Con_2 extends MenuProvider {

    /**
     * Returns true when the item was handled, and onMenuItemSelected passes that back to the menu
     * host unchanged.
     */
    boolean return_(MenuItem item);

    default void while_(Menu menu, MenuInflater menuInflater) {
    }

    default void package_(Menu menu) {
    }

    default void super_(Menu menu) {
    }

    @Override
    default void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        while_(menu, menuInflater);
    }

    @Override
    default void onPrepareMenu(Menu menu) {
        package_(menu);
    }

    @Override
    default boolean onMenuItemSelected(MenuItem menuItem) {
        return return_(menuItem);
    }

    @Override
    default void onMenuClosed(Menu menu) {
        super_(menu);
    }
}
