/*
 * Binds the labelResLiveData of a ContactsNameOrderViewModel to a button toggle group: its Integer
 * value picks the checked button, and a click callback is attached. A change on observed slot 0
 * sets dirty bit 1 and invalidateAll sets bit 4; executeBindings reads and clears the bits under
 * the lock before it updates the toggle.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.button.MaterialButtonToggleGroup;

import app.ui.ViewBindingAdapters;
import app.keys.ClickCallback;
import app.settings.ContactsNameOrderViewModel;

public final class ToggleButtonsBinding
        extends ToggleGroupBaseBinding
{
    /**
     * Layout ids mapped to slots 2 to 8 of the 9-entry array from the public constructor.
     */
    public static final SparseIntArray viewIndexes;
    public final ClickCallback callback;
    /**
     * Starts with all bits set, and the constructor's invalidateAll then replaces it with 4.
     */
    public long dirtyFlags = -1L;

    static
    {
        SparseIntArray localSparseIntArray = new SparseIntArray();
        viewIndexes = localSparseIntArray;
        localSparseIntArray.put(2131362129, 2);
        viewIndexes.put(2131362155, 3);
        viewIndexes.put(2131362151, 4);
        viewIndexes.put(2131362152, 5);
        viewIndexes.put(2131362154, 6);
        viewIndexes.put(2131362115, 7);
        viewIndexes.put(2131362116, 8);
    }

    public ToggleButtonsBinding(View paramView)
    {
        this(paramView, androidx.databinding.AUX_2.switch_(paramView, 9, null, viewIndexes));
    }

    private ToggleButtonsBinding(View paramView, Object[] bindings)
    {
        super(null, paramView, (ConstraintLayout)bindings[0], (View)bindings[2], (MaterialButtonToggleGroup)bindings[1]);
        callback = new ClickCallback(this, 12);
        contentView.setTag(null);
        toggle.setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        long l;
        synchronized (this)
        {
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        ContactsNameOrderViewModel localPresenter = presenter;
        int m = 0;
        // 0x7 covers bit 1 (live data change), bit 2 and bit 4 (full rebind), so any of them
        // re-reads the value; a null presenter or value passes 0 to setCheckedButton.
        long changed = l & 0x7L;
        if (changed != 0L) {
            androidx.lifecycle.MediatorLiveData localIcon;
            if (localPresenter != null) {
                localIcon = localPresenter.labelResLiveData;
            } else {
                localIcon = null;
            }
            updateLiveDataRegistration(0, localIcon);
            m = ViewDataBinding.safeUnbox(localIcon != null ? (Integer)localIcon.getValue() : null);
        }
        if (changed != 0L) {
            ViewBindingAdapters.setCheckedButton(toggle, m);
        }
        // The listener is attached only on bit 4, and only invalidateAll sets that bit.
        if ((l & 0x4L) != 0L) {
            ViewBindingAdapters.setListener(toggle, callback);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Assigned rather than ORed, since bit 4 already falls within every mask.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Only slot 0 with field id 0 marks bit 1 and returns true; everything else returns false.
     */
    @Override
    public final boolean throws_(int paramInt1, int paramInt2, Object paramObject2)
    {
        boolean changed = false;
        if (paramInt1 != 0) {
            return false;
        }
        if (paramInt2 == 0) {
            synchronized (this)
            {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
}
