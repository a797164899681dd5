/*
 * Callers fill the fields before apply copies them to a builder. Unset fields, meaning null or an
 * icon resource of zero, leave the builder's own values untouched.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The app's alert parameters (AlertController.AlertParams under its minified names): catch_ the
 * context, final_ the icon, const_ the icon resource, native_ the title, return_ the message and
 * while_ a custom view; apply() sets the ones given on a builder.
 */
public class pRN {

    public final Context catch_;
    public Drawable final_;
    public int const_;
    public CharSequence native_;
    public CharSequence return_;
    public View while_;

    public pRN(Context context) {
        this.catch_ = context;
    }

    public void apply(AlertDialog.Builder builder) {
        if (final_ != null) {
            builder.setIcon(final_);
        }
        // The resource is set after the drawable, so when both are given the builder receives
        // both, the resource last.
        if (const_ != 0) {
            builder.setIcon(const_);
        }
        if (native_ != null) {
            builder.setTitle(native_);
        }
        if (return_ != null) {
            builder.setMessage(return_);
        }
        if (while_ != null) {
            builder.setView(while_);
        }
    }
}
