/*
 * One listener class serves several screens. The constructor fixes an owner object and a kind
 * number; each listener method switches on kind, casts owner to the fragment that goes with it and
 * acts on that fragment. A kind that a method does not handle does nothing there. Because of the
 * casts, owner must be the fragment type that matches the kind, or a ClassCastException is thrown
 * when the event arrives.
 */
package callbacks;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationBarView;

import app.watch.DataType;

import hu.selronia.tibowa.R;

import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMainFragment;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureMainFragment;
import hu.selronia.tibowa.ui.main.DeviceSettingsFragment;

/**
 * A screen's callback, chosen by kind. Pull-to-refresh of the health screens: 4 reads the blood
 * oxygen history from the watch, 5 the blood pressure history (the spinner is taken down at once;
 * the screen's progress row shows the reading). Search close: 3 shows all of the app chooser's
 * apps again. Bottom bar: 10 turns the device settings pager to the chosen page.
 */
public final class TaskCallback implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnCloseListener,
        NavigationBarView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public TaskCallback(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        switch (this.kind) {
            case 4: {
                BloodOxygenMainFragment fragment = (BloodOxygenMainFragment) this.owner;
                fragment.binding.refreshLayout.setRefreshing(false);
                fragment.startMeasuring(DataType.BLOOD_OXYGEN);
                return;
            }
            case 5: {
                BloodPressureMainFragment fragment = (BloodPressureMainFragment) this.owner;
                fragment.binding.refreshLayout.setRefreshing(false);
                fragment.showMeasurement(DataType.BLOOD_PRESSURE);
                return;
            }
            default:
        }
    }

    @Override
    public final boolean onClose() {
        switch (this.kind) {
            case 3: {
                AppChooserFragment fragment = (AppChooserFragment) this.owner;
                fragment.adapter.class_(fragment.adapter.items);
                // Returning false lets SearchView go on with its own close handling after the full
                // list is restored.
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        switch (this.kind) {
            case 10: {
                DeviceSettingsFragment fragment = (DeviceSettingsFragment) this.owner;
                // The bar's pages: the watch (connection page 0), the phone mode (the watch settings
                // page 1) and the profile (page 2); the pager does not swipe, so the bar alone moves it.
                int id = item.getItemId();
                // Example: an item id of R.id.myProfile gives page 2; any id other than phoneMode
                // and myProfile falls through to page 0.
                int page = id == R.id.phoneMode ? 1 : id == R.id.myProfile ? 2 : 0;
                // false turns off the page-change animation.
                fragment.binding.viewPager.setCurrentItem(page, false);
                // Returning true tells the bar to show the tapped item as selected.
                return true;
            }
            default:
                // false leaves the bar's selection unchanged for kinds this listener does not
                // handle.
                return false;
        }
    }
}
