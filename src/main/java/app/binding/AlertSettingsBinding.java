/*
 * Pushes state into a form made of a button toggle group, a slider and several text views,
 * tracking pending work as dirty bits. Change notifications reach throws_, which sends slots 0, 1
 * and 2 to bits 1, 2 and 4 under the instance lock, while invalidateAll sets bit 0x20 and requests
 * a rebind. executeBindings takes and clears the bits in one locked step and then updates only the
 * views whose masks meet them, so a change on one slot leaves the other slots' views alone.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.ui.ViewBindingAdapters;
import app.keys.ClickCallback;
import app.adapters.BindingAdapters;

public final class AlertSettingsBinding
        extends SliderFormBaseBinding
{

    /**
     * Maps layout ids to slots 8 to 17 of the 18-entry array built in the public constructor; slot
     * 8 becomes the plain View handed to the superclass.
     */
    public static final SparseIntArray viewIndexes;
    public final ClickCallback callback;
    /**
     * Dirty bits: 1, 2 and 4 stand for observed slots 0, 1 and 2, and 0x20 for a full rebind;
     * after construction every access in this class holds the lock on this.
     */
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

    public AlertSettingsBinding(View paramView)
    {
        this(paramView, androidx.databinding.AUX_2.switch_(paramView, 18, null, viewIndexes));
    }

    private AlertSettingsBinding(View paramView, Object[] bindings)
    {
        super(null, paramView, (View)bindings[8], (MaterialButtonToggleGroup)bindings[1], (Slider)bindings[7], (MaterialTextView)bindings[5], (TextInputEditText)bindings[6], (TextInputLayout)bindings[4], (AppCompatImageView)bindings[3], (TextInputLayout)bindings[2]);
        callback = new ClickCallback(this, 11);
        // Replaced with 0x20 by invalidateAll at the end of the constructor, and 0x20 alone
        // satisfies every mask in executeBindings.
        dirtyFlags = -1L;
        ((LinearLayoutCompat)bindings[0]).setTag(null);
        dialText.setTag(null);
        sliderView.setTag(null);
        sliderValue.setTag(null);
        minInputText.setTag(null);
        maxNameText.setTag(null);
        iconView.setTag(null);
        styleText.setTag(null);
        setRootTag(paramView);
        invalidateAll();
    }

    /**
     * Marks bit 1 and returns true only for field id 0; any other id leaves the flags alone and
     * returns false.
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
        // Bits 0x40 and 0x80 are added to this local copy only, so they never outlive the current
        // pass.
        long paramInt1;
        synchronized (this)
        {
            paramInt1 = dirtyFlags;
            dirtyFlags = 0L;
        }
        String localObject2 = null;
        int checkedId;
        int timer;
        boolean underMinute;
        boolean timed;
        boolean enabled;
        // 0x37 is the union of the three masks below (bits 1, 2, 4, 0x10 and 0x20); with none of
        // them set, every computed value stays 0 or false.
        if ((paramInt1 & 0x37L) != 0L)
        {
            if ((paramInt1 & 0x31L) != 0L)
            {
                updateLiveDataRegistration(0, null);
                checkedId = ViewDataBinding.safeUnbox((Integer)null);
            }
            else
            {
                checkedId = 0;
            }
            long timerChanged = paramInt1 & 0x32L;
            if (timerChanged != 0L)
            {
                updateLiveDataRegistration(1, null);
                timer = ViewDataBinding.safeUnbox((Integer)null);
                // Example: a timer of 45 selects the seconds text, while 60 or more selects the
                // minutes text.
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
                underMinute = false;
            }
            if ((paramInt1 & 0x34L) != 0L)
            {
                updateLiveDataRegistration(2, null);
                timed = "TIMED".equals(null);
                enabled = !"OFF".equals(null);
            }
            else
            {
                enabled = false;
                timed = false;
            }
        }
        else
        {
            enabled = false;
            checkedId = 0;
            timed = false;
            timer = 0;
            underMinute = false;
        }
        String secondsText = (paramInt1 & 0x80L) != 0L ? minInputText.getResources().getQuantityString(2131886084, timer, Integer.valueOf(timer)) : null;
        String minutesText;
        if ((paramInt1 & 0x40L) != 0L)
        {
            // Integer division drops the remainder, so a timer of 125 shows as 2 minutes.
            int minutes = timer / 60;
            minInputText.getResources().getQuantityString(2131886083, minutes, Integer.valueOf(minutes));
            minutesText = minInputText.getResources().getQuantityString(2131886083, minutes, Integer.valueOf(minutes));
        }
        else
        {
            minutesText = null;
        }
        // The text is chosen and written only when the timer bit or a full rebind drove this pass,
        // so a status-only change keeps the current text.
        long timerChanged = paramInt1 & 0x32L;
        if (timerChanged != 0L) {
            localObject2 = underMinute ? secondsText : minutesText;
        }
        if ((paramInt1 & 0x31L) != 0L) {
            ViewBindingAdapters.setCheckedButton(dialText, checkedId);
        }
        // Only invalidateAll sets 0x20, so the listener and slider range are applied on full
        // rebinds and never on data changes.
        if ((paramInt1 & 0x20L) != 0L)
        {
            ViewBindingAdapters.setListener(dialText, callback);
            Slider localSlider = sliderView;
            // The upper bound is the integer array's length minus one, so slider positions index
            // that array: 5 entries allow positions 0 to 4.
            localSlider.setValueTo(localSlider.getResources().getIntArray(2130903043).length - 1);
        }
        // The slider, its value label and the min input follow enabled; the other three views
        // follow timed.
        if ((paramInt1 & 0x34L) != 0L)
        {
            sliderView.setEnabled(enabled);
            sliderValue.setEnabled(enabled);
            minInputText.setEnabled(enabled);
            maxNameText.setEnabled(timed);
            iconView.setEnabled(timed);
            styleText.setEnabled(timed);
        }
        if (timerChanged != 0L) {
            BindingAdapters.setText(minInputText, localObject2);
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

    /**
     * Assigns rather than ORs, since 0x20 already lies inside every mask.
     */
    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * Slot 0 goes to onChangeRecordingState, slot 1 to onChangeTimerState and slot 2 sets bit 4,
     * matching the slots given to updateLiveDataRegistration; any other slot, or a non-zero field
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
