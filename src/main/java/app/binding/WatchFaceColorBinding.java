/*
 * Holds the views of a watch-face colour bottom sheet: a ColorPickerView with a brightness slider,
 * a colour code field with copy and paste chips, preset colour views, gradient buttons, two view
 * groups and a RecyclerView. It also has a nullable WatchFaceColorHandler state. inflate builds it
 * from R.layout.bottom_sheet_watch_face_color. Since the class is abstract, the object returned is
 * a subclass, which decides how state drives the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.watch_face.WatchFaceColorHandler;

public abstract class WatchFaceColorBinding extends AUX_2 {

    /**
     * Assigned in the static block, so it is not a compile-time constant and is read at run time.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public static WatchFaceColorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed through and null is the last argument. Unlike the blood-pressure
        // inflate, there is no explicit cast, so the return type of AUX_2.public_ must already be
        // assignable to this class.
        return AUX_2.public_(inflater, R.layout.bottom_sheet_watch_face_color, root, attachToRoot, null);
    }

    @NonNull
    public final ConstraintLayout colorLayout;

    @NonNull
    public final View header;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The picker and the slide bar are stored as two separate references; this class does not link
     * them to each other.
     */
    @NonNull
    public final ColorPickerView colorPickerView;

    @NonNull
    public final BrightnessSlideBar brightnessSlideBar;

    @NonNull
    public final MaterialButton gradientFirstButton;

    @NonNull
    public final MaterialButton gradientSecondButton;

    @NonNull
    public final BottomSheetWatchFaceColorGradientView gradientView;

    @NonNull
    public final TextInputEditText colorCodeInput;

    @NonNull
    public final Chip copyButton;

    @NonNull
    public final Chip pasteButton;

    @NonNull
    public final BottomSheetWatchFaceColorView blackColorView;

    @NonNull
    public final BottomSheetWatchFaceColorView colorViewTwo;

    @NonNull
    public final BottomSheetWatchFaceColorView whiteColorView;

    @NonNull
    public final MaterialButtonToggleGroup toggleGroup;

    /**
     * sliderGroup and presetGroup are ConstraintLayout Group helpers, so setting visibility on one
     * changes every view it references at once.
     */
    @NonNull
    public final Group sliderGroup;

    @NonNull
    public final MaterialButton gradientLinearHorizontalButton;

    @NonNull
    public final MaterialButton gradientLinearVerticalButton;

    @NonNull
    public final MaterialButton gradientRadialButton;

    @NonNull
    public final MaterialButton gradientSolidButton;

    @NonNull
    public final Group presetGroup;

    @NonNull
    public final RecyclerView colorRecyclerView;

    /**
     * Six MaterialButton, three BottomSheetWatchFaceColorView, two Chip and two Group parameters
     * sit among the rest. Arguments of one type can be swapped without a compile error, so keep
     * this order in step with the field declarations and every caller.
     */
    public WatchFaceColorBinding(Object component, View root, ConstraintLayout colorLayout,
            View header, NestedScrollView scrollView, ColorPickerView colorPickerView,
            BrightnessSlideBar brightnessSlideBar, MaterialButton gradientFirstButton,
            MaterialButton gradientSecondButton, BottomSheetWatchFaceColorGradientView gradientView,
            TextInputEditText colorCodeInput, Chip copyButton, Chip pasteButton,
            BottomSheetWatchFaceColorView blackColorView, BottomSheetWatchFaceColorView colorViewTwo,
            BottomSheetWatchFaceColorView whiteColorView, MaterialButtonToggleGroup toggleGroup,
            Group sliderGroup, MaterialButton gradientLinearHorizontalButton, MaterialButton gradientLinearVerticalButton,
            MaterialButton gradientRadialButton, MaterialButton gradientSolidButton, Group presetGroup,
            RecyclerView colorRecyclerView) {
        super(root, 1, component);
        this.colorLayout = colorLayout;
        this.header = header;
        this.scrollView = scrollView;
        this.colorPickerView = colorPickerView;
        this.brightnessSlideBar = brightnessSlideBar;
        this.gradientFirstButton = gradientFirstButton;
        this.gradientSecondButton = gradientSecondButton;
        this.gradientView = gradientView;
        this.colorCodeInput = colorCodeInput;
        this.copyButton = copyButton;
        this.pasteButton = pasteButton;
        this.blackColorView = blackColorView;
        this.colorViewTwo = colorViewTwo;
        this.whiteColorView = whiteColorView;
        this.toggleGroup = toggleGroup;
        this.sliderGroup = sliderGroup;
        this.gradientLinearHorizontalButton = gradientLinearHorizontalButton;
        this.gradientLinearVerticalButton = gradientLinearVerticalButton;
        this.gradientRadialButton = gradientRadialButton;
        this.gradientSolidButton = gradientSolidButton;
        this.presetGroup = presetGroup;
        this.colorRecyclerView = colorRecyclerView;
    }

    /**
     * This class never sets it, so it reads as null until a caller assigns it.
     */
    @Nullable
    public WatchFaceColorHandler state;
}
