/*
 * Keeps the filters page in step with its inputs through one long of dirty bits. setChecked,
 * setMonitoring and return_ each set a bit and call extends_, throws_ sets one for the group
 * field, and catch_ takes and clears the bits under the lock and recomputes every view. The group
 * entity gives the four checked states. The two stored booleans give the enabled states of the
 * switch and nine filter views. The listeners are attached on the return_ pass only.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.filter.ui.NotificationLoader;

import hu.selronia.tibowa.db.NotificationGroupEntity;

/**
 * Binds the filters page of the notification filter editor: the filter switch and its content,
 * regex and title boxes show the edited group (the view model's group live data, field 0) and write
 * their changes back through FilterCheckListener. Monitoring enables the switch, and monitoring with
 * the filter on enables the boxes, word fields and buttons.
 */
public final class ReminderFormHandler extends NotificationSettingsBinding2 {
    /**
     * Bits: 0x1 group live data changed, 0x2 visibleFlag set, 0x4 enabledFlag set, 0x8 full pass;
     * guarded by this object's lock.
     */
    public long dirtyFlags;
    /**
     * Indices 0 to 3 follow the master switch, checkBox, firstCheck and secondCheck, in the order
     * catch_ attaches them.
     */
    public final FilterCheckListener filterListener = new FilterCheckListener(this, 0);
    public final FilterCheckListener contentListener = new FilterCheckListener(this, 1);
    public final FilterCheckListener regexListener = new FilterCheckListener(this, 2);
    public final FilterCheckListener titleListener = new FilterCheckListener(this, 3);

    public ReminderFormHandler(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 14, null, null));
    }

    private ReminderFormHandler(View root, Object[] bindings) {
        super(null, root, (MaterialSwitch) bindings[1], (MaterialButton) bindings[2], (MaterialButton) bindings[3],
                (ChipGroup) bindings[4], (TextInputEditText) bindings[5], (MaterialCheckBox) bindings[6],
                (MaterialTextView) bindings[7], (MaterialButton) bindings[8], (MaterialButton) bindings[9],
                (ChipGroup) bindings[10], (TextInputEditText) bindings[11], (MaterialCheckBox) bindings[12],
                (MaterialCheckBox) bindings[13]);
        // Clears the tag of every collected view, root included; each of the fourteen slots must
        // hold a view, as a null entry throws NullPointerException here.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        while_(root);
        // return_ runs after every view field is set; its 0x8 pass is what attaches the listeners.
        return_();
    }

    @Override
    public final void setChecked(Boolean checked) {
        // Stored before the bit is set, so a pass that sees 0x2 reads this value.
        this.visibleFlag = checked;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        extends_();
    }

    @Override
    public final void setMonitoring(Boolean monitoring) {
        this.enabledFlag = monitoring;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        extends_();
    }

    @Override
    public final void catch_() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NotificationLoader viewModel = this.viewModel;
        // Registers the group live data as field 0 on every pass, so a replaced one is followed.
        MediatorLiveData<Object> groupLiveData = viewModel != null ? viewModel.groupLiveData : null;
        import_(0, groupLiveData);
        NotificationGroupEntity group = groupLiveData != null ? (NotificationGroupEntity) groupLiveData.getValue() : null;
        boolean monitoring = ViewDataBinding.safeUnbox(this.enabledFlag);
        // The filter views need both: for example monitoring false with visibleFlag true gives
        // false, and a null in either, unboxed by safeUnbox, counts as false.
        boolean filter = monitoring && ViewDataBinding.safeUnbox(this.visibleFlag);
        // Without a group the checked states keep what they showed, while the enabled states below
        // are still applied.
        if (group != null) {
            com.bumptech.glide.prN_2.i(this.masterSwitch, group.isFilter());
            com.bumptech.glide.prN_2.i(this.checkBox, group.isFilterContent());
            com.bumptech.glide.prN_2.i(this.firstCheck, group.isFilterRegex());
            com.bumptech.glide.prN_2.i(this.secondCheck, group.isFilterTitle());
        }
        this.masterSwitch.setEnabled(monitoring);
        // Text inputs and buttons follow the same flag as the three boxes, so all nine turn on and
        // off together.
        View[] filterViews = {this.checkBox, this.firstCheck, this.secondCheck, this.leftButton, this.rightButton,
                this.titleInput, this.actionButton, this.cancelButton, this.contentInput};
        for (View view : filterViews) {
            view.setEnabled(filter);
        }
        // The listeners are attached on the full pass only; they don't depend on any value.
        if ((flags & 0x8L) != 0L) {
            com.bumptech.glide.prN_2.k(this.masterSwitch, null, this.filterListener);
            com.bumptech.glide.prN_2.k(this.checkBox, null, this.contentListener);
            com.bumptech.glide.prN_2.k(this.firstCheck, null, this.regexListener);
            com.bumptech.glide.prN_2.k(this.secondCheck, null, this.titleListener);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Assigns instead of OR-ing: pending bits are dropped, which loses nothing because
            // catch_ recomputes all views on every pass.
            this.dirtyFlags = 0x8L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
