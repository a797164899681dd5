/*
 * Handles a text field's editor action by kind. Only kind 1 with the Done action does anything: it
 * parses the typed code, sets it as the picker's initial color, and passes it to a new
 * WatchFaceColorCallback with true as the second argument.
 */
package app.filter;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorDialogFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceColorCallback;

/**
 * Editor action of a text field, chosen by kind: 1 applies the color code typed in the color
 * sheet ("#RRGGBB" or "#AARRGGBB") to its picker and its selected stop.
 */
public final class FilterPanelHelper implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object owner;

    public FilterPanelHelper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 1 && actionId == EditorInfo.IME_ACTION_DONE) {
            BottomSheetWatchFaceColorDialogFragment fragment = (BottomSheetWatchFaceColorDialogFragment) owner;
            String code = view.getText().toString().trim();
            try {
                // A missing leading # is added, so "FF0000" is read as "#FF0000". A bare name such
                // as red becomes "#red", and parseColor rejects it with IllegalArgumentException.
                int color = Color.parseColor(code.startsWith("#") ? code : "#" + code);
                fragment.binding.colorPickerView.setInitialColor(color);
                new WatchFaceColorCallback(fragment).onColorSelected(color, true);
            } catch (IllegalArgumentException e) {
                // A code that does not parse leaves the picker and the stops unchanged and only
                // marks the field.
                view.setError(view.getContext().getString(hu.selronia.tibowa.R.string.error_invalid_color_code));
            }
            // True marks Done as handled even after an error, so the TextView's default Done
            // handling does not run.
            return true;
        }
        // Other kinds and other actions are left to the TextView's default handling.
        return false;
    }
}
