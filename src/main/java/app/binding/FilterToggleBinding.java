/*
 * Binds a row that renders a DndEntity. The icon, the count label and three state icons are
 * enabled from the entity's enabled flag and shown or hidden from its bluetooth, call and
 * notification flags, while seven ToggleButtons take an alpha. setAlpha sets dirty bit 1 and
 * return_ sets bit 4. catch_ takes and clears the bits, recomputes values under mask 7 or mask 6,
 * and writes only the views those masks cover. Bit 1 lies outside mask 6, so an alpha-only change
 * never touches the icons.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.DndEntity;

public final class FilterToggleBinding
        extends BaseFilterToggleBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = 0L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362166, 13);
        sViewsWithIds.put(2131362459, 14);
        sViewsWithIds.put(2131363511, 15);
    }

    /**
     * Binds an inflated row_dnd: the root is the card, the tagged views are the bound ones (icon,
     * the seven toggles, the label and the three state icons), the id'd ones (title, toggle row,
     * icon row) only looked up.
     */
    public FilterToggleBinding(View root) {
        // A slot count of 16 covers indexes 0 to 15, where 15 is the highest id-table index.
        this(root, androidx.databinding.AUX_2.switch_(root, 16, null, sViewsWithIds));
    }

    private FilterToggleBinding(View root, Object[] bindings) {
        this(null, root, (AppCompatImageView) bindings[1], (ToggleButton) bindings[2], (ToggleButton) bindings[3],
                (ToggleButton) bindings[4], (ToggleButton) bindings[5], (ToggleButton) bindings[6],
                (ToggleButton) bindings[7], (ToggleButton) bindings[8], (MaterialTextView) bindings[13],
                (MaterialCardView) bindings[0], (MaterialTextView) bindings[9], (AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[12]);
        // Slots 1 to 12 are the bound views passed above, so each has its tag cleared; slot 0 is
        // the root, which is cleared next.
        for (int i = 1; i <= 12; i++) {
            ((View) bindings[i]).setTag(null);
        }
        root.setTag(null);
        while_(root);
        return_();
    }

    /**
     * This constructor neither looks up views nor calls return_, so the flags stay 0 until
     * setAlpha or return_ runs.
     */
    public FilterToggleBinding(Object object, View view, AppCompatImageView icon, ToggleButton firstToggle, ToggleButton secondToggle, ToggleButton thirdToggle,
                               ToggleButton fourthToggle, ToggleButton fifthToggle, ToggleButton sixthToggle, ToggleButton seventhToggle, MaterialTextView titleLabel, MaterialCardView card,
                               MaterialTextView countLabel, AppCompatImageView leftIcon, AppCompatImageView centerIcon, AppCompatImageView rightIcon) {
        super(object, view, icon, firstToggle, secondToggle, thirdToggle, fourthToggle, fifthToggle, sixthToggle, seventhToggle, titleLabel, card, countLabel, leftIcon, centerIcon, rightIcon);
    }

    @Override
    public final void catch_() {
        long j;
        synchronized (this) {
            j = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        float alpha = this.alpha;
        DndEntity dndEntity = filterState;
        boolean showCenter = true;
        int centerVisibility = 0;
        boolean isEnableBluetooth;
        boolean isCallDisabled;
        boolean isNotificationDisabled;
        boolean isEnabled;
        int leftVisibility;
        if ((j & 7) != 0) {
            if ((j & 6) != 0) {
                boolean isEnableCall;
                boolean isEnableNotification;
                // A null entity counts as all flags false, which makes calls and notifications
                // read as disabled. As a result the center and right icons stay visible and the
                // left icon is hidden.
                if (dndEntity != null) {
                    isEnableBluetooth = dndEntity.isEnableBluetooth();
                    isEnableCall = dndEntity.isEnableCall();
                    isEnableNotification = dndEntity.isEnableNotification();
                } else {
                    isEnableBluetooth = false;
                    isEnableCall = false;
                    isEnableNotification = false;
                }
                if ((j & 6) != 0) {
                    j |= isEnableBluetooth ? 256L : 128L;
                }
                // 0 is View.VISIBLE and 8 is View.GONE.
                leftVisibility = isEnableBluetooth ? 0 : 8;
                isCallDisabled = !isEnableCall;
                isNotificationDisabled = !isEnableNotification;
                if ((j & 6) != 0) {
                    j |= isCallDisabled ? 4096L : 2048L;
                }
                if ((j & 6) != 0) {
                    j |= isNotificationDisabled ? 1024L : 512L;
                }
            } else {
                isEnableBluetooth = false;
                isCallDisabled = false;
                leftVisibility = 0;
                isNotificationDisabled = false;
            }
            // isEnabled is computed under mask 7, so an alpha-only change still reads it for the
            // toggles.
            if (dndEntity != null) {
                isEnabled = dndEntity.isEnabled();
            } else {
                isEnabled = false;
            }
            if ((j & 7) != 0) {
                j |= isEnabled ? 16384L : 8192L;
            }
        } else {
            isEnabled = false;
            isEnableBluetooth = false;
            isCallDisabled = false;
            leftVisibility = 0;
            isNotificationDisabled = false;
        }
        int rightVisibility;
        if ((j & 6) != 0) {
            boolean showRight;
            // showRight is true when notifications are disabled or bluetooth is on, and showCenter
            // works the same way for calls. Example: bluetooth off, calls on and notifications off
            // gives left and center GONE and right VISIBLE.
            if (isNotificationDisabled) {
                showRight = true;
            } else {
                showRight = isEnableBluetooth;
            }
            if (!isCallDisabled) {
                showCenter = isEnableBluetooth;
            }
            if ((j & 6) != 0) {
                j |= showRight ? 64L : 32L;
            }
            if ((j & 6) != 0) {
                j |= showCenter ? 16L : 8L;
            }
            rightVisibility = showRight ? 0 : 8;
            if (!showCenter) {
                centerVisibility = 8;
            }
        } else {
            rightVisibility = 0;
        }
        // An enabled entity forces full opacity; otherwise the stored alpha is used. Example:
        // setAlpha(0.4f) on a disabled entity writes 0.4 to every toggle, and on an enabled entity
        // it writes 1.0.
        long alphaFlags = 7L & j;
        if (alphaFlags != 0) {
            if (isEnabled) {
                alpha = 1.0f;
            }
        } else {
            // This branch runs only when mask 7 is clear, and in that case the toggles are not
            // written.
            alpha = 0.0f;
        }
        // Skipped on an alpha-only change, because bit 1 lies outside mask 6.
        if ((j & 6) != 0) {
            icon.setEnabled(isEnabled);
            countLabel.setEnabled(isEnabled);
            leftIcon.setEnabled(isEnabled);
            leftIcon.setVisibility(leftVisibility);
            centerIcon.setEnabled(isEnabled);
            centerIcon.setVisibility(centerVisibility);
            rightIcon.setEnabled(isEnabled);
            rightIcon.setVisibility(rightVisibility);
        }
        if (alphaFlags != 0 && androidx.databinding.AUX_2.d >= 11) {
            firstToggle.setAlpha(alpha);
            secondToggle.setAlpha(alpha);
            thirdToggle.setAlpha(alpha);
            fourthToggle.setAlpha(alpha);
            fifthToggle.setAlpha(alpha);
            sixthToggle.setAlpha(alpha);
            seventhToggle.setAlpha(alpha);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * The value is stored before bit 1 is set, so any later catch_ reads the new alpha.
     */
    @Override
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        extends_();
    }

    /**
     * Bit 4 lies in both masks, so a full refresh rewrites every view.
     */
    @Override
    public final void return_() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        extends_();
    }

    /**
     * Nothing is observed here, so a field change never sets a dirty bit.
     */
    @Override
    public final boolean throws_(int i, int fieldId, Object obj) {
        return false;
    }
}
