/*
 * Binds a notification group row into seven slots: the card at 0, the label at 1, and the chip
 * row, chip and three icons by id. catch_ is the only method that does work. It takes and clears
 * the dirty word under the lock, then writes the group's name into the label when either low bit
 * was set. return_ sets bit 1 and calls extends_.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationGroupEntity;

/**
 * Notification group row: binds the group's name to the label; bit 2 marks a new chipItem, bit 1
 * a full rebind.
 */
public final class NotificationRowBinding extends BaseChipCardBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.chip_row, 2);
        sViewsWithIds.put(R.id.group_chip, 3);
        sViewsWithIds.put(R.id.group_icon, 4);
        sViewsWithIds.put(R.id.start_icon, 5);
        sViewsWithIds.put(R.id.end_icon, 6);
    }

    public NotificationRowBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 7, null, sViewsWithIds));
    }

    private NotificationRowBinding(View root, Object[] bindings) {
        super(null, root, (LinearLayoutCompat) bindings[2], (Chip) bindings[3], (MaterialCardView) bindings[0],
                (AppCompatImageView) bindings[4], (MaterialTextView) bindings[1], (AppCompatImageView) bindings[5],
                (AppCompatImageView) bindings[6]);
        // Every bit stays set until the return_ below narrows the word to 1.
        this.dirtyFlags = -1L;
        this.card.setTag(null);
        // The label in slot 1 has no id entry, so its tag is cleared along with the card's.
        this.label.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void catch_() {
        long flags;
        synchronized (this) {
            // The copy and the clear happen under one lock, so a mark set after this point
            // survives for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NotificationGroupEntity item = this.chipItem;
        // Mask 3 takes bits 1 and 2. After return_ the word is 1, and 1 & 3 is 1, so the label is
        // written; a word of 4 alone would skip it.
        if ((flags & 3L) != 0L) {
            // A null item passes null as the text.
            BindingAdapters.setText(this.label, item != null ? item.getName() : null);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
