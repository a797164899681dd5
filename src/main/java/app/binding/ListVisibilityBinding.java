/*
 * Shows or hides two list-and-label pairs depending on whether the view model's shortcut lists
 * have entries: firstList and firstLabel follow availableShortcuts, and secondList and secondLabel
 * follow selectedShortcuts. Changes are kept as bits in dirtyFlags: throws_ sets 0x1 for the
 * selected list and 0x2 for the available list, and return_ sets 0x10 for a full pass. catch_
 * snapshots and clears the bits, then updates only the views whose mask intersects the snapshot:
 * 0x19 for the second pair, 0x1A for the first.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.ui.SettingsViewModel;

import java.util.List;

public final class ListVisibilityBinding extends AbstractDualListBinding {
    public static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        ListVisibilityBinding.sViewIds.put(2131362248, 5);
    }

    public long dirtyFlags;


    public ListVisibilityBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 6, null, sViewIds));
    }

    private ListVisibilityBinding(View root, Object[] bindings) {
        this(null, root, (RecyclerView) bindings[1], (MaterialTextView) bindings[2], (RecyclerView) bindings[3], (MaterialTextView) bindings[4]);
        // The -1 is replaced by 0x10 when return_ runs at the end of this constructor.
        this.dirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        this.firstList.setTag(null);
        this.firstLabel.setTag(null);
        this.secondList.setTag(null);
        this.secondLabel.setTag(null);
        while_(root);
        return_();
    }

    public ListVisibilityBinding(final Object component, final View view, final RecyclerView recyclerView,
            final MaterialTextView firstLabel, final RecyclerView secondList,
            final MaterialTextView secondLabel) {
        super(component, view, recyclerView, firstLabel, secondList, secondLabel);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // The snapshot and the clear happen under the lock, so a change flagged while this pass
        // runs stays set for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SettingsViewModel viewModel = this.viewModel;
        List availableList = null;
        boolean showSecond = true;
        int secondVisibility = 0;
        List selectedShortcuts;
        boolean b;
        boolean b2;
        if ((dirtyFlags & 0x1BL) != 0x0L) {
            if ((dirtyFlags & 0x19L) != 0x0L) {
                final androidx.lifecycle.LiveData<?> lpt2 = (viewModel != null) ? viewModel.selectedShortcuts : null;
                // import_ gets the selected list under index 0, the index that throws_ turns into
                // bit 0x1. A null view model passes null here.
                this.import_(0, lpt2);
                if (lpt2 != null) {
                    selectedShortcuts = (List) lpt2.getValue();
                }
                else {
                    selectedShortcuts = null;
                }
                b = (selectedShortcuts != null);
                if ((dirtyFlags & 0x19L) != 0x0L) {
                    long n;
                    // Bit 0x400 or 0x200 records, only in the local snapshot, whether the list was
                    // present. Bit 0x400 gates the size check further down.
                    if (b) {
                        n = 1024L;
                    }
                    else {
                        n = 512L;
                    }
                    dirtyFlags |= n;
                }
            }
            else {
                selectedShortcuts = null;
                b = false;
            }
            if ((dirtyFlags & 0x1AL) != 0x0L) {
                final androidx.lifecycle.LiveData<?> lpt3 = (viewModel != null) ? viewModel.availableShortcuts : null;
                this.import_(1, lpt3);
                if (lpt3 != null) {
                    availableList = (List) lpt3.getValue();
                }
                b2 = (availableList != null);
                if ((dirtyFlags & 0x1AL) != 0x0L) {
                    long n2;
                    if (b2) {
                        n2 = 64L;
                    }
                    else {
                        n2 = 32L;
                    }
                    dirtyFlags |= n2;
                }
            }
            else {
                b2 = false;
            }
        }
        else {
            selectedShortcuts = null;
            b2 = false;
            b = false;
        }
        // Worked case: with bit 0x2 dirty and an available list of 3 items, bit 0x40 is set and 3
        // > 0, so showFirst is true and both first views get 0 (View.VISIBLE). An empty or null
        // list gives 8 (View.GONE).
        boolean showFirst = (dirtyFlags & 0x40L) != 0x0L
                && ((availableList != null) ? availableList.size() : 0) > 0;
        // showSecond starts true and is cleared unless bit 0x400 was set and the selected list has
        // at least one entry.
        if ((dirtyFlags & 0x400L) == 0x0L || ((selectedShortcuts != null) ? selectedShortcuts.size() : 0) <= 0) {
            showSecond = false;
        }
        int n4;
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            if (!b2) {
                showFirst = false;
            }
            if ((dirtyFlags & 0x1AL) != 0x0L) {
                dirtyFlags |= showFirst ? 0x1000L : 0x800L;
            }
            if (showFirst) {
                n4 = 0;
            }
            else {
                n4 = 8;
            }
        }
        else {
            // This is only a placeholder, because the first pair is left untouched when 0x1A is
            // clear.
            n4 = 0;
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            if (!b) {
                showSecond = false;
            }
            if ((dirtyFlags & 0x19L) != 0x0L) {
                dirtyFlags |= showSecond ? 0x100L : 0x80L;
            }
            if (!showSecond) {
                secondVisibility = 8;
            }
        }
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            this.firstList.setVisibility(n4);
            this.firstLabel.setVisibility(n4);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            this.secondList.setVisibility(secondVisibility);
            this.secondLabel.setVisibility(secondVisibility);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 marks the selected list stale; any other field id is ignored and reported as no
     * change.
     */
    public final boolean onChangeSelectedShortcuts(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // 0x10 lies in both masks, so the next catch_ recomputes both pairs.
            this.dirtyFlags = 16L;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(final int n, final int n2, final Object o) {
        // Index 1 with field id 0 sets bit 0x2 for the available list, and index 0 goes to
        // onChangeSelectedShortcuts. Anything else returns false.
        if (n != 0) {
            if (n != 1) {
                return false;
            }
            if (n2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 0x2L;
                    return true;
                }
            }
            return false;
        }
        else {
            return this.onChangeSelectedShortcuts(n2);
        }
    }
}
