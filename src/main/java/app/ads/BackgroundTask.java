/*
 * Runs one of three kinds of background work on an AsyncTask, chosen by the mode given to the
 * constructor, with the results delivered through the UI-thread callbacks. Mode 0 sets the
 * activity's isSetUp flag from an intent lookup or a scan of installed applications; it then
 * either clears the static purchase flags whose tokens fail its checks or removes the stored
 * value, and onPostExecute writes the flags to the ad preferences. Mode 1 fills the app chooser
 * adapter and then attaches and reveals the list. Other modes list connected and bonded Bluetooth
 * devices, publish each new one to the discover sheet and end by creating a BLE scan callback;
 * onPreExecute and onProgressUpdate handle this mode as 2.
 */
package app.ads;

import app.di.ServiceLocator;
import app.binding.SearchBarBinding;
import app.chooser.AppChooserAdapter;
import app.runner.RunnableDispatcher;
import app.ui.BleScanCallback;
import app.ui.DiscoverAdapter;
import app.ui.DiscoverItem;
import app.watch.AppComponent;
import app.watch.PreferenceStore;
import app.watch.SettingsViewModel;
import app.watch.StringDecoder;
import app.watch.WatchHelper;
import app.watch.CommonWatchModel;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.media.session.PRN_2;
import android.util.Log;
import android.view.View;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import hu.selronia.tibowa.UIBroadcastReceiver;
import hu.selronia.tibowa.ui.app_chooser.AppChooserFragment;
import hu.selronia.tibowa.ui.main.MainDiscoverBottomSheetFragment;
import hu.selronia.tibowa.ui.purchase.PurchaseFragment;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Background work selected by mode: 0 checks the purchases, 1 loads the app chooser list,
 * any other value lists the connected and bonded Bluetooth devices.
 */
public final class BackgroundTask extends AsyncTask {

    /**
     * Weak handle to the activity or fragment the task reports to, so a running task does not keep
     * it alive; modes 0 and 1 need it set before execute, and the Bluetooth mode sets it from its
     * first argument.
     */
    public WeakReference targetRef;

    /**
     * Selects the branch in every callback: 0 for the purchase check, 1 for the app chooser,
     * anything else for the Bluetooth listing.
     */
    public final int mode;

