/*
 * Shows one day's blood oxygen readings as a history list, two charts and min/max/average figures,
 * and lets the user pick a normalization and a sort order from the options menu. onCreateView
 * inflates the binding. onViewCreated builds the adapter with its two cursors, reads the day from
 * the arguments and starts an asynchronous load through DetailsLoadTask. Menu choices write a
 * preference, refresh the menu and call reloadData(false). That call fills both cursors and both
 * charts from one list on the calling thread. onDestroyView dismantles the adapter before the
 * binding is dropped.
 */
package hu.selronia.tibowa.ui.blood_oxygen;

import app.worker2.DelayedChartRunnable;

import app.watch.StringDecoder;

import app.binding.BloodOxygenDetailsBinding2;

import app.ads.AdFragment;

import app.bloodoxygen.BloodOxygenAdapterCallback;
import app.bloodoxygen.BloodOxygenClickListener;
import app.bloodoxygen.BloodOxygenAdapter;
import app.bloodoxygen.DetailsLoadTask;
import app.bloodoxygen.BloodOxygenDetailsArgs;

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

import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as a MenuProvider in onViewCreated and answers false to every ad query from
 * AdFragment.
 */
public final class BloodOxygenDetailsFragment extends AdFragment implements MenuProvider {
    /**
     * Assigned in onCreateView and nulled after super.onDestroyView, so any method touching views
     * must run only while the view exists.
     */
    public BloodOxygenDetailsBinding2 binding;

    /**
     * Taken from the navigation arguments in onViewCreated; year, 1-based month and day build the
     * header date, and it is cleared in onDestroy.
     */
    public DailyPeriodModel dailyPeriodModel;

    /**
     * Created in onViewCreated and nulled in onDestroyView; getItemList, reloadData and
     * updateStatistics dereference it without a null check.
     */
    public BloodOxygenAdapter adapter;

    /**
     * Copies the entries of cursorSnapshot into a new list presized to its count static_, reading
     * each index through switch_, so callers can change the list without touching the snapshot.
     */
    public final ArrayList getItemList() {
        ArrayList arrayList = new ArrayList(this.adapter.cursorSnapshot.static_);
        for (int i = 0; i < this.adapter.cursorSnapshot.static_; i++) {
            arrayList.add((BloodOxygenEntity) this.adapter.cursorSnapshot.switch_(i));
        }
        return arrayList;
    }

    /**
     * The back button's selected state is the toggle flag: selected means the details chart is
     * visible. From unselected, one call selects it, shows the details chart with
     * setShowData(false) and hides the daily legend.
     */
    public final void toggleCharts() {
        AppCompatImageButton appCompatImageButton = this.binding.backButton;
        if (appCompatImageButton.isSelected()) {
            appCompatImageButton.setSelected(false);
            appCompatImageButton.setImageResource(2131231720);
            this.binding.detailsChartView.setVisibility(View.GONE);
            // The details chart going GONE changes the layout, so the daily chart gets its legend
            // back and asks for a new layout rather than only a redraw.
            this.binding.dailyChartView.setShowLegend(true);
            this.binding.dailyChartView.requestLayout();
            return;
        }
        appCompatImageButton.setSelected(true);
        appCompatImageButton.setImageResource(2131231721);
        this.binding.detailsChartView.setVisibility(View.VISIBLE);
        this.binding.detailsChartView.setShowData(false);
        this.binding.detailsChartView.invalidate();
        this.binding.dailyChartView.setShowLegend(false);
        this.binding.dailyChartView.invalidate();
        // Posted to the scroll view so the runnable runs after the visibility changes above have
        // been processed.
        this.binding.scrollView.post(new DelayedChartRunnable(this, 4));
    }

