/*
 * Click listener that calls toggleCharts on the given details fragment; both branches of kind do
 * the same, so kind has no effect on the result.
 */
package app.bloodoxygen;

import android.view.View;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;

public final class BloodOxygenClickListener implements View.OnClickListener {
    public final int kind;

    public final BloodOxygenDetailsFragment fragment;

    public BloodOxygenClickListener(BloodOxygenDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                fragment.toggleCharts();
                break;
            }
            default: {
                fragment.toggleCharts();
                break;
            }
        }
    }
}
