package app.pulse;

import androidx.recyclerview.widget.RecyclerView;

import bindings.PeriodItemBinding;

import app.bloodoxygen.PeriodChartAdapter;

/**
 * Row holder for a period chart item; it keeps the binding and the adapter it belongs to.
 */
public final class PeriodViewHolder extends RecyclerView.ViewHolder {
    public final PeriodItemBinding binding;
    public final PeriodChartAdapter periodItem;

    public PeriodViewHolder(PeriodChartAdapter periodChartAdapter, PeriodItemBinding periodItemBinding) {
        super(periodItemBinding.for_);
        this.periodItem = periodChartAdapter;
        this.binding = periodItemBinding;
    }
}
