/*
 * RecyclerView row for one day of workout data. A tap on the card can open that day's details, and
 * a tap on the action button opens a popup menu. Both taps go through onClick, which reads the
 * owning fragment through the adapter's fragmentRef each time it needs it instead of keeping the
 * fragment. Opening an entry either navigates to the details screen or, when the two checks in
 * openEntry fail, shows a message on the activity's coordinator layout.
 */
package app.workout;

import app.binding.WorkoutDailyAndDetailsBinding;
import app.bloodoxygen.PopupMenuClickListener;
import app.chart.paint.Utils;
import app.watch.StringDecoder;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.List;

public final class DailyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	public final WorkoutDailyAndDetailsBinding binding;
	public final WorkoutDailyAdapter adapter;

	/**
	 * Makes this holder the listener of both clickable views, so every tap reaches onClick and is
	 * told apart there by view id.
	 */
	public DailyHolder(WorkoutDailyAdapter adapter, WorkoutDailyAndDetailsBinding viewBinding) {
		super(viewBinding.for_);
		this.adapter = adapter;
		this.binding = viewBinding;
		viewBinding.summaryCard.setOnClickListener(this);
		viewBinding.actionButton.setOnClickListener(this);
	}

	/**
	 * Callers check the bound position first, because this method reads the list item at
	 * getBindingAdapterPosition without a bounds check of its own.
	 */
	public final void openEntry() {
		if (com.bumptech.glide.prN_2.else_()) {
			WorkoutDailyAdapter adapter = this.adapter;
			MainActivity activity = (MainActivity) ((ChartListFragment) adapter.fragmentRef.get()).requireActivity();
			if (Utils.checkFlag() && ((ChartListFragment) adapter.fragmentRef.get()).getAdConfig().isModeFlagEnabled()) {
				DailyPeriodModel data = (DailyPeriodModel) ((List) ((ChartListFragment) adapter.fragmentRef.get()).viewModel.workoutDays.getValue())
						.get(this.getBindingAdapterPosition());
				ActionWorkoutToDetails action = new ActionWorkoutToDetails(data);
				((ChartListFragment) adapter.fragmentRef.get()).setupFadeOutTransition();
				android.support.v4.media.session.PRN_2.package_(((ChartListFragment) adapter.fragmentRef.get()).getView()).navigate(action);
			} else {
				CoordinatorLayout l = activity.getCoordinatorLayout();
				if (l != null) {
					try {
						// The message resource is looked up by its encoded name.
						int stringId = ((ChartListFragment) adapter.fragmentRef.get()).getResources().getIdentifier(StringDecoder.decodeString(7, new byte[]{116, 108, 122, 122, 104, 110, 108, 102, 119, 121, 108, 116, 112, 124, 116, 102, 116, 118, 107, 108, 102, 118, 117, 115, -128}), "string", ((ChartListFragment) adapter.fragmentRef.get()).getContext().getPackageName());
						com.bumptech.glide.PRn.H(l, stringId).switch_();
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	@Override
	public final void onClick(View v) {
		int i = v.getId();
		WorkoutDailyAdapter adapter = this.adapter;
		if (i == R.id.blood_oxygen_daily_card) {
			// getBindingAdapterPosition returns -1 while the holder has no bound item, and the
			// upper check stops a stale position from indexing past a list that has shrunk.
			if (this.getBindingAdapterPosition() > -1 && this.getBindingAdapterPosition() < ((List) ((ChartListFragment) adapter.fragmentRef.get()).viewModel.workoutDays.getValue()).size()) {
				this.openEntry();
			}
		} else if (i == R.id.actionButton && com.bumptech.glide.prN_2.else_()) {
			PopupMenu popup = new PopupMenu(((ChartListFragment) adapter.fragmentRef.get()).getContext(), v);
			popup.inflate(R.menu.popupmenu_more);
			// setForceShowIcon only exists from API 29, so on older devices the menu is shown
			// without forcing icons.
			if (Build.VERSION.SDK_INT >= 29) {
				popup.setForceShowIcon(true);
			}

			popup.setOnMenuItemClickListener(new PopupMenuClickListener(this, 6));
			popup.show();
		}
	}
}
