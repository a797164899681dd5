/*
 * Handles a click for a fragment in one of three ways picked by the action code. Action 0
 * navigates the fragment's NavController to a fixed destination and reports any failure through
 * the error reporter from ServiceLocator. Action 1 opens the system screen where the user can
 * allow exact alarms for this package. Every other action asks for notification access: a runtime
 * permission request on API 33 and above, the app notification settings on API 26 to 32, and the
 * app details settings below that.
 */
package app.support;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.di.ServiceLocator;
import app.watch.AppComponent;

public final class ActionClickListener implements View.OnClickListener {

    public ActionClickListener(int i, Fragment fragment) {

        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Fragment fragment = this.fragment;
                try {
                    // findNavController throws when the fragment has no NavHost ancestor, and
                    // navigate throws for a destination the graph lacks; either case lands in the
                    // catch, so the click fails quietly apart from the log entry with the fragment
                    // id.
                    NavHostFragment.findNavController(fragment).navigate(2131362935, null, null, null);
                    return;
                } catch (Exception e) {
                    ((AppComponent) ServiceLocator.getErrorReporter()).logError("makePremium() id: " + fragment.getId(), e);
                    return;
                }
            case 1:
                // The package: URI narrows the settings screen to this app rather than to the list
                // of all apps.
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + view.getContext().getPackageName()));
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addFlags(8388608);
                this.fragment.startActivity(intent);
                return;
            default:
                int i = Build.VERSION.SDK_INT;
                Fragment fragment2 = this.fragment;
                // POST_NOTIFICATIONS is a runtime permission only from API 33; older releases have
                // no such dialog, so the user is sent to a settings screen instead.
                if (i >= 33) {
                    if (fragment2.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                        fragment2.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, -1);
                        return;
                    } else {
                        fragment2.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, -1);
                        return;
                    }
                } else if (i >= 26) {
                    Intent intent2 = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent2.addCategory("android.intent.category.DEFAULT");
                    intent2.addFlags(8388608);
                    intent2.putExtra("android.provider.extra.APP_PACKAGE", fragment2.requireContext().getPackageName());
                    // With no activity to handle the intent, startActivity would throw
                    // ActivityNotFoundException; here the click simply does nothing.
                    if (intent2.resolveActivity(fragment2.getContext().getPackageManager()) != null) {
                        fragment2.startActivity(intent2);
                        return;
                    }
                    return;
                } else {
                    Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent3.addCategory("android.intent.category.DEFAULT");
                    intent3.addFlags(8388608);
                    intent3.setData(Uri.fromParts("package", fragment2.requireContext().getPackageName(), null));
                    if (intent3.resolveActivity(fragment2.getContext().getPackageManager()) != null) {
                        fragment2.startActivity(intent3);
                        return;
                    }
                    return;
                }
        }
    }

    public final Fragment fragment;
    public final int action;
}
