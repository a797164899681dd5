/*
 * Screen that lets the user refresh ad consent through the User Messaging Platform. A click starts
 * an asynchronous chain of handler objects: an info update, then possibly a form load and display.
 * Every path ends in one of the two static methods here. saveConsentStatus stores the status, logs
 * an analytics event and redraws the choices. showConsentError shows and reports the failure.
 * Between the click and that end the button is hidden and a loading view is shown. The binding
 * exists only between onCreateView and onDestroyView, and the static methods check for that.
 */
package app.consent;

import app.di.ServiceLocator;

import app.watch.AppConstants;

import app.watch.ErrorReporter;

import app.binding.ScrollableFormBinding;

import app.ads.AdFragment;

import app.alarm.ClickActionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import hu.selronia.tibowa.R;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

public final class PrivacyPolicyEuConsentFragment extends AdFragment implements View.OnClickListener {
    /**
     * Set in onCreateView and nulled in onDestroyView, so code reached from asynchronous callbacks
     * must not assume it is present.
     */
    public ScrollableFormBinding binding;

    /**
     * All three ad switches are turned off for this screen.
     */
    @Override
    public boolean isBannerAdEnabled() {
        return false;
    }

    @Override
    public boolean isInterstitialEnabled() {
        return false;
    }

    @Override
    public boolean isNativeAdEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to viewGroup, because the fragment framework adds the
        // returned root itself.
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_window_consent, viewGroup, false);
        // Ties binding updates to the view's lifecycle rather than the fragment's, since the
        // fragment can outlive its view.
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        setupViews(view, bundle, false, false);
        this.binding.discardButton.setOnClickListener(this);
        this.binding.checkedThree.setOnClickListener(new ClickActionListener(this, 12));
        // Fills the choices from stored preferences, so the screen shows the last saved result
        // before any new request.
        restoreChoices();
    }

    /**
     * Redraws the three choice rows from two stored strings. pref_consent_status drives checkedOne
     * and checkedTwo, and the non-GDPR value drives checkedThree.
     */
    public void restoreChoices() {
        String consentStatus = getPreferences().getString("pref_consent_status", "UNKNOWN");
        String nonGdprStatus = getPreferences().getString("pref_consent_status_non_gdpr", "PERSONALIZED");
        // OBTAINED and PERSONALIZED share a branch. Any other value falls to default, including
        // the UNKNOWN fallback and the REQUIRED string that saveConsentStatus can store. For
        // example, REQUIRED hides checkedOne and shows checkedTwo with the not-available text.
        switch (consentStatus) {
            case "OBTAINED":
            case "PERSONALIZED":
                this.binding.checkedTwo.setVisibility(View.GONE);
                this.binding.checkedOne.setVisibility(View.VISIBLE);
                this.binding.checkedOne.setText(getString(R.string.pref_consent_choice_obtained));
                this.binding.checkedOne.setChecked(true);
                break;
            case "NOT_REQUIRED":
                this.binding.checkedTwo.setVisibility(View.GONE);
                this.binding.checkedOne.setVisibility(View.VISIBLE);
                this.binding.checkedOne.setText(getString(R.string.pref_consent_choice_not_available));
                this.binding.checkedOne.setChecked(true);
                break;
            default:
                this.binding.checkedOne.setVisibility(View.INVISIBLE);
                this.binding.checkedOne.setChecked(false);
                this.binding.checkedTwo.setVisibility(View.VISIBLE);
                this.binding.checkedTwo.setText(getString(R.string.pref_consent_choice_not_available));
                break;
        }
        // With nothing stored, the PERSONALIZED fallback leaves checkedThree checked. A stored
        // value other than the two known ones unchecks it and shows the not-available text.
        if (nonGdprStatus.equals("NON_PERSONALIZED")) {
            this.binding.checkedThree.setText(getString(R.string.pref_consent_choice_non_personalized));
            this.binding.checkedThree.setChecked(false);
        } else if (!nonGdprStatus.equals("PERSONALIZED")) {
            this.binding.checkedThree.setChecked(false);
            this.binding.checkedThree.setText(getString(R.string.pref_consent_choice_not_available));
        } else {
            this.binding.checkedThree.setText(getString(R.string.pref_consent_choice_personalized));
            this.binding.checkedThree.setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listeners and the binding are dropped because the fragment can outlive its view.
        // saveConsentStatus checks the binding for null to cope with callbacks that arrive
        // afterwards.
        this.binding.discardButton.setOnClickListener(null);
        this.binding.checkedThree.setOnClickListener(null);
        this.binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view whose id is not action_button are ignored.
        if (view.getId() != R.id.action_button) {
            return;
        }
        // Without a network nothing happens and the button stays visible.
        if (AppConstants.isNetworkAvailable(getActivity())) {
            // The button stays hidden and the loading view stays shown until showConsentError or
            // saveConsentStatus restores them.
            view.setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
            ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(getContext());
            // The result arrives asynchronously. Success goes to ConsentInfoUpdateSuccessHandler,
            // which may load and show the form, and failure goes to
            // ConsentInfoUpdateFailureHandler.
            consentInformation.requestConsentInfoUpdate(requireActivity(), parameters, new ConsentInfoUpdateSuccessHandler(this, consentInformation), new ConsentInfoUpdateFailureHandler(this));
        }
    }

    /**
     * End point of both failure handlers. It puts the button back, shows the error text in place
     * of the status and reports the message with a fixed prefix.
     */
    public static void showConsentError(PrivacyPolicyEuConsentFragment privacyPolicyEuConsentFragment, String errorDescription) {
        // If the fragment has lost its view, is paused or is leaving, the error is neither shown
        // nor reported.
        if (privacyPolicyEuConsentFragment.getView() != null && privacyPolicyEuConsentFragment.isResumed() && !privacyPolicyEuConsentFragment.isRemoving()) {
            privacyPolicyEuConsentFragment.getView().findViewById(R.id.loading).setVisibility(View.GONE);
            privacyPolicyEuConsentFragment.getView().findViewById(R.id.action_button).setVisibility(View.VISIBLE);
            privacyPolicyEuConsentFragment.binding.checkedOne.setVisibility(View.INVISIBLE);
            privacyPolicyEuConsentFragment.binding.checkedTwo.setVisibility(View.VISIBLE);
            privacyPolicyEuConsentFragment.binding.checkedTwo.setText(errorDescription);
            String prefix = "PrivacyPolicyEuConsentFragment.onConsentFormError() errorDescription: ";
            ((ErrorReporter) ServiceLocator.getComponent()).reportError(prefix + errorDescription, null);
        }
    }

    /**
     * End point of every successful path, whether no form was needed, the status made one
     * unnecessary or the form was closed. Unlike showConsentError, it stores and logs even when
     * the fragment is no longer resumed.
     */
    public static void saveConsentStatus(PrivacyPolicyEuConsentFragment privacyPolicyEuConsentFragment, ConsentInformation consentInformation) {
        String consentStatus;
        // Turns the status code into the stored string. For example, 3 becomes OBTAINED, which
        // restoreChoices then shows as a checked checkedOne. Any code outside 1 to 3 is stored as
        // UNKNOWN.
        switch (consentInformation.getConsentStatus()) {
            case 1:
                consentStatus = "NOT_REQUIRED";
                break;
            case 2:
                consentStatus = "REQUIRED";
                break;
            case 3:
                consentStatus = "OBTAINED";
                break;
            default:
                consentStatus = "UNKNOWN";
                break;
        }
        if (privacyPolicyEuConsentFragment.getPreferences() != null) {
            // commit writes to storage synchronously on the calling thread, unlike apply.
            privacyPolicyEuConsentFragment.getPreferences().edit().putString("pref_consent_status", consentStatus).commit();
        }
        if (privacyPolicyEuConsentFragment.getAdConfig() != null) {
            // Records when consent was last refreshed, in milliseconds since the epoch.
            privacyPolicyEuConsentFragment.getAdConfig().putLong("pref_ad_consent_update_last_time", System.currentTimeMillis());
        }
        // The status is stored even when the view is gone (e.g. after rotation); only the views
        // are left alone then.
        if (privacyPolicyEuConsentFragment.getView() != null && privacyPolicyEuConsentFragment.binding != null) {
            privacyPolicyEuConsentFragment.getView().findViewById(R.id.loading).setVisibility(View.GONE);
            privacyPolicyEuConsentFragment.getView().findViewById(R.id.action_button).setVisibility(View.VISIBLE);
            privacyPolicyEuConsentFragment.restoreChoices();
        }
        // The analytics event is logged even when the view update was skipped, with item_id
        // carrying the same string that was stored.
        Bundle bundle = new Bundle();
        bundle.putString("item_id", consentStatus);
        bundle.putString("content_type", "privacy_policy.eu_consent");
        ((ErrorReporter) ServiceLocator.getComponent()).logEvent(bundle, "select_content");
    }
}
