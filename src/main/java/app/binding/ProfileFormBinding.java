/*
 * Holds the views of a large settings form with two view models, a SettingsViewModel and a
 * TouchSettingsViewModel. The views are an AppBarLayout, CoordinatorLayout and NestedScrollView,
 * text inputs with their TextInputLayouts, many buttons, two switches, a toggle group,
 * TouchImageView images, a progress bar and a card. The constructor hands root and binding
 * component to the AUX_2 base with 14 as its int argument and stores every view in a final field.
 * Setting the SettingsViewModel goes through setViewModel, which a subclass must implement.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.touch.TouchSettingsViewModel;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.ui.touch.TouchImageView;

public abstract class ProfileFormBinding extends androidx.databinding.AUX_2 {
    public static final int DEFAULT_VALUE;
    /**
     * Left null by the constructor; setViewModel is the declared way to change it.
     */
    public SettingsViewModel viewModel;
    /**
     * Left null by the constructor; unlike viewModel, this class declares no setter for it.
     */
    public TouchSettingsViewModel touchViewModel;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialDivider divider;
    /**
     * A plain View, so any widget type passed in is accepted here.
     */
    public final View contentView;
    public final NestedScrollView scrollView;
    public final MaterialButton primaryButton;
    public final AppCompatImageView primaryImage;
    /**
     * Belongs with inputLayout and inputIcon further down. The buttons and the toggle group sit
     * between them in the parameter list, so the group is not contiguous.
     */
    public final TextInputEditText inputText;
    public final MaterialButton secondaryButton;
    public final MaterialButton tertiaryButton;
    public final MaterialButtonToggleGroup toggleGroup;
    public final MaterialButton cancelButton;
    public final TextInputLayout inputLayout;
    public final AppCompatImageView inputIcon;
    public final MaterialTextView titleText;
    /**
     * enableSwitch and notifySwitch are the two MaterialSwitch fields, so their arguments can be
     * swapped without a compile error.
     */
    public final MaterialSwitch enableSwitch;
    public final MaterialTextView subtitleText;
    public final MaterialButton confirmButton;
    public final MaterialButton resetButton;
    public final AppCompatImageView avatarImage;
    /**
     * One of five TouchImageView fields, with previewImage, chartImage, photoImage and
     * bannerImage. All share the type, so their arguments can be swapped without a compile error.
     */
    public final TouchImageView zoomImage;
    public final MaterialTextView captionText;
    public final MaterialButton startButton;
    public final MaterialButton stopButton;
    public final AppCompatImageView badgeImage;
    public final MaterialSwitch notifySwitch;
    /**
     * The text-input groups do not share one order. The name and email groups give the edit text
     * before its layout and a text view last. The password and phone groups give the layout and
     * hint first and the edit text last. Each group's arguments must be checked on its own.
     */
    public final TextInputEditText nameInput;
    public final TextInputLayout nameLayout;
    public final MaterialTextView hintText;
    public final MaterialButton saveButton;
    public final MaterialButton deleteButton;
    public final AppCompatImageView thumbnailImage;
    public final TouchImageView previewImage;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailLayout;
    public final MaterialTextView summaryText;
    public final MaterialButton backButton;
    public final MaterialButton nextButton;
    public final TouchImageView chartImage;
    public final LinearProgressIndicator progressBar;
    public final MaterialCardView infoCard;
    public final MaterialButton editButton;
    public final MaterialButton shareButton;
    public final AppCompatImageView iconImage;
    public final TouchImageView photoImage;
    public final TextInputLayout passwordLayout;
    public final MaterialTextView passwordHint;
    public final TextInputEditText passwordInput;
    public final MaterialButton loginButton;
    public final MaterialButton signupButton;
    public final AppCompatImageView logoImage;
    public final TouchImageView bannerImage;
    public final TextInputLayout phoneLayout;
    public final MaterialTextView phoneHint;
    public final TextInputEditText phoneInput;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Fifty-five parameters follow _root, many sharing a type (MaterialButton, MaterialTextView,
     * TextInputLayout, TextInputEditText, AppCompatImageView, TouchImageView). The compiler
     * accepts any reordering within one type, so callers must match the field order exactly.
     */
    public ProfileFormBinding(Object _bindingComponent, View _root, AppBarLayout appBarLayout,
            CoordinatorLayout coordinatorLayout, MaterialDivider divider, View contentView,
            NestedScrollView scrollView, MaterialButton primaryButton, AppCompatImageView primaryImage,
            TextInputEditText inputText, MaterialButton secondaryButton, MaterialButton tertiaryButton,
            MaterialButtonToggleGroup toggleGroup, MaterialButton cancelButton, TextInputLayout inputLayout,
            AppCompatImageView inputIcon, MaterialTextView titleText, MaterialSwitch enableSwitch,
            MaterialTextView subtitleText, MaterialButton confirmButton, MaterialButton resetButton,
            AppCompatImageView avatarImage, TouchImageView zoomImage, MaterialTextView captionText,
            MaterialButton startButton, MaterialButton stopButton, AppCompatImageView badgeImage,
            MaterialSwitch notifySwitch, TextInputEditText nameInput, TextInputLayout nameLayout,
            MaterialTextView hintText, MaterialButton saveButton, MaterialButton deleteButton,
            AppCompatImageView thumbnailImage, TouchImageView previewImage, TextInputEditText emailInput,
            TextInputLayout emailLayout, MaterialTextView summaryText, MaterialButton backButton,
            MaterialButton nextButton, TouchImageView chartImage, LinearProgressIndicator progressBar,
            MaterialCardView infoCard, MaterialButton editButton, MaterialButton shareButton,
            AppCompatImageView iconImage, TouchImageView photoImage, TextInputLayout passwordLayout,
            MaterialTextView passwordHint, TextInputEditText passwordInput, MaterialButton loginButton,
            MaterialButton signupButton, AppCompatImageView logoImage, TouchImageView bannerImage,
            TextInputLayout phoneLayout, MaterialTextView phoneHint, TextInputEditText phoneInput) {
        super(_root, 14, _bindingComponent);
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.divider = divider;
        this.contentView = contentView;
        this.scrollView = scrollView;
        this.primaryButton = primaryButton;
        this.primaryImage = primaryImage;
        this.inputText = inputText;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.toggleGroup = toggleGroup;
        this.cancelButton = cancelButton;
        this.inputLayout = inputLayout;
        this.inputIcon = inputIcon;
        this.titleText = titleText;
        this.enableSwitch = enableSwitch;
        this.subtitleText = subtitleText;
        this.confirmButton = confirmButton;
        this.resetButton = resetButton;
        this.avatarImage = avatarImage;
        this.zoomImage = zoomImage;
        this.captionText = captionText;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.badgeImage = badgeImage;
        this.notifySwitch = notifySwitch;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.hintText = hintText;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.thumbnailImage = thumbnailImage;
        this.previewImage = previewImage;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.summaryText = summaryText;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.chartImage = chartImage;
        this.progressBar = progressBar;
        this.infoCard = infoCard;
        this.editButton = editButton;
        this.shareButton = shareButton;
        this.iconImage = iconImage;
        this.photoImage = photoImage;
        this.passwordLayout = passwordLayout;
        this.passwordHint = passwordHint;
        this.passwordInput = passwordInput;
        this.loginButton = loginButton;
        this.signupButton = signupButton;
        this.logoImage = logoImage;
        this.bannerImage = bannerImage;
        this.phoneLayout = phoneLayout;
        this.phoneHint = phoneHint;
        this.phoneInput = phoneInput;
    }

    /**
     * Only viewModel gets an abstract setter here; what assigning it triggers is up to the
     * subclass.
     */
    public abstract void setViewModel(SettingsViewModel viewModel);
}
