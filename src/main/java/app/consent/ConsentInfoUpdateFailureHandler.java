/*
 * Handles a failed consent-info request by handing the FormError message to showConsentError,
 * which also reports it. The fragment is the only state kept.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentInfoUpdateFailureHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final PrivacyPolicyEuConsentFragment fragment;

    public ConsentInfoUpdateFailureHandler(PrivacyPolicyEuConsentFragment privacyPolicyEuConsentFragment) {
        this.fragment = privacyPolicyEuConsentFragment;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        PrivacyPolicyEuConsentFragment.showConsentError(this.fragment, formError.getMessage());
    }
}
