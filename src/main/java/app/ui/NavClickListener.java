/*
 * Handles clicks for MainFragment buttons, with one instance per action code: 0 discovery, 1 data
 * refresh from the band, 2 SpO2, 3 pulse, 4 device settings, and any other code find device. Every
 * branch first requires prN_2.else_() to return true. Branches 0 and 4 check runtime permissions:
 * Bluetooth scan and connect on API 31 and up, coarse and fine location below that. If a
 * permission is missing, they request both and end the click. Branches 0, 1 and 3 proceed only if
 * ConnectionGuard.checkConnected passes. Branches 2 to 4 first navigate to the battery chart
 * unless it is already current, then to their target.
 */
package app.ui;

import app.ads.AdFragment;
import app.compat.PermissionChecker;
import app.di.ServiceLocator;
import app.watch.BatteryNavAction;
import app.watch.ConnectionGuard;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.main.MainFragment;

public final class NavClickListener implements View.OnClickListener {
    public final int action;
    public final MainFragment fragment;

    public NavClickListener(MainFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                MainFragment fragment = this.fragment;
                fragment.getClass();
                if (com.bumptech.glide.prN_2.else_() && fragment.getActivity() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // If either Bluetooth permission is missing, both are requested together.
                        // Code 3 identifies this request in the fragment's permission result, and
                        // code 2 identifies the location request.
                        if (PermissionChecker.checkSelfPermission(fragment.getActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                                || PermissionChecker.checkSelfPermission(fragment.getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
                                    || fragment.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                                fragment.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                                        3);
                            } else {
                                fragment.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                                        3);
                            }
                            // The click ends here without navigating, even if the user then grants
                            // the permissions.
                            return;
                        }
                    } else {
                        // Below API 31 the same gate uses the two location permissions instead.
                        if (PermissionChecker.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED
                                || PermissionChecker.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION},
                                        2);
                            } else {
                                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION},
                                        2);
                            }
                            return;
                        }
                    }
                    // Schedules FragmentRunnable action 0 after a random delay. Math.random() lies
                    // in [0,1), so the delay is between 1000 and just under 3000 ms; for example,
                    // 0.5 gives 2000 ms.
                    ServiceLocator.getComponent().mainHandler.postDelayed(
                            new FragmentRunnable(fragment, 0),
                            (int) (1000 + (Math.random() * 2000)));

                    if (fragment.getActivity() != null) {
                        // Animations are stopped before leaving the screen, and navigation happens
                        // only if the connection check returns true.
                        fragment.stopAnimations();
                        MainActivity activity = (MainActivity) fragment.requireActivity();
                        if (ConnectionGuard.checkConnected(fragment.requireActivity(), activity.getCoordinatorLayout())) {
                            try {
                                ActionOnlyNavDirections directions = new ActionOnlyNavDirections(R.id.nav_host_fragment_activity_main);
                                NavHostFragment.findNavController(fragment).navigate(directions);
                            } catch (Exception e) {
                                // A navigation failure is logged under this tag instead of
                                // crashing the click.
                                ServiceLocator.getComponent().logException("MainFragment.doDiscoverHaylou", e);
                            }
                        }
                    }
                }
                return;
            case 1:
                MainFragment fragment1 = this.fragment;
                fragment1.getClass();
                if (com.bumptech.glide.prN_2.else_()) {
                    if (ConnectionGuard.checkConnected(fragment1.requireActivity(), ((MainActivity) fragment1.requireActivity()).getCoordinatorLayout())) {
                        // Band data is fetched only when the connection check passes.
                        fragment1.fetchLatestDataFromBand(true);
                    }
                }
                return;
            case 2: {
                AdFragment fragment2 = this.fragment;
                fragment2.getClass();
                if (com.bumptech.glide.prN_2.else_()) {
                    NavController navController = android.support.v4.media.session.PRN_2.package_(view);
                    // One click can make two navigation steps: to the battery chart first, unless
                    // it is current, and then to the SpO2 screen.
                    if (navController.getCurrentDestination() != null
                            && navController.getCurrentDestination().getId() != R.id.battery_chart) {
                        navController.navigate(new BatteryNavAction());
                    }
                    // The exit transition is set up before the final navigate.
                    fragment2.setupExitTransition();
                    navController.navigate(new ActionOnlyNavDirections(R.id.action_navigation_fragment_main_to_spo2_fragment));
                }
                return;
            }
            case 3: {
                Fragment fragment3 = this.fragment;
                fragment3.getClass();
                // Unlike SpO2, the pulse screen also requires the connection check to pass.
                if (com.bumptech.glide.prN_2.else_()
                        && ConnectionGuard.checkConnected(fragment3.requireActivity(),
                        ((MainActivity) fragment3.requireActivity()).getCoordinatorLayout())) {
                    NavController navController = android.support.v4.media.session.PRN_2.package_(view);
                    if (navController.getCurrentDestination() != null && navController.getCurrentDestination().getId() != R.id.battery_chart) {
                        navController.navigate(new BatteryNavAction());
                    }
                    navController.navigate(new ActionOnlyNavDirections(R.id.action_navigation_fragment_main_to_pulse_fragment));
                }
                return;
            }
            case 4: {
                MainFragment fragment4 = this.fragment;
                fragment4.getClass();
                if (com.bumptech.glide.prN_2.else_() && fragment4.getActivity() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (PermissionChecker.checkSelfPermission(fragment4.getActivity(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                                || PermissionChecker.checkSelfPermission(fragment4.getActivity(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                            if (fragment4.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN)
                                    || fragment4.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT)) {
                                fragment4.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                                        3);
                            } else {
                                fragment4.requestPermissions(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                                        3);
                            }
                            return;
                        }
                    } else {
                        if (PermissionChecker.checkSelfPermission(fragment4.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED
                                || PermissionChecker.checkSelfPermission(fragment4.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                                != PackageManager.PERMISSION_GRANTED) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                fragment4.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION},
                                        2);
                            } else {
                                fragment4.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                                Manifest.permission.ACCESS_FINE_LOCATION},
                                        2);
                            }
                            return;
                        }
                    }
                    // Reached only with permissions granted; this branch goes through the battery
                    // chart and then to device settings.
                    NavController navController = android.support.v4.media.session.PRN_2.package_(view);
                    if (navController.getCurrentDestination().getId() != R.id.battery_chart) {
                        navController.navigate(new BatteryNavAction());
                    }
                    fragment4.setupExitTransition();
                    navController.navigate(new MainToDeviceSettingsAction());
                }
                return;
            }
            default:
                MainFragment fragment5 = this.fragment;
                fragment5.getClass();
                // Find-device opens only once the view model has loaded the day's steps.
                if (com.bumptech.glide.prN_2.else_() && fragment5.viewModel.steps.getValue() != null) {
                    // Navigates by action id with no arguments, options or extras.
                    android.support.v4.media.session.PRN_2.package_(view).navigate(R.id.action_navigation_fragment_main_to_find_device_, null, null, null);
                }
                return;
        }
    }
}
