/*
 * Handles a failed consent-form load by passing the error message to showConsentError. That method
 * restores the button and shows the text only while the fragment is still resumed and not being
 * removed.
 */
package app.consent;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadFailureHandler implements UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final ConsentInfoUpdateSuccessHandler state;

    public ConsentFormLoadFailureHandler(ConsentInfoUpdateSuccessHandler consentInfoUpdateSuccessHandler) {
        this.state = consentInfoUpdateSuccessHandler;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        PrivacyPolicyEuConsentFragment.showConsentError(this.state.fragment, formError.getMessage());
    }
}
