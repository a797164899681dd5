/*
 * Packs several unrelated UI jobs into one Runnable, chosen by the type given at construction,
 * with target and payload cast inside each case. Cases 0, 1 and 10 load a collapsible banner into
 * a list header's container. Case 2 refreshes the step details screen around one activity entity.
 * Cases 3 and 8 make a bitmap from a file and post case 4 or 9 through the image view to set it,
 * and cases 5, 6 and 7 update or navigate from watch-face screens. A target or payload of the
 * wrong type for the chosen case throws ClassCastException.
 */
package app.sleep.chart;

import app.binding.CheckableItemBinding;
import app.binding.SelectableCardBinding;

import app.ads.AdFragment;

import app.stats.ContainerViewHolder;
import app.stats.RefreshClickListener;
import app.stats.StepDailyData;
import app.stats.StepDailyPagingAdapter;
import app.stats.StepHistoryAdapter;

import app.support.WatchFaceRenderer;

import app.workout.WorkoutDailyAdapter;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MediatorLiveData;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.Nul_2;


import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;
import hu.selronia.tibowa.ui.watch_face.EditWatchFaceAction;
import hu.selronia.tibowa.ui.watch_face.LocalWatchFaceViewHolder;
import hu.selronia.tibowa.ui.watch_face.WatchFaceAdapter;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCardHolder;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListAdapter3;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditNewFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFacePreviewViewHolder;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListAdapter;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Map;





