/*
 * Saves the consent status once the consent form shown by ConsentFormLoadSuccessHandler is closed.
 * It reaches the fragment and ConsentInformation through the load handler, which holds the
 * info-update handler.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentFormDismissedHandler implements ConsentForm.OnConsentFormDismissedListener {
    public final ConsentFormLoadSuccessHandler state;

    public ConsentFormDismissedHandler(ConsentFormLoadSuccessHandler consentFormLoadSuccessHandler) {
        this.state = consentFormLoadSuccessHandler;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        PrivacyPolicyEuConsentFragment.saveConsentStatus(this.state.state.fragment, this.state.state.consentInformation);
    }
}
