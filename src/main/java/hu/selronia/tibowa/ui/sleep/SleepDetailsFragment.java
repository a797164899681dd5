/*
 * Shows one day's sleep details. onViewCreated reads the day's period from the navigation
 * arguments, builds the session list adapter and starts a background load. bindChartData then
 * pushes a SleepDailyData into the adapter's two lists, the binding and both charts. The return
 * button and the daily chart switch between two modes: the daily chart with its own legend, or the
 * details chart as a legend-only strip beside a data-only daily chart. The sort menu stores the
 * chosen order in preferences and rebinds when the ad configuration flag is enabled; otherwise it
 * passes a looked-up string resource to PRn.H.
 */
package hu.selronia.tibowa.ui.sleep;

import app.dialog.SleepDetailsAdapter;

import app.ads.AdFragment;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.Nul_2;

import app.binding.SleepDetailsBinding;

import app.watch.StringCodec;
import app.watch.StringDecoder;

import com.bumptech.glide.PRn;
import com.bumptech.glide.prN_2;

import app.worker2.DelayedChartRunnable;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.model.DailyPeriodModel;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

import app.sleep.chart.SleepDetailsFragmentArgs;

import app.sleep.chart.SleepChartDiffCallback;
import app.sleep.chart.SleepDailyData;

import app.bloodoxygen.DetailsLoadTask;

public final class SleepDetailsFragment extends AdFragment implements MenuProvider {

    /**
     * Created in onCreateView and nulled in onDestroyView, so methods that use it must run while
     * the view exists.
     */
    public SleepDetailsBinding binding;

    public SleepDetailsAdapter adapter;

    /**
     * The day being shown, taken from the arguments; bindChartData copies it into each
     * SleepDailyData and needs it to be non-null.
     */
    public DailyPeriodModel period;