public final class UiUpdateRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public UiUpdateRunnable(int type, Object object, Object object2) {
        this.type = type;
        this.target = object;
        this.payload = object2;
    }

    @Override
    public final void run() {
        Object payload = this.payload;
        Object target = this.target;
        // Case order does not matter here; each case ends in break or at the end of the switch, so
        // none falls through into the next.
        switch (this.type) {
            case 0: {
                SleepDailyAdapter fragmentSteps166 = (SleepDailyAdapter) target;
                Reference cache = fragmentSteps166.fragmentRef;
                // The fragment is held through a Reference, so a null reference or a cleared one
                // skips the banner. isAnyFlagEnabled is passed as the second argument of
                // loadCollapsibleBanner.
                if (cache != null) {
                    AdFragment viewTyped = (AdFragment) cache.get();
                    if (viewTyped != null) {
                        boolean config = viewTyped.getAdConfig().isAnyFlagEnabled();
                        viewTyped.loadCollapsibleBanner(((SleepHeaderViewHolder) payload).container, config);
                    }
                }
                break;
            }
            case 1: {
                StepDailyPagingAdapter stepAdapter = (StepDailyPagingAdapter) target;
                Reference ref = stepAdapter.fragmentRef;
                // Same steps as case 0, for the step daily paging adapter and its
                // ContainerViewHolder.
                if (ref != null) {
                    AdFragment fragmentSteps2 = (AdFragment) ref.get();
                    if (fragmentSteps2 != null) {
                        boolean config = fragmentSteps2.getAdConfig().isAnyFlagEnabled();
                        fragmentSteps2.loadCollapsibleBanner(((ContainerViewHolder) payload).container, config);
                    }
                }
                break;
            }
            case 2: {
                // The target is the click listener, and the adapter it carries supplies the lists,
                // the fragment reference, the model and the chart settings.
                StepHistoryAdapter binderStepHistoryAdapter = ((RefreshClickListener) target).adapter;
                Nul_2 dataList = binderStepHistoryAdapter.dataList;
                // Once the screen's view is destroyed its lists are null and nothing is updated.
                if (dataList == null) {
                    break;
                }
                ActivityEntity entity = (ActivityEntity) payload;
                // class_ is applied with the same entity to both dataList and filteredList, so the
                // two change together before the screen is refreshed.
                dataList.class_(entity);
                binderStepHistoryAdapter.filteredList.class_(entity);
                Reference ref2 = binderStepHistoryAdapter.fragmentRef;
                ((StepDetailsFragment) ref2.get()).adapter.notifyDataSetChanged();
                ((StepDetailsFragment) ref2.get()).binding.historyList.invalidateItemDecorations();
                // Items are read back from the fragment after the adapter is notified, then stored
                // on the model before computeTotals. The totals therefore come from the current
                // list, and setViewModel binds the updated model.
                ArrayList items = ((StepDetailsFragment) ref2.get()).getItems();
                StepDailyData data = binderStepHistoryAdapter.model;
                data.activityEntities = items;
                binderStepHistoryAdapter.computeTotals(items, data);
                ((StepDetailsFragment) ref2.get()).binding.setViewModel(binderStepHistoryAdapter.model);
                ((StepDetailsFragment) ref2.get()).binding.startChart.setData(binderStepHistoryAdapter.model);
                StepDailyAndDetailsChartsView dailyChart = ((StepDetailsFragment) ref2.get()).binding.startChart;
                String trackerType = binderStepHistoryAdapter.trackerType;
                String unitSystem = binderStepHistoryAdapter.unitSystem;
                // Both charts get the same model, tracker type and unit; only the end chart also
                // marks the entity as selected.
                dailyChart.chartType = trackerType;
                dailyChart.unit = unitSystem;
                ((StepDetailsFragment) ref2.get()).binding.endChart.setData(binderStepHistoryAdapter.model);
                StepDailyAndDetailsChartsView detailsChart = ((StepDetailsFragment) ref2.get()).binding.endChart;
                String detailsTrackerType = binderStepHistoryAdapter.trackerType;
                String detailsUnitSystem = binderStepHistoryAdapter.unitSystem;
                detailsChart.chartType = detailsTrackerType;
                detailsChart.unit = detailsUnitSystem;
                ((StepDetailsFragment) ref2.get()).binding.endChart.setSelectedActivityPeriodModel(entity);
                break;
            }
            case 3: {
                WatchFaceCardHolder cardHolder = (WatchFaceCardHolder) target;
                // The payload is a map entry whose value is the file to read; its key is not used.
                File file = (File) ((Map.Entry) payload).getValue();
                WatchFaceListAdapter listAdapter = cardHolder.adapter;
                int size = listAdapter.selectedPosition;
                // The adapter's selectedPosition is passed as both width and height to
                // prN_2.super_.
                Bitmap bitmap = com.bumptech.glide.prN_2.super_(file, size, size);
                Reference ref = listAdapter.fragmentRef;
                // If the fragment is gone, the bitmap is dropped. Otherwise, setting it is posted
                // to the icon view as a type 4 runnable, which View.post runs on the UI thread.
                if (ref != null && ref.get() != null) {
                    View image = cardHolder.binding.icon;
                    if (image != null) {
                        image.post(new UiUpdateRunnable(4, cardHolder, bitmap));
                    }
                }
                break;
            }
            case 5: {
                WatchFaceAdapter watchFaceAdapter = ((WatchFaceEditFragment) target).adapter;
                if (watchFaceAdapter != null) {
                    watchFaceAdapter.submitModel((WatchFaceModel) payload);
                }
                break;
            }
            case 6: {
                WatchFaceListAdapter3 watchFaceActions = ((WatchFacePreviewViewHolder) target).adapter;
                // Navigation happens only while the fragment reference still resolves; once it has
                // been cleared, nothing happens.
                if (watchFaceActions.fragmentRef.get() != null) {
                    NavHostFragment.findNavController((Fragment) watchFaceActions.fragmentRef.get()).navigate((EditWatchFaceAction) payload);
                }
                break;
            }
            case 7: {
                WatchFacePreviewViewHolder editHolder = (WatchFacePreviewViewHolder) target;
                Map.Entry entry = (Map.Entry) payload;
                WatchFaceModel viewModel = (WatchFaceModel) entry.getValue();
                // Only the entry's value is used, and a null model leaves the preview unchanged.
                if (viewModel != null) {
                    WatchFaceEditNewFragment itemTypeWatchFace = (WatchFaceEditNewFragment) editHolder.adapter.fragmentRef.get();
                    Context context = itemTypeWatchFace.getContext();
                    Drawable drawable = WatchFaceRenderer.buildDialDrawable(context, viewModel);
                    // The holder's preview background is the live value its binding observes.
                    MediatorLiveData<Object> listener = (MediatorLiveData<Object>) editHolder.binding.mBackground;
                    if (listener != null) {
                        // postValue may be called off the main thread. If several values are
                        // posted before delivery, observers see only the last one.
                        listener.postValue(drawable);
                    }
                }
                break;
            }
            case 9: {
                SelectableCardBinding binding = ((LocalWatchFaceViewHolder) target).binding;
                if (binding != null) {
                    AppCompatImageView view = binding.imageView;
                    if (view != null) {
                        // Sets the bitmap posted by case 8; a binding or image view that is null
                        // by then is skipped.
                        view.setImageBitmap((Bitmap) payload);
                    }
                }
                break;
            }
            case 4: {
                CheckableItemBinding binding = ((WatchFaceCardHolder) target).binding;
                if (binding != null) {
                    AppCompatImageView view = binding.icon;
                    if (view != null) {
                        // Sets the bitmap posted by case 3; a binding or icon view that is null by
                        // then is skipped.
                        view.setImageBitmap((Bitmap) payload);
                    }
                }
                break;
            }
            case 8: {
                Map.Entry entry3 = (Map.Entry) payload;
                LocalWatchFaceViewHolder holder = (LocalWatchFaceViewHolder) target;
                File file = (File) entry3.getValue();
                WatchFaceListAdapter watchFaceListAdapter = holder.adapter;
                // Mirrors case 3 for a LocalWatchFaceViewHolder, with the same size rule and
                // fragment check, but posts to imageView with type 9.
                int size = watchFaceListAdapter.selectedPosition;
                Bitmap bitmap = com.bumptech.glide.prN_2.super_(file, size, size);
                Reference ref3 = watchFaceListAdapter.fragmentRef;
                if (ref3 == null || ref3.get() == null) {
                    break;
                }

                View image = holder.binding.imageView;
                if (image != null) {
                    image.post(new UiUpdateRunnable(9, holder, bitmap));
                }
                break;
            }
            case 10: {
                WorkoutDailyAdapter workoutAdapter = (WorkoutDailyAdapter) target;
                Reference ref8 = workoutAdapter.fragmentRef;
                // Same banner load as case 0, for the workout adapter and the workout
                // ContainerViewHolder's container.
                if (ref8 != null) {
                    AdFragment fragmentWorkout = (AdFragment) ref8.get();
                    if (fragmentWorkout != null) {
                        boolean config = fragmentWorkout.getAdConfig().isAnyFlagEnabled();
                        fragmentWorkout.loadCollapsibleBanner(((app.workout.ContainerViewHolder) payload).container, config);
                    }
                }
                break;
            }
            case 11: {
                // Body (DataTransport's JobInfoSchedulerService finishing its job) moved to UiUpdateRunnableLibraryRoles.java.
                break;
            }
            default: {
                // Body (DataTransport's forced upload at HIGHEST priority) moved to UiUpdateRunnableLibraryRoles.java.
            }
        }
    }
}
