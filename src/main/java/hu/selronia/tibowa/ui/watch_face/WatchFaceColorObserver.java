package hu.selronia.tibowa.ui.watch_face;

import androidx.lifecycle.Observer;

import app.binding.WatchFaceColorBinding;

import hu.selronia.tibowa.model.WatchFaceColor;

import java.util.List;

/**
 * Observer for the bottom sheet color dialog: reacts to the color list,
 * the selected color and the selected color position, updating the UI accordingly.
 */
public final class WatchFaceColorObserver implements Observer {
    /**
     * 0 handles the color list, 1 the selected color, anything else the selected stop index.
     */
    public final int kind;
    public final BottomSheetWatchFaceColorDialogFragment fragment;

    /**
     * Constructs a new WatchFaceColorObserver.
     *
     * @param fragment The BottomSheetWatchFaceColorDialogFragment to be updated.
     * @param kind     Which observed value this observer handles.
     */
    public WatchFaceColorObserver(BottomSheetWatchFaceColorDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Called when the observed data is changed.
     * Updates the view based on the new data.
     *
     * @param value The new list of colors, the selected color or the selected position.
     */
    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                List list = (List) value;
                // The adapter is created lazily on the first list update and attached to the
                // recycler view once.
                if (fragment.adapter == null) {
                    WatchFaceColorAdapter created = fragment.adapter = new WatchFaceColorAdapter(fragment);
                    fragment.binding.colorRecyclerView.setAdapter(created);
                }
                WatchFaceColorAdapter adapter = fragment.adapter;
                // Lists arriving after the adapter's fragment reference is cleared are dropped.
                if (adapter.fragmentRef != null && adapter.fragmentRef.get() != null) {
                    adapter.submitList(list);
                }
                return;
            }
            case 1: {
                WatchFaceColor color = (WatchFaceColor) value;
                switch (color.getGradient()) {
                    case "linear_horizontal": {
                        WatchFaceColorBinding binding = fragment.binding;
                        // Checks the toggle button matching the gradient kind; unknown kinds leave
                        // the toggle unchanged.
                        binding.toggleGroup.check(binding.gradientLinearHorizontalButton.getId());
                        break;
                    }
                    case "radial": {
                        WatchFaceColorBinding binding = fragment.binding;
                        binding.toggleGroup.check(binding.gradientRadialButton.getId());
                        break;
                    }
                    case "linear_vertical": {
                        WatchFaceColorBinding binding = fragment.binding;
                        binding.toggleGroup.check(binding.gradientLinearVerticalButton.getId());
                        break;
                    }
                    case "solid": {
                        WatchFaceColorBinding binding = fragment.binding;
                        binding.toggleGroup.check(binding.gradientSolidButton.getId());
                        break;
                    }
                    default:
                        break;
                }
                // Reads the selected stop index, which must be below the color count or this
                // throws; the view holder resets it to 0 before swapping colors for that reason.
                final int colorValue = color.getColors()[((Integer) fragment.viewModel.colorEvent.getValue()).intValue()];
                fragment.binding.colorPickerView
                        .setInitialColor(colorValue);
                return;
            }
            default: {
                Integer integer = (Integer) value;
                final int colorValue = ((WatchFaceColor) fragment.viewModel.watchFaceColor
                        .getValue())
                        .getColors()[integer.intValue()];
                fragment.binding.colorPickerView
                        .setInitialColor(colorValue);
                return;
            }
        }
    }
}
