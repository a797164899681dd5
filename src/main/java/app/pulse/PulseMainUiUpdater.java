/*
 * Runs one of two view updates on a PulseMainFragment, chosen by kind. Kind 0 sets the included
 * layout's icon and label and makes it and the divider visible, while any other value hides both.
 * Each branch first checks that the fragment's binding and its includedLayout are non-null and
 * does nothing otherwise, so it can run after the view is gone.
 */
package app.pulse;

import android.view.View;

import app.binding.ProgressBinding;
import app.binding.MainActivityBinding;

import hu.selronia.tibowa.ui.pulse.PulseMainFragment;

public final class PulseMainUiUpdater implements Runnable {
    public final int kind;
    public final PulseMainFragment fragment;

    public PulseMainUiUpdater(PulseMainFragment pulseMainFragment, int i) {
        this.kind = i;
        this.fragment = pulseMainFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PulseMainFragment pulseMainFragment = this.fragment;
                MainActivityBinding mainActivityBinding = pulseMainFragment.binding;
                if (mainActivityBinding != null) {
                    ProgressBinding includedLayout = mainActivityBinding.includedLayout;
                    if (includedLayout != null) {
                        // The icon and label are set before the layout is made visible.
                        includedLayout.iconView.setImageResource(2131231132);
                        pulseMainFragment.binding.includedLayout.labelText.setText(pulseMainFragment.getString(2132017257));
                        pulseMainFragment.binding.divider.setVisibility(View.VISIBLE);
                        pulseMainFragment.binding.includedLayout.for_.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default: {
                PulseMainFragment pulseMainFragment2 = this.fragment;
                MainActivityBinding mainActivityBinding2 = pulseMainFragment2.binding;
                if (mainActivityBinding2 != null) {
                    androidx.databinding.AUX_2 includedLayout2 = mainActivityBinding2.includedLayout;
                    if (includedLayout2 != null) {
                        // GONE rather than INVISIBLE, so the layout and the divider also give up
                        // their space.
                        includedLayout2.for_.setVisibility(View.GONE);
                        pulseMainFragment2.binding.divider.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }
}
