/*
 * Constant state for RippleStateDrawable: newDrawable copies this state and wraps the copy in a
 * new RippleStateDrawable.
 */
package app.ui.ripple;

import android.graphics.drawable.Drawable;

import shape.StyledDrawable;

public final class RippleConstantState extends Drawable.ConstantState {
   public StyledDrawable drawable;
   public boolean mutated;

   public RippleConstantState() {
   }

   public RippleConstantState(RippleConstantState other) {
      // Each copy gets its own StyledDrawable from the source drawable's state, so other.drawable
      // must be non-null.
      this.drawable = (StyledDrawable)other.drawable.state.newDrawable();
      this.mutated = other.mutated;
   }

   @Override
   public final int getChangingConfigurations() {
      return 0;
   }

   @Override
   public final Drawable newDrawable() {
      return new RippleStateDrawable(new RippleConstantState(this));
   }
}
