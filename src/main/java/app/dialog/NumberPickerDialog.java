package app.dialog;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import app.ads.AdFragment;

import com.google.android.material.button.MaterialButton;

import hu.selronia.tibowa.R;

import java.lang.reflect.Field;
import java.util.Formatter;
import java.util.Locale;

/** Creates a dialog letting user to pick numbers from a range. */
public final class NumberPickerDialog extends BottomEditorDialog
{
    /**
     * Cleared in onDestroy; ButtonClickListener reads it on each click, so clicks only work while
     * the view exists.
     */
    public NumberPicker picker;

    @Override
    public int getLayoutResId()
    {
        return R.layout.layout_bottom_editor_numpicker;
    }

    @Override
    public void onDialogShown()
    {
    }

    @Override
    public void setupViews()
    {
        final View parent = rootView;
        picker = parent.findViewById(R.id.imp_picker);

        // Keys absent from the arguments read as 0, so a dialog built without a range gets 0..0.
        final int min = getArguments().getInt("hu.selronia.tibowa.extra.ARGUMENT_PICKER_MIN");
        final int max = getArguments().getInt("hu.selronia.tibowa.extra.ARGUMENT_PICKER_MAX");
        int selected = getArguments().getInt("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE");

        // NumberPicker rejects a negative minimum, so only non-negative ranges are set directly.
        if (min >= 0)
        {
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(selected);
        }
        else
        {
            // Negative ranges are shifted to start at zero and shown with the offset added back.
            picker.setMinValue(0);
            // Example: min -5, max 5 gives picker range 0..10, and value 0 is shown as -5.
            picker.setMaxValue(max - min);
            picker.setFormatter(new OffsetFormatter(min));
            // The stored selection is shifted by the same offset: -2 becomes index 3 when min is
            // -5.
            selected = getArguments().getInt("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE") - min;
            picker.setValue(selected);
        }

        picker.setWrapSelectorWheel(false);

        final String suffix = getArguments().getString("hu.selronia.tibowa.extra.ARGUMENT_PICKER_POSTFIX");
        final StringBuilder stringBuilder = new StringBuilder();
        final Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
        // This replaces the OffsetFormatter set above, so for a negative range the offset is added
        // back before the suffix is applied.
        if (suffix != null && !suffix.isEmpty()) {
            final NumberPicker.Formatter suffixFormatter = new PickerFormatter(stringBuilder, formatter, suffix);
            if (min < 0) {
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(final int value) {
                        return suffixFormatter.format(value + min);
                    }
                });
            } else {
                picker.setFormatter(suffixFormatter);
            }
        }

        final int pluralResource = getArguments().getInt("hu.selronia.tibowa.extra.ARGUMENT_PLURAL_RESOURCE");
        if (pluralResource != 0)
        {
            // One label per value from min upward; for a non-negative range getMaxValue() is max,
            // so the array covers min..max.
            final String[] nums = new String[picker.getMaxValue() - min + 1];
            for (int i = 0; i < nums.length; ++i)
                nums[i] = getResources().getQuantityString(pluralResource, i + min, i + min);
            picker.setDisplayedValues(nums);
        }

        // The picker's first child is its inner text field; clearing its filters lets typed input
        // bypass the numeric filter the picker installs.
        final View child = picker.getChildAt(0);
        if (child != null && child instanceof EditText) {
            ((EditText)child).setFilters(new InputFilter[0]);
        }

        // Set again after setDisplayedValues, which can reset the shown value.
        picker.setValue(selected);

        // Recolor the picker's selection divider through its private field.
        final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (final Field pf : pickerFields) {
            // Matches the private field by name, so nothing changes if the platform renames it;
            // the loop stops at the first match.
            if (pf.getName().equals("mSelectionDivider"))
            {
               pf.setAccessible(true);
               try
               {
                   final ColorDrawable right = new ColorDrawable(com.bumptech.glide.prN_2.protected_(getContext()));
                   pf.set(picker, right);
               }
               catch (IllegalArgumentException | IllegalAccessException | Resources.NotFoundException e) {
                   // Failure only leaves the default divider color; the dialog still works.
                   Log.e("TiBoWa", ".dialogCreated() ", e);
               }
               break;
            }
        }

        final MaterialButton min_button = parent.findViewById(R.id.imp_min);
        // Action 0 jumps to the picker minimum; any other action jumps to the maximum.
        min_button.setOnClickListener(new ButtonClickListener(this, 0));

        final MaterialButton def_button = parent.findViewById(R.id.imp_def);
        //noinspection ConstantConditions
        def_button.setOnClickListener(new ClickHandler(this, min));

        final MaterialButton max_button = parent.findViewById(R.id.imp_max);
        max_button.setOnClickListener(new ButtonClickListener(this, 1));
    }

    @Override
    public void onDestroy() {
        if (picker != null) {
            picker = null;
        }

        super.onDestroy();
    }

    @Override
    public String getValue()
    {
        // This is the picker index; for a negative min it is offset by -min from the shown value,
        // and the caller adds min back (WatchFaceEditFragment, request code 7).
        return String.valueOf(picker.getValue());
    }

    /**
     * Creates a new instance of the NumberPickerDialog class.
     *
     * @param fragment The target fragment.
     * @param requestCode The request code.
     * @param title The dialog's title
     * @param minimum The minimum value of the number picker
     * @param maximum The maximum value of the number picker
     * @param selected The current value of the number picker
     * @param postfix The postfix text
     */
    public static NumberPickerDialog newInstance(
            final AdFragment fragment,
            final int requestCode,
            final String title,
            final int minimum,
            final int maximum,
            final int selected,
            final String postfix
    )
    {
        // All state goes into the arguments Bundle so the dialog can be recreated from it.
        final NumberPickerDialog numberPickerDialog = new NumberPickerDialog();

        final Bundle bundle = new Bundle();
        bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", requestCode);
        bundle.putCharSequence("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_TITLE", title);
        bundle.putInt("hu.selronia.tibowa.extra.ARGUMENT_PICKER_MIN", minimum);
        bundle.putInt("hu.selronia.tibowa.extra.ARGUMENT_PICKER_MAX", maximum);
        bundle.putInt("hu.selronia.tibowa.extra.ARGUMENT_BOTTOM_EDITOR_SELECTED_VALUE", selected);
        bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_PICKER_POSTFIX", postfix);
        numberPickerDialog.setArguments(bundle);
        numberPickerDialog.setTargetFragment(fragment, requestCode);

        return numberPickerDialog;
    }
}
