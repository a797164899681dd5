/*
 * Binds a layout whose views mapBindings gathers into 26 slots and passes to
 * WatchFaceColorBinding. It keeps two gradient buttons visible only while the handler's current
 * colour is non-solid. executeBindings reads state.watchFaceColor, registers that LiveData as
 * observed field 0 and sets the visibility of both buttons. throws_ sets dirty bit 1 for that
 * field, and invalidateAll sets bit 4. Either bit makes the next executeBindings recompute.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MediatorLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorGradientView;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceColorHandler;

public final class WatchFaceColorSheetBinding extends WatchFaceColorBinding {

    /**
     * Maps view ids to slots 4 to 25. Slots 0 to 3 have no entry, and the constructor reads them
     * as a NestedScrollView, a ConstraintLayout and two MaterialButtons.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set, and invalidateAll in the constructor replaces this with 4.
     */
    public long mDirtyFlags = -1L;

    static  {
        sViewsWithIds.put(2131362129, 4);
        sViewsWithIds.put(2131363649, 5);
        sViewsWithIds.put(2131363634, 6);
        sViewsWithIds.put(2131363635, 7);
        sViewsWithIds.put(2131363636, 8);
        sViewsWithIds.put(2131363637, 9);
        sViewsWithIds.put(2131363639, 10);
        sViewsWithIds.put(2131363627, 11);
        sViewsWithIds.put(2131363628, 12);
        sViewsWithIds.put(2131363629, 13);
        sViewsWithIds.put(2131363640, 14);
        sViewsWithIds.put(2131363645, 15);
        sViewsWithIds.put(2131363643, 16);
        sViewsWithIds.put(2131363642, 17);
        sViewsWithIds.put(2131363644, 18);
        sViewsWithIds.put(2131363631, 19);
        sViewsWithIds.put(2131363646, 20);
        sViewsWithIds.put(2131363638, 21);
        sViewsWithIds.put(2131363641, 22);
        sViewsWithIds.put(2131363633, 23);
        sViewsWithIds.put(2131362115, 24);
        sViewsWithIds.put(2131362116, 25);
    }

    public WatchFaceColorSheetBinding(View view) {
        this(view, ViewDataBinding.mapBindings(null, view, 26, null, sViewsWithIds));
    }

    private WatchFaceColorSheetBinding(View view, Object[] bindings)
    {
        super(null, view, (ConstraintLayout) bindings[1], (View) bindings[4], (NestedScrollView) bindings[0], (ColorPickerView) bindings[11], (BrightnessSlideBar) bindings[12], (MaterialButton) bindings[2], (MaterialButton) bindings[3], (BottomSheetWatchFaceColorGradientView) bindings[23], (TextInputEditText) bindings[6], (Chip) bindings[7], (Chip) bindings[8], (BottomSheetWatchFaceColorView) bindings[9], (BottomSheetWatchFaceColorView) bindings[21], (BottomSheetWatchFaceColorView) bindings[10], (MaterialButtonToggleGroup) bindings[14], (Group) bindings[22], (MaterialButton) bindings[17], (MaterialButton) bindings[16], (MaterialButton) bindings[18], (MaterialButton) bindings[15], (Group) bindings[20], (RecyclerView) bindings[5]);
        // Views that are not passed on are still type-checked.
        MaterialButton button = (MaterialButton) bindings[24];
        MaterialButton otherButton = (MaterialButton) bindings[25];
        Flow flow = (Flow) bindings[13];
        LinearLayoutCompat linearLayout = (LinearLayoutCompat) bindings[19];
        colorLayout.setTag(null);
        scrollView.setTag(null);
        gradientFirstButton.setTag(null);
        gradientSecondButton.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // state is read once, so the whole pass uses one handler.
        WatchFaceColorHandler handler = state;
        String gradient = null;
        int visibility = 0;
        // Bits 1 and 4 are the ones set in this class. Any of bits 1, 2 or 4 (mask 7) forces the
        // colour to be read again.
        long changed = dirtyFlags & 7L;
        WatchFaceColor color;
        boolean hasColor;
        if (changed != 0L)
        {
            MediatorLiveData<Object> colorData;
            if (handler != null)
            {
                colorData = handler.watchFaceColor;
            } else
            {
                colorData = null;
            }
            // Registers the LiveData as local field 0, which is the field throws_ responds to.
            updateLiveDataRegistration(0, colorData);
            if (colorData != null)
            {
                color = (WatchFaceColor) colorData.getValue();
            } else
            {
                color = null;
            }
            hasColor = color != null;
            if (changed != 0L)
            {
                // Bits 8 to 64 only record which branch this pass took. Of them, only bit 16 is
                // read again below.
                if (hasColor)
                {
                    dirtyFlags |= 16L;
                } else
                {
                    dirtyFlags |= 8L;
                }
            }
        } else
        {
            color = null;
            hasColor = false;
        }
        boolean notSolid;
        if ((dirtyFlags & 16L) != 0L)
        {
            if (color != null)
            {
                gradient = color.getGradient();
            }
            // A null gradient counts as non-solid: a colour whose gradient is null gives notSolid
            // true. Only the exact string "solid" gives false.
            notSolid = !(gradient != null ? gradient.equals("solid") : false);
        } else
        {
            notSolid = false;
        }
        long visibilityChanged = dirtyFlags & 7L;
        if (visibilityChanged != 0L)
        {
            // Without a colour notSolid is forced false, so the buttons are hidden.
            if (!hasColor)
            {
                notSolid = false;
            }
            if (visibilityChanged != 0L)
            {
                if (notSolid)
                {
                    dirtyFlags |= 64L;
                } else
                {
                    dirtyFlags |= 32L;
                }
            }
            // visibility starts at 0 (View.VISIBLE) and changes only here. A gradient of "solid"
            // gives 4 and hides both buttons. Any other gradient, including null, leaves 0. No
            // colour gives 4.
            if (!notSolid)
            {
                // View.INVISIBLE
                visibility = 4;
            }
        }
        // Views are only touched when a bit in mask 7 was dirty. A pass with none of bits 1, 2 or
        // 4 leaves their visibility as it is.
        if ((dirtyFlags & 7L) != 0L)
        {
            gradientFirstButton.setVisibility(visibility);
            gradientSecondButton.setVisibility(visibility);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 4 lies inside mask 7, so the first pass after construction computes visibility
            // even before the LiveData reports a change.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean throws_(int i, int j, Object obj)
    {
        boolean changed = false;
        // Only local field 0, the watchFaceColor LiveData, is handled. Other fields return false.
        if (i != 0)
        {
            return false;
        }
        MediatorLiveData<Object> colorData = (MediatorLiveData<Object>) obj;
        // Only id 0 sets bit 1, and the method returns true only in that case.
        if (j == 0)
        {
            synchronized (this)
            {
                mDirtyFlags = mDirtyFlags | 1L;
                changed = true;
            }
        }
        return changed;
    }
}
