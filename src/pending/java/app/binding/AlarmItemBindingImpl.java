/*
 * Binding for an alarm card that sets one label from string resources and leaves its other views
 * alone. return_ sets bit 1 of mDirtyFlags. catch_ takes and clears the flags under the lock and,
 * when bit 1 is set, writes the label text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import hu.selronia.tibowa.R;

public final class AlarmItemBindingImpl extends CardButtonsBinding {

    /**
     * Pairs 19 layout ids, from container to btnMonths, with slots 2 to 20 in the order listed.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public AlarmItemBindingImpl(Object obj, View view, CoordinatorLayout coordinatorLayout, AppCompatImageButton firstButton, MaterialCardView firstCard, AppCompatImageButton secondButton, MaterialCardView secondCard, AppCompatImageButton thirdButton, MaterialCardView thirdCard, MaterialTextView label) {
        super(obj, view, coordinatorLayout, firstButton, firstCard, secondButton, secondCard, thirdButton, thirdCard, label);
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Unlike the chart bindings, this one uses bit 1, which is the only bit catch_ tests
            // here.
            this.mDirtyFlags = 1L;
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
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 1) != 0) {
            // Formats one string resource with a second as its single argument, both taken from
            // the label's own resources. No bound value goes in, so every pass writes the same
            // text.
            BindingAdapters.setText(this.mLabel, this.mLabel.getResources().getString(2132017485, this.mLabel.getResources().getString(2132017331)));
        }
    }

    @Override
    public final boolean throws_(int i, int j, Object o) {
        // Returns false for any input; the arguments are not read.
        return false;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.container, 2);
        sparseIntArray.put(R.id.label, 3);
        sparseIntArray.put(R.id.btnTime, 4);
        sparseIntArray.put(R.id.repeat, 5);
        sparseIntArray.put(R.id.btnRepeat, 6);
        sparseIntArray.put(R.id.btnRepeatDrop, 7);
        sparseIntArray.put(R.id.btnRepeatWeek, 8);
        sparseIntArray.put(R.id.btnRepeatMonth, 9);
        sparseIntArray.put(R.id.btnRepeatYear, 10);
        sparseIntArray.put(R.id.days, 11);
        sparseIntArray.put(R.id.dayMon, 12);
        sparseIntArray.put(R.id.dayTue, 13);
        sparseIntArray.put(R.id.dayWed, 14);
        sparseIntArray.put(R.id.dayThu, 15);
        sparseIntArray.put(R.id.dayFri, 16);
        sparseIntArray.put(R.id.daySat, 17);
        sparseIntArray.put(R.id.daySun, 18);
        sparseIntArray.put(R.id.btnDaysDrop, 19);
        sparseIntArray.put(R.id.btnMonths, 20);
    }
}
