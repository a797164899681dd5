/*
 * Lets the user pick a gradient stop of BottomSheetWatchFaceColorGradientView by a short press and
 * drag it by scrolling. Both handlers map the touch x to a fraction of the view width, rounded
 * down to hundredths. onShowPress writes the nearest stop index to the view's selectedPosition,
 * and onScroll moves the stop at that index and calls onColorsChanged.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GradientGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final BottomSheetWatchFaceColorGradientView view;

    public GradientGestureListener(BottomSheetWatchFaceColorGradientView view) {
        this.view = view;
    }

    @Override
    public void onLongPress(@NonNull MotionEvent e) {
        super.onLongPress(e);
    }

    @Override
    public boolean onDown(@NonNull MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        // Example: offsetX 20, width 200 and x 121 give 101 / 200 = 0.505, times 100 is 50.5, cast
        // to 50, so 0.5.
        float newPosition = ((int) (((e2.getX() - view.offsetX) / view.width) * 100)) / 100f;

        final int selectedPosition = (Integer) view.selectedPosition.getValue();

        // Keeps the stop between its neighbours so the positions stay in ascending order; the 0 to
        // 1 clamp below runs after this.
        if (selectedPosition > 0) {
            final float prevPosition = view.color.getPositions()[selectedPosition - 1];
            if (newPosition < prevPosition) {
                newPosition = prevPosition;
            }
        }

        if (selectedPosition < view.color.getPositions().length - 1) {
            final float nextPosition = view.color.getPositions()[selectedPosition + 1];
            if (newPosition > nextPosition) {
                newPosition = nextPosition;
            }
        }

        if (newPosition < 0f) {
            newPosition = 0f;
        } else if (newPosition > 1f) {
            newPosition = 1f;
        }

        view.color.getPositions()[selectedPosition] = newPosition;

        view.onColorsChanged();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(@NonNull MotionEvent e) {
        final float epoch = 0.1f;

        final float position = ((int) (((e.getX() - view.offsetX) / view.width) * 100)) / 100f;
        float minDistance = 100f;
        int selectedPosition = -1;
        for (int i = 0; i < view.color.getPositions().length; i++) {
            final float colorPosition = view.color.getPositions()[i];
            // Only stops within 0.1 of the touch qualify; with <= a tie goes to the later index,
            // and if none qualify the selection stays unchanged.
            if (position >= colorPosition - epoch && position <= colorPosition + epoch) {
                float distance = Math.abs(colorPosition - position);
                if (distance <= minDistance) {
                    minDistance = distance;
                    selectedPosition = i;
                }
            }
        }

        if (selectedPosition > -1) {
            view.selectedPosition.setValue(selectedPosition);
            view.invalidate();
        }
    }
}
