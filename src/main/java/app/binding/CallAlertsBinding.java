/*
 * Binds a SettingsViewModel to a form made of a toggle group, a range slider, a value text and an
 * input field. Three LiveData values of the model are observed under registration slots 0, 1 and
 * 2, and a change in slot n reaches throws_ and sets dirty bit 1<<n. executeBindings takes the
 * dirty flags and clears them under the lock, then refreshes only the views whose bits are set.
 * labelRes drives the checked button, heartRateRange drives the input field text, and
 * heartRateEnabled drives the enabled state of the slider, value text and input field.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.keys.ClickCallback;
import app.adapters.BindingAdapters;
import app.ui.ViewBindingAdapters;
import app.workout.SettingsViewModel;

public final class CallAlertsBinding extends RangeSliderFormBinding
{
    /**
     * Maps view ids to slots 5 to 10 of the bindings array built at construction. Slot 5 is passed
     * to the superclass as a plain View.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ClickCallback mCallback = new ClickCallback(this, 14);
    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x10.
     */
    public long mDirtyFlags = -1L;

    static
    {
        sViewsWithIds.put(2131362129, 5);
        sViewsWithIds.put(2131363847, 6);
        sViewsWithIds.put(2131363845, 7);
        sViewsWithIds.put(2131363846, 8);
        sViewsWithIds.put(2131362115, 9);
        sViewsWithIds.put(2131362116, 10);
    }

    public CallAlertsBinding(final View view)
    {
        // Collects the views under the root into an 11-entry array, using the id map and no
        // includes, and the private constructor unpacks that array by index.
        this(view, androidx.databinding.AUX_2.switch_(view, 11, null, sViewsWithIds));
    }

    private CallAlertsBinding(final View view, final Object[] bindings)
    {
        super(null, view, (ConstraintLayout) bindings[0], (View) bindings[5], (MaterialButtonToggleGroup) bindings[1],
                (RangeSlider) bindings[4], (MaterialTextView) bindings[2], (TextInputEditText) bindings[3]);
        // The bound views have their tags cleared and the root gets its tag, then invalidateAll
        // forces a full first bind.
        this.rootLayout.setTag(null);
        this.toggleGroup.setTag(null);
        this.rangeSlider.setTag(null);
        this.valueText.setTag(null);
        this.inputField.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        // The flags are copied and zeroed under the lock. A change that arrives while views are
        // being updated therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final SettingsViewModel model = this.model;
        String rangeText;
        boolean enabled;
        int label;
        // 0x1F covers bits 0 to 4. When none is set, every value keeps its default and no view is
        // touched, because each later test uses a subset of these bits. Each mask also holds 0x8,
        // which no method here sets, and 0x10. Example: dirty 0x10 refreshes all three values and
        // attaches the listener, while dirty 0x2 only rebuilds the range text.
        if ((0x1FL & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x19L) != 0x0L) {
                androidx.lifecycle.MediatorLiveData<Object> labelRes;
                if (model != null) {
                    labelRes = model.labelRes;
                }
                else {
                    labelRes = null;
                }
                // Points slot 0 at the current labelRes, or stops observing when the model is
                // null. Later changes then arrive at throws_ with n equal to 0, and a missing
                // value unboxes to 0.
                this.updateLiveDataRegistration(0, labelRes);
                label = ViewDataBinding.safeUnbox(labelRes != null ? (Integer) labelRes.getValue() : null);
            }
            else {
                label = 0;
            }
            if ((dirtyFlags & 0x1AL) != 0x0L) {
                androidx.lifecycle.MediatorLiveData<Object> heartRateRange;
                if (model != null) {
                    heartRateRange = model.heartRateRange;
                }
                else {
                    heartRateRange = null;
                }
                this.updateLiveDataRegistration(1, heartRateRange);
                int[] range;
                if (heartRateRange != null) {
                    range = (int[]) heartRateRange.getValue();
                }
                else {
                    range = null;
                }
                int min;
                int max;
                // getFromArray gives 0 for an index past the end, so an array of one element
                // leaves max at 0.
                if (range != null) {
                    min = ViewDataBinding.getFromArray(range, 0);
                    max = ViewDataBinding.getFromArray(range, 1);
                }
                else {
                    max = 0;
                    min = 0;
                }
                // For a range of {60, 150} these strings are "60" and "150". For a missing range
                // both are "0".
                final String valueOf = String.valueOf(min);
                final String valueOf2 = String.valueOf(max);
                // "<min> <unit>, <max> <unit>" with thin spaces before the units
                rangeText = androidx.appcompat.widget.cOM1_2.package_(androidx.appcompat.widget.cOM1_2.switch_(androidx.appcompat.widget.cOM1_2.switch_(androidx.appcompat.widget.cOM1_2.switch_(androidx.appcompat.widget.cOM1_2.package_(androidx.appcompat.widget.cOM1_2.switch_(valueOf,
                        "\u2009")).append(this.inputField.getResources().getString(2132017495)).toString(), ", "), valueOf2), "\u2009"))
                        .append(this.inputField.getResources().getString(2132017495)).toString();
            }
            else {
                rangeText = null;
            }
            if ((dirtyFlags & 0x1CL) != 0x0L) {
                androidx.lifecycle.MediatorLiveData<Object> heartRateEnabled;
                if (model != null) {
                    heartRateEnabled = model.heartRateEnabled;
                }
                else {
                    heartRateEnabled = null;
                }
                this.updateLiveDataRegistration(2, heartRateEnabled);
                // A missing flag counts as false, so the three controls stay disabled until the
                // model supplies true.
                enabled = ViewDataBinding.safeUnbox(heartRateEnabled != null ? (Boolean) heartRateEnabled.getValue() : null);
            }
            else {
                enabled = false;
            }
        }
        else {
            enabled = false;
            label = 0;
            rangeText = null;
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            ViewBindingAdapters.setCheckedButton(this.toggleGroup, label);
        }
        // Only invalidateAll sets bit 0x10, so the listener is attached on a full rebind and not
        // on every value change.
        if ((0x10L & dirtyFlags) != 0x0L) {
            ViewBindingAdapters.setListener(this.toggleGroup, this.mCallback);
        }
        if ((dirtyFlags & 0x1CL) != 0x0L) {
            this.rangeSlider.setEnabled(enabled);
            this.valueText.setEnabled(enabled);
            this.inputField.setEnabled(enabled);
        }
        // Runs only when the range changed, so other updates leave the field's current text alone.
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            BindingAdapters.setText(this.inputField, rangeText);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x10 alone meets every mask in executeBindings, so the next pass refreshes all views
            // and attaches the listener.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }
    
    /**
     * Handles slot 0, which holds labelRes. Only field id 0 marks bit 0x1 and returns true.
     */
    public final boolean onChangeViewModelEnabled(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Handles slot 1, which holds heartRateRange, marking bit 0x2.
     */
    public final boolean onChangeViewModelLabel(final int n) {
        if (n == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final boolean throws_(final int n, final int n2, final Object o) {
        // n is the registration slot and n2 the field id. Slot 2, heartRateEnabled, is handled
        // inline with bit 0x4. Any other slot, or any field id other than 0, returns false.
        if (n != 0) {
            if (n == 1) {
                return this.onChangeViewModelLabel(n2);
            }
            if (n == 2) {
                boolean b = true;
                if (n2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x4L;
                    }
                }
                else {
                    b = false;
                }
                return b;
            }
            return false;
        }
        else {
            return this.onChangeViewModelEnabled(n2);
        }
    }
}
