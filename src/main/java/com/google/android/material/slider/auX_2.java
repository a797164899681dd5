package com.google.android.material.slider;

/**
 * The app's slider listener: {@link Slider.OnChangeListener} told through {@code catch_}, which
 * hands the change on to {@code class_}.
 */
public interface auX_2 extends Slider.OnChangeListener {

    void catch_(Object slider, float value, boolean fromUser);

    void class_(Slider slider, float value, boolean fromUser);

    @Override
    default void onValueChange(Slider slider, float value, boolean fromUser) {
        catch_(slider, value, fromUser);
    }
}
