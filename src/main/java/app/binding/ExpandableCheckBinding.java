/*
 * Binds a scrolling form with three checked text views and an action button. switch_ fills a
 * 10-slot array from the id table. The private constructor casts selected slots into
 * ScrollableFormBinding's fields, clears the scroll view's tag and marks the binding dirty. catch_
 * later resets the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import hu.selronia.tibowa.R;

public final class ExpandableCheckBinding extends ScrollableFormBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.innerExpandableOne, 1);
        sViewsWithIds.put(R.id.action_button, 2);
        sViewsWithIds.put(R.id.innerExpandableTwo, 3);
        sViewsWithIds.put(R.id.toggle_two, 4);
        sViewsWithIds.put(R.id.innerExpandableThree, 5);
        sViewsWithIds.put(R.id.toggle_three, 6);
        sViewsWithIds.put(R.id.check_one, 7);
        sViewsWithIds.put(R.id.check_two, 8);
        sViewsWithIds.put(R.id.check_three, 9);
    }
    /**
     * Zero by default. return_ sets it to 1 during construction, and catch_ resets it to 0.
     */
    public long mDirtyFlags;

    public ExpandableCheckBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 10, null, sViewsWithIds));
    }

    private ExpandableCheckBinding(View root, Object[] bindings) {
        // Slot 0 is the NestedScrollView, slot 2 the action button and slots 7 to 9 the three
        // checks, matching their entries in sViewsWithIds.
        this(null, root, (AppCompatCheckedTextView) bindings[7], (NestedScrollView) bindings[0], (MaterialButton) bindings[2], (AppCompatCheckedTextView) bindings[8], (AppCompatCheckedTextView) bindings[9]);
        this.scrollView.setTag(null);
        while_(root);
        return_();
    }

    public ExpandableCheckBinding(Object _bindingComponent, View _root, AppCompatCheckedTextView checkOne, NestedScrollView formView, MaterialButton buttonOne, AppCompatCheckedTextView checkTwo, AppCompatCheckedTextView checkThree) {
        super(_bindingComponent, _root, checkOne, formView, buttonOne, checkTwo, checkThree);
    }

    @Override
    public final void return_() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized(this) {
            // Reads the flags under the same lock that return_ and catch_ use to write them, so
            // the long value is seen whole and up to date.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
