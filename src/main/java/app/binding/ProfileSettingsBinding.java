/*
 * Binds a ReminderEditViewModel to a reminder edit form with a name field, three switches, a time
 * field, an icon, an email field and three ViewStub wrappers. Two LiveData values drive it:
 * reminderLive supplies a ReminderEntity for the name and two switches, and detailsLive supplies a
 * Boolean for alarmSwitch, visibility, gravity, alignment and hint. Change notifications reach
 * throws_, which sets dirty bit 0x1 or 0x2; setViewModel sets 0x8 and invalidateAll sets 0x10.
 * executeBindings uses the masks 0x19 and 0x1a to redo only the views fed by the changed source,
 * and it attaches the four listeners only on a 0x10 pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import hu.selronia.tibowa.db.ReminderEntity;
import app.reminder.ReminderEditViewModel;
import app.adapters.BindingAdapters;

public final class ProfileSettingsBinding extends SettingsFormBinding2 {

    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * The four listeners differ only by the index given in the constructor, and each is attached
     * on a pass that has bit 0x10.
     */
    public final ReminderToggleListener callback109;
    public final ReminderToggleListener callback110;
    public final ReminderToggleListener callback111;
    public final ReminderToggleListener callback112;
    /**
     * Bit meanings: 0x1 reminderLive changed, 0x2 detailsLive changed, 0x8 new view model, 0x10
     * full invalidate. The field starts with every bit set, and the constructor's invalidateAll
     * replaces that with 0x10.
     */
    public long dirtyFlags = -1L;

    // view id -> binding index for views without a binding expression
    static {
        // Assigns slots 9 to 23 to views reached by id; the constructor's array has 24 slots so
        // that index 23 fits.
        viewIndexMap.put(2131362042, 9);
        viewIndexMap.put(2131363537, 10);
        viewIndexMap.put(2131362023, 11);
        viewIndexMap.put(2131363515, 12);
        viewIndexMap.put(2131363101, 13);
        viewIndexMap.put(2131363502, 14);
        viewIndexMap.put(2131363503, 15);
        viewIndexMap.put(2131363504, 16);
        viewIndexMap.put(2131363505, 17);
        viewIndexMap.put(2131363506, 18);
        viewIndexMap.put(2131363507, 19);
        viewIndexMap.put(2131363508, 20);
        viewIndexMap.put(2131362316, 21);
        viewIndexMap.put(2131363098, 22);
        viewIndexMap.put(2131361962, 23);
    }

    public ProfileSettingsBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 24, null, viewIndexMap));
    }

    private ProfileSettingsBinding(View root, Object[] bindings) {
        super(null, root
                , new androidx.databinding.Con_2((ViewStub) bindings[23])
                , (TextInputEditText) bindings[1]
                , (TextInputLayout) bindings[11]
                , (CoordinatorLayout) bindings[0]
                , new androidx.databinding.Con_2((ViewStub) bindings[22])
                , new androidx.databinding.Con_2((ViewStub) bindings[13])
                , (ToggleButton) bindings[14]
                , (ToggleButton) bindings[15]
                , (ToggleButton) bindings[16]
                , (ToggleButton) bindings[17]
                , (ToggleButton) bindings[18]
                , (ToggleButton) bindings[19]
                , (ToggleButton) bindings[20]
                , (MaterialSwitch) bindings[7]
                , (MaterialSwitch) bindings[2]
                , (TextInputEditText) bindings[12]
                , (TextInputLayout) bindings[6]
                , (AppCompatImageView) bindings[5]
                , (TextInputEditText) bindings[4]
                , (TextInputLayout) bindings[3]
                , (MaterialSwitch) bindings[8]
                , (MaterialToolbar) bindings[10]
                );

        // Stores this binding in the native_ field of each of the three ViewStub wrappers.
        this.primaryInputBinding.native_ = this;
        // Clears the layout tags on the views that carry binding expressions, now that fields hold
        // them.
        this.nameInput.setTag(null);
        this.rootLayout.setTag(null);
        this.secondaryInputBinding.native_ = this;
        this.tertiaryInputBinding.native_ = this;
        this.remindersSwitch.setTag(null);
        this.alarmSwitch.setTag(null);
        this.timeInputLayout.setTag(null);
        this.iconView.setTag(null);
        this.emailInput.setTag(null);
        this.emailInputLayout.setTag(null);
        this.soundSwitch.setTag(null);

        setRootTag(root);
        // The callbacks are created after setRootTag and before the first rebind. Their index 0 to
        // 3 selects nameInput, remindersSwitch, alarmSwitch or soundSwitch.
        callback109 = new ReminderToggleListener(this, 0);
        callback110 = new ReminderToggleListener(this, 1);
        callback111 = new ReminderToggleListener(this, 2);
        callback112 = new ReminderToggleListener(this, 3);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under the lock, so flags raised during this pass trigger
            // another pass rather than being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReminderEditViewModel settingsState = this.mSettingsState;
        int reminderEnabledValue = 0;
        boolean reminderNotification;
        String reminderName;
        boolean detailsShown;
        int textAlignment;
        String emailHint;
        int gravity;
        int detailsVisibility;
        // 0x1b is the union of the reminder mask 0x19 and the details mask 0x1a; outside it, every
        // value keeps a default that no view write below uses.
        if ((dirtyFlags & 0x1bL) != 0) {
            int reminderEnabled;
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.MediatorLiveData<Object> settingsStateRemiLiveData1;
                if (settingsState != null) {
                    // read settingsState.reminderLive
                    settingsStateRemiLiveData1 = settingsState.reminderLive;
                } else {
                    settingsStateRemiLiveData1 = null;
                }
                // Registers reminderLive as local field 0, matching case 0 in throws_; with no
                // view model, null is passed and field 0 watches nothing.
                updateLiveDataRegistration(0, settingsStateRemiLiveData1);
                ReminderEntity settingsStateRemiLiveDataval;
                if (settingsStateRemiLiveData1 != null) {
                    settingsStateRemiLiveDataval = (ReminderEntity) settingsStateRemiLiveData1.getValue();
                } else {
                    settingsStateRemiLiveDataval = null;
                }
                // A missing entity gives a null name and false for both switches; enabled is
                // carried as 1 or 0 and turned back into a boolean when remindersSwitch is set.
                if (settingsStateRemiLiveDataval != null) {
                    // read settingsState.reminderLive.getValue().notification
                    reminderNotification = settingsStateRemiLiveDataval.isNotification();
                    // read settingsState.reminderLive.getValue().name
                    reminderName = settingsStateRemiLiveDataval.getName();
                    // read settingsState.reminderLive.getValue().enabled
                    reminderEnabled = settingsStateRemiLiveDataval.isEnabled() ? 1 : 0;
                } else {
                    reminderName = null;
                    reminderEnabled = 0;
                    reminderNotification = false;
                }
            } else {
                // Only the details bit is dirty on this path, so these defaults are never written:
                // the reminder views are guarded by 0x19.
                reminderName = null;
                reminderEnabled = 0;
                reminderNotification = false;
            }
            long detailsFlags = dirtyFlags & 0x1aL;
            if (detailsFlags != 0) {
                androidx.lifecycle.MediatorLiveData<Object> settingsStateDetailsLiveData1;
                if (settingsState != null) {
                    // read settingsState.detailsLive
                    settingsStateDetailsLiveData1 = settingsState.detailsLive;
                } else {
                    settingsStateDetailsLiveData1 = null;
                }
                // Registers detailsLive as local field 1, matching case 1 in throws_; safeUnbox
                // then turns a null or absent value into false.
                updateLiveDataRegistration(1, settingsStateDetailsLiveData1);
                // read settingsState.detailsLive.getValue()
                detailsShown = androidx.databinding.ViewDataBinding.safeUnbox(
                        settingsStateDetailsLiveData1 != null ? (Boolean) settingsStateDetailsLiveData1.getValue() : null);
                if (detailsFlags != 0) {
                    dirtyFlags |= detailsShown ? 5440L : 2720L;
                }
                // 6 and 5 are the View text alignment constants for view end and view start. They
                // match the END or START gravity below.
                textAlignment = detailsShown ? 6 : 5;
                // read settingsState.detailsLive.getValue() ? View.VISIBLE : View.GONE
                detailsVisibility = detailsShown ? View.VISIBLE : View.GONE;
                // read settingsState.detailsLive.getValue() ? Gravity.END : Gravity.START
                gravity = detailsShown ? Gravity.END : Gravity.START;
                // Example: detailsShown true gives VISIBLE, Gravity.END, alignment 6 and hint
                // resource 2132018067, while false gives GONE, Gravity.START, alignment 5 and
                // 2132018065.
                emailHint = this.emailInputLayout.getResources().getString(detailsShown ? 2132018067 : 2132018065);
                // Both branches copy reminderEnabled, so the 0x19 block below sees the value read
                // above.
                reminderEnabledValue = reminderEnabled;
            } else {
                reminderEnabledValue = reminderEnabled;
                emailHint = null;
                detailsShown = false;
                // These zero defaults are never applied, because the 0x1a block below does not run
                // without this bit.
                detailsVisibility = 0;
                gravity = 0;
                textAlignment = 0;
            }
        } else {
            emailHint = null;
            reminderName = null;
            detailsShown = false;
            detailsVisibility = 0;
            reminderNotification = false;
            gravity = 0;
            textAlignment = 0;
        }
        // Worked case: a reminderLive change sets only 0x1, so 0x19 matches and 0x1a does not; the
        // name and the reminders and sound switches are rewritten, while alarmSwitch, time, icon
        // and email stay as they were.
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setText(this.nameInput, reminderName);
            com.bumptech.glide.prN_2.i(this.remindersSwitch, reminderEnabledValue != 0);
            com.bumptech.glide.prN_2.i(this.soundSwitch, (reminderNotification));
        }
        // Only a full invalidate (0x10) attaches the text watcher and the switch listeners, so a
        // new view model or a LiveData change never reattaches them.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingAdapters.setTextWatcher(this.nameInput, null, (callback109));
            com.bumptech.glide.prN_2.k(this.remindersSwitch, null, (callback110));
            com.bumptech.glide.prN_2.k(this.alarmSwitch, null, (callback111));
            com.bumptech.glide.prN_2.k(this.soundSwitch, null, (callback112));
        }
        // A detailsLive change (0x2), a new model (0x8) or a full pass (0x10) reaches this block,
        // where alarmSwitch, the time layout, the icon and the email field all follow
        // detailsShown.
        if ((dirtyFlags & 0x1aL) != 0) {
            com.bumptech.glide.prN_2.i(this.alarmSwitch, (detailsShown));
            this.timeInputLayout.setVisibility((detailsVisibility));
            this.iconView.setVisibility((detailsVisibility));
            this.emailInput.setGravity((gravity));
            this.emailInputLayout.setHint(emailHint);
            if(androidx.databinding.AUX_2.d >= 17) {
                this.emailInput.setTextAlignment((textAlignment));
            }
        }
        // A wrapper whose class_ is null is skipped; otherwise its class_() runs after this
        // binding's own view writes.
        androidx.databinding.AUX_2 primaryInputBinding_p = this.primaryInputBinding.class_;
        if (primaryInputBinding_p != null) {
            primaryInputBinding_p.class_();
        }
        androidx.databinding.AUX_2 primaryInputBinding_p1 = this.secondaryInputBinding.class_;
        if (primaryInputBinding_p1 != null) {
            primaryInputBinding_p1.class_();
        }
        androidx.databinding.AUX_2 primaryInputBinding_ = this.tertiaryInputBinding.class_;
        if (primaryInputBinding_ != null) {
            primaryInputBinding_.class_();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Checks only this binding's bits; the ViewStub wrappers are not consulted.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public final boolean onReminderLiveChanged(int fieldId) {
        // Only fieldId 0 sets 0x1; any other id returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x10 lies in both 0x19 and 0x1a, so this one bit reruns
            // every view block and also the listener block.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Local id 0 is reminderLive and 1 is detailsLive, as registered in executeBindings; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onReminderLiveChanged(fieldId);
            case 1 :
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x2L;
                            changed = true;
                    }
                }
                return changed;
        }
        return false;
    }

    @Override
    public final void setViewModel(ReminderEditViewModel viewModel) {
        this.mSettingsState = viewModel;
        synchronized (this) {
            // 0x8 is in both 0x19 and 0x1a, so the next pass rereads both LiveData fields of the
            // new model and moves both registrations to it.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(27);
        extends_();
    }
}
