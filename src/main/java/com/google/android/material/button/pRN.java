package com.google.android.material.button;

/**
 * The app's toggle-group listener: {@link MaterialButtonToggleGroup.OnButtonCheckedListener} told
 * through {@code catch_}.
 */
public interface pRN extends MaterialButtonToggleGroup.OnButtonCheckedListener {

    void catch_(MaterialButtonToggleGroup group, int checkedId, boolean isChecked);

    @Override
    default void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        catch_(group, checkedId, isChecked);
    }
}
