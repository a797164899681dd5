/*
 * Binds a workout day card to WorkoutDailyData. catch_ copies the date, calorie, step, elapsed and
 * time texts into the card's text views, hides each calorie, step and time row whose text is null,
 * and loads the view model's icon resource into firstIcon. During a pass the local copy of the
 * flags carries the request bits 1 and 2, where return_ sets 2, plus extra bits that record the
 * outcome of each null or zero test. Of those extra bits, 8 and 512 decide later steps: reading
 * the icon resource and resolving its drawable. The flags are taken and cleared under the lock
 * before any view is touched.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import app.adapters.BindingAdapters;
import app.workout.WorkoutDailyData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;

public final class WorkoutDailyDetailsBinding extends WorkoutDailyAndDetailsBinding {
   /**
    * Lists slots 10 to 16; of these only slot 14, the button, and slot 15, the charts view, are
    * passed on.
    */
   public static final SparseIntArray viewIds = new SparseIntArray();
   public long dirtyFlags;

   static {
      viewIds.put(2131363259, 10);
      viewIds.put(2131363218, 11);
      viewIds.put(2131363221, 12);
      viewIds.put(2131363239, 13);
      viewIds.put(2131363206, 14);
      viewIds.put(2131362178, 15);
      viewIds.put(2131363222, 16);
   }


    public WorkoutDailyDetailsBinding(View root) {
        // 17 slots: slots 0 to 9 are the bound card views, and slots 10 to 16 come from viewIds.
        this(root, androidx.databinding.AUX_2.switch_(root, 17, null, viewIds));
    }

    private WorkoutDailyDetailsBinding(View root, Object[] bindings) {
        // Slot 0 is the card, slots 1 to 9 are the icons and texts written in catch_, slot 14 is
        // the button and slot 15 the charts view.
        this(null, root, (WorkoutDailyAndDetailsChartsView) bindings[15], (MaterialButton) bindings[14], (AppCompatImageView) bindings[1], (MaterialTextView) bindings[2], (AppCompatImageView) bindings[3], (MaterialTextView) bindings[4], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6], (MaterialTextView) bindings[7], (MaterialTextView) bindings[8], (MaterialTextView) bindings[9], (MaterialCardView) bindings[0]);
        // Set to -1 after the delegating constructor, then replaced with 2 by return_ at the end
        // of this constructor.
        this.dirtyFlags = -1L;
        ((MaterialCardView) bindings[0]).setTag(null);
        this.leadingIcon.setTag(null);
        this.leadingText.setTag(null);
        this.trailingIcon.setTag(null);
        this.trailingText.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        while_(root);
        return_();
    }

   public WorkoutDailyDetailsBinding(Object component, View root, WorkoutDailyAndDetailsChartsView chartsView, MaterialButton button, AppCompatImageView calorieIcon, MaterialTextView calorieTitleView, AppCompatImageView timeIcon, MaterialTextView timeLabelView, AppCompatImageView pulseIconView, AppCompatImageView stepIcon, MaterialTextView stepTitleView, MaterialTextView elapsedTitleView, MaterialTextView dateLabelView, MaterialCardView card) {
      super(component, root, chartsView, button, calorieIcon, calorieTitleView, timeIcon, timeLabelView, pulseIconView, stepIcon, stepTitleView, elapsedTitleView, dateLabelView, card);
   }

   @Override
   public final void catch_() {
      long changed;
      synchronized(this) {
         changed = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Read once so that every check in this pass sees the same view model.
      WorkoutDailyData vm = this.mViewModel;
      String dateLabel;
      SpannableString calorieTitle;
      SpannableString stepTitle;
      String elapsedTitle;
      String timeLabel;
      boolean hasViewModel;
      int calorieVisibility;
      int timeVisibility;
      int stepVisibility;
      // 3 covers bit 1 and bit 2 (the initial pass); with neither set, every value stays at its
      // null or 0 default and no view is written.
      if ((changed & 3L) != 0L) {
         if (vm != null) {
            dateLabel = vm.dateLabel;
            calorieTitle = vm.calorieTitle;
            stepTitle = vm.stepTitle;
            elapsedTitle = vm.elapsedTitle;
            timeLabel = vm.timeLabel;
         } else {
            dateLabel = null;
            calorieTitle = null;
            stepTitle = null;
            elapsedTitle = null;
            timeLabel = null;
         }

         hasViewModel = vm != null;
         // The extra bits record which branch each null test took; bit 8 (view model present)
         // later gates the icon lookup.
         if ((changed & 3L) != 0L) {
            if (hasViewModel) {
               changed |= 8L;
            } else {
               changed |= 4L;
            }
         }

         // These three tests decide visibility: a null text hides its row with GONE, so the row
         // takes no space.
         boolean hasCalorieTitle = calorieTitle != null;
         boolean hasStepTitle = stepTitle != null;
         boolean hasTimeLabel = timeLabel != null;
         // Bits 16 and 32, 64 and 128, and 1024 and 2048 record the calorie, step and time
         // outcomes in the local copy of the flags.
         if ((changed & 3L) != 0L) {
            if (hasCalorieTitle) {
               changed |= 32L;
            } else {
               changed |= 16L;
            }
         }

         if ((changed & 3L) != 0L) {
            if (hasStepTitle) {
               changed |= 128L;
            } else {
               changed |= 64L;
            }
         }

         if ((changed & 3L) != 0L) {
            if (hasTimeLabel) {
               changed |= 2048L;
            } else {
               changed |= 1024L;
            }
         }

         // Example: a view model with calorieTitle set and stepTitle null gives calorieVisibility
         // VISIBLE and stepVisibility GONE.
         if (hasCalorieTitle) {
            calorieVisibility = View.VISIBLE;
         } else {
            calorieVisibility = View.GONE;
         }

         if (hasStepTitle) {
            stepVisibility = View.VISIBLE;
         } else {
            stepVisibility = View.GONE;
         }

         if (hasTimeLabel) {
            timeVisibility = View.VISIBLE;
         } else {
            timeVisibility = View.GONE;
         }
      } else {
         calorieTitle = null;
         stepTitle = null;
         dateLabel = null;
         elapsedTitle = null;
         timeLabel = null;
         hasViewModel = false;
         // 0 is the value of View.VISIBLE, but these defaults never reach a view, because every
         // view write below also needs bit 1 or bit 2.
         calorieVisibility = 0;
         timeVisibility = 0;
         stepVisibility = 0;
      }

      int iconRes;
      boolean hasIcon;
      // An iconRes of 0 counts as no icon, so no drawable is resolved for it.
      if ((8L & changed) != 0L) {
         if (vm != null) {
            iconRes = vm.iconRes;
         } else {
            iconRes = 0;
         }
         hasIcon = iconRes != 0;
      } else {
         iconRes = 0;
         hasIcon = false;
      }

      if ((changed & 3L) != 0L) {
         // the icon is only resolved when a view model with a non-zero resource is bound
         if (!hasViewModel) {
            hasIcon = false;
         }

         // Bit 512 marks that a drawable must be resolved, and bit 256 that it must not.
         if ((changed & 3L) != 0L) {
            if (hasIcon) {
               changed |= 512L;
            } else {
               changed |= 256L;
            }
         }
      } else {
         hasIcon = false;
      }

      Drawable iconDrawable = null;
      // Bit 512 is set only when a view model is bound and iconRes is non-zero, so the lookup
      // never receives 0.
      if ((changed & 512L) != 0L) {
         if (vm != null) {
            // Reads iconRes again from the same view model; it equals the value that was tested
            // above.
            iconRes = vm.iconRes;
         }

         // Resolves the resource with the context of the view held in for_, so the drawable
         // follows that context's theme.
         iconDrawable = AppCompatResources.getDrawable(this.for_.getContext(), iconRes);
      }

      // Clears the drawable whenever there is no icon, so a recycled view never keeps the previous
      // drawable.
      if ((changed & 3L) == 0L || !hasIcon) {
         iconDrawable = null;
      }

      // All view writes share one gate. For example, on the first pass (flags 2) a null view model
      // hides the calorie, step and time rows, clears every text and removes the icon.
      if ((changed & 3L) != 0L) {
         // The date and elapsed texts have no visibility toggle; they only receive their text.
         this.leadingIcon.setVisibility(calorieVisibility);
         BindingAdapters.setText(this.leadingText, calorieTitle);
         this.leadingText.setVisibility(calorieVisibility);
         this.trailingIcon.setVisibility(timeVisibility);
         BindingAdapters.setText(this.trailingText, timeLabel);
         this.trailingText.setVisibility(timeVisibility);
         this.firstIcon.setImageDrawable(iconDrawable);
         this.secondIcon.setVisibility(stepVisibility);
         BindingAdapters.setText(this.firstText, stepTitle);
         this.firstText.setVisibility(stepVisibility);
         BindingAdapters.setText(this.secondText, elapsedTitle);
         BindingAdapters.setText(this.thirdText, dateLabel);
      }
   }

   @Override
   public final boolean native_() {
      synchronized(this) {
         boolean pending;
         if (this.dirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }

   @Override
   public final void return_() {
      synchronized(this) {
         this.dirtyFlags = 2L;
      }

      this.extends_();
   }

   @Override
   public final boolean throws_(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
