/*
 * Row holder for the daily step list. Clicks on its two bound views reach onClick, which picks an
 * action by view id: open details for the row's period, or show a popup menu. It reaches the host
 * fragment only through the owner adapter's weak reference. The row's adapter position indexes the
 * view model's dailyPeriods list directly, so that list and the adapter's rows must stay aligned.
 */
package app.stats;

import app.binding.StepChartsBinding;
import app.chart.paint.Utils;
import app.bloodoxygen.PopupMenuClickListener;
import app.watch.StringCodec;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.model.DailyPeriodModel;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.List;

public final class StepDayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   public final StepDailyPagingAdapter owner;
   public final StepChartsBinding binding;

   public StepDayViewHolder(StepDailyPagingAdapter owner, StepChartsBinding binding) {
      super(binding.for_);
      this.owner = owner;
      this.binding = binding;
      // The holder is the listener for both views, so a single onClick tells them apart by id.
      this.binding.summaryCard.setOnClickListener(this);
      this.binding.detailsButton.setOnClickListener(this);
   }

   /**
    * Does nothing unless the gate call returns true. When both flag checks pass, it sets up the
    * fade-out transition and navigates with this row's period as arguments. Otherwise it passes
    * the activity's coordinator layout and a looked-up string resource id to another helper,
    * ignoring any exception from that path. A null layout skips it entirely.
    */
   public final void openDetails() {
      if (com.bumptech.glide.prN_2.else_()) {
         StepDailyPagingAdapter owner = this.owner;
         MainActivity activity = (MainActivity)((StepChartHostFragment)owner.fragmentRef.get()).requireActivity();
         if (Utils.checkFlag() && ((StepChartHostFragment)owner.fragmentRef.get()).getAdConfig().isModeFlagEnabled()) {
            // Relies on onClick having already checked the position against the size of this same
            // list.
            DailyPeriodModel period = (DailyPeriodModel)((List)((StepChartHostFragment)owner.fragmentRef.get()).viewModel.dailyPeriods.getValue()).get(this.getBindingAdapterPosition());
            DailyDetailArgs args = new DailyDetailArgs(period);
            ((StepChartHostFragment)owner.fragmentRef.get()).setupFadeOutTransition();
            android.support.v4.media.session.PRN_2.package_(((StepChartHostFragment)owner.fragmentRef.get()).getView()).navigate(args);
         } else {
            CoordinatorLayout layout = activity.getCoordinatorLayout();
            if (layout != null) {
               try {
                  com.bumptech.glide.PRn.H(layout, ((StepChartHostFragment)owner.fragmentRef.get()).getResources().getIdentifier(StringCodec.decode("", new byte[0]), "string", ((StepChartHostFragment)owner.fragmentRef.get()).getContext().getPackageName())).switch_();
               } catch (Exception e) {
               }
            }
         }
      }
   }

   @Override
   public final void onClick(View view) {
      int id = view.getId();
      StepDailyPagingAdapter owner = this.owner;
      if (id == 2131363258) {
         // The position is -1 (NO_POSITION) while the row is being removed or rebound; this range
         // check keeps the get in openDetails inside the list.
         if (this.getBindingAdapterPosition() > -1 && this.getBindingAdapterPosition() < ((List)((StepChartHostFragment)owner.fragmentRef.get()).viewModel.dailyPeriods.getValue()).size()) {
            this.openDetails();
         }
      } else if (id == 2131363206 && com.bumptech.glide.prN_2.else_()) {
         PopupMenu menu = new PopupMenu(((StepChartHostFragment)owner.fragmentRef.get()).getContext(), view);
         menu.inflate(2131689514);
         // setForceShowIcon exists only from API 29, so older versions show the menu without
         // forcing icons.
         if (Build.VERSION.SDK_INT >= 29) {
            menu.setForceShowIcon(true);
         }

         // Item clicks are handled by a listener holding this holder, so it can reach the row and
         // its owner.
         menu.setOnMenuItemClickListener(new PopupMenuClickListener(this, 4));
         menu.show();
      }
   }
}
