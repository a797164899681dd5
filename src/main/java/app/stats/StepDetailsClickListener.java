/*
 * Click handler that toggles the chart of a StepDetailsFragment; every position, 0 or otherwise,
 * ends in the same toggleChart call.
 */
package app.stats;

import android.view.View;

import hu.selronia.tibowa.ui.step.StepDetailsFragment;

public final class StepDetailsClickListener implements View.OnClickListener {

    public final int position;
    public final StepDetailsFragment fragment;

    public StepDetailsClickListener(StepDetailsFragment fragment, int position) {
        this.position = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (position) {
            case 0:
                fragment.toggleChart();
                return;
            default:
                fragment.toggleChart();
                return;
        }
    }
}
