/*
 * Holds the views of one chooser row and acts as its click listener. A click on an enabled row
 * refreshes the previously selected row, stores the new item in the adapter's selected field and
 * refreshes its own row, leaving onBindViewHolder to draw the highlight.
 */
package app.chooser;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   public final AppChooserAdapter adapter;
   public AppCompatImageView icon;
   public MaterialTextView title;
   public MaterialTextView subtitle;
   public MaterialCardView card;

   public AppViewHolder(AppChooserAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      this.icon = (AppCompatImageView)view.findViewById(2131362044);
      this.title = (MaterialTextView)view.findViewById(2131362045);
      this.subtitle = (MaterialTextView)view.findViewById(2131362046);
      this.card = (MaterialCardView)view.findViewById(2131362043);
      view.setOnClickListener(this);
   }

   @Override
   public final void onClick(View view) {
      // -1 is RecyclerView.NO_POSITION, returned while the holder has no bound position, so such
      // clicks are ignored.
      if(this.getBindingAdapterPosition() > -1) {
         int position = this.getBindingAdapterPosition();
         AppChooserAdapter adapter = this.adapter;
         NamedItem item = (NamedItem)adapter.catch_(position);
         if(item.enabled) {
            NamedItem previous = adapter.selected;
            if(previous != null) {
               // If the old selection is no longer in the current list, indexOf gives -1 and no
               // refresh is made.
               int index = adapter.getCurrentList().indexOf(previous);
               if(index > -1) {
                  adapter.notifyItemChanged(index);
               }
            }

            adapter.selected = item;
            adapter.notifyItemChanged(this.getBindingAdapterPosition());
         }
      }

   }
}
