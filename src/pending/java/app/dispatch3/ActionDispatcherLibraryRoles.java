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
 * Roles of ActionDispatcher (the app's multi-role callback class) that are library internals no app code
 * creates: core ContentInfoCompat and its builder, AppCompat action-menu and CoordinatorLayout insets
 * callbacks, a focus helper, a stream encoder, Firebase Auth / reCAPTCHA / App Check continuations and
 * two holder constructors, whose internal members stand nowhere. Moved here from ActionDispatcher,
 * the constructors under this class's name; this file stays out of the build (see the README).
 */
class ActionDispatcherLibraryRoles implements Continuation, OnFailureListener {
    public final int kind;
    public Object target;

    public androidx.core.view.pRN build() {
        // Builds the platform ContentInfo and wraps it in a kind-27 instance.
        return new androidx.core.view.pRN(new ActionDispatcherLibraryRoles(((ContentInfo.Builder) target).build()));
    }
    public ClipData catch_() {
        return ((ContentInfo) target).getClip();
    }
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
                        // Children whose layout params have no behavior are skipped; each behavior
                        // is given the insets, and the loop stops at the first that consumes them.
                        Boolean handled = lp.catch_ == null ? null : (insets = lp.catch_.onApplyWindowInsets(p, child, insets)).catch_.finally_();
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
    public void forwardMenuEvent(actionmenu.MenuBuilder subMenu) {
        actionmenu.MenuListener listener = ((ActionMenuView) target).n;
        if (listener != null) {
            listener.forwardMenuEvent(subMenu);
        }
    }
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
    public void setExtras(Bundle extras) {
        ContentInfoApi31.applyExtras((ContentInfo.Builder) target, extras);
    }
    public void setLinkUri(Uri linkUri) {
        ContentInfoApi31.applyLinkUri((ContentInfo.Builder) target, linkUri);
    }
    public int super_() {
        return ((ContentInfo) target).getFlags();
    }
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
    public ActionDispatcherLibraryRoles(Context cxt) {
        this.kind = 4;
        this.target = new ApiBuilders(cxt, 19);
    }
    public ActionDispatcherLibraryRoles(ClipData clip, int source) {
        this.kind = 26;
        this.target = ContentInfoApi31.newContentInfoBuilder(clip, source);
    }
    public ActionDispatcherLibraryRoles(ContentInfo wrapped) {
        this.kind = 27;
        Preconditions.checkNotNull(wrapped);
        // Null is rejected by checkNotNull before it can be stored.
        this.target = (ContentInfo) wrapped;
    }
    public ContentInfo throw_() {

        return (ContentInfo) target;
    }
    public void setFlags(int flags) {
        ContentInfoApi31.applyFlags((ContentInfo.Builder) target, flags);
    }
    public ContextHolder createDelegate(ContactsFragment f) {
        return new RegistryHolder((Registry) target, 1);
    }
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
    ActionDispatcherLibraryRoles(int hours) {
        this.kind = hours;
        switch (hours) {
            case 1:
                this.target = new WatchFaceListFragment(500L);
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
}
