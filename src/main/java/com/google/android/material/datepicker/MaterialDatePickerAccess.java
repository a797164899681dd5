/*
 * Reads and calls private members of MaterialDatePicker by name through reflection, for the app's
 * header toggle listener. Two shared helpers, get and call, look up a member declared on
 * MaterialDatePicker itself, open it with setAccessible, and turn any lookup or access failure
 * into an IllegalStateException; the public methods name the member and cast the result.
 */
package com.google.android.material.datepicker;

import android.widget.Button;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Reaches the date picker's private header-toggle state (by reflection) for the app's click
 * listener that switches between the calendar and the text input.
 */
public final class MaterialDatePickerAccess {

    private MaterialDatePickerAccess() {
    }

    /**
     * getDeclaredField sees only fields declared on MaterialDatePicker, not inherited ones, so a
     * renamed or moved field fails here with an IllegalStateException rather than returning null.
     */
    private static Object get(MaterialDatePicker<?> picker, String name) {
        try {
            java.lang.reflect.Field field = MaterialDatePicker.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(picker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The types array must match the parameter list exactly; an exception thrown inside the
     * invoked method arrives as InvocationTargetException and is wrapped in IllegalStateException
     * as well.
     */
    private static Object call(MaterialDatePicker<?> picker, String name, Class<?>[] types, Object... args) {
        try {
            java.lang.reflect.Method method = MaterialDatePicker.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(picker, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Button confirmButton(MaterialDatePicker<?> picker) {
        return (Button) get(picker, "confirmButton");
    }

    public static CheckableImageButton headerToggleButton(MaterialDatePicker<?> picker) {
        return (CheckableImageButton) get(picker, "headerToggleButton");
    }

    public static DateSelector<?> dateSelector(MaterialDatePicker<?> picker) {
        return (DateSelector<?>) call(picker, "getDateSelector", new Class<?>[0]);
    }

    /**
     * Uses setInt because the field is a primitive int; only the field changes here, and nothing
     * on screen is redrawn by this call.
     */
    public static void setInputMode(MaterialDatePicker<?> picker, int inputMode) {
        try {
            java.lang.reflect.Field field = MaterialDatePicker.class.getDeclaredField("inputMode");
            field.setAccessible(true);
            field.setInt(picker, inputMode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void updateToggleContentDescription(MaterialDatePicker<?> picker, CheckableImageButton toggle) {
        call(picker, "updateToggleContentDescription", new Class<?>[]{CheckableImageButton.class}, toggle);
    }

    /**
     * An empty types array matches only a no-argument startPickerFragment.
     */
    public static void startPickerFragment(MaterialDatePicker<?> picker) {
        call(picker, "startPickerFragment", new Class<?>[0]);
    }
}
