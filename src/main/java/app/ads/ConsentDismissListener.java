/*
 * Handles the consent form closing. On success, it stamps pref_ad_consent_update_last_time and
 * saves the consent status. In every case it then clears adsLoading, and it starts ad
 * initialisation if consent now allows ad requests.
 */
package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener
        implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentFormLoadListener owner;

    public ConsentDismissListener(final ConsentFormLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConsentFormDismissed(final FormError formError) {
        if (formError != null) {
            final int code = formError.getErrorCode();
            final String message = formError.getMessage();
        }
        if (formError == null) {
            if (owner.activity.getAdPrefs() != null) {
                owner.activity.getAdPrefs()
                        .putLong("pref_ad_consent_update_last_time", System.currentTimeMillis());
                owner.activity.saveConsentStatus(owner.activity.consentInformation);
            }
        }
        // The flag is cleared whether or not the form reported an error, so it never stays set
        // after the form closes.
        owner.activity.adsLoading.set(false);
        if (owner.activity.consentInformation.canRequestAds()) {
            owner.activity.initializeAds();
        }
    }
}
