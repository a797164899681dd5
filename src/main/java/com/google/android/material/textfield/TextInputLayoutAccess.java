/*
 * Shares Material's text field package, so app code can call the package-private getEndIconView
 * directly, without reflection.
 */
package com.google.android.material.textfield;

import com.google.android.material.internal.CheckableImageButton;

/**
 * The app's reach into TextInputLayout's package-private end icon, as its end icon click runnable
 * uses it.
 */
public final class TextInputLayoutAccess {

    private TextInputLayoutAccess() {
    }

    public static CheckableImageButton endIconView(TextInputLayout layout) {
        return layout.getEndIconView();
    }
}
