/*
 * Receives the loaded consent form and, while the fragment is still resumed and not being removed,
 * either shows it or saves the status directly. A form that arrives after the user has left the
 * screen is dropped.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadSuccessHandler implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final ConsentInfoUpdateSuccessHandler state;

    public ConsentFormLoadSuccessHandler(ConsentInfoUpdateSuccessHandler consentInfoUpdateSuccessHandler) {
        this.state = consentInfoUpdateSuccessHandler;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        if (this.state.fragment.isResumed() && !this.state.fragment.isRemoving()) {
            // Status 1 is the code that saveConsentStatus stores as NOT_REQUIRED. The form is
            // shown for every other code, and closing it leads to the same save through
            // ConsentFormDismissedHandler.
            if (this.state.consentInformation.getConsentStatus() != 1) {
                consentForm.show(this.state.fragment.requireActivity(), new ConsentFormDismissedHandler(this));
            } else {
                PrivacyPolicyEuConsentFragment.saveConsentStatus(this.state.fragment, this.state.consentInformation);
            }
        }
    }
}
