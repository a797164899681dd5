package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigation;
import androidx.navigation.Navigator;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hu.selronia.tibowa.R;

@RunWith(RobolectricTestRunner.class)
public class MainMacAddressDialogFragmentTest {

    /** Destinations without screens, so the dialog can write its result to the discover sheet's entry. */
    @Navigator.Name("plain")
    public static class PlainNavigator extends Navigator<NavDestination> {
        @NonNull
        @Override
        public NavDestination createDestination() {
            return new NavDestination(this);
        }
    }

    @Test
    public void okKeepsAWellFormedAddressAndRefusesAMalformedOne() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_Tibowa);
        NavHostController nav = new NavHostController(activity);
        nav.setLifecycleOwner(activity);
        nav.setViewModelStore(activity.getViewModelStore());
        PlainNavigator plain = new PlainNavigator();
        nav.getNavigatorProvider().addNavigator(plain);
        NavGraph graph = new NavGraph(nav.getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        for (int id : new int[] {1, R.id.mainDiscoverBottomSheetFragment, 2}) {
            NavDestination destination = plain.createDestination();
            destination.setId(id);
            graph.addDestination(destination);
        }
        graph.setStartDestination(1);
        nav.setGraph(graph);
        nav.navigate(R.id.mainDiscoverBottomSheetFragment);
        nav.navigate(2);
        SavedStateHandle sheetResult = nav.getBackStackEntry(R.id.mainDiscoverBottomSheetFragment).getSavedStateHandle();

        MainMacAddressDialogFragment dialog = new MainMacAddressDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "mac");
        activity.getSupportFragmentManager().executePendingTransactions();
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        Navigation.setViewNavController(alert.getWindow().getDecorView(), nav);
        TextInputEditText field = alert.findViewById(R.id.fragment_main_mac_address_macaddress);

        field.setText("AA:BB:CC:DD:EE");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(alert.isShowing());
        assertNotNull(field.getError());

        field.setText("aa:bb:cc:dd:ee:0f");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(alert.isShowing());
        assertEquals("AA:BB:CC:DD:EE:0F", sheetResult.get("hu.selronia.tibowa.extra.RESULT_MAC_ADDRESS"));
        assertEquals(Boolean.TRUE, sheetResult.get("hu.selronia.tibowa.extra.RESULT"));
    }
}
