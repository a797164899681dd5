/*
 * Holds the views of a blood-oxygen daily detail card, a chart, text views, a button and a card,
 * plus a nullable BloodOxygenDailyData slot. The constructor stores each reference once and checks
 * none for null. The class is abstract, so it is only used through a subclass, which decides how
 * viewModel reaches the views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.AUX_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenDailyData;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDailyAndDetailsChartsView;

public abstract class BloodOxygenDetailsBinding extends AUX_2 {

    /**
     * This is assigned in the static block rather than at the declaration, so it is not a
     * compile-time constant. Callers read 0 from this class at run time instead of having it
     * copied into their own code.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final BloodOxygenDailyAndDetailsChartsView chartView;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialTextView minValueText;

    @NonNull
    public final MaterialTextView maxValueText;

    @NonNull
    public final MaterialTextView avgValueText;

    @NonNull
    public final MaterialCardView cardView;

    public BloodOxygenDetailsBinding(Object component, View root,
            BloodOxygenDailyAndDetailsChartsView chartView, MaterialTextView titleText,
            MaterialButton actionButton, MaterialTextView minValueText,
            MaterialTextView maxValueText, MaterialTextView avgValueText,
            MaterialCardView cardView) {
        super(root, 0, component);
        this.chartView = chartView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.minValueText = minValueText;
        this.maxValueText = maxValueText;
        this.avgValueText = avgValueText;
        this.cardView = cardView;
    }

    @Nullable
    public BloodOxygenDailyData viewModel;
}
