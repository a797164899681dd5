/*
 * First callback after the fragment asks for a consent update. It holds the fragment and the
 * ConsentInformation that the later form handlers reach through their state field. If the fragment
 * is still active, it loads the form when one is available and otherwise saves the status straight
 * away.
 */
package app.consent;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentInfoUpdateSuccessHandler implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentInformation consentInformation;
    public final PrivacyPolicyEuConsentFragment fragment;

    public ConsentInfoUpdateSuccessHandler(PrivacyPolicyEuConsentFragment privacyPolicyEuConsentFragment, ConsentInformation consentInformation) {
        this.fragment = privacyPolicyEuConsentFragment;
        this.consentInformation = consentInformation;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        if (this.fragment.isResumed() && !this.fragment.isRemoving()) {
            if (this.consentInformation.isConsentFormAvailable()) {
                UserMessagingPlatform.loadConsentForm(this.fragment.getContext(), new ConsentFormLoadSuccessHandler(this), new ConsentFormLoadFailureHandler(this));
            } else {
                PrivacyPolicyEuConsentFragment.saveConsentStatus(this.fragment, this.consentInformation);
            }
        }
    }
}
