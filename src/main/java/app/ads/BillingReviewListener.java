/*
 * Listener serving two callbacks for a BillingBaseActivity. When a review task completes, it
 * stores the current time under pref_review_manager_last_time. When a billing result arrives, it
 * passes the purchase list to processPurchases if the result code is 0 or 7, and otherwise resets
 * lastCheckMillis to 0.
 */
package app.ads;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

public final class BillingReviewListener
        implements
        com.android.billingclient.api.auX_2,
        OnCompleteListener {

    public final BillingBaseActivity activity;

    public BillingReviewListener(final BillingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull final Task task) {
        final BillingBaseActivity activity =
                this.activity;
        // The time is written only while the activity is neither finishing nor destroyed and has
        // preferences; a task that completes later leaves the stored time unchanged.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            SharedPreferences prefs = activity.preferences;
            if (prefs != null) {
                prefs
                        .edit()
                        .putLong("pref_review_manager_last_time", System.currentTimeMillis())
                        .apply();
            }
        }
    }

    @Override
    public void const_(@NonNull final com.android.billingclient.api.pRN billingResult,
                       @Nullable final List list) {
        final int resultCode = billingResult.catch_;
        final BillingBaseActivity activity =
                this.activity;
        if (resultCode == 0 || resultCode == 7) {
            BillingBaseActivity.processPurchases(activity, list);
        } else {
            BillingBaseActivity.lastCheckMillis = 0L;
        }
    }
}
