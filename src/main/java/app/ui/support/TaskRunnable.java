/*
 * Packs one deferred UI action into a Runnable: kind picks the action, target is cast to the type
 * that action needs, and argument is its single integer input. Kind 1 navigates MainActivity to a
 * tab, kinds 2 to 4 hand target and argument to library static methods, kind 5 settles a side
 * sheet, and every other kind switches the watch face pager to a tab. Only the navigation and
 * pager actions catch exceptions and send them to the ErrorReporter obtained from AppContainer, so
 * failures in kinds 2 to 5 reach whoever runs the task.
 */
package app.ui.support;

import app.watch.AppComponent;
import app.watch.BatteryNavAction;
import app.watch.ErrorReporter;

import app.binding.TabPagerFabBinding;

import core.AppContainer;

import app.ui.TabNavigationArgs;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.applovin.impl.adview.a_2;
import com.applovin.impl.sdk.f_2;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetAccess;
import com.google.android.material.sidesheet.SideSheetBehavior;


import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.watch_face.WatchFaceMainFragment;

public final class TaskRunnable implements Runnable {
	public final int kind;
	public final Object target;
	public final int argument;

	/**
	 * Parameter order differs from field order: argument comes first, then kind, then target.
	 */
	public TaskRunnable(int argument, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		Object target = this.target;
		int argument = this.argument;

		// kind selects which deferred action runs against target
		switch (kind) {
			// case 0 (a ScrollTarget role nothing creates): moved to TaskRunnableLibraryRoles.
			case 1:
				MainActivity activity = (MainActivity) target;
				try {
					// BatteryNavAction is navigated first only when the current destination has a
					// different id; the tab navigation follows either way, and a missing current
					// destination ends in the catch below.
					if (activity.navController.getCurrentDestination().getId() != 2131362926) {
						activity.navController.navigate(new BatteryNavAction());
					}
					TabNavigationArgs args = new TabNavigationArgs(argument);
					activity.navController.navigate(args);
				} catch (Exception e) {
					((ErrorReporter) AppContainer.getComponent()).report("MainActivity.onIntentActionCheck()", e);
				}
				return;
			case 2:
				// A target of the wrong type fails here with an uncaught ClassCastException, as in
				// kinds 3 and 4.
				a_2.throws_((a_2) target, argument);
				return;
			case 3:
				f_2.catch_((f_2.a_2) target, argument);
				return;
			case 4:
				MaxAdPlacer.catch_((MaxAdPlacer) target, argument);
				return;
			case 5:
				SideSheetBehavior behavior = (SideSheetBehavior) target;
				View view = (View) SideSheetAccess.viewRef(behavior).get();

				// If the reference no longer yields a view, settling is skipped.
				if (view != null) {
					SideSheetAccess.startSettling(behavior, view, argument, false);
				}

				return;
			// Every kind other than 1 to 5 is treated as a watch face fragment.
			default:
				// This cast sits outside the try, so a wrong target type is not reported but
				// thrown.
				WatchFaceMainFragment fragment = (WatchFaceMainFragment) target;
				try {
					TabPagerFabBinding binding = fragment.binding;
					// With no binding or pager the tab change is silently dropped.
					if (binding != null) {
						ViewPager2 viewPager = binding.pager;
						if (viewPager != null) {
							viewPager.setCurrentItem(argument, true);
						}
					}
				} catch (Exception e) {
					AppComponent component = AppContainer.getComponent();
					// The report message combines the label with the requested tab index.
					String message = androidx.appcompat.widget.cOM1_2.switch_("Watch Face.setCurrentItem() tabIndex:", argument);
					((ErrorReporter) component).report(message, e);
				}
				return;
		}
	}
}
