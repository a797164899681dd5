/*
 * Binds one layer row: setEditor marks bit 1 dirty and calls extends_, and catch_ later takes and
 * clears the flags, then writes the layer type's title. Every access to dirtyFlags is synchronized
 * because the setters and catch_ share it.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.chart.label.WatchFaceElement2;

/**
 * Binding of a row of the watch-face editor's layer list: the row shows the title of its layer's
 * type; the adapter draws the icon.
 */
public final class WatchFaceBindingImpl extends WatchFaceBinding {

    /** Bit 1 is the editor variable, bit 2 a full pass. */
    public long dirtyFlags = -1L;

    public WatchFaceBindingImpl(View view) {
        // The constructor reads slots 0 to 7 of the returned array, so the count of 8 has to
        // match.
        this(view, AUX_2.switch_(view, 8, null, null));
    }

    private WatchFaceBindingImpl(View view, Object[] bindings) {
        // Slot 1 is the layout and slot 2 the title, so the array order differs from the parameter
        // order.
        super(null, view, (View) bindings[0], (MaterialTextView) bindings[2], (MaterialButton) bindings[3],
                (AppCompatImageView) bindings[4], (ConstraintLayout) bindings[1], (MaterialTextView) bindings[5],
                (MaterialTextView) bindings[6], (MaterialTextView) bindings[7]);
        this.root.setTag(null);
        this.layout.setTag(null);
        this.title.setTag(null);
        this.button.setTag(null);
        this.icon.setTag(null);
        this.label1.setTag(null);
        this.label2.setTag(null);
        this.label3.setTag(null);
        while_(view);
        return_();
    }

    @Override
    public void setEditor(WatchFaceElement2 editor) {
        this.editor = editor;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        extends_();
    }

    @Override
    public void catch_() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        WatchFaceElement2 element = this.editor;
        // Mask 0x3 accepts an editor change or a full pass, and the starting -1 passes too; a null
        // editor or a null type leaves the title as it was.
        if ((flags & 0x3L) != 0 && element != null && element.getWatchFaceElementType() != null) {
            this.title.setText(element.getWatchFaceElementType().getUiResTitle());
        }
    }

    @Override
    public boolean native_() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void return_() {
        synchronized (this) {
            // Assigning 0x2 replaces any pending bits; catch_ tests both bits together, so the
            // title still updates.
            dirtyFlags = 0x2L;
        }
        extends_();
    }

    @Override
    public boolean throws_(int localFieldId, int fieldId, Object object) {
        // Returns false for every field, so no change reported through this hook is taken up here.
        return false;
    }
}
