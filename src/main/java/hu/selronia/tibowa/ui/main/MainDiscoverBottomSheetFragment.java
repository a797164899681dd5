/*
 * Shows a bottom sheet that starts Bluetooth discovery, lists devices in a sorted RecyclerView,
 * and lets the user either reuse the saved MAC address or open the MAC-entry dialog. A choice is
 * recorded in macAddress, deviceName and noDeviceSelected through onClick, the static
 * selectDevice, or the MacAddressObserver watching this entry's saved state. Hiding the sheet
 * leads to onDismiss, which publishes the choice to the HomeFragment back-stack entry. Scanning
 * work in pendingTask and deviceScanner is stopped on both dismissal and destruction.
 * onViewCreated must run before onClick or onDestroy, since both use fields it assigns.
 */
package hu.selronia.tibowa.ui.main;

import app.di.ServiceLocator;


import app.ads.BackgroundTask;

import app.ui.BleScanCallback;
import app.ui.BottomSheetShowListener;
import app.ui.DeviceResultRunnable;
import app.ui.DiscoverAdapter;
import app.ui.DiscoverItem;
import app.ui.DiscoverViewHolder;
import app.ui.MacAddressObserver;
import app.ui.SortedItemCallback;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.Nul_2;

import com.bumptech.glide.prN_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import hu.selronia.tibowa.R;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * A {@link BottomSheetDialogFragment} subclass for showing discover bottom sheet UI.
 */
