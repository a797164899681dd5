/*
 * Abstract binding base for the watch face setting bottom sheet. It keeps the anchor view, text
 * input, root ConstraintLayout and slider as final fields, plus a settable
 * WatchFaceUploadViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.watch_face.WatchFaceUploadViewModel;

public abstract class SliderBinding extends AUX_2
{
    public static final int NO_INDEX;
    
    public final View anchor;
    
    public final TextInputEditText input;
    
    public final ConstraintLayout root;
    
    public final Slider slider;
    
    public WatchFaceUploadViewModel viewModel;
    
    /**
     * The parameter order differs from the other bases. The component object comes last but is
     * passed to super as its third argument, and root comes before slider and input.
     */
    public SliderBinding(final View view, final View anchor, final ConstraintLayout root, final Slider slider, final TextInputEditText input, final Object o) {
        super(view, 1, o);
        this.root = root;
        this.anchor = anchor;
        this.input = input;
        this.slider = slider;
    }
    
    public static SliderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return AUX_2.public_(inflater, R.layout.bottom_sheet_watch_face_setting, root, attachToRoot, null);
    }

    static {
        NO_INDEX = 0;
    }
}
