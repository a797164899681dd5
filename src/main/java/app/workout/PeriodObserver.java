package app.workout;

import androidx.lifecycle.LPT3;
import androidx.lifecycle.lpT5;
import androidx.paging.PagingData;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.coM2_2;

import java.util.List;

/**
 * Kind 0 reacts to the period list by starting a pager. Kind 1 passes each paged result to the
 * fragment's adapter.
 */
public final class PeriodObserver implements LPT3 {
	public final int kind;
	public final DayChartFragment fragment;

	public PeriodObserver(DayChartFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public final void onChanged(Object data) {
		switch (kind) {
			case 0: {
				List periods = (List) data;
				if (this.fragment.viewModel.isReady()) {
					// The pager is created only when the view model reports that loading is
					// needed.
					CoM2_2 config = new CoM2_2(3, 2, 6, true);
					ChartLoaderProvider pagingSource = new ChartLoaderProvider(this.fragment, 0);
					LpT8_2 pager = new LpT8_2(new coM2_2(pagingSource, null), null, config);
					// The paging stream built for the list before is no longer observed, so only
					// the newest submits to the adapter.
					if (this.fragment.pages != null) {
						this.fragment.pages.removeObservers(this.fragment.getViewLifecycleOwner());
					}
					this.fragment.pages = lpT5.catch_(pager.public_);
					this.fragment.pages.observe(this.fragment.getViewLifecycleOwner(), new PeriodObserver(this.fragment, 1));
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
