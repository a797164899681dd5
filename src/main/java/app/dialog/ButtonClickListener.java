/*
 * Click handler that jumps the owning dialog's picker to its minimum when action is 0 and to its
 * maximum for any other action.
 */
package app.dialog;

import android.view.View;
import android.widget.NumberPicker;

public final class ButtonClickListener implements View.OnClickListener
{
    public final NumberPickerDialog dialog;
    public final int action;

    public ButtonClickListener(NumberPickerDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action)
        {
        case 0:
            //noinspection ConstantConditions
            dialog.picker.setValue(dialog.picker.getMinValue());
            break;

        default:
            //noinspection ConstantConditions
            dialog.picker.setValue(dialog.picker.getMaxValue());
            break;
        }
    }
}
