/*
 * Supplier that builds a LoadingSource on demand. Variant 0 casts the module to DayChartFragment,
 * and any other variant casts it to HourChartFragment; either way it passes that fragment's
 * adapter and a matching variant number.
 */
package app.workout;

import app.function.Supplier;

import app.ads.AdFragment;

public final class ChartLoaderProvider implements Supplier {
    public final AdFragment module;
    public final int variant;

    public ChartLoaderProvider(AdFragment module, int i) {
        this.variant = i;
        this.module = module;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // A module of the wrong fragment type for the variant throws ClassCastException
                // here.
                final DayChartFragment day = (DayChartFragment) module;
                return new LoadingSource(day.adapter, 0);

            default:
                final HourChartFragment hour = (HourChartFragment) module;
                return new LoadingSource(hour.adapter, 1);
        }
    }
}
