/*
 * Swaps which of two views is visible around an animation. When showing, the primary view appears
 * and the secondary view hides at the start of the animation. When hiding, the swap back happens
 * only at the end.
 */
package app.ui.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
	public final boolean showing;
	public final View primaryView;
	public final View secondaryView;

	public VisibilityAnimatorListener(boolean z, View view, View view2) {
		this.showing = z;
		this.primaryView = view;
		this.secondaryView = view2;
	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		if (!this.showing) {
			View view = this.primaryView;
			view.setVisibility(View.INVISIBLE);
			View view2 = this.secondaryView;
			// Full alpha is restored so that the secondary view is opaque again when it becomes
			// visible.
			view2.setAlpha(1.0f);
			view2.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onAnimationStart(Animator animator) {
		if (this.showing) {
			View view = this.primaryView;
			view.setVisibility(View.VISIBLE);
			View view2 = this.secondaryView;
			// Zero alpha together with INVISIBLE keeps the secondary view out of sight while it
			// still keeps its place in the layout.
			view2.setAlpha(0.0f);
			view2.setVisibility(View.INVISIBLE);
		}
	}
}
