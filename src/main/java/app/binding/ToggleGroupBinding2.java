/*
 * Binds an AlarmEntity and an alpha value to a card with a day icon, a title and seven day
 * toggles. setAlpha stores the alpha, sets bit 0x1 and notifies property 5; return_ sets bit 0x4.
 * catch_ copies and clears the flags, enables the icon and title to match the alarm's enabled
 * state, and sets one alpha on all seven toggles.
 */
package app.binding;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AlarmEntity;

public final class ToggleGroupBinding2 extends ToggleCardBinding  {

    /**
     * Slots 0 to 9 have no id entry; of the id slots, only 12 reaches the superclass constructor,
     * and its tag is not reset.
     */
    public static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.select_all_button, 10);
        sViewIds.put(R.id.toggle_group_barrier, 11);
        sViewIds.put(R.id.toggleGroup_label, 12);
    }
    public long mDirtyFlags = -1L;

    public ToggleGroupBinding2(android.view.View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 13, null, sViewIds));
    }
    private ToggleGroupBinding2(android.view.View root, Object[] bindings) {
        super(null, root, (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ToggleButton) bindings[3]
            , (android.widget.ToggleButton) bindings[4]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.ToggleButton) bindings[6]
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.ToggleButton) bindings[8]
            , (android.widget.ToggleButton) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.dayIcon.setTag(null);
        this.mondayToggle.setTag(null);
        this.tuesdayToggle.setTag(null);
        this.wednesdayToggle.setTag(null);
        this.thursdayToggle.setTag(null);
        this.fridayToggle.setTag(null);
        this.saturdayToggle.setTag(null);
        this.sundayToggle.setTag(null);
        this.pickerCard.setTag(null);
        this.titleText.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void return_() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }



    @Override
    public final void catch_() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float alpha = mAlpha;
        AlarmEntity alarm = mViewModel;
        boolean alarmEnabled = false;
        // Mask 0x7 covers bit 0x1 from setAlpha, bit 0x4 from return_, and bit 0x2.
        if ((dirtyFlags & 0x7L) != 0) {

                // A null alarm counts as disabled.
                if (alarm != null) {
                    // read alarm.enabled
                    alarmEnabled = alarm.isEnabled();
                }
            if ((dirtyFlags & 0x7L) != 0) {
                // Bits 0x10 and 0x8 only record the branch; nothing later reads them.
                if (alarmEnabled) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // A disabled or null alarm keeps the value from setAlpha, so setAlpha(0.4f) gives 0.4 on
        // every toggle. The 0.0 in the else branch is set only when no bits are set, and in that
        // case no toggle is touched.
        if ((dirtyFlags & 0x7L) != 0) {
            // an enabled alarm is shown fully opaque
            if (alarmEnabled) {
                alpha = 1.0F;
            }
        } else {
            alpha = 0.0F;
        }
        // Mask 0x6 leaves out bit 0x1, so a setAlpha call on its own does not change the enabled
        // state of the icon and title.
        if ((dirtyFlags & 0x6L) != 0) {
            this.dayIcon.setEnabled(alarmEnabled);
            this.titleText.setEnabled(alarmEnabled);
        }
        if ((dirtyFlags & 0x7L) != 0 && androidx.databinding.AUX_2.d >= 11) {
            this.mondayToggle.setAlpha(alpha);
            this.tuesdayToggle.setAlpha(alpha);
            this.wednesdayToggle.setAlpha(alpha);
            this.thursdayToggle.setAlpha(alpha);
            this.fridayToggle.setAlpha(alpha);
            this.saturdayToggle.setAlpha(alpha);
            this.sundayToggle.setAlpha(alpha);
        }
    }

    /**
     * The stored alpha only reaches the toggles while the alarm is disabled or null, because
     * catch_ replaces it with 1.0 for an enabled alarm.
     */
    @Override
    public final void setAlpha(float Alpha) {
        this.mAlpha = Alpha;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        extends_();
    }

}
