/*
 * Binds a StepDailyData to a summary screen, sending two titles to text views and two drawables to
 * image views. setViewModel stores the model, sets bit 0x1 and notifies property 4; return_ sets
 * bit 0x2. No field is observed, so throws_ returns false and changes arrive through those two
 * calls. catch_ copies and clears the flags, then, for a non-null model, resolves the sum icon
 * from its resource id and picks the goal icon by a threshold of 100.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;

import hu.selronia.tibowa.R;

public final class StepDetailsBinding extends StepChartBinding  {

    /**
     * Slots 5 to 17 are found by id; slots 0 to 4 have no id entry, and the constructor resets
     * tags on five views.
     */
    public static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.app_action_bar, 5);
        sViewIds.put(R.id.app_toolbar, 6);
        sViewIds.put(R.id.step_summary_margin, 7);
        sViewIds.put(R.id.step_center_layout, 8);
        sViewIds.put(R.id.summary_layout, 9);
        sViewIds.put(R.id.steps_text, 10);
        sViewIds.put(R.id.step_center_pane, 11);
        sViewIds.put(R.id.goal_icon, 12);
        sViewIds.put(R.id.center_barrier, 13);
        sViewIds.put(R.id.goal_text, 14);
        sViewIds.put(R.id.summary_chart, 15);
        sViewIds.put(R.id.summary_icon, 16);
        sViewIds.put(R.id.details_layout, 17);
    }
    /**
     * Every bit starts set until return_ in the constructor sets the value to 0x2.
     */
    public long mDirtyFlags = -1L;

    public StepDetailsBinding(android.view.View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 18, null, sViewIds));
    }
    private StepDetailsBinding(android.view.View root, Object[] bindings) {
        // Each slot is cast to the type the superclass constructor expects at that position, so
        // this argument order must follow that constructor's parameters.
        super(null, root, (hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView) bindings[15]
            , (hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            , (android.widget.HorizontalScrollView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        this.coordinator.setTag(null);
        this.detailsTitle.setTag(null);
        this.arrowIcon.setTag(null);
        this.summaryText.setTag(null);
        this.leftArrow.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void return_() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * The model may be null, in which case catch_ passes null titles and clears both icons.
     */
    @Override
    public final void setViewModel(app.stats.StepDailyData ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        extends_();
    }


    @Override
    public final void catch_() {
        long dirtyFlags = 0;
        // The flags are copied and cleared inside the lock, so a setViewModel call made during the
        // pass sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stepValuesNvGoal100 = false;
        android.text.SpannableString viewModelSumTitle = null;
        android.text.SpannableString viewModelGoalTitle = null;
        android.graphics.drawable.Drawable stepValuesNvGoalStepHGoalIconAndroidAttrIcGoalReachedStepHGoalIconAndroidAttrIcGoal = null;
        app.stats.StepDailyData viewModel = mViewModel;
        int viewModelGoal1 = 0;
        android.graphics.drawable.Drawable sumIconDrawable = null;
        int viewModelSumIconRes = 0;
        boolean viewModelNotNull = false;
        // Mask 0x3 covers bit 0x1 from setViewModel and bit 0x2 from return_.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sumTitle
                    viewModelSumTitle = viewModel.sumTitle;
                    // read viewModel.goalTitle
                    viewModelGoalTitle = viewModel.goalTitle;
                }
                if (viewModel != null) {
                    // read viewModel != null
                    viewModelNotNull = (viewModel != null)?true:false;
                }
            // A non-null model adds 0x20 and 0x80, which request the sum icon and the goal icon
            // below; 0x40 and 0x10 mark the null case, and nothing later reads them.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelNotNull) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.sumIconRes
                    viewModelSumIconRes = viewModel.sumIconRes;
                }
                // The drawable is resolved with the context of leftArrow, the view it is later set
                // on.
                sumIconDrawable = AppCompatResources.getDrawable(leftArrow.getContext(), viewModelSumIconRes);
        }
        if ((dirtyFlags & 0x80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.goal
                        viewModelGoal1 = viewModel.goal;
                    }


                    // read viewModel.goal >= 100
                    stepValuesNvGoal100 = (viewModelGoal1) >= (100);
             // Bits 0x8 and 0x4 only record which goal branch was taken; nothing later reads them.
             if((dirtyFlags & 0x80L) != 0) {
                 if(stepValuesNvGoal100) {
                         dirtyFlags |= 0x8L;
                 } else {
                         dirtyFlags |= 0x4L;
                 }
             }

            // A goal of 100 or more selects ic_goal_reached, so 100 gives the reached icon and 99
            // gives ic_goal.
            stepValuesNvGoalStepHGoalIconAndroidAttrIcGoalReachedStepHGoalIconAndroidAttrIcGoal = AppCompatResources.getDrawable(arrowIcon.getContext(), ((stepValuesNvGoal100) ? (R.drawable.ic_goal_reached) : (R.drawable.ic_goal)));
        }

        if ((dirtyFlags & 0x3L) != 0) {


            // both icons stay empty while there is no view model
            stepValuesNvGoalStepHGoalIconAndroidAttrIcGoalReachedStepHGoalIconAndroidAttrIcGoal = ((viewModelNotNull) ? (stepValuesNvGoalStepHGoalIconAndroidAttrIcGoalReachedStepHGoalIconAndroidAttrIcGoal):(null));
            sumIconDrawable = ((viewModelNotNull) ? (sumIconDrawable):(null));
        }
        // Values go to views with different names: goalTitle to detailsTitle, the goal icon to
        // arrowIcon, sumTitle to summaryText and the sum icon to leftArrow.
        if ((dirtyFlags & 0x3L) != 0) {

            app.adapters.BindingAdapters.setText(this.detailsTitle, viewModelGoalTitle);
            this.arrowIcon.setImageDrawable(stepValuesNvGoalStepHGoalIconAndroidAttrIcGoalReachedStepHGoalIconAndroidAttrIcGoal);
            app.adapters.BindingAdapters.setText(this.summaryText, viewModelSumTitle);
            this.leftArrow.setImageDrawable(sumIconDrawable);
        }
    }
}
