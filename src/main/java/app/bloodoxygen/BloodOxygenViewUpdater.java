/*
 * Runnable that changes part of the blood-oxygen main screen. Mode 0 sets the included layout's
 * icon and label and shows the divider and the included layout's for_ view; any other mode hides
 * those two views. The fragment's binding is read when the runnable runs, not when it is built, so
 * the null checks cover a binding or included layout that is gone by then.
 */
package app.bloodoxygen;

import android.view.View;

import app.binding.ProgressBinding;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMainFragment;

public final class BloodOxygenViewUpdater implements Runnable {
    public final int mode;
    public final BloodOxygenMainFragment fragment;

    public BloodOxygenViewUpdater(BloodOxygenMainFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Only 0 takes the showing branch; every other mode value falls to default and hides.
        switch (this.mode) {
            case 0:
                if (this.fragment.binding != null) {
                    ProgressBinding includedLayout = this.fragment.binding.includedLayout;
                    if (includedLayout != null) {
                        includedLayout.iconView.setImageResource(2131231132);
                        this.fragment.binding.includedLayout.labelText.setText(this.fragment.getString(2132017257));
                        this.fragment.binding.divider.setVisibility(View.VISIBLE);
                        this.fragment.binding.includedLayout.for_.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (this.fragment.binding != null) {
                    androidx.databinding.AUX_2 includedLayout = this.fragment.binding.includedLayout;
                    if (includedLayout != null) {
                        // GONE rather than INVISIBLE, so the hidden views also give up their
                        // layout space.
                        includedLayout.for_.setVisibility(View.GONE);
                        this.fragment.binding.divider.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
