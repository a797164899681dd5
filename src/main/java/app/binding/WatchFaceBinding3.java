/*
 * Binds a WatchFaceUploadViewModel's uploadSpeed value to a text field and a slider. Both are
 * derived from the same speed, so a lower speed gives a higher slider value and a larger step in
 * the text. Bit 0x1 comes from a change in the observed live data and 0x4 is the full request set
 * by return_. catch_ recomputes both views when either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.adapters.BindingAdapters;
import hu.selronia.tibowa.ui.watch_face.WatchFaceUploadViewModel;

public final class WatchFaceBinding3 extends SliderBinding {

    public long mDirtyFlags = -1L;
    /**
     * Maps eight keys to slots 3 to 10 of the 11-slot array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362129, 3);
        sViewsWithIds.put(2131363760, 4);
        sViewsWithIds.put(2131363761, 5);
        sViewsWithIds.put(2131363740, 6);
        sViewsWithIds.put(2131363739, 7);
        sViewsWithIds.put(2131363738, 8);
        sViewsWithIds.put(2131362115, 9);
        sViewsWithIds.put(2131362116, 10);
    }

    public WatchFaceBinding3(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 11, null, sViewsWithIds));
    }

    private WatchFaceBinding3(View root, Object[] bindings) {
        super(root, (View) bindings[3], (ConstraintLayout) bindings[0], (Slider) bindings[2], (TextInputEditText) bindings[1], null);

        this.root.setTag(null);
        this.input.setTag(null);
        this.slider.setTag(null);
        this.while_(root);
        this.return_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        WatchFaceUploadViewModel viewModel = this.viewModel;
        // 0x7 covers bits 0x1, 0x2 and 0x4, so either a speed change or the full request refreshes
        // both views.
        long dirtyFlagsRemainder = 0x7L & dirtyFlags;

        float sliderValue = 0.0F;
        String speedText = null;

        if (dirtyFlagsRemainder != 0) {
            androidx.lifecycle.MediatorLiveData<Object> uploadSpeedLiveData = viewModel != null
                ? viewModel.uploadSpeed
                : null;

            this.import_(0, uploadSpeedLiveData);

            Long speed = uploadSpeedLiveData != null
                ? (Long) uploadSpeedLiveData.getValue()
                : null;

            // A missing view model, live data or value counts as speed 0. That gives a slider
            // value of 150 and a step of 16.
            long speedValue = speed != null
                ? speed
                : 0L;

            float maxSpeed = 150F;
            // The slider value is 150 minus the speed. For example, a speed of 30 gives 120.
            float decrease = maxSpeed - speedValue;

            // The cast binds before the division: the float 160 minus speed is truncated to an
            // int, then divided by ten with integer division. For example, speed 30 gives 130 / 10
            // = 13, and speed 35 gives 125 / 10 = 12.
            int speedStep = (int) (160.0F - speedValue) / 10;

            sliderValue = decrease;

            // Formats the step into a string resource read through the input field's resources.
            speedText = this.input.getResources().getString(
                2132017408,
                speedStep
            );
        }

        if (dirtyFlagsRemainder != 0) {
            BindingAdapters.setText(this.input, speedText);

            com.google.crypto.tink.shaded.protobuf.Lpt7_2.b(this.slider, sliderValue);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is uploadSpeed, as registered through import_ in catch_.
                return this.onChangeViewModelUploadSpeed((androidx.lifecycle.MediatorLiveData<Object>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelUploadSpeed(androidx.lifecycle.MediatorLiveData<Object> liveData, int fieldId) {
        // Only field id 0 sets bit 0x1. Any other id leaves the flags as they are and returns
        // false.
        if (fieldId == 0) {

            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
