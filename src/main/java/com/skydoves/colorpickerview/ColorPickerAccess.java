/*
 * Looks up ColorPickerView's private notifyToFlagView(Point) on each call and invokes it; any
 * reflective failure, including one thrown inside the method, is rethrown as
 * IllegalStateException.
 */
package com.skydoves.colorpickerview;

import android.graphics.Point;

import java.lang.reflect.Method;

/**
 * Reaches the library's private flag-view update of a ColorPickerView from the app's code, by
 * reflection.
 */
public final class ColorPickerAccess {
    private ColorPickerAccess() {
    }

    public static void notifyToFlagView(ColorPickerView view, Point point) {
        try {
            Method method = ColorPickerView.class.getDeclaredMethod("notifyToFlagView", Point.class);
            method.setAccessible(true);
            method.invoke(view, point);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
