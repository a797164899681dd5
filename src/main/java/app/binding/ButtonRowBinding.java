/*
 * Declares the typed views of a row that has a button, an icon, a title and a subtitle, and an
 * inflate helper that builds the concrete binding through AUX_2.public_.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;

public abstract class ButtonRowBinding extends androidx.databinding.AUX_2 {
   public static final int NO_ID = 0;
   public final MaterialButton button;
   public final AppCompatImageView icon;
   public final MaterialTextView subtitle;
   public final MaterialTextView title;

   /**
    * Inflates with no parent and attachToRoot false, so the caller must add the returned root to a
    * view itself; the cast relies on public_ returning this type for that layout.
    */
   public static ButtonRowBinding inflate(LayoutInflater inflater) {
      return (ButtonRowBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.dialog_haylou_search, null, false, null);
   }

   /**
    * Parameters come in the order button, title, icon, subtitle, which differs from the order of
    * the field declarations, so match them by name.
    */
   public ButtonRowBinding(Object component, View root, MaterialButton button, MaterialTextView title, AppCompatImageView icon, MaterialTextView subtitle) {
      super(root, 0, component);
      this.button = button;
      this.title = title;
      this.icon = icon;
      this.subtitle = subtitle;
   }
}
