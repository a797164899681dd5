/*
 * Abstract holder for a weekly workout card. It keeps final references to a
 * WorkoutWeeklyChartsView, three icon-and-label pairs, two more labels and the enclosing card,
 * plus a mutable WorkoutWeeklyData for subclasses to bind from.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.AUX_2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.workout.WorkoutWeeklyData;
import hu.selronia.tibowa.ui.workout.WorkoutWeeklyChartsView;

public abstract class WeeklyChartsBinding2 extends AUX_2 {

    public final static int modeDefault = 0;

    public final AppCompatImageView firstIcon;
    public final MaterialTextView firstLabel;
    public final AppCompatImageView secondIcon;
    public final MaterialTextView secondLabel;
    public final AppCompatImageView thirdIcon;
    public final MaterialTextView thirdLabel;
    public final MaterialTextView fourthLabel;
    public final MaterialTextView fifthLabel;
    public final MaterialCardView container;
    public final WorkoutWeeklyChartsView weeklyChart;
    /**
     * Not set by the constructor, so it stays null until something assigns it; the view fields
     * above never change once the object is built.
     */
    public WorkoutWeeklyData weeklyData;

    public WeeklyChartsBinding2(Object obj, View view, WorkoutWeeklyChartsView workoutWeeklyChartsView, AppCompatImageView firstIconView, MaterialTextView firstLabelView, AppCompatImageView secondIconView, MaterialTextView secondLabelView, AppCompatImageView thirdIconView, MaterialTextView thirdLabelView, MaterialTextView fourthLabelView, MaterialTextView fifthLabelView, MaterialCardView containerView) {

        // Passes modeDefault, 0, as the middle argument. The view arguments below are stored as
        // given, without null checks.
        super(view, modeDefault, obj);

        weeklyChart = workoutWeeklyChartsView;
        firstIcon = firstIconView;
        firstLabel = firstLabelView;
        secondIcon = secondIconView;
        secondLabel = secondLabelView;
        thirdIcon = thirdIconView;
        thirdLabel = thirdLabelView;
        fourthLabel = fourthLabelView;
        fifthLabel = fifthLabelView;
        container = containerView;
    }
}
