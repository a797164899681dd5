/*
 * Calls toggleZoom on the battery details fragment when a view is clicked.
 */
package app.ui;

import android.view.View;

import hu.selronia.tibowa.ui.main.BatteryDetailsFragment;

/**
 * Toggles the zoom of the battery details fragment on click
 */
public final class FragmentClickListener implements View.OnClickListener {

    public final BatteryDetailsFragment fragment;

    /**
     * The 0 case and every other value both call toggleZoom, so any action gives the same result.
     */
    public final int action;

    public FragmentClickListener(BatteryDetailsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        switch(action) {
            case 0:
                this.fragment.toggleZoom();
                return;
            default:
                this.fragment.toggleZoom();
        }
    }
}
