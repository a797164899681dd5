package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hu.selronia.tibowa.R;

@RunWith(RobolectricTestRunner.class)
public class HaylouSearchDialogFragmentTest {

    /** A start destination without a screen, so the dialog has a navigation host. */
    @Navigator.Name("plain")
    public static class PlainNavigator extends Navigator<NavDestination> {
        @NonNull
        @Override
        public NavDestination createDestination() {
            return new NavDestination(this);
        }
    }

    /** The watch's signal strength is shown as a number and picks the signal frame. */
    @Test
    public void rssiResultShowsTheSignal() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_Tibowa);
        NavHostFragment host = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, host).commitNow();
        PlainNavigator plain = new PlainNavigator();
        host.getNavController().getNavigatorProvider().addNavigator(plain);
        NavGraph graph = new NavGraph(host.getNavController().getNavigatorProvider().getNavigator(NavGraphNavigator.class));
        NavDestination start = plain.createDestination();
        start.setId(1);
        graph.addDestination(start);
        graph.setStartDestination(1);
        host.getNavController().setGraph(graph);

        HaylouSearchDialogFragment dialog = new HaylouSearchDialogFragment();
        dialog.show(host.getChildFragmentManager(), "search");
        host.getChildFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        Intent result = new Intent("hu.selronia.tibowa.action.READ_RSSI_RESULT");
        result.putExtra("hu.selronia.tibowa.extra.RSSI", -80);
        result.setPackage(activity.getPackageName());
        activity.sendBroadcast(result);
        ShadowLooper.idleMainLooper();

        assertEquals("-80", dialog.binding.title.getText().toString());
        assertEquals(View.VISIBLE, dialog.binding.subtitle.getVisibility());
        assertSame(dialog.signalAnimation.getFrame(2), dialog.signalAnimation.getCurrent());
    }
}
