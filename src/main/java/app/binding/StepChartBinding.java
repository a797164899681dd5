/*
 * Abstract binding for the daily step screen. It holds two StepDailyAndDetailsChartsView charts,
 * the coordinator, a controls row, arrow and share controls, title, summary and details texts, a
 * horizontal scroller and a history list. Subclasses implement setViewModel to take the
 * StepDailyData that the public mViewModel field holds.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.stats.StepDailyData;

import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;

public abstract class StepChartBinding extends AUX_2 {
    public static final int NONE = 0;
    // views
    public final StepDailyAndDetailsChartsView startChart;
    public final StepDailyAndDetailsChartsView endChart;
    public final CoordinatorLayout coordinator;
    public final LinearLayoutCompat controlsLayout;
    public final AppCompatImageView leftArrow;
    public final AppCompatImageButton shareButton;
    public final MaterialTextView titleText;
    public final HorizontalScrollView chartScroller;
    public final RecyclerView historyList;
    public final MaterialTextView summaryText;
    public final AppCompatImageView arrowIcon;
    public final MaterialTextView detailsTitle;
    // variables
    public StepDailyData mViewModel;

    public StepChartBinding(Object _bindingComponent, View _root, StepDailyAndDetailsChartsView startChart, StepDailyAndDetailsChartsView endChart, CoordinatorLayout coordinator, LinearLayoutCompat controlsLayout, AppCompatImageView leftArrow, AppCompatImageButton shareButton, MaterialTextView titleText, HorizontalScrollView chartScroller, RecyclerView historyList, MaterialTextView summaryText, AppCompatImageView arrowIcon, MaterialTextView detailsTitle) {
        // Passes 0 as the local field count. All twelve view fields are final, so these references
        // cannot change after construction.
        super(_root, 0, _bindingComponent);
        this.startChart = startChart;
        this.endChart = endChart;
        this.coordinator = coordinator;
        this.controlsLayout = controlsLayout;
        this.leftArrow = leftArrow;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.chartScroller = chartScroller;
        this.historyList = historyList;
        this.summaryText = summaryText;
        this.arrowIcon = arrowIcon;
        this.detailsTitle = detailsTitle;
    }


    /**
     * Abstract, so each subclass decides how a new StepDailyData is stored and shown. The
     * constructor leaves mViewModel unassigned.
     */
    public abstract void setViewModel(StepDailyData viewModel);

}