    /**
     * With async true the work goes to DetailsLoadTask; with false the entries load on the calling
     * thread. Each cursor is cleared with public_ and refilled with const_ from the same list, so
     * cursor and cursorSnapshot match after a reload.
     */
    public final void reloadData(boolean async) {
        if (async) {
            new DetailsLoadTask(this, 0).execute();
            return;
        }
        List entries = this.adapter.loadEntries();
        this.adapter.cursor.public_();
        this.adapter.cursor.const_(entries);
        this.adapter.cursorSnapshot.public_();
        this.adapter.cursorSnapshot.const_(entries);
        this.binding.historyList.invalidateItemDecorations();
        // Must follow the cursor refill, because updateStatistics reads cursor; its {min, max}
        // become the value bounds of both charts.
        int[] minMax = updateStatistics();
        BloodOxygenDailyAndDetailsChartsView detailsChartView = this.binding.detailsChartView;
        BloodOxygenAdapter bloodOxygenAdapter = this.adapter;
        // Both charts get identical entries, normalizeMode and zoomLevel (90 from onViewCreated
        // unless changed).
        detailsChartView.setChartData(entries, bloodOxygenAdapter.normalizeMode, bloodOxygenAdapter.zoomLevel, 0, minMax[0], minMax[1]);
        BloodOxygenDailyAndDetailsChartsView dailyChartView = this.binding.dailyChartView;
        BloodOxygenAdapter bloodOxygenAdapter2 = this.adapter;
        dailyChartView.setChartData(entries, bloodOxygenAdapter2.normalizeMode, bloodOxygenAdapter2.zoomLevel, 0, minMax[0], minMax[1]);
        this.binding.detailsChartView.invalidate();
        this.binding.dailyChartView.invalidate();
    }

    /** Shows minimum, maximum and average of the loaded values and returns {min, max}. */
    public final int[] updateStatistics() {
        int count = this.adapter.cursor.static_;
        // Min starts at 255 and max at 0, so the first value replaces both. With zero entries no
        // text is set and {255, 0} is returned.
        int min = 255;
        int max = 0;
        if (count > 0) {
            int sum = 0;
            for (int i = 0; i < count; i++) {
                int value = ((BloodOxygenEntity) this.adapter.cursor.switch_(i)).value;
                if (value <= min) {
                    min = value;
                }
                if (value >= max) {
                    max = value;
                }
                // Example: values 95, 97 and 98 give min 95, max 98 and sum 290.
                sum += value;
            }
            this.binding.minValueView.setText(prN_2.default__2(getContext(), String.valueOf(min), "%"));
            this.binding.maxValueView.setText(prN_2.default__2(getContext(), String.valueOf(max), "%"));
            // Float division before rounding: 290 / 3 = 96.67 rounds to 97, where integer division
            // would show 96.
            this.binding.avgValueView.setText(prN_2.default__2(getContext(), String.valueOf(Math.round((float) sum / count)), "%"));
        }
        return new int[]{min, max};
    }

