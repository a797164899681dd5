package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

import hu.selronia.tibowa.model.WatchFaceColor;

public final class ColorActionClickListener implements View.OnClickListener {
    /**
     * 0 sets the picker and the selected stop to opaque black, 1 to opaque white, 2 adds a
     * gradient color stop, anything else removes the selected stop.
     */
    public final int action;
    public final BottomSheetWatchFaceColorDialogFragment fragment;

    public ColorActionClickListener(BottomSheetWatchFaceColorDialogFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // The picker reports a colour it is set to as not the user's, so the chip's colour
                // replaces the selected stop here.
                fragment.binding.colorPickerView.setInitialColor(0xFF000000);
                new WatchFaceColorCallback(fragment).onColorSelected(0xFF000000, true);
                return;
            case 1:
                fragment.binding.colorPickerView.setInitialColor(0xFFFFFFFF);
                new WatchFaceColorCallback(fragment).onColorSelected(0xFFFFFFFF, true);
                return;
            case 2:
                // add a color stop to gradients
                switch (((WatchFaceColor) fragment.viewModel.watchFaceColor.getValue()).getGradient()) {
                    case "linear_horizontal":
                    case "radial":
                    case "linear_vertical": {
                        WatchFaceColor color = (WatchFaceColor) fragment.viewModel.watchFaceColor.getValue();
                        color.addLast();
                        // Selects the stop just appended, the last index of the grown color array.
                        fragment.viewModel.colorEvent.setValue(color.getColors().length - 1);
                        fragment.binding.gradientView.setColor(color, fragment.viewModel.colorEvent);
                        break;
                    }
                    default:
                        break;
                }
                return;
            default:
                // remove the selected color stop of gradients
                switch (((WatchFaceColor) fragment.viewModel.watchFaceColor.getValue()).getGradient()) {
                    case "linear_horizontal":
                    case "radial":
                    case "linear_vertical": {
                        WatchFaceColor color = (WatchFaceColor) fragment.viewModel.watchFaceColor.getValue();
                        // The selected index is read before removal so the stop that was selected
                        // is the one removed.
                        int position = (Integer) fragment.viewModel.colorEvent.getValue();
                        color.remove(position);
                        // After removing the last stop the index would point past the end; it is
                        // clamped to the new last index. Removing from a one-stop array leaves -1.
                        if (position >= color.getColors().length) {
                            fragment.viewModel.colorEvent.setValue(color.getColors().length - 1);
                        }
                        fragment.binding.gradientView.setColor(color, fragment.viewModel.colorEvent);
                        break;
                    }
                    default:
                        break;
                }
                return;
        }
    }
}
