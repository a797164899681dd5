/*
 * Holds typed references to the monthly step chart card: a StepMonthlyChartsView, an icon, a card
 * and several text views, plus a chartRenderer variable. The constructor stores each view once,
 * and chartRenderer is a plain public field with no setter in this class.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.stats.MonthlyStepData;
import hu.selronia.tibowa.ui.step.StepMonthlyChartsView;

public abstract class StepMonthlyChartsBinding extends androidx.databinding.AUX_2 {
   public final MaterialCardView cardView;
   public final MaterialTextView captionView;
   public final MaterialTextView footerView;
   /**
    * The constructor leaves this null, and nothing in this class assigns it.
    */
   public MonthlyStepData chartRenderer;
   public final AppCompatImageView iconView;
   public final StepMonthlyChartsView chartView;
   public final MaterialTextView subtitleView;
   public final MaterialTextView titleView;
   public final MaterialTextView valueView;
   public static final int LAYOUT_INDEX;

   static {
      LAYOUT_INDEX = 0;
   }

   /**
    * The parameter order differs from the field order: chartView comes first and captionView last,
    * so callers must follow the parameter list.
    */
   public StepMonthlyChartsBinding(Object dataBindingComponent, View root, StepMonthlyChartsView chartView, AppCompatImageView iconView, MaterialTextView titleView, MaterialCardView cardView, MaterialTextView valueView, MaterialTextView subtitleView, MaterialTextView footerView, MaterialTextView captionView) {
      super(root, 0, dataBindingComponent);
      this.chartView = chartView;
      this.iconView = iconView;
      this.titleView = titleView;
      this.cardView = cardView;
      this.valueView = valueView;
      this.subtitleView = subtitleView;
      this.footerView = footerView;
      this.captionView = captionView;
   }
}
