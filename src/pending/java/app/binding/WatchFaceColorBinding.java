package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.AUX_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorGradientView;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceColorHandler;

/**
 * Abstract binding for the watch face color bottom sheet. It holds the picker, brightness bar, hex
 * input, color previews and presets as final views.
 */
public abstract class WatchFaceColorBinding extends AUX_2 {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View overlay;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ColorPickerView colorPickerView;

    @NonNull
    public final BrightnessSlideBar brightnessSlideBar;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final BottomSheetWatchFaceColorGradientView gradientView;

    @NonNull
    public final TextInputEditText hexInput;

    @NonNull
    public final Chip chipPrimary;

    @NonNull
    public final Chip chipSecondary;

    @NonNull
    public final BottomSheetWatchFaceColorView colorViewOne;

    @NonNull
    public final BottomSheetWatchFaceColorView colorViewTwo;

    @NonNull
    public final BottomSheetWatchFaceColorView colorViewThree;

    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;

    @NonNull
    public final Group sliderGroup;

    @NonNull
    public final MaterialButton resetButton;

    @NonNull
    public final MaterialButton presetButtonOne;

    @NonNull
    public final MaterialButton presetButtonTwo;

    @NonNull
    public final MaterialButton presetButtonThree;

    @NonNull
    public final Group presetGroup;

    @NonNull
    public final RecyclerView presetList;

    /**
     * Many parameters share a type. These include three BottomSheetWatchFaceColorView, two Chip,
     * two Group and several MaterialButton, so the argument order must track the field order
     * exactly.
     */
    public WatchFaceColorBinding(Object component, View root, ConstraintLayout rootLayout,
            View overlay, NestedScrollView scrollView, ColorPickerView colorPickerView,
            BrightnessSlideBar brightnessSlideBar, MaterialButton confirmButton,
            MaterialButton cancelButton, BottomSheetWatchFaceColorGradientView gradientView,
            TextInputEditText hexInput, Chip chipPrimary, Chip chipSecondary,
            BottomSheetWatchFaceColorView colorViewOne, BottomSheetWatchFaceColorView colorViewTwo,
            BottomSheetWatchFaceColorView colorViewThree, MaterialButtonToggleGroup toggleGroup,
            Group sliderGroup, MaterialButton resetButton, MaterialButton presetButtonOne,
            MaterialButton presetButtonTwo, MaterialButton presetButtonThree, Group presetGroup,
            RecyclerView presetList) {
        // This binding passes 1 as the middle argument, unlike the detail bindings that pass 0.
        super(root, 1, component);
        this.rootLayout = rootLayout;
        this.overlay = overlay;
        this.scrollView = scrollView;
        this.colorPickerView = colorPickerView;
        this.brightnessSlideBar = brightnessSlideBar;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.gradientView = gradientView;
        this.hexInput = hexInput;
        this.chipPrimary = chipPrimary;
        this.chipSecondary = chipSecondary;
        // The three color views are kept as separate fields rather than a list, so code indexing
        // them must name each one.
        this.colorViewOne = colorViewOne;
        this.colorViewTwo = colorViewTwo;
        this.colorViewThree = colorViewThree;
        this.toggleGroup = toggleGroup;
        this.sliderGroup = sliderGroup;
        this.resetButton = resetButton;
        this.presetButtonOne = presetButtonOne;
        this.presetButtonTwo = presetButtonTwo;
        this.presetButtonThree = presetButtonThree;
        this.presetGroup = presetGroup;
        this.presetList = presetList;
    }

    /**
     * Nullable handler state. This class does not assign it, so readers must tolerate null.
     */
    @Nullable
    public WatchFaceColorHandler state;
}
