/*
 * Forwards a compound button's checked change for the Chip held in target. kind is switched on,
 * but every value takes the default branch. The chip's checkable group, when set, is updated
 * first. The same button and state then go to the chip's own listener, if it has one.
 */
package favorites;

import android.widget.CompoundButton;

import androidx.core.view.Lpt2;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.aux;

/**
 * Role of FavoriteToggleListener that no app code creates: the default kind forwards a Chip's
 * checked change to the Chip's internal checkable group and listener. Moved here unchanged from
 * FavoriteToggleListener; this file stays out of the build (see the README).
 */
final class FavoriteToggleListenerLibraryRoles {
    int kind;
    Object target;

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            default:
                Chip chip = (Chip) this.target;
                aux checkable = chip.this_;
                if (checkable != null) {
                    com.google.android.material.internal.Prn prn = (com.google.android.material.internal.Prn) ((Lpt2) checkable).do__2;
                    // Checking calls catch_, and unchecking calls native_ with the group's native_
                    // field; final_ runs only when that call returns true.
                    if (isChecked ? prn.catch_(chip) : prn.native_(chip, prn.native_)) {
                        prn.final_();
                    }
                }
                CompoundButton.OnCheckedChangeListener listener = chip.goto_;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
