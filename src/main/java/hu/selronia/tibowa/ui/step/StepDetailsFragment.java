/*
 * Shows one day's activity history: a date title, two charts and a list of entries, with menu
 * choices for tracker type and sort order kept in shared preferences. onViewCreated reads the
 * DailyPeriodModel from the arguments, builds the adapter with its two sorted lists, sets the
 * title and starts an asynchronous load. Each applied menu choice writes a preference, rebuilds
 * the menu and reloads synchronously. A synchronous load takes a StepDailyData from the adapter
 * and feeds it to the view model, both lists and both charts. The binding and adapter exist only
 * from view creation until onDestroyView clears them.
 */
package hu.selronia.tibowa.ui.step;

import app.ads.AdFragment;

import app.binding.StepChartBinding;

import app.bloodoxygen.DetailsLoadTask;

import app.stats.DispatchRunnable;
import app.stats.StepDailyData;
import app.stats.StepDataSortCallback;
import app.stats.StepDetailsClickListener;
import app.stats.StepDetailsFragmentArgs;
import app.stats.StepHistoryAdapter;

import app.watch.StringCodec;
import app.watch.StringDecoder;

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
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.Nul_2;

import com.bumptech.glide.PRn;
import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class StepDetailsFragment extends AdFragment implements MenuProvider {

    /**
     * Set from the fragment arguments in onViewCreated and used to build the title date; cleared
     * in onDestroyView.
     */
    public DailyPeriodModel dailyPeriod;
    /**
     * Created in onViewCreated and nulled in onDestroyView, so methods that use it must run while
     * the view exists.
     */
    public StepHistoryAdapter adapter;
    /**
     * Assigned in onCreateView and nulled at the end of onDestroyView.
     */
    public StepChartBinding binding;

    /**
     * Copies filteredList in index order into a new list presized to filteredList.static_, which
     * the loop also uses as the element count; a count of zero returns an empty list.
     */
    public final ArrayList getItems() {
        final ArrayList arrayList = new ArrayList(adapter.filteredList.static_);
        int i = 0;
        while (true) {
            final Nul_2 filteredList = adapter.filteredList;
            if (i >= filteredList.static_) {
                return arrayList;
            }
            // The cast holds because filteredList is built for ActivityEntity in onViewCreated.
            arrayList.add((ActivityEntity) filteredList.switch_(i));
            i++;
        }
    }

    /**
     * The share button's selected state is the toggle flag. Unselected shows endChart without its
     * data and hides startChart's legend; selected hides endChart and restores the legend.
     */
    public final void toggleChart() {
        final AppCompatImageButton toggleButton = this.binding.shareButton;
        if (!toggleButton.isSelected()) {
            toggleButton.setSelected(true);
            toggleButton.setImageResource(2131231721);
            this.binding.endChart.setVisibility(View.VISIBLE);
            this.binding.endChart.setShowData(false);
            this.binding.endChart.invalidate();
            this.binding.startChart.setShowLegend(false);
            this.binding.startChart.invalidate();
            // Posting runs the runnable on a later UI-thread message instead of inside this click
            // handling.
            this.binding.chartScroller.post(new DispatchRunnable(this, 0));
        }
        else {
            toggleButton.setSelected(false);
            toggleButton.setImageResource(2131231720);
            this.binding.endChart.setVisibility(View.GONE);
            this.binding.startChart.setShowLegend(true);
            // endChart going GONE changes the layout, so a layout pass is requested here, not only
            // a redraw.
            this.binding.startChart.requestLayout();
        }
    }

    /**
     * With async true the work is handed to DetailsLoadTask; with false it runs on the calling
     * thread and updates the views directly.
     */
    public final void loadData(final boolean async) {
        if (async) {
            new DetailsLoadTask(this, 4).execute();
        }
        else {
            final StepDailyData loadData = this.adapter.loadData();
            this.binding.setViewModel(loadData);
            // dataList and filteredList get the same two calls with loadData.activityEntities, so
            // both hold the same entities after a load.
            this.adapter.dataList.public_();
            this.adapter.dataList.const_(loadData.activityEntities);
            this.adapter.filteredList.public_();
            this.adapter.filteredList.const_(loadData.activityEntities);
            // Item decorations are recomputed because the list contents have just been replaced.
            this.binding.historyList.invalidateItemDecorations();
            // Both charts receive the same data, then get chartType and unit copied from the
            // adapter's trackerType and unitSystem.
            this.binding.endChart.setData(loadData);
            final StepDailyAndDetailsChartsView endChart = this.binding.endChart;
            final StepHistoryAdapter adapter = this.adapter;
            final String trackerType = adapter.trackerType;
            final String unitSystem = adapter.unitSystem;
            endChart.chartType = trackerType;
            endChart.unit = unitSystem;
            this.binding.startChart.setData(loadData);
            final StepDailyAndDetailsChartsView startChart = this.binding.startChart;
            final StepHistoryAdapter adapter2 = this.adapter;
            final String trackerType2 = adapter2.trackerType;
            final String unitSystem2 = adapter2.unitSystem;
            startChart.chartType = trackerType2;
            startChart.unit = unitSystem2;
            // The chartType and unit writes are plain field assignments that trigger nothing, so
            // both charts are invalidated here to redraw with them.
            this.binding.endChart.invalidate();
            this.binding.startChart.invalidate();
        }
    }

    /**
     * All three ad overrides return false, so this screen asks AdFragment for no ads.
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
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The binding is stored before anything else because every later lifecycle method reads
        // this.binding.
        final StepChartBinding binding = (StepChartBinding) AUX_2.public_(layoutInflater, 2131558547, viewGroup, false, null);
        this.binding = binding;
        // The view lifecycle owner is used, not the fragment's, so observation stops when the view
        // is destroyed.
        binding.throw_(this.getViewLifecycleOwner());
        prN_2.n(this.getLifecycle(), this.binding.historyList);
        // Type 4 is LayoutTransition.CHANGING, so controlsLayout also animates children whose
        // bounds change.
        this.binding.controlsLayout.getLayoutTransition().enableTransitionType(4);
        return this.binding.for_;
    }

    /**
     * Order matters: the adapter is detached before its fields are cleared, and the binding is
     * cleared only after super.onDestroyView.
     */
    @Override
    public final void onDestroyView() {
        final StepHistoryAdapter adapter = this.adapter;
        if (adapter != null) {
            // Detaching first stops the RecyclerView from calling into an adapter whose lists are
            // about to become null.
            this.binding.historyList.setAdapter(null);
            final StepHistoryAdapter adapter2 = this.adapter;
            adapter2.dateFormat = null;
            adapter2.calendar = null;
            adapter2.dataList.public_();
            adapter2.dataList = null;
            adapter2.filteredList.public_();
            adapter2.filteredList = null;
            adapter2.trackerType = null;
            adapter2.unitSystem = null;
            this.adapter = null;
        }
        this.dailyPeriod = null;
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        this.setupViews(view, bundle, true, true);
        // Tied to the view lifecycle at STARTED, so the menu provider is removed when the view is
        // destroyed.
        this.requireActivity().addMenuProvider(this, this.getViewLifecycleOwner(), Lifecycle.State.STARTED);
        // Must be set before the title date is built below.
        this.dailyPeriod = StepDetailsFragmentArgs.fromBundle(this.getArguments()).getDailyPeriodModel();
        // Index 0 is used for the share button and index 1 for startChart on the same listener
        // class.
        this.binding.shareButton.setOnClickListener(new StepDetailsClickListener(this, 0));
        this.binding.endChart.setShowLegend(true);
        this.binding.startChart.setOnClickListener(new StepDetailsClickListener(this, 1));
        final LinearLayoutManager recyclerView = new LinearLayoutManager(this.getActivity());
        this.binding.historyList.setLayoutManager(recyclerView);
        this.binding.historyList.setHasFixedSize(true);
        this.binding.historyList.setItemViewCacheSize(14);
        final StepHistoryAdapter adapter = new StepHistoryAdapter();
        // The lists use different sort callbacks (0 and 1) but the same element class, which
        // getItems relies on for its cast.
        adapter.dataList = new Nul_2(ActivityEntity.class, new StepDataSortCallback(adapter, 0));
        adapter.filteredList = new Nul_2(ActivityEntity.class, new StepDataSortCallback(adapter, 1));
        adapter.selectedPosition = -1;
        // The adapter holds the fragment only weakly, so it does not keep the fragment reachable
        // by itself.
        adapter.fragmentRef = new WeakReference<>(this);
        adapter.dateFormat = DateFormat.getTimeFormat(this.getContext());
        adapter.calendar = Calendar.getInstance();
        this.adapter = adapter;
        // Must come before setAdapter: RecyclerView throws if stable ids are changed once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        this.binding.historyList.setAdapter(this.adapter);
        // Day 1 is set first so changing month or year cannot overflow: when the current day is 31
        // and the target month has 30 days, setting the month first would roll over into the next
        // month.
        final Date date = new Date();
        date.setDate(1);
        // Date counts years from 1900 and months from zero, so a model month of 3 becomes 2.
        date.setYear(this.dailyPeriod.year - 1900);
        date.setMonth(this.dailyPeriod.month - 1);
        date.setDate(this.dailyPeriod.day);
        this.binding.titleText.setText(DateUtils.formatDateTime(this.getContext(), date.getTime(), 65554));
        // The first load is asynchronous; later loads from menu choices are synchronous.
        this.loadData(true);
    }

    /**
     * Reads the tracker type (default STEP) and sort (default SORT_TIME_ASC) preferences and sets
     * icon and title on the two matching items; an unknown stored value leaves that item as
     * inflated.
     */
    @Override
    public final void onPrepareMenu(final Menu menu) {
        final String string = this.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
        final MenuItem item = menu.findItem(2131361867);
        switch (string) {
            case "STEP": {
                item.setIcon(2131231069);
                item.setTitle(this.getString(2132017252));
                break;
            }
            case "DISTANCE": {
                item.setIcon(2131231068);
                item.setTitle(this.getString(2132017250));
                break;
            }
            case "CALORIE": {
                item.setIcon(2131231067);
                item.setTitle(this.getString(2132017249));
                break;
            }
        }
        final String string2 = this.getPreferences().getString("pref_step_chart_sort", "SORT_TIME_ASC");
        final MenuItem item2 = menu.findItem(2131361862);
        switch (string2) {
            case "SORT_VALUE_DESC": {
                item2.setIcon(2131231064);
                item2.setTitle(this.getString(2132017213));
                break;
            }
            case "SORT_VALUE_ASC": {
                item2.setIcon(2131231063);
                item2.setTitle(this.getString(2132017212));
                break;
            }
            case "SORT_TIME_DESC": {
                item2.setIcon(2131231066);
                item2.setTitle(this.getString(2132017215));
                break;
            }
            case "SORT_TIME_ASC": {
                item2.setIcon(2131231065);
                item2.setTitle(this.getString(2132017214));
                break;
            }
        }
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    /**
     * Tracker items always apply; sort items apply only when unlocked, otherwise a message is
     * shown on the coordinator. Every handled id returns true whether or not anything changed.
     */
    @Override
    public final boolean onMenuItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        // Sort options only apply when unlocked; otherwise a snackbar is shown instead
        final boolean unlocked = super.getAdConfig().isModeFlagEnabled();
        if (itemId == 2131361944) {
            // apply updates the in-memory preferences at once, so onPrepareMenu, rerun after
            // invalidateOptionsMenu, already sees the new value.
            super.getPreferences().edit().putString("pref_step_chart_tracker_type", "STEP").apply();
            super.getActivity().invalidateOptionsMenu();
            this.loadData(false);
            return true;
        }
        if (itemId == 2131361943) {
            super.getPreferences().edit().putString("pref_step_chart_tracker_type", "DISTANCE").apply();
            super.getActivity().invalidateOptionsMenu();
            this.loadData(false);
            return true;
        }
        if (itemId == 2131361942) {
            super.getPreferences().edit().putString("pref_step_chart_tracker_type", "CALORIE").apply();
            super.getActivity().invalidateOptionsMenu();
            this.loadData(false);
            return true;
        }
        if (itemId == 2131361863) {
            if (unlocked) {
                super.getPreferences().edit().putString("pref_step_chart_sort", "SORT_TIME_ASC").apply();
                super.getActivity().invalidateOptionsMenu();
                this.loadData(false);
            }
            else {
                // Any exception while looking up or showing the message is caught and ignored; the
                // sort preference stays unchanged either way.
                try {
                    PRn.H(this.binding.coordinator, super.getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", this.getContext().getPackageName())).switch_();
                }
                catch (Exception ex) {}
            }
            return true;
        }
        if (itemId == 2131361864) {
            if (unlocked) {
                super.getPreferences().edit().putString("pref_step_chart_sort", "SORT_TIME_DESC").apply();
                super.getActivity().invalidateOptionsMenu();
                this.loadData(false);
            }
            else {
                try {
                    PRn.H(this.binding.coordinator, super.getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", this.getContext().getPackageName())).switch_();
                }
                catch (Exception ex2) {}
            }
            return true;
        }
        if (itemId == 2131361865) {
            if (unlocked) {
                super.getPreferences().edit().putString("pref_step_chart_sort", "SORT_VALUE_ASC").apply();
                super.getActivity().invalidateOptionsMenu();
                this.loadData(false);
            }
            else {
                try {
                    PRn.H(this.binding.coordinator, super.getResources().getIdentifier(StringCodec.decode("", new byte[]{}), "string", this.getContext().getPackageName())).switch_();
                }
                catch (Exception ex3) {}
            }
            return true;
        }
        if (itemId == 2131361866) {
            if (unlocked) {
                super.getPreferences().edit().putString("pref_step_chart_sort", "SORT_VALUE_DESC").apply();
                super.getActivity().invalidateOptionsMenu();
                this.loadData(false);
            }
            else {
                try {
                    PRn.H(this.binding.coordinator, super.getResources().getIdentifier(StringCodec.decode("", new byte[]{}), "string", this.getContext().getPackageName())).switch_();
                }
                catch (Exception ex4) {}
            }
            return true;
        }
        // Unhandled ids return false so other menu providers or the activity can handle them.
        return false;
    }

    @Override
    public final void onCreateMenu(final Menu menu, final MenuInflater menuInflater) {
        // Icons and titles are set later in onPrepareMenu from the stored preferences.
        menuInflater.inflate(2131689499, menu);
    }
}
