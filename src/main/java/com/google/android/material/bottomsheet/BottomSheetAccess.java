/*
 * Lives in Material's bottom sheet package so that plain Java access reaches BottomSheetBehavior's
 * package-private members; each method reads or calls one member directly, with no reflection and
 * no state.
 */
package com.google.android.material.bottomsheet;

import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/**
 * The app's reach into BottomSheetBehavior's package-private settling members (its view, drag
 * helper and setStateInternal), as the sheet animator and its settling runnable use them.
 */
public final class BottomSheetAccess {

    private BottomSheetAccess() {
    }

    public static WeakReference<?> viewRef(BottomSheetBehavior<?> sheet) {
        // Returns the weak reference itself, so its referent may already be cleared and get() can
        // give null.
        return sheet.viewRef;
    }

    public static ViewDragHelper viewDragHelper(BottomSheetBehavior<?> sheet) {
        return sheet.viewDragHelper;
    }

    public static void setStateInternal(BottomSheetBehavior<?> sheet, int state) {
        sheet.setStateInternal(state);
    }
}