    @Override
    public final boolean isNativeAdEnabled() {
        // All three ad hooks return false, so this screen shows no native, interstitial or banner
        // ad.
        return false;
    }

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = SleepDetailsBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        prN_2.n(getLifecycle(), binding.sessionsRecyclerView);
        // getLayoutTransition returns null unless the layout declares one, so mainLayout must have
        // layout transitions enabled; CHANGING also animates size changes such as the chart swap
        // in toggleDetailsView.
        binding.mainLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        return binding.for_;
    }

    @Override
    public final void onDestroyView() {
        // The adapter is detached from the RecyclerView before its lists are cleared and released,
        // so the view never binds against a null list.
        if (this.adapter != null) {
            binding.sessionsRecyclerView.setAdapter(null);
            final SleepDetailsAdapter adapter = this.adapter;
            ((Nul_2) adapter.items).public_();
            adapter.items = null;
            adapter.calendar = null;
            ((Nul_2) adapter.labels).public_();
            adapter.labels = null;
            this.adapter = null;
        }
        super.onDestroyView();
        // These are cleared after super so nothing keeps the old view; bindChartData must not run
        // after this point.
        period = null;
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupViews(view, savedInstanceState, true, true);

        // The provider is tied to the view lifecycle and active from STARTED, so menu callbacks
        // stop once the view is destroyed.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED);

        final SleepDetailsFragmentArgs args = SleepDetailsFragmentArgs.fromBundle(getArguments());
        this.period = args.getDailyPeriodModel();

        // Both the return button and a tap on the daily chart toggle the same mode.
        binding.returnButton.setOnClickListener(view1 -> toggleDetailsView());
        binding.detailsChart.setShowLegend(true);

        binding.dailyChart.setOnClickListener(view1 -> toggleDetailsView());

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        binding.sessionsRecyclerView.setLayoutManager(linearLayoutManager);
        binding.sessionsRecyclerView.setItemViewCacheSize(2 * 7);
        binding.sessionsRecyclerView.setHasFixedSize(true);
        final Class<SleepValueEntity> entityClass = SleepValueEntity.class;
        final SleepDetailsAdapter newAdapter = new SleepDetailsAdapter(1);
        // Two sorted lists, items and labels, hold the same entities with diff callbacks tagged 0
        // and 1; both bindChartData and onDestroyView handle the pair.
        newAdapter.items = new Nul_2(entityClass, new SleepChartDiffCallback(newAdapter, 0));
        newAdapter.labels = new Nul_2(SleepValueEntity.class, new SleepChartDiffCallback(newAdapter, 1));
        newAdapter.selectedPosition = -1;
        // A WeakReference lets the adapter reach the fragment without keeping it alive.
        newAdapter.fragment = new WeakReference<>(this);
        newAdapter.calendar = Calendar.getInstance();
        adapter = newAdapter;
        // Must come before setAdapter, because RecyclerView.Adapter throws if stable ids change
        // once an observer is registered.
        newAdapter.setHasStableIds(true);
        binding.sessionsRecyclerView.setAdapter(adapter);

        loadData(true);
    }

    // true loads in the background, false rebinds from the adapter's current data
    public final void loadData(boolean includeHourly) {
        if (!includeHourly) {
            // Synchronous path, used after a sort change; it builds the summary from data the
            // adapter already holds.
            bindChartData(adapter.loadSummary());
            return;
        }
        // Runs asynchronously through DetailsLoadTask; nothing is bound here.
        new DetailsLoadTask(this, 3).execute();
    }

    public final void bindChartData(final SleepDailyData data) {
        // Must be set before the charts draw, because onDraw reads dailyPeriodModel for the time
        // axis and the bar positions.
        data.dailyPeriodModel = period;

        ((Nul_2) adapter.items).native_();
        ((Nul_2) adapter.items).public_();
        ((Nul_2) adapter.items).const_(data.entities);
        ((Nul_2) adapter.items).return_();

        ((Nul_2) adapter.labels).public_();
        ((Nul_2) adapter.labels).const_(data.entities);

        final Date back = new Date();
        // The day is set to 1 before the year and month so setMonth cannot roll over. On Jan 31
        // with a Feb 10 period, setting the month first gives Feb 31, which becomes Mar 3, and
        // setDate(10) then gives Mar 10. Year is offset by 1900 and month is zero-based, hence the
        // subtractions; the time of day stays current, and the date-only format ignores it.
        back.setDate(1);
        back.setYear(period.year - 1900);
        back.setMonth(period.month - 1);
        back.setDate(period.day);

        data.dateLabel = DateUtils.formatDateTime(getContext(), back.getTime(),
                DateUtils.FORMAT_SHOW_WEEKDAY |
                        DateUtils.FORMAT_SHOW_DATE |
                        DateUtils.FORMAT_ABBREV_MONTH
        );

        binding.setViewModel(data);
        binding.sessionsRecyclerView.invalidateItemDecorations();
        binding.detailsChart.setData(data);
        binding.dailyChart.setData(data);

        // setData does not redraw, so both charts are invalidated explicitly.
        binding.detailsChart.invalidate();
        binding.dailyChart.invalidate();

        attachRecyclerView(binding.sessionsRecyclerView);
    }

    public final void toggleDetailsView() {
        final AppCompatImageButton button = binding.returnButton;
        // The button's selected state records which mode is active.
        if (!button.isSelected()) {
            button.setSelected(true);
            button.setImageResource(R.drawable.ic_date_range_black_24dp);
            binding.detailsChart.setVisibility(View.VISIBLE);
            // The details chart becomes a legend-only strip while the daily chart drops its
            // legend, so its onMeasure switches to three times the offered width. The runnable is
            // posted to scView, so it runs on a later message-loop turn rather than immediately.
            binding.detailsChart.setShowData(false);
            binding.detailsChart.invalidate();
            binding.dailyChart.setShowLegend(false);
            binding.dailyChart.invalidate();
            binding.scView.post(new DelayedChartRunnable(this, 28));
        } else {
            button.setSelected(false);
            button.setImageResource(R.drawable.ic_access_time_24dp);
            binding.detailsChart.setVisibility(View.GONE);
            binding.dailyChart.setShowLegend(true);
            // requestLayout is needed because restoring the legend changes leftMargin and
            // therefore the measured width.
            binding.dailyChart.requestLayout();
        }

    }

    @Override
    public final void onPrepareMenu(@NonNull Menu menu) {
        // Defaults to SORT_TIME_ASC when nothing is stored; an unrecognized stored value leaves
        // the item's icon and title as inflated.
        String preference = getPreferences().getString("pref_sleep_chart_sort", "SORT_TIME_ASC");
        MenuItem item = menu.findItem(R.id.menuSort);

        switch (preference) {
            case "SORT_TIME_ASC":
                item.setIcon(R.drawable.outline_calendar_today_black_24);
                item.setTitle(getString(R.string.bb_sort_acenting_time));
                break;
            case "SORT_TIME_DESC":
                item.setIcon(R.drawable.outline_calendar_today_black_24_desc);
                item.setTitle(getString(R.string.bb_sort_descending_time));
                break;
            case "SORT_VALUE_ASC":
                item.setIcon(R.drawable.outline_drag_handle_black_18_asc);
                item.setTitle(getString(R.string.bb_sort_acenting_value));
                break;
            case "SORT_VALUE_DESC":
                item.setIcon(R.drawable.outline_drag_handle_black_18_desc);
                item.setTitle(getString(R.string.bb_sort_descending_value));
                break;
        }
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Each sort branch follows the same pattern: with the flag enabled it stores the choice,
        // invalidates the options menu so onPrepareMenu refreshes the icon, and rebinds from the
        // adapter's current data.
        boolean isUnlocked = getAdConfig().isModeFlagEnabled();
        boolean sortByTimeAsc = id == R.id.sort_time_asc;
        if (sortByTimeAsc) {
            if (isUnlocked) {
                getPreferences().edit().putString("pref_sleep_chart_sort", "SORT_TIME_ASC").apply();
                getActivity().invalidateOptionsMenu();
                loadData(false);
            } else {
                // Locked path: looks up a string resource by name and hands it to PRn.H on
                // binding.main; any exception there is swallowed so the tap never crashes.
                try {
                    PRn.H(binding.main, getResources().
                            getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName())).switch_();
                } catch (Exception e) { /* not available */ }
            }
            // The selection counts as handled whether or not the flag is enabled.
            return true;
        }

        if (id == R.id.sort_time_desc) {
            if (isUnlocked) {
                getPreferences().edit().putString("pref_sleep_chart_sort", "SORT_TIME_DESC").apply();
                getActivity().invalidateOptionsMenu();
                loadData(false);
            } else {
                try {
                    PRn.H(binding.main, getResources().
                            getIdentifier(StringCodec.decode("", new byte[]{}), "string", getContext().getPackageName())).switch_();
                } catch (Exception e) { /* not available */ }
            }
            return true;
        }

        if (id == R.id.sort_value_asc) {
            if (isUnlocked) {
                getPreferences().edit().putString("pref_sleep_chart_sort", "SORT_VALUE_ASC").apply();
                getActivity().invalidateOptionsMenu();
                loadData(false);
            } else {
                try {
                    PRn.H(binding.main, getResources().
                            getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName())).switch_();
                } catch (Exception e) { /* not available */ }
            }
            return true;
        }

        if (id == R.id.sort_value_desc) {
            if (isUnlocked) {
                getPreferences().edit().putString("pref_sleep_chart_sort", "SORT_VALUE_DESC").apply();
                getActivity().invalidateOptionsMenu();
                loadData(false);
            } else {
                try {
                    PRn.H(binding.main, getResources().
                            getIdentifier(StringDecoder.decodeString(7, new byte[]{}), "string", getContext().getPackageName())).switch_();
                } catch (Exception e) { /* not available */ }
            }
            return true;
        }

        // Other ids are left for other menu providers to handle.
        return false;
    }

    @Override
    public final void onMenuClosed(Menu menu) {
    }

    @Override
    public final boolean isInterstitialEnabled() {
        return false;
    }

    @Override
    public final boolean isBannerAdEnabled() {
        return false;
    }

    @Override
    public final void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
        // The sort item's icon and title are set afterwards in onPrepareMenu.
        menuInflater.inflate(R.menu.menu_sleep_sort, menu);
    }
}
