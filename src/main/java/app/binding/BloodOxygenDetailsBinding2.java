/*
 * Holds final references to the views of a blood-oxygen details screen: two chart views of the
 * same type, a coordinator layout, date and min, max and average text views, a legend row, a back
 * button, a horizontal scroller and a history list. It sets no listeners or values itself; callers
 * and subclasses work through these public fields after construction.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDailyAndDetailsChartsView;

/**
 * Abstract, so an instance comes only from a subclass, which must supply every view to the
 * constructor below.
 */
public abstract class BloodOxygenDetailsBinding2 extends androidx.databinding.AUX_2 {
    public final BloodOxygenDailyAndDetailsChartsView dailyChartView;
    public final BloodOxygenDailyAndDetailsChartsView detailsChartView;
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialTextView dateView;
    public final LinearLayoutCompat legendLayout;
    public final AppCompatImageButton backButton;
    public final MaterialTextView minValueView;
    public final MaterialTextView maxValueView;
    public final MaterialTextView avgValueView;
    public final HorizontalScrollView scrollView;
    public final RecyclerView historyList;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Passes the root view and binding component up with a fixed 0, then stores each view exactly
     * as given; no argument is checked, so a null view stays null in its final field for the
     * object's whole life.
     */
    public BloodOxygenDetailsBinding2(
        final Object bindingComponent,
        final View view,
        final BloodOxygenDailyAndDetailsChartsView dailyChartView,
        final BloodOxygenDailyAndDetailsChartsView detailsChartView,
        final CoordinatorLayout coordinatorLayout,
        final MaterialTextView dateView,
        final LinearLayoutCompat legendLayout,
        final AppCompatImageButton backButton,
        final MaterialTextView minValueView,
        final MaterialTextView maxValueView,
        final MaterialTextView avgValueView,
        final HorizontalScrollView scrollView,
        final RecyclerView historyList
    ) {
        super(view, 0, bindingComponent);
        this.dailyChartView = dailyChartView;
        this.detailsChartView = detailsChartView;
        this.coordinatorLayout = coordinatorLayout;
        this.dateView = dateView;
        this.legendLayout = legendLayout;
        this.backButton = backButton;
        this.minValueView = minValueView;
        this.maxValueView = maxValueView;
        this.avgValueView = avgValueView;
        this.scrollView = scrollView;
        this.historyList = historyList;
        
    }
    
}
