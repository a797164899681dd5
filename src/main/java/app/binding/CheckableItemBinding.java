/*
 * Stores the card, checkbox, icon and title of a checkable item row. The generated implementation
 * finds these views and performs every later update.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.AUX_2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public abstract class CheckableItemBinding extends AUX_2 {
    public static final int DEFAULT_VALUE;
    public final MaterialTextView title;
    public final MaterialCardView card;
    public final MaterialCheckBox checkBox;
    public final AppCompatImageView icon;

    static {
        DEFAULT_VALUE = 0;
    }

    public CheckableItemBinding(Object obj, View view, MaterialTextView title, MaterialCardView card, MaterialCheckBox checkBox, AppCompatImageView icon) {
        // The base receives the root view and obj. The other four arguments go unchanged into
        // final fields, nulls included.
        super(view, 0, obj);
        this.title = title;
        this.card = card;
        this.checkBox = checkBox;
        this.icon = icon;
    }
}
