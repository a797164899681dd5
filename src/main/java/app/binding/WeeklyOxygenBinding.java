/*
 * Holds the views of a weekly blood-oxygen card, a weekly chart, four text views and a card, plus
 * a nullable BloodOxygenWeeklyData2 handler for a subclass to bind. The constructor only stores
 * the references it is given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.AUX_2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenWeeklyData2;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenWeeklyChartsView;

public abstract class WeeklyOxygenBinding extends AUX_2 {

    /**
     * Assigned in the static block, so it is read at run time rather than folded in as a constant.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final BloodOxygenWeeklyChartsView chartView;

    @NonNull
    public final MaterialTextView minText;

    @NonNull
    public final MaterialTextView maxText;

    @NonNull
    public final MaterialTextView avgText;

    @NonNull
    public final MaterialTextView dateText;

    @NonNull
    public final MaterialCardView cardView;

    /**
     * Four MaterialTextView parameters come in a row. Passing them in another order compiles and
     * shows each value in the wrong place.
     */
    public WeeklyOxygenBinding(Object component, View root,
            BloodOxygenWeeklyChartsView chartView, MaterialTextView minText,
            MaterialTextView maxText, MaterialTextView avgText,
            MaterialTextView dateText, MaterialCardView cardView) {
        super(root, 0, component);
        this.chartView = chartView;
        this.minText = minText;
        this.maxText = maxText;
        this.avgText = avgText;
        this.dateText = dateText;
        this.cardView = cardView;
    }

    @Nullable
    public BloodOxygenWeeklyData2 handler;
}
