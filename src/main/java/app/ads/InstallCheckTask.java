/*
 * Checks the host activity's own installed application info and reacts when it does not match the
 * expected app. A debuggable install clears BillingBaseActivity's three static type flags. The
 * check then requires the service locator's application instance to match the declared application
 * name, to be the same class as the host's application, and to sit under
 * AppConstants.packagePrefix together with the declared class name. On a mismatch it reports
 * through the tamper reporter, clears the flags and exits. Mode 0 reads the same data through
 * reflection with names from StringDecoder and PreferenceStore.decode. Any other mode uses
 * PackageManager directly. Exceptions are swallowed in both modes.
 */
package app.ads;

import core.AppContainer;

import app.watch.AppConstants;
import app.watch.ExitHelper;
import app.watch.PreferenceStore;
import app.watch.StringDecoder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class InstallCheckTask implements Runnable {

    /**
     * 0 selects the reflective path, any other value the direct path. PurchaseResultHandler posts
     * this task with 1.
     */
    public final BillingBaseActivity host;

    public final int mode;

    public InstallCheckTask(BillingBaseActivity host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void run() {
        BillingBaseActivity host = this.host;
        switch (mode) {
            case 0:
                try {
                    // All member names on this path come from StringDecoder or
                    // PreferenceStore.decode rather than from direct references.
                    Class<?> appMainHost = Class.forName(StringDecoder.decodeString(7, new byte[]{}));
                    Object applicationInfo = appMainHost.getMethod(StringDecoder.decodeString(7, new byte[]{}), String.class, Integer.TYPE).invoke(host.getPackageManager(), host.getPackageName(), 0);
                    int flags = applicationInfo.getClass().getField(PreferenceStore.decode(7, new byte[]{})).getInt(applicationInfo);

                    // Shifts bind more loosely than subtraction, so the mask is 1 << 1 = 2, the
                    // value of ApplicationInfo.FLAG_DEBUGGABLE tested in the default branch.
                    if ((flags & 1 << 2 - 1) != 0) {
                        BillingBaseActivity.typeOneActive = false;
                        BillingBaseActivity.typeTwoActive = false;
                        BillingBaseActivity.typeThreeActive = false;

                        // The return happens only if the reflective call succeeds. If it throws,
                        // the flags stay cleared and the name checks below still run.
                        try {
                            host.getClass().getMethod(StringDecoder.decodeString(6, new byte[]{}), (Class<?>[]) null).invoke(host, (Object[]) null);
                            return;
                        } catch (Exception ignored) {
                        }
                    }

                    String extraData = applicationInfo.getClass().getField(PreferenceStore.decode(7, new byte[]{})).get(applicationInfo).toString();
                    String extraData2 = applicationInfo.getClass().getField(PreferenceStore.decode(7, new byte[]{})).get(applicationInfo).toString();
                    // All three nested tests must pass to return early. For example, if the host's
                    // application class differs from the locator's instance, control falls through
                    // to the tamper report.
                    if (extraData == null || AppContainer.ServiceLocator.getApplicationInstance().getClass().getCanonicalName().contains(extraData)) {
                        if (AppContainer.ServiceLocator.getApplicationInstance().getClass().equals(host.getApplication().getClass())) {
                            if (extraData2.startsWith(AppConstants.packagePrefix) && AppContainer.ServiceLocator.getApplicationInstance().getClass().getPackage().getName().startsWith(AppConstants.packagePrefix)) {
                                return;
                            }
                        }
                    }

                    // Reached on any failed name check. The flags are cleared before
                    // ExitHelper.exitApp runs, and a host method is invoked afterwards.
                    AppContainer.ServiceLocator.getTamperReporter().reportTamper(null, null);

                    BillingBaseActivity.typeOneActive = false;
                    BillingBaseActivity.typeTwoActive = false;
                    BillingBaseActivity.typeThreeActive = false;
                    ExitHelper.exitApp(host);
                    host.getClass().getMethod(StringDecoder.decodeString(2, new byte[]{}), (Class<?>[]) null).invoke(host, (Object[]) null);
                } catch (Exception e) {
                }

                return;
            default:
                // Unlike mode 0, this branch does not return after a debuggable hit. It always
                // goes on to the name checks.
                try {
                    PackageManager manager = host.getPackageManager();
                    ApplicationInfo applicationInfo = manager.getApplicationInfo(host.getPackageName(), 0);
                    boolean blnDbTestMode = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    if (blnDbTestMode) {
                        BillingBaseActivity.typeOneActive = false;
                        BillingBaseActivity.typeTwoActive = false;
                        BillingBaseActivity.typeThreeActive = false;
                    }

                    // Same three conditions as mode 0: the declared name is contained in the
                    // locator app's canonical name or is null, the locator app's class equals the
                    // host's application class, and both the declared class name and the locator
                    // app's package start with packagePrefix.
                    if (applicationInfo.name == null || AppContainer.ServiceLocator.getApplicationInstance().getClass().getCanonicalName().contains(applicationInfo.name)) {
                        if (AppContainer.ServiceLocator.getApplicationInstance().getClass().equals(host.getApplication().getClass())) {
                            if (applicationInfo.className.startsWith(AppConstants.packagePrefix) && AppContainer.ServiceLocator.getApplicationInstance().getClass().getPackage().getName().startsWith(AppConstants.packagePrefix)) {
                                return;
                            }
                        }
                    }

                    AppContainer.ServiceLocator.getTamperReporter().reportTamper(null, null);

                    // In this branch the app exits first and the flags are cleared afterwards.
                    ExitHelper.exitApp(host);
                    BillingBaseActivity.typeOneActive = false;
                    BillingBaseActivity.typeTwoActive = false;
                    BillingBaseActivity.typeThreeActive = false;
                } catch (Exception e) {
                }
        }
    }
}
