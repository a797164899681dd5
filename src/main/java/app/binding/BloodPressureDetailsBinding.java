/*
 * Holds the views of one blood-pressure daily row, a chart, a button, seven text views and a card,
 * plus a nullable BloodPressureDailyData. inflate builds it from
 * R.layout.row_blood_pressure_daily. setData is the path by which new day data reaches it: the
 * field is stored first, then invalidateAll is called.
 */
package app.binding;

import hu.selronia.tibowa.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.AUX_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.bloodpressure.chart.BloodPressureDailyData;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDailyAndDetailsChartsView;

public abstract class BloodPressureDetailsBinding extends AUX_2 {

    /**
     * Assigned in the static block, so it is not a compile-time constant and is read at run time.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final BloodPressureDailyAndDetailsChartsView chartView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView systolicText;

    @NonNull
    public final MaterialTextView diastolicText;

    @NonNull
    public final MaterialTextView pulseText;

    @NonNull
    public final MaterialTextView minText;

    @NonNull
    public final MaterialTextView maxText;

    @NonNull
    public final MaterialTextView avgText;

    @NonNull
    public final MaterialCardView cardView;

    /**
     * Seven parameters are MaterialTextView, so swapping two of them still compiles and only shows
     * up as text in the wrong view. Here actionButton comes before titleText, the reverse of the
     * blood-oxygen binding.
     */
    public BloodPressureDetailsBinding(Object component, View root,
            BloodPressureDailyAndDetailsChartsView chartView, MaterialButton actionButton,
            MaterialTextView titleText, MaterialTextView systolicText,
            MaterialTextView diastolicText, MaterialTextView pulseText,
            MaterialTextView minText, MaterialTextView maxText, MaterialTextView avgText,
            MaterialCardView cardView) {
        super(root, 0, component);
        this.chartView = chartView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.systolicText = systolicText;
        this.diastolicText = diastolicText;
        this.pulseText = pulseText;
        this.minText = minText;
        this.maxText = maxText;
        this.avgText = avgText;
        this.cardView = cardView;
    }

    @Nullable
    public BloodPressureDailyData viewModel;

    public static BloodPressureDetailsBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // attachToRoot is passed through and null is the last argument. The cast throws
        // ClassCastException if AUX_2.public_ returns a binding of another type for this layout.
        return (BloodPressureDetailsBinding) AUX_2.public_(inflater, R.layout.row_blood_pressure_daily, root, attachToRoot, null);
    }

    /** Sets the day's data and binds the views again from it. */
    public void setData(BloodPressureDailyData data) {
        // The field is written before invalidateAll, so anything that call triggers reads the new
        // data. Null is accepted because the field is nullable.
        this.viewModel = data;
        invalidateAll();
    }
}
