/*
 * Abstract binding for a layout with two cards: the first has a heading, and the second has text
 * and a close button. inflate builds an instance from a layout resource. The constructor stores
 * the five views it is given, and they stay fixed because the fields are final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;

public abstract class CardListBinding extends androidx.databinding.AUX_2 {
  public static final int bindingVersion = 0;

  public final MaterialCardView cardFirst;

  public final MaterialTextView cardHeadFirst;

  public final AppCompatImageButton cardSecondClose;

  public final MaterialCardView cardSecond;

  public final MaterialTextView cardSecondText;

  /** The watch model the info screen sets; the layout binds none of it. */
  public Object viewModel;

  public static CardListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      // The result is cast, so public_ must return a CardListBinding for the layout it is given,
      // or a ClassCastException follows.
      return (CardListBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_watch_face_info, root, attachToRoot, null);
  }

  public CardListBinding(Object component, View root, MaterialCardView cardFirst, MaterialTextView cardHeadFirst,
      AppCompatImageButton cardSecondClose, MaterialCardView cardSecond, MaterialTextView cardSecondText) {
    // Passes 0 as the count and then stores each card and text view in the order the arguments
    // arrive.
    super(root, 0, component);
    this.cardFirst = cardFirst;
    this.cardHeadFirst = cardHeadFirst;
    this.cardSecondClose = cardSecondClose;
    this.cardSecond = cardSecond;
    this.cardSecondText = cardSecondText;
  }
}
