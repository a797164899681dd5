/*
 * Abstract base for a pulse screen binding that holds eleven view references: two
 * PulseDailyAndDetailsChartsView charts, a scroller, a list, a back button, several text views and
 * the layouts around them. A subclass resolves the views and passes them to the constructor, which
 * stores each one in a final field so callers reach it without a lookup.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

public abstract class PulseDailyAndDetailsBinding extends androidx.databinding.AUX_2 {
    public final hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView dailyChart;

    public final HorizontalScrollView chartScroller;

    public final hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView detailsChart;

    public final MaterialTextView dailyTitle;

    public final MaterialTextView detailsTitle;

    public final RecyclerView historyList;

    public final LinearLayoutCompat contentLayout;

    public final AppCompatImageButton backButton;

    public final CoordinatorLayout rootLayout;

    public final MaterialTextView summaryText;

    public final MaterialTextView titleText;

    /**
     * Parameter order differs from field order; each argument is stored by name, so callers must
     * pass the views in this parameter order.
     */
    public PulseDailyAndDetailsBinding(Object _bindingComponent, View _root,
        hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView dailyChart,
        hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView detailsChart,
        CoordinatorLayout rootLayout, MaterialTextView titleText,
        LinearLayoutCompat contentLayout, AppCompatImageButton backButton,
        MaterialTextView dailyTitle, MaterialTextView detailsTitle,
        MaterialTextView summaryText, HorizontalScrollView chartScroller,
        RecyclerView historyList
    ) {
        super(_root, 0, _bindingComponent);
        this.dailyChart = dailyChart;
        this.detailsChart = detailsChart;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.dailyTitle = dailyTitle;
        this.detailsTitle = detailsTitle;
        this.summaryText = summaryText;
        this.chartScroller = chartScroller;
        this.historyList = historyList;
    }

    public static final int defaultFlags = 0;
}
