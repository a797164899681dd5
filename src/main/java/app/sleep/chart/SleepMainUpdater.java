/*
 * Runnable that shows or hides the progress row in a SleepMainFragment's main binding, together
 * with the divider. Each branch first checks that the binding and its included layout are
 * non-null, and does nothing otherwise, so it may run after the fragment's view is gone. Showing
 * resets the row's icon and label text every time, while hiding leaves them as they were.
 */
package app.sleep.chart;

import android.view.View;

import androidx.databinding.AUX_2;

import app.binding.MainActivityBinding;
import app.binding.ProgressBinding;

import hu.selronia.tibowa.ui.sleep.SleepMainFragment;

public final class SleepMainUpdater implements Runnable {
    // 0 hides the progress row, any other value shows it
    public final int kind;
    public final SleepMainFragment fragment;

    public SleepMainUpdater(SleepMainFragment sleepMainFragment, int i) {
        this.kind = i;
        this.fragment = sleepMainFragment;
    }

    @Override
    public final void run() {
        AUX_2 includedBinding;
        ProgressBinding includedLayout;
        switch (this.kind) {
            case 0:
                SleepMainFragment sleepMainFragment = this.fragment;
                MainActivityBinding mainActivityBinding = sleepMainFragment.binding;
                if (mainActivityBinding != null && (includedBinding = mainActivityBinding.includedLayout) != null) {
                    // GONE also frees the row's space in the layout, unlike INVISIBLE.
                    includedBinding.for_.setVisibility(View.GONE);
                    sleepMainFragment.binding.divider.setVisibility(View.GONE);
                    break;
                }
                break;
            default:
                SleepMainFragment sleepMainFragment2 = this.fragment;
                MainActivityBinding mainActivityBinding2 = sleepMainFragment2.binding;
                if (mainActivityBinding2 != null && (includedLayout = mainActivityBinding2.includedLayout) != null) {
                    // Icon and label are set before the row and divider become visible.
                    includedLayout.iconView.setImageResource(2131231132);
                    sleepMainFragment2.binding.includedLayout.labelText.setText(sleepMainFragment2.getString(2132017257));
                    sleepMainFragment2.binding.divider.setVisibility(View.VISIBLE);
                    sleepMainFragment2.binding.includedLayout.for_.setVisibility(View.VISIBLE);
                    break;
                }
                break;
        }
    }
}
