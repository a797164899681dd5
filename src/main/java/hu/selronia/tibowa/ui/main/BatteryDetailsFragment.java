/*
 * Hosts the battery details screen: a main chart, a second chart in legend mode that shows only
 * the percentage scale, and a history list filled by BatteryHistoryAdapter. onCreateView inflates
 * the data-bound layout, and onViewCreated wires the views, the menu and the adapter.
 * onDestroyView releases them in reverse and nulls the binding. Zoom is held as the selected state
 * of closeButton: toggleZoom flips it and pushes it into the chart's zoom flag.
 */
package hu.selronia.tibowa.ui.main;

import app.di.ServiceLocator;

import app.worker2.DelayedChartRunnable;

import app.binding.BatteryDetailsBinding;

import app.ads.AdFragment;

import app.ui.BatteryHistoryAdapter;
import app.ui.FragmentClickListener;

import android.os.Bundle;
import android.support.v4.media.session.PRN_2;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.prN_2;

import hu.selronia.tibowa.R;

public final class BatteryDetailsFragment extends AdFragment
		implements MenuProvider {

	public BatteryDetailsBinding binding;
	public BatteryHistoryAdapter adapter;

	/**
	 * Of the three ad types, this screen enables only the interstitial one.
	 */
	@Override
	public final boolean isBannerAdEnabled() {
		return false;
	}

	@Override
	public final boolean isInterstitialEnabled() {
		return true;
	}

	@Override
	public final boolean isNativeAdEnabled() {
		return false;
	}

	@Override
	public final void onCreateMenu(@NonNull Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.menu_battery_details, menu);
	}

	@Override
	public final void onPrepareMenu(@NonNull Menu menu) {

	}

	@Override
	public final boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
		final int id = menuItem.getItemId();

		// The navigation below runs only when prN_2.else_() is true, the item is
		// action_battery_details and the current destination is not this fragment. The method
		// returns true only when it navigates, so other items fall through to other handlers.
		if (prN_2.else_()) {
			if (id == R.id.action_battery_details) {
				NavController navController = NavHostFragment.findNavController(this);
				int destId = navController.getCurrentDestination().getId();
				if (destId != R.id.battery_details_fragment) {
					PRN_2.package_(requireView()).navigate(new ActionOnlyNavDirections(R.id.action_batteryDetailsFragment_to_haylouDevicesFragment));
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public final void onMenuClosed(@NonNull Menu menu) {

	}

	@Nullable
	@Override
	public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_battery_details, container, false);
		binding.setLifecycleOwner(getViewLifecycleOwner());

		// The binding may expose recyclerView as null, so the container view is passed instead in
		// that case.
		if (binding.recyclerView != null) {
			prN_2.n(getLifecycle(), binding.recyclerView);
		} else {
			prN_2.o(getLifecycle(), binding.container);
		}

		return binding.getRoot();
	}

	@Override
	public final void onDestroyView() {
		// The adapter is detached from the list before it is destroyed, so the list no longer
		// holds an adapter that has been torn down.
		if (adapter != null) {
			binding.recyclerView.setAdapter(null);
			adapter.destroy();
			adapter = null;
		}

		if (binding != null) {
			if (binding.closeButton != null) {
				binding.closeButton.setOnClickListener(null);
			}

			if (binding.chartsView != null) {
				binding.chartsView.setOnClickListener(null);
			}
		}

		// The binding is nulled only after super returns.
		super.onDestroyView();
		binding = null;
	}

	@Override
	public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		setupViews(view, savedInstanceState, true, true);

		// Tying the provider to the view's lifecycle shows the menu only while that lifecycle is
		// at least STARTED and removes it when the view is destroyed.
		requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.STARTED);

		binding.closeButton.setOnClickListener(new FragmentClickListener(this,0));

		// The secondary chart only ever draws the percentage scale and measures to the narrow
		// legend width.
		binding.secondaryChartsView.setShowLegend(true);

		binding.chartsView.setOnClickListener(new FragmentClickListener(this,1));

		final LinearLayoutManager layoutManager = new LinearLayoutManager(
				getActivity());
		binding.recyclerView.setLayoutManager(layoutManager);
		// The cache size, fixed-size flag and stable ids are all set before the adapter is
		// attached and load() is called.
		binding.recyclerView.setItemViewCacheSize(14);
		binding.recyclerView.setHasFixedSize(true);
		this.adapter = new BatteryHistoryAdapter(this);
		adapter.setHasStableIds(true);
		this.binding.recyclerView.setAdapter(adapter);
		adapter.load();
	}

	/**
	 * The button's selected state is the only record of zoom. requestLayout is needed because the
	 * chart's measured width depends on the zoom flag; zooming in also posts a
	 * DelayedChartRunnable to the scroll view's message queue, so it runs later rather than inside
	 * this call.
	 */
	public final void toggleZoom() {
		if (!binding.closeButton.isSelected()) {
			binding.closeButton.setSelected(true);
			binding.closeButton.setImageResource(R.drawable.ic_vector_dataviewzoomout);
			binding.chartsView.setShowDataZoomIn(true);
			binding.chartsView.requestLayout();
			binding.scrollView.post(new DelayedChartRunnable(this,7));
		} else {
			binding.closeButton.setSelected(false);
			binding.closeButton.setImageResource(R.drawable.ic_vector_dataview);
			binding.chartsView.setShowDataZoomIn(false);
			binding.chartsView.requestLayout();
		}
	}
}
