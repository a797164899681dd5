/*
 * Carries several unrelated callback roles that share two instance fields: target, which each
 * method casts to the type that role needs, and notifyBand, a flag whose meaning changes per role
 * (first-item marker, reentrancy guard, default answer, logging switch, gesture-inset switch). The
 * two constructors set providerId and target for the handler-posting and text-direction roles; the
 * other roles need target and the flag set by other means before they are called. The two static
 * methods use no instance: one parses an auth request carried in an intent extra, the other
 * unregisters the receiver held by WeatherUpdater.instance.
 */
package weather;

import app.broadcast.BroadcastRegistry;
import app.broadcast.ReceiverRecord;
import app.callbacks.ScheduleCallback;
import app.events.EventPriority;
import app.events.TransportEvent;
import app.graphics.InsetValues;
import app.menu.MenuPopup;
import app.menu.MenuPresenterCallback;
import app.text.DirectionAlgorithm;
import app.transport.EventTransport;
import app.values.IntValueConsumer;
import app.values.IntValueSource;
import androidx.appcompat.app.LPT2;
import androidx.core.view.LPt9_2;
import androidx.core.view.Lpt9_2;
import com.google.android.gms.internal.firebase_auth_api.zzags;
import com.google.firebase.auth.zzd;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzhe;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;

/**
 * Roles of WeatherUpdater (the app's multi-role class) that are library internals nothing in the app
 * calls: a Firebase Auth intent parser, a local-broadcast unregistration, a list-joining value consumer,
 * AppCompat menu-presenter callbacks, a window-insets padding listener, a Glide resource release, a text
 * direction check and a Play Billing event logger, with the two constructors only they use. Moved here
 * from WeatherUpdater, with the fields they read and the constructors under this class's name; this
 * file stays out of the build (see the README).
 */
final class WeatherUpdaterLibraryRoles {
    /**
     * Set to 0 or 3 by the two constructors; no method here reads it.
     */
    public int providerId;
    public Object target;
    /**
     * Meaning depends on the role; see each method.
     */
    public boolean notifyBand;

    public static zzd parseAuthIntent(final Intent intent) {
        // Rejects a null intent before the extra is read.
        Preconditions.checkNotNull(intent);
        return zzd.zza(SafeParcelableSerializer.deserializeFromIntentExtra(intent, "com.google.firebase.auth.internal.VERIFY_ASSERTION_REQUEST", zzags.CREATOR).zzc(true));
    }

    /**
     * Acts on WeatherUpdater.instance, not on this class; the flag is cleared and target nulled
     * even when no receiver was stored.
     */
    public static void unregisterReceiver(final Context context) {
        final WeatherUpdater current = WeatherUpdater.instance;
        current.notifyBand = false;
        if (current.target != null) {
            final BroadcastRegistry registry = BroadcastRegistry.getInstance(context);
            final BroadcastReceiver receiver = (BroadcastReceiver)WeatherUpdater.instance.target;
            final HashMap receivers = registry.receivers;
            // Both maps are changed under the lock on the receivers map, so a concurrent
            // registration or broadcast sees either all of the receiver's records or none.
            synchronized (receivers) {
                final ArrayList records = (ArrayList)registry.receivers.remove(receiver);
                if (records != null) {
                    // Records are marked dead so that a delivery already holding one can tell it
                    // was unregistered.
                    for (int i = records.size() - 1; i >= 0; --i) {
                        final ReceiverRecord record = (ReceiverRecord)records.get(i);
                        record.dead = true;
                        for (int j = 0; j < record.filter.countActions(); ++j) {
                            final String action = record.filter.getAction(j);
                            final ArrayList actionRecords = (ArrayList)registry.actions.get(action);
                            if (actionRecords != null) {
                                // Walks backwards so that remove(k) does not shift an entry not
                                // yet visited.
                                for (int k = actionRecords.size() - 1; k >= 0; --k) {
                                    final ReceiverRecord actionRecord = (ReceiverRecord)actionRecords.get(k);
                                    if (actionRecord.receiver == receiver) {
                                        actionRecord.dead = true;
                                        actionRecords.remove(k);
                                    }
                                }
                                // An action left with no records is dropped from the map.
                                if (actionRecords.size() <= 0) {
                                    registry.actions.remove(action);
                                }
                            }
                        }
                    }
                }
            }
        }
        WeatherUpdater.instance.target = null;
    }

    @Override
    public void onValueAdded(final IntValueSource source, final int n) {
        // notifyBand marks the first value: with it true, adding 3 then 5 builds "3, 5", with the
        // separator only before later values.
        final boolean first = this.notifyBand;
        final StringBuilder builder = (StringBuilder)this.target;
        if (first) {
            this.notifyBand = false;
        }
        else {
            builder.append(", ");
        }
        builder.append(n);
    }

