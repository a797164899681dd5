/*
 * Handles reselection of a bottom navigation item that is already selected. When the tab container
 * item is reselected while the nav controller shows another destination, it navigates back to the
 * tab container. Reselecting other items, or reselecting while on the container, does nothing.
 */
package app.ui;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import app.di.ServiceLocator;
import androidx.navigation.ui.NavigationUI;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainActivity;

public final class NavItemSelectedListener implements NavigationBarView.OnItemReselectedListener {
    public final MainActivity activity;

    public NavItemSelectedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
        if (item.getItemId() == R.id.navigation_fragment_tab_container
                && activity.navController.getCurrentDestination().getId() != R.id.navigation_fragment_tab_container) {
            try {
                // A navigation failure is logged under this tag instead of being thrown.
                NavigationUI.onNavDestinationSelected(item, activity.navController, false);
            } catch (Exception e) {
                ServiceLocator.getComponent().logException("MainActivity.setOnItemSelectedListener", e);
            }
        }
    }

}
