/*
 * A one-shot pre-draw hook on the anchor view. On the next draw it unregisters itself. If the
 * behavior's current state still equals the expected id, it then hands the floating action button
 * and the anchor to the behavior, together with a value read from the button and false.
 */
package app.ui.transition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableView;

public final class ExpandablePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final View anchorView;
	public final ExpandableBehavior behavior;
	public final int expandedId;
	public final ExpandableView fab;

	public ExpandablePreDrawListener(ExpandableBehavior behavior, View view, int i, ExpandableView expandableView) {
		this.behavior = behavior;
		this.anchorView = view;
		this.expandedId = i;
		this.fab = expandableView;
	}

	@Override
	public final boolean onPreDraw() {
		View view = this.anchorView;
		// Removing the listener first ensures it acts only on the first pre-draw pass.
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		ExpandableBehavior behavior = this.behavior;
		if (behavior.final_ == this.expandedId) {
			ExpandableView fab = this.fab;
			// The cast assumes the expandable view is a FloatingActionButton; otherwise a
			// ClassCastException is thrown.
			behavior.volatile_((View) fab, view, ((FloatingActionButton) fab).g.catch_, false);
			// Both paths return false, which cancels the current drawing pass.
			return false;
		}
		return false;
	}
}
