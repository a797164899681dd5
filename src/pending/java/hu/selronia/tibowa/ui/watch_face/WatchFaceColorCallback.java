package hu.selronia.tibowa.ui.watch_face;

import colorpicker.ColorPickerListener;

/**
 * Color picker listener bound to the dialog fragment, with no overrides of its own.
 */
public final class WatchFaceColorCallback implements ColorPickerListener {
  public final BottomSheetWatchFaceColorDialogFragment fragment;

  public WatchFaceColorCallback(BottomSheetWatchFaceColorDialogFragment fragment) {
    this.fragment = fragment;
  }
}
