/*
 * Click handler for the rows of a user profile screen, and kind picks the row. Kind 0 opens a
 * gender picker, kind 1 a birthday date picker, kind 2 a height picker, and any other kind a
 * weight picker. Each dialog is titled with its row's input hint, preselects the stored
 * preference, and gets the fragment plus a distinct number from 2 to 5. The three bottom pickers
 * are shown only when BottomEditorDialog.isNotShowing allows it.
 */
package app.ui;

import app.dialog.BottomEditorDialog;
import app.dialog.NumberPickerDialog;
import app.dialog.ValuePickerFragment;
import app.dialog2.DatePickerHelper;

import android.view.View;

public final class SettingsRowClickListener implements View.OnClickListener
{
    public final int kind;
    public final UserInfoFragment fragment;

    public SettingsRowClickListener(UserInfoFragment fragment, int kind)
    {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        switch (this.kind)
        {
            case 0:
            {
                UserInfoFragment fragment = this.fragment;
                // The dialog is shown only when isNotShowing allows it for this fragment manager.
                if (BottomEditorDialog.isNotShowing(fragment.getParentFragmentManager()))
                {
                    // Labels and stored values are parallel arrays, so the first label pairs with
                    // "MALE" and the second with "FEMALE". "MALE" is also the preselected value
                    // when no gender is stored.
                    BottomEditorDialog picker = ValuePickerFragment.newInstance(
                            fragment,
                            2,
                            fragment.binding.inputOne.getHint().toString(),
                            null,
                            new String[]{fragment.getString(2132017712), fragment.getString(2132017711)},
                            new String[]{"MALE", "FEMALE"},
                            fragment.getAdConfig().getString("pref_user_gender", "MALE")
                    );
                    picker.setTitleImage(2131231465);
                    picker.showDialog(fragment.getParentFragmentManager());
                }
                break;
            }
            case 1:
            {
                UserInfoFragment fragment = this.fragment;
                // The date picker is handed the stored birthday value, or a fixed default when
                // none is stored, with the number 3.
                DatePickerHelper.show(
                        fragment.getParentFragmentManager(),
                        fragment,
                        3,
                        fragment.binding.inputTwo.getHint().toString(),
                        fragment.getAdConfig().getLong("pref_user_birthday", 946684800000L)
                );
                break;
            }
            case 2:
            {
                UserInfoFragment fragment = this.fragment;
                if (BottomEditorDialog.isNotShowing(fragment.getParentFragmentManager()))
                {
                    // Height is picked between 30 and 242 with the stored height preselected. The
                    // label format puts the number before a unit string, so 175 is shown as "175"
                    // followed by a space and the unit.
                    BottomEditorDialog picker = NumberPickerDialog.newInstance(
                            fragment,
                            4,
                            fragment.binding.inputThree.getHint().toString(),
                            30,
                            242,
                            fragment.getAdConfig().getUserHeight(),
                            "%d " + fragment.getString(2132017415)
                    );
                    picker.setTitleImage(2131231466);
                    picker.showDialog(fragment.getParentFragmentManager());
                }
                break;
            }
            default:
            {
                UserInfoFragment fragment = this.fragment;
                if (BottomEditorDialog.isNotShowing(fragment.getParentFragmentManager()))
                {
                    // Same as the height row, with a range of 20 to 242, the stored weight and its
                    // own unit string.
                    BottomEditorDialog picker = NumberPickerDialog.newInstance(
                            fragment,
                            5,
                            fragment.binding.inputFour.getHint().toString(),
                            20,
                            242,
                            fragment.getAdConfig().getUserWeight(),
                            "%d " + fragment.getString(2132017418)
                    );
                    picker.setTitleImage(2131231467);
                    picker.showDialog(fragment.getParentFragmentManager());
                }
            }
        }
    }
}
