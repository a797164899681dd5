/*
 * Abstract binding for a card row with an action button, a card and a label, bound to one
 * WatchShortcutType through setItem.
 */
package app.binding;

import android.view.View;

import androidx.databinding.AUX_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.watch.WatchShortcutType;

public abstract class ItemCardBinding extends AUX_2 {

    public final static int modeDefault = 0;

    public final MaterialButton actionButton;
    public final MaterialCardView card;
    public final MaterialTextView label;
    /**
     * Public and not set by the constructor, so it starts false.
     */
    public boolean changed;
    /**
     * Starts null because the constructor does not assign it.
     */
    public WatchShortcutType item;

    public ItemCardBinding(Object component, View view, MaterialButton button, MaterialCardView card, MaterialTextView text) {
        super(view, modeDefault, component);
        this.actionButton = button;
        this.card = card;
        this.label = text;
    }

    public abstract void setItem(WatchShortcutType item);
}
