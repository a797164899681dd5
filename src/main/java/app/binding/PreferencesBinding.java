/*
 * Binds a DndEditViewModel's dndLive value to a form made of a title field, four switches and a
 * summary text, and sends user edits back through five ToggleChangeListener callbacks. Bit 0x1 is
 * raised when the observed live data changes, and 0x10 is the full request from return_. catch_
 * pushes values on either bit, attaches the listeners only on the full request, and then runs the
 * pending passes of whatever bindings the two view stub proxies hold. The bluetooth flag sets both
 * the first switch's state and whether three other controls are enabled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import app.dnd.DndEditViewModel;
import hu.selronia.tibowa.db.DndEntity;

public final class PreferencesBinding extends SettingsBinding6 {

    /**
     * Maps 19 keys to slots 7 to 25 of the 26-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Codes 0 to 4 tell each listener which control it serves. catch_ attaches them in order to
     * the title field and then the notify, vibrate, sound and repeat switches.
     */
    public final ToggleChangeListener callbackOne = new ToggleChangeListener(this, 0);
    public final ToggleChangeListener callbackTwo = new ToggleChangeListener(this, 1);
    public final ToggleChangeListener callbackThree = new ToggleChangeListener(this, 2);
    public final ToggleChangeListener callbackFour = new ToggleChangeListener(this, 3);
    public final ToggleChangeListener callbackFive = new ToggleChangeListener(this, 4);

    /**
     * Starts at -1, and the constructor's return_ narrows it to 0x10. Bit 0x1 marks a dndLive
     * change.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362042, 7);
        sViewsWithIds.put(2131363537, 8);
        sViewsWithIds.put(2131362023, 9);
        sViewsWithIds.put(2131363520, 10);
        sViewsWithIds.put(2131363519, 11);
        sViewsWithIds.put(2131363517, 12);
        sViewsWithIds.put(2131363516, 13);
        sViewsWithIds.put(2131363515, 14);
        sViewsWithIds.put(2131363101, 15);
        sViewsWithIds.put(2131363502, 16);
        sViewsWithIds.put(2131363503, 17);
        sViewsWithIds.put(2131363504, 18);
        sViewsWithIds.put(2131363505, 19);
        sViewsWithIds.put(2131363506, 20);
        sViewsWithIds.put(2131363507, 21);
        sViewsWithIds.put(2131363508, 22);
        sViewsWithIds.put(2131362309, 23);
        sViewsWithIds.put(2131362310, 24);
        sViewsWithIds.put(2131361962, 25);
    }

    public PreferencesBinding(View root) {
        // 26 slots, indexes 0 to 25. The highest value in sViewsWithIds is 25.
        this(root, androidx.databinding.AUX_2.switch_(root, 26, null, sViewsWithIds));
    }

    private PreferencesBinding(View root, Object[] bindings) {
        // Slots 25 and 15 are wrapped in ViewStubProxy objects rather than passed as views. Every
        // other argument is a direct cast of its slot.
        super(
            null,
            root,
            new ViewStubProxy((ViewStub) bindings[25]),
            (TextInputEditText) bindings[1],
            (TextInputLayout) bindings[9],
            (CoordinatorLayout) bindings[0],
            (MaterialDivider) bindings[23],
            (MaterialSwitch) bindings[3],
            (MaterialSwitch) bindings[5],
            (MaterialSwitch) bindings[6],
            (MaterialTextView) bindings[4],
            new ViewStubProxy((ViewStub) bindings[15]),
            (ToggleButton) bindings[16],
            (ToggleButton) bindings[17],
            (ToggleButton) bindings[18],
            (ToggleButton) bindings[19],
            (ToggleButton) bindings[20],
            (ToggleButton) bindings[21],
            (ToggleButton) bindings[22],
            (MaterialSwitch) bindings[2],
            (TextInputEditText) bindings[14],
            (TextInputLayout) bindings[13],
            (TextInputEditText) bindings[11],
            (TextInputLayout) bindings[10],
            (MaterialToolbar) bindings[8]
        );

        // Both stub proxies are given this binding as their container before return_ starts the
        // first pass.
        this.headerBinding.setContainingBinding(this);
        this.titleInput.setTag(null);
        this.rootLayout.setTag(null);
        this.notifySwitch.setTag(null);
        this.vibrateSwitch.setTag(null);
        this.soundSwitch.setTag(null);
        this.summaryText.setTag(null);
        this.footerBinding.setContainingBinding(this);
        this.repeatSwitch.setTag(null);
        this.while_(root);
        this.return_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DndEditViewModel viewModel = this.viewModel;
        // 0x15 covers bits 0x1, 0x4 and 0x10, so either a dndLive change or the full request
        // refreshes the form. For example, flags of 0x10 give 0x10 & 0x15 = 0x10, which is
        // non-zero.
        long dirtyFlagsRemainder = 0x15L & dirtyFlags;

        boolean enableBluetooth = false;
        String dndName = null;
        boolean enableCall = false;
        boolean enableNotification = false;
        boolean enabled = false;
        boolean controlsEnabled = false;

        if (dirtyFlagsRemainder != 0) {
            androidx.lifecycle.MediatorLiveData<Object> dndLiveData = viewModel != null
                ? viewModel.dndLive
                : null;

            this.import_(0, dndLiveData);

            DndEntity dnd = dndLiveData != null
                ? (DndEntity) dndLiveData.getValue()
                : null;

            // With no entity, all flags stay false and the name stays null. Every switch is then
            // cleared, the title gets null, and the three dependent controls end up enabled.
            if (dnd != null) {
                enableCall = dnd.isEnableCall();
                enableNotification = dnd.isEnableNotification();
                dndName = dnd.getName();
                enableBluetooth = dnd.isEnableBluetooth();
                enabled = dnd.isEnabled();
            }

            // The vibrate switch, the sound switch and the summary text are enabled only while the
            // bluetooth flag is off. For example, enableBluetooth true gives false and disables
            // all three.
            controlsEnabled = !enableBluetooth;
        }
        if (dirtyFlagsRemainder != 0) {
            BindingAdapters.setText(this.titleInput, dndName);
            // Note the pairing: notifySwitch shows the bluetooth flag, while repeatSwitch further
            // down shows the entity's enabled flag.
            com.bumptech.glide.prN_2.i(this.notifySwitch, enableBluetooth);
            com.bumptech.glide.prN_2.i(this.vibrateSwitch, enableCall);
            this.vibrateSwitch.setEnabled(controlsEnabled);
            com.bumptech.glide.prN_2.i(this.soundSwitch, enableNotification);
            this.soundSwitch.setEnabled(controlsEnabled);
            this.summaryText.setEnabled(controlsEnabled);
            com.bumptech.glide.prN_2.i(this.repeatSwitch, enabled);
        }
        // Listeners are attached only on the full request, so once per return_ and not on each
        // dndLive change.
        if ((dirtyFlags & 0x10L) != 0) {
            BindingAdapters.setTextWatcher(this.titleInput, null, this.callbackOne);
            com.bumptech.glide.prN_2.k(this.notifySwitch, null, this.callbackTwo);
            com.bumptech.glide.prN_2.k(this.vibrateSwitch, null, this.callbackThree);
            com.bumptech.glide.prN_2.k(this.soundSwitch, null, this.callbackFour);
            com.bumptech.glide.prN_2.k(this.repeatSwitch, null, this.callbackFive);
        }

        // The stub bindings run after this binding's own values, and only when the proxy holds a
        // binding. They run on every pass, whatever the dirty bits are.
        ViewDataBinding headerBindingViewBinding = this.headerBinding.getBinding();

        if (headerBindingViewBinding != null) {
            headerBindingViewBinding.executePendingBindings();
        }

        ViewDataBinding footerBindingViewBinding = this.footerBinding.getBinding();

        if (footerBindingViewBinding != null) {
            footerBindingViewBinding.executePendingBindings();
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is dndLive, as registered through import_ in catch_.
                return this.onChangeViewModelDndLive((androidx.lifecycle.MediatorLiveData<Object>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelDndLive(androidx.lifecycle.MediatorLiveData<Object> liveData, int fieldId) {
        // Only field id 0 marks the form for refresh. Other ids change nothing and return false.
        if (fieldId == 0) {

            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
