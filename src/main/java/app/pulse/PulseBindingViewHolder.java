/*
 * Holds one row bound through PulseMonthlyBinding, together with the adapter that created it; the
 * binding's for_ view becomes the holder's item view.
 */
package app.pulse;

import app.binding.PulseMonthlyBinding;
import app.bloodoxygen.MonthlyChartAdapter;

import androidx.recyclerview.widget.RecyclerView;

public final class PulseBindingViewHolder extends RecyclerView.ViewHolder {
    public final MonthlyChartAdapter adapter;
    public final PulseMonthlyBinding binding;

    public PulseBindingViewHolder(MonthlyChartAdapter adapter, PulseMonthlyBinding viewHolder) {
        super(viewHolder.for_);
        this.adapter = adapter;
        this.binding = viewHolder;
    }
}
