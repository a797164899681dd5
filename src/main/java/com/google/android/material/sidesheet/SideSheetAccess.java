/*
 * Placed in Material's side sheet package, so package-private members are reached directly and
 * private ones through reflection. Reflection failures, including exceptions thrown inside the
 * invoked method, surface as IllegalStateException. Every call repeats the lookup, since nothing
 * is cached.
 */
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/**
 * The app's reach into SideSheetBehavior's settling members: its view (a private field, read by
 * reflection), its drag helper, startSettling (by reflection) and setStateInternal, as the sheet animator and its settling
 * runnable use them.
 */
public final class SideSheetAccess {

    private SideSheetAccess() {
    }

    public static WeakReference<?> viewRef(SideSheetBehavior<?> sheet) {
        try {
            // getDeclaredField looks only at SideSheetBehavior itself, so the field must be
            // declared on that exact class; a subclass instance still works as the target.
            java.lang.reflect.Field field = SideSheetBehavior.class.getDeclaredField("viewRef");
            field.setAccessible(true);
            return (WeakReference<?>) field.get(sheet);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ViewDragHelper viewDragHelper(SideSheetBehavior<?> sheet) {
        return sheet.getViewDragHelper();
    }

    /** The sheet's private startSettling, by reflection. */
    public static void startSettling(SideSheetBehavior<?> sheet, android.view.View child, int state,
            boolean isReleasingView) {
        try {
            // The parameter types must match exactly, with int.class and boolean.class as
            // primitives; Method.invoke boxes and unboxes state and isReleasingView.
            java.lang.reflect.Method method = SideSheetBehavior.class.getDeclaredMethod("startSettling",
                    android.view.View.class, int.class, boolean.class);
            method.setAccessible(true);
            method.invoke(sheet, child, state, isReleasingView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setStateInternal(SideSheetBehavior<?> sheet, int state) {
        sheet.setStateInternal(state);
    }
}
