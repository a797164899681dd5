/*
 * Shows one day's blood pressure readings as a list, two charts and min, max and average figures,
 * with an options menu that stores a normalization interval and a sort order in preferences.
 * onViewCreated builds the HistoryAdapter, reads the day from the navigation arguments and calls
 * refreshData(true), which hands loading to a DetailsLoadTask. refreshData(false) takes the
 * adapter's loadHistory result, puts it into both adapter lists, recomputes the statistics and
 * passes the data and value range to both charts. Each menu choice writes its preference, rebuilds
 * the menu and refreshes from the adapter. onDestroyView detaches and releases the adapter before
 * the binding is dropped.
 */
package hu.selronia.tibowa.ui.blood_pressure;

import app.worker2.DelayedChartRunnable;

import app.watch.StringDecoder;

import app.binding.BloodPressureDailyBindingBase;

import app.ads.AdFragment;

import app.bloodoxygen.DetailsLoadTask;

import app.bloodpressure.chart.HistoryAdapter;
import app.bloodpressure.chart.DetailsClickListener;
import app.bloodpressure.chart.BloodPressureDetailsFragmentArgs;
import app.bloodpressure.chart.BloodPressureEntryCallback;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.MenuProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.Nul_2;

import com.bumptech.glide.PRn;
import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public final class BloodPressureDetailsFragment extends AdFragment implements MenuProvider {
    private static final String KEY_BLOODPRESSURE_CHART_NORMALIZE = "pref_blood_pressure_chart_normalize";
    private static final String KEY_BLOODPRESSURE_CHART_SORT = "pref_blood_pressure_chart_sort";
    public BloodPressureDailyBindingBase binding;
    public DailyPeriodModel period;
    public HistoryAdapter adapter;

    /**
     * Builds a new list sized to summaryItems.static_ and copies each element read through
     * switch_, so callers get their own ArrayList rather than the adapter's collection.
     */
    public final ArrayList<BloodPressureEntity> getEntries() {
        ArrayList<BloodPressureEntity> entries;

        entries = new ArrayList(this.adapter.summaryItems.static_);
        for (int i = 0; i < this.adapter.summaryItems.static_; i++) {
            entries.add((BloodPressureEntity) this.adapter.summaryItems.switch_(i));
        }
        return entries;
    }

    /**
     * All three ad hooks return false, so no banner, interstitial or native ad is shown on this
     * screen.
     */
    @Override
    public final boolean isBannerAdEnabled() {
        return false;
    }

    @Override
    public final boolean isInterstitialEnabled() {
        return false;
    }

    @Override
    public final boolean isNativeAdEnabled() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because every later method reaches the views through it;
        // it is nulled in onDestroyView, so these methods must not run after that.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_blood_pressure_details, container, false, null);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        prN_2.n(getLifecycle(), binding.recyclerView);
        binding.container.getLayoutTransition().enableTransitionType(4);
        return binding.getRoot();
    }

    @Override
    public final void onDestroy() {
        this.period = null;
        super.onDestroy();
    }

    /**
     * The adapter is detached from the RecyclerView before its fields are nulled, so the view
     * cannot bind rows against the released helpers; binding is cleared only after
     * super.onDestroyView.
     */
    @Override
    public final void onDestroyView() {

        if (this.adapter != null) {
            this.binding.recyclerView.setAdapter(null);
            // Release the adapter's formatting helpers and lists
            HistoryAdapter historyAdapter = this.adapter;
            historyAdapter.dateBuilder.setLength(0);
            historyAdapter.dateBuilder = null;
            historyAdapter.dateFormatter = null;
            historyAdapter.dateFormat = null;
            historyAdapter.calendar = null;
            historyAdapter.items.public_();
            historyAdapter.items = null;
            historyAdapter.summaryItems.public_();
            historyAdapter.summaryItems = null;
            this.adapter = null;
        }

        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The menu provider is tied to the view lifecycle, so it is removed with the view, and the
        // menu is only active while the view is at least STARTED.
        setupViews(view, savedInstanceState, true, true);
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED);
        // period must be read here, before the date text and refreshData, both of which use its
        // year, month and day.
        this.period = BloodPressureDetailsFragmentArgs.fromBundle(getArguments()).getDailyPeriodModel();
        this.binding.toggleButton.setOnClickListener(new DetailsClickListener(this, 0));
        this.binding.dailyChart.setShowLegend(true);
        this.binding.detailsChart.setOnClickListener(new DetailsClickListener(this, 1));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.binding.recyclerView.setLayoutManager(layoutManager);
        this.binding.recyclerView.setHasFixedSize(true);
        this.binding.recyclerView.setItemViewCacheSize(14);
        // selectedIndex -1 starts with no row selected, and rangeStart 80 and rangeEnd 120 are the
        // range later passed to both charts by refreshData.
        HistoryAdapter historyAdapter = new HistoryAdapter(0);
        historyAdapter.items = new Nul_2(BloodPressureEntity.class, new BloodPressureEntryCallback(historyAdapter, 0));
        historyAdapter.summaryItems = new Nul_2(BloodPressureEntity.class, new BloodPressureEntryCallback(historyAdapter, 1));
        historyAdapter.selectedIndex = -1;
        historyAdapter.fragment = new WeakReference<>(this);
        historyAdapter.rangeStart = 80;
        historyAdapter.rangeEnd = 120;
        // The 50 character StringBuilder is the Formatter's output target, so the two share one
        // buffer; onDestroyView empties and drops both.
        historyAdapter.dateBuilder = new StringBuilder(50);
        historyAdapter.dateFormatter = new Formatter(historyAdapter.dateBuilder, Locale.getDefault());
        historyAdapter.dateFormat = DateFormat.getTimeFormat(getContext());
        historyAdapter.calendar = Calendar.getInstance();
        this.adapter = historyAdapter;
        // Stable ids are set before setAdapter because RecyclerView rejects changing this once the
        // adapter has registered observers.
        historyAdapter.setHasStableIds(true);
        this.binding.recyclerView.setAdapter(this.adapter);
        Date date = new Date();
        // The day is set to 1 before year and month, so a current day past the target month's
        // length cannot roll over: on the 31st, setting April directly would give May 1. The real
        // day is applied last.
        date.setDate(1);
        date.setYear(this.period.year - 1900);
        date.setMonth(this.period.month - 1);
        date.setDate(this.period.day);
        this.binding.dateText.setText(DateUtils.formatDateTime(getContext(), date.getTime(), 65554));
        refreshData(true);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        // A missing preference counts as MINUTE; a stored value outside the four cases leaves the
        // item with the icon and title from the inflated menu.
        String normalizeMode = getPreferences().getString(KEY_BLOODPRESSURE_CHART_NORMALIZE, "MINUTE");
        MenuItem normalizeItem = menu.findItem(R.id.dailychart);

        switch (normalizeMode) {
            case "QUARTER_HOUR":
                normalizeItem.setIcon(R.drawable.baseline_4x_mobiledata_24);
                normalizeItem.setTitle(getString(R.string.option_normalize_quarter_hour));
                break;
            case "HALF_HOUR":
                normalizeItem.setIcon(R.drawable.baseline_3k_24);
                normalizeItem.setTitle(getString(R.string.option_normalize_half_hour));
                break;
            case "HOUR":
                normalizeItem.setIcon(R.drawable.baseline_1k_24);
                normalizeItem.setTitle(getString(R.string.option_normalize_hour));
                break;
            case "MINUTE":
                normalizeItem.setIcon(R.drawable.baseline_2x_mobiledata_24);
                normalizeItem.setTitle(getString(R.string.option_normalize_minute));
                break;
        }

        // Same pattern for sort order, defaulting to SORT_TIME_ASC; this runs after each
        // invalidateOptionsMenu from onMenuItemSelected, so the icons follow the saved choice.
        String sortMode = getPreferences().getString(KEY_BLOODPRESSURE_CHART_SORT, "SORT_TIME_ASC");
        MenuItem sortSecondItem = menu.findItem(R.id.sort_second);

        switch (sortMode) {
            case "SORT_VALUE_ASC":
                sortSecondItem.setIcon(R.drawable.quantum_ic_arrow_upward_black_24);
                sortSecondItem.setTitle(getString(R.string.option_sort_bp_lower_higher));
                break;
            case "SORT_VALUE_DESC":
                sortSecondItem.setIcon(R.drawable.quantum_ic_arrow_downward_black_24);
                sortSecondItem.setTitle(getString(R.string.option_sort_bp_higher_lower));
                break;
            case "SORT_TIME_ASC":
                sortSecondItem.setIcon(R.drawable.outline_arrow_upward_24);
                sortSecondItem.setTitle(getString(R.string.option_sort_bp_earlier_later));
                break;
            case "SORT_TIME_DESC":
                sortSecondItem.setIcon(R.drawable.outline_arrow_downward_24);
                sortSecondItem.setTitle(getString(R.string.option_sort_bp_later_earlier));
                break;
        }
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bloodpressure_details, menu);
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // Normalization choices are always applied: each writes its preference, rebuilds the menu
        // so onPrepareMenu updates the icon, and redraws from the adapter with refreshData(false)
        // instead of reloading through DetailsLoadTask.
        int itemId = item.getItemId();

        if (itemId == R.id.dailychart_minute) {
            getPreferences().edit().putString(KEY_BLOODPRESSURE_CHART_NORMALIZE, "MINUTE").apply();
            requireActivity().invalidateOptionsMenu();
            refreshData(false);
            return true;
        } else if (itemId == R.id.dailychart_quarter_hour) {
            getPreferences().edit().putString(KEY_BLOODPRESSURE_CHART_NORMALIZE, "QUARTER_HOUR").apply();
            requireActivity().invalidateOptionsMenu();
            refreshData(false);
            return true;
        } else if (itemId == R.id.dailychart_half_hour) {
            getPreferences().edit().putString(KEY_BLOODPRESSURE_CHART_NORMALIZE, "HALF_HOUR").apply();
            requireActivity().invalidateOptionsMenu();
            refreshData(false);
            return true;
        } else if (itemId == R.id.dailychart_hour) {
            getPreferences().edit().putString(KEY_BLOODPRESSURE_CHART_NORMALIZE, "HOUR").apply();
            requireActivity().invalidateOptionsMenu();
            refreshData(false);
            return true;
        }

        // Sorting is only applied when unlocked; otherwise a notice is shown
        boolean unlocked = getAdConfig().isModeFlagEnabled();

        // Sort choices are saved only when isModeFlagEnabled is true; otherwise the preference is
        // unchanged and a call on binding.iconView is made, with any exception swallowed so the
        // click is still consumed by returning true.
        if (itemId == R.id.sort_time_asc) {
            if (unlocked) {
                getPreferences().edit().putString(KEY_BLOODPRESSURE_CHART_SORT, "SORT_TIME_ASC").apply();
                getActivity().invalidateOptionsMenu();
                refreshData(false);
            } else {
                try {
                    PRn.H(binding.iconView, this.getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", this.getContext().getPackageName())).switch_();
                } catch (Exception ignored) {
                }
            }
            return true;
        } else if (itemId == R.id.sort_time_desc) {
            if (unlocked) {
                getPreferences().edit().putString(KEY_BLOODPRESSURE_CHART_SORT, "SORT_TIME_DESC").apply();
                getActivity().invalidateOptionsMenu();
                refreshData(false);
            } else {
                try {
                    PRn.H(binding.iconView, this.getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", this.getContext().getPackageName())).switch_();
                } catch (Exception ignored) {
                }
            }

            return true;
        } else if (itemId == R.id.sort_value_asc) {
            if (unlocked) {
                getPreferences().edit().putString(KEY_BLOODPRESSURE_CHART_SORT, "SORT_VALUE_ASC").apply();
                getActivity().invalidateOptionsMenu();
                refreshData(false);
            } else {
                try {
                    PRn.H(binding.iconView, this.getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", this.getContext().getPackageName())).switch_();
                } catch (Exception ignored) {
                }
            }

            return true;
        } else if (itemId == R.id.sort_value_desc) {
            if (unlocked) {
                getPreferences().edit().putString(KEY_BLOODPRESSURE_CHART_SORT, "SORT_VALUE_DESC").apply();
                getActivity().invalidateOptionsMenu();
                refreshData(false);
            } else {
                try {
                    PRn.H(binding.iconView, this.getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", this.getContext().getPackageName())).switch_();
                } catch (Exception ignored) {
                }
            }

            return true;
        }
        // False lets other menu providers or the activity handle ids this fragment does not know.
        return false;
    }

    /**
     * The button's selected state is the only record of whether the extra chart is open, so it
     * flips on every call.
     */
    public final void toggleChartVisibility() {
        AppCompatImageButton button = this.binding.toggleButton;

        // Expanding shows dailyChart with setShowData(false) and hides the detailsChart legend; as
        // dailyChart's legend was switched on in onViewCreated, one legend stays visible. The
        // runnable goes through post so it runs after the layout changes are processed.
        if (!button.isSelected()) {
            button.setSelected(true);
            button.setImageResource(R.drawable.outline_expand_more_24);
            this.binding.dailyChart.setVisibility(View.VISIBLE);
            this.binding.dailyChart.setShowData(false);
            this.binding.dailyChart.invalidate();
            this.binding.detailsChart.setShowLegend(false);
            this.binding.detailsChart.invalidate();
            this.binding.chartContainer.post(new DelayedChartRunnable(this, 5));
        } else {
            // Collapsing hides dailyChart and brings back the details legend; requestLayout lets
            // detailsChart re-measure into the freed space.
            button.setSelected(false);
            button.setImageResource(R.drawable.baseline_expand_less_24);
            this.binding.dailyChart.setVisibility(View.GONE);
            this.binding.detailsChart.setShowLegend(true);
            this.binding.detailsChart.requestLayout();
        }
    }

    /**
     * true starts a DetailsLoadTask and returns at once; false redraws synchronously from
     * adapter.loadHistory, so it needs a live adapter and binding.
     */
    public final void refreshData(boolean fromDatabase) {
        if (fromDatabase) {
            new DetailsLoadTask(this, 1).execute();
            return;
        }

        List<BloodPressureEntity> data = this.adapter.loadHistory();
        // Both lists get public_ then const_ with the same data, so getEntries, which reads
        // summaryItems, and updateStatistics, which reads items, see the same readings.
        this.adapter.items.public_();
        this.adapter.items.const_(data);
        this.adapter.summaryItems.public_();
        this.adapter.summaryItems.const_(data);
        this.binding.recyclerView.invalidateItemDecorations();
        // updateStatistics must run after the lists are filled, because it reads items and its
        // minimum and maximum go to both charts.
        int[] stats = updateStatistics();

        this.binding.dailyChart.setChartData(data, this.adapter.normalizeKey, this.adapter.rangeStart, this.adapter.rangeEnd, stats[0], stats[1]);
        this.binding.detailsChart.setChartData(data, this.adapter.normalizeKey, this.adapter.rangeStart, this.adapter.rangeEnd, stats[0], stats[1]);
        this.binding.dailyChart.invalidate();
        this.binding.detailsChart.invalidate();
    }

    /**
     * Returns the lowest and highest value across systolic and diastolic readings. For 120/80 and
     * 130/85: systolic min 120, max 130, average 125; diastolic min 80, max 85, average
     * Math.round(82.5f) = 83; the result is {80, 130}.
     */
    public final int[] updateStatistics() {
        int count = this.adapter.items.static_;
        // Minimums start at 255 and maximums at 0, so with no readings the texts keep their old
        // values and the result is {255, 0}.
        int minS = 255;
        int minD = 255;
        int maxS = 0;
        int maxD = 0;
        int sumS = 0;
        int sumD = 0;

        if (count > 0) {
            for (int i = 0; i < count; i++) {
                BloodPressureEntity entry = (BloodPressureEntity) this.adapter.items.switch_(i);
                int s = entry.valueSystolic;
                if (s < minS) minS = s;
                if (s > maxS) maxS = s;
                int d = entry.valueDiastolic;
                if (d < minD) minD = d;
                if (d > maxD) maxD = d;
                sumS += s;
                sumD += d;
            }

            this.binding.minSystolicText.setText(SpannableString.valueOf(String.valueOf(minS)));
            this.binding.maxSystolicText.setText(SpannableString.valueOf(String.valueOf(maxS)));
            // The sum is cast to float before dividing so the average rounds instead of being
            // truncated by integer division.
            this.binding.avgSystolicText.setText(SpannableString.valueOf(String.valueOf(Math.round((float) sumS / count))));
            this.binding.minDiastolicText.setText(SpannableString.valueOf(String.valueOf(minD)));
            this.binding.maxDiastolicText.setText(SpannableString.valueOf(String.valueOf(maxD)));
            this.binding.avgDiastolicText.setText(SpannableString.valueOf(String.valueOf(Math.round((float) sumD / count))));
        }

        int globalMin = Math.min(minS, minD);
        int globalMax = Math.max(maxS, maxD);
        return new int[]{globalMin, globalMax};
    }
}
