/*
 * Holds the views of the blood-pressure daily and details layout for a binding subclass. The
 * constructor takes each view in a fixed order and stores it in a public final field, so screen
 * code reads views straight from the binding. It passes zero as the observable count to the base.
 * Nothing here binds values or tracks dirty state; that work, if any, falls to the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDailyAndDetailsChartsView;

/**
 * Base binding for the blood-pressure details screen; it holds views only and has no observable
 * slots. The coordinator is the anchor of the screen's messages (iconView).
 */
public abstract class BloodPressureDailyBindingBase extends androidx.databinding.AUX_2 {
    /**
     * The two chart views share one type, so only their position in the constructor tells
     * detailsChart from dailyChart.
     */
    public final BloodPressureDailyAndDetailsChartsView detailsChart;
    public final BloodPressureDailyAndDetailsChartsView dailyChart;
    public final CoordinatorLayout iconView;
    public final MaterialTextView minSystolicText;
    public final MaterialTextView maxSystolicText;
    public final MaterialTextView avgSystolicText;
    public final LinearLayoutCompat container;
    public final AppCompatImageButton toggleButton;
    public final MaterialTextView minDiastolicText;
    public final MaterialTextView maxDiastolicText;
    public final MaterialTextView avgDiastolicText;
    public final MaterialTextView dateText;
    public final HorizontalScrollView chartContainer;
    public final RecyclerView recyclerView;

    /**
     * Argument order must match the order the subclass pulls views from the looked-up array.
     */
    public BloodPressureDailyBindingBase(final Object bindingComponent, final View root,
            final BloodPressureDailyAndDetailsChartsView detailsChart,
            final BloodPressureDailyAndDetailsChartsView dailyChart, final CoordinatorLayout iconView,
            final MaterialTextView minSystolicText, final MaterialTextView maxSystolicText,
            final MaterialTextView avgSystolicText, final LinearLayoutCompat container,
            final AppCompatImageButton toggleButton, final MaterialTextView minDiastolicText,
            final MaterialTextView maxDiastolicText, final MaterialTextView avgDiastolicText,
            final MaterialTextView dateText, final HorizontalScrollView chartContainer,
            final RecyclerView recyclerView) {
        // Each field is assigned once after the base is built and, being final, never changes.
        // There is no null check, so a view that is not found leaves its field null.
        super(root, 0, bindingComponent);
        this.detailsChart = detailsChart;
        this.dailyChart = dailyChart;
        this.iconView = iconView;
        this.minSystolicText = minSystolicText;
        this.maxSystolicText = maxSystolicText;
        this.avgSystolicText = avgSystolicText;
        this.container = container;
        this.toggleButton = toggleButton;
        this.minDiastolicText = minDiastolicText;
        this.maxDiastolicText = maxDiastolicText;
        this.avgDiastolicText = avgDiastolicText;
        this.dateText = dateText;
        this.chartContainer = chartContainer;
        this.recyclerView = recyclerView;
    }
}
