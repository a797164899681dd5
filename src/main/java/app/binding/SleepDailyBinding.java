/*
 * Holds a sleep daily card with the SleepDailyData it shows. The views are a
 * SleepDailyAndDetailsChartsView, an action button, a title and four more texts.
 * SleepDailyBindingImpl fills the texts from that data. The constructor hands root and binding
 * component to the AUX_2 base with 0 as its int argument and keeps each view in a final field.
 */
package app.binding;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.sleep.chart.SleepDailyData;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;

public abstract class SleepDailyBinding extends androidx.databinding.AUX_2 {
    public static final int DEFAULT_VALUE;
    /**
     * Read by SleepDailyBindingImpl.catch_ during a rebind; null there leads to every bound text
     * being written with null.
     */
    public SleepDailyData viewModel;
    public final SleepDailyAndDetailsChartsView chartView;
    public final MaterialButton actionButton;
    public final MaterialTextView titleText;
    public final MaterialCardView card;
    public final MaterialTextView dailyText;
    public final MaterialTextView durationText;
    public final MaterialTextView scoreText;
    public final MaterialTextView dateText;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Five parameters are MaterialTextView, so their order must match the fields.
     * SleepDailyBindingImpl passes titleText, then card, then the four texts, each from a fixed
     * slot of its bindings array.
     */
    public SleepDailyBinding(Object _bindingComponent, View _root,
            SleepDailyAndDetailsChartsView chartView, MaterialButton actionButton,
            MaterialTextView titleText, MaterialCardView card, MaterialTextView dailyText,
            MaterialTextView durationText, MaterialTextView scoreText, MaterialTextView dateText) {
        super(_root, 0, _bindingComponent);
        this.chartView = chartView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.card = card;
        this.dailyText = dailyText;
        this.durationText = durationText;
        this.scoreText = scoreText;
        this.dateText = dateText;
    }
}
