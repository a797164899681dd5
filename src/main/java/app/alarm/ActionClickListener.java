/*
 * Runs one click action chosen by the integer type fixed at construction, with owner, item and
 * extra as that action's inputs. Types 0 to 10 each have a case, and every other value takes the
 * default branch. Most branches hand a task built from the item to a database executor, so the
 * click returns before that work runs; types 4 and 9 make their calls directly, without an
 * executor. Each branch casts the three fields to its own types, so a listener built with
 * mismatched arguments fails with ClassCastException only when it is clicked.
 */
package app.alarm;

import core.AppContainer;

import app.bloodoxygen.InsertEntityRunnable;
import app.bloodpressure.chart.ChartRefreshTask;
import app.executor.DatabaseExecutor;
import app.dialog.MultiTypeAdapter;
import app.dispatch2.TaskDispatcher;
import app.filter.ui.EditViewHolder;
import app.filter.ui.ItemListFragment;
import app.installation.ExecuteTask;
import app.pulse.PulseEntryInsertTask;
import app.ui.editor.CharReplacementRule;
import app.watch.BackgroundTask;
import app.ui.ActionSelector;
import app.workout.PulseEntryUpdateTask;

import android.view.View;

import androidx.recyclerview.widget.Nul_2;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.NotificationCorrection;
import hu.selronia.tibowa.db.NotificationDatabase;
import hu.selronia.tibowa.db.NotificationGroup;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import hu.selronia.tibowa.ui.text.TextFragment;

import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Click listener whose action is chosen by type; owner, item and extra are the action's arguments.
 */
public final class ActionClickListener implements View.OnClickListener {

	/**
	 * Values outside 0 to 10, negatives included, fall to the default branch, which expects owner
	 * to be an ActionSelector and item a WorkoutValueEntity.
	 */
	public final int type;

	public final Object owner, item, extra;

	/**
	 * Mind the parameter order: extra comes first here, while the fields are declared owner, item,
	 * extra.
	 */
	public ActionClickListener(Object extra, Object owner, Object item, int type) {
		this.type = type;
		this.extra = extra;
		this.owner = owner;
		this.item = item;
	}

	/**
	 * Typed overload for branches whose owner is an AppDatabase; the List extra is read only by
	 * types 8 and 10.
	 */
	public ActionClickListener(AppDatabase owner, Object item, List extra, int type) {
		this.type = type;
		this.owner = owner;
		this.item = item;
		this.extra = extra;
	}

	@Override
	public final void onClick(View view) {
		switch (type) {
			case 0:
				AppDatabase db = (AppDatabase) owner;
				// The getClass() result is discarded; the call only throws NullPointerException on
				// a null owner before any task is queued, and later branches repeat this.
				db.getClass();
				((ExecutorService) AppDatabase.appExecutors.if__2).execute(
						new BackgroundTask(this, db, (AlarmEntity) item, 1));
				break;

			case 1:
				((ActionSelector) owner).select(3);
				// The chain throws NullPointerException if getDatabase returns null; otherwise its
				// result is unused and the task goes to the static appExecutors executor.
				AppContainer.ServiceLocator.getComponent().getDatabase().getClass();
				((ExecutorService) AppDatabase.appExecutors.if__2).execute(
						new InsertEntityRunnable(this, (BloodOxygenEntity) item, 0));
				break;

			case 2:
				((ActionSelector) owner).select(3);
				AppContainer.ServiceLocator.getComponent().getDatabase().getClass();
				((ExecutorService) AppDatabase.appExecutors.if__2).execute(
						new ChartRefreshTask(this, (BloodPressureEntity) item, 0));
				break;

			case 3:
				AppDatabase db2 = (AppDatabase) owner;
				db2.getClass();
				((ExecutorService) AppDatabase.appExecutors.if__2).execute(
						new BackgroundTask(this, db2, (DndEntity) item, 12));
				break;

			case 4:
				((ActionSelector) owner).select(3);
				((Nul_2) ((EditViewHolder) extra).adapter.items).class_((NotificationCorrection) item);
				// After class_ receives the item, refreshItems runs, and then the fragment's
				// RecyclerView scrolls to the index that throws_ reports for that same item.
				MultiTypeAdapter adapter = ((EditViewHolder) extra).adapter;
				adapter.refreshItems();
				((ItemListFragment) adapter.owner.get()).recyclerView.scrollToPosition(
						((Nul_2) adapter.items).throws_(item));
				break;

			case 5:
				NotificationDatabase nDb = (NotificationDatabase) owner;
				nDb.getClass();
				((ExecutorService) NotificationDatabase.notificationExecutors.if__2).execute(
						new TaskDispatcher(22, nDb, (NotificationGroup) item));
				// Two tasks are submitted in this order to different executors: code 22 with the
				// database to the background one, then code 23 with this listener to mainThread.
				NotificationDatabase nDb2 = (NotificationDatabase) owner;
				nDb2.getClass();
				((DatabaseExecutor) NotificationDatabase.notificationExecutors.mainThread).execute(
						new TaskDispatcher(23, this, (NotificationGroup) item));
				break;

			case 6:
				((ActionSelector) owner).select(3);
				AppContainer.ServiceLocator.getComponent().getDatabase().getClass();
				((ExecutorService) AppDatabase.appExecutors.if__2).execute(
						new PulseEntryInsertTask(this, (PulseEntity) item, 0));
				break;

			case 7:
				AppDatabase db3 = (AppDatabase) owner;
				db3.getClass();
				((ExecutorService) AppDatabase.appExecutors.if__2).execute(
						new BackgroundTask(this, db3, (ReminderEntity) item, 27));
				break;

			case 8:
				AppDatabase db4 = (AppDatabase) owner;
				db4.getClass();
				((ExecutorService) AppDatabase.appExecutors.if__2).execute(
						new BackgroundTask((AppDatabase) owner, (SleepEntity) item, (List) extra, 29));
				break;

			// Runs on the clicking thread: the rule goes to class_ on the fragment's replacements,
			// then saveCharReplacements is called.
			case 9:
				((ActionSelector) owner).select(3);
				((TextFragment) extra).replacements.class_((CharReplacementRule) item);
				((TextFragment) extra).saveCharReplacements();
				break;

			case 10:
				AppDatabase db5 = (AppDatabase) owner;
				db5.getClass();
				((ExecutorService) AppDatabase.appExecutors.if__2).execute(
						new ExecuteTask(db5, (WorkoutEntity) item, (List) extra, 3));
				break;

			default:
				((ActionSelector) owner).select(3);
				AppContainer.ServiceLocator.getComponent().getDatabase().getClass();
				((ExecutorService) AppDatabase.appExecutors.if__2).execute(
						new PulseEntryUpdateTask(this, (WorkoutValueEntity) item, 0));
				break;

		}
	}
}
