/*
 * Runnable that shows or hides the included status layout and divider of a StepMainFragment's
 * binding. Mode 0 hides both, and any other mode sets the icon and label text before making both
 * visible. Both branches check the binding and its includedLayout for null, so the runnable does
 * nothing once either is missing.
 */
package app.stats;

import android.view.View;

import app.binding.MainActivityBinding;

import hu.selronia.tibowa.ui.step.StepMainFragment;

public final class StepChartUpdater implements Runnable {
    public final int mode;
    public final StepMainFragment fragment;

    // mode 0 hides the included status layout, any other mode fills and shows it
    @Override
    public final void run() {
        MainActivityBinding rootView = fragment.binding;

        switch (mode) {
            case 0:
                if (rootView != null
                        && rootView.includedLayout != null) {
                    rootView.includedLayout.for_.setVisibility(View.GONE);
                    rootView.divider.setVisibility(View.GONE);
                }
                return;
            default:
                if (rootView != null
                        && rootView.includedLayout != null) {
                    // The icon and text are set before the views become visible, so the layout
                    // never appears with stale content.
                    rootView.includedLayout.iconView.setImageResource(2131231132);
                    rootView.includedLayout.labelText.setText(fragment.getString(2132017257));
                    rootView.divider.setVisibility(View.VISIBLE);
                    rootView.includedLayout.for_.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    /**
     * Any mode other than 0 takes the show branch.
     */
    public StepChartUpdater(StepMainFragment stepMainFragment, int mode) {
        this.mode = mode;
        this.fragment = stepMainFragment;
    }
}
