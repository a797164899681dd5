/*
 * Toggles the workout screen's empty-state block: type 0 hides the included layout and the
 * divider, and any other type fills it with a hiking icon and the no-workout text, then shows it
 * and the divider.
 */
package app.workout;

import android.view.View;

import androidx.databinding.AUX_2;

import app.binding.MainActivityBinding;
import app.binding.ProgressBinding;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.workout.WorkoutMainFragment;

public final class WorkoutMainTask implements Runnable {
    public final int type;
    public final WorkoutMainFragment fragment;

    public WorkoutMainTask(WorkoutMainFragment workoutMainFragment, int i) {
        this.type = i;
        this.fragment = workoutMainFragment;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                WorkoutMainFragment fragment = this.fragment;
                MainActivityBinding fragmentBinding = fragment.binding;
                // Nothing happens when the fragment has no binding or the binding has no included
                // layout.
                if (fragmentBinding != null) {
                    AUX_2 layout = fragmentBinding.includedLayout;
                    if (layout != null) {
                        layout.for_.setVisibility(View.GONE);
                        fragment.binding.divider.setVisibility(View.GONE);
                    }
                }
                return;
            // Any type other than 0 takes this branch.
            default:
                WorkoutMainFragment fragment1 = this.fragment;
                MainActivityBinding fragment1Binding = fragment1.binding;
                if (fragment1Binding != null) {
                    ProgressBinding progressBinding = fragment1Binding.includedLayout;
                    if (progressBinding != null) {
                        // Icon and text are set before the block is made visible, so it does not
                        // appear with old content.
                        progressBinding.iconView.setImageResource(R.drawable.ic_hiking);
                        progressBinding.labelText.setText(fragment1.getString(R.string.no_workout));

                        fragment1.binding.divider.setVisibility(View.VISIBLE);

                        fragment1.binding.includedLayout.for_.setVisibility(View.VISIBLE);
                    }
                }
                return;
        }
    }
}
