package hu.selronia.tibowa.ui.watch_face;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorListener;

import hu.selronia.tibowa.model.WatchFaceColor;

/**
 * Color picker listener bound to the dialog fragment: the code field shows each color as bare hex
 * digits (what copy copies and paste reads), and a color the user picks replaces the selected stop
 * of the edited color.
 */
public final class WatchFaceColorCallback implements ColorListener {
  public final BottomSheetWatchFaceColorDialogFragment fragment;

  public WatchFaceColorCallback(BottomSheetWatchFaceColorDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onColorSelected(int color, boolean fromUser) {
    WatchFaceColor watchFaceColor = (WatchFaceColor) fragment.viewModel.watchFaceColor.getValue();
    Integer position = (Integer) fragment.viewModel.colorEvent.getValue();
    fragment.binding.colorCodeInput.setText(new ColorEnvelope(color).getHexCode());
    if (fromUser && watchFaceColor != null && position != null && position < watchFaceColor.getColors().length) {
      watchFaceColor.getColors()[position] = color;
      fragment.binding.gradientView.setColor(watchFaceColor, fragment.viewModel.colorEvent);
    }
  }
}
