package app.dispatch3;

import app.ads.AdState;
import app.ads.BaseAdActivity;
import app.ads.BillingBaseActivity;
import app.ads.RewardAdLoadCallback;
import app.ads.RewardedAdLoader;
import app.builders.ApiBuilders;
import app.dialog2.TimePickerObserver;
import app.ui.SliderFragment;
import app.ui.WatchFacePreviewGestureListener;
import auth.TokenRefresher;
import binding.ViewBindingAdapters;
import compat.AudioSettings;
import contentinfo.ContentInfoApi31;
import pool.BufferPool;
import result.AnimatorUtil;
import text.TextUtil;
import tokens.TokenResult;
import app.util2.CalendarDateUtils;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.ContentInfo;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.lPT2;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.COM2_2;
import androidx.appcompat.widget.COm3_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.lpT4;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.LPt9_2;
import androidx.core.view.Lpt9_2;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.timepicker.Aux_2;
import com.google.android.material.timepicker.aUx_2;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzbu;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.blood_oxygen.BottomSheetBloodOxygenSettingDialogFragment;
import hu.selronia.tibowa.ui.main.BottomSheetBatterySettingDialogFragment;

import j$.util.Objects;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One class serving many roles; kind selects which role a method plays, and target holds the
 * object that role operates on. Each method casts target to the type its role expects, so calling
 * a method on an instance built for another kind fails with ClassCastException.
 */
public class ActionDispatcher implements ContentBuilder, encoder.StreamWriter, BiddingTokenCallback, OnUserEarnedRewardListener, com.google.android.material.slider.Aux_2, Continuation, OnCompleteListener, OnFailureListener, actionmenu.MenuCallback, actionmenu.MenuListener, lpT4, androidx.core.view.Lpt1, androidx.core.view.PRn, androidx.core.view.PrN {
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
            initialTime = CalendarDateUtils.timeOfDayToMillis(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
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
        Aux_2 builder = new Aux_2();
        builder.class_ = 0;
        builder.const_(clockFormat);
        builder.catch_(hour);
        builder.class_(minute);
        builder.const_ = title;
        aUx_2 cmp = new aUx_2();
        Bundle pickerArguments = new Bundle();
        // These keys hold the picker's own arguments; the app keys added below are merged into the
        // same bundle, so getArguments below returns this bundle, not null.
        pickerArguments.putParcelable("TIME_PICKER_TIME_MODEL", builder.catch_);
        Integer inputMode = builder.class_;
        if (inputMode != null) {
            pickerArguments.putInt("TIME_PICKER_INPUT_MODE", inputMode);
        }
        pickerArguments.putInt("TIME_PICKER_TITLE_RES", 0);
        CharSequence titleText = builder.const_;
        if (titleText != null) {
            pickerArguments.putCharSequence("TIME_PICKER_TITLE_TEXT", titleText);
        }
        pickerArguments.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
        pickerArguments.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
        pickerArguments.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
        cmp.setArguments(pickerArguments);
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

        ((aUx_2) dispatcher.target).setArguments(arguments);
        ((aUx_2) dispatcher.target).setTargetFragment(targetFragment, requestCode);

        ((aUx_2) dispatcher.target).getLifecycle().catch_(new TimePickerObserver((aUx_2) dispatcher.target));

        ((aUx_2) dispatcher.target).show(manager, "pRN");
    }

