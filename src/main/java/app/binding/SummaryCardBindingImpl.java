/*
 * Shows one ContactEntity's name and phone number on a card. The view-taking constructor looks up
 * the views, clears their tags and calls return_, which sets bit 2. catch_ then takes and clears
 * mDirtyFlags under the lock and, when bit 1 or 2 is set, writes getName() to titleText and
 * getPhoneNumber() to subtitleText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ContactEntity;

public final class SummaryCardBindingImpl extends ContactEditBinding {

    /**
     * Pairs ctrlCall, ctrlCallBtn and ctrlSMS with slots 3 to 5 of the six-slot array that switch_
     * fills.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public SummaryCardBindingImpl(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 6, null, sViewsWithIds));
    }

    // The card is the root (slot 0), the name and number texts slots 1 and 2 (tags binding_1 and
    // binding_2); the call and SMS controls are id views 3 to 5.
    private SummaryCardBindingImpl(View root, Object[] bindings) {
        this(null, root, (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (MaterialCardView) bindings[0]);
        // Overwritten with 2 by return_ at the end of this constructor.
        this.mDirtyFlags = -1L;
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        while_(root);
        return_();
    }

    public SummaryCardBindingImpl(Object obj, View view, MaterialTextView titleText, MaterialTextView subtitleText, MaterialCardView card) {
        super(obj, view, titleText, subtitleText, card);
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Assigns bit 2 outright; it passes the mask 3 test in catch_, so the next pass
            // rewrites both texts.
            this.mDirtyFlags = 2L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        String name;
        String phoneNumber;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ContactEntity contactEntity = this.preferences;
        long changedFlags = dirtyFlags & 3;
        // The getters run only when a view write follows and a contact is present. With
        // preferences null and bit 1 or 2 set, both texts receive null.
        if (changedFlags == 0 || contactEntity == null) {
            name = null;
            phoneNumber = null;
        } else {
            name = contactEntity.getName();
            phoneNumber = contactEntity.getPhoneNumber();
        }
        if (changedFlags != 0) {
            BindingAdapters.setText(this.titleText, name);
            BindingAdapters.setText(this.subtitleText, phoneNumber);
        }
    }

    @Override
    public final boolean throws_(int i, int j, Object o) {
        // Returns false for every input; none of the arguments is read.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ctrlCall, 3);
        sparseIntArray.put(R.id.ctrlCallBtn, 4);
        sparseIntArray.put(R.id.ctrlSMS, 5);
    }
}
