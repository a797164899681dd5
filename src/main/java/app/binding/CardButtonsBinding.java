/*
 * Holds the views of a layout with three image buttons, each paired with a card, plus a label, all
 * under a CoordinatorLayout root. Every view reference is final and set once by the constructor,
 * which passes the root view, 0 and obj up to AUX_2 before filling the fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public abstract class CardButtonsBinding extends AUX_2 {
    public static final int sDefaultFlag = 0;
    public final CoordinatorLayout mRoot;
    public final AppCompatImageButton mButtonOne;
    public final MaterialCardView mCardOne;
    public final AppCompatImageButton mButtonTwo;
    public final MaterialCardView mCardTwo;
    public final AppCompatImageButton mButtonThree;
    public final MaterialCardView mCardThree;
    public final MaterialTextView mLabel;

    /**
     * Arguments go to fields in declaration order; the three buttons and the three cards each
     * share a type, so swapping two of them in a call still compiles but stores the wrong view in
     * a field.
     */
    public CardButtonsBinding(Object obj, View view, CoordinatorLayout coordinatorLayout, AppCompatImageButton appCompatImageButton, MaterialCardView materialCardView, AppCompatImageButton appCompatImageButton2, MaterialCardView materialCardView2, AppCompatImageButton appCompatImageButton3, MaterialCardView materialCardView3, MaterialTextView materialTextView) {
        super(view, 0, obj);
        this.mRoot = coordinatorLayout;
        this.mButtonOne = appCompatImageButton;
        this.mCardOne = materialCardView;
        this.mButtonTwo = appCompatImageButton2;
        this.mCardTwo = materialCardView2;
        this.mButtonThree = appCompatImageButton3;
        this.mCardThree = materialCardView3;
        this.mLabel = materialTextView;
    }
}
