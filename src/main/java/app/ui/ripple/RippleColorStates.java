/*
 * Static helpers for ripple colors. createColorStateList builds a three-state ripple list from a
 * source list, with rippleColorFor picking and strengthening each color. sanitizeColorStateList
 * turns null into transparent. On API 27 and below, it also logs a warning about a transparent
 * default color. isEnabledAndInteractive tests a drawable state set. Each result is built from the
 * arguments alone.
 */
package app.ui.ripple;

import androidx.core.graphics.ColorUtils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

public abstract class RippleColorStates {
   public static final int[] STATE_PRESSED = new int[]{android.R.attr.state_pressed};
   public static final int[] STATE_FOCUSED = new int[]{android.R.attr.state_focused};
   public static final int[] STATE_SELECTED_PRESSED = new int[]{android.R.attr.state_selected, android.R.attr.state_pressed};
   public static final int[] STATE_SELECTED = new int[]{android.R.attr.state_selected};
   public static final int[] STATE_ENABLED_PRESSED = new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed};
   public static final String TAG;

   static {
      TAG = RippleColorStates.class.getSimpleName();
   }

   public static ColorStateList createColorStateList(ColorStateList colors) {
      // Rows are matched in order, so selected wins over focused and NOTHING matches everything
      // else. Their colors come from the source's selected+pressed, focused and pressed states.
      int[][] states = new int[][]{STATE_SELECTED, STATE_FOCUSED, StateSet.NOTHING};
      return new ColorStateList(states, new int[]{rippleColorFor(colors, STATE_SELECTED_PRESSED), rippleColorFor(colors, STATE_FOCUSED), rippleColorFor(colors, STATE_PRESSED)});
   }

   /**
    * Uses the source color for the state, or its default when no spec matches, then doubles the
    * alpha, capped at 255. Alpha 61 becomes 122 and alpha 128 becomes 255. A null list yields 0,
    * which is fully transparent.
    */
   public static int rippleColorFor(ColorStateList colors, int[] state) {
      int color = 0;
      if (colors != null) {
         color = colors.getColorForState(state, colors.getDefaultColor());
      }

      return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
   }

   public static ColorStateList sanitizeColorStateList(ColorStateList colors) {
      if (colors == null) {
         return ColorStateList.valueOf(0);
      } else {
         // Warns only when the default color is transparent but the enabled+pressed color is not;
         // the list is returned unchanged either way.
         if (Build.VERSION.SDK_INT <= 27) {
            if (Color.alpha(colors.getDefaultColor()) == 0 && Color.alpha(colors.getColorForState(STATE_ENABLED_PRESSED, 0)) != 0) {
               Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
         }

         return colors;
      }
   }

   /**
    * True only when state_enabled appears together with at least one of focused, pressed or
    * hovered. {enabled, pressed} gives true; {pressed} alone gives false.
    */
   public static boolean isEnabledAndInteractive(int[] stateSet) {
      boolean enabled = false;
      boolean interactive = false;
      for (int state : stateSet) {
         if (state == android.R.attr.state_enabled) {
            enabled = true;
         } else if (state == android.R.attr.state_focused || state == android.R.attr.state_pressed
               || state == android.R.attr.state_hovered) {
            interactive = true;
         }
      }

      return enabled && interactive;
   }
}
