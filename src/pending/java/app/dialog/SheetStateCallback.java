package app.dialog;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

import java.lang.ref.WeakReference;

/**
 * Sheet callback whose behaviour depends on kind: 0 holds a weak reference to a
 * BottomEditorDialog, 1 holds an object it cancels, any other value holds a
 * BottomSheetDragHandleView.
 */
public final class SheetStateCallback
  extends com.google.android.material.bottomsheet.pRn_2 {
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

    @Override
    public final void class_(View view) {
        switch (this.kind) {
        }
    }

    @Override
    public final void const_(View view, int n) {
        switch (this.kind) {
            default: {
                int ignored = BottomSheetDragHandleView.this_;
                ((BottomSheetDragHandleView) this.target).final_(n);
                return;
            }
            case 1: {
                // Kind 1 reacts only to state 5, the hidden state, and cancels its target.
                if (n != 5) return;
                ((com.google.android.material.bottomsheet.pRN) this.target).cancel();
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
        // Dragging pushes the sheet to state 3, expanded, unless the behavior's A flag is set.
        if (behavior.A) return;
        behavior.goto_(3);
    }
}
