/*
 * Copies or pastes the color dialog's hex code, depending on mode: mode 0 puts the code field's
 * text on the clipboard as plain text. Any other mode reads the first clip item, parses it as a
 * color, moves the picker to it and passes it to WatchFaceColorCallback as a user pick, which
 * rewrites the code field and the selected stop of the edited color.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.view.View;

import hu.selronia.tibowa.R;

public final class ColorClipboardClickListener implements View.OnClickListener {
  /**
   * 0 selects copy; every other value selects paste.
   */
  public final int mode;
  public final BottomSheetWatchFaceColorDialogFragment fragment;
  public final ClipboardManager clipboard;

  public ColorClipboardClickListener(BottomSheetWatchFaceColorDialogFragment fragment,
                                     ClipboardManager clipboard,
                                     int mode) {
    this.mode = mode;
    this.fragment = fragment;
    this.clipboard = clipboard;
  }

  @Override
  public void onClick(View v) {
    switch (mode) {
      case 0: {
        // Copy the hex text of the current color
        ClipData clip = ClipData.newPlainText(
            fragment.getString(R.string.watch_face_color_editor_tooltip_hex),
            fragment.binding.colorCodeInput.getText().toString());
        clipboard.setPrimaryClip(clip);
        break;
      }
      default: {
        // Paste a hex color from the clipboard into the picker
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
          try {
            ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
            // The code field holds bare hex digits, so "#" is prepended before parsing: clip text
            // "FF8800" becomes "#FF8800". Text that does not parse throws, and the catch leaves
            // everything unchanged.
            int pastedColor = Color.parseColor("#" + item.coerceToText(fragment.getContext()));
            fragment.binding.colorPickerView.setInitialColor(pastedColor);
            // fromUser is true so the callback writes the pasted value into the selected stop, not
            // just into the code field.
            new WatchFaceColorCallback(fragment).onColorSelected(pastedColor, true);
          } catch (Exception ex) {
            // Clipboard text is not a valid color; ignore it
          }
        }
        break;
      }
    }
  }
}
