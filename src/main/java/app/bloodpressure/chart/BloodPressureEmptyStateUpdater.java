/*
 * Shows or hides an included placeholder layout and a divider on a BloodPressureMainFragment, as a
 * Runnable that can be posted. Mode 0 fills in an icon and a label string and makes both views
 * visible; any other mode hides both.
 */
package app.bloodpressure.chart;

import android.view.View;

import androidx.databinding.AUX_2;

import app.binding.MainActivityBinding;
import app.binding.ProgressBinding;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureMainFragment;

public final class BloodPressureEmptyStateUpdater implements Runnable {


    public final int mode;
    public final BloodPressureMainFragment fragment;

    public BloodPressureEmptyStateUpdater(BloodPressureMainFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
    switch (mode) {
        case 0: {
            MainActivityBinding binding = fragment.binding;
            // Each branch does nothing when the fragment's binding or its included layout is null,
            // so a run after the binding is cleared changes nothing.
            if (binding != null) {
                ProgressBinding emptyState = binding.includedLayout;
                if (emptyState != null) {
                    emptyState.iconView.setImageResource(2131231132);
                    emptyState.labelText.setText(fragment.getString(2132017257));
                    binding.divider.setVisibility(View.VISIBLE);
                    emptyState.for_.setVisibility(View.VISIBLE);
                }
            }
        }
        break;
        default: {
            MainActivityBinding binding = fragment.binding;
            if (binding != null) {
                AUX_2 emptyState = binding.includedLayout;
                if (emptyState != null) {
                    // GONE rather than INVISIBLE, so the hidden views take no room in the layout.
                    emptyState.for_.setVisibility(View.GONE);
                    binding.divider.setVisibility(View.GONE);
                }
            }
        }
        break;
    }
    }
}
