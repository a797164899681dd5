/*
 * Reacts to LiveData changes for several screens, with kind picking which fragment is cast and
 * which handler runs. Most handlers treat the value as a one-shot trigger: they act only on true
 * or non-null, then write false or null back to target, which LiveData delivers again and the
 * guard ignores, and which keeps a re-attached observer from repeating the action. Kinds 18 and 19
 * chain together: 18 rebuilds the watch-face list and a pager whose page sets reach a kind-19
 * observer, which hands them to the adapter.
 */
package app.bloodoxygen;

import app.ads.AdFragment;
import app.alarm.FragmentSupplier;
import app.chart.label.ElementType;
import app.chart.label.UserProfile;
import app.chart.label.WatchFaceElement;
import app.chart.label.WatchFaceElement2;
import app.chart.paint.Utils;
import app.di.ServiceLocator;
import app.dialog.AlertDialogBuilder;
import app.stats.StepChartAdapter;
import app.stats.StepChartListFragment;
import app.stats.StepChartMenuFragment;
import app.stats.StepChartHostFragment;
import app.stats.StepChartBaseFragment;
import app.stats.StepYearlyChartsAdapter;
import app.support.DialogClickListener;
import app.support.DialogShowAnimator;
import app.support.WatchFaceRenderer;
import app.watch.ExitHelper;
import app.watch.PreferenceStore;
import app.workout.ChartListFragment;
import app.workout.WorkoutDailyAdapter;
import app.workout.WorkoutObserver2;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.lpT5;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.PagingData;
import androidx.paging.coM2_2;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMainFragment;
import hu.selronia.tibowa.ui.step.StepMainFragment;
import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment;
import hu.selronia.tibowa.ui.weather.BottomSheetWeatherSettingDialogFragment;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;
import hu.selronia.tibowa.ui.workout.WorkoutMainFragment;

import java.util.Iterator;

// Shared observer; kind selects which fragment's handler runs.
public final class FragmentObserver implements Observer {
    /**
     * Values 18, 19 and 0 to 5 each have their own case; any other value falls to the workout
     * handler at the end of the switch.
     */
    public final int kind;
    public final Fragment fragment;
    /**
     * The LiveData a handler writes back to after acting; every kind that writes to it needs the
     * three-argument constructor.
     */
    public final MutableLiveData target;

    public FragmentObserver(Fragment fragment, MutableLiveData target, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.target = target;
    }

    /**
     * Leaves target null, so it suits only kinds that never write back, such as 18 and 19.
     */
    public FragmentObserver(Fragment fragment, int kind) {
        this(fragment, null, kind);
    }

