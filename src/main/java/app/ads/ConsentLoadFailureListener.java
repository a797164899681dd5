/*
 * When the consent form fails to load, this clears the activity's adsLoading flag so the loading
 * state does not stay set; the error itself is not inspected.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentLoadFailureListener
        implements UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public final BaseAdActivity activity;

    public ConsentLoadFailureListener(final BaseAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadFailure(@NonNull final FormError formError) {
        activity.adsLoading.set(false);
    }
}
