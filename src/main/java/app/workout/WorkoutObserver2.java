/*
 * Observes the ChartListFragment's list. With kind 0 it builds a fresh pager fed by
 * FragmentSupplier(fragment, 27) and observes that pager with a kind-1 instance, which passes each
 * PagingData to the fragment's adapter.
 */
package app.workout;

import androidx.lifecycle.LPT3;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

public final class WorkoutObserver2 implements LPT3 {
	public final int kind;
	public final ChartListFragment fragment;

	public WorkoutObserver2(ChartListFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object data) {
		switch (kind) {
			case 0: {
				List weekList = (List) data;
				// No pager is built while the view model is not ready.
				if (this.fragment.viewModel.isReady()) {
					// This list passes 4 as the third pager setting, where the chart observers
					// pass 6.
					CoM2_2 config = new CoM2_2(3, 2, 4, true);
					FragmentSupplier pagingSource = new FragmentSupplier(this.fragment, 27);
					LpT8_2 pager = new LpT8_2(new coM2_2(pagingSource, null), null, config);
					// The paging stream built for the list before is no longer observed, so only
					// the newest submits to the adapter.
					if (this.fragment.pages != null) {
						this.fragment.pages.removeObservers(this.fragment.getViewLifecycleOwner());
					}
					this.fragment.pages = lpT5.catch_(pager.public_);
					this.fragment.pages.observe(this.fragment.getViewLifecycleOwner(), new WorkoutObserver2(this.fragment, 1));
				}
				break;
			}
			default: {
				PagingData items = (PagingData) data;
				this.fragment.adapter.const_(this.fragment.getViewLifecycleOwner().getLifecycle(), items);
			}
		}
	}
}
