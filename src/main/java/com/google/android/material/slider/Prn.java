package com.google.android.material.slider;

/**
 * The app's range slider listener: {@link RangeSlider.OnChangeListener} told through
 * {@code catch_}.
 */
public interface Prn extends RangeSlider.OnChangeListener {

    void catch_(Object slider, float value, boolean fromUser);

    @Override
    default void onValueChange(RangeSlider slider, float value, boolean fromUser) {
        catch_(slider, value, fromUser);
    }
}
