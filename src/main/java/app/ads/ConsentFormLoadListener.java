/*
 * Shows a loaded consent form only while the activity is neither destroyed nor finishing, and
 * passes the dismissal to ConsentDismissListener.
 */
package app.ads;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormLoadListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final BaseAdActivity activity;

    public ConsentFormLoadListener(BaseAdActivity baseAdActivity, boolean ageRestricted) {
        this.activity = baseAdActivity;
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        Activity baseAdActivity = this.activity;
        // A form that finishes loading after the user has left the screen is dropped rather than
        // shown.
        if (!baseAdActivity.isDestroyed() && !baseAdActivity.isFinishing()) {
            consentForm.show(baseAdActivity, new ConsentDismissListener(this));
        }
    }
}
