/*
 * Shares Material's text field package to reach the end-icon delegates' members. Lookups are made
 * by name at run time, and each failure becomes an IllegalStateException.
 */
package com.google.android.material.textfield;

import android.widget.EditText;

/**
 * Reaches the end-icon delegates' package-private members (their edit text by reflection) for the
 * app's click listener: clearing the text, toggling a password and opening a dropdown.
 */
public final class EndIconDelegateAccess {

    private EndIconDelegateAccess() {
    }

    /** The edit text the delegate serves, null before it is attached. */
    public static EditText editText(Object delegate) {
        try {
            // getClass().getDeclaredField searches only the delegate's own runtime class, so the
            // field must be declared there and not in a superclass.
            java.lang.reflect.Field field = delegate.getClass().getDeclaredField("editText");
            field.setAccessible(true);
            return (EditText) field.get(delegate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Redraws the end icon for the delegate's current state. */
    public static void refreshIconState(Object delegate) {
        ((EndIconDelegate) delegate).refreshIconState();
    }

    /** Opens or closes the dropdown of a dropdown-menu delegate. */
    public static void showHideDropdown(Object delegate) {
        try {
            // The method is looked up on DropdownMenuEndIconDelegate, so the delegate must be of
            // that class; for any other class invoke throws IllegalArgumentException, which this
            // catch does not cover.
            java.lang.reflect.Method method = DropdownMenuEndIconDelegate.class.getDeclaredMethod("showHideDropdown");
            method.setAccessible(true);
            method.invoke(delegate);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
