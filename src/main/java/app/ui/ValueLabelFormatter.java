/*
 * Formats a slider value as a truncated whole number with locale grouping and a percent sign.
 */
package app.ui;

import com.google.android.material.slider.LabelFormatter;

/**
 * Slider label for a whole-number value; kind 10 shows it as a percentage, e.g. 15 as "15%".
 */
public final class ValueLabelFormatter implements LabelFormatter {

    public final int kind;

    public ValueLabelFormatter(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero, so 15.9 shows as "15%". The comma flag groups thousands,
        // giving "1,500%" in an English locale.
        return String.format("%1$,d%%", (int) value);
    }
}
