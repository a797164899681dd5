package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.ads.BillingBaseActivity;
import app.ui.BleScanCallback;
import hu.selronia.tibowa.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainDiscoverBottomSheetFragmentTest {

    /** Destinations without screens: the main screen and the sheet's own entry. */
    @Navigator.Name("plain")
    public static class PlainNavigator extends Navigator<NavDestination> {
        @NonNull
        @Override
        public NavDestination createDestination() {
            return new NavDestination(this);
        }
    }

    /** A watch heard by the scan is listed; tapping it picks it and hands "mac|name" to the main screen. */
    @Test
    public void scannedWatchIsListedAndPicked() {
        // The sheet reads its activity as a BillingBaseActivity: host it in MainActivity once that starts.
        BillingBaseActivity activity = Robolectric.buildActivity(BillingBaseActivity.class).setup().get();
        activity.setTheme(R.style.Theme_Tibowa);
        FrameLayout content = activity.findViewById(android.R.id.content);
        View bar = new View(activity);
        bar.setId(R.id.activity_main_button_bar_background);
        content.addView(bar);
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        PlainNavigator plain = new PlainNavigator();
        host.getNavController().getNavigatorProvider().addNavigator(plain);
        NavGraph graph = new NavGraph(host.getNavController().getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        for (int id : new int[] {R.id.HomeFragment, R.id.mainDiscoverBottomSheetFragment}) {
            NavDestination destination = plain.createDestination();
            destination.setId(id);
            graph.addDestination(destination);
        }
        graph.setStartDestination(R.id.HomeFragment);
        host.getNavController().setGraph(graph);
        host.getNavController().navigate(R.id.mainDiscoverBottomSheetFragment);
        SavedStateHandle mainResult = host.getNavController().getBackStackEntry(R.id.HomeFragment).getSavedStateHandle();

        MainDiscoverBottomSheetFragment sheet = new MainDiscoverBottomSheetFragment();
        sheet.show(host.getChildFragmentManager(), "discover");
        host.getChildFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        BluetoothManager manager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        BluetoothDevice watch = adapter.getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(watch).setName("Haylou Watch");
        BleScanCallback scan = new BleScanCallback(sheet, manager, adapter, "");
        sheet.deviceScanner = scan;
        scan.onScanResult(1, new ScanResult(watch, null, -60, 0L));
        ShadowLooper.idleMainLooper();

        RecyclerView list = sheet.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Haylou Watch", ((TextView) row.findViewById(R.id.row_main_discover_title)).getText().toString());

        row.performClick();
        assertFalse(sheet.noDeviceSelected);
        sheet.dismissNow();
        assertEquals("AA:BB:CC:DD:EE:01|Haylou Watch", mainResult.get("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS_DEVICE_NAME"));
        assertEquals(Boolean.TRUE, mainResult.get("hu.selronia.tibowa.extra.RESULT"));
    }
}
