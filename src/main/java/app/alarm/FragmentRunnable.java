/*
 * Runs deferred work for an AlarmEditFragment, picked by kind. Kind 0 hides a view held by the
 * binding's content container, 1 passes the fragment's arguments to the view model's onCreate, and
 * any other value calls pauseBannerAd.
 */
package app.alarm;

import android.view.View;

import androidx.databinding.AUX_2;

import app.ads.AppViewModel;
import app.binding.AbstractEditFormBinding;

import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;

public final class FragmentRunnable implements Runnable {
   public final AlarmEditFragment fragment;
   public final int kind;

   public FragmentRunnable(AlarmEditFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0: {
         AbstractEditFormBinding binding = this.fragment.binding;
         // If the binding, container or view model is null by the time the task runs, for example
         // after the view was destroyed, kinds 0 and 1 return without doing anything.
         if (binding != null) {
            AUX_2 container = binding.contentContainer;
            if (container != null) {
               container.for_.setVisibility(View.GONE);
            }
         }
         return;
      }
      case 1: {
         AlarmEditFragment fragment = this.fragment;
         AppViewModel viewModel = fragment.viewModel;
         if (viewModel != null) {
            viewModel.onCreate(fragment.getArguments());
         }
         return;
      }
      default:
         this.fragment.pauseBannerAd();
      }
   }
}
