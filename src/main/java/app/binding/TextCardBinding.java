/*
 * Abstract base that holds a contact card's title, subtitle and card views in final fields, plus a
 * ContactEntity in the public mViewModel field.
 */
package app.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.ContactEntity;

public abstract class TextCardBinding extends androidx.databinding.AUX_2 {

    public final MaterialCardView cardView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView titleView;
    public ContactEntity mViewModel;

    /**
     * Order is title, subtitle, card; the root and 0 go to the AUX_2 constructor.
     */
    public TextCardBinding(Object _bindingComponent, View _root
            , com.google.android.material.textview.MaterialTextView titleView
            , com.google.android.material.textview.MaterialTextView subtitleView
            , com.google.android.material.card.MaterialCardView cardView
    ) {
        super(_root, 0, _bindingComponent);
        this.cardView = cardView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
    public static final int NO_ID;

    static {
        NO_ID = 0;
    }
}
