/*
 * Formats a picker index by adding a fixed offset; with offset -5, index 0 shows as "-5".
 */
package app.dialog;

import android.widget.NumberPicker;

public final class OffsetFormatter implements NumberPicker.Formatter
{
    public final int offset;

    public OffsetFormatter(final int offset) {
        this.offset = offset;
    }

    @Override
    public String format(final int i) {
        return Integer.toString(i + offset);
    }
}
