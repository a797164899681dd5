/*
 * Watches layout passes to notice the soft keyboard closing, and then takes focus away from an
 * EditText. The fields are public and assigned from outside; the EditText and the Lifecycle are
 * held through weak references, so the listener does not keep them alive.
 */
package app.support;

import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;
import androidx.core.view.ViewCompat;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class KeyboardHideListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public AtomicBoolean keyboardShown;
    public WeakReference<EditText> editText;
    public WeakReference<Lifecycle> lifecycleOwner;

    @Override
    public final void onGlobalLayout() {
        if (this.lifecycleOwner == null || this.lifecycleOwner.get() == null) {
            return;
        }
        final Lifecycle owner = this.lifecycleOwner.get();
        final EditText editText = this.editText.get();
        // Layout changes while the owner is below RESUMED are ignored.
        if (owner.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            final WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(editText);
            if (rootWindowInsets != null && this.keyboardShown != null) {
                // 8 is the IME insets type
                if (rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime())) {
                    if (!this.keyboardShown.get()) {
                        this.keyboardShown.set(true);
                    }
                }
                else if (this.keyboardShown.get()) {
                    // Focus is cleared only on the change from shown to hidden, not on every
                    // layout pass while the keyboard stays hidden.
                    this.keyboardShown.set(false);
                    this.editText.get().clearFocus();
                }
            }
        }
    }
}
