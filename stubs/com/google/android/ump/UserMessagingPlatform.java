// Stand-in for the Google User Messaging Platform (UMP consent SDK), which is not served here: only the members the app calls.
// The stand-in's consent: the first info update reports consent REQUIRED with a form available;
// showing the form dismisses it at once with consent OBTAINED. Answers come through the main
// looper. A test may set updateError or formError so that the update or the form fails.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    /** Test hook: when set, every consent-info update fails with it. */
    public static volatile FormError updateError;
    /** Test hook: when set, every form load (and load-and-show) fails with it. */
    public static volatile FormError formError;

    /**
     * Consent lives only in this static field, so it is lost with the process or on reset(); the
     * real UMP SDK keeps the consent status across app launches.
     */
    private static Info info;

    private UserMessagingPlatform() {}

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (info == null) info = new Info();
        return info;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        final FormError error = formError;
        post(() -> {
            if (error != null) onFailure.onConsentFormLoadFailure(error);
            else onSuccess.onConsentFormLoadSuccess(new Form());
        });
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener onDismissed) {
        final FormError error = formError;
        final Info current = (Info) getConsentInformation(activity);
        post(() -> {
            if (error != null) onDismissed.onConsentFormDismissed(error);
            else if (current.status == ConsentInformation.ConsentStatus.REQUIRED) new Form().show(activity, onDismissed);
            else onDismissed.onConsentFormDismissed(null);
        });
    }

    /** Forgets the stored consent and the test hooks (between tests). */
    public static synchronized void reset() {
        info = null;
        updateError = null;
        formError = null;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    static final class Info implements ConsentInformation {
        volatile int status = ConsentStatus.UNKNOWN;

        @Override public int getConsentStatus() { return status; }

        @Override public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override public boolean isConsentFormAvailable() { return status != ConsentStatus.UNKNOWN; }

        @Override public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
            // The params (including the under-age tag) and the activity are ignored here, whereas
            // the real SDK sends the request parameters with its consent-info request.
            final FormError error = updateError;
            post(() -> {
                if (error != null) {
                    onFailure.onConsentInfoUpdateFailure(error);
                    return;
                }
                if (status == ConsentStatus.UNKNOWN) status = ConsentStatus.REQUIRED;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }
    }

    static final class Form implements ConsentForm {
        @Override public void show(Activity activity, OnConsentFormDismissedListener onDismissed) {
            post(() -> {
                if (info != null) info.status = ConsentInformation.ConsentStatus.OBTAINED;
                onDismissed.onConsentFormDismissed(null);
            });
        }
    }
}
