package app.adapters;

import android.widget.TextView;

import com.google.common.io.BaseEncoding;

/**
 * Binding adapters the generated binding classes call to push values into their views.
 */
public final class BindingAdapters {

    /** Sets the text only when it differs, so an unchanged value keeps the cursor and spans. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && oldText != null && text.toString().equals(oldText.toString())
                && !(text instanceof android.text.Spanned)) {
            return;
        }
        view.setText(text);
    }

    /** The view's current text as a string. */
    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /** Lower-case hex of the bytes, two digits each. */
    public static String formatBytes(byte[] data) {
        return BaseEncoding.base16().lowerCase().encode(data);
    }

    /** Whether the packet begins with the given header bytes. */
    public static boolean matches(byte[] data, byte[] header) {
        if (data.length < header.length) {
            return false;
        }
        for (int i = 0; i < header.length; i++) {
            if (data[i] != header[i]) {
                return false;
            }
        }
        return true;
    }
}
