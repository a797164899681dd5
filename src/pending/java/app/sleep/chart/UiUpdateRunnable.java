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
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.lPT3;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.Nul_2;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;
import hu.selronia.tibowa.ui.watch_face.EditWatchFaceAction;
import hu.selronia.tibowa.ui.watch_face.LocalWatchFaceViewHolder;
import hu.selronia.tibowa.ui.watch_face.WatchFaceAdapter;
import hu.selronia.tibowa.ui.watch_face.WatchFaceCardHolder;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditAdapter;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditNewFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditViewHolder;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListAdapter;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListController;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import logging.KClassHelper;

import priority.Priority;

import ratelimit.RateLimiter;

import transport.TransportImpl;
import transport.TransportScheduler;
import transport.TransportTarget;

/**
 * One Runnable for many UI and background tasks; type picks the branch and fixes how target and
 * payload are cast.
 */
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
        // Fields are copied to locals once; each branch casts them to the types that branch
        // expects.
        Object payload = this.payload;
        Object target = this.target;
        switch (this.type) {
            // Loads the collapsible banner into the filter panel container if the fragment is
            // still reachable.
            case 0: {
                ContactsAdapter fragmentSteps166 = (ContactsAdapter) target;
                Reference cache = fragmentSteps166.fragmentRef;
                // Skips quietly when the reference or its fragment is gone.
                if (cache != null) {
                    AdFragment viewTyped = (AdFragment) cache.get();
                    if (viewTyped != null) {
                        boolean config = viewTyped.getAdConfig().isEnabled();
                        viewTyped.loadCollapsibleBanner(((FilterPanel) payload).container, config);
                    }
                }
                break;
            }
            // Same banner load as case 0, for the daily steps paging adapter.
            case 1: {
                StepDailyPagingAdapter stepAdapter = (StepDailyPagingAdapter) target;
                Reference ref = stepAdapter.fragmentRef;
                if (ref != null) {
                    AdFragment fragmentSteps2 = (AdFragment) ref.get();
                    if (fragmentSteps2 != null) {
                        boolean config = fragmentSteps2.getAdConfig().isEnabled();
                        fragmentSteps2.loadCollapsibleBanner(((ContainerViewHolder) payload).container, config);
                    }
                }
                break;
            }
            // Applies the payload entity to both the full and filtered lists, then rebuilds totals
            // and both charts.
            case 2: {
                StepHistoryAdapter binderStepHistoryAdapter = ((RefreshClickListener) target).adapter;
                Nul_2 dataList = binderStepHistoryAdapter.dataList;
                ActivityEntity entity = (ActivityEntity) payload;
                dataList.class_(entity);
                binderStepHistoryAdapter.filteredList.class_(entity);
                Reference ref2 = binderStepHistoryAdapter.fragmentRef;
                ((StepDetailsFragment) ref2.get()).adapter.notifyDataSetChanged();
                ((StepDetailsFragment) ref2.get()).binding.recyclerView.invalidateItemDecorations();
                ArrayList items = ((StepDetailsFragment) ref2.get()).getItems();
                StepDailyData data = binderStepHistoryAdapter.model;
                data.activityEntities = items;
                // Totals are recomputed into the shared model before it is rebound to the views.
                binderStepHistoryAdapter.computeTotals(items, data);
                ((StepDetailsFragment) ref2.get()).binding.setModel(binderStepHistoryAdapter.model);
                ((StepDetailsFragment) ref2.get()).binding.dailyChart.setData(binderStepHistoryAdapter.model);
                StepDailyAndDetailsChartsView dailyChart = ((StepDetailsFragment) ref2.get()).binding.dailyChart;
                String trackerType = binderStepHistoryAdapter.trackerType;
                String unitSystem = binderStepHistoryAdapter.unitSystem;
                // Chart type and unit are set after setData on both charts, so each chart gets the
                // adapter's current values.
                dailyChart.chartType = trackerType;
                dailyChart.unit = unitSystem;
                ((StepDetailsFragment) ref2.get()).binding.detailsChart.setData(binderStepHistoryAdapter.model);
                StepDailyAndDetailsChartsView detailsChart = ((StepDetailsFragment) ref2.get()).binding.detailsChart;
                String detailsTrackerType = binderStepHistoryAdapter.trackerType;
                String detailsUnitSystem = binderStepHistoryAdapter.unitSystem;
                detailsChart.chartType = detailsTrackerType;
                detailsChart.unit = detailsUnitSystem;
                ((StepDetailsFragment) ref2.get()).binding.detailsChart.setSelectedActivityPeriodModel(entity);
                break;
            }
            // Decodes a watch face preview at selectedPosition by selectedPosition pixels, then
            // posts type 4 to set it on the view.
            case 3: {
                WatchFaceCardHolder cardHolder = (WatchFaceCardHolder) target;
                File file = (File) ((Map.Entry) payload).getValue();
                WatchFaceListAdapter listAdapter = cardHolder.adapter;
                int size = listAdapter.selectedPosition;
                Bitmap bitmap = com.bumptech.glide.prN_2.super_(file, size, size);
                Reference ref = listAdapter.fragmentRef;
                // Skips when the owning fragment is gone, so no bitmap is posted to a detached
                // screen.
                if (ref != null && ref.get() != null) {
                    View image = cardHolder.binding.preview;
                    if (image != null) {
                        // Posting to the view runs type 4 on the UI thread.
                        image.post(new UiUpdateRunnable(4, cardHolder, bitmap));
                    }
                }
                break;
            }
            // A null adapter means nothing is bound yet, so the model is dropped.
            case 5: {
                WatchFaceAdapter watchFaceAdapter = ((WatchFaceListController) target).adapter;
                if (watchFaceAdapter != null) {
                    watchFaceAdapter.submitModel((WatchFaceModel) payload);
                }
                break;
            }
            // Navigates only while the owning fragment is still reachable.
            case 6: {
                WatchFaceEditAdapter watchFaceActions = ((WatchFaceEditViewHolder) target).adapter;
                if (watchFaceActions.fragmentRef.get() != null) {
                    NavHostFragment.findNavController((Fragment) watchFaceActions.fragmentRef.get()).navigate((EditWatchFaceAction) payload);
                }
                break;
            }
            // Renders a drawable for the entry's model and pushes it to the holder's preview live
            // data; a null model does nothing.
            case 7: {
                WatchFaceEditViewHolder editHolder = (WatchFaceEditViewHolder) target;
                Map.Entry entry = (Map.Entry) payload;
                WatchFaceModel viewModel = (WatchFaceModel) entry.getValue();
                if (viewModel != null) {
                    WatchFaceEditNewFragment itemTypeWatchFace = (WatchFaceEditNewFragment) editHolder.adapter.fragmentRef.get();
                    Context context = itemTypeWatchFace.getContext();
                    Drawable drawable = WatchFaceRenderer.createDrawable(context, viewModel);
                    lPT3 listener = editHolder.previewLiveData;
                    if (listener != null) {
                        listener.throws_(drawable);
                    }
                }
                break;
            }
            // UI-thread half of type 8: sets the decoded bitmap if the binding and view still
            // exist.
            case 9: {
                CheckableItemBinding binding = ((LocalWatchFaceViewHolder) target).binding;
                if (binding != null) {
                    AppCompatImageView view = binding.preview;
                    if (view != null) {
                        view.setImageBitmap((Bitmap) payload);
                    }
                }
                break;
            }
            // UI-thread half of type 3: sets the decoded bitmap if the binding and view still
            // exist.
            case 4: {
                SelectableCardBinding binding = ((WatchFaceCardHolder) target).binding;
                if (binding != null) {
                    AppCompatImageView view = binding.preview;
                    if (view != null) {
                        view.setImageBitmap((Bitmap) payload);
                    }
                }
                break;
            }
            // Same decode-then-post flow as type 3, for local watch faces, posting type 9.
            case 8: {
                Map.Entry entry3 = (Map.Entry) payload;
                LocalWatchFaceViewHolder holder = (LocalWatchFaceViewHolder) target;
                File file = (File) entry3.getValue();
                WatchFaceListAdapter watchFaceListAdapter = holder.adapter;
                int size = watchFaceListAdapter.selectedPosition;
                Bitmap bitmap = com.bumptech.glide.prN_2.super_(file, size, size);
                Reference ref3 = watchFaceListAdapter.fragmentRef;
                if (ref3 == null || ref3.get() == null) {
                    break;
                }

                View image = holder.binding.preview;
                if (image != null) {
                    image.post(new UiUpdateRunnable(9, holder, bitmap));
                }
                break;
            }
            // Same banner load as case 0, for the workout daily adapter.
            case 10: {
                WorkoutDailyAdapter workoutAdapter = (WorkoutDailyAdapter) target;
                Reference ref8 = workoutAdapter.fragmentRef;
                if (ref8 != null) {
                    AdFragment fragmentWorkout = (AdFragment) ref8.get();
                    if (fragmentWorkout != null) {
                        boolean config = fragmentWorkout.getAdConfig().isEnabled();
                        fragmentWorkout.loadCollapsibleBanner(((app.workout.ContainerViewHolder) payload).container, config);
                    }
                }
                break;
            }
            // Ends the scheduled job; false means it is not rescheduled.
            case 11: {
                int jobFlag = JobInfoSchedulerService.final_;
                JobInfoSchedulerService service = (JobInfoSchedulerService) target;
                service.jobFinished((JobParameters) payload, false);
                break;
            }
            // Forces an upload at HIGHEST priority, then always releases the waiting latch.
            default: {
                RateLimiter rateLimiter = (RateLimiter) target;
                try {
                    TransportImpl transport = rateLimiter.client;
                    final Priority highest = Priority.HIGHEST;
                    // Only a TransportImpl can be uploaded; anything else is logged at warning
                    // level 5 and skipped.
                    if (transport instanceof TransportImpl) {
                        TransportTarget transportTarget = transport.context.withPriority(highest);
                        TransportScheduler.getInstance().uploader.upload(transportTarget, 1);
                    } else {
                        String tag = KClassHelper.getTag("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `" + transport + "`.");
                        }
                    }
                } catch (SQLException ignored) {
                }

                ((CountDownLatch) payload).countDown();
            }
        }
    }
}
