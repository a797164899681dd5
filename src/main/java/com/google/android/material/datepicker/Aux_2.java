/*
 * Subclasses Material's date watcher from inside its package, so the app can hold the watcher's
 * layout and format and trigger its protected invalid-date handling; it stays abstract, so a
 * concrete watcher must supply the rest.
 */
package com.google.android.material.datepicker;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/**
 * The app's date field watcher (not a class of Material's own): Material's
 * {@code DateFormatTextWatcher} with the members the app reaches under its minified names:
 * {@code final_} the field's layout, {@code if__2} the date format, {@code catch_} the invalid-date
 * hook.
 */
public abstract class Aux_2 extends DateFormatTextWatcher {
    public final TextInputLayout final_;
    public final DateFormat if__2;

    public Aux_2(String formatHint, DateFormat dateFormat, TextInputLayout textInputLayout, CalendarConstraints constraints) {
        super(formatHint, dateFormat, textInputLayout, constraints);
        this.final_ = textInputLayout;
        this.if__2 = dateFormat;
    }

    /**
     * A public bridge to the protected onInvalidDate, letting code outside the package cause the
     * same invalid-date reaction the watcher uses itself.
     */
    public final void catch_() {
        onInvalidDate();
    }
}
