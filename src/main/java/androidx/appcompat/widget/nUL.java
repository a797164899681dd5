/*
 * The kind is fixed at construction. Kind 1 reacts to every action id, not only to a done key.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The app's own minified editor-action listener that does one of several jobs chosen by a kind
 * number: kind 1 ends editing of the purchase screen's name field (the keyboard closes).
 */
public final class nUL implements TextView.OnEditorActionListener {

    private final Object target;
    private final int kind;

    public nUL(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 1: {
                // Dropping focus ends editing, and the window token then lets the input method
                // manager hide the keyboard for this window.
                view.clearFocus();
                InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Returning true consumes the action, so the default editor-action handling does
                // not run. Other kinds return false and leave that handling in place.
                return true;
            }
        }
        return false;
    }
}
