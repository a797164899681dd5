/*
 * Binds a yearly workout summary card to a WorkoutWeeklyDataHolder. Three icon and label pairs are
 * shown only when their title is non-null, and two more labels always take the elapsed and summary
 * titles. return_ sets dirty bit 2, and catch_ takes and clears the bits under the lock, then
 * reads the holder and writes all nine views when bit 1 or bit 2 is set.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.workout.WorkoutWeeklyDataHolder;
import hu.selronia.tibowa.ui.workout.WorkoutYearlyChartsView;

public final class YearlyChartsBinding3
        extends BaseYearlyChartsBinding {

    /**
     * Holds the id-table slots 9 to 14. Of these, only slot 13, the charts view, is passed to the
     * superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131363259, 9);
        sViewsWithIds.put(2131363218, 10);
        sViewsWithIds.put(2131363221, 11);
        sViewsWithIds.put(2131363239, 12);
        sViewsWithIds.put(2131362178, 13);
        sViewsWithIds.put(2131363222, 14);
    }


    public YearlyChartsBinding3(View root) {
        // Fifteen slots cover indexes 0 to 14: the card root at 0, tagged views at 1 to 8 and
        // id-table views at 9 to 14.
        this(root, androidx.databinding.AUX_2.switch_(root, 15, null, sViewsWithIds));
    }

    private YearlyChartsBinding3(View root, Object[] bindings) {
        // The tagged slots pair up as icon then label (1 and 2, 3 and 4, 5 and 6), and the two
        // standalone labels sit at 7 and 8.
        this(null, root, (WorkoutYearlyChartsView) bindings[13], (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2], (AppCompatImageView) bindings[3], (MaterialTextView) bindings[4], (AppCompatImageView) bindings[5], (MaterialTextView) bindings[6], (MaterialTextView) bindings[7], (MaterialTextView) bindings[8], (MaterialCardView) bindings[0]);
        this.mDirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.firstIcon.setTag(null);
        this.firstLabel.setTag(null);
        this.secondIcon.setTag(null);
        this.secondLabel.setTag(null);
        this.thirdIcon.setTag(null);
        this.thirdLabel.setTag(null);
        this.fourthLabel.setTag(null);
        this.fifthLabel.setTag(null);
        while_(root);
        return_();
    }

    /**
     * This constructor neither looks up views nor calls return_, so no bits are set until return_
     * runs.
     */
    public YearlyChartsBinding3(Object object, View view, WorkoutYearlyChartsView workoutYearlyChartsView, AppCompatImageView firstIcon, MaterialTextView firstLabel, AppCompatImageView secondIcon, MaterialTextView secondLabel, AppCompatImageView thirdIcon, MaterialTextView thirdLabel, MaterialTextView fourthLabel, MaterialTextView fifthLabel, MaterialCardView materialCardView) {
        super(object, view, workoutYearlyChartsView, firstIcon, firstLabel, secondIcon, secondLabel, thirdIcon, thirdLabel, fourthLabel, fifthLabel, materialCardView);
    }

    @Override
    public final void catch_() {
        int visibility;
        int visibility2;
        int visibility3;
        long j;
        SpannableString calorieTitle = null;
        SpannableString stepTitle = null;
        String summaryTitle = null;
        String elapsedTitle = null;
        String subtitle = null;
        synchronized (this) {
            j = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WorkoutWeeklyDataHolder workoutWeeklyDataHolder = viewModel;
        if ((j & 3) != 0) {
            // A null holder leaves every title null, so the first three icon and label pairs go
            // GONE and all five labels are cleared.
            if (workoutWeeklyDataHolder != null) {
                summaryTitle = workoutWeeklyDataHolder.summaryTitle;
                calorieTitle = workoutWeeklyDataHolder.calorieTitle;
                stepTitle = workoutWeeklyDataHolder.stepTitle;
                elapsedTitle = workoutWeeklyDataHolder.elapsedTitle;
                subtitle = workoutWeeklyDataHolder.subtitle;
            }
            boolean hasCalorieTitle = calorieTitle != null;
            boolean hasStepTitle = stepTitle != null;
            boolean hasSubtitle = subtitle != null;
            if ((j & 3) != 0) {
                j |= hasCalorieTitle ? 8L : 4L;
            }
            if ((j & 3) != 0) {
                j |= hasStepTitle ? 32L : 16L;
            }
            if ((j & 3) != 0) {
                j |= hasSubtitle ? 128L : 64L;
            }
            // Each pair follows the title it shows: calorieTitle drives the first pair, subtitle
            // the second and stepTitle the third, which is why visibility2 belongs to subtitle.
            // Example: a holder with only stepTitle set shows just the third icon and label.
            visibility = hasCalorieTitle ? 0 : 8;
            visibility2 = hasSubtitle ? 0 : 8;
            visibility3 = hasStepTitle ? 0 : 8;
        } else {
            visibility = 0;
            visibility2 = 0;
            visibility3 = 0;
        }
        // The fourth and fifth labels get text only; their visibility is never changed here.
        if ((j & 3) != 0) {
            firstIcon.setVisibility(visibility);
            BindingAdapters.setText(firstLabel, calorieTitle);
            firstLabel.setVisibility(visibility);
            secondIcon.setVisibility(visibility2);
            BindingAdapters.setText(secondLabel, subtitle);
            secondLabel.setVisibility(visibility2);
            thirdIcon.setVisibility(visibility3);
            BindingAdapters.setText(thirdLabel, stepTitle);
            thirdLabel.setVisibility(visibility3);
            BindingAdapters.setText(fourthLabel, elapsedTitle);
            BindingAdapters.setText(fifthLabel, summaryTitle);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Bit 2 lies inside mask 3, so a full refresh rewrites all nine views from the current holder.
     */
    @Override
    public final void return_() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int fieldId, Object obj) {
        return false;
    }

}
