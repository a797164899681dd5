/*
 * Holds the many views of the watch-face editor: a preview, an element list, position arrows,
 * style and format toggles and chips, and an included sub-layout, plus two nullable model slots.
 * inflate builds it from R.layout.fragment_watch_face_edit. Because the class is abstract, the
 * object returned is a subclass, which also supplies setSettings and setViewModel. The constructor
 * only stores the views and checks none for null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.watch_face.WatchFaceEditPreviewView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.R;

public abstract class WatchFaceEditBinding extends AUX_2 {

    /**
     * Assigned in the static block, so it is not a compile-time constant and callers read it at
     * run time.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public static WatchFaceEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This follows the same pattern as the colour sheet: attachToRoot is passed through, null
        // is the last argument and no cast is written. That works only if the result of
        // AUX_2.public_ is assignable to this class.
        return AUX_2.public_(inflater, R.layout.fragment_watch_face_edit, root, attachToRoot, null);
    }

    /**
     * Typed as androidx.databinding.Con_2 rather than as a view class, and stored exactly as
     * given.
     */
    @NonNull
    public final androidx.databinding.Con_2 includedLayout;

    /**
     * This is one of eight MaterialButtonToggleGroup fields. Which buttons belong to each group
     * comes from the inflated layout, not from the order of fields here, so reordering fields does
     * not regroup buttons.
     */
    @NonNull
    public final MaterialButtonToggleGroup toggleGroupMain;

    @NonNull
    public final MaterialButton buttonOptions;

    @NonNull
    public final MaterialButtonToggleGroup toggleGroupHorizontal;

    @NonNull
    public final MaterialButton temperatureFormatButton;

    @NonNull
    public final Chip chipColor;

    @NonNull
    public final Chip chipImage;

    /**
     * The four arrow buttons are plain fields, and this class attaches no listeners to them. Any
     * click handling for them is set up outside this class.
     */
    @NonNull
    public final MaterialButton arrowUp;

    @NonNull
    public final MaterialButton arrowDown;

    @NonNull
    public final MaterialButton arrowLeft;

    @NonNull
    public final MaterialButton arrowRight;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final MaterialTextView textPosition;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final Chip chipFont;

    @NonNull
    public final Chip chipCharacter;

    @NonNull
    public final Chip chipIcon;

    /**
     * This is typed Chip, as are textImageSize and textPivot, despite the text prefix. Code that
     * expects a MaterialTextView here will not compile.
     */
    @NonNull
    public final Chip textFontSize;

    @NonNull
    public final MaterialButtonToggleGroup toggleDialMode;

    @NonNull
    public final MaterialButton buttonDialColor;

    @NonNull
    public final MaterialButton buttonDialImage;

    @NonNull
    public final MaterialButton buttonDialGraphic;

    @NonNull
    public final Chip textImageSize;

    @NonNull
    public final ConstraintLayout layoutContent;

    /**
     * The editor preview and imagePreview are separate views. Updating one does nothing to the
     * other unless the code using this binding does it.
     */
    @NonNull
    public final WatchFaceEditPreviewView watchFacePreview;

    @NonNull
    public final AppCompatImageView imagePreview;

    @NonNull
    public final RecyclerView recyclerElements;

    @NonNull
    public final Chip textPivot;

    @NonNull
    public final MaterialButtonToggleGroup toggleGroupVertical;

    @NonNull
    public final MaterialButton formatFirstButton;

    @NonNull
    public final MaterialButton formatSecondButton;

    @NonNull
    public final MaterialButton formatThirdButton;

    @NonNull
    public final Chip chipNine;

    @NonNull
    public final MaterialButtonToggleGroup toggleGroupShadow;

    @NonNull
    public final MaterialButton batteryFormatButton;

    @NonNull
    public final MaterialButtonToggleGroup toggleGroupLayer;

    @NonNull
    public final MaterialButton unitSignButton;

    @NonNull
    public final MaterialButton unitSignFormatButton;

    @NonNull
    public final MaterialButtonToggleGroup toggleGroupAlignment;

    @NonNull
    public final MaterialButton positionStartButton;

    @NonNull
    public final MaterialButton positionCenterButton;

    @NonNull
    public final MaterialButton positionEndButton;

    @NonNull
    public final MaterialButtonToggleGroup toggleGroupRotation;

    @NonNull
    public final MaterialButton styleFirstButton;

    @NonNull
    public final MaterialButton styleSecondButton;

    @NonNull
    public final MaterialButton styleThirdButton;

    /**
     * Takes 47 views after component and root, among them 21 MaterialButton, 9 Chip, 8
     * MaterialButtonToggleGroup and 3 plain View parameters. Any two of one type can be swapped
     * without a compile error. A new view must be added at the same position in the parameter
     * list, the assignments and every caller.
     */
    public WatchFaceEditBinding(Object component, View root, androidx.databinding.Con_2 includedLayout,
            MaterialButtonToggleGroup toggleGroupMain,
            MaterialButton buttonOptions,
            MaterialButtonToggleGroup toggleGroupHorizontal, MaterialButton temperatureFormatButton, Chip chipColor, Chip chipImage,
            MaterialButton arrowUp, MaterialButton arrowDown,
            MaterialButton arrowLeft, MaterialButton arrowRight,
            View dividerOne, View dividerTwo,
            MaterialTextView textPosition, View dividerThree, Chip chipFont,
            Chip chipCharacter, Chip chipIcon,
            Chip textFontSize, MaterialButtonToggleGroup toggleDialMode,
            MaterialButton buttonDialColor,
            MaterialButton buttonDialImage, MaterialButton buttonDialGraphic,
            Chip textImageSize,
            ConstraintLayout layoutContent, WatchFaceEditPreviewView watchFacePreview,
            AppCompatImageView imagePreview,
            RecyclerView recyclerElements, Chip textPivot,
            MaterialButtonToggleGroup toggleGroupVertical, MaterialButton formatFirstButton,
            MaterialButton formatSecondButton, MaterialButton formatThirdButton,
            Chip chipNine,
            MaterialButtonToggleGroup toggleGroupShadow, MaterialButton batteryFormatButton,
            MaterialButtonToggleGroup toggleGroupLayer,
            MaterialButton unitSignButton, MaterialButton unitSignFormatButton,
            MaterialButtonToggleGroup toggleGroupAlignment,
            MaterialButton positionStartButton, MaterialButton positionCenterButton,
            MaterialButton positionEndButton,
            MaterialButtonToggleGroup toggleGroupRotation,
            MaterialButton styleFirstButton, MaterialButton styleSecondButton,
            MaterialButton styleThirdButton) {
        super(root, 2, component);
        this.includedLayout = includedLayout;
        this.toggleGroupMain = toggleGroupMain;
        this.buttonOptions = buttonOptions;
        this.toggleGroupHorizontal = toggleGroupHorizontal;
        this.temperatureFormatButton = temperatureFormatButton;
        this.chipColor = chipColor;
        this.chipImage = chipImage;
        this.arrowUp = arrowUp;
        this.arrowDown = arrowDown;
        this.arrowLeft = arrowLeft;
        this.arrowRight = arrowRight;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.textPosition = textPosition;
        this.dividerThree = dividerThree;
        this.chipFont = chipFont;
        this.chipCharacter = chipCharacter;
        this.chipIcon = chipIcon;
        this.textFontSize = textFontSize;
        this.toggleDialMode = toggleDialMode;
        this.buttonDialColor = buttonDialColor;
        this.buttonDialImage = buttonDialImage;
        this.buttonDialGraphic = buttonDialGraphic;
        this.textImageSize = textImageSize;
        this.layoutContent = layoutContent;
        this.watchFacePreview = watchFacePreview;
        this.imagePreview = imagePreview;
        this.recyclerElements = recyclerElements;
        this.textPivot = textPivot;
        this.toggleGroupVertical = toggleGroupVertical;
        this.formatFirstButton = formatFirstButton;
        this.formatSecondButton = formatSecondButton;
        this.formatThirdButton = formatThirdButton;
        this.chipNine = chipNine;
        this.toggleGroupShadow = toggleGroupShadow;
        this.batteryFormatButton = batteryFormatButton;
        this.toggleGroupLayer = toggleGroupLayer;
        this.unitSignButton = unitSignButton;
        this.unitSignFormatButton = unitSignFormatButton;
        this.toggleGroupAlignment = toggleGroupAlignment;
        this.positionStartButton = positionStartButton;
        this.positionCenterButton = positionCenterButton;
        this.positionEndButton = positionEndButton;
        this.toggleGroupRotation = toggleGroupRotation;
        this.styleFirstButton = styleFirstButton;
        this.styleSecondButton = styleSecondButton;
        this.styleThirdButton = styleThirdButton;
    }

    /**
     * Subclasses define the setters' effect. The settings field below is nullable and not set by
     * this class.
     */
    public abstract void setSettings(SettingsViewModel settings);

    /**
     * Like setSettings, this is abstract. What passing null or a new model does is decided
     * entirely by the subclass.
     */
    public abstract void setViewModel(WatchFaceViewModel viewModel);

    /**
     * The field is public, so a direct write skips setSettings. Only the setter path gives the
     * subclass a chance to react to the new value.
     */
    @Nullable
    public SettingsViewModel settings;

    /**
     * Separate nullable view model beside the settings. Either may be null independently.
     */
    @Nullable
    public WatchFaceViewModel viewModel;
}