    /**
     * Reports back to the target fragment with result code 0 and the request code saved in the
     * arguments. If the target fragment is gone, nothing is delivered.
     */
    public static void sendTimePickerResult(aUx_2 cmp) {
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
                pickerFragment.getLifecycle().catch_(new TimePickerObserver((aUx_2) pickerFragment));
            }
        }
    }

    @Override
    public androidx.core.view.pRN build() {
        // Builds the platform ContentInfo and wraps it in a kind-27 instance.
        return new androidx.core.view.pRN(new ActionDispatcher(((ContentInfo.Builder) target).build()));
    }

    @Override
    public ClipData catch_() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public void dispatchMenuChange(actionmenu.MenuBuilder menu, boolean allMenusAreClosing) {
        // For a submenu, the whole menu tree is closed before the outer callback is told.
        if (menu instanceof actionmenu.MenuItemImpl) {
            ((actionmenu.MenuItemImpl) menu).parentMenu.getRootMenu().close(false);
        }
        actionmenu.MenuCallback msl = ((androidx.appcompat.widget.AUx_2) target).new_;
        if (msl != null) {
            msl.dispatchMenuChange(menu, allMenusAreClosing);
        }
    }

    public void onBillingFinished(com.android.billingclient.api.pRN billingResult) {
        // Only a response code of 0 resets the last check time and finishes the activity; any
        // other code leaves both alone.
        if (billingResult.catch_ == 0) {
            BillingBaseActivity.lastCheckMillis = 0L;
            ((BillingBaseActivity) target).finish();
        }
    }

    @Override
    public String default__2(float value) {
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
                return CalendarDateUtils.formatDuration(((SliderFragment) target).getContext(), timestampAsMillis);
        }
    }

    @Override
    public void extends_(int value) {
    }

    @Override
    public LPt9_2 finally_(View v, LPt9_2 insets) {
        CoordinatorLayout p = (CoordinatorLayout) target;
        // Work is done only when the insets change, so repeated dispatches of equal insets cause
        // no layout.
        if (!Objects.equals(p.d, insets)) {
            p.d = insets;
            int topInset = insets.final_();
            p.f = topInset > 0;
            // Drawing stays off only when there is no top inset to paint and no background.
            p.setWillNotDraw(!p.f && p.getBackground() == null);

            Lpt9_2 newInsets = insets.catch_;
            if (!newInsets.finally_()) {
                final int childCount = p.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = p.getChildAt(i);
                    if (ViewCompat.getFitsSystemWindows(child)) {
                        androidx.coordinatorlayout.widget.PrN lp = (androidx.coordinatorlayout.widget.PrN) child.getLayoutParams();
                        // Children whose layout params have no behavior are skipped; the loop
                        // stops at the first child that reports the insets as consumed.
                        Boolean handled = lp.catch_ == null ? null : newInsets.finally_();
                        if (handled == null) {
                            continue;
                        }
                        if (Boolean.TRUE == handled) {
                            break;
                        }
                    }
                }
            }

            p.requestLayout();
        }
        return insets;
    }

    @Override
    public int import_() {
        return ((ContentInfo) target).getSource();
    }

    public void requestInitialFocus() {
        final View thisView = (View) target;
        if (thisView == null) {
            return;
        }
        View initialFocusView;
        // Views in edit mode or that edit text take focus themselves; otherwise the window's
        // current focus is used, and failing that the content root.
        if (thisView.isInEditMode() || thisView.onCheckIsTextEditor()) {
            thisView.requestFocus();
            initialFocusView = thisView;
        } else {
            initialFocusView = thisView.getRootView().findFocus();
        }
        if (initialFocusView == null) {
            View contentView = thisView.getRootView().findViewById(android.R.id.content);
            if (contentView != null) {
                initialFocusView = contentView;
            } else {
                initialFocusView = null;
            }
        }
        if (initialFocusView != null && initialFocusView.hasWindowFocus()) {
            // Posted so the work runs after the current layout pass, and only while the window has
            // focus.
            initialFocusView.post(new androidx.core.view.LPT1(initialFocusView, 0));
        }
    }

    @Override
    public boolean writeStreamToFile(Object inputStream, File targetFile, encoder.WriteListener writeListener) {
        InputStream input = (InputStream) inputStream;
        BufferPool bufferPool = (BufferPool) target;
        // The 64 KiB buffer comes from the pool and is always returned in finally, on success and
        // on failure alike.
        byte[] opBuf = (byte[]) bufferPool.acquireBuffer(65536, byte[].class);
        OutputStream output = null;
        try {
            output = new FileOutputStream(targetFile);
            int bytesRead;
            while ((bytesRead = input.read(opBuf)) != -1) {
                output.write(opBuf, 0, bytesRead);
            }
            // Closed inside the try so that a failed flush on close returns false. Nulling output
            // keeps finally from closing it a second time.
            output.close();
            output = null;
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (output != null) {
                // quietly close here
                try {
                    output.close();
                } catch (IOException ignore) {
                }
            }
            bufferPool.releaseBuffer(opBuf);
        }
    }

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
                ((kotlinx.coroutines.AUx_2) target).import_(null);
            } else {
                ((kotlinx.coroutines.AUx_2) target).resumeWith(task.getResult());
            }
        } else {
            ((kotlinx.coroutines.AUx_2) target).resumeWith(AnimatorUtil.createFailure(exception));
        }
    }

    @Override
    public void onFailure(Exception e) {
        // Only network failures schedule a retry; any other exception is ignored here.
        if (e instanceof FirebaseNetworkException) {
            TokenRefresher.LOGGER.v("Failure to refresh token; scheduling refresh after failure");
            TokenRefresher refresher = (TokenRefresher) ((WatchFacePreviewGestureListener) target).tokenRefresher;
            // Back off by doubling the delay, capped at 960 seconds
            int exponent = (int) refresher.expiryMillis;
            switch (exponent) {
                case 30:
                case 60:
                case 120:
                case 240:
                case 480:
                    exponent = 2 * exponent;
                    break;
                case 960:
                    break;
                default:
                    exponent = 30;
            }
            refresher.expiryMillis = exponent;

            // 1000L due to Seconds to Millis
            refresher.lastRefreshMillis =
                    DefaultClock.getInstance().currentTimeMillis() + (refresher.expiryMillis * 1000L);
            TokenRefresher.LOGGER.v(
                    TextUtil.concat(refresher.lastRefreshMillis, "Scheduling refresh for "));
            refresher.handler.postDelayed(
                    refresher.refreshTask, refresher.expiryMillis * 1000L);
        }
    }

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
                (activity != null ? activity.getAdPreferences() : null).putInt("pref_" + rewardType, rewardAmount);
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

    @Override
    public void package_(int curIndex, float activePointerOffset) {

    }

    @Override
    public void forwardMenuEvent(actionmenu.MenuBuilder subMenu) {
        actionmenu.MenuListener listener = ((ActionMenuView) target).n;
        if (listener != null) {
            listener.forwardMenuEvent(subMenu);
        }
    }

    @Override
    public boolean prepareMenu(actionmenu.MenuBuilder subMenu) {
        androidx.appcompat.widget.AUx_2 w = (androidx.appcompat.widget.AUx_2) target;
        // The root menu itself is not handled here; only submenus record the id of their item
        // before the callback is asked.
        if (subMenu == w.if__2) {
            return false;
        }
        w.q = ((actionmenu.MenuItemImpl) subMenu).itemData.id;
        actionmenu.MenuCallback cb = w.new_;
        return cb != null ? cb.prepareMenu(subMenu) : false;
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoApi31.applyExtras((ContentInfo.Builder) target, extras);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        ContentInfoApi31.applyLinkUri((ContentInfo.Builder) target, linkUri);
    }

    @Override
    public int super_() {
        return ((ContentInfo) target).getFlags();
    }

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

    @Override
    public boolean dispatchMenuItemSelected(actionmenu.MenuBuilder menu, MenuItem item) {
        androidx.appcompat.widget.AUX_2 overflowMenuSelectedListener = ((ActionMenuView) target).s;
        if (overflowMenuSelectedListener != null) {
            COM2_2 toolbar = (COM2_2) overflowMenuSelectedListener;
            Toolbar toolbar1 = toolbar.final_;
            boolean handled;
            // The menu providers are asked first, and the first one to handle the item stops the
            // search; the click listener is used only if none of them handle it.
            Iterator iterator = toolbar1.y.class_.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    handled = false;
                    break;
                }
                if (((androidx.core.view.Con_2) iterator.next()).return_(item)) {
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                final COm3_2 onMenuItemClickListener = toolbar1.A;
                handled = onMenuItemClickListener != null && ((lPT2) onMenuItemClickListener).final_.class_.onMenuItemSelected(0, item);
            }
            return handled;
        }
        return false;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 12:
                // kind 12: the token from the task must be non-null and non-empty, or
                // checkNotNull/checkNotEmpty throw.
                TokenResult bi = (TokenResult) task.getResult();
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(((FirebaseUser) target).zza());
                String gai = Preconditions.checkNotNull(bi.token);
                Preconditions.checkNotEmpty(gai);
                return firebaseAuth.native_.zza(firebaseAuth.catch_, (ActionCodeSettings) null, gai);
            case 18:
                // kind 18: if getting the token fails, the call still goes ahead using the
                // placeholder token "NO_RECAPTCHA".
                if (!task.isSuccessful()) {
                    Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - "
                            + Preconditions.checkNotNull(task.getException()).getMessage()
                            + "\n\n Failing open with a fake token.");
                    return ((ViewBindingAdapters) target).callWithToken("NO_RECAPTCHA");
                }
                String rtoken = (String) task.getResult();
                return ((ViewBindingAdapters) target).callWithToken(rtoken);
            default:
                if (task.isSuccessful()) {
                    RecaptchaTasksClient recaptchaClient = (RecaptchaTasksClient) task.getResult();
                    return recaptchaClient.executeTask((RecaptchaAction) target);
                } else {
                    Exception exception = Preconditions.checkNotNull(task.getException());
                    // A recaptcha config error gives a successful task with an empty string; any
                    // other error is passed on as a failed task.
                    if (exception instanceof zzbu) {
                        if (Log.isLoggable("RecaptchaHandler", Log.INFO)) {
                            Log.i("RecaptchaHandler", "Ignoring error related to fetching recaptcha config - "
                                    + exception.getMessage());
                        }
                        return Tasks.forResult("");
                    }
                    return Tasks.forException(exception);
                }
        }
    }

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
            case 1:
                this.target = new WatchFaceListFragment(500L);
                break;
            case 9:
                this.target = new ConcurrentLinkedQueue();
                break;
            case 25:
                // API 24 and above get a different target type than older versions.
                if (Build.VERSION.SDK_INT >= 24) {
                    this.target = new androidx.core.app.con();
                } else {
                    this.target = new AudioSettings(11);
                }
                break;
            default:
                this.target = new Registry(7);
        }
    }

    public ActionDispatcher(Object a, int b) {
        this.kind = b;
        this.target = a;
    }

    public ActionDispatcher(Context cxt) {
        this.kind = 4;
        this.target = new ApiBuilders(cxt, 19);
    }

    public ActionDispatcher(ClipData clip, int source) {
        this.kind = 26;
        this.target = ContentInfoApi31.newContentInfoBuilder(clip, source);
    }

    public ActionDispatcher(ContentInfo wrapped) {
        this.kind = 27;
        Preconditions.checkNotNull(wrapped);
        // Null is rejected by checkNotNull before it can be stored.
        this.target = (ContentInfo) wrapped;
    }

    public ActionDispatcher(Context context, GestureDetector.SimpleOnGestureListener listener) {
        this.kind = 28;
        this.target = new GestureDetector(context, listener, null);
    }

    @Override
    public ContentInfo throw_() {

        return (ContentInfo) target;
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoApi31.applyFlags((ContentInfo.Builder) target, flags);
    }

    @Override
    public ContextHolder createDelegate(ContactsFragment f) {
        return new RegistryHolder((Registry) target, 1);
    }

    @Override
    public void while_(int state) {

    }

    @Override
    public String toString() {
        switch (kind) {
            default:
                return super.toString();
            case 27:
                // Only kind 27 has a custom text form; every other kind uses the default from
                // Object.
                return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
        }
    }
}
