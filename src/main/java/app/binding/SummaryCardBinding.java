/*
 * Binds a card to a ContactEntity, with the contact's name as the title and its phone number as
 * the subtitle. catch_ takes and clears dirtyFlags under the lock and writes both texts when bit 1
 * or bit 2 is set; return_ sets bit 2, so the pass run from the constructor fills the card.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import hu.selronia.tibowa.db.ContactEntity;

public final class SummaryCardBinding extends TextCardBinding {
   public static final SparseIntArray viewIds = new SparseIntArray();
   /**
    * Starts at 0; the return_ call in the constructor sets it to 2 so that the first pass writes
    * the texts.
    */
   public long dirtyFlags;

   static {
      viewIds.put(2131362160, 3);
      viewIds.put(2131362156, 4);
   }

   public SummaryCardBinding(View root) {
      // 5 slots: slots 0 to 2 are cast in the next constructor, and slots 3 and 4 come from
      // viewIds.
      this(root, androidx.databinding.AUX_2.switch_(root, 5, null, viewIds));
   }

   private SummaryCardBinding(View root, Object[] bindings) {
      // Slot 0 is the card, slot 1 the title view and slot 2 the subtitle view.
      this(null, root, (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], (MaterialCardView) bindings[0]);
      this.cardView.setTag(null);
      this.titleView.setTag(null);
      this.subtitleView.setTag(null);
      while_(root);
      return_();
   }

   public SummaryCardBinding(Object component, View root, MaterialTextView titleView, MaterialTextView subtitleView, MaterialCardView cardView) {
      super(component, root, titleView, subtitleView, cardView);
   }

   @Override
   public final void catch_() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      ContactEntity vm = this.mViewModel;
      String name;
      String phoneNumber;
      // A null contact, or flags without bit 1 or bit 2, leaves both strings null; when a bit is
      // set, the texts are cleared.
      if ((flags & 3L) != 0L && vm != null) {
         name = vm.getName();
         phoneNumber = vm.getPhoneNumber();
      } else {
         name = null;
         phoneNumber = null;
      }

      if ((flags & 3L) != 0L) {
         BindingAdapters.setText(this.titleView, name);
         BindingAdapters.setText(this.subtitleView, phoneNumber);
      }
   }

   @Override
   public final boolean native_() {
      synchronized(this) {
         boolean pending;
         if (this.dirtyFlags != 0L) {
            pending = true;
         } else {
            pending = false;
         }

         return pending;
      }
   }

   @Override
   public final void return_() {
      synchronized(this) {
         this.dirtyFlags = 2L;
      }

      this.extends_();
   }

   @Override
   public final boolean throws_(int localFieldId, int fieldId, Object object) {
      return false;
   }
}
