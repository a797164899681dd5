/*
 * Reacts to the keyboard's action key for one of two owners chosen by kind. Kind 0 treats the
 * owner as a TextFragment and adds a character replacement. Any other kind treats it as a
 * BottomSheetWatchFaceColorDialogFragment and pushes a typed hex color into its color picker.
 */
package app.ui.editor;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import hu.selronia.tibowa.ui.text.TextFragment;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorDialogFragment;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final int kind;
    public final Fragment owner;

    public EditorActionHandler(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        final boolean handled;
        switch (this.kind) {
            case 0:
                // The cast runs before actionId is checked, so an owner of another type throws
                // ClassCastException on any editor action.
                final TextFragment self = (TextFragment) this.owner;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    self.addCharReplacement(v);
                    handled = true;
                }
                else {
                    // Other actions return false, leaving the event unconsumed.
                    handled = false;
                }
                break;
            default:
                final BottomSheetWatchFaceColorDialogFragment self2 = (BottomSheetWatchFaceColorDialogFragment) this.owner;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String hex = v.getText().toString();
                    if (!hex.isEmpty()) {
                        try {
                            // The '#' is prepended, so "FF0000" becomes "#FF0000"; text parseColor
                            // rejects throws, is swallowed and leaves the picker's color
                            // unchanged.
                            int color = Color.parseColor('#' + hex);
                            self2.binding.colorPickerView.setInitialColor(color);
                        } catch (Exception ignore) {
                        }
                    }
                }
                // This branch never consumes the action, even after a color was applied.
                handled = false;
                break;
        }
        return handled;
    }
}