    /**
     * The three ad overrides below all return false.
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
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attach false because the fragment framework attaches the returned root,
        // for_. throw_ receives the view lifecycle owner, not the fragment.
        this.binding = (BloodOxygenDetailsBinding2) AUX_2.public_(layoutInflater, 2131558506, viewGroup, false, null);
        this.binding.throw_(getViewLifecycleOwner());
        prN_2.n(getLifecycle(), this.binding.historyList);
        this.binding.legendLayout.getLayoutTransition().enableTransitionType(4);
        return this.binding.for_;
    }

    @Override
    public final void onDestroy() {
        // Only the model is cleared here. The adapter goes in onDestroyView, and a re-created view
        // reads the model again from the arguments.
        this.dailyPeriodModel = null;
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        // Guards a view destroyed before onViewCreated built the adapter. The list is detached
        // first, then the shared builder, formatter, date format, calendar and both cursors are
        // released.
        if (this.adapter != null) {
            this.binding.historyList.setAdapter(null);
            BloodOxygenAdapter bloodOxygenAdapter = this.adapter;
            bloodOxygenAdapter.builder.setLength(0);
            bloodOxygenAdapter.builder = null;
            bloodOxygenAdapter.formatter = null;
            bloodOxygenAdapter.dateFormat = null;
            bloodOxygenAdapter.calendar = null;
            bloodOxygenAdapter.cursor.public_();
            bloodOxygenAdapter.cursor = null;
            bloodOxygenAdapter.cursorSnapshot.public_();
            bloodOxygenAdapter.cursorSnapshot = null;
            this.adapter = null;
        }
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        setupViews(view, bundle, true, true);
        // Tied to the view lifecycle at RESUMED, so the menu items appear only while resumed and
        // are removed with the view without a manual removeMenuProvider.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
        // The arguments must carry the period model: the date code below dereferences it without a
        // check.
        this.dailyPeriodModel = BloodOxygenDetailsArgs.fromBundle(getArguments()).getDailyPeriodModel();
        this.binding.backButton.setOnClickListener(new BloodOxygenClickListener(this, 0));
        this.binding.detailsChartView.setShowLegend(true);
        this.binding.dailyChartView.setOnClickListener(new BloodOxygenClickListener(this, 1));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.binding.historyList.setLayoutManager(linearLayoutManager);
        this.binding.historyList.setHasFixedSize(true);
        this.binding.historyList.setItemViewCacheSize(14);
        BloodOxygenAdapter bloodOxygenAdapter = new BloodOxygenAdapter();
        // Each Nul_2 gets its own callback index, 0 for cursor and 1 for cursorSnapshot, so each
        // reports changes through its own path.
        bloodOxygenAdapter.cursor = new Nul_2(BloodOxygenEntity.class, new BloodOxygenAdapterCallback(bloodOxygenAdapter, 0));
        bloodOxygenAdapter.cursorSnapshot = new Nul_2(BloodOxygenEntity.class, new BloodOxygenAdapterCallback(bloodOxygenAdapter, 1));
        // -1 lies outside every adapter position, so no row starts selected.
        bloodOxygenAdapter.selectedPosition = -1;
        // Weak so that the adapter does not keep a destroyed fragment reachable.
        bloodOxygenAdapter.fragmentRef = new WeakReference<>(this);
        bloodOxygenAdapter.zoomLevel = 90;
        bloodOxygenAdapter.builder = new StringBuilder(50);
        // The formatter writes into the shared 50-char builder, which onDestroyView empties and
        // releases.
        bloodOxygenAdapter.formatter = new Formatter(bloodOxygenAdapter.builder, Locale.getDefault());
        bloodOxygenAdapter.dateFormat = DateFormat.getTimeFormat(getContext());
        bloodOxygenAdapter.calendar = Calendar.getInstance();
        this.adapter = bloodOxygenAdapter;
        // Must come before setAdapter, because RecyclerView rejects a stable-id change once the
        // adapter has observers.
        bloodOxygenAdapter.setHasStableIds(true);
        this.binding.historyList.setAdapter(this.adapter);
        Date date = new Date();
        // Setting day 1 first stops month rollover: on March 31, setMonth(1) alone would give
        // February 31, which rolls over to March 3.
        date.setDate(1);
        // Date years count from 1900 and months from 0, while the model holds a full year and a
        // 1-based month.
        date.setYear(this.dailyPeriodModel.year - 1900);
        date.setMonth(this.dailyPeriodModel.month - 1);
        date.setDate(this.dailyPeriodModel.day);
        this.binding.dateView.setText(DateUtils.formatDateTime(getContext(), date.getTime(), 65554));
        // The first load goes through DetailsLoadTask, while menu changes below reload
        // synchronously.
        reloadData(true);
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu call in onMenuItemSelected. An unrecognised
        // stored value leaves the item as inflated; missing preferences fall back to MINUTE and
        // SORT_TIME_ASC.
        String normalize = getPreferences().getString("pref_blood_oxygen_chart_normalize", "MINUTE");
        MenuItem normalizeItem = menu.findItem(2131361857);
        switch (normalize) {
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
        String sort = getPreferences().getString("pref_blood_oxygen_chart_sort", "SORT_TIME_ASC");
        MenuItem sortItem = menu.findItem(2131361862);
        switch (sort) {
            case "SORT_VALUE_DESC":
                sortItem.setIcon(2131231062);
                sortItem.setTitle(getString(2132017211));
                break;
            case "SORT_TIME_ASC":
                sortItem.setIcon(2131231065);
                sortItem.setTitle(getString(2132017214));
                break;
            case "SORT_VALUE_ASC":
                sortItem.setIcon(2131231061);
                sortItem.setTitle(getString(2132017210));
                break;
            case "SORT_TIME_DESC":
                sortItem.setIcon(2131231066);
                sortItem.setTitle(getString(2132017215));
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Each of the four normalize items stores its mode, refreshes the menu so onPrepareMenu
        // updates the icon, then reloads on this thread.
        int itemId = menuItem.getItemId();
        if (itemId == 2131361860) {
            getPreferences().edit().putString("pref_blood_oxygen_chart_normalize", "MINUTE").apply();
            requireActivity().invalidateOptionsMenu();
            reloadData(false);
            return true;
        }
        if (itemId == 2131361861) {
            getPreferences().edit().putString("pref_blood_oxygen_chart_normalize", "QUARTER_HOUR").apply();
            requireActivity().invalidateOptionsMenu();
            reloadData(false);
            return true;
        }
        if (itemId == 2131361858) {
            getPreferences().edit().putString("pref_blood_oxygen_chart_normalize", "HALF_HOUR").apply();
            requireActivity().invalidateOptionsMenu();
            reloadData(false);
            return true;
        }
        if (itemId == 2131361859) {
            getPreferences().edit().putString("pref_blood_oxygen_chart_normalize", "HOUR").apply();
            requireActivity().invalidateOptionsMenu();
            reloadData(false);
            return true;
        }
        // Sorting is only available when the feature is unlocked; otherwise a hint is shown.
        boolean unlocked = getAdConfig().isModeFlagEnabled();
        // When unlocked, the four sort items follow the normalize pattern. Otherwise a string
        // resource looked up by name is passed with coordinatorLayout to PRn.H, and any exception
        // is swallowed. Both branches return true, so the selection counts as handled.
        if (itemId == 2131361863) {
            if (unlocked) {
                getPreferences().edit().putString("pref_blood_oxygen_chart_sort", "SORT_TIME_ASC").apply();
                getActivity().invalidateOptionsMenu();
                reloadData(false);
            } else {
                try {
                    int identifier = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                    PRn.H(this.binding.coordinatorLayout, identifier).switch_();
                } catch (Exception e) {
                }
            }
            return true;
        }
        if (itemId == 2131361864) {
            if (unlocked) {
                getPreferences().edit().putString("pref_blood_oxygen_chart_sort", "SORT_TIME_DESC").apply();
                getActivity().invalidateOptionsMenu();
                reloadData(false);
            } else {
                try {
                    int identifier = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                    PRn.H(this.binding.coordinatorLayout, identifier).switch_();
                } catch (Exception e) {
                }
            }
            return true;
        }
        if (itemId == 2131361865) {
            if (unlocked) {
                getPreferences().edit().putString("pref_blood_oxygen_chart_sort", "SORT_VALUE_ASC").apply();
                getActivity().invalidateOptionsMenu();
                reloadData(false);
            } else {
                try {
                    int identifier = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                    PRn.H(this.binding.coordinatorLayout, identifier).switch_();
                } catch (Exception e) {
                }
            }
            return true;
        }
        // Returning false leaves items outside this menu to other providers.
        if (itemId != 2131361866) {
            return false;
        }
        if (unlocked) {
            getPreferences().edit().putString("pref_blood_oxygen_chart_sort", "SORT_VALUE_DESC").apply();
            getActivity().invalidateOptionsMenu();
            reloadData(false);
        } else {
            try {
                int identifier = getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName());
                PRn.H(this.binding.coordinatorLayout, identifier).switch_();
            } catch (Exception e) {
            }
        }
        return true;
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    /**
     * Inflates the static menu; onPrepareMenu then sets icons and titles from the stored
     * preferences.
     */
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(2131689478, menu);
    }
}
