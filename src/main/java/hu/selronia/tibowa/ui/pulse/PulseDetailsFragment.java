/*
 * Shows one day's pulse readings as two charts and a list, with menu options for grouping and
 * sorting. onViewCreated reads the day from the fragment arguments, builds a HistoryAdapter with
 * its two Nul_2 lists and a heart-rate range, and calls refreshChart(true) to start the background
 * load. Menu picks write a preference, invalidate the menu so onPrepareMenu redraws the icons,
 * then call refreshChart(false), which reloads history, refills both lists and feeds both chart
 * views. The binding and adapter exist only from onCreateView/onViewCreated until onDestroyView.
 */
package hu.selronia.tibowa.ui.pulse;

import app.worker2.DelayedChartRunnable;

import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import app.binding.PulseDailyAndDetailsBinding;

import app.ads.AdFragment;

import app.bloodoxygen.DetailsLoadTask;

import app.bloodpressure.chart.HistoryAdapter;

import android.os.Bundle;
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
import androidx.databinding.AUX_2;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.PrN;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.Nul_2;

import app.pulse.PulseDetailsArgs;
import app.pulse.PulseDetailsClickListener;
import app.pulse.PulseEntryCallback;

import com.bumptech.glide.PRn;
import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own MenuProvider, so menu creation, preparation and selection all run against the
 * same binding and adapter fields.
 */
public final class PulseDetailsFragment extends AdFragment implements MenuProvider {
    /**
     * Set in onCreateView and nulled in onDestroyView; every method that touches views relies on
     * it being non-null in between.
     */
    public PulseDailyAndDetailsBinding binding;
    /**
     * Built in onViewCreated and released in onDestroyView; refreshChart, computeMinMax and
     * copyItems dereference it without a null check.
     */
    public HistoryAdapter adapter;
    /**
     * The day being shown, with a 1-based month, as onViewCreated subtracts 1 before passing it to
     * Date.
     */
    public DailyPeriodModel dailyPeriod;

    /**
     * Copies summaryItems in index order, using static_ as the element count and switch_(i) to
     * read each entry, so callers get a list they can change without touching the adapter.
     */
    public final ArrayList copyItems() {
        ArrayList arrayList = new ArrayList(this.adapter.summaryItems.static_);
        int i = 0;
        while (true) {
            Nul_2 summaryList = this.adapter.summaryItems;
            if (i >= summaryList.static_) {
                return arrayList;
            }
            arrayList.add((PulseEntity) summaryList.switch_(i));
            i++;
        }
    }

    /**
     * The back button's selected state is the only record of which mode is showing. Selected means
     * the details chart is visible and the legend moves off the daily chart; pressing again hides
     * the details chart and gives the legend back to the daily chart.
     */
    public final void toggleChartDetails() {
        AppCompatImageButton appCompatImageButton = this.binding.backButton;
        if (appCompatImageButton.isSelected()) {
            appCompatImageButton.setSelected(false);
            appCompatImageButton.setImageResource(2131231720);
            this.binding.detailsChart.setVisibility(View.GONE);
            this.binding.dailyChart.setShowLegend(true);
            this.binding.dailyChart.requestLayout();
            return;
        }
        appCompatImageButton.setSelected(true);
        appCompatImageButton.setImageResource(2131231721);
        this.binding.detailsChart.setVisibility(View.VISIBLE);
        this.binding.detailsChart.setShowData(false);
        this.binding.detailsChart.invalidate();
        this.binding.dailyChart.setShowLegend(false);
        this.binding.dailyChart.invalidate();
        // Posted to the scroller so the runnable runs after the visibility change has gone through
        // layout; the 20 is passed through unchanged.
        this.binding.chartScroller.post(new DelayedChartRunnable(this, 20));
    }

