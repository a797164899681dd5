/*
 * Dialog that loads a rewarded interstitial ad while showing a spinner and a progress bar, then
 * reports the outcome to its target fragment under request code 104. The end of the show animation
 * runs ActionRunner kind 0, which starts an AdTimeoutTimer. Loading goes through
 * RewardAdLoadCallback, and AdContentCallback calls onAdResult when the ad ends. onDismiss reads
 * cancelled and loadFailed to send 0, 1 or RESULT_OK, and the timer is cancelled on cancel, on
 * view destruction and on dismissal.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import app.binding.ProgressBinding2;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.navigation.NavController;
import app.support.DialogShowAnimator;
import app.watch.StringCodec;

// reward ad dialog
public final class RewardAdDialogFragment extends AppCompatDialogFragment {
    /**
     * Set by onCancel. onDismiss checks it first, so a user cancel takes priority over a load
     * failure.
     */
    public boolean cancelled = false;
    /**
     * Set when onAdResult receives no reward item; it yields result code 1 unless the dialog was
     * cancelled.
     */
    public boolean loadFailed = false;
    public ProgressBinding2 binding;
    public RewardedInterstitialAd rewardedAd;
    /**
     * Created by ActionRunner once the show animation ends; it is null before then and after any
     * cancel, dismissal or view destruction.
     */
    public AdTimeoutTimer timer;

    /**
     * Looks up the same tag that showDialog uses, the class simple name, so callers can avoid
     * adding a second copy.
     */
    public static boolean isNotShowing(@NonNull final FragmentManager manager) {
        return manager.findFragmentByTag(RewardAdDialogFragment.class.getSimpleName()) == null;
    }

    /**
     * The request code is stored both in the arguments and as the target request code; onDismiss
     * reads it back from the arguments.
     */
    public static RewardAdDialogFragment newInstance(@Nullable final Fragment fragment) {
        RewardAdDialogFragment fragment1 = new RewardAdDialogFragment();
        Bundle args = new Bundle();
        args.putInt("hu.selronia.tibowa.action.REQUEST_CODE",
                104);
        fragment1.setArguments(args);
        fragment1.setTargetFragment(fragment, 104);
        return fragment1;
    }

    public void showDialog(@NonNull final FragmentManager manager) {
        this.show(manager, RewardAdDialogFragment.class.getSimpleName());
    }

    public void loadAd(@StringRes final int adUnitId, final boolean showAfterLoad) {
        // Returns without loading, and leaves the views unchanged, when consent has not been given
        // or showAfterLoad is true.
        if (!((BaseAdActivity) requireActivity()).consentGiven.get() || showAfterLoad) return;
        binding.title.setVisibility(View.INVISIBLE);
        binding.subtitle.setVisibility(View.INVISIBLE);
        binding.progress.setVisibility(View.INVISIBLE);
        binding.spinner.setVisibility(View.VISIBLE);
        // A missing context or an ad already held is reported as a null result, which flags a load
        // failure and dismisses the dialog if it is showing.
        if (getContext() == null || rewardedAd != null) onAdResult(null);
        else {
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            BaseAdActivity.setAdMuted(false);
            RewardedInterstitialAd.load(
                    getContext(), getString(adUnitId),
                    requestBuilder.build(), new RewardAdLoadCallback(this,
                            adUnitId));
        }
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        cancelled = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        NavController cont = NavHostFragment.findNavController(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int bindingFlag = ProgressBinding2.DEFAULT_VALUE;
        DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
        // The layout is inflated with no parent, and binding is the only handle to the title,
        // subtitle, spinner and progress views used by loadAd.
        binding = (ProgressBinding2) androidx.databinding.AUX_2.public_(inflater, 2131558438, null, false, null);
        binding.setNavDestination(cont.getCurrentDestination());
        // The progress bar starts full, at 5000 out of a maximum of 5000.
        binding.progress.setMax(5000);
        binding.progress.setProgress(5000);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext(), 0);
        int textId = getResources().getIdentifier(StringCodec.decode("", new byte[]{}), "string", getContext().getPackageName());
        dialog.setTitle(dialog.getContext().getText(textId));
        int textId2 = getResources().getIdentifier(StringCodec.decode("", new byte[]{}), "string", getContext().getPackageName());
        dialog.setMessage(dialog.getContext().getText(textId2));
        dialog.setView(binding.layout);
        dialog.setIcon(AppCompatResources.getDrawable(getContext(), 2131231081));
        dialog.setNegativeButton(android.R.string.cancel, new CancelClickListener());
        AlertDialog dialog2 = dialog.create();
        // Touches outside the dialog do not close it, but the fragment stays cancelable, so the
        // cancel button and back still trigger onCancel.
        dialog2.setCanceledOnTouchOutside(false);
        setCancelable(true);
        ActionRunner runner = new ActionRunner(this, 0);
        // The timer starts only after the show animation ends, through ActionRunner kind 0, not
        // when the dialog is created.
        dialog2.setOnShowListener(new DialogShowAnimator(dialog2, runner, 0));
        return dialog2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // The binding is dropped together with the view; loadAd dereferences it, so it must not
        // run after this.
        binding = null;
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Without a target fragment, no result is delivered.
        if (getTargetFragment() != null) {
            if (cancelled)
                getTargetFragment().onActivityResult(getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), 0, null);
            else if (loadFailed)
                getTargetFragment().onActivityResult(getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), 1, null);
            else
                getTargetFragment().onActivityResult(getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), Activity.RESULT_OK, null);
        }
        super.onDismiss(dialog);
    }

    /**
     * A non-null reward item only dismisses. A null item flags loadFailed so onDismiss reports 1,
     * and the isShowing check avoids dismissing a dialog that is not on screen.
     */
    public void onAdResult(RewardItem item) {
        if (item != null) dismiss();
        else {
            loadFailed = true;
            if (getDialog() != null && getDialog().isShowing()) dismiss();
        }
    }
}
