/*
 * Click listener that toggles chart visibility on a BloodPressureDetailsFragment. Mode 0 and every
 * other mode call the same toggleChartVisibility, so the mode value does not change what a click
 * does.
 */
package app.bloodpressure.chart;

import android.view.View;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;

public final class DetailsClickListener implements View.OnClickListener {
    public final BloodPressureDetailsFragment fragment;
    public final int mode;

    public DetailsClickListener(BloodPressureDetailsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View view) {
        switch (mode) {

            case 0:
                this.fragment.toggleChartVisibility();

                break;
            default:
                this.fragment.toggleChartVisibility();
                break;
        }
    }
}
