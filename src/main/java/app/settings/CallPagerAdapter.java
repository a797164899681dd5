/*
 * Supplies a pair of fragment pages for several screens from one adapter, with pageKind fixed at
 * construction choosing the pair. The pairs are call settings with a list chart, data export with
 * a summary, privacy information with EU consent, and watch face editing with its resources; any
 * other kind gets weather refresh with a weather map. getItemCount sets how many positions the
 * pager asks for. createFragment builds a new fragment for position 0 or 1 and records it in
 * pageDefault or pageExtended.
 */
package app.settings;

import androidx.fragment.app.Fragment;

import app.di.ServiceLocator;

import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditResourceFragment;

import app.weather.RefreshFragment;
import app.weather.WeatherMapFragment;
import app.export.ExportDataFragment;
import app.export.SummaryFragment;
import app.consent.PrivacyPolicyEuConsentFragment;
import app.consent.PrivacyPolicyInfoFragment;

import pager.FragmentPageAdapter;

import java.lang.ref.WeakReference;

public final class CallPagerAdapter extends FragmentPageAdapter {
    public final int pageKind;
    /**
     * Weak references to the newest fragment created for position 0 and for position 1. Each
     * createFragment call replaces the matching one, and neither keeps the fragment alive, so
     * get() can return null once the pager drops it.
     */
    public WeakReference pageDefault;

    public WeakReference pageExtended;

    public CallPagerAdapter(int i, Fragment fragment) {
        super(fragment);
        this.pageKind = i;
    }

    @Override
    public final int getItemCount() {
        switch (this.pageKind) {
            case 0:
                // The second page exists only while the device's flag is set; otherwise the screen
                // shows one page.
                return ServiceLocator.getComponent().getPreferenceStore().isBatteryWarnEnabled() ? 2 : 1;
            // Kind 1 reports one page, so the pager only asks for position 0, the export fragment.
            case 1:
                return 1;
            // Kinds 2, 3 and the default always report two pages.
            case 2:
                return 2;
            case 3:
                return 2;
            default:
                return 2;
        }
    }

    @Override
    public final Fragment createFragment(int i) {
        switch (this.pageKind) {
            case 0:
                if (i == 0) {
                    WeakReference weakReference = new WeakReference(new CallSettingsFragment());
                    this.pageDefault = weakReference;
                    return (Fragment) weakReference.get();
                } else if (i != 1) {
                    return null;
                } else {
                    WeakReference weakReference2 = new WeakReference(new ListChartFragment());
                    this.pageExtended = weakReference2;
                    return (Fragment) weakReference2.get();
                }
            case 1:
                if (i == 0) {
                    WeakReference weakReference3 = new WeakReference(new ExportDataFragment());
                    this.pageDefault = weakReference3;
                    return (Fragment) weakReference3.get();
                } else if (i != 1) {
                    return null;
                } else {
                    WeakReference weakReference4 = new WeakReference(new SummaryFragment());
                    this.pageExtended = weakReference4;
                    return (Fragment) weakReference4.get();
                }
            case 2:
                if (i == 0) {
                    WeakReference weakReference5 = new WeakReference(new PrivacyPolicyInfoFragment());
                    this.pageDefault = weakReference5;
                    return (Fragment) weakReference5.get();
                } else if (i != 1) {
                    return null;
                } else {
                    WeakReference weakReference6 = new WeakReference(new PrivacyPolicyEuConsentFragment());
                    this.pageExtended = weakReference6;
                    return (Fragment) weakReference6.get();
                }
            // For example, kind 3 at position 1 creates a WatchFaceEditResourceFragment and stores
            // its reference in pageExtended; position 0 does the same with WatchFaceEditFragment
            // and pageDefault.
            case 3:
                if (i == 0) {
                    WeakReference weakReference7 = new WeakReference(new WatchFaceEditFragment());
                    this.pageDefault = weakReference7;
                    return (Fragment) weakReference7.get();
                } else if (i != 1) {
                    return null;
                } else {
                    WeakReference weakReference8 = new WeakReference(new WatchFaceEditResourceFragment());
                    this.pageExtended = weakReference8;
                    return (Fragment) weakReference8.get();
                }
            // Any pageKind outside 0 to 3 falls through to here and builds the weather pair.
            default:
                if (i == 0) {
                    WeakReference weakReference9 = new WeakReference(new RefreshFragment());
                    this.pageDefault = weakReference9;
                    return (Fragment) weakReference9.get();
                } else if (i != 1) {
                    return null;
                } else {
                    WeakReference weakReference10 = new WeakReference(new WeatherMapFragment());
                    this.pageExtended = weakReference10;
                    return (Fragment) weakReference10.get();
                }
        }
    }
}
