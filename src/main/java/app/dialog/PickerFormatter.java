/*
 * NumberPicker formatter that renders each value through a shared Formatter and pattern. The
 * builder is emptied first, so when the formatter writes into it each result holds only the
 * current number; for example, "%02d" turns 7 into "07".
 */
package app.dialog;

import android.widget.NumberPicker;

import java.util.Formatter;

public final class PickerFormatter implements NumberPicker.Formatter {
    public final StringBuilder builder;
    public final Formatter formatter;
    public final String pattern;

    public PickerFormatter(final StringBuilder builder, final Formatter formatter, final String pattern) {
        this.builder = builder;
        this.formatter = formatter;
        this.pattern = pattern;
    }

    @Override
    public final String format(int i) {
        this.builder.setLength(0);

        final Object[] objs = new Object[]{i};
        final Formatter target = this.formatter;
        return target.format(this.pattern, objs).toString();
    }
}
