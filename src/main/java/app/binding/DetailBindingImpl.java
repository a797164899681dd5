/*
 * Holds typed references to the views of a detail layout and tracks one pending-rebind bit, but
 * binds no data to those views. catch_ only clears the bits, and throws_ rejects every change. The
 * public constructor gets a 44-slot array from the root and sViewsWithIds, and the private
 * constructor casts those slots into the order the superclass takes. return_, native_ and catch_
 * share dirtyFlags, and each one touches it under the lock on this object.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class DetailBindingImpl extends WatchFaceDetailBinding {
  /**
   * Maps resource ids to array slots 1 to 43. Slot 0, which becomes the CoordinatorLayout, is not
   * listed.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * -1 marks everything pending until the constructor's return_ call replaces it with 0x1, the
   * only bit this class ever sets.
   */
  public long dirtyFlags = -1L;

  static {
    sViewsWithIds.put(2131362042, 1);
    sViewsWithIds.put(2131362193, 2);
    sViewsWithIds.put(2131362191, 3);
    sViewsWithIds.put(2131363537, 4);
    sViewsWithIds.put(2131363295, 5);
    sViewsWithIds.put(2131363285, 6);
    sViewsWithIds.put(2131363332, 7);
    sViewsWithIds.put(2131363283, 8);
    sViewsWithIds.put(2131363282, 9);
    sViewsWithIds.put(2131363286, 10);
    sViewsWithIds.put(2131363287, 11);
    sViewsWithIds.put(2131363300, 12);
    sViewsWithIds.put(2131363299, 13);
    sViewsWithIds.put(2131363319, 14);
    sViewsWithIds.put(2131363294, 15);
    sViewsWithIds.put(2131363284, 16);
    sViewsWithIds.put(2131363298, 17);
    sViewsWithIds.put(2131363296, 18);
    sViewsWithIds.put(2131363297, 19);
    sViewsWithIds.put(2131363288, 20);
    sViewsWithIds.put(2131363289, 21);
    sViewsWithIds.put(2131363306, 22);
    sViewsWithIds.put(2131363301, 23);
    sViewsWithIds.put(2131363304, 24);
    sViewsWithIds.put(2131363303, 25);
    sViewsWithIds.put(2131363302, 26);
    sViewsWithIds.put(2131363305, 27);
    sViewsWithIds.put(2131363290, 28);
    sViewsWithIds.put(2131363291, 29);
    sViewsWithIds.put(2131363312, 30);
    sViewsWithIds.put(2131363307, 31);
    sViewsWithIds.put(2131363310, 32);
    sViewsWithIds.put(2131363309, 33);
    sViewsWithIds.put(2131363308, 34);
    sViewsWithIds.put(2131363311, 35);
    sViewsWithIds.put(2131363292, 36);
    sViewsWithIds.put(2131363293, 37);
    sViewsWithIds.put(2131363318, 38);
    sViewsWithIds.put(2131363313, 39);
    sViewsWithIds.put(2131363316, 40);
    sViewsWithIds.put(2131363315, 41);
    sViewsWithIds.put(2131363314, 42);
    sViewsWithIds.put(2131363317, 43);
  }

  public DetailBindingImpl(View root) {
    // 44 covers slots 0 to 43, the highest index sViewsWithIds assigns.
    this(root, androidx.databinding.AUX_2.switch_(root, 44, null, sViewsWithIds));
  }

  private DetailBindingImpl(View root, Object[] bindings) {
    // Each cast must match the view at that slot, or construction fails with ClassCastException.
    // The order follows the superclass parameters, not the slots: slot 9 comes second, for
    // example, and slot 14, the progress indicator, comes last.
    super(null, root
        , (CoordinatorLayout) bindings[0], (MaterialTextView) bindings[9], (MaterialCheckBox) bindings[16], (ConstraintLayout) bindings[11], (MaterialCardView) bindings[20], (MaterialCardView) bindings[28], (MaterialCardView) bindings[36], (MaterialTextView) bindings[15], (TextInputEditText) bindings[18], (MaterialTextView) bindings[19], (TextInputLayout) bindings[17], (MaterialTextView) bindings[13], (MaterialTextView) bindings[23], (MaterialButton) bindings[26], (Chip) bindings[25], (Flow) bindings[24], (AppCompatImageView) bindings[27], (MaterialTextView) bindings[22], (MaterialTextView) bindings[31], (MaterialButton) bindings[34], (Chip) bindings[33], (Flow) bindings[32], (AppCompatImageView) bindings[35], (MaterialTextView) bindings[30], (MaterialTextView) bindings[39], (MaterialButton) bindings[42], (Chip) bindings[41], (Flow) bindings[40], (AppCompatImageView) bindings[43], (MaterialTextView) bindings[38], (CircularProgressIndicator) bindings[14]
        );
    // Only the root container's tag is cleared; every other referenced view comes from a slot
    // listed in sViewsWithIds.
    this.coordinatorLayout.setTag(null);
    // while_ gets the root only after every field is assigned, and return_ comes last, so the
    // rebind it requests sees a complete object.
    while_(root);
    return_();
  }

  @Override
  public final void return_() {
    synchronized(this) {
        // Assigns rather than ORs, so any earlier bits are replaced by the single full-bind bit;
        // extends_ runs after the lock is released.
        dirtyFlags = 0x1L;
    }
    extends_();
  }

  @Override
  public final boolean native_() {
    synchronized(this) {
        // True from the field's start value or a return_ call until catch_ next clears it.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean throws_(int localFieldId, int fieldId, Object object) {
    // This layout observes no fields, so every change report is rejected and no bit is set.
    return false;
  }

  @Override
  public final void catch_() {
    // There is nothing to write to the views; clearing the bits makes native_ report false until
    // return_ runs again.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
