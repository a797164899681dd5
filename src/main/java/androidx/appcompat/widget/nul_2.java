/*
 * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and do nothing.
 */
package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import hu.selronia.tibowa.ui.purchase.PurchaseFragment;

/**
 * The app's own minified text watcher that does one of several jobs chosen by a kind number:
 * kind 1 keeps the purchase screen's name field stored in the preferences it is filled from.
 */
public final class nul_2 implements TextWatcher {

    private final Object target;
    private final int kind;

    public nul_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 1: {
                PurchaseFragment fragment = (PurchaseFragment) target;
                // With no preferences the edit is dropped. Otherwise each change writes the
                // field's whole current text under DECODED_PRIMARY, replacing the previous value.
                if (fragment.getPreferences() != null) {
                    // apply saves in the background, so typing never waits on a disk write.
                    fragment.getPreferences().edit().putString(PurchaseFragment.DECODED_PRIMARY, s.toString()).apply();
                }
                break;
            }
        }
    }
}
