/*
 * Declares an abstract holder for a layout's views. Each view has one public final field, set once
 * by the constructor. The fields form a header with a text and a check box, a ConstraintLayout
 * with three cards, and a first group with a title, a text input and its TextInputLayout,
 * description, rating and price texts, a button, a chip, a Flow and an icon. Two more groups, row2
 * and row3, each hold a title, subtitle, button, chip, Flow and icon, and row3 adds one extra
 * text. A progress indicator closes the set. No bound variables are declared, so the count of
 * observed fields is zero.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class WatchFaceDetailBinding extends androidx.databinding.AUX_2 {
    /**
     * Set in the static block, not inline. Its value matches the 0 the constructor passes to the
     * base as its second argument.
     */
    public static final int LOCAL_FIELD_COUNT;

    public final CoordinatorLayout coordinatorLayout;

    public final MaterialTextView labelText;

    public final MaterialCheckBox favoriteCheckBox;

    public final ConstraintLayout contentLayout;

    public final MaterialCardView previewCard;

    /**
     * Together with previewCard, cardSecond and cardThird make up the three MaterialCardView
     * children held here.
     */
    public final MaterialCardView cardSecond;

    public final MaterialCardView cardThird;

    public final MaterialTextView titleText;

    public final TextInputEditText nameInput;

    public final MaterialTextView descriptionText;

    public final TextInputLayout nameLayout;

    public final MaterialTextView ratingText;

    public final MaterialTextView priceText;

    public final MaterialButton actionButton;

    public final Chip tagChip;

    /**
     * A ConstraintLayout Flow is a virtual helper that arranges the views it references and draws
     * nothing itself.
     */
    public final Flow tagFlow;

    public final AppCompatImageView iconImage;

    /**
     * The row2 group repeats the first group's title, button, chip, Flow and icon types. It has no
     * text input, rating or price views.
     */
    public final MaterialTextView row2Title;

    public final MaterialTextView row2Subtitle;

    public final MaterialButton row2Button;

    public final Chip row2Chip;

    public final Flow row2Flow;

    public final AppCompatImageView row2Icon;

    /**
     * The row3 group has the same six views as row2, and row3Text is its one extra view.
     */
    public final MaterialTextView row3Title;

    public final MaterialTextView row3Subtitle;

    public final MaterialButton row3Button;

    public final Chip row3Chip;

    public final Flow row3Flow;

    public final AppCompatImageView row3Icon;

    public final MaterialTextView row3Text;

    public final CircularProgressIndicator progressIndicator;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * The root view and every child view come in field-declaration order, so a subclass must pass
     * them in exactly this sequence. Many parameters share a type: ten are MaterialTextView, and
     * there are three each of MaterialCardView, MaterialButton, Chip, Flow and AppCompatImageView.
     * Because of this the compiler cannot catch two swapped arguments of the same type.
     */
    public WatchFaceDetailBinding(Object component, View view,
                                  CoordinatorLayout coordinatorLayout,
                                  MaterialTextView labelText,
                                  MaterialCheckBox favoriteCheckBox,
                                  ConstraintLayout contentLayout,
                                  MaterialCardView previewCard,
                                  MaterialCardView cardSecond,
                                  MaterialCardView cardThird,
                                  MaterialTextView titleText,
                                  TextInputEditText nameInput,
                                  MaterialTextView descriptionText,
                                  TextInputLayout nameLayout,
                                  MaterialTextView ratingText,
                                  MaterialTextView priceText,
                                  MaterialButton actionButton,
                                  Chip tagChip,
                                  Flow tagFlow,
                                  AppCompatImageView iconImage,
                                  MaterialTextView row2Title,
                                  MaterialTextView row2Subtitle,
                                  MaterialButton row2Button,
                                  Chip row2Chip,
                                  Flow row2Flow,
                                  AppCompatImageView row2Icon,
                                  MaterialTextView row3Title,
                                  MaterialTextView row3Subtitle,
                                  MaterialButton row3Button,
                                  Chip row3Chip,
                                  Flow row3Flow,
                                  AppCompatImageView row3Icon,
                                  MaterialTextView row3Text,
                                  CircularProgressIndicator progressIndicator) {
        // The component is passed through unchanged and may be null. The 0 matches
        // LOCAL_FIELD_COUNT.
        super(view, 0, component);
        // Each argument is stored as given, so a null passed for a view leaves that field null for
        // the life of the binding.
        this.coordinatorLayout = coordinatorLayout;
        this.labelText = labelText;
        this.favoriteCheckBox = favoriteCheckBox;
        this.contentLayout = contentLayout;
        this.previewCard = previewCard;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.descriptionText = descriptionText;
        this.nameLayout = nameLayout;
        this.ratingText = ratingText;
        this.priceText = priceText;
        this.actionButton = actionButton;
        this.tagChip = tagChip;
        this.tagFlow = tagFlow;
        this.iconImage = iconImage;
        this.row2Title = row2Title;
        this.row2Subtitle = row2Subtitle;
        this.row2Button = row2Button;
        this.row2Chip = row2Chip;
        this.row2Flow = row2Flow;
        this.row2Icon = row2Icon;
        this.row3Title = row3Title;
        this.row3Subtitle = row3Subtitle;
        this.row3Button = row3Button;
        this.row3Chip = row3Chip;
        this.row3Flow = row3Flow;
        this.row3Icon = row3Icon;
        this.row3Text = row3Text;
        this.progressIndicator = progressIndicator;
    }

}
