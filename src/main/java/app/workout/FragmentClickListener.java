/*
 * Click listener that forwards every click to the WorkoutDetailsFragment's toggleChart. The
 * variant is stored, but every value takes the default branch.
 */
package app.workout;

import android.view.View;

import hu.selronia.tibowa.ui.workout.WorkoutDetailsFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final WorkoutDetailsFragment fragment;
    public final int variant;

    public FragmentClickListener(WorkoutDetailsFragment fragment, int i) {
        this.variant = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (this.variant) {
            default:
                fragment.toggleChart();
                break;
        }
    }
}
