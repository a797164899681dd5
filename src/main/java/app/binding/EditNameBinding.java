/*
 * Binds one text field to the name of the NotificationGroupEntity held in a NotificationLoader's
 * groupLiveData, and sends the field's edits through a ClickCallback. Bit 0x1 is raised by a
 * change on the observed live data and bit 0x8 is the full request set by return_. catch_ turns
 * these bits into a text update, and only on the full request does it also attach the text
 * watcher. The live data is observed as slot 0 through import_, and its notices come back through
 * throws_.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapters.BindingAdapters;
import app.filter.ui.NotificationLoader;
import app.keys.ClickCallback;
import hu.selronia.tibowa.db.NotificationGroupEntity;

public final class EditNameBinding extends SearchToolbarBinding {

    /**
     * Created once in the private constructor with code 18, and reused every time the text watcher
     * is attached.
     */
    public ClickCallback listener;
    /**
     * Bit 0x1 means the group live data changed, and bit 0x8 means a full rebind was requested.
     * The constructor's return_ sets it to 0x8.
     */
    public long dirtyFlags;
    /**
     * Values are indexes into the six-slot array that the private constructor casts from.
     */
    public static final SparseIntArray idIndexMap = new SparseIntArray();

    static {
        idIndexMap.put(2131362042, 2);
        idIndexMap.put(2131363537, 3);
        idIndexMap.put(2131363025, 4);
        idIndexMap.put(2131363086, 5);
    }

    /**
     * Made from the inflated fragment_notification_edit (the mapper's constructor): the root, the
     * name field tagged binding_1 and the app bar, toolbar, name layout and pager found by id; the
     * name field's changes go to the group (ClickCallback 18).
     */
    public EditNameBinding(View root) {
        // Six slots, indexes 0 to 5. The largest value in idIndexMap is 5.
        this(root, androidx.databinding.AUX_2.switch_(root, 6, null, idIndexMap));
    }

    private EditNameBinding(View root, Object[] bindings) {
        this(null, root, (CoordinatorLayout) bindings[0], (TextInputEditText) bindings[1], (TextInputLayout) bindings[4],
                (ViewPager2) bindings[5], (MaterialToolbar) bindings[3]);
        // The listener must exist before return_ below, because the pass that request starts
        // attaches it to the field.
        this.listener = new ClickCallback(this, 18);
        this.coordinator.setTag(null);
        this.searchField.setTag(null);
        while_(root);
        return_();
    }

    public EditNameBinding(Object bindingComponent, View root, CoordinatorLayout bar, TextInputEditText field, TextInputLayout layout, ViewPager2 pager, MaterialToolbar toolbar) {
        super(bindingComponent, root, bar, field, layout, pager, toolbar);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        NotificationLoader viewModel = this.viewModel;
        String buttonText = null;
        // 0xd covers bits 0x1, 0x4 and 0x8, so either a live-data change or the full request
        // re-reads the name. For example, flags of 0x8 give 0x8 & 0xd = 0x8, which is non-zero.
        long dirtyFlagsRemainder = 0xdL & dirtyFlags;

        if (dirtyFlagsRemainder != 0) {
            androidx.lifecycle.MediatorLiveData<Object> groupLiveData = viewModel != null ? viewModel.groupLiveData : null;

            // Passes groupLiveData, or null when there is no view model, to import_ as slot 0.
            // That is the same index throws_ switches on.
            this.import_(0, groupLiveData);

            NotificationGroupEntity viewModelGroup = groupLiveData != null ? (NotificationGroupEntity) groupLiveData.getValue() : null;

            // With no view model, no value or no group, buttonText stays null and the field is
            // given null.
            if (viewModelGroup != null) {
                buttonText = viewModelGroup.getName();
            }
        }
        if (dirtyFlagsRemainder != 0) {
            BindingAdapters.setText(this.searchField, buttonText);
        }

        // Only the full request attaches the watcher, so it is added once per return_ and not
        // again on each data change.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.setTextWatcher(this.searchField, null, this.listener);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelGroupLiveData((androidx.lifecycle.MediatorLiveData<Object>) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets bit 0x1 and returns true. Any other id leaves the flags untouched and
     * returns false.
     */
    private boolean onChangeViewModelGroupLiveData(androidx.lifecycle.MediatorLiveData<Object> liveData, int fieldId) {
        if (fieldId == 0) {

            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