    /**
     * True hands loading to DetailsLoadTask, as onViewCreated does; false reloads on the calling
     * thread, which the menu handlers use after changing a preference.
     */
    public final void refreshChart(boolean reload) {
        if (reload) {
            new DetailsLoadTask(this, 2).execute();
            return;
        }
        List loadHistory = this.adapter.loadHistory();
        // Both lists are cleared with public_ and refilled with const_ from the same history, so
        // the list and the charts show identical entries.
        this.adapter.items.public_();
        this.adapter.items.const_(loadHistory);
        this.adapter.summaryItems.public_();
        this.adapter.summaryItems.const_(loadHistory);
        // Item decorations are computed from the list contents, so they are redrawn after the
        // lists are replaced.
        this.binding.historyList.invalidateItemDecorations();
        // Must run after items has been refilled, because computeMinMax reads items and its result
        // sets both charts' vertical bounds.
        int[] computeMinMax = computeMinMax();
        PulseDailyAndDetailsChartsView detailsChartView = this.binding.detailsChart;
        HistoryAdapter historyAdapter = this.adapter;
        // Both charts receive the same entries, grouping key, heart-rate range and bounds; only
        // their visibility and legend settings differ.
        detailsChartView.setChartData(loadHistory, historyAdapter.normalizeKey, historyAdapter.rangeStart, historyAdapter.rangeEnd, computeMinMax[0], computeMinMax[1]);
        PulseDailyAndDetailsChartsView dailyChartView = this.binding.dailyChart;
        HistoryAdapter currentAdapter = this.adapter;
        dailyChartView.setChartData(loadHistory, currentAdapter.normalizeKey, currentAdapter.rangeStart, currentAdapter.rangeEnd, computeMinMax[0], computeMinMax[1]);
        this.binding.detailsChart.invalidate();
        this.binding.dailyChart.invalidate();
    }

    // Shows the lowest, highest and average heart rate of the entries and returns {lowest, highest}.
    public final int[] computeMinMax() {
        // Starting at min 255 and max 0 means an empty list returns {255, 0} and leaves the three
        // title texts as they were.
        int size = this.adapter.items.static_;
        int min = 255;
        int max = 0;
        if (size > 0) {
            int sum = 0;
            for (int index = 0; index < size; index++) {
                int heartRate = ((PulseEntity) this.adapter.items.switch_(index)).value;
                // With <= and >=, equal readings still update the bounds, but the result is the
                // same. For values 60, 80 and 71, min is 60, max is 80 and the sum is 211.
                if (heartRate <= min) {
                    min = heartRate;
                }
                if (heartRate >= max) {
                    max = heartRate;
                }
                sum += heartRate;
            }
            this.binding.detailsTitle.setText(String.valueOf(min));
            this.binding.dailyTitle.setText(String.valueOf(max));
            // sum / size is integer division, so 211 / 3 gives 70 before Math.round sees it, and
            // the average is truncated rather than rounded.
            this.binding.titleText.setText(String.valueOf(Math.round(sum / size)));
        }
        return new int[]{min, max};
    }

