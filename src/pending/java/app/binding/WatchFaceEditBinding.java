package app.binding;

import android.view.View;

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

/**
 * Abstract binding for the watch face editor. It holds many toggle groups with their buttons,
 * chips, dividers, the preview and the color list.
 */
public abstract class WatchFaceEditBinding extends AUX_2 {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The included layout's binding is exposed as Con_2, and this class does not use it directly.
     */
    @NonNull
    public final androidx.databinding.Con_2 includedLayout;

    @NonNull
    public final MaterialButtonToggleGroup styleToggleGroup;

    @NonNull
    public final MaterialButton styleButton;

    @NonNull
    public final MaterialButtonToggleGroup colorToggleGroup;

    @NonNull
    public final Chip chipOne;

    @NonNull
    public final Chip chipTwo;

    @NonNull
    public final MaterialButton buttonOne;

    @NonNull
    public final MaterialButton buttonTwo;

    @NonNull
    public final MaterialButton buttonThree;

    @NonNull
    public final MaterialButton buttonFour;

    @NonNull
    public final View dividerOne;

    @NonNull
    public final View dividerTwo;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final View dividerThree;

    @NonNull
    public final Chip chipThree;

    @NonNull
    public final Chip chipFour;

    @NonNull
    public final Chip chipFive;

    @NonNull
    public final Chip chipSix;

    @NonNull
    public final MaterialButtonToggleGroup sizeToggleGroup;

    @NonNull
    public final MaterialButton sizeButtonOne;

    @NonNull
    public final MaterialButton sizeButtonTwo;

    @NonNull
    public final MaterialButton sizeButtonThree;

    @NonNull
    public final Chip chipSeven;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final WatchFaceEditPreviewView previewView;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final RecyclerView colorList;

    @NonNull
    public final Chip chipEight;

    @NonNull
    public final MaterialButtonToggleGroup layoutToggleGroup;

    @NonNull
    public final MaterialButton layoutButtonOne;

    @NonNull
    public final MaterialButton layoutButtonTwo;

    @NonNull
    public final MaterialButton layoutButtonThree;

    @NonNull
    public final Chip chipNine;

    @NonNull
    public final MaterialButtonToggleGroup fontToggleGroup;

    @NonNull
    public final MaterialButton fontButton;

    @NonNull
    public final MaterialButtonToggleGroup shapeToggleGroup;

    @NonNull
    public final MaterialButton shapeButtonOne;

    @NonNull
    public final MaterialButton shapeButtonTwo;

    @NonNull
    public final MaterialButtonToggleGroup alignToggleGroup;

    @NonNull
    public final MaterialButton alignButtonOne;

    @NonNull
    public final MaterialButton alignButtonTwo;

    @NonNull
    public final MaterialButton alignButtonThree;

    @NonNull
    public final MaterialButtonToggleGroup spacingToggleGroup;

    @NonNull
    public final MaterialButton spacingButtonOne;

    @NonNull
    public final MaterialButton spacingButtonTwo;

    @NonNull
    public final MaterialButton spacingButtonThree;

    /**
     * Very long positional parameter list. Toggle groups, their buttons, chips and dividers each
     * repeat a type, so any insertion must shift the call site identically. The field assignments
     * below follow the same order and are the reference for it.
     */
    public WatchFaceEditBinding(Object component, View root, androidx.databinding.Con_2 includedLayout,
            MaterialButtonToggleGroup styleToggleGroup,
            MaterialButton styleButton,
            MaterialButtonToggleGroup colorToggleGroup, Chip chipOne, Chip chipTwo,
            MaterialButton buttonOne, MaterialButton buttonTwo,
            MaterialButton buttonThree, MaterialButton buttonFour,
            View dividerOne, View dividerTwo,
            MaterialTextView titleText, View dividerThree, Chip chipThree,
            Chip chipFour, Chip chipFive,
            Chip chipSix, MaterialButtonToggleGroup sizeToggleGroup,
            MaterialButton sizeButtonOne,
            MaterialButton sizeButtonTwo, MaterialButton sizeButtonThree,
            Chip chipSeven,
            ConstraintLayout contentLayout, WatchFaceEditPreviewView previewView,
            AppCompatImageView closeIcon,
            RecyclerView colorList, Chip chipEight,
            MaterialButtonToggleGroup layoutToggleGroup, MaterialButton layoutButtonOne,
            MaterialButton layoutButtonTwo, MaterialButton layoutButtonThree,
            Chip chipNine,
            MaterialButtonToggleGroup fontToggleGroup, MaterialButton fontButton,
            MaterialButtonToggleGroup shapeToggleGroup,
            MaterialButton shapeButtonOne, MaterialButton shapeButtonTwo,
            MaterialButtonToggleGroup alignToggleGroup,
            MaterialButton alignButtonOne, MaterialButton alignButtonTwo,
            MaterialButton alignButtonThree,
            MaterialButtonToggleGroup spacingToggleGroup,
            MaterialButton spacingButtonOne, MaterialButton spacingButtonTwo,
            MaterialButton spacingButtonThree) {
        // This binding passes 2 as the middle argument.
        super(root, 2, component);
        this.includedLayout = includedLayout;
        // Each toggle group is followed by its own buttons: style has one, size three, layout
        // three, font one, shape two, align three and spacing three. Code selecting buttons by
        // group must keep these pairings.
        this.styleToggleGroup = styleToggleGroup;
        this.styleButton = styleButton;
        this.colorToggleGroup = colorToggleGroup;
        // Chips run one to nine but are interleaved with other views rather than kept contiguous.
        // Do not assume their declaration order matches their visual grouping.
        this.chipOne = chipOne;
        this.chipTwo = chipTwo;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.titleText = titleText;
        this.dividerThree = dividerThree;
        this.chipThree = chipThree;
        this.chipFour = chipFour;
        this.chipFive = chipFive;
        this.chipSix = chipSix;
        this.sizeToggleGroup = sizeToggleGroup;
        this.sizeButtonOne = sizeButtonOne;
        this.sizeButtonTwo = sizeButtonTwo;
        this.sizeButtonThree = sizeButtonThree;
        this.chipSeven = chipSeven;
        this.contentLayout = contentLayout;
        this.previewView = previewView;
        this.closeIcon = closeIcon;
        this.colorList = colorList;
        this.chipEight = chipEight;
        this.layoutToggleGroup = layoutToggleGroup;
        this.layoutButtonOne = layoutButtonOne;
        this.layoutButtonTwo = layoutButtonTwo;
        this.layoutButtonThree = layoutButtonThree;
        this.chipNine = chipNine;
        this.fontToggleGroup = fontToggleGroup;
        this.fontButton = fontButton;
        this.shapeToggleGroup = shapeToggleGroup;
        this.shapeButtonOne = shapeButtonOne;
        this.shapeButtonTwo = shapeButtonTwo;
        this.alignToggleGroup = alignToggleGroup;
        this.alignButtonOne = alignButtonOne;
        this.alignButtonTwo = alignButtonTwo;
        this.alignButtonThree = alignButtonThree;
        this.spacingToggleGroup = spacingToggleGroup;
        this.spacingButtonOne = spacingButtonOne;
        this.spacingButtonTwo = spacingButtonTwo;
        this.spacingButtonThree = spacingButtonThree;
    }

    /**
     * Subclasses define the setter's effect. The handler field below is nullable and not set by
     * this class.
     */
    public abstract void setHandler(SettingsViewModel handler);

    @Nullable
    public SettingsViewModel handler;

    /**
     * Separate nullable state object from the handler. Either may be null independently.
     */
    @Nullable
    public WatchFaceViewModel state;
}
