package app.weather;

import android.view.View;

import hu.selronia.tibowa.ui.weather.WeatherMainFragment;

/**
 * Runs a UI change on the weather main fragment; the action selects which one.
 */
public final class WeatherFragmentAction implements Runnable {
    public final int action;
    public final WeatherMainFragment fragment;

    public WeatherFragmentAction(WeatherMainFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            default:
                // hide the chart summary and the divider
                if (fragment.binding != null && fragment.binding.chartSummary != null) {
                    fragment.binding.chartSummary.for_.setVisibility(View.GONE);
                    fragment.binding.divider.setVisibility(View.GONE);
                }
                break;
            case 1:
                // show the divider and the chart summary
                if (fragment.binding != null && fragment.binding.chartSummary != null) {
                    fragment.binding.divider.setVisibility(View.VISIBLE);
                    fragment.binding.chartSummary.for_.setVisibility(View.VISIBLE);
                }
                break;
            case 0:
                if (fragment.viewModel != null) {
                    fragment.viewModel.onCreate(fragment.getArguments());
                }
                break;
        }
    }
}
