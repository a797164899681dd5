/*
 * Static helpers: text setting and two-way text watching for data binding, plus byte helpers for
 * packets (hex formatting, header matching, bit setting). The only state is the weak watcher map,
 * which lets setTextWatcher replace a view's previous watcher instead of adding another beside it.
 */
package app.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import androidx.databinding.InverseBindingListener;

import com.google.common.io.BaseEncoding;

/**
 * Binding adapters the generated binding classes call to push values into their views.
 */
public final class BindingAdapters {

    /** The watcher each view was last given by setTextWatcher; held weakly, as it reaches the view. */
    private static final WeakHashMap<TextView, WeakReference<TextWatcher>> WATCHERS = new WeakHashMap<>();

    /** Sets the text only when it differs, so an unchanged value keeps the cursor and spans. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // The same object, or null onto empty text, means there is nothing to change.
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        // Equal plain strings are skipped. A Spanned new value is still set, so its spans apply
        // even when the characters match.
        if (text != null && oldText != null && text.toString().equals(oldText.toString())
                && !(text instanceof android.text.Spanned)) {
            return;
        }
        view.setText(text);
    }

    /**
     * Watches the view's text: each change goes to onTextChanged when it is a TextWatcher, and
     * then to the two-way binding's listener (when given), which copies the text into the model.
     */
    public static void setTextWatcher(TextView view, Object onTextChanged, InverseBindingListener textAttrChanged) {
        TextWatcher newWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (onTextChanged instanceof TextWatcher) {
                    ((TextWatcher) onTextChanged).beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onTextChanged instanceof TextWatcher) {
                    ((TextWatcher) onTextChanged).onTextChanged(s, start, before, count);
                }
                // The two-way listener is told after the user callback, and only from
                // onTextChanged.
                if (textAttrChanged != null) {
                    textAttrChanged.onChange();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextChanged instanceof TextWatcher) {
                    ((TextWatcher) onTextChanged).afterTextChanged(s);
                }
            }
        };
        // put returns the previous entry, whose watcher is detached before the new one is
        // attached; a watcher already collected needs no removal. The view holds its listeners
        // strongly, so the weak reference lasts while the watcher stays attached.
        WeakReference<TextWatcher> oldWatcher = WATCHERS.put(view, new WeakReference<>(newWatcher));
        if (oldWatcher != null && oldWatcher.get() != null) {
            view.removeTextChangedListener(oldWatcher.get());
        }
        view.addTextChangedListener(newWatcher);
    }

    /** The view's current text as a string. */
    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /** Lower-case hex of the bytes, two digits each. */
    public static String formatBytes(byte[] data) {
        // Example: the bytes 0x0A and 0xFF become 0aff.
        return BaseEncoding.base16().lowerCase().encode(data);
    }

    /** Whether the packet begins with the given header bytes. */
    public static boolean matches(byte[] data, byte[] header) {
        // A header longer than the data never matches, and an empty header matches any data.
        // Example: data 1, 2, 3 with header 1, 2 gives true.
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

    /**
     * Sets or clears one bit of a feature array whose bits run from its last byte down (byte
     * lastIndex - bit / 8, bit bit % 8).
     */
    public static void setBit(byte[] data, int lastIndex, int bit, boolean value) {
        // Example: lastIndex 3 and bit 10 give byte 3 - 1 = 2 and mask 1 << 2 = 4, while bit 0 is
        // the lowest bit of the last byte. A bit above lastIndex * 8 + 7 gives a negative index
        // and throws ArrayIndexOutOfBoundsException.
        int index = lastIndex - bit / 8;
        if (value) {
            // For bit 7 the mask 128 becomes the byte -128, which still sets exactly the top bit.
            data[index] |= (byte) (1 << (bit % 8));
        } else {
            // The ~ flips every bit of the mask, so the and clears only the chosen bit and keeps
            // the rest.
            data[index] &= (byte) ~(1 << (bit % 8));
        }
    }
}
