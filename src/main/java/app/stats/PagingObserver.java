/*
 * Serves two roles, picked by kind. With kind 0, a new list rebuilds the fragment's paging stream.
 * With any other kind, each emitted PagingData goes into the fragment's adapter. The kind-0
 * observer creates and registers the kind-1 observer, so it must be attached first. Both work
 * through the fragment's view lifecycle owner.
 */
package app.stats;

import androidx.lifecycle.Observer;
import androidx.lifecycle.lpT5;
import androidx.paging.CoM2_2;
import androidx.paging.LpT8_2;
import androidx.paging.PagingData;
import androidx.paging.coM2_2;

import app.alarm.FragmentSupplier;

import java.util.List;

public final class PagingObserver implements Observer {
   public final int kind;
   public final StepChartBaseFragment fragment;

   public PagingObserver(StepChartBaseFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
      case 0: {
         List items = (List)value;
         StepChartBaseFragment fragment = this.fragment;
         // The rebuild happens only once the view model reports ready; a list that arrives earlier
         // is dropped, not queued.
         if (fragment.viewModel.isReady()) {
            CoM2_2 config = new CoM2_2(3, 2, 6, true);
            FragmentSupplier supplier = new FragmentSupplier(fragment, 22);
            // The paging stream built for the list before is no longer observed, so only
            // the newest submits to the adapter.
            if (fragment.pages != null) {
               fragment.pages.removeObservers(fragment.getViewLifecycleOwner());
            }
            fragment.pages = lpT5.catch_((new LpT8_2(new coM2_2(supplier, null), null, config)).public_);
            fragment.pages.observe(fragment.getViewLifecycleOwner(), new PagingObserver(fragment, 1));
         }
         return;
      }
      default: {
         PagingData pagingData = (PagingData)value;
         StepChartBaseFragment fragment = this.fragment;
         // submitData gets the view lifecycle, so page collection ends when the fragment's view is
         // destroyed.
         fragment.adapter.submitData(fragment.getViewLifecycleOwner().getLifecycle(), pagingData);
         return;
      }
      }
   }
}
