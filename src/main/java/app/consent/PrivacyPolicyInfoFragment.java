/*
 * Static privacy-policy information screen with all ads turned off. Once the view exists, it fills
 * five text views with string resources converted to styled text by KClassHelper.toSpanned. It
 * gives the last of them a shared ClickableMovementMethod so that text view handles touches on its
 * content. There is no state beyond the views, and the texts are set again each time the view is
 * created.
 */
package app.consent;

import app.ads.AdFragment;
import hu.selronia.tibowa.R;
import worker.KClassHelper;
import app.widget.ClickableMovementMethod;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;

public final class PrivacyPolicyInfoFragment extends AdFragment {
    @Override
    public boolean isBannerAdEnabled() {
        return false;
    }

    @Override
    public boolean isInterstitialEnabled() {
        return false;
    }

    @Override
    public boolean isNativeAdEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_privacy_policy_info, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Shared AdFragment setup runs before the texts are filled in. The same two false flags
        // are passed as on the consent screen.
        setupViews(view, bundle, false, false);
        ((MaterialTextView) getView().findViewById(R.id.title_cookies)).setText(KClassHelper.toSpanned(getString(R.string.pref_app_security_cookie_title)));
        ((MaterialTextView) getView().findViewById(R.id.pref_cookies)).setText(KClassHelper.toSpanned(getString(R.string.pref_app_security_cookie_summary)));
        ((MaterialTextView) getView().findViewById(R.id.pref_cookies_data_storage)).setText(KClassHelper.toSpanned(getString(R.string.pref_app_security_cookie_data_storage_summary)));
        ((MaterialTextView) getView().findViewById(R.id.title_tracked_in_app)).setText(KClassHelper.toSpanned(getString(R.string.pref_tracked_in_app_title)));
        // Only this last view gets a movement method, so it is the only one whose text responds to
        // touches through it.
        TextView textView = (MaterialTextView) getView().findViewById(R.id.pref_tracked_in_app);
        textView.setText(KClassHelper.toSpanned(getString(R.string.pref_tracked_in_app_summary)));
        // Created lazily on first use and kept in a static field, so later instances of this
        // fragment reuse the same object.
        if (ClickableMovementMethod.instance == null) {
            ClickableMovementMethod.instance = new ClickableMovementMethod();
        }
        textView.setMovementMethod(ClickableMovementMethod.instance);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
