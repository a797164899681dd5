/*
 * Handles the closing of the consent form that UMP shows when one is required. If the form closed
 * without error, it saves the consent status and, when the stored prompt time is 0, records the
 * current time as that time. In every case it clears adsLoading and starts ads if consent allows.
 */
package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final BaseAdActivity activity;
    /**
     * Holds the stored prompt-time millis passed through ConsentInfoUpdateListener; 0 means no
     * prompt time has been saved yet.
     */
    public final long consentRequestTime;

    public ConsentFormDismissListener(BaseAdActivity activity, long consentRequestTime, boolean ageRestricted) {
        this.activity = activity;
        this.consentRequestTime = consentRequestTime;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        BaseAdActivity baseAdActivity = this.activity;
        long requestTime = this.consentRequestTime;
        if (formError != null) {
            formError.getErrorCode();
            formError.getMessage();
        }
        if (formError == null) {
            if (requestTime == 0 && baseAdActivity.getAdPrefs() != null) {
                baseAdActivity.getAdPrefs().putLong("pref_ad_consent_update_last_time", System.currentTimeMillis());
            }
            baseAdActivity.saveConsentStatus(baseAdActivity.consentInformation);
        }
        // adsLoading is cleared even after an error, so a later requestConsentUpdate can try
        // again.
        if (baseAdActivity.adsLoading != null) {
            baseAdActivity.adsLoading.set(false);
        }
        ConsentInformation consentInformation = baseAdActivity.consentInformation;
        if (consentInformation != null && consentInformation.canRequestAds()) {
            baseAdActivity.initializeAds();
        }
    }
}
