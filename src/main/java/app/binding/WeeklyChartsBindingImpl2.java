/*
 * Fills a weekly workout card from a WorkoutWeeklyData. Calories, subtitle and steps each drive an
 * icon-and-label pair, while the elapsed and summary texts are plain labels. Construction looks up
 * the views, clears the tags on slots 0 to 8 and calls return_, which sets bit 2 of mDirtyFlags.
 * catch_ then takes and clears the flags under the lock and, when bit 1 or 2 is set, writes every
 * text and visibility at once. A pair is shown only while its text is non-null.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.workout.WorkoutWeeklyData;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.workout.WorkoutWeeklyChartsView;

public final class WeeklyChartsBindingImpl2 extends WeeklyChartsBinding2 {

    /**
     * Pairs layout ids with slots 9 to 14 of the array switch_ fills.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public WeeklyChartsBindingImpl2(View root) {
        this(root, switch_(root, 15, null, sViewsWithIds));
    }

    // Made from the inflated row: the card is slot 0, the chart slot 1, the three icons and their
    // texts slots 2 to 7, the elapsed text slot 8 (tag binding_8); the summary text is the id view
    // summary (9). The other id slots (stepLabel, calorieLabel, elapsedLabel, dateMonth, dateYear)
    // are plain labels the code never reads.
    private WeeklyChartsBindingImpl2(View root, Object[] bindings) {
        this(null, root, (WorkoutWeeklyChartsView) bindings[1], (AppCompatImageView) bindings[2],
                (MaterialTextView) bindings[3], (AppCompatImageView) bindings[4], (MaterialTextView) bindings[5],
                (AppCompatImageView) bindings[6], (MaterialTextView) bindings[7], (MaterialTextView) bindings[8],
                (MaterialTextView) bindings[9], (MaterialCardView) bindings[0]);
        // Every bit is set for now; return_ below replaces the value with 2.
        this.mDirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // Covers the three icons, their labels and the elapsed text in slots 2 to 8; slot 9 falls
        // outside this range.
        for (int i = 2; i <= 8; i++) {
            ((View) bindings[i]).setTag(null);
        }
        while_(root);
        return_();
    }

    public WeeklyChartsBindingImpl2(Object obj, View view, WorkoutWeeklyChartsView weeklyChart, AppCompatImageView firstIcon, MaterialTextView firstLabel, AppCompatImageView secondIcon, MaterialTextView secondLabel, AppCompatImageView thirdIcon, MaterialTextView thirdLabel, MaterialTextView fourthLabel, MaterialTextView fifthLabel, MaterialCardView container) {
        super(obj, view, weeklyChart, firstIcon, firstLabel, secondIcon, secondLabel, thirdIcon, thirdLabel, fourthLabel, fifthLabel, container);
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Bit 2 alone passes the mask 3 test in catch_, so the first pass after construction
            // writes every view even while weeklyData is still null.
            this.mDirtyFlags = 2L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        String summaryTitle;
        SpannableString calorieTitle;
        SpannableString stepTitle;
        String elapsedTitle;
        String subtitle;
        int calorieVisibility;
        int stepVisibility;
        int subtitleVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are cleared before the views are written, so a flag raised during those
            // writes stays set for a later pass.
            this.mDirtyFlags = 0L;
        }
        WorkoutWeeklyData workoutWeeklyData = this.weeklyData;
        long changedFlags = dirtyFlags & 3;
        if (changedFlags != 0) {
            // With no weeklyData, all five texts stay null. That hides the three pairs and hands
            // null to the elapsed and summary labels.
            if (workoutWeeklyData != null) {
                summaryTitle = workoutWeeklyData.summaryTitle;
                calorieTitle = workoutWeeklyData.calorieTitle;
                stepTitle = workoutWeeklyData.stepTitle;
                elapsedTitle = workoutWeeklyData.elapsedTitle;
                subtitle = workoutWeeklyData.subtitle;
            } else {
                summaryTitle = null;
                calorieTitle = null;
                stepTitle = null;
                elapsedTitle = null;
                subtitle = null;
            }
            boolean hasCalorie = calorieTitle != null;
            boolean hasStep = stepTitle != null;
            boolean hasSubtitle = subtitle != null;
            if (changedFlags != 0) {
                dirtyFlags |= hasCalorie ? 8L : 4L;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= hasStep ? 32L : 16L;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= hasSubtitle ? 128L : 64L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE. For example, with calorieTitle set, stepTitle
            // null and subtitle set, firstIcon and firstLabel get 0, thirdIcon and thirdLabel get
            // 8, and secondIcon and secondLabel get 0.
            calorieVisibility = hasCalorie ? 0 : 8;
            stepVisibility = hasStep ? 0 : 8;
            subtitleVisibility = hasSubtitle ? 0 : 8;
        } else {
            // These values never reach the views, because the same mask 3 test guards the writes
            // below.
            summaryTitle = null;
            calorieTitle = null;
            stepTitle = null;
            elapsedTitle = null;
            subtitle = null;
            calorieVisibility = 0;
            stepVisibility = 0;
            subtitleVisibility = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            this.firstIcon.setVisibility(calorieVisibility);
            BindingAdapters.setText(this.firstLabel, calorieTitle);
            this.firstLabel.setVisibility(calorieVisibility);
            // The second pair shows subtitle and the third pair shows stepTitle, so the on-screen
            // order is calories, subtitle, steps rather than the order in which the values were
            // read.
            this.secondIcon.setVisibility(subtitleVisibility);
            BindingAdapters.setText(this.secondLabel, subtitle);
            this.secondLabel.setVisibility(subtitleVisibility);
            this.thirdIcon.setVisibility(stepVisibility);
            BindingAdapters.setText(this.thirdLabel, stepTitle);
            this.thirdLabel.setVisibility(stepVisibility);
            // fourthLabel (slot 8) takes elapsedTitle and fifthLabel (slot 9, summary) takes
            // summaryTitle; neither has its visibility changed here.
            BindingAdapters.setText(this.fourthLabel, elapsedTitle);
            BindingAdapters.setText(this.fifthLabel, summaryTitle);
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