public final class MainDiscoverBottomSheetFragment extends BottomSheetDialogFragment
		implements View.OnClickListener {

	/**
	 * Same string as in MainMacAddressDialogFragment; it is read from this sheet's own saved state
	 * and written to HomeFragment's, holding TRUE when a device was chosen.
	 */
	private static final String RESULT = "hu.selronia.tibowa.extra.RESULT";
	/**
	 * Used both as the Intent extra read in onActivityResult and as the HomeFragment saved-state
	 * key for the "mac|name" string.
	 */
	private static final String RESULT_MAC_ADDRESS_DEVICE_NAME = "hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS_DEVICE_NAME";

	public BottomSheetBehavior bottomSheetBehavior;
	public AppCompatImageButton selectDeviceButton;
	public AppCompatImageButton macAddressButton;
	public DiscoverAdapter discoveryAdapter;
	/**
	 * Starts true so that closing the sheet without a choice reports FALSE; only selectDevice and
	 * the select-device button with a stored address clear it.
	 */
	public boolean noDeviceSelected = true;
	public String macAddress;
	public String deviceName;
	public RecyclerView recyclerView;
	public SharedPreferences sharedPreferences;
	public boolean discoveryDue;
	public BackgroundTask pendingTask;
	/**
	 * Recreated empty in each onViewCreated and emptied and dropped in onDestroy.
	 */
	public ConcurrentHashMap discoveredDevices;
	public BleScanCallback deviceScanner;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
	                         final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_discover, container);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		((TextView) getView().findViewById(R.id.fragment_main_discover_label))
				.setText(getString(R.string.fragment_discover_discoverable_devices,
						getString(R.string.app_name_discover)));

		Context applicationContext = getContext();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
		// A missing preference reads as 0, so 7 days (604800000 ms) + 0 is below the current time
		// and discovery counts as due.
		long lastDiscoveryTime = sharedPreferences.getLong("pref_discover_last_time", 0L);
		discoveryDue = TimeUnit.DAYS.toMillis(7) + lastDiscoveryTime < System.currentTimeMillis();
		discoveredDevices = new ConcurrentHashMap<>();
		// Any exception from starting discovery is logged, so the rest of the sheet is still set
		// up.
		try {
			ServiceLocator.getAppComponent().getBluetoothManager()
			                                                  .getAdapter()
			                                                  .startDiscovery();
		} catch (Exception e) {
			(ServiceLocator.getAppComponent())
					.logError("MainDiscoverBottomSheetFragment BluetoothManager.startDiscovery()", e);
		}

		// bottomSheetBehavior is not assigned in this class, so every use of it below is
		// null-checked.
		getDialog().setOnShowListener(new BottomSheetShowListener(this));
		((BottomSheetDialog) getDialog()).setCanceledOnTouchOutside(false);

		// Height of the activity's button bar background view; if that view has not been laid out
		// yet, it reads 0 and the sheet takes the full decor height.
		int statusBarV21Height = getActivity().findViewById(R.id.activity_main_button_bar_background).getHeight();
		// the sheet takes the whole decor view height minus the activity's bar height
		RelativeLayout bottomSheetView = getView().findViewById(R.id.bottom_sheet_layout);
		ViewGroup.LayoutParams params = bottomSheetView.getLayoutParams();
		// Example: a 2000 px decor view and a 168 px bar give a 1832 px sheet.
		params.height = getActivity().getWindow().getDecorView().getHeight() - statusBarV21Height;
		bottomSheetView.setLayoutParams(params);

		// for device discovery/selection list
		recyclerView = getView().findViewById(R.id.fragment_main_discover_listview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(linearLayoutManager); // set LayoutManager
		// Adapter changes will not resize the RecyclerView itself, and up to 14 off-screen item
		// views are kept for reuse.
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemViewCacheSize(14);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
				linearLayoutManager.getOrientation());
		recyclerView.addItemDecoration(dividerItemDecoration);
		discoveryAdapter = new DiscoverAdapter();
		// The list holds DiscoverItem elements and takes its ordering from a SortedItemCallback
		// bound to this adapter.
		discoveryAdapter.items = new Nul_2(DiscoverItem.class, new SortedItemCallback(discoveryAdapter, 1));
		// Held weakly so the adapter does not keep the fragment alive; onDestroy clears it.
		discoveryAdapter.fragmentRef = new WeakReference<>(this);

		// specify an adapter
		recyclerView.setAdapter(discoveryAdapter);

		// select device button
		selectDeviceButton = getView().findViewById(R.id.fragment_main_discover_select_device);
		selectDeviceButton.setOnClickListener(this);
		macAddressButton = getView().findViewById(R.id.fragment_main_discover_enter_mac_address);
		macAddressButton.setOnClickListener(this);

		// get result from MainMacAddressDialogFragment
		// set listener for dialog result value
		NavBackStackEntry entry = NavHostFragment.findNavController(this).getBackStackEntry(R.id.mainDiscoverBottomSheetFragment);

		MutableLiveData<Boolean> result = entry.getSavedStateHandle().getLiveData(RESULT);
		// The observer is tied to the view lifecycle, so it stops receiving values once the view
		// is destroyed.
		result.observe(getViewLifecycleOwner(), new MacAddressObserver(this, result, entry));
	}

	/**
	 * A null address is ignored and leaves noDeviceSelected unchanged; otherwise the choice is
	 * stored and the sheet is hidden, after which onDismiss publishes it.
	 */
	public static void selectDevice(final MainDiscoverBottomSheetFragment fragment,
	                                final String macAddr, final String deviceNameValue) {
		if (macAddr == null) {
			return;
		}
		fragment.noDeviceSelected = false;
		fragment.macAddress = macAddr;
		fragment.deviceName = deviceNameValue;
		if (null != fragment.bottomSheetBehavior) {
			fragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only request code 1 with RESULT_OK is handled; anything else leaves the selection
		// untouched.
		if (1 != requestCode || Activity.RESULT_OK != resultCode) {
			return;
		}

		String macAddr = data.getStringExtra(RESULT_MAC_ADDRESS_DEVICE_NAME);
		if (null != recyclerView) {
			// The runnable waits for the platform's medium animation duration; nothing is posted
			// once recyclerView has been cleared.
			recyclerView.postDelayed(new DeviceResultRunnable(1,
							this, macAddr),
					getResources().getInteger(android.R.integer.config_mediumAnimTime));
		}
	}

	@Override
	public void onClick(final View view) {
		int id = view.getId();
		if (id == R.id.fragment_main_discover_select_device) {
			// With a non-empty saved address, that address and the stored device name are used;
			// the sheet is hidden either way, so without one the previous selection state is what
			// gets reported.
			String selectedMac = sharedPreferences.getString("pref_mac_address", null);
			if (selectedMac != null && !selectedMac.isEmpty()) {
				noDeviceSelected = false;
				macAddress = selectedMac;
				deviceName = ServiceLocator.getAppComponent().getPreferenceStore().getDeviceName();
			}

			if (bottomSheetBehavior != null) {
				bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
			}
		} else if (id == R.id.fragment_main_discover_enter_mac_address) {
			if (prN_2.else_()) {
				NavController navController = NavHostFragment.findNavController(this);
				// Skips navigating when the MAC dialog is already the current destination, so a
				// second tap does not open it again.
				if (navController.getCurrentDestination().getId() != R.id.mainMacAddressDialogFragment) {
					try {
						// A failed navigation is logged instead of crashing the click handler.
						navController.navigate(new ActionOnlyNavDirections(R.id.connectToSubstructureAction));
					} catch (Exception e) {
						(ServiceLocator.getAppComponent())
								.logError("MainDiscoverBottomSheetFragment.onClick() navigate MAC address dialog", e);
					}
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Background work is stopped before references are dropped; onDismiss does the same, and
		// nulling the fields makes the second call do nothing.
		if (null != pendingTask) {
			pendingTask.cancel(true);
			pendingTask = null;
		}

		if (null != deviceScanner) {
			deviceScanner.stopScanning();
			deviceScanner = null;
		}

		if (null != discoveryAdapter) {
			discoveryAdapter.fragmentRef = null;
			// The list is emptied before its reference is dropped.
			discoveryAdapter.items.public_();
			discoveryAdapter.items = null;
			discoveryAdapter = null;
		}

		bottomSheetBehavior = null;
		sharedPreferences = null;

		selectDeviceButton.setOnClickListener(null);
		selectDeviceButton = null;
		macAddressButton.setOnClickListener(null);
		macAddressButton = null;

		if (null != recyclerView) {
			// Only the view holders of currently attached children are visited here.
			int childCount = recyclerView.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				View childView = recyclerView.getChildAt(i);
				DiscoverViewHolder deviceViewHolder =
						(DiscoverViewHolder) recyclerView.getChildViewHolder(childView);
				// manually clean up layout references to avoid memory leak
				deviceViewHolder.titleView = null;
				deviceViewHolder.summaryView = null;
				deviceViewHolder.valueView = null;
				deviceViewHolder.detailView = null;
				deviceViewHolder.checkBox = null;
				deviceViewHolder.divider = null;
				deviceViewHolder.actionView = null;
				deviceViewHolder.statusView = null;
			}
			recyclerView = null;
		}

		// Runs before super.onDestroy so the map is empty by the time the fragment is torn down.
		discoveredDevices.clear();
		discoveredDevices = null;
		super.onDestroy();
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		if (pendingTask != null) {
			pendingTask.cancel(true);
			pendingTask = null;
		}

		if (null != deviceScanner) {
			deviceScanner.stopScanning();
			deviceScanner = null;
		}

		NavController navController = NavHostFragment.findNavController(this);

		// Example: macAddress "X" with a null deviceName is sent as "X|", since each null part
		// becomes an empty string.
		if (!noDeviceSelected) {
			navController.getBackStackEntry(R.id.HomeFragment).getSavedStateHandle().set(RESULT_MAC_ADDRESS_DEVICE_NAME, (macAddress != null ? macAddress : "") + "|" + (deviceName != null ? deviceName : ""));
			// RESULT is set after the string, so anything reacting to RESULT can already read the
			// value.
			navController.getBackStackEntry(R.id.HomeFragment).getSavedStateHandle().set(RESULT, Boolean.TRUE);
		} else {
			// The old string is removed so a pick made earlier cannot be read as the current one.
			navController.getBackStackEntry(R.id.HomeFragment).getSavedStateHandle().remove(RESULT_MAC_ADDRESS_DEVICE_NAME);
			navController.getBackStackEntry(R.id.HomeFragment).getSavedStateHandle().set(RESULT, Boolean.FALSE);
		}

		super.onDismiss(dialog);
	}

}
