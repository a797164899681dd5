/*
 * Holds the typed views of a monthly workout card: a WorkoutMonthlyChartsView, three icons, five
 * texts and the card itself, together with a WorkoutMonthlyData view model field. The view fields
 * are final and set once in the constructor, and viewModel is the only field that can be
 * reassigned.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.workout.WorkoutMonthlyData;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.workout.WorkoutMonthlyChartsView;

public abstract class WorkoutMonthlyChartsBinding extends androidx.databinding.AUX_2 {
   public static final int NO_ID = 0;
   public final MaterialCardView card;
   public final AppCompatImageView imageOne;
   public final AppCompatImageView imageThree;
   public final AppCompatImageView imageTwo;
   public final WorkoutMonthlyChartsView monthlyChartsView;
   /**
    * The constructor does not set it, so it is null until something assigns it; unlike the final
    * view fields, it can be replaced later.
    */
   public WorkoutMonthlyData viewModel;
   public final MaterialTextView textFive;
   public final MaterialTextView textFour;
   public final MaterialTextView textOne;
   public final MaterialTextView textThree;
   public final MaterialTextView textTwo;

   /**
    * Arguments pair each image with the text that follows it (imageOne then textOne, and so on),
    * then come two texts without an image and the card last, so pass them in this order.
    */
   public WorkoutMonthlyChartsBinding(Object component, View root, WorkoutMonthlyChartsView monthlyChartsView, AppCompatImageView imageOne, MaterialTextView textOne, AppCompatImageView imageTwo, MaterialTextView textTwo, AppCompatImageView imageThree, MaterialTextView textThree, MaterialTextView textFour, MaterialTextView textFive, MaterialCardView card) {
      super(root, 0, component);
      this.monthlyChartsView = monthlyChartsView;
      this.imageOne = imageOne;
      this.textOne = textOne;
      this.imageTwo = imageTwo;
      this.textTwo = textTwo;
      this.imageThree = imageThree;
      this.textThree = textThree;
      this.textFour = textFour;
      this.textFive = textFive;
      this.card = card;
   }
}
