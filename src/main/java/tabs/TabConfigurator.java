/*
 * Gives each tab of a pager its text based on the kind it was built with and the tab's position;
 * unknown kinds leave the tabs without text.
 */
package tabs;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import hu.selronia.tibowa.R;

/**
 * Names the tabs of a screen's pager, chosen by kind: 6 the weather screen (forecast, location
 * map); 3, 7, 28 and 29 the pulse, workout, sleep and step charts (day, week, month, year).
 */
public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final int kind;

    public TabConfigurator(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        switch (kind) {
            case 3:
            case 28:
            case 29:
                // The position indexes a four-entry array, so these pagers can have at most four
                // pages; position 4 would throw ArrayIndexOutOfBoundsException.
                tab.setText(new int[]{R.string.chart_tab_day, R.string.chart_tab_week, R.string.chart_tab_month, R.string.chart_tab_year}[position]);
                break;
            case 6:
                // Every position other than 0 gets the location text.
                tab.setText(position == 0 ? R.string.weather_tab_forecast : R.string.weather_tab_location);
                break;
            case 7:
                // Kind 7 takes its four texts from resource ids written as numbers, in the same
                // position order.
                tab.setText(new int[]{2132018053, 2132018055, 2132018054, 2132018056}[position]);
                break;
            default:
                break;
        }
    }
}
