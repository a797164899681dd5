/*
 * Holds a weekly step summary card's views: its chart view, header icon and title, and four
 * summary labels. It also holds the StepWeeklyData in mState, which the implementation turns into
 * text and an icon. The views are fixed at construction, and mState is the only non-final instance
 * field.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.AUX_2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.stats.StepWeeklyData;
import hu.selronia.tibowa.ui.step.StepWeeklyChartsView;

public abstract class WeeklyChartsBinding extends AUX_2 {
    public static final int DEFAULT_VALUE;
    /** Read by the adapters before inflating; it carries no state. */
    public static final int LAYOUT_INDEX = 0;
    /**
     * Read once per catch_ pass in the implementation; null makes it pass null texts and no icon.
     * Assigning it does not by itself request a rebind.
     */
    public StepWeeklyData mState;
    public final StepWeeklyChartsView chartsView;
    public final AppCompatImageView icon;
    public final MaterialTextView title;
    public final MaterialCardView card;
    public final MaterialTextView summaryLabel1;
    public final MaterialTextView summaryLabel2;
    public final MaterialTextView summaryLabel3;
    public final MaterialTextView summaryLabel4;

    static {
        DEFAULT_VALUE = 0;
    }

    public WeeklyChartsBinding(Object obj, View view, StepWeeklyChartsView chartsView, AppCompatImageView icon, MaterialTextView title, MaterialCardView card, MaterialTextView summaryLabel1, MaterialTextView summaryLabel2, MaterialTextView summaryLabel3, MaterialTextView summaryLabel4) {
        // The root view and obj go to the base; the eight child views are kept exactly as passed.
        super(view, 0, obj);
        this.chartsView = chartsView;
        this.icon = icon;
        this.title = title;
        this.card = card;
        this.summaryLabel1 = summaryLabel1;
        this.summaryLabel2 = summaryLabel2;
        this.summaryLabel3 = summaryLabel3;
        this.summaryLabel4 = summaryLabel4;
    }
}
