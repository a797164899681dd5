/*
 * Abstract holder for a card with a title and a subtitle text, plus a ContactEntity value that
 * subclasses can read. The constructor stores the three views and passes 0 to the AUX_2
 * constructor.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.ContactEntity;

public abstract class ContactEditBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_VALUE = 0;

    public final MaterialCardView cardView;

    /**
     * This field is neither final nor set by the constructor, so it stays null until something
     * assigns it.
     */
    public ContactEntity preferences;

    public final MaterialTextView subtitleText;

    public final MaterialTextView titleText;

    public ContactEditBinding(Object bindingComponent, View root, MaterialTextView titleText, MaterialTextView subtitleText, MaterialCardView cardView) {
        super(root, 0, bindingComponent);

        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
    }
}
