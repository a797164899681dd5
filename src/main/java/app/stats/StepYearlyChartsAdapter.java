/*
 * Adapter for the yearly step charts. The constructor reads settings once from the owning
 * fragment: tracker type, distance unit, and a calendar at local midnight today with its month
 * names. onBindViewHolder then pushes each item and those stored values into the row's chart view.
 * Rows are bound only while the weakly held fragment is alive and the position lies inside the
 * view model's yearMonths list. Settings changed later take effect only when a new adapter is
 * created.
 */
package app.stats;

import app.binding.YearlyChartsBinding2;
import app.binding.YearlyChartsBindingImpl;
import app.alarm.ItemDiffCallback;
import app.chart.paint.Utils;
import app.chart.label.UserProfile;
import app.util.CalendarDateUtils;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.ui.step.StepYearlyChartsView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

public final class StepYearlyChartsAdapter extends androidx.paging.cOm3_2 {
   /**
    * Held weakly so the adapter does not keep the fragment alive. The constructor and
    * onCreateViewHolder dereference it directly, so they need a live fragment.
    */
   public WeakReference fragment;
   public String chartTrackerType;
   public String chartLabel;
   public Calendar startOfToday;
   public String[] monthNames;

   public StepYearlyChartsAdapter(StepChartBaseFragment owner) {
      super(new ItemDiffCallback(26));
      this.fragment = new WeakReference(owner);
      // Falls back to "STEP" when the preference is unset, and is forced to "STEP" whenever
      // Utils.isReady() returns false.
      this.chartTrackerType = ((StepChartBaseFragment)this.fragment.get()).getPreferences().getString("pref_step_chart_tracker_type", "STEP");
      if (!Utils.isReady()) {
         this.chartTrackerType = "STEP";
      }

      this.chartLabel = ((StepChartBaseFragment)this.fragment.get()).getAdConfig().getDistanceUnit();
      ArrayMap userPreferences = ((StepChartBaseFragment)this.fragment.get()).getAdConfig().getUserInfoMap();
      new UserProfile((String)userPreferences.get("pref_user_gender"), (Integer)userPreferences.get("pref_user_height"), (Integer)userPreferences.get("pref_user_weight"), (Integer)userPreferences.get("pref_user_birthday_years_old"));
      // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. Setting each to its
      // actual minimum turns the current moment into local midnight, so 14:37:05.120 becomes
      // 00:00:00.000 of the same day.
      this.startOfToday = Calendar.getInstance();
      this.startOfToday.set(11, this.startOfToday.getActualMinimum(11));
      Calendar today = this.startOfToday;
      today.set(12, today.getActualMinimum(12));
      today = this.startOfToday;
      today.set(13, today.getActualMinimum(13));
      today = this.startOfToday;
      today.set(14, today.getActualMinimum(14));
      // Month names are computed once from this calendar and shared by every chart this adapter
      // binds.
      this.monthNames = CalendarDateUtils.getMonthNames(this.startOfToday);
   }

   @Override
   public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
      MonthlyViewHolder holder = (MonthlyViewHolder)viewHolder;
      // When the fragment is gone or the position is past the end of yearMonths, nothing is
      // rebound and the row keeps whatever it showed before.
      if (this.fragment != null && this.fragment.get() != null) {
         List yearlyPeriods = (List)((StepChartBaseFragment)this.fragment.get()).viewModel.yearMonths.getValue();
         if (yearlyPeriods != null && position < yearlyPeriods.size()) {
            StepDayData data = (StepDayData)this.getItem(position);
            // A null item is replaced with an empty StepDayData, so the binding and chart always
            // receive an object.
            if (data == null) {
               data = new StepDayData();
            }

            data.label = String.format("", data.stats.timeStart);
            YearlyChartsBindingImpl bindingImpl = (YearlyChartsBindingImpl)holder.binding;
            // mState is assigned directly, so the dirty bit is set under the binding's lock and
            // the property change is raised by hand, then the binding is told to run.
            bindingImpl.mState = data;
            synchronized (bindingImpl) {
               bindingImpl.dirtyFlags |= 1L;
            }
            bindingImpl.notifyPropertyChanged(4);
            bindingImpl.extends_();
            holder.binding.chartsView.setData(data);
            StepYearlyChartsView chartsView = holder.binding.chartsView;
            StepYearlyChartsAdapter parent = holder.parent;
            String trackerType = parent.chartTrackerType;
            String label = parent.chartLabel;
            // The chart gets the tracker type and unit stored in the holder's parent adapter, and
            // its target is reset to zero on every bind.
            chartsView.chartType = trackerType;
            chartsView.unitSystem = label;
            chartsView.targetValue = 0.0F;
            chartsView.setMonthNames(parent.monthNames);
            holder.binding.const_();
         }
      }
   }

   @Override
   public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      YearlyChartsBinding2 binding = (YearlyChartsBinding2)androidx.databinding.AUX_2.public_(inflater, 2131558774, parent, false, null);
      // The new binding receives the fragment's view lifecycle owner; this needs the fragment to
      // still be attached.
      binding.throw_(((StepChartBaseFragment)this.fragment.get()).getViewLifecycleOwner());
      return new MonthlyViewHolder(this, binding);
   }
}