    /**
     * This screen turns off native, banner and interstitial ads through the three AdFragment
     * hooks, each of which returns false.
     */
    @Override
    public final boolean isNativeAdEnabled() {
        return false;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int initToken = PulseDailyAndDetailsBinding.defaultFlags;
        DataBinderMapperImpl dataBinderMapperImpl = PrN.catch_;
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        PulseDailyAndDetailsBinding pulseDailyAndDetailsBinding = (PulseDailyAndDetailsBinding) AUX_2.public_(layoutInflater, 2131558541, viewGroup, false, null);
        this.binding = pulseDailyAndDetailsBinding;
        pulseDailyAndDetailsBinding.throw_(getViewLifecycleOwner());
        prN_2.n(getLifecycle(), this.binding.historyList);
        // Type 4 is LayoutTransition.CHANGING, so children animate when the layout's bounds
        // change, such as when toggleChartDetails shows or hides the details chart.
        this.binding.contentLayout.getLayoutTransition().enableTransitionType(4);
        return this.binding.for_;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        // The adapter is null if onViewCreated never ran. Otherwise it is detached from the
        // RecyclerView first, so no binding happens while its lists and formatter fields are
        // cleared.
        if (this.adapter != null) {
            this.binding.historyList.setAdapter(null);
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
        // binding is nulled only after super.onDestroyView, so nothing that runs during the
        // superclass teardown sees a null binding.
        super.onDestroyView();
        this.dailyPeriod = null;
        this.binding = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        setupViews(view, bundle, true, true);
        // Registered against the view lifecycle at STARTED, so the menu callbacks stop when the
        // view is destroyed and the binding is gone.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED);
        // Read before the date text is built below, which dereferences dailyPeriod.
        this.dailyPeriod = PulseDetailsArgs.fromBundle(getArguments()).getDailyPeriodModel();
        // One click-listener class serves both views; the int selects the behaviour.
        this.binding.backButton.setOnClickListener(new PulseDetailsClickListener(this, 0));
        this.binding.detailsChart.setShowLegend(true);
        this.binding.dailyChart.setOnClickListener(new PulseDetailsClickListener(this, 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.binding.historyList.setLayoutManager(linearLayoutManager);
        this.binding.historyList.setItemViewCacheSize(14);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        this.binding.historyList.setHasFixedSize(true);
        HistoryAdapter historyAdapter = new HistoryAdapter(1);
        // items feeds the charts and statistics, and summaryItems is what copyItems exports; each
        // has its own callback mode.
        historyAdapter.items = new Nul_2(PulseEntity.class, new PulseEntryCallback(historyAdapter, 0));
        historyAdapter.summaryItems = new Nul_2(PulseEntity.class, new PulseEntryCallback(historyAdapter, 1));
        historyAdapter.selectedIndex = -1;
        // A weak reference, so the adapter does not keep the fragment alive after its view is
        // gone.
        historyAdapter.fragment = new WeakReference(this);
        // When that preference is set, the range comes from user preferences (defaults 62 to 102);
        // otherwise both ends are 0.
        if (getAdConfig().getBoolean(PreferenceStore.keyThrow, false)) {
            historyAdapter.rangeStart = getAdConfig().getInt("pref_pulse_heart_rate_low", 62);
            historyAdapter.rangeEnd = getAdConfig().getInt("pref_pulse_heart_rate_high", 102);
        } else {
            historyAdapter.rangeStart = 0;
            historyAdapter.rangeEnd = 0;
        }
        historyAdapter.dateBuilder = new StringBuilder(50);
        // The Formatter writes into dateBuilder, which is why onDestroyView empties the builder
        // before dropping both.
        historyAdapter.dateFormatter = new Formatter(historyAdapter.dateBuilder, Locale.getDefault());
        historyAdapter.dateFormat = DateFormat.getTimeFormat(getContext());
        historyAdapter.calendar = Calendar.getInstance();
        this.adapter = historyAdapter;
        // Must come before setAdapter, because RecyclerView refuses to change stable-ID mode once
        // the adapter has observers.
        historyAdapter.setHasStableIds(true);
        this.binding.historyList.setAdapter(this.adapter);
        Date date = new Date();
        // Setting day 1 first stops the month change from rolling over. For example, on the 31st,
        // setting February would otherwise land in March.
        date.setDate(1);
        // Date counts years from 1900 and months from 0, hence the two offsets.
        date.setYear(this.dailyPeriod.year - 1900);
        date.setMonth(this.dailyPeriod.month - 1);
        date.setDate(this.dailyPeriod.day);
        this.binding.summaryText.setText(DateUtils.formatDateTime(getContext(), date.getTime(), 65554));
        // Runs last, because the load needs the adapter, the range and the binding set up above.
        refreshChart(true);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        // An unrecognised stored value matches no case and leaves the item's icon and title as
        // inflated.
        String normalizeMode = getPreferences().getString("pref_pulse_chart_normalize", "MINUTE");
        MenuItem normalizeItem = menu.findItem(2131361857);
        switch (normalizeMode) {
            case "MINUTE":
                normalizeItem.setIcon(2131231053);
                normalizeItem.setTitle(getString(2132017202));
                break;
            case "HOUR":
                normalizeItem.setIcon(2131231052);
                normalizeItem.setTitle(getString(2132017201));
                break;
            case "HALF_HOUR":
                normalizeItem.setIcon(2131231051);
                normalizeItem.setTitle(getString(2132017200));
                break;
            case "QUARTER_HOUR":
                normalizeItem.setIcon(2131231054);
                normalizeItem.setTitle(getString(2132017203));
                break;
            default:
                break;
        }
        String sortMode = getPreferences().getString("pref_pulse_chart_sort", "SORT_TIME_ASC");
        MenuItem sortItem = menu.findItem(2131361862);
        // Starts at 3 so that SORT_TIME_DESC, whose case only breaks, keeps index 3; an unknown
        // value gets -1 and leaves the sort item unchanged.
        int sortIndex = 3;
        switch (sortMode) {
            case "SORT_VALUE_DESC":
                sortIndex = 0;
                break;
            case "SORT_TIME_ASC":
                sortIndex = 1;
                break;
            case "SORT_VALUE_ASC":
                sortIndex = 2;
                break;
            case "SORT_TIME_DESC":
                break;
            default:
                sortIndex = -1;
                break;
        }
        switch (sortIndex) {
            case 0:
                sortItem.setIcon(2131231060);
                sortItem.setTitle(getString(2132017209));
                return;
            case 1:
                sortItem.setIcon(2131231065);
                sortItem.setTitle(getString(2132017214));
                return;
            case 2:
                sortItem.setIcon(2131231059);
                sortItem.setTitle(getString(2132017208));
                return;
            case 3:
                sortItem.setIcon(2131231066);
                sortItem.setTitle(getString(2132017215));
                return;
            default:
                return;
        }
    }

    @Override
    public final boolean isBannerAdEnabled() {
        return false;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Each of the four grouping items stores its key, invalidates the menu so onPrepareMenu
        // updates the icon, then refreshes synchronously.
        if (itemId == 2131361860) {
            getPreferences().edit().putString("pref_pulse_chart_normalize", "MINUTE").apply();
            requireActivity().invalidateOptionsMenu();
            refreshChart(false);
            return true;
        } else if (itemId == 2131361861) {
            getPreferences().edit().putString("pref_pulse_chart_normalize", "QUARTER_HOUR").apply();
            requireActivity().invalidateOptionsMenu();
            refreshChart(false);
            return true;
        } else if (itemId == 2131361858) {
            getPreferences().edit().putString("pref_pulse_chart_normalize", "HALF_HOUR").apply();
            requireActivity().invalidateOptionsMenu();
            refreshChart(false);
            return true;
        } else if (itemId == 2131361859) {
            getPreferences().edit().putString("pref_pulse_chart_normalize", "HOUR").apply();
            requireActivity().invalidateOptionsMenu();
            refreshChart(false);
            return true;
        } else {
            // The four sort items change the preference only when this flag is true. Otherwise the
            // preference is kept, and a message built from a resource looked up at runtime is
            // shown, with any exception swallowed; the item is reported as handled either way.
            boolean isUnlocked = getAdConfig().isModeFlagEnabled();
            if (itemId == 2131361863) {
                if (isUnlocked) {
                    getPreferences().edit().putString("pref_pulse_chart_sort", "SORT_TIME_ASC").apply();
                    getActivity().invalidateOptionsMenu();
                    refreshChart(false);
                } else {
                    try {
                        int identifier = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                        PRn.H(this.binding.rootLayout, identifier).switch_();
                    } catch (Exception ignored) {
                    }
                }
                return true;
            } else if (itemId == 2131361864) {
                if (isUnlocked) {
                    getPreferences().edit().putString("pref_pulse_chart_sort", "SORT_TIME_DESC").apply();
                    getActivity().invalidateOptionsMenu();
                    refreshChart(false);
                } else {
                    try {
                        int identifier = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                        PRn.H(this.binding.rootLayout, identifier).switch_();
                    } catch (Exception ignored) {
                    }
                }
                return true;
            } else if (itemId == 2131361865) {
                if (isUnlocked) {
                    getPreferences().edit().putString("pref_pulse_chart_sort", "SORT_VALUE_ASC").apply();
                    getActivity().invalidateOptionsMenu();
                    refreshChart(false);
                } else {
                    try {
                        int identifier = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                        PRn.H(this.binding.rootLayout, identifier).switch_();
                    } catch (Exception ignored) {
                    }
                }
                return true;
            } else if (itemId != 2131361866) {
                return false;
            } else {
                if (isUnlocked) {
                    getPreferences().edit().putString("pref_pulse_chart_sort", "SORT_VALUE_DESC").apply();
                    getActivity().invalidateOptionsMenu();
                    refreshChart(false);
                } else {
                    try {
                        int identifier = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                        PRn.H(this.binding.rootLayout, identifier).switch_();
                    } catch (Exception ignored) {
                    }
                }
                return true;
            }
        }
    }

    /**
     * Nothing is kept in response to the menu closing, so this stays empty.
     */
    @Override
    public final void onMenuClosed(Menu menu) {
    }

    @Override
    public final boolean isInterstitialEnabled() {
        return false;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates the chart menu; onPrepareMenu then sets the grouping and sort items' icons and
        // titles from the stored preferences.
        menuInflater.inflate(2131689490, menu);
    }
}
