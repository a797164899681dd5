/*
 * Holds a yearly sleep card's views (a SleepYearlyChartsView, a card and five texts) and a
 * SleepWeeklySummary that a subclass reads when it binds. The constructor stores each view once in
 * a final field after passing the root view, 0 and obj to AUX_2; mViewModel is left null for other
 * code to set.
 */
package app.binding;

import android.view.View;

import androidx.databinding.AUX_2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.sleep.chart.SleepWeeklySummary;
import hu.selronia.tibowa.ui.sleep.SleepYearlyChartsView;

public abstract class SleepYearlyChartsBinding extends AUX_2 {
    public static final int sDefaultFlag = 0;
    public final SleepYearlyChartsView mChartsView;
    public final MaterialTextView mTitleText;
    public final MaterialCardView mCard;
    public final MaterialTextView mSummaryText;
    public final MaterialTextView mValueText;
    public final MaterialTextView mAverageText;
    public final MaterialTextView mFooterText;
    /**
     * Not final and not set by the constructor; SleepYearlyChartsBindingImpl.catch_ treats null as
     * no data and writes null texts.
     */
    public SleepWeeklySummary mViewModel;

    public SleepYearlyChartsBinding(Object obj, View view, SleepYearlyChartsView sleepYearlyChartsView, MaterialTextView materialTextView, MaterialCardView materialCardView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4, MaterialTextView materialTextView5) {
        super(view, 0, obj);
        this.mChartsView = sleepYearlyChartsView;
        this.mTitleText = materialTextView;
        this.mCard = materialCardView;
        this.mSummaryText = materialTextView2;
        this.mValueText = materialTextView3;
        this.mAverageText = materialTextView4;
        this.mFooterText = materialTextView5;
    }
}
