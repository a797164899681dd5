/*
 * Binds a reminder row. The private constructor passes slots 1 to 10, found by tag, and slots 11
 * to 13, found by id, to WeekdayPickerBinding. return_ sets bit 4 and setProgress sets bit 2.
 * catch_ tests those bits with masks 5 and 7 to refresh the clear button's visibility, the enabled
 * states and the seven toggles' alpha from the ReminderEntity and mProgress.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ReminderEntity;

public final class ToggleGroupBinding extends WeekdayPickerBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonGroup, 11);
        sViewsWithIds.put(R.id.card, 12);
        sViewsWithIds.put(R.id.summary_title, 13);
    }
    /**
     * Only bits 4 and 2 are set in this class; catch_ copies and clears the value under the lock.
     */
    public long mDirtyFlags;

    /**
     * Binds an inflated row_reminder: the tagged views are the bound ones (icon, the seven
     * toggles, the clear icon, the title), the id'd ones are only looked up.
     */
    public ToggleGroupBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 14, null, sViewsWithIds));
    }

    private ToggleGroupBinding(View root, Object[] bindings) {
        // Slot 9 becomes clearIcon and slot 10 summaryText, while slot 13 becomes titleText and
        // slot 12 the card.
        this(null, root, (AppCompatImageView) bindings[1], (ToggleButton) bindings[2], (ToggleButton) bindings[3],
                (ToggleButton) bindings[4], (ToggleButton) bindings[5], (ToggleButton) bindings[6],
                (ToggleButton) bindings[7], (ToggleButton) bindings[8], (AppCompatImageView) bindings[9],
                (MaterialTextView) bindings[13], (MaterialCardView) bindings[12], (MaterialTextView) bindings[10]);
        // Clears the tags of slots 0 to 10, every slot below the first id'd slot, after their
        // views have been read.
        for (int i = 0; i <= 10; i++) {
            ((View) bindings[i]).setTag(null);
        }
        while_(root);
        return_();
    }

    public ToggleGroupBinding(Object _bindingComponent, View _root, AppCompatImageView dayIcon, ToggleButton mondayToggle, ToggleButton tuesdayToggle, ToggleButton wednesdayToggle, ToggleButton thursdayToggle, ToggleButton fridayToggle, ToggleButton saturdayToggle, ToggleButton sundayToggle, AppCompatImageView clearIcon, MaterialTextView titleText, MaterialCardView pickerCard, MaterialTextView summaryText) {
        super(_bindingComponent, _root, dayIcon, mondayToggle, tuesdayToggle, wednesdayToggle, thursdayToggle, fridayToggle, saturdayToggle, sundayToggle, clearIcon, titleText, pickerCard, summaryText);
    }

    @Override
    public final void return_() {
        synchronized(this) {
                // Bit 4 alone passes both mask 5 and mask 7 in catch_, so the first pass updates
                // visibility, enabled state and alpha.
                mDirtyFlags = 4;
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
    public final void setProgress(float Progress) {
        // Stores the value before setting bit 2, so catch_ reads the new progress once it sees the
        // flag.
        this.mProgress = Progress;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void catch_() {
        // Snapshots and clears the flags in one locked step, so a setProgress arriving mid-pass
        // sets bit 2 again instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReminderEntity viewModel = this.mReminder;
        float progress = this.mProgress;
        int viewModelIsNotificationViewVISIBLEViewGONE = 0;
        boolean viewModelIsEnabled = false;
        float viewModelIsEnabledFloat10FProgress = 0f;
        // Example: after setProgress alone the flags are 2. Since 2 & 7 is nonzero but 2 & 5 is
        // zero, isEnabled is re-read and the alpha updated, while visibility and enabled states
        // keep their last values.
        if ((dirtyFlags & 7) != 0) {
            if ((dirtyFlags & 5) != 0) {
                    // read viewModel.isNotification()
                    boolean viewModelIsNotification = false;
                if (viewModel != null) {
                    // read viewModel.isNotification()
                    viewModelIsNotification = viewModel.isNotification();
                }
                if ((dirtyFlags & 5) != 0) {
                    if(viewModelIsNotification) {
                            // Bits 0x8 to 0x40 lie outside masks 5 and 7, so adding them does not
                            // change which later blocks run.
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read viewModel.isNotification() ? View.VISIBLE : View.GONE
                    viewModelIsNotificationViewVISIBLEViewGONE = ((viewModelIsNotification) ? (View.VISIBLE) : (View.GONE));
            }

                // read viewModel.isEnabled()
                viewModelIsEnabled = false;
            // A null mReminder counts as not enabled and, above, as not a notification. The clear
            // button is then GONE and the toggles take the progress alpha.
            if (viewModel != null) {
                // read viewModel.isEnabled()
                viewModelIsEnabled = viewModel.isEnabled();
            }
            if ((dirtyFlags & 7) != 0) {
                if(viewModelIsEnabled) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // For example, enabled gives 1.0f, while disabled with progress 0.5f gives 0.5f on all
        // seven toggles.
        if ((dirtyFlags & 7) != 0) {
                // fully opaque while enabled, otherwise the bound progress
                viewModelIsEnabledFloat10FProgress = ((viewModelIsEnabled) ? (1.0f) : (progress));
        }
        if ((dirtyFlags & 5) != 0) {

            this.dayIcon.setEnabled(viewModelIsEnabled);
            this.clearButton.setEnabled(viewModelIsEnabled);
            this.clearButton.setVisibility(viewModelIsNotificationViewVISIBLEViewGONE);
            this.weekdaySelectorText.setEnabled(viewModelIsEnabled);
        }
        if ((dirtyFlags & 7) != 0) {
            // Alphas are written only when AUX_2.d is at least 11; otherwise the toggles keep
            // their current alpha.
            if(androidx.databinding.AUX_2.d >= 11) {
                this.mondayToggle.setAlpha(viewModelIsEnabledFloat10FProgress);
                this.tuesdayToggle.setAlpha(viewModelIsEnabledFloat10FProgress);
                this.wednesdayToggle.setAlpha(viewModelIsEnabledFloat10FProgress);
                this.thursdayToggle.setAlpha(viewModelIsEnabledFloat10FProgress);
                this.fridayToggle.setAlpha(viewModelIsEnabledFloat10FProgress);
                this.saturdayToggle.setAlpha(viewModelIsEnabledFloat10FProgress);
                this.sundayToggle.setAlpha(viewModelIsEnabledFloat10FProgress);
            }
        }
    }
}
