/*
 * Declared in the library's sliders package, so the selector field and getSelectorSize are reached
 * directly; both read the slider's current state on each call.
 */
package com.skydoves.colorpickerview.sliders;

import android.widget.ImageView;

/**
 * Reaches the protected selector of the library's sliders from the app's code (the same package,
 * so plain Java access).
 */
public final class SliderAccess {
    private SliderAccess() {
    }

    public static ImageView selector(AbstractSlider slider) {
        return slider.selector;
    }

    public static int selectorSize(AbstractSlider slider) {
        return slider.getSelectorSize();
    }
}
