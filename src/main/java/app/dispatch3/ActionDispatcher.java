package app.dispatch3;

import app.ads.AdState;
import app.ads.BaseAdActivity;
import app.ads.BillingBaseActivity;
import app.ads.RewardAdLoadCallback;
import app.ads.RewardedAdLoader;
import app.dialog2.TimePickerObserver;
import app.ui.SliderFragment;
import app.util2.CalendarDateUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.GestureDetector;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;
import hu.selronia.tibowa.ui.main.BottomSheetBatterySettingDialogFragment;


import java.util.Calendar;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One class serving many roles; kind selects which role a method plays, and target holds the
 * object that role operates on. Each method casts target to the type its role expects, so calling
 * a method on an instance built for another kind fails with ClassCastException.
 */
public class ActionDispatcher implements BiddingTokenCallback, OnUserEarnedRewardListener, com.google.android.material.slider.LabelFormatter, OnCompleteListener {
    public final int kind;
    public Object target;

    public static void showTimePickerDialog(FragmentManager manager,
                                            Fragment targetFragment,
                                            int requestCode,
                                            String title,
                                            long initialTimeInMillis,
                                            boolean bottomPosition) {
        // Only one picker may be shown at a time; if a fragment with this tag is already attached,
        // the call does nothing.
        if (manager.findFragmentByTag("pRN") != null) {
            return;
        }

        // kind 11 is passed with no target; the target is assigned below, once the picker fragment
        // exists.
        ActionDispatcher dispatcher = new ActionDispatcher(11, false);

        long initialTime = initialTimeInMillis;
        // A negative initial time means "now": the current hour and minute are turned into millis
        // since midnight.
        if (initialTime < 0L) {
            Calendar now = Calendar.getInstance();
            initialTime = CalendarDateUtils.hourMinuteToMillis(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        }

        // Splits millis since midnight into hour and minute, e.g. 27,000,000 ms gives hour 7 and
        // minute 30.
        int hour = (int) (initialTime / (60 * 60 * 1000));
        int minute = (int) ((initialTime - hour * (60 * 60 * 1000)) / (60 * 1000));
        // Values of a day or more wrap to midnight rather than being rejected, and the minute is
        // clamped to 59.
        if (hour >= 24) {
            hour = 0;
        }
        if (minute > 59) {
            minute = 59;
        }

        // 1 selects a 24-hour clock when the device setting asks for it, otherwise 0 for a 12-hour
        // clock.
        int clockFormat = DateFormat.is24HourFormat(targetFragment.getContext()) ? 1 : 0;
        // MaterialTimePicker's builder puts the time model, input mode 0 and the title into the
        // picker's arguments; the app keys added below are merged into the same bundle.
        com.google.android.material.timepicker.MaterialTimePicker cmp = new com.google.android.material.timepicker.MaterialTimePicker.Builder()
                .setInputMode(0)
                .setTimeFormat(clockFormat)
                .setHour(hour)
                .setMinute(minute)
                .setTitleText(title)
                .build();
        dispatcher.target = cmp;

        Bundle arguments = cmp.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }

        arguments.putInt("hu.selronia.tibowa.action.REQUEST_CODE", requestCode);
        // The picker id is always stored as null here, so sendTimePickerResult always reports a
        // null id.
        arguments.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_ID", null);
        arguments.putString("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_TITLE", title);
        arguments.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_BOTTOM_POSITION", bottomPosition);

        ((com.google.android.material.timepicker.MaterialTimePicker) dispatcher.target).setArguments(arguments);
        ((com.google.android.material.timepicker.MaterialTimePicker) dispatcher.target).setTargetFragment(targetFragment, requestCode);

        ((com.google.android.material.timepicker.MaterialTimePicker) dispatcher.target).getLifecycle().addObserver(new TimePickerObserver((com.google.android.material.timepicker.MaterialTimePicker) dispatcher.target));

        ((com.google.android.material.timepicker.MaterialTimePicker) dispatcher.target).show(manager, "pRN");
    }

