package app.bloodoxygen;

import app.watch.BackgroundTask;
import app.di.ServiceLocator;
import app.installation.ExecuteTask;
import app.chart.label.ElementType;
import app.chart.label.WatchFaceElement;
import app.chart.label.WatchFaceElement2;
import app.pulse.DailyPeriodViewHolder;
import app.sleep.chart.SleepDailyAdapter;
import app.sleep.chart.SleepDailyViewHolder;
import app.stats.StepDayViewHolder;
import app.stats.StepChartHostFragment;
import app.stats.StepDailyPagingAdapter;
import app.workout.ChartListFragment;
import app.workout.DailyHolder;
import app.workout.WorkoutDailyAdapter;
import app.pulse.PulseDailyAdapter;
import app.pulse.PulseNormalizeMenuFragment;
import app.sleep.chart.RecordsFragment;
import app.bloodpressure.chart.BloodPressureDailyAdapter;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.watch_face.WatchFaceLayerSet;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.lifecycle.MediatorLiveData;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * One click listener shared by several popup menus; kind picks which owner type this.owner is cast
 * to, so owner and kind must be passed as a matching pair or the cast throws ClassCastException.
 */
public final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
   public final int kind;
   public final Object owner;

   public PopupMenuClickListener(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      // Kinds 0 to 4 and the default case share one pattern per daily-period row: item 2131361873
      // opens that row, item 2131361871 queues a background database task for the row's model, and
      // any other id returns false so the menu can pass the click on.
      switch (this.kind) {
         case 0: {
            DailyPeriodHolder holder = (DailyPeriodHolder)this.owner;
            holder.getClass();
            boolean handled = true;
            if (item.getItemId() == 2131361873) {
               // getBindingAdapterPosition() is -1 while the row is detached or its adapter is
               // recomputing, so the click is ignored rather than acting on a stale row; the item
               // still counts as handled.
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)((BloodOxygenChartFragment)holder.adapter.fragmentRef.get()).viewModel.dailyDates.getValue()).size()) {
                  holder.showDetailOrSnackbar();
               }
            } else if (item.getItemId() == 2131361871) {
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)((BloodOxygenChartFragment)holder.adapter.fragmentRef.get()).viewModel.dailyDates.getValue()).size()) {
                  DailyChartAdapter adapter = (DailyChartAdapter)holder.getBindingAdapter();
                  int position = holder.getBindingAdapterPosition();
                  // The model is read by position from the fragment's list, not from the adapter,
                  // so that list and the adapter must share the same order. fragmentRef.get() is
                  // dereferenced without a null check.
                  DailyPeriodModel model = (DailyPeriodModel)((List)((BloodOxygenChartFragment)adapter.fragmentRef.get()).viewModel.dailyDates.getValue()).get(position);
                  // The database reference is taken here, but the write runs on the diskIO
                  // executor so it never blocks the UI thread.
                  AppDatabase database = ServiceLocator.locate().getDatabase();
                  database.getClass();
                  ((ExecutorService)AppDatabase.appExecutors.if__2).execute(new BackgroundTask(adapter, database, model, 2));
               }
            } else {
               handled = false;
            }

            return handled;
         }
         case 1: {
            app.bloodpressure.chart.DailyPeriodViewHolder holder = (app.bloodpressure.chart.DailyPeriodViewHolder)this.owner;
            holder.getClass();
            boolean handled = true;
            if (item.getItemId() == 2131361873) {
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)holder.owner.fragmentRef.get().viewModel.dailyPeriods.getValue()).size()) {
                  holder.openDailyPeriod();
               }
            } else if (item.getItemId() == 2131361871) {
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)holder.owner.fragmentRef.get().viewModel.dailyPeriods.getValue()).size()) {
                  BloodPressureDailyAdapter adapter = (BloodPressureDailyAdapter)holder.getBindingAdapter();
                  int position = holder.getBindingAdapterPosition();
                  DailyPeriodModel model = (DailyPeriodModel)((List)adapter.fragmentRef.get().viewModel.dailyPeriods.getValue()).get(position);
                  AppDatabase database = ServiceLocator.locate().getDatabase();
                  database.getClass();
                  ((ExecutorService)AppDatabase.appExecutors.if__2).execute(new BackgroundTask(adapter, database, model, 4));
               }
            } else {
               handled = false;
            }

            return handled;
         }
         case 2: {
            DailyPeriodViewHolder holder = (DailyPeriodViewHolder)this.owner;
            holder.getClass();
            boolean handled = true;
            if (item.getItemId() == 2131361873) {
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)((PulseNormalizeMenuFragment)holder.adapter.fragmentRef.get()).viewModel.dailyDates.getValue()).size()) {
                  holder.openPeriodDetails();
               }
            } else if (item.getItemId() == 2131361871) {
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)((PulseNormalizeMenuFragment)holder.adapter.fragmentRef.get()).viewModel.dailyDates.getValue()).size()) {
                  PulseDailyAdapter adapter = (PulseDailyAdapter)holder.getBindingAdapter();
                  int position = holder.getBindingAdapterPosition();
                  DailyPeriodModel model = (DailyPeriodModel)((List)((PulseNormalizeMenuFragment)adapter.fragmentRef.get()).viewModel.dailyDates.getValue()).get(position);
                  AppDatabase database = ServiceLocator.locate().getDatabase();
                  database.getClass();
                  ((ExecutorService)AppDatabase.appExecutors.if__2).execute(new BackgroundTask(adapter, database, model, 23));
               }
            } else {
               handled = false;
            }

            return handled;
         }
         case 3: {
            SleepDailyViewHolder holder = (SleepDailyViewHolder)this.owner;
            holder.getClass();
            boolean handled = true;
            if (item.getItemId() == 2131361873) {
               if (holder.getBindingAdapterPosition() > -1) {
                  holder.openDetails();
               }
            } else if (item.getItemId() == 2131361871) {
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)((RecordsFragment)holder.fragmentRef.fragmentRef.get()).viewModel.dailyDates.getValue()).size()) {
                  SleepDailyAdapter adapter = (SleepDailyAdapter)holder.getBindingAdapter();
                  int position = holder.getBindingAdapterPosition();
                  DailyPeriodModel model = (DailyPeriodModel)((List)((RecordsFragment)adapter.fragmentRef.get()).viewModel.dailyDates.getValue()).get(position);
                  AppDatabase database = ServiceLocator.locate().getDatabase();
                  database.getClass();
                  ((ExecutorService)AppDatabase.appExecutors.if__2).execute(new BackgroundTask(adapter, database, model, 28));
               }
            } else {
               handled = false;
            }

            return handled;
         }
         case 4: {
            StepDayViewHolder holder = (StepDayViewHolder)this.owner;
            holder.getClass();
            boolean handled = true;
            if (item.getItemId() == 2131361873) {
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)((StepChartHostFragment)holder.owner.fragmentRef.get()).viewModel.dailyPeriods.getValue()).size()) {
                  holder.openDetails();
               }
            } else if (item.getItemId() == 2131361871) {
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)((StepChartHostFragment)holder.owner.fragmentRef.get()).viewModel.dailyPeriods.getValue()).size()) {
                  StepDailyPagingAdapter adapter = (StepDailyPagingAdapter)holder.getBindingAdapter();
                  int position = holder.getBindingAdapterPosition();
                  DailyPeriodModel model = (DailyPeriodModel)((List)((StepChartHostFragment)adapter.fragmentRef.get()).viewModel.dailyPeriods.getValue()).get(position);
                  AppDatabase database = ServiceLocator.locate().getDatabase();
                  database.getClass();
                  ((ExecutorService)AppDatabase.appExecutors.if__2).execute(new ExecuteTask(adapter, database, model, 1));
               }
            } else {
               handled = false;
            }

            return handled;
         }
         // Kind 5 belongs to the watch face editor. Each menu item rebuilds the visible element
         // list as a filter over the face's full element map.
         case 5: {
            WatchFaceEditFragment fragment = (WatchFaceEditFragment)this.owner;
            fragment.getClass();
            boolean handled = true;
            if (item.getItemId() == 2131361933) {
               fragment.viewModel.selection.getValue().clear();
               // The adapter is notified right after clearing, before the list is refilled, so it
               // never holds positions the list no longer has.
               fragment.adapter.notifyDataSetChanged();
               Iterator iterator = fragment.viewModel.watchFaceModel.getValue().getElements().values().iterator();

               while(iterator.hasNext()) {
                  // Each value is cast to WatchFaceElement2, so the map must hold only that type
                  // or the cast throws.
                  WatchFaceElement2 element = (WatchFaceElement2)iterator.next();
                  // Everything except the dial is kept.
                  if (element.getWatchFaceElementType() != ElementType.dial) {
                     fragment.viewModel.selection.getValue().add(element);
                  }
               }

               androidx.lifecycle.MediatorLiveData elements = fragment.viewModel.selection;
               // Setting the same list object back on the holder is what publishes the change to
               // observers; changing the list in place alone does not notify them.
               elements.setValue((WatchFaceLayerSet)elements.getValue());
            } else if (item.getItemId() == 2131361935) {
               fragment.viewModel.selection.getValue().clear();
               fragment.adapter.notifyDataSetChanged();
               Iterator iterator = fragment.viewModel.watchFaceModel.getValue().getElements().values().iterator();

               while(iterator.hasNext()) {
                  WatchFaceElement2 element = (WatchFaceElement2)iterator.next();
                  // Keeps only font-based elements.
                  if (element.getWatchFaceElementType().isFont()) {
                     fragment.viewModel.selection.getValue().add(element);
                  }
               }

               androidx.lifecycle.MediatorLiveData elements = fragment.viewModel.selection;
               elements.setValue((WatchFaceLayerSet)elements.getValue());
            } else if (item.getItemId() == 2131361934) {
               fragment.viewModel.selection.getValue().clear();
               fragment.adapter.notifyDataSetChanged();
               Iterator iterator = fragment.viewModel.watchFaceModel.getValue().getElements().values().iterator();

               while(iterator.hasNext()) {
                  WatchFaceElement2 element = (WatchFaceElement2)iterator.next();
                  // Keeps only resource-icon elements.
                  if (element.getWatchFaceElementType().isResourceIcon()) {
                     fragment.viewModel.selection.getValue().add(element);
                  }
               }

               androidx.lifecycle.MediatorLiveData elements = fragment.viewModel.selection;
               elements.setValue((WatchFaceLayerSet)elements.getValue());
            } else if (item.getItemId() == 2131361872) {
               fragment.viewModel.selection.getValue().clear();
               androidx.lifecycle.MediatorLiveData elements = fragment.viewModel.selection;
               elements.setValue((WatchFaceLayerSet)elements.getValue());
            } else {
               handled = false;
            }

            return handled;
         }
         default: {
            DailyHolder holder = (DailyHolder)this.owner;
            holder.getClass();
            boolean handled = true;
            if (item.getItemId() == 2131361873) {
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)((ChartListFragment)holder.adapter.fragmentRef.get()).viewModel.workoutDays.getValue()).size()) {
                  holder.openEntry();
               }
            } else if (item.getItemId() == 2131361871) {
               if (holder.getBindingAdapterPosition() > -1 && holder.getBindingAdapterPosition() < ((List)((ChartListFragment)holder.adapter.fragmentRef.get()).viewModel.workoutDays.getValue()).size()) {
                  WorkoutDailyAdapter adapter = (WorkoutDailyAdapter)holder.getBindingAdapter();
                  int position = holder.getBindingAdapterPosition();
                  DailyPeriodModel model = (DailyPeriodModel)((List)((ChartListFragment)adapter.fragmentRef.get()).viewModel.workoutDays.getValue()).get(position);
                  AppDatabase database = ServiceLocator.locate().getDatabase();
                  database.getClass();
                  ((ExecutorService)AppDatabase.appExecutors.if__2).execute(new ExecuteTask(adapter, database, model, 2));
               }
            } else {
               handled = false;
            }

            return handled;
         }
      }
   }
}
