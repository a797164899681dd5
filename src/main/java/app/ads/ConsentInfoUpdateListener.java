/*
 * Runs after a UMP consent update and decides which form to show. It reloads the form to ask again
 * when three things hold: the last prompt is more than 192 hours old, no banner has loaded in the
 * last 240 hours, and consent is already obtained. Otherwise UMP shows a form only if one is
 * required.
 */
package app.ads;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConsentInfoUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final BaseAdActivity activity;
    public final boolean ageRestricted;
    /**
     * Hours since AdLoadListener last stamped a banner load, or -1 if it never did.
     */
    public final long consentHours;
    public final long lastAdTimeHours;
    /**
     * Hours since the last saved consent prompt, or -1 if there was none, which never passes the
     * 192-hour check.
     */
    public final long lastUpdateHours;

    public ConsentInfoUpdateListener(BaseAdActivity activity, long lastUpdateHours, long consentHours, boolean ageRestricted, long lastAdTimeHours) {
        this.activity = activity;
        this.lastUpdateHours = lastUpdateHours;
        this.consentHours = consentHours;
        this.ageRestricted = ageRestricted;
        this.lastAdTimeHours = lastAdTimeHours;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        BaseAdActivity baseAdActivity = activity;
        if (baseAdActivity.isDestroyed() || baseAdActivity.isFinishing()) {
            return;
        }
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        long updateHours = lastUpdateHours;
        boolean restricted = ageRestricted;
        // Example: a prompt 200 h ago, no banner stamp (-1) and status 3, the value of
        // ConsentStatus.OBTAINED, reloads the form. A prompt 100 h ago falls through to the
        // if-required path.
        if (updateHours > 192) {
            long sinceHours = consentHours;
            if (sinceHours == -1 || sinceHours > 240) {
                ConsentInformation consentInformation = baseAdActivity.consentInformation;
                if (consentInformation != null && consentInformation.isConsentFormAvailable() && baseAdActivity.consentInformation.getConsentStatus() == 3) {
                    UserMessagingPlatform.loadConsentForm(baseAdActivity, new ConsentFormLoadListener(baseAdActivity, restricted), new ConsentLoadFailureListener(baseAdActivity));
                    atomicBoolean.set(true);
                }
            }
        }
        // The local flag makes the two form paths exclusive, so at most one of them runs.
        if (atomicBoolean.get() || baseAdActivity.isDestroyed() || baseAdActivity.isFinishing()) {
            return;
        }
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(baseAdActivity, new ConsentFormDismissListener(baseAdActivity, lastAdTimeHours, restricted));
    }
}
