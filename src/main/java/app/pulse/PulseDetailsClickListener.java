/*
 * Click listener bound to a PulseDetailsFragment that toggles the chart details on every click;
 * type picks a branch, but both branches call toggleChartDetails, so any type value behaves the
 * same.
 */
package app.pulse;

import android.view.View;

import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;

public final class PulseDetailsClickListener implements View.OnClickListener {
    public final PulseDetailsFragment fragment;
    public final int type;

    public PulseDetailsClickListener(PulseDetailsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                fragment.toggleChartDetails();
                return;
            default:
                fragment.toggleChartDetails();
                return;
        }
    }
}
