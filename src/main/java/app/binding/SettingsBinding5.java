/*
 * Abstract holder for a settings card layout with five buttons, two checked text views, two cards,
 * four text views and one text input with its layout. It also carries three mutable values, a
 * package text, a private text and a PreferenceStore, which subclasses fill through abstract
 * setters. A SettingsViewModel field is exposed with no setter declared here. The constructor
 * stores each view and passes 2 to the AUX_2 constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.ui.SettingsViewModel;
import app.watch.PreferenceStore;

public abstract class SettingsBinding5 extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAG = 0;

    public final MaterialButton buttonSecondary;

    public final MaterialButton buttonTertiary;

    public final AppCompatCheckedTextView checkedLabel;

    public final MaterialCardView cardView;

    public final MaterialTextView summaryText;

    public final AppCompatCheckedTextView checkedOption;

    public final MaterialCardView cardOption;

    public final MaterialTextView textOption;

    /**
     * This field is public and not final, so it starts null and any later assignment replaces it.
     */
    public String packageText;

    public final TextInputEditText inputText;

    public SettingsViewModel viewModel;

    public String privateText;

    public PreferenceStore presenter;

    public final MaterialButton buttonOption;

    public final MaterialButton buttonReset;

    public final MaterialTextView footerText;

    public final MaterialButton buttonPrimary;

    public final TextInputLayout inputLayout;

    public final MaterialTextView labelText;

    /**
     * Parameters map by position, not by name. button becomes buttonPrimary, start becomes
     * buttonOption and end becomes buttonReset.
     */
    public SettingsBinding5(Object bindingComponent, View root, MaterialButton button, TextInputEditText field, MaterialTextView text, TextInputLayout layout, AppCompatCheckedTextView check, MaterialCardView card, MaterialTextView summary, MaterialButton secondButton, MaterialButton thirdButton, AppCompatCheckedTextView option, MaterialCardView cardOption, MaterialTextView optionText, MaterialButton start, MaterialButton end, MaterialTextView footer) {
        super(root, 2, bindingComponent);

        this.buttonPrimary = button;
        this.inputText = field;
        this.labelText = text;
        this.inputLayout = layout;
        this.checkedLabel = check;
        this.cardView = card;
        this.summaryText = summary;
        this.buttonSecondary = secondButton;
        this.buttonTertiary = thirdButton;
        this.checkedOption = option;
        this.cardOption = cardOption;
        this.textOption = optionText;
        this.buttonOption = start;
        this.buttonReset = end;
        this.footerText = footer;
    }

    /**
     * Subclasses implement these three setters. The fields they fill are not set by the
     * constructor.
     */
    public abstract void setPresenter(PreferenceStore presenter);

    public abstract void setPackageName(String packageText);

    public abstract void setPrivateName(String privateText);
}
