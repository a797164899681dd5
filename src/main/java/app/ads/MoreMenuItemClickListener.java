/*
 * Menu click listener for the more-menu bottom sheet. It removes the order group from the
 * navigation menu, makes the search settings group visible, and posts a RunnableDispatcher for the
 * fragment.
 */
package app.ads;

import android.view.MenuItem;

import app.runner.RunnableDispatcher;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.BottomSheetMenuMoreDialogFragment;

public final class MoreMenuItemClickListener
        implements MenuItem.OnMenuItemClickListener {
    public final BottomSheetMenuMoreDialogFragment fragment;

    public MoreMenuItemClickListener(final BottomSheetMenuMoreDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        fragment.navigationView.getMenu().removeGroup(R.id.order_group);
        fragment.navigationView.getMenu().setGroupVisible(R.id.group_search_settings, true);
        fragment.navigationView.post(new RunnableDispatcher(fragment, 5));
        // Returning true marks the click as consumed, so the platform does no further handling for
        // the item.
        return true;
    }
}
