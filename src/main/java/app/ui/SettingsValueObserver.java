/*
 * Mirrors device-setting values into a device settings screen, and kind picks the value. Kind 0
 * maps a screen-on option value to its display label. Kinds 1 and 4 turn a selected radio id into
 * a mode string in the view model. Kinds 2, 3, 5 and the default each format a time-of-day value
 * into one of four text inputs, using the fragment's shared timeFormat.
 */
package app.ui;

import app.util2.CalendarDateUtils;

import androidx.lifecycle.Observer;

import hu.selronia.tibowa.R;

public final class SettingsValueObserver implements Observer
{
    public final int kind;
    public final DeviceSettingsFragment2 fragment;

    public SettingsValueObserver(DeviceSettingsFragment2 fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value)
    {
        switch (this.kind)
        {
            case 0:
            {
                String screenOn = (String) value;
                DeviceSettingsFragment2 fragment = this.fragment;
                // Two parallel resource arrays: a value's index in this array is the index of its
                // label in the other one. For example, a value equal to the third entry gives
                // index 2 and shows the third label.
                String[] entryValues = fragment.getResources().getStringArray(2130903058);
                int index = 0;
                boolean matched = false;

                while (index < entryValues.length)
                {
                    if (entryValues[index].equals(screenOn))
                    {
                        matched = true;
                        break;
                    }

                    ++index;
                }

                // If no entry matches, the text field is left unchanged.
                if (matched && index > -1)
                {
                    String[] entries = fragment.getResources().getStringArray(2130903057);
                    fragment.binding.nameInput.setText(entries[index]);
                    break;
                }
                break;
            }
            case 1:
            {
                Integer id = (Integer) value;
                DeviceSettingsFragment2 fragment = this.fragment;
                // The Integer is unboxed for these comparisons, so it must not be null. An id
                // other than the three listed leaves mwMode unchanged.
                if (id == R.id.mw_disconnect)
                {
                    // The radio choices map to "OFF", "ALL_DAY" and "TIMED" in that order.
                    fragment.viewModel.mwMode.setValue("OFF");
                    break;
                }

                if (id == R.id.mw_all_day)
                {
                    fragment.viewModel.mwMode.setValue("ALL_DAY");
                    break;
                }

                if (id == R.id.mw_scheduled)
                {
                    fragment.viewModel.mwMode.setValue("TIMED");
                    break;
                }
                break;
            }
            case 2:
            {
                Long timestamp = (Long) value;
                DeviceSettingsFragment2 fragment = this.fragment;
                // The Long is passed to timeOfDayToDate and formatted with timeFormat. Kinds 3, 5
                // and the default do the same for hexInput, extraInputThree and extraInputTwo.
                fragment.binding.alphaInput.setText(fragment.timeFormat.format(CalendarDateUtils.timeOfDayToDate(null, timestamp.longValue())));
                break;
            }
            case 3:
            {
                Long timestamp = (Long) value;
                DeviceSettingsFragment2 fragment = this.fragment;
                fragment.binding.hexInput.setText(fragment.timeFormat.format(CalendarDateUtils.timeOfDayToDate(null, timestamp.longValue())));
                break;
            }
            case 4:
            {
                Integer id = (Integer) value;
                DeviceSettingsFragment2 fragment = this.fragment;
                // Same mapping as kind 1, written to hrMode instead of mwMode.
                if (id == R.id.hr_disconnect)
                {
                    fragment.viewModel.hrMode.setValue("OFF");
                    break;
                }

                if (id == R.id.hr_all_day)
                {
                    fragment.viewModel.hrMode.setValue("ALL_DAY");
                    break;
                }

                if (id == R.id.hr_scheduled)
                {
                    fragment.viewModel.hrMode.setValue("TIMED");
                    break;
                }
                break;
            }
            case 5:
            {
                Long timestamp = (Long) value;
                DeviceSettingsFragment2 fragment = this.fragment;
                fragment.binding.extraInputThree.setText(fragment.timeFormat.format(CalendarDateUtils.timeOfDayToDate(null, timestamp.longValue())));
                break;
            }
            default:
            {
                Long timestamp = (Long) value;
                DeviceSettingsFragment2 fragment = this.fragment;
                fragment.binding.extraInputTwo.setText(fragment.timeFormat.format(CalendarDateUtils.timeOfDayToDate(null, timestamp.longValue())));
            }
        }
    }
}
