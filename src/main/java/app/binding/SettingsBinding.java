/*
 * Binds three MediatorLiveData fields of a BloodOxygenViewModel to a form: titleRes picks the
 * checked toggle button, interval becomes a seconds or minutes text in the min input, and status
 * enables or disables six views. Each source is registered in its own slot (0, 1, 2), and a change
 * there sets dirty bit 1, 2 or 4 through throws_, while invalidateAll sets 0x20. executeBindings
 * takes and clears the bits under the instance lock, reads the live data and touches only the
 * views whose masks match.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.ui.ViewBindingAdapters;
import app.bloodoxygen.BloodOxygenViewModel;
import app.keys.ClickCallback;
import app.adapters.BindingAdapters;

public final class SettingsBinding
        extends SliderFormBinding
{

    /**
     * Layout ids mapped to slots 8 to 17 of the 18-entry array; the private constructor also reads
     * slots 14 and 15 as text inputs.
     */
    public static final SparseIntArray viewIndexes;
    public final ClickCallback callback;
    public long dirtyFlags;

    static
    {
        SparseIntArray sparsescreenIntArray = new SparseIntArray();
        viewIndexes = sparsescreenIntArray;
        sparsescreenIntArray.put(2131362129, 8);
        viewIndexes.put(2131362117, 9);
        viewIndexes.put(2131363281, 10);
        viewIndexes.put(2131363262, 11);
        viewIndexes.put(2131363260, 12);
        viewIndexes.put(2131363263, 13);
        viewIndexes.put(2131363279, 14);
        viewIndexes.put(2131363276, 15);
        viewIndexes.put(2131362115, 16);
        viewIndexes.put(2131362116, 17);
    }

    public SettingsBinding(View paramView)
    {
        this(paramView, androidx.databinding.AUX_2.switch_(paramView, 18, null, viewIndexes));
    }

    private SettingsBinding(View paramView, Object[] bindings)
    {
        super(null, paramView, (View)bindings[8], (MaterialButtonToggleGroup)bindings[1], (Slider)bindings[7], (MaterialTextView)bindings[5], (TextInputEditText)bindings[6], (TextInputEditText)bindings[15], (TextInputLayout)bindings[4], (AppCompatImageView)bindings[3], (TextInputEditText)bindings[14], (TextInputLayout)bindings[2]);
        callback = new ClickCallback(this, 10);
        // Overwritten with 0x20 by invalidateAll at the end of the constructor, and that bit alone
        // satisfies every mask in executeBindings.
        dirtyFlags = -1L;
        ((LinearLayoutCompat)bindings[0]).setTag(null);
        toggleGroup.setTag(null);
        slider.setTag(null);
        valueLabel.setTag(null);
        minInput.setTag(null);
        minLayout.setTag(null);
        iconView.setTag(null);
        noteLayout.setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }

    /**
     * Marks bit 1 and returns true only for field id 0; other ids leave the flags alone and return
     * false.
     */
    public final boolean onChangeRecordingState(int paramInt)
    {
        if (paramInt == 0)
        {
            synchronized (this)
            {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as onChangeRecordingState, but bit 2 drives the timer text.
     */
    public final boolean onChangeTimerState(int paramInt)
    {
        if (paramInt == 0)
        {
            synchronized (this)
            {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings()
    {
        long paramInt1;
        synchronized (this)
        {
            // Taking and clearing the flags in one locked step means a change arriving mid-pass
            // sets fresh bits for the next pass instead of being lost.
            paramInt1 = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Read once so every block uses the same view model; when it is null, each slot registers
        // null, checkedId and timer unbox to 0, and status counts as not OFF.
        BloodOxygenViewModel localViewModel = viewModel;
        int checkedId;
        Integer timerValue;
        int timer;
        boolean underMinute;
        boolean timed;
        boolean enabled;
        if ((paramInt1 & 0x37L) != 0L) {
            if ((paramInt1 & 0x31L) != 0L)
            {
                MediatorLiveData<Object> localRecordingState;
                if (localViewModel != null) {
                    localRecordingState = localViewModel.titleRes;
                } else {
                    localRecordingState = null;
                }
                updateLiveDataRegistration(0, localRecordingState);
                // safeUnbox turns a null value into 0; a titleRes value that is not an Integer
                // fails the cast.
                checkedId = ViewDataBinding.safeUnbox(localRecordingState != null ? (Integer)localRecordingState.getValue() : null);
            } else {
                checkedId = 0;
            }
            long timerChanged = paramInt1 & 0x32L;
            if (timerChanged != 0L)
            {
                MediatorLiveData<Object> localTimerState;
                if (localViewModel != null) {
                    localTimerState = localViewModel.interval;
                } else {
                    localTimerState = null;
                }
                updateLiveDataRegistration(1, localTimerState);
                if (localTimerState != null) {
                    timerValue = (Integer)localTimerState.getValue();
                } else {
                    timerValue = null;
                }
                // Example: an interval of 90 gives timer 90, which is not under a minute, so bit
                // 0x40 is set and the minutes text follows.
                timer = ViewDataBinding.safeUnbox(timerValue);
                underMinute = timer < 60;
                if (timerChanged != 0L)
                {
                    // 0x80 selects the seconds text, 0x40 the minutes text
                    if (underMinute) {
                        paramInt1 |= 0x80L;
                    } else {
                        paramInt1 |= 0x40L;
                    }
                }
            }
            else
            {
                timer = 0;
                timerValue = null;
                underMinute = false;
            }
            if ((paramInt1 & 0x34L) != 0L)
            {
                MediatorLiveData<Object> localStatus;
                if (localViewModel != null) {
                    localStatus = localViewModel.status;
                } else {
                    localStatus = null;
                }
                updateLiveDataRegistration(2, localStatus);
                String statusValue;
                if (localStatus != null) {
                    statusValue = (String)localStatus.getValue();
                } else {
                    statusValue = null;
                }
                // Example: status TIMED enables all six views, OFF disables all six, and any other
                // value, including null, enables only the first three.
                timed = "TIMED".equals(statusValue);
                enabled = !"OFF".equals(statusValue);
            }
            else
            {
                enabled = false;
                timed = false;
            }
        }
        else
        {
            timer = 0;
            enabled = false;
            checkedId = 0;
            timed = false;
            timerValue = null;
            underMinute = false;
        }
        String secondsText = (paramInt1 & 0x80L) != 0L ? minInput.getResources().getQuantityString(2131886084, timer, Integer.valueOf(timer)) : null;
        String minutesText;
        if ((paramInt1 & 0x40L) != 0L)
        {
            // Integer division: 90 seconds shows as 1 minute and the extra 30 are dropped.
            int minutes = timer / 60;
            minInput.getResources().getQuantityString(2131886083, minutes, Integer.valueOf(minutes));
            minutesText = minInput.getResources().getQuantityString(2131886083, minutes, Integer.valueOf(minutes));
        }
        else
        {
            minutesText = null;
        }
        long timerChanged = paramInt1 & 0x32L;
        // Null unless the timer bit or a full rebind drove this pass, and it is written below only
        // under that same condition.
        String timerText = timerChanged != 0L ? underMinute ? secondsText : minutesText : null;
        if ((paramInt1 & 0x31L) != 0L) {
            ViewBindingAdapters.setCheckedButton(toggleGroup, checkedId);
        }
        // Only invalidateAll sets 0x20, so the click listener and slider range are applied on full
        // rebinds and not on data changes.
        if ((paramInt1 & 0x20L) != 0L)
        {
            ViewBindingAdapters.setListener(toggleGroup, callback);
            Slider localSlider = slider;
            // The upper bound is the integer array's length minus one, so slider positions index
            // that array: 7 entries give 0 to 6.
            localSlider.setValueTo(localSlider.getResources().getIntArray(2130903043).length - 1);
        }
        if ((paramInt1 & 0x34L) != 0L)
        {
            slider.setEnabled(enabled);
            valueLabel.setEnabled(enabled);
            minInput.setEnabled(enabled);
            minLayout.setEnabled(timed);
            iconView.setEnabled(timed);
            noteLayout.setEnabled(timed);
        }
        if (timerChanged != 0L) {
            BindingAdapters.setText(minInput, timerText);
        }
    }

    /**
     * Stays true from invalidateAll until the next executeBindings clears the flags.
     */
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
        // Assigns rather than ORs, since 0x20 is part of every mask and any bits already pending
        // add nothing.
        synchronized (this)
        {
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Slot 0 goes to onChangeRecordingState, slot 1 to onChangeTimerState and slot 2 sets bit 4
     * directly, matching the updateLiveDataRegistration slots; any other slot, or a non-zero field
     * id, returns false.
     */
    @Override
    public final boolean throws_(int paramInt1, int paramInt2, Object paramObject2)
    {
        if (paramInt1 != 0)
        {
            boolean changed = true;
            if (paramInt1 != 1)
            {
                if (paramInt1 != 2) {
                    return false;
                }
                if (paramInt2 == 0) {
                    synchronized (this)
                    {
                        dirtyFlags |= 4L;
                    }
                } else {
                    changed = false;
                }
                return changed;
            }
            return onChangeTimerState(paramInt2);
        }
        return onChangeRecordingState(paramInt2);
    }
}
