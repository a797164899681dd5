/*
 * Fills a monthly workout card from a WorkoutMonthlyData: three icon-and-text pairs for steps,
 * date and elapsed time, plus year and month texts. The view-taking constructor looks up the
 * views, clears their tags and calls return_, which sets bit 2 of mDirtyFlags. catch_ then takes
 * and clears the flags under the lock and, when bit 1 or 2 is set, writes every text and
 * visibility in one pass. Each pair is shown only while its text is non-null.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.workout.WorkoutMonthlyData;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.workout.WorkoutMonthlyChartsView;

public final class MonthlyChartsBindingImpl2 extends WorkoutMonthlyChartsBinding {

    /**
     * Pairs layout ids with slots 9 to 14 of the array switch_ fills; the constructor reads slots
     * 13 and 14 from it.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits 1 and 2 (mask 3) are the only bits catch_ tests before touching views; return_ sets bit
     * 2.
     */
    public long mDirtyFlags;

    public MonthlyChartsBindingImpl2(View root) {
        this(root, switch_(root, 15, null, sViewsWithIds));
    }

    // Made from the inflated row: the card is slot 0, the chart slot 1, the three icons and their
    // texts slots 2 to 7; the year and month texts are the id views dateYear (14) and dateMonth (13).
    private MonthlyChartsBindingImpl2(View root, Object[] bindings) {
        this(null, root, (WorkoutMonthlyChartsView) bindings[1], (AppCompatImageView) bindings[2],
                (MaterialTextView) bindings[3], (AppCompatImageView) bindings[4], (MaterialTextView) bindings[5],
                (AppCompatImageView) bindings[6], (MaterialTextView) bindings[7], (MaterialTextView) bindings[14],
                (MaterialTextView) bindings[13], (MaterialCardView) bindings[0]);
        // The value -1 sets every bit, but return_ at the end of this constructor overwrites it
        // with 2.
        this.mDirtyFlags = -1L;
        this.card.setTag(null);
        this.monthlyChartsView.setTag(null);
        this.imageOne.setTag(null);
        this.textOne.setTag(null);
        this.imageTwo.setTag(null);
        this.textTwo.setTag(null);
        this.imageThree.setTag(null);
        this.textThree.setTag(null);
        while_(root);
        return_();
    }

    public MonthlyChartsBindingImpl2(Object obj, View view, WorkoutMonthlyChartsView chartsView, AppCompatImageView imageOne, MaterialTextView textOne, AppCompatImageView imageTwo, MaterialTextView textTwo, AppCompatImageView imageThree, MaterialTextView textThree, MaterialTextView textFour, MaterialTextView textFive, MaterialCardView card) {
        super(obj, view, chartsView, imageOne, textOne, imageTwo, textTwo, imageThree, textThree, textFour, textFive, card);
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Assigns 2 outright rather than OR-ing it in. Bit 2 alone passes the mask 3 test in
            // catch_, so the next pass rewrites every view.
            this.mDirtyFlags = 2L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            // True while any bit is pending, for example from construction (value 2) until catch_
            // resets it.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        String monthLabel;
        SpannableString stepTitle;
        SpannableString elapsedTitle;
        String yearLabel;
        String dateLabel;
        int stepVisibility;
        int elapsedVisibility;
        int dateVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared before the views are written, so a flag raised during those
            // writes stays set for a later pass.
            this.mDirtyFlags = 0L;
        }
        WorkoutMonthlyData workoutMonthlyData = this.viewModel;
        long changedFlags = dirtyFlags & 3;
        if (changedFlags != 0) {
            // With no viewModel, all five values stay null. That hides the three pairs and passes
            // null to the year and month texts.
            if (workoutMonthlyData != null) {
                monthLabel = workoutMonthlyData.monthLabel;
                stepTitle = workoutMonthlyData.stepTitle;
                elapsedTitle = workoutMonthlyData.elapsedTitle;
                yearLabel = workoutMonthlyData.yearLabel;
                dateLabel = workoutMonthlyData.dateLabel;
            } else {
                monthLabel = null;
                stepTitle = null;
                elapsedTitle = null;
                yearLabel = null;
                dateLabel = null;
            }
            boolean hasStep = stepTitle != null;
            boolean hasElapsed = elapsedTitle != null;
            boolean hasDate = dateLabel != null;
            if (changedFlags != 0) {
                dirtyFlags |= hasStep ? 8L : 4L;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= hasElapsed ? 32L : 16L;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= hasDate ? 128L : 64L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE. For example, a null stepTitle gives 8, so
            // imageOne and textOne collapse together, while a non-null dateLabel gives 0 for
            // imageTwo and textTwo.
            stepVisibility = hasStep ? 0 : 8;
            elapsedVisibility = hasElapsed ? 0 : 8;
            dateVisibility = hasDate ? 0 : 8;
        } else {
            // These defaults never reach the views, because the writes below use the same mask 3
            // test that just failed.
            monthLabel = null;
            stepTitle = null;
            elapsedTitle = null;
            yearLabel = null;
            dateLabel = null;
            stepVisibility = 0;
            elapsedVisibility = 0;
            dateVisibility = 0;
        }
        // textFour (year) and textFive (month) get only their text; their visibility is never
        // changed here.
        if ((dirtyFlags & 3) != 0) {
            this.imageOne.setVisibility(stepVisibility);
            BindingAdapters.setText(this.textOne, stepTitle);
            this.textOne.setVisibility(stepVisibility);
            this.imageTwo.setVisibility(dateVisibility);
            BindingAdapters.setText(this.textTwo, dateLabel);
            this.textTwo.setVisibility(dateVisibility);
            this.imageThree.setVisibility(elapsedVisibility);
            BindingAdapters.setText(this.textThree, elapsedTitle);
            this.textThree.setVisibility(elapsedVisibility);
            BindingAdapters.setText(this.textFour, yearLabel);
            BindingAdapters.setText(this.textFive, monthLabel);
        }
    }

    @Override
    public final boolean throws_(int i, int j, Object o) {
        // Returns false for every input; the arguments are not read.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.summary, 9);
        sparseIntArray.put(R.id.stepLabel, 10);
        sparseIntArray.put(R.id.calorieLabel, 11);
        sparseIntArray.put(R.id.elapsedLabel, 12);
        sparseIntArray.put(R.id.dateMonth, 13);
        sparseIntArray.put(R.id.dateYear, 14);
    }
}
