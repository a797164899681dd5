/*
 * Handles clicks on the touch settings screen by branching on a mode fixed at construction and
 * acting on the given TouchFunctionFragment. Modes 0, 3 and 10 open a value picker on the
 * fragment's parent manager. Modes 1, 4, 6 and 11 hand the clicked view to the fragment's record
 * method, and modes 2, 5, 7, 9 and the default clear one value in the fragment's view model. Mode
 * 8 checks the audio read permission and then launches a ringtone picker for a result.
 */
package app.touch;

import core.AppContainer;

import app.dialog.BottomEditorDialog;
import app.dialog.ValuePickerFragment;

import app.compat.PermissionChecker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

/**
 * Merged click listener for multiple touch-pattern fields. Each field's record button and
 * clear button are routed through a different fragment action.
 */
public final class TouchClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value outside 0 to 11, negatives included, falls to the
     * default case and clears the volume-up pattern.
     */
    public final int mode;
    /**
     * Every branch reads this fragment's binding, view model, config or managers, so clicks should
     * only arrive while it is attached.
     */
    public final TouchFunctionFragment f;

    public TouchClickListener(TouchFunctionFragment f, int mode) {
        this.mode = mode;
        this.f = f;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Opens a picker only when isNotShowing returns true for the parent manager, so a
                // tap while it returns false does nothing.
                if (BottomEditorDialog.isNotShowing(f.getParentFragmentManager())) {
                    // Volume-down picker: it passes 4 (the other pickers pass 2 and 3), the
                    // passwordHint text as title, keys -1 to -5 paired by index with labels 1 to
                    // 5, and the stored int as a string, for example "2" when nothing is stored.
                    BottomEditorDialog dialog = ValuePickerFragment.newInstance(
                            f,
                            4,
                            f.binding.passwordHint.getText().toString(),
                            null,
                            new String[]{"-1", "-2", "-3", "-4", "-5"},
                            new String[]{"1", "2", "3", "4", "5"},
                            String.valueOf(f.getAdConfig().getInt(
                                    "pref_touch_music_volume_down_value",
                                    2
                            ))
                    );
                    dialog.setTitleImage(2131231475);
                    dialog.showDialog(f.getParentFragmentManager());
                }
                break;
            case 1:
                // The clicked view is the only argument record gets, here and in modes 4, 6 and
                // 11.
                f.record(v);
                break;
            case 2:
                // Clearing writes null, the same value TouchSettingsViewModel loads for a pattern
                // key missing from the stored map.
                f.viewModel.volumeDownPattern.setValue(null);
                break;
            case 3:
                if (BottomEditorDialog.isNotShowing(f.getParentFragmentManager())) {
                    // Ringer-mode picker: it passes 2, the emailInput hint as title, the
                    // fragment's own key and label arrays, and the stored mode, VIBRATE when
                    // unset.
                    BottomEditorDialog dialog = ValuePickerFragment.newInstance(
                            f,
                            2,
                            f.binding.emailInput.getHint().toString(),
                            null,
                            f.patternKeys,
                            f.patternLabels,
                            f.getAdConfig().getString(
                                    "pref_touch_mute_toggle_ringer_mode",
                                    "VIBRATE"
                            )
                    );
                    dialog.setTitleImage(2131231322);
                    dialog.showDialog(f.getParentFragmentManager());
                }
                break;
            case 4:
                f.record(v);
                break;
            case 5:
                f.viewModel.mutePattern.setValue(null);
                break;
            case 6:
                f.record(v);
                break;
            case 7:
                f.viewModel.flashlightPattern.setValue(null);
                break;
            case 8:
                // Below Android 13 the picker needs READ_EXTERNAL_STORAGE, and from 13 on
                // READ_MEDIA_AUDIO; when it is missing, the permission is requested with code 101
                // and this click ends without opening any picker.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (PermissionChecker.checkSelfPermission(f.getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(f.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                        break;
                    }
                } else if (PermissionChecker.checkSelfPermission(f.getActivity(), Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(f.getActivity(), new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 101);
                    break;
                }
                Intent ringtonePickerIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                // Lists a default entry, hides the silent entry, uses the system notification
                // sound as that default and offers every ringtone type.
                ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, Settings.System.DEFAULT_NOTIFICATION_URI);
                ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                // Every stored value except CUSTOM, including the fallback DEFAULT, goes through
                // Uri.parse and is passed as the current selection.
                String existingRingtone = f.getAdConfig().getString("pref_touch_search_phone_ringtone", "DEFAULT");
                if (existingRingtone != null && !"CUSTOM".equals(existingRingtone)) {
                    ringtonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(existingRingtone));
                }
                try {
                    // Tries a chooser around the ringtone picker, and when that resolves to no
                    // activity, a chooser over ACTION_PICK on external audio; both use request
                    // code 1, so the result arrives under the same code either way.
                    Intent chooserIntent = Intent.createChooser(ringtonePickerIntent, null);
                    if (chooserIntent.resolveActivity(f.getContext().getPackageManager()) != null) {
                        f.startActivityForResult(chooserIntent, 1);
                    } else {
                        f.startActivityForResult(
                                Intent.createChooser(
                                        new Intent(
                                                Intent.ACTION_PICK,
                                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                        ),
                                        null
                                ),
                                1
                        );
                    }
                } catch (ActivityNotFoundException e) {
                    // A missing activity on either start is logged and swallowed, leaving the
                    // screen unchanged.
                    AppContainer.ServiceLocator.component().logException("TouchFunctionFragment.findMyPhone chooser()", e);
                }
                break;
            case 9:
                f.viewModel.musicPackage.setValue(null);
                break;
            case 10:
                // Volume-up picker: it passes 3, the phoneHint text, keys +1 to +5 paired with
                // labels 1 to 5, and the stored volume-up int as a string, 2 when unset.
                if (BottomEditorDialog.isNotShowing(f.getParentFragmentManager())) {
                    BottomEditorDialog dialog = ValuePickerFragment.newInstance(
                            f,
                            3,
                            f.binding.phoneHint.getText().toString(),
                            null,
                            new String[]{"+1", "+2", "+3", "+4", "+5"},
                            new String[]{"1", "2", "3", "4", "5"},
                            String.valueOf(f.getAdConfig().getInt(
                                    "pref_touch_music_volume_up_value",
                                    2
                            ))
                    );
                    dialog.setTitleImage(2131231478);
                    dialog.showDialog(f.getParentFragmentManager());
                }
                break;
            case 11:
                f.record(v);
                break;
            default:
                // Also reached by any mode value that has no case of its own.
                f.viewModel.volumeUpPattern.setValue(null);
                break;
        }
    }
}
