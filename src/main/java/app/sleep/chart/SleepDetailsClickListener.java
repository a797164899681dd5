/*
 * Click handler for a SleepDetailsFragment: any click toggles its details view. kind chooses a
 * branch, but both branches make the same call, and the clicked view is not used.
 */
package app.sleep.chart;

import android.view.View;

import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;

public final class SleepDetailsClickListener implements View.OnClickListener {
    public final int kind;
    public final SleepDetailsFragment fragment;

    public SleepDetailsClickListener(SleepDetailsFragment sleepDetailsFragment, int i) {
        this.kind = i;
        this.fragment = sleepDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.toggleDetailsView();
                break;
            default:
                this.fragment.toggleDetailsView();
                break;
        }
    }
}
