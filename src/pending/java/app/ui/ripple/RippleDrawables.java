/*
 * Builds a bounded ripple whose mask is a white oval inset equally on all sides, with its color
 * taken from a theme attribute. createRipple only delegates to buildRipple.
 */
package app.ui.ripple;

import content.ContextColors;

import app.util2.CalendarDateUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public abstract class RippleDrawables {
   public static Drawable createRipple(Context context, int inset) {
      return buildRipple(context, inset);
   }

   private static Drawable buildRipple(@NonNull Context context, int inset) {
      GradientDrawable mask = new GradientDrawable();
      // -1 is opaque white and shape 1 is GradientDrawable.OVAL. Only the mask's alpha matters,
      // because it just clips the ripple.
      mask.setColor(-1);
      mask.setShape(1);
      InsetDrawable insetMask = new InsetDrawable(mask, inset, inset, inset, inset);
      ColorStateList transparent = ColorStateList.valueOf(0);
      ColorStateList rippleColor;
      TypedValue value = CalendarDateUtils.resolveAttribute(context, 2130968894);
      // If the attribute points to a resource, that resource is loaded as a color state list; a
      // raw value is wrapped as a single color. An unresolved attribute or a null result leaves
      // the ripple transparent.
      if (value != null) {
         int resourceId = value.resourceId;
         if (resourceId != 0) {
            rippleColor = ContextColors.getColorStateList(context, resourceId);
         } else {
            rippleColor = ColorStateList.valueOf(value.data);
         }
      } else {
         rippleColor = null;
      }

      ColorStateList color = rippleColor != null ? rippleColor : transparent;
      // With null content, only the ripple is drawn, clipped to the inset oval.
      return new RippleDrawable(color, (Drawable)null, insetMask);
   }
}
