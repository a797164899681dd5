/*
 * Holds the view references of a yearly workout summary card: a WorkoutYearlyChartsView, three
 * icon and label pairs, two further labels and the enclosing card, plus the
 * WorkoutWeeklyDataHolder they display. YearlyChartsBinding3 fills these fields from an inflated
 * layout, and its catch_ copies the holder's titles into the labels.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.workout.WorkoutWeeklyDataHolder;
import hu.selronia.tibowa.ui.workout.WorkoutYearlyChartsView;

public abstract class BaseYearlyChartsBinding
        extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_VALUE = 0;

    public final MaterialCardView cardView;
    public final WorkoutYearlyChartsView chartsView;
    public final AppCompatImageView firstIcon;
    public final AppCompatImageView thirdIcon;
    public final AppCompatImageView secondIcon;
    public final MaterialTextView fourthLabel;
    public final MaterialTextView fifthLabel;
    public final MaterialTextView thirdLabel;
    public final MaterialTextView firstLabel;
    public final MaterialTextView secondLabel;
    /**
     * Source of the label texts. When it is null, YearlyChartsBinding3.catch_ hides the three icon
     * and label pairs and clears all five labels.
     */
    public WorkoutWeeklyDataHolder viewModel;

    /**
     * The charts view comes first and the card last, unlike the field order, and each icon is
     * passed right before the label it is shown or hidden with.
     */
    public BaseYearlyChartsBinding(Object object,
                                   View view,
                                   WorkoutYearlyChartsView workoutYearlyChartsView,
                                   AppCompatImageView firstIcon,
                                   MaterialTextView firstLabel,
                                   AppCompatImageView secondIcon,
                                   MaterialTextView secondLabel,
                                   AppCompatImageView thirdIcon,
                                   MaterialTextView thirdLabel,
                                   MaterialTextView fourthLabel,
                                   MaterialTextView fifthLabel,
                                   MaterialCardView materialCardView) {
        super(view, 0, object);
        this.chartsView = workoutYearlyChartsView;
        this.firstIcon = firstIcon;
        this.firstLabel = firstLabel;
        this.secondIcon = secondIcon;
        this.secondLabel = secondLabel;
        this.thirdIcon = thirdIcon;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.cardView = materialCardView;
    }
}
