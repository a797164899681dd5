/*
 * Abstract base that holds a selectable card's title, card, checkbox and image views in final
 * fields. It passes the root and 0 to the AUX_2 constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public abstract class SelectableCardBinding extends androidx.databinding.AUX_2 {

    public final MaterialCardView cardView;
    public final MaterialCheckBox checkbox;
    public final AppCompatImageView imageView;
    public final MaterialTextView titleView;

    /**
     * Order is title, card, checkbox, image; SelectableCardItemBinding relies on it when it casts
     * slots 3, 0, 1 and 2 into these parameters.
     */
    public SelectableCardBinding(Object _bindingComponent, View _root
            , com.google.android.material.textview.MaterialTextView titleView
            , com.google.android.material.card.MaterialCardView cardView
            , com.google.android.material.checkbox.MaterialCheckBox checkbox
            , androidx.appcompat.widget.AppCompatImageView imageView
    ) {
        super(_root, 0, _bindingComponent);
        this.cardView = cardView;
        this.checkbox = checkbox;
        this.imageView = imageView;
        this.titleView = titleView;
    }
    public static final int NO_ID;

    static {
        NO_ID = 0;
    }
}
