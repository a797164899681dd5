/*
 * Abstract binding for a sleep details screen. It keeps final references to two charts, a return
 * button and title, a horizontal scroll view, a session list and the date and deep sleep texts.
 * inflate builds it from the sleep details layout. Subclasses supply setViewModel, which takes the
 * SleepDailyData for a day.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.sleep.chart.SleepDailyData;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;

public abstract class SleepDetailsBinding extends androidx.databinding.AUX_2 {
  public static final int bindingVersion = 0;

  /**
   * dailyChart and detailsChart share one view type, so only their position in the constructor
   * tells them apart.
   */
  public final SleepDailyAndDetailsChartsView dailyChart;

  public final SleepDailyAndDetailsChartsView detailsChart;

  public final CoordinatorLayout main;

  public final LinearLayoutCompat mainLayout;

  public final AppCompatImageButton returnButton;

  public final MaterialTextView returnTitle;

  public final HorizontalScrollView scView;

  public final RecyclerView sessionsRecyclerView;

  public final MaterialTextView textView7;

  public final MaterialTextView textViewDate;

  public final MaterialTextView textViewDetailDeepSleep;

  public final MaterialTextView textViewHeaderDeepSleep;

  /**
   * Null until a model is set; assigning this field directly skips whatever setViewModel does.
   */
  public SleepDailyData mViewModel;

  public SleepDetailsBinding(Object component, View root, SleepDailyAndDetailsChartsView dailyChart,
      SleepDailyAndDetailsChartsView detailsChart, CoordinatorLayout main, LinearLayoutCompat mainLayout,
      AppCompatImageButton returnButton, MaterialTextView returnTitle, HorizontalScrollView scView,
      RecyclerView sessionsRecyclerView, MaterialTextView textView7, MaterialTextView textViewDate,
      MaterialTextView textViewDetailDeepSleep, MaterialTextView textViewHeaderDeepSleep) {
    // Passes 0 as the count, then stores the twelve views in the order the constructor lists them.
    super(root, 0, component);
    this.dailyChart = dailyChart;
    this.detailsChart = detailsChart;
    this.main = main;
    this.mainLayout = mainLayout;
    this.returnButton = returnButton;
    this.returnTitle = returnTitle;
    this.scView = scView;
    this.sessionsRecyclerView = sessionsRecyclerView;
    this.textView7 = textView7;
    this.textViewDate = textViewDate;
    this.textViewDetailDeepSleep = textViewDetailDeepSleep;
    this.textViewHeaderDeepSleep = textViewHeaderDeepSleep;
  }

  /** Inflates the sleep details screen; attach adds the root to parent at once. */
  public static SleepDetailsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
    // The cast requires public_ to return a SleepDetailsBinding for this layout; anything else
    // throws ClassCastException.
    return (SleepDetailsBinding) androidx.databinding.AUX_2.public_(inflater, hu.selronia.tibowa.R.layout.fragment_sleep_details, parent, attach, null);
  }

  /** Stores the day's data and schedules a rebind. */
  public abstract void setViewModel(SleepDailyData viewModel);
}
