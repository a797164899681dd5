/*
 * View holder that pairs a monthly sleep binding with the MonthlyChartAdapter that owns it; the
 * binding's for_ view becomes the holder's item view.
 */
package app.sleep.chart;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SleepMonthlyBinding;
import app.bloodoxygen.MonthlyChartAdapter;

public final class SleepDailyViewHolder2 extends RecyclerView.ViewHolder {
    public final MonthlyChartAdapter parent;
    public final SleepMonthlyBinding binding;

    public SleepDailyViewHolder2(MonthlyChartAdapter monthlyChartAdapter, SleepMonthlyBinding sleepMonthlyBinding) {
        super(sleepMonthlyBinding.for_);
        this.parent = monthlyChartAdapter;
        this.binding = sleepMonthlyBinding;
    }
}