    /**
     * Reports back to the target fragment with result code 0 and the request code saved in the
     * arguments. If the target fragment is gone, nothing is delivered.
     */
    public static void sendTimePickerResult(com.google.android.material.timepicker.MaterialTimePicker cmp) {
        Intent i = new Intent();
        i.putExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_ID", cmp.getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_ID"));

        Fragment fragment = cmp.getTargetFragment();
        if (fragment != null) {
            fragment.onActivityResult(cmp.getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), 0, i);
        }
    }

    /**
     * After a configuration change the picker fragment is restored without its observer, so it is
     * attached again here. On a first start there is no saved state and nothing to restore.
     */
    public static void restoreTimePickerListener(Bundle savedInstanceState, FragmentManager manager) {
        if (savedInstanceState != null) {
            Fragment pickerFragment = manager.findFragmentByTag("pRN");
            if (pickerFragment != null) {
                pickerFragment.getLifecycle().addObserver(new TimePickerObserver((com.google.android.material.timepicker.MaterialTimePicker) pickerFragment));
            }
        }
    }

    // build (core ContentInfoCompat builder): moved to ActionDispatcherLibraryRoles.java.

    // catch_ (ContentInfoCompat clip): moved to ActionDispatcherLibraryRoles.java.

    // dispatchMenuChange (AppCompat action menu callback): moved to ActionDispatcherLibraryRoles.java.

    public void onBillingFinished(com.android.billingclient.api.pRN billingResult) {
        // Only a response code of 0 resets the last check time and finishes the activity; any
        // other code leaves both alone.
        if (billingResult.catch_ == 0) {
            BillingBaseActivity.lastCheckMillis = 0L;
            ((BillingBaseActivity) target).finish();
        }
    }

    @Override
    public String getFormattedValue(float value) {
        switch (kind) {
            case 10:
                // kind 10: the slider value is an index into measureTimeArray, and each entry
                // there is a number of minutes. Below 60 it shows minutes, otherwise whole hours,
                // e.g. 90 shows as 1 hour.
                BottomSheetBloodOxygenSettingDialogFragment duration = ((BottomSheetBloodOxygenSettingDialogFragment) target);
                int minutes = duration.getResources().getIntArray(R.array.measureTimeArray)[(int) value];
                return (minutes < 60 ? duration.getResources().getQuantityString(R.plurals.duration_minute, minutes, minutes) : duration.getResources().getQuantityString(R.plurals.duration_hour, minutes / 60, minutes / 60));
            case 13:
                // kind 13: the slider value is a number of whole hours.
                minutes = (int) value;
                return ((BottomSheetBatterySettingDialogFragment) target).getResources().getQuantityString(R.plurals.duration_hour, minutes, minutes);
            default:
                // Any other kind treats the slider value as a duration in millis. Converting from
                // float loses precision above about 16.7 million.
                long timestampAsMillis = (long) value;
                return CalendarDateUtils.formatDuration(((SliderFragment) target).getContext(), timestampAsMillis, false);
        }
    }

    public void extends_(int value) {
    }

    // finally_ (CoordinatorLayout window-insets listener): moved to ActionDispatcherLibraryRoles.java.

    // import_ (ContentInfoCompat source): moved to ActionDispatcherLibraryRoles.java.

    // requestInitialFocus (core view focus helper): moved to ActionDispatcherLibraryRoles.java.

    // writeStreamToFile (a stream encoder): moved to ActionDispatcherLibraryRoles.java.

    @Override
    public void onBiddingTokenCollected(String token) {
        ((SignalCallbacks) target).onSuccess(token);
    }

    @Override
    public void onComplete(Task task) {
        Exception exception = task.getException();
        if (exception == null) {
            // A cancelled task with no exception resumes the continuation with null, unlike a
            // failure, which resumes with a failure value.
            if (task.isCanceled()) {
                ((kotlinx.coroutines.CancellableContinuation) target).cancel(null);
            } else {
                ((kotlinx.coroutines.CancellableContinuation) target).resumeWith(task.getResult());
            }
        } else {
            ((kotlinx.coroutines.CancellableContinuation) target).resumeWith(kotlin.ResultKt.createFailure(exception));
        }
    }

    // onFailure (Firebase App Check token refresh retry): moved to ActionDispatcherLibraryRoles.java.

    @Override
    public void onUserEarnedReward(final RewardItem rewardItem) {
        switch (kind) {
            case 6:
                RewardAdLoadCallback rewardAdLoadCallback = (RewardAdLoadCallback) target;
                // Reward the user.
                rewardAdLoadCallback.owner.rewardedAd = null;
                int rewardAmount = rewardItem.getAmount();
                String rewardType = rewardItem.getType();
                BaseAdActivity activity = (BaseAdActivity) rewardAdLoadCallback.owner.getActivity();
                (activity != null ? activity.getAdPrefs() : null).putInt("pref_" + rewardType, rewardAmount);
                rewardAdLoadCallback.owner.onAdResult(rewardItem);
                break;
            default:
                RewardedAdLoader rewardedAdLoader = (RewardedAdLoader) target;
                // Reward the user.
                rewardedAdLoader.fragment.rewardedAd = null;
                int rewardAmount2 = rewardItem.getAmount();
                String rewardType2 = rewardItem.getType();
                rewardedAdLoader.fragment.getAdConfig().putInt("pref_" + rewardType2, rewardAmount2);
                rewardedAdLoader.fragment.onUserEarnedReward(rewardItem);
                break;
        }
    }

    public synchronized void getPoolSize() {
        ((ConcurrentLinkedQueue) target).size();
    }

    public void package_(int curIndex, float activePointerOffset) {

    }

    // forwardMenuEvent (AppCompat ActionMenuView): moved to ActionDispatcherLibraryRoles.java.

    // prepareMenu (AppCompat menu callback): moved to ActionDispatcherLibraryRoles.java.

    // setExtras (ContentInfoCompat builder): moved to ActionDispatcherLibraryRoles.java.

    // setLinkUri (ContentInfoCompat builder): moved to ActionDispatcherLibraryRoles.java.

    // super_ (ContentInfoCompat flags): moved to ActionDispatcherLibraryRoles.java.

    /**
     * Synchronized so that polling and discarding expired ads are not interleaved between callers.
     */
    public synchronized NativeAd pollValidAd() {
        AdState pt = (AdState) ((ConcurrentLinkedQueue) target).poll();
        // Drop queued ads that were loaded more than 45 minutes ago
        while (pt != null && (pt.loadTime + 2700000L) < System.currentTimeMillis()) {
            pt.nativeAd.destroy();
            pt = (AdState) ((ConcurrentLinkedQueue) target).poll();
        }
        return pt != null ? pt.nativeAd : null;
    }

    // dispatchMenuItemSelected (AppCompat ActionMenuView): moved to ActionDispatcherLibraryRoles.java.

    // then (Continuation: Firebase Auth / reCAPTCHA token calls; kinds 12, 18, other): moved to ActionDispatcherLibraryRoles.java.

    /**
     * The lazy flag is ignored and target is left null; the caller must set target before any
     * method that uses it.
     */
    public ActionDispatcher(int kind, boolean lazy) {
        this.kind = kind;
    }

    /**
     * Despite the parameter name, the value is a kind code that picks which target to create; any
     * code not listed gets a Registry.
     */
    public ActionDispatcher(int hours) {
        this.kind = hours;
        switch (hours) {
            // Kind 1 (a 500 ms timing holder): moved to ActionDispatcherLibraryRoles.java.
            case 9:
                this.target = new ConcurrentLinkedQueue();
                break;
            // Kind 25 (a core helper chosen by API level): moved to ActionDispatcherLibraryRoles.java.
            default:
                // Other kinds (a component registry): moved to ActionDispatcherLibraryRoles.java.
        }
    }

    public ActionDispatcher(Object a, int b) {
        this.kind = b;
        this.target = a;
    }

    // ActionDispatcher(Context) (kind 4, a builders holder): moved to ActionDispatcherLibraryRoles.java.

    // ActionDispatcher(ClipData, int) (kind 26, ContentInfoCompat builder): moved to ActionDispatcherLibraryRoles.java.

    // ActionDispatcher(ContentInfo) (kind 27, ContentInfoCompat): moved to ActionDispatcherLibraryRoles.java.

    public ActionDispatcher(Context context, GestureDetector.SimpleOnGestureListener listener) {
        this.kind = 28;
        this.target = new GestureDetector(context, listener, null);
    }

    // throw_ (ContentInfoCompat): moved to ActionDispatcherLibraryRoles.java.

    // setFlags (ContentInfoCompat builder): moved to ActionDispatcherLibraryRoles.java.

    // createDelegate (a registry holder): moved to ActionDispatcherLibraryRoles.java.

    public void while_(int state) {

    }

    @Override
    public String toString() {
        switch (kind) {
            default:
                return super.toString();
            // Kind 27 (ContentInfoCompat's text form): moved to ActionDispatcherLibraryRoles.java.
        }
    }
}
