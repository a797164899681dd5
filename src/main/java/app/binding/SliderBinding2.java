/*
 * Binds a detection time from a DetectionViewModel to a slider and a text input. The time comes
 * from a MediatorLiveData that catch_ registers at local field 0, so a change to it reaches
 * throws_ and sets bit 0x1, while return_ sets bit 0x4. catch_ copies and clears the flags under
 * the lock, reads the time, and derives both the slider value and the text from whether the time
 * is above zero.
 */
package app.binding;

import hu.selronia.tibowa.R;

public final class SliderBinding2 extends SliderChartBinding  {

    /**
     * Slots 3 to 7 are found by id; slots 0 to 2 are the container, slider and input whose tags
     * the constructor resets.
     */
    public static final android.util.SparseIntArray sViewIds;
    static {
        sViewIds = new android.util.SparseIntArray();
        sViewIds.put(R.id.value_divider, 3);
        sViewIds.put(R.id.value_title, 4);
        sViewIds.put(R.id.value_subtitle, 5);
        sViewIds.put(R.id.step_slider_decrease_button, 6);
        sViewIds.put(R.id.step_slider_increase_button, 7);
    }
    public long mDirtyFlags = -1L;

    public SliderBinding2(android.view.View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 8, null, sViewIds));
    }
    private SliderBinding2(android.view.View root, Object[] bindings) {
        super(root, (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.slider.Slider) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , null
            );
        this.container.setTag(null);
        this.slider.setTag(null);
        this.valueInput.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void return_() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelDetectionTime((androidx.lifecycle.MediatorLiveData<Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelDetectionTime(androidx.lifecycle.MediatorLiveData<Object> ModelDetectionTime, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
                    return true;
        }
        return false;
    }


    @Override
    public final void catch_() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.touch.DetectionViewModel viewModel = mViewModel;
        long modelDetectionTime1200f = 0L;
        float modelParse_float_detectionTime0f = 0f;
        boolean modelDetectionTime1200f1 = false;
        java.lang.Long modelDetectionTime = null;
        androidx.lifecycle.MediatorLiveData<Object> modelDetectionTime2 = null;
        java.lang.String maintainedValueTextFormat0 = null;
        java.lang.String viewModelFormattedDetectionTimeDetectionValueEmpty = null;

        // Mask 0x7 covers bit 0x1 from the live data, bit 0x4 from return_, and bit 0x2.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.detectionTime
                    modelDetectionTime2 = viewModel.detectionTime;
                }
                // The live data, which may be null, is registered at local field 0, the same id
                // that throws_ routes to onChangeModelDetectionTime.
                import_(0, modelDetectionTime2);


                if (modelDetectionTime2 != null) {
                    // read viewModel.detectionTime.value
                    modelDetectionTime = (java.lang.Long) modelDetectionTime2.getValue();
                }
                // A null value becomes 0L here, so the unboxing never sees null and an unset time
                // is treated the same as zero.
                if (modelDetectionTime == null) {
                    modelDetectionTime1200f = 0L;
                } else {
                    modelDetectionTime1200f = modelDetectionTime;
                }

                // Only a strictly positive time counts as set; zero and negative values take the
                // empty path.
                modelDetectionTime1200f1 = modelDetectionTime1200f > 0L;
            if ((dirtyFlags & 0x7L) != 0) {
                if (modelDetectionTime1200f1) {
                        // Bits 0x10 and 0x40 request the text and the slider value below; the 0x28
                        // bits mark the other branch, and nothing later reads them.
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }
        }

        if ((dirtyFlags & 0x40L) != 0) {
            modelParse_float_detectionTime0f = modelDetectionTime1200f;
        }

        if ((dirtyFlags & 0x10L) != 0) {

                    // For a time of 1500 this gives "1,500 " followed by the resource string, in a
                    // locale that groups digits with commas. It only runs when the time is
                    // positive, so the boxed Long is not null here.
                    maintainedValueTextFormat0 = java.lang.String.format("%1$,d " + valueInput.getResources().getString(R.string.value_x_min), modelDetectionTime);
        }

        if ((dirtyFlags & 0x7L) != 0) {


            // no text while no detection time is set
            viewModelFormattedDetectionTimeDetectionValueEmpty = ((modelDetectionTime1200f1) ? (maintainedValueTextFormat0) : (""));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For a time of 1500 the slider call is passed 1500f; for null, zero or a negative
            // time it is passed the constant 1200f.
            com.google.crypto.tink.shaded.protobuf.Lpt7_2.b(this.slider, modelDetectionTime1200f1 ? modelParse_float_detectionTime0f : 1200f);
            app.adapters.BindingAdapters.setText(this.valueInput, viewModelFormattedDetectionTimeDetectionValueEmpty);
        }
    }
}