    @Override
    public final void onChanged(final Object o) {
        final MutableLiveData target = this.target;
        final Fragment fragment = this.fragment;
        switch (kind) {
            case 18: {
                // The watch-face list tab: a new list stops the refresh spinner and rebinds the rows.
                final hu.selronia.tibowa.ui.watch_face.WatchFaceListFragment watchFaceListFragment = (hu.selronia.tibowa.ui.watch_face.WatchFaceListFragment) fragment;
                if (watchFaceListFragment.binding.swipeRefresh.isRefreshing()) {
                    watchFaceListFragment.binding.swipeRefresh.setRefreshing(false);
                }
                // swapAdapter with false keeps the current item views instead of recycling them,
                // and notifyDataSetChanged then rebinds every row; the changed value itself is
                // never read in this case.
                watchFaceListFragment.binding.watchFaceList.swapAdapter(watchFaceListFragment.adapter, false);
                watchFaceListFragment.adapter.notifyDataSetChanged();
                // The list is paged to the adapter: kind 19 hands each page set on. The paging
                // built for the list before is no longer observed, so only the newest submits.
                if (watchFaceListFragment.pages != null) {
                    watchFaceListFragment.pages.removeObservers(watchFaceListFragment.getViewLifecycleOwner());
                }
                // FragmentSupplier with kind 26 supplies the pager's source; lpT5.catch_ turns the
                // pager output into LiveData, which is kept in pages so the next change can detach
                // it.
                watchFaceListFragment.pages = lpT5.catch_(new LpT8_2(new coM2_2(new FragmentSupplier(watchFaceListFragment, 26), null), null, new CoM2_2(6, 4, 12, false)).public_);
                watchFaceListFragment.pages.observe(watchFaceListFragment.getViewLifecycleOwner(), new FragmentObserver(watchFaceListFragment, 19));
                return;
            }
            case 19: {
                final hu.selronia.tibowa.ui.watch_face.WatchFaceListFragment watchFaceListFragment = (hu.selronia.tibowa.ui.watch_face.WatchFaceListFragment) fragment;
                // Runs once for each page set emitted by the pager built in kind 18, passing the
                // view lifecycle along with the data.
                watchFaceListFragment.adapter.const_(watchFaceListFragment.getViewLifecycleOwner().getLifecycle(), (PagingData) o);
                return;
            }
            // Kinds 0, 1, 4, 5 and the default unbox the value, so they expect a non-null Boolean.
            case 0:
                boolean syncBloodOxygenData = (boolean) o;
                final BloodOxygenMainFragment bloodOxygenMainFragment = (BloodOxygenMainFragment) fragment;

                // Only true starts the service; the false written back reaches this observer again
                // and does nothing, so one request starts one job.
                if (syncBloodOxygenData) {
                    final Intent intent = new Intent(bloodOxygenMainFragment.getActivity().getApplicationContext(), MiBandIntentService.class);
                    intent.setAction("hu.selronia.tibowa.action.SET_BLOOD_OXYGEN");
                    MiBandIntentService.startWork(bloodOxygenMainFragment.getContext(), intent);
                    target.setValue(false);
                }

                break;
            case 1:
                final boolean isWorkoutStep = (boolean) o;
                final StepMainFragment stepMainFragment = (StepMainFragment) fragment;

                // On true, each of the four step pages that still exists is refreshed from the
                // current settings; a page whose reference is null or already cleared is skipped,
                // and target is reset even when fragmentRefs is null.
                if (isWorkoutStep) {
                    if (stepMainFragment.fragmentRefs != null) {
                        // The first page only rebuilds its list through setUpList.
                        if (stepMainFragment.fragmentRefs.firstFragmentRef != null && stepMainFragment.fragmentRefs.firstFragmentRef.get() != null) {
                            ((StepChartHostFragment) stepMainFragment.fragmentRefs.firstFragmentRef.get()).setUpList();
                        }
                        if (stepMainFragment.fragmentRefs.secondFragmentRef != null && stepMainFragment.fragmentRefs.secondFragmentRef.get() != null
                                && ((StepChartListFragment) stepMainFragment.fragmentRefs.secondFragmentRef.get()).adapter != null) {
                            final StepChartAdapter chartAdapter = ((StepChartListFragment) stepMainFragment.fragmentRefs.secondFragmentRef.get()).adapter;
                            // The chart style comes from the tracker-type preference with "STEP"
                            // as fallback, and is forced to "STEP" whenever Utils.isReady() is
                            // false.
                            chartAdapter.chartStyle = ((StepChartListFragment) chartAdapter.fragmentRef.get()).getPreferences()
                                    .getString("pref_step_chart_tracker_type", "STEP");
                            if (!Utils.isReady()) {
                                chartAdapter.chartStyle = "STEP";
                            }
                            // On this page trackerType holds the distance unit, which picks the
                            // conversion in the switch below.
                            chartAdapter.trackerType = ((StepChartListFragment) chartAdapter.fragmentRef.get()).getAdConfig().getDistanceUnit();
                            ArrayMap userValues = ((StepChartListFragment) chartAdapter.fragmentRef.get()).getAdConfig().getUserInfoMap();
                            new UserProfile((String) userValues.get("pref_user_gender"),
                                    (Integer) userValues.get("pref_user_height"), (Integer) userValues.get("pref_user_weight"),
                                    (Integer) userValues.get("pref_user_birthday_years_old"));
                            // The target starts as the step goal and is rescaled only for DISTANCE
                            // and CALORIE; any other style, or a unit other than METRIC or
                            // IMPERIAL, keeps the step goal. Example: a distance goal of 5000
                            // gives 5.0 for METRIC and about 3.107 for IMPERIAL.
                            chartAdapter.targetValue = ((StepChartListFragment) chartAdapter.fragmentRef.get()).getAdConfig().getStepGoal();
                            switch (chartAdapter.chartStyle) {
                                case "DISTANCE":
                                    switch (chartAdapter.trackerType) {
                                        case "METRIC":
                                            chartAdapter.targetValue = ((StepChartListFragment) chartAdapter.fragmentRef.get()).getAdConfig()
                                                    .getStepGoalDistance() / 1000.0F;
                                            break;
                                        case "IMPERIAL":
                                            chartAdapter.targetValue = ((StepChartListFragment) chartAdapter.fragmentRef.get()).getAdConfig()
                                                    .getStepGoalDistance() * 0.0006213712F;
                                            break;
                                    }
                                    break;
                                case "CALORIE":
                                    chartAdapter.targetValue = ((StepChartListFragment) chartAdapter.fragmentRef.get()).getAdConfig().getCaloriesGoal();
                                    break;
                            }
                            // notifyDataSetChanged rebinds the rows with the new target, and
                            // invalidateItemDecorations makes the list recompute its item
                            // decorations as well.
                            chartAdapter.notifyDataSetChanged();
                            ((StepChartListFragment) chartAdapter.fragmentRef.get()).binding.list.invalidateItemDecorations();
                        }
                        if (stepMainFragment.fragmentRefs.thirdFragmentRef != null && stepMainFragment.fragmentRefs.thirdFragmentRef.get() != null
                                && ((StepChartMenuFragment) stepMainFragment.fragmentRefs.thirdFragmentRef.get()).adapter != null) {
                            // The monthly page keeps its layout type in chartStyle and the tracker
                            // type in trackerType, so here trackerType drives the goal switch and
                            // weekdayInfo holds the distance unit.
                            final StepChartAdapter chartAdapter = ((StepChartMenuFragment) stepMainFragment.fragmentRefs.thirdFragmentRef.get()).adapter;
                            final AdFragment monthlyFragment = (StepChartMenuFragment) chartAdapter.fragmentRef.get();
                            chartAdapter.chartStyle = monthlyFragment.getPreferences().getString("pref_step_chart_monthly_type", "CALENDAR");
                            chartAdapter.trackerType = monthlyFragment.getPreferences().getString("pref_step_chart_tracker_type", "STEP");
                            if (!Utils.isReady()) {
                                chartAdapter.trackerType = "STEP";
                            }
                            chartAdapter.weekdayInfo = ((StepChartMenuFragment) chartAdapter.fragmentRef.get()).getAdConfig().getDistanceUnit();
                            ArrayMap userValues = ((StepChartMenuFragment) chartAdapter.fragmentRef.get()).getAdConfig().getUserInfoMap();
                            new UserProfile((String) userValues.get("pref_user_gender"),
                                    (Integer) userValues.get("pref_user_height"), (Integer) userValues.get("pref_user_weight"),
                                    (Integer) userValues.get("pref_user_birthday_years_old"));
                            chartAdapter.targetValue = monthlyFragment.getAdConfig().getStepGoal();
                            // Same scaling as on the page above: a distance goal of 8000 becomes
                            // 8.0 for METRIC or about 4.971 for IMPERIAL when trackerType is
                            // DISTANCE.
                            switch (chartAdapter.trackerType) {
                                case "DISTANCE":
                                    switch ((String) chartAdapter.weekdayInfo) {
                                        case "METRIC":
                                            chartAdapter.targetValue = ((StepChartMenuFragment) chartAdapter.fragmentRef.get()).getAdConfig()
                                                    .getStepGoalDistance() / 1000.0F;
                                            break;
                                        case "IMPERIAL":
                                            chartAdapter.targetValue = ((StepChartMenuFragment) chartAdapter.fragmentRef.get()).getAdConfig()
                                                    .getStepGoalDistance() * 0.0006213712F;
                                            break;
                                    }
                                    break;
                                case "CALORIE":
                                    chartAdapter.targetValue = monthlyFragment.getAdConfig().getCaloriesGoal();
                                    break;
                            }
                            chartAdapter.notifyDataSetChanged();
                            ((StepChartMenuFragment) chartAdapter.fragmentRef.get()).binding.recyclerView.invalidateItemDecorations();
                        }
                        if (stepMainFragment.fragmentRefs.fourthFragmentRef != null && stepMainFragment.fragmentRefs.fourthFragmentRef.get() != null
                                && ((StepChartBaseFragment) stepMainFragment.fragmentRefs.fourthFragmentRef.get()).adapter != null) {
                            // The yearly page gets the tracker type, with the same "STEP"
                            // fallback, and the distance unit in chartLabel, but no goal value.
                            final StepYearlyChartsAdapter yearlyAdapter = ((StepChartBaseFragment) stepMainFragment.fragmentRefs.fourthFragmentRef.get()).adapter;
                            yearlyAdapter.chartTrackerType = ((StepChartBaseFragment) yearlyAdapter.fragment.get()).getPreferences()
                                    .getString("pref_step_chart_tracker_type", "STEP");
                            if (!Utils.isReady()) {
                                yearlyAdapter.chartTrackerType = "STEP";
                            }
                            yearlyAdapter.chartLabel = ((StepChartBaseFragment) yearlyAdapter.fragment.get()).getAdConfig().getDistanceUnit();
                            ArrayMap userValues = ((StepChartBaseFragment) yearlyAdapter.fragment.get()).getAdConfig().getUserInfoMap();
                            new UserProfile((String) userValues.get("pref_user_gender"),
                                    (Integer) userValues.get("pref_user_height"), (Integer) userValues.get("pref_user_weight"),
                                    (Integer) userValues.get("pref_user_birthday_years_old"));
                            yearlyAdapter.notifyDataSetChanged();
                            ((StepChartBaseFragment) yearlyAdapter.fragment.get()).binding.recyclerView.invalidateItemDecorations();
                        }
                    }

                    target.setValue(false);
                }
                break;
            case 2:
                final WatchFaceColor watchFaceColor = (WatchFaceColor) (o);
                final WatchFaceEditFragment fragment1 = (WatchFaceEditFragment) (fragment);
                // A null color does nothing and leaves target unchanged.
                if (watchFaceColor == null) {
                    break;
                }

                // Called before getColors, so the loop below works on the array as it stands after
                // this call.
                watchFaceColor.fixColorsAndPositionsLength();
                int[] colors = watchFaceColor.getColors();
                for (int c = 0; c < colors.length; c++) {
                    int color = colors[c];
                    Size displaySize = fragment1.previewSurface.getScreenSize();
                    // Each entry is normalized in three steps: black becomes the renderer
                    // background color, fully transparent becomes white, and any remaining alpha
                    // below 255 is raised to 255. Example: 0x80FF0000 becomes 0xFFFF0000; the
                    // renderer background color is forced opaque by the third step too.
                    if (color == Color.BLACK) color = WatchFaceRenderer.BACKGROUND_COLOR;
                    if (color == Color.TRANSPARENT) color = Color.WHITE;
                    if (Color.alpha(color) != 255) {
                        color = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 255);
                    }
                    colors[c] = color;
                }

                // Every selected item is cast to WatchFaceElement2, and only those whose type
                // reports isColor take the new color.
                Iterator iterator = fragment1.viewModel.selection.getValue().iterator();
                while (iterator.hasNext()) {
                    WatchFaceElement watchFaceElement = (WatchFaceElement2) iterator.next();
                    if (watchFaceElement.getWatchFaceElementType().isColor()) {
                        try {
                            // Each element receives its own clone rather than the shared object; a
                            // failed clone is logged and the loop goes on with the next element.
                            watchFaceElement.setColor(watchFaceColor.clone());
                        } catch (CloneNotSupportedException e) {
                            Log.e("BandApp", "WatchFaceEditFragment.onViewCreated() ", e);
                        }

                        if (watchFaceElement.getWatchFaceElementType() == ElementType.dial) {
                            // Dial elements also need their preview redrawn, once for each dial
                            // element in the selection.
                            fragment1.updateDialPreview();
                        }
                    }
                }
                // One notification after the loop covers all elements changed in it.
                fragment1.notifyElementsChanged();

                int selectedColor = watchFaceColor.getColors()[0];
                // Index 0 relies on getColors() holding at least one entry.
                fragment1.binding.chipColor.setChipIconTint(ColorStateList.valueOf(selectedColor));

                // The close icon is only shown here, never hidden, so it stays visible once the
                // selection holds layers (they now carry this color).
                if (fragment1.viewModel.selection.getValue().hasItems()) {
                    fragment1.binding.chipColor.setCloseIconVisible(true);
                }
                // Written as null so the null check at the top of this case ignores the
                // re-delivery.
                target.setValue(null);
                break;
            case 3: {
                final String value = (String) (o);
                final TouchFunctionFragment touchFunctionFragment = (TouchFunctionFragment) (fragment);
                // A non-null package is stored in the ad config and mirrored into the view model;
                // null, including the reset below, changes nothing.
                if (value != null) {
                    touchFunctionFragment.getAdConfig().putString("pref_touch_music_package", value);
                    touchFunctionFragment.viewModel.musicPackage.setValue(value);

                    target.setValue(null);
                }
                break;
            }
            case 4:
                final boolean foregroundPermission = (boolean) o;
                final BottomSheetWeatherSettingDialogFragment bottomSheetWeatherSettingDialogFragment = (BottomSheetWeatherSettingDialogFragment) fragment;


                // Runs only on true while the sheet has a dialog; when getDialog() is null nothing
                // happens and target keeps true.
                if (foregroundPermission && bottomSheetWeatherSettingDialogFragment.getDialog() != null) {
                    // Cleared first, so the re-delivered false skips this whole block before the
                    // dialog is built.
                    target.setValue(false);

                    final boolean hasBackgroundLocationAccess = (ServiceLocator.get()).getPreferenceStore()
                            .getBoolean(PreferenceStore.KEY_WEATHER_BACKGROUND_LOCATION, false);
                    // The icon value follows the stored background-location flag, with false as
                    // the fallback passed to the store.
                    if (hasBackgroundLocationAccess) {
                        bottomSheetWeatherSettingDialogFragment.binding.viewModel.locationIconRes.setValue(R.id.background_option_enabled);
                    } else {
                        bottomSheetWeatherSettingDialogFragment.binding.viewModel.locationIconRes.setValue(R.id.background_option_disabled);
                    }

                    Context context = bottomSheetWeatherSettingDialogFragment.getContext();
                    Drawable drawable = AppCompatResources.getDrawable(context, 2131231267);
                    String backgroundPermissionOptionLabel = null;
                    // getBackgroundPermissionOptionLabel exists only from API 30 (Android R); on
                    // older versions, or when it yields an empty label, a string resource is used
                    // instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        backgroundPermissionOptionLabel = context.getPackageManager().getBackgroundPermissionOptionLabel().toString();
                    }
                    if (backgroundPermissionOptionLabel == null || backgroundPermissionOptionLabel.isEmpty()) {
                        backgroundPermissionOptionLabel = context.getString(2132017328);
                    }

                    AlertDialogBuilder builder = new AlertDialogBuilder(context, 0);
                    androidx.appcompat.app.pRN alertDialogController = (androidx.appcompat.app.pRN) builder.params;
                    alertDialogController.final_ = drawable;
                    // The builder's params object is cast to pRN, and its final_, native_ and
                    // return_ fields receive the icon and two formatted strings, the second of
                    // which embeds the background option label.
                    alertDialogController.native_ = context.getString(2132017887,
                            context.getString(2132017331));
                    alertDialogController.return_ = context.getString(2132017886,
                            backgroundPermissionOptionLabel);


                    // OK hands control to a DialogClickListener of kind 2, while Cancel with a
                    // null listener just dismisses the dialog.
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(context, 2));
                    builder.setNegativeButton(android.R.string.cancel, null);
                    AlertDialog dialog = builder.create();
                    // Touches outside do not close the dialog, but the back button still cancels
                    // it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(true);
                    dialog.setOnShowListener(new DialogShowAnimator(dialog, null, 0));
                    dialog.show();
                }
                break;
            case 5:
                final boolean launchWeatherSync = (boolean) o;
                final WeatherMainFragment weatherMainFragment = (WeatherMainFragment) fragment;

                // A null binding means there is no view, and then nothing runs; the refresh also
                // needs needsRefresh to hold true.
                if (launchWeatherSync && weatherMainFragment.binding != null) {
                    if (weatherMainFragment.viewModel.needsRefresh != null
                            && weatherMainFragment.viewModel.needsRefresh.getValue() != null
                            && (Boolean) weatherMainFragment.viewModel.needsRefresh.getValue()) {
                        // The service is started with the weather-unit action, and then the stored
                        // latitude and longitude are saved again.
                        Intent intent = new Intent(weatherMainFragment.getContext(), MiBandIntentService.class);
                        intent.setAction("hu.selronia.tibowa.action.SET_WEATHER_UNIT");
                        MiBandIntentService.startWork(weatherMainFragment.getContext(), intent);

                        weatherMainFragment.saveCoordinates(
                                weatherMainFragment.getAdConfig().getFloat("pref_weather_latitude"),
                                weatherMainFragment.getAdConfig().getFloat("pref_weather_longitude")
                        );

                        final boolean hasBackgroundLocationAccess = weatherMainFragment.getAdConfig().getBoolean(PreferenceStore.KEY_WEATHER_BACKGROUND_LOCATION, false);
                        if (hasBackgroundLocationAccess) {
                            // Which of PRN_2.k() and PRN_2.n() runs depends on the stored
                            // background-location flag.
                            android.support.v4.media.session.PRN_2.k();
                        } else {
                            android.support.v4.media.session.PRN_2.n();
                        }

                        // Reset only when the refresh ran; if binding is null or needsRefresh is
                        // not true, target keeps true and a later delivery tries again.
                        target.setValue(false);
                    }
                }
                break;
            default:
                // Any kind not matched above lands here, so the fragment has to be a
                // WorkoutMainFragment and the value a Boolean.
                boolean isWorkoutMain = (boolean) o;
                WorkoutMainFragment workoutMainFragment = (WorkoutMainFragment) fragment;

                if (isWorkoutMain) {
                    if (workoutMainFragment.adapter.firstFragmentRef != null && workoutMainFragment.adapter.firstFragmentRef.get() != null) {
                        final ChartListFragment chartListFragment = (ChartListFragment) workoutMainFragment.adapter.firstFragmentRef.get();

                        if (chartListFragment.binding != null) {
                            // A fresh WorkoutDailyAdapter replaces the old one before the data
                            // source is rebuilt.
                            final WorkoutDailyAdapter dailyAdapter = new WorkoutDailyAdapter(chartListFragment);
                            chartListFragment.adapter = dailyAdapter;
                            chartListFragment.binding.recyclerView.setAdapter(dailyAdapter);

                            // Observers of the old workoutDays are removed before it is dropped,
                            // so only the LiveData created next feeds the list.
                            chartListFragment.viewModel.workoutDays.removeObservers(chartListFragment.getViewLifecycleOwner());

                            chartListFragment.viewModel.workoutDays = null;
                            // The next line dereferences workoutDays, so onCreate(null) has to
                            // assign a new one; the observer is added only if none is attached
                            // yet, which avoids a second WorkoutObserver2 on the same data.
                            chartListFragment.viewModel.onCreate(null);

                            if (!chartListFragment.viewModel.workoutDays.hasObservers()) {
                                chartListFragment.viewModel.workoutDays.observe(
                                        chartListFragment.getViewLifecycleOwner(), new WorkoutObserver2(chartListFragment, 0)
                                );
                            }
                        }
                    }

                    // After the list rebuild, ExitHelper.terminate runs, then a sync is started,
                    // and only then is target reset.
                    ExitHelper.terminate(workoutMainFragment.requireContext());

                    MiBandIntentService.sync(workoutMainFragment.getContext());

                    target.setValue(false);
                }
        }
    }
}
