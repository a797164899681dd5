/*
 * Keeps the corrections page in step with its inputs through one long of dirty bits. The setters,
 * the group field's change callback and return_ each set a bit, and all but the callback then call
 * extends_. catch_ takes and clears the bits under the object's lock and recomputes every view
 * from the stored values. Checked states come from the group entity and enabled states from the
 * two stored booleans. The four listeners are attached once, on the pass started by return_.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import app.filter.ui.NotificationLoader;

import hu.selronia.tibowa.db.NotificationGroupEntity;

/**
 * Binds the corrections page of the notification filter editor: the correction switch and its
 * content, regex and title boxes show the edited group (the view model's group live data, field 0)
 * and write their changes back through CorrectionSwitchListener. Monitoring enables the switch, and
 * monitoring with corrections on enables the boxes.
 */
public final class NotificationSettingsBindingImpl extends NotificationSettingsBinding {
    /**
     * Bits: 0x1 the group live data changed (throws_), 0x2 the checked value was set, 0x4
     * monitoring was set, 0x8 a full pass; read and written only under this object's lock.
     */
    public long dirtyFlags;
    /**
     * Each listener carries this binding and its index, 0 to 3 for the switch and the content,
     * regex and title boxes, in the order catch_ attaches them.
     */
    public final CorrectionSwitchListener switchListener = new CorrectionSwitchListener(this, 0);
    public final CorrectionSwitchListener contentListener = new CorrectionSwitchListener(this, 1);
    public final CorrectionSwitchListener regexListener = new CorrectionSwitchListener(this, 2);
    public final CorrectionSwitchListener titleListener = new CorrectionSwitchListener(this, 3);

    public NotificationSettingsBindingImpl(View root) {
        // Seven views are collected: bindings[0] is the root and bindings[1] to [6] go to the
        // superclass in its parameter order, so the casts must match the layout.
        this(root, androidx.databinding.AUX_2.switch_(root, 7, null, null));
    }

    private NotificationSettingsBindingImpl(View root, Object[] bindings) {
        super(null, root, (MaterialSwitch) bindings[1], (MaterialCheckBox) bindings[2], (MaterialTextView) bindings[3],
                (RecyclerView) bindings[4], (MaterialCheckBox) bindings[5], (MaterialCheckBox) bindings[6]);
        ((View) bindings[0]).setTag(null);
        this.switchView.setTag(null);
        this.firstCheckBox.setTag(null);
        this.titleView.setTag(null);
        this.listView.setTag(null);
        this.secondCheckBox.setTag(null);
        this.thirdCheckBox.setTag(null);
        // return_ comes last, after every view field is set, because it sets 0x8 and calls
        // extends_, and that first pass is the one that attaches the listeners.
        while_(root);
        return_();
    }

    @Override
    public final void setSwitchChecked(Boolean checked) {
        // The value is stored before the bit is set, so any pass that sees 0x2 reads the new
        // value.
        this.pendingChecked = checked;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        extends_();
    }

    @Override
    public final void setMonitoring(Boolean monitoring) {
        this.pendingEnabled = monitoring;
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
        // safeUnbox turns null into false, so the boxes stay disabled until both setters have been
        // called with true; for example monitoring true with checked still null enables only the
        // switch.
        boolean monitoring = ViewDataBinding.safeUnbox(this.pendingEnabled);
        boolean correction = ViewDataBinding.safeUnbox(this.pendingChecked);
        // With no group loaded the checked states keep what they showed, while the enabled states
        // below are still applied.
        if (group != null) {
            com.bumptech.glide.prN_2.i(this.switchView, group.isCorrection());
            com.bumptech.glide.prN_2.i(this.firstCheckBox, group.isCorrectionContent());
            com.bumptech.glide.prN_2.i(this.secondCheckBox, group.isCorrectionRegex());
            com.bumptech.glide.prN_2.i(this.thirdCheckBox, group.isCorrectionTitle());
        }
        this.switchView.setEnabled(monitoring);
        this.firstCheckBox.setEnabled(monitoring && correction);
        this.secondCheckBox.setEnabled(monitoring && correction);
        this.thirdCheckBox.setEnabled(monitoring && correction);
        // The listeners are attached on the full pass only; they don't depend on any value.
        if ((flags & 0x8L) != 0L) {
            com.bumptech.glide.prN_2.k(this.switchView, null, this.switchListener);
            com.bumptech.glide.prN_2.k(this.firstCheckBox, null, this.contentListener);
            com.bumptech.glide.prN_2.k(this.secondCheckBox, null, this.regexListener);
            com.bumptech.glide.prN_2.k(this.thirdCheckBox, null, this.titleListener);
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