    @Override
    public void onMenuClosed(final MenuBuilder menu, final boolean b) {
        // Guards against reentry: closing the popup can call back here, and the flag makes that
        // nested call return at once.
        if (this.notifyBand) {
            return;
        }
        this.notifyBand = true;
        final LPT2 delegate = (LPT2)this.target;
        final ActionMenuView menuView = delegate.catch_.catch_.final_;
        if (menuView != null) {
            final androidx.appcompat.widget.AUx_2 presenter = menuView.l;
            if (presenter != null) {
                // The presenter's menus are closed and any showing overflow popup dismissed before
                // the panel-closed callback runs.
                presenter.switch_();
                final MenuPopup popup = presenter.m;
                if (popup != null && popup.isShowing()) {
                    popup.popupWindow.dismiss();
                }
            }
        }
        delegate.class_.onPanelClosed(108, menu);
        // Reset only after the callback, so later closes are handled again.
        this.notifyBand = false;
    }

    @Override
    public LPt9_2 native_(final View view, final LPt9_2 insets, final com.google.android.material.internal.Lpt2 padding) {
        // Reads two inset types, 7 and 32; the top of the first is stored in behavior.o before any
        // padding is computed.
        final Lpt9_2 impl = insets.catch_;
        final InsetValues systemBars = impl.public_(7);
        final InsetValues mandatoryGestures = impl.public_(32);
        final int top = systemBars.top;
        final BottomSheetBehavior behavior = (BottomSheetBehavior)this.target;
        behavior.o = top;
        final boolean rtl = com.google.android.material.internal.LPT1.throws_(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        // Each of g, h and i switches on one padding side; a side left off keeps the view's
        // current padding.
        if (behavior.g) {
            paddingBottom = (behavior.n = insets.catch_()) + padding.final_;
        }
        final int left = systemBars.left;
        if (behavior.h) {
            // Under right-to-left layout the left and right base paddings swap, so the start
            // padding stays at the leading edge.
            paddingLeft = (rtl ? padding.const_ : padding.catch_) + left;
        }
        final int right = systemBars.right;
        if (behavior.i) {
            paddingRight = (rtl ? padding.catch_ : padding.const_) + right;
        }
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        boolean changed = false;
        // Margins are written only when they differ, and setLayoutParams is called only if one
        // changed, which avoids a needless layout request.
        if (behavior.k && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left;
            changed = true;
        }
        if (behavior.l && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right;
            changed = true;
        }
        if (behavior.m && layoutParams.topMargin != systemBars.top) {
            layoutParams.topMargin = systemBars.top;
            changed = true;
        }
        if (changed) {
            view.setLayoutParams(layoutParams);
        }
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);
        // When the flag is set, the bottom of the type-32 inset is stored in behavior.d.
        final boolean applyGestureInset = this.notifyBand;
        if (applyGestureInset) {
            behavior.d = mandatoryGestures.bottom;
        }
        // The behavior recomputes its state only when a stored value it uses may have changed.
        if (behavior.g || applyGestureInset) {
            behavior.g();
        }
        return insets;
    }

    @Override
    public boolean onMenuOpened(final MenuBuilder menu) {
        ((LPT2)this.target).class_.onMenuOpened(108, menu);
        return true;
    }

    public synchronized void dispatchCallback(final RecyclableResource resource, final boolean forcePost) {
        // The flag is a reentrancy guard: if a recycle is already running here, or forcePost is
        // set, the resource is posted as message 1 to the handler instead of being recycled in
        // place.
        if (!this.notifyBand && !forcePost) {
            this.notifyBand = true;
            resource.recycle();
            this.notifyBand = false;
        }
        else {
            ((Handler)this.target).obtainMessage(1, resource).sendToTarget();
        }
    }

    public boolean matchSequence(final CharSequence charSequence, final int n) {
        // Throws when the text is null or n is negative or greater than the length.
        if (charSequence == null || n < 0 || charSequence.length() - n < 0) {
            throw new IllegalArgumentException();
        }
        final DirectionAlgorithm algorithm = (DirectionAlgorithm)this.target;
        // Without an algorithm the flag is the default answer.
        if (algorithm == null) {
            return this.notifyBand;
        }
        // A result of 0 gives true, 1 gives false, and any other value falls back to the flag.
        final int result = algorithm.checkRtl(charSequence, n);
        if (result != 0) {
            switch (result) {
                default: {
                    return this.notifyBand;
                }
                case 1: {
                    return false;
                }
            }
        }
        else {
            return true;
        }
    }

    public void logBillingEvent(final zzhe event) {
        // A set flag means setup failed, so nothing is scheduled.
        if (this.notifyBand) {
            zzb.zzk("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }
        // Any error from scheduling is caught and logged, so logging never throws to the caller.
        try {
            ((EventTransport)this.target).schedule(new TransportEvent(event, EventPriority.DEFAULT), new ScheduleCallback(14));
        }
        catch (Throwable t) {
            zzb.zzk("BillingLogger", "logging failed.");
        }
    }

    /**
     * Role used by dispatchCallback: messages go to a handler on the main looper.
     */
    public WeatherUpdaterLibraryRoles() {
        this.providerId = 0;
        this.target = new Handler(Looper.getMainLooper(), new MainHandlerCallback(0));
    }

    /**
     * Role used by matchSequence, where the flag is the answer for undecided text.
     */
    public WeatherUpdaterLibraryRoles(final DirectionAlgorithm algorithm, final boolean notifyBand) {
        this.providerId = 3;
        this.target = algorithm;
        this.notifyBand = notifyBand;
    }
}
