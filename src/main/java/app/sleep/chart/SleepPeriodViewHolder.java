/*
 * Drives one row of the sleep details list, where a click toggles that row as the adapter's single
 * selected period. The selection is copied into the fragment's details chart. When the chart shows
 * data without its legend, the horizontal scroll view also moves to the selected period. Selection
 * state lives only in adapter.selectedPosition, with -1 meaning none.
 */
package app.sleep.chart;

import android.view.View;

import androidx.recyclerview.widget.Nul_2;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.SleepDetailsAdapter;

import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;

import java.lang.ref.Reference;

public final class SleepPeriodViewHolder 
extends RecyclerView.ViewHolder
implements View.OnClickListener {
    public final SleepDetailsAdapter adapter;
    public final MaterialTextView titleView;
    public final MaterialTextView durationView;
    public final MaterialTextView scoreView;

    public SleepPeriodViewHolder(SleepDetailsAdapter sleepDetailsAdapter, View container) {
        super(container);
        this.adapter = sleepDetailsAdapter;
        this.titleView = (MaterialTextView) container.findViewById(R.id.sleep_period_title);
        this.durationView = (MaterialTextView) container.findViewById(R.id.sleep_period_duration);
        this.scoreView = container.findViewById(R.id.sleep_period_score);
        container.setOnClickListener(this);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.sleep_period_container) {
            SleepDetailsAdapter sleepDetailsAdapter = this.adapter;
            // The previously selected row is redrawn here and the newly selected one at the end,
            // so the old row loses its highlight and the new one gains it.
            sleepDetailsAdapter.notifyItemChanged(sleepDetailsAdapter.selectedPosition);

            // Clicking the row that is already selected clears the selection both in the adapter
            // and on the chart.
            if (sleepDetailsAdapter.selectedPosition == this.getBindingAdapterPosition()) {
                sleepDetailsAdapter.selectedPosition = -1;

                Reference weakReference = sleepDetailsAdapter.fragment;
                ((SleepDetailsFragment) weakReference.get()).binding.detailsChart.setSelectedActivityPeriodModel(null);
            } else {
                sleepDetailsAdapter.selectedPosition = this.getBindingAdapterPosition();

                SleepValueEntity activityPeriodModel = (SleepValueEntity) ((Nul_2) sleepDetailsAdapter.items).switch_(sleepDetailsAdapter.selectedPosition);
                Reference weakReference = sleepDetailsAdapter.fragment;
                ((SleepDetailsFragment) weakReference.get()).binding.detailsChart.setSelectedActivityPeriodModel(activityPeriodModel);

                SleepDailyAndDetailsChartsView sleepDailyAndDetailsChartsView = ((SleepDetailsFragment) sleepDetailsAdapter.fragment.get()).binding.detailsChart;
                if (sleepDailyAndDetailsChartsView.showData && !sleepDailyAndDetailsChartsView.showLegend) {
                    Reference weakReference2 = sleepDetailsAdapter.fragment;
                    double d = ((SleepDetailsFragment) weakReference2.get()).binding.scView.getChildAt(0).getWidth();
                    long timeEnd = ((SleepDailyData) sleepDetailsAdapter.summary).dailyPeriodModel.timeEnd;
                    long timeStart = ((SleepDailyData) sleepDetailsAdapter.summary).dailyPeriodModel.timeStart;

                    long l = activityPeriodModel.time;
                    // scroll so that the selected period is centered in the chart
                    int n = (int) (d / (double) (timeEnd - timeStart) * (double) (l - timeStart));
                    Reference weakReference3 = sleepDetailsAdapter.fragment;
                    ((SleepDetailsFragment) weakReference3.get()).binding.scView.smoothScrollTo(n - ((SleepDetailsFragment) sleepDetailsAdapter.fragment.get()).binding.scView.getWidth() / 2, 0);
                }
            }

            SleepDetailsAdapter sleepDetailsAdapter2 = this.adapter;
            sleepDetailsAdapter2.notifyItemChanged(sleepDetailsAdapter2.selectedPosition);
        }
    }
}
