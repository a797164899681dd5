/*
 * Base for a layout with one action button and one description text. It keeps both as final fields
 * and passes the root and obj to AUX_2 with 0.
 */
package app.binding;

import android.view.View;

public abstract class SimpleButtonBinding extends androidx.databinding.AUX_2 {
    
    public final com.google.android.material.button.MaterialButton actionButton;
    
    public final com.google.android.material.textview.MaterialTextView descriptionText;

    public SimpleButtonBinding(Object obj, View view, com.google.android.material.button.MaterialButton actionButton, com.google.android.material.textview.MaterialTextView descriptionText) {
        super(view, 0, obj);
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
    }

    public static final int DEFAULT = 0;
}
