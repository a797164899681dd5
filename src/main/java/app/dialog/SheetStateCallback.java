package app.dialog;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.WeakReference;

/**
 * Sheet callback whose behaviour depends on kind: 0 holds a weak reference to a
 * BottomEditorDialog, 1 holds a dialog it cancels, any other value holds a
 * BottomSheetDragHandleView.
 */
public final class SheetStateCallback
  extends BottomSheetBehavior.BottomSheetCallback {
    public final int kind;
    public Object target;

    public SheetStateCallback() {
        this.kind = 0;
    }

    public SheetStateCallback(KeyEvent.Callback object, int n) {
        this.kind = n;
        this.target = object;
    }

    private void resetView(View view) {
    }

    private void releaseView(View view) {
    }

    private void attachView(View view) {
    }

    public final void class_(View view) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onSlide(View view, float offset) {
    }

    @Override
    public final void onStateChanged(View view, int n) {
        switch (this.kind) {
            default: {
                // The library's BottomSheetDragHandleView follows the sheet state through its own
                // callback; its state method is private there.
                return;
            }
            case 1: {
                // Kind 1 reacts only to state 5, the hidden state, and cancels its target.
                if (n != 5) return;
                ((BottomSheetDialog) this.target).cancel();
                return;
            }
            case 0:
        }
        // sheet states: 1 dragging, 3 expanded, 5 hidden
        WeakReference reference = (WeakReference) this.target;
        // The reference or the fragment may already be gone; the event is then ignored.
        if (reference == null) return;
        BottomEditorDialog dialogFragment = (BottomEditorDialog) reference.get();
        if (dialogFragment == null) return;
        if (n != 1) {
            if (n != 5) return;
            // A hidden sheet closes the dialog only when the fragment is marked cancelled.
            if (!dialogFragment.cancelled) return;
            Dialog dialog = dialogFragment.getDialog();
            if (dialog == null) return;
            dialog.cancel();
            return;
        }
        BottomSheetBehavior behavior = dialogFragment.behavior;
        // Dragging pushes the sheet to state 3, expanded, unless the behavior is hideable.
        if (behavior.isHideable()) return;
        behavior.setState(3);
    }
}
