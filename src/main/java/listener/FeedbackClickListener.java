/*
 * Handles taps on the feedback screen according to the kind it was built with. Kind 0 shares a
 * plain-text report through a chooser, kind 1 opens the app's store listing, and every other kind
 * opens the paired watch's help URL. Each tap first checks com.bumptech.glide.prN_2.else_() and
 * does nothing when it is false. A launch that no activity can take is logged instead of thrown.
 */
package listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.AppHolder;
import app.di.ServiceLocator;
import app.watch.MiBandProtocol;
import app.watch.SettingsViewModel;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.feedback.FeedbackFragment;

/**
 * Click listener of the feedback screen's cards, by kind: 0 writes a bug report about the paired
 * watch (the user picks the app that sends it), 1 opens the app's page in Google Play to rate it,
 * 2 opens the paired watch's help page (its questions and answers).
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;
    public final int kind;

    public FeedbackClickListener(FeedbackFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (!com.bumptech.glide.prN_2.else_()) {
            return;
        }
        SettingsViewModel watch = AppHolder.getDeviceHolder().getDeviceInfoViewModel();
        // requireContext throws IllegalStateException when the fragment is not attached.
        String packageName = fragment.requireContext().getPackageName();
        try {
            switch (kind) {
                case 0: {
                    // The report text lists the watch id, the stored firmware and the Android
                    // release, and it ends with two line breaks so that text added after it starts
                    // apart from the details.
                    Intent report = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, fragment.getString(R.string.app_name))
                            .putExtra(Intent.EXTRA_TEXT, "Watch: " + watch.getId()
                                    + "\nFirmware: " + ServiceLocator.getAppComponent().getPreferenceStore().getFirmware()
                                    + "\nAndroid: " + Build.VERSION.RELEASE + "\n\n");
                    // The chooser lets the user pick the sending app each time, even when a
                    // default app is set.
                    fragment.startActivity(Intent.createChooser(report, null));
                    return;
                }
                case 1:
                    try {
                        // The market: scheme opens the listing for this package name in the Play
                        // Store app.
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        // Without the Play Store app, its web page.
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    return;
                default:
                    // Nothing opens while no known watch is paired.
                    if (watch.getMetricsCalculator() instanceof MiBandProtocol) {
                        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(((MiBandProtocol) watch.getMetricsCalculator()).getHelpUrl())));
                    }
            }
        } catch (ActivityNotFoundException e) {
            // This catch also covers the web fallback of kind 1 when no browser can open the page.
            ServiceLocator.getInstance().logException("FeedbackFragment.onClick()", e);
        }
    }
}