    public BackgroundTask(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        switch (mode) {
            case 0: {
                // The arguments are the three purchase tokens, read at indexes 0 to 2, so the
                // caller must pass at least three entries.
                String[] tokens = (String[]) args;
                // Cancellation is checked both before and after the weak reference is read, so a
                // cancelled task touches no activity state.
                if (isCancelled()) {
                    return null;
                }
                if (targetRef != null && targetRef.get() != null) {
                    BillingBaseActivity baseActivity = (BillingBaseActivity) targetRef.get();
                    if (isCancelled()) {
                        return null;
                    }
                    SharedPreferences prefs = baseActivity.preferences;
                    // The intent lookup runs only while isSetUp is still false, and a failure is
                    // swallowed so that the application scan below still runs.
                    if (!baseActivity.isSetUp) {
                        try {
                            Intent intent = new Intent(BillingBaseActivity.tagPrefixTwo);
                            if (baseActivity.getPackageManager().resolveActivity(intent, 0) != null) {
                                baseActivity.isSetUp = true;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    if (!baseActivity.isSetUp) {
                        // The prefix is matched only against package names; labels are read only
                        // for packages that start with it.
                        String packagePrefix = StringDecoder.decodeString(3, new byte[]{117, 120, 49});
                        List<ApplicationInfo> installedApplications = baseActivity.getPackageManager().getInstalledApplications(0);
                        // A package name containing any cached key sets isSetUp, but the inner
                        // break leaves only the key loop, so the check below is what ends the
                        // scan.
                        for (ApplicationInfo applicationInfo : installedApplications) {
                            for (String key : BillingBaseActivity.cachedKeys) {
                                if (applicationInfo.packageName.contains(key)) {
                                    baseActivity.isSetUp = true;
                                    break;
                                }
                            }
                            if (baseActivity.isSetUp) {
                                break;
                            }
                            if (applicationInfo.packageName.startsWith(packagePrefix)) {
                                CharSequence applicationLabel = baseActivity.getPackageManager().getApplicationLabel(applicationInfo);
                                if (applicationLabel != null) {
                                    String label = applicationLabel.toString();
                                    // The label has to match a value from each of the two groups.
                                    if (label.contains(BillingBaseActivity.cachedValue1) || label.contains(BillingBaseActivity.cachedValue2) || label.contains(BillingBaseActivity.cachedValue3) || label.contains(BillingBaseActivity.cachedValue4) || label.contains(BillingBaseActivity.cachedValue5) || label.contains(BillingBaseActivity.cachedValue6)) {
                                        if (label.contains(BillingBaseActivity.cachedValue7) || label.contains(BillingBaseActivity.cachedValue8) || label.contains(BillingBaseActivity.cachedValue9) || label.contains(BillingBaseActivity.cachedValue10) || label.contains(BillingBaseActivity.cachedValue11)) {
                                            baseActivity.isSetUp = true;
                                            break;
                                        }
                                    }
                                } else {
                                    // An application with no label is skipped and the scan moves
                                    // on to the next one.
                                    continue;
                                }
                            }
                        }
                        // The list returned by the package manager is emptied once the scan ends.
                        installedApplications.clear();
                    }
                    // With isSetUp set, each static flag is cleared when its token is null, empty,
                    // lacks payloadPrefix or differs from the stored DECODED_PRIMARY string; a
                    // token that starts with the prefix and equals the stored value leaves its
                    // flag as it was, and this branch never sets a flag to true.
                    if (baseActivity.isSetUp) {
                        if (tokens[0] == null || tokens[0].isEmpty() || !tokens[0].startsWith(BillingBaseActivity.payloadPrefix)) {
                            BillingBaseActivity.typeOneActive = false;
                        } else if (!prefs.getString(PurchaseFragment.DECODED_PRIMARY, "").equals(tokens[0])) {
                            BillingBaseActivity.typeOneActive = false;
                        }
                        if (tokens[1] == null || tokens[1].isEmpty() || !tokens[1].startsWith(BillingBaseActivity.payloadPrefix)) {
                            BillingBaseActivity.typeTwoActive = false;
                        } else if (!prefs.getString(PurchaseFragment.DECODED_PRIMARY, "").equals(tokens[1])) {
                            BillingBaseActivity.typeTwoActive = false;
                        }
                        // Every branch for the third token returns null, like every other exit of
                        // this method, so onPostExecute works only from the static flags.
                        if (tokens[2] == null || tokens[2].isEmpty() || !tokens[2].startsWith(BillingBaseActivity.payloadPrefix)) {
                            BillingBaseActivity.typeThreeActive = false;
                            return null;
                        } else if (prefs.getString(PurchaseFragment.DECODED_PRIMARY, "").equals(tokens[2])) {
                            return null;
                        } else {
                            BillingBaseActivity.typeThreeActive = false;
                            return null;
                        }
                    } else {
                        // Without isSetUp the stored DECODED_PRIMARY value is removed and the
                        // flags are left unchanged for onPostExecute.
                        if (prefs != null && prefs.contains(PurchaseFragment.DECODED_PRIMARY)) {
                            prefs.edit().remove(PurchaseFragment.DECODED_PRIMARY).apply();
                        }
                        return null;
                    }
                }
                return null;
            }
            case 1: {
                try {
                    // Loads the chooser items into the fragment's adapter off the UI thread; any
                    // exception, including one from a collected fragment, is swallowed and
                    // onPostExecute still runs.
                    AppChooserAdapter.loadItems(((AppChooserFragment) targetRef.get()).adapter);
                } catch (Exception ignored) {
                }
                break;
            }
            default: {
                // The first argument is the discover sheet fragment, and targetRef is replaced
                // with a weak handle to it.
                MainDiscoverBottomSheetFragment[] fragments = (MainDiscoverBottomSheetFragment[]) args;
                try {
                    targetRef = new WeakReference(fragments[0]);
                    // The saved address comes from the settings config and falls back to the
                    // pref_mac_address preference; if both are missing, macAddress stays empty and
                    // matches no device address.
                    String macAddress = "";
                    String savedAddress = ServiceLocator.getSettings().config.device;
                    if (savedAddress == null) {
                        savedAddress = ((MainDiscoverBottomSheetFragment) targetRef.get()).sharedPreferences.getString("pref_mac_address", "");
                    }
                    if (savedAddress != null) {
                        macAddress = savedAddress;
                    }
                    // Profile 7 passed to getConnectedDevices and getConnectionState is
                    // BluetoothProfile.GATT, and a state of 2 is STATE_CONNECTED.
                    BluetoothManager bluetoothManager = ((AppComponent) ServiceLocator.getAppComponent()).getBluetoothManager();
                    BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                    for (BluetoothDevice bluetoothDevice : bluetoothManager.getConnectedDevices(7)) {
                        if (isCancelled()) {
                            return null;
                        }
                        // An unnamed device gets an SDP UUID fetch and a one-second sleep before
                        // its name is read again, which blocks this background thread once for
                        // each such device; failures are only logged.
                        if (bluetoothDevice.getName() == null) {
                            try {
                                bluetoothDevice.fetchUuidsWithSdp();
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                Log.e("TiBoWa", ".getConnectedDevices() ", e);
                            }
                        }
                        String name = bluetoothDevice.getName();
                        // A missing or empty name is looked up as null.
                        SettingsViewModel watchViewModel = (name == null || name.isEmpty()) ? WatchHelper.findWatchType(null) : WatchHelper.findWatchType(name);
                        boolean connected = bluetoothManager.getConnectionState(bluetoothDevice, 7) == 2;
                        boolean isSavedDevice = macAddress.equals(bluetoothDevice.getAddress());
                        // For the saved device while it is connected, the connected flag becomes
                        // UIBroadcastReceiver.isEnabled(), and a NO_WATCH result falls back to the
                        // settings view model and the stored device name.
                        if (isSavedDevice && connected) {
                            boolean isEnabled = UIBroadcastReceiver.isEnabled();
                            if (watchViewModel == CommonWatchModel.NO_WATCH) {
                                watchViewModel = ServiceLocator.getSettings().getViewModel();
                                name = ((AppComponent) ServiceLocator.getAppComponent()).getPreferenceStore().getDeviceName();
                            }
                            connected = isEnabled;
                        }
                        // discoveredDevices is keyed by address, so each device is added and
                        // published once across both loops.
                        if (!((MainDiscoverBottomSheetFragment) targetRef.get()).discoveredDevices.containsKey(bluetoothDevice.getAddress())) {
                            // Connected devices get -70 as the last argument, and bonded ones get
                            // -90 in the loop below.
                            DiscoverItem discoverItem = new DiscoverItem(bluetoothDevice, watchViewModel, name, isSavedDevice, connected, -70);
                            ((MainDiscoverBottomSheetFragment) targetRef.get()).discoveredDevices.put(bluetoothDevice.getAddress(), discoverItem);
                            // publishProgress passes the item to onProgressUpdate on the UI
                            // thread.
                            publishProgress(new DiscoverItem[]{discoverItem});
                            // A select_content analytics event is logged only when the fragment
                            // has an activity, discoveryDue is set, the model is known and the
                            // name is not null.
                            if ((BillingBaseActivity) ((MainDiscoverBottomSheetFragment) targetRef.get()).getActivity() != null && ((MainDiscoverBottomSheetFragment) targetRef.get()).discoveryDue && !watchViewModel.isUnknown() && name != null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", "name: " + name + ", " + BillingBaseActivity.typeOne + ": " + ServiceLocator.getSettings().getViewModel().getId());
                                bundle.putString("content_type", "discover_mi_band.conn_devices");
                                ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, "select_content");
                            }
                        }
                    }
                    // The bonded loop repeats the steps of the connected loop with its own content
                    // type; a bonded device already added as connected fails the address check and
                    // is skipped.
                    if (!isCancelled()) {
                        for (BluetoothDevice bluetoothDevice2 : bluetoothAdapter.getBondedDevices()) {
                            if (isCancelled()) {
                                break;
                            }
                            if (bluetoothDevice2.getName() == null) {
                                try {
                                    bluetoothDevice2.fetchUuidsWithSdp();
                                    Thread.sleep(1000);
                                } catch (Exception e2) {
                                    Log.e("TiBoWa", ".getConnectedDevices() ", e2);
                                }
                            }
                            String name2 = bluetoothDevice2.getName();
                            SettingsViewModel watchViewModel2 = (name2 == null || name2.isEmpty()) ? WatchHelper.findWatchType(null) : WatchHelper.findWatchType(name2);
                            boolean connected2 = bluetoothManager.getConnectionState(bluetoothDevice2, 7) == 2;
                            boolean isSavedDevice2 = macAddress.equals(bluetoothDevice2.getAddress());
                            if (isSavedDevice2 && connected2) {
                                boolean isEnabled2 = UIBroadcastReceiver.isEnabled();
                                if (watchViewModel2 == CommonWatchModel.NO_WATCH) {
                                    watchViewModel2 = ServiceLocator.getSettings().getViewModel();
                                    name2 = ((AppComponent) ServiceLocator.getAppComponent()).getPreferenceStore().getDeviceName();
                                }
                                connected2 = isEnabled2;
                            }
                            if (!((MainDiscoverBottomSheetFragment) targetRef.get()).discoveredDevices.containsKey(bluetoothDevice2.getAddress())) {
                                DiscoverItem discoverItem2 = new DiscoverItem(bluetoothDevice2, watchViewModel2, name2, isSavedDevice2, connected2, -90);
                                ((MainDiscoverBottomSheetFragment) targetRef.get()).discoveredDevices.put(bluetoothDevice2.getAddress(), discoverItem2);
                                publishProgress(new DiscoverItem[]{discoverItem2});
                                if ((BillingBaseActivity) ((MainDiscoverBottomSheetFragment) targetRef.get()).getActivity() != null && ((MainDiscoverBottomSheetFragment) targetRef.get()).discoveryDue && !watchViewModel2.isUnknown() && name2 != null) {
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("item_id", "name: " + name2 + ", " + BillingBaseActivity.typeOne + ": " + ServiceLocator.getSettings().getViewModel().getId());
                                    bundle2.putString("content_type", "discover_mi_band.bond_devices");
                                    ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle2, "select_content");
                                }
                            }
                        }
                    }
                    // After both lists, if the task is not cancelled, the fragment's deviceScanner
                    // is built with the same manager, adapter and saved address; any exception in
                    // this mode ends the work without a result.
                    if (!isCancelled()) {
                        MainDiscoverBottomSheetFragment fragment = (MainDiscoverBottomSheetFragment) targetRef.get();
                        fragment.deviceScanner = new BleScanCallback(fragment, bluetoothManager, bluetoothAdapter, macAddress);
                        break;
                    } else {
                        return null;
                    }
                } catch (Exception ignored) {
                    break;
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        // On the UI thread, mode 0 handles each false static flag by writing false under its ad
        // preference key and making the matching PRN_2 call; PRN_2.default__2 also runs when all
        // three flags are false.
        switch (mode) {
            case 0: {
                if (isCancelled()) {
                    return;
                }
                if (targetRef != null && targetRef.get() != null) {
                    BillingBaseActivity baseActivity = (BillingBaseActivity) targetRef.get();
                    if (!BillingBaseActivity.typeOneActive) {
                        if (baseActivity.getAdPrefs() != null) {
                            baseActivity.getAdPrefs().putBoolean(PreferenceStore.keyClass, BillingBaseActivity.typeOneActive);
                        }
                        PRN_2.static_(baseActivity, baseActivity.getAdPrefs());
                    }
                    if (!BillingBaseActivity.typeTwoActive) {
                        if (baseActivity.getAdPrefs() != null) {
                            baseActivity.getAdPrefs().putBoolean(PreferenceStore.keyFinal, BillingBaseActivity.typeTwoActive);
                        }
                        PRN_2.switch_(baseActivity, baseActivity.getAdPrefs());
                    }
                    if (!BillingBaseActivity.typeThreeActive) {
                        if (baseActivity.getAdPrefs() != null) {
                            baseActivity.getAdPrefs().putBoolean(PreferenceStore.keyPublic, BillingBaseActivity.typeThreeActive);
                        }
                        PRN_2.throws_(baseActivity, baseActivity.getAdPrefs());
                    }
                    if (!BillingBaseActivity.typeOneActive && !BillingBaseActivity.typeTwoActive && !BillingBaseActivity.typeThreeActive) {
                        PRN_2.default__2(baseActivity.getAdPrefs(), baseActivity.preferences);
                    }
                    return;
                }
                return;
            }
            // Mode 1 acts only if the fragment and its recycler binding still exist: it passes the
            // adapter items to class_, attaches the recycler, clears loading and hides the
            // spinner.
            case 1: {
                if (isCancelled()) {
                    return;
                }
                if (targetRef != null) {
                    AppChooserFragment fragment = (AppChooserFragment) targetRef.get();
                    if (fragment != null) {
                        SearchBarBinding searchBarBinding = fragment.binding;
                        if (searchBarBinding != null && searchBarBinding.mRecycler != null) {
                            AppChooserAdapter adapter = fragment.adapter;
                            adapter.class_(adapter.items);
                            ((AppChooserFragment) adapter.fragmentRef.get()).attachRecyclerView(((AppChooserFragment) adapter.fragmentRef.get()).binding.mRecycler);
                            adapter.loading = false;
                            fragment.binding.mProgress.hide();
                            // When the list has items, RunnableDispatcher with code 8 is posted on
                            // the FAB after the platform's long animation time.
                            if (fragment.adapter.getItemCount() > 0) {
                                View view = fragment.binding.mFab;
                                if (view != null) {
                                    view.postDelayed(new RunnableDispatcher(fragment, 8), fragment.getResources().getInteger(android.R.integer.config_longAnimTime));
                                }
                            }
                            // targetRef is dropped only on this full path, and the early returns
                            // keep it.
                            targetRef = null;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // Releases the discover fragment once the listing has finished.
                targetRef = null;
                return;
            }
        }
    }

    @Override
    public final void onCancelled(Object obj) {
        switch (mode) {
            case 0: {
                super.onCancelled((Void) obj);
                return;
            }
            case 1: {
                if (targetRef != null && ((AppChooserFragment) targetRef.get()).binding != null) {
                    ((AppChooserFragment) targetRef.get()).binding.mProgress.hide();
                }
                targetRef = null;
                return;
            }
            default: {
                targetRef = null;
            }
        }
    }

    @Override
    public void onPreExecute() {
        // Mode 1 hides the FAB and shows the spinner before loading, so targetRef must already
        // hold the fragment; mode 2 does nothing here, and other modes defer to AsyncTask.
        switch (mode) {
            case 1: {
                ((AppChooserFragment) targetRef.get()).binding.mFab.hide();
                CircularProgressIndicator circularProgressIndicator = ((AppChooserFragment) targetRef.get()).binding.mProgress;
                // show() honours the indicator's show delay by reposting its show runnable; with
                // no delay it shows at once.
                circularProgressIndicator.show();
                return;
            }
            case 2:
                break;
            default:
                super.onPreExecute();
                return;
        }
    }

    @Override
    public void onProgressUpdate(Object[] progress) {
        // Mode 2 adds the published item to the adapter and redraws only while the fragment is
        // resumed; an item published while it is paused stays in discoveredDevices but is not
        // added to the adapter list.
        switch (mode) {
            case 2:
                DiscoverItem[] items = (DiscoverItem[]) progress;
                MainDiscoverBottomSheetFragment fragment = (MainDiscoverBottomSheetFragment) targetRef.get();
                if (fragment.isResumed()) {
                    DiscoverAdapter adapter = fragment.discoveryAdapter;
                    if (adapter != null) {
                        adapter.items.add(items[0]);
                        fragment.discoveryAdapter.notifyDataSetChanged();
                        fragment.recyclerView.invalidateItemDecorations();
                    }
                }
                break;
            default:
                super.onProgressUpdate(progress);
                return;
        }
    }

    @Override
    public void onCancelled() {
        // Every mode defers to AsyncTask's no-argument onCancelled.
        switch (mode) {
            case 0:
                super.onCancelled();
                return;
            case 2:
                super.onCancelled();
                return;
            default:
                super.onCancelled();
                return;
        }
    }
}
