/*
 * Formats slider labels as plural strings from the fragment's resources. The constructor's index
 * picks the plural resource: 0 uses one and any other index uses the other.
 */
package app.ui;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.google.android.material.slider.LabelFormatter;

public final class SliderLabelFormatter implements LabelFormatter {

    public final int index;
    public final DeviceSettingsFragment2 fragment;

    public SliderLabelFormatter(DeviceSettingsFragment2 fragment2, int i) {
        this.index = i;
        this.fragment = fragment2;
    }

    @Override
    public final String getFormattedValue(float value) {
        Fragment fragment = this.fragment;
        switch(index) {
            case 0:
                {
                    Resources resources = fragment.getResources();
                    // The cast truncates toward zero, so 4.9 is both shown and pluralised as 4.
                    int count = (int) value;
                    return resources.getQuantityString(2131886085, count, Integer.valueOf(count));
                }
            default:
                {
                    Resources resources = fragment.getResources();
                    int count = (int) value;
                    return resources.getQuantityString(2131886084, count, Integer.valueOf(count));
                }
        }
    }
}
