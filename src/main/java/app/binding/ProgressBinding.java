/*
 * Holds a linear progress bar, an icon and a label for a progress row. Unlike the other abstract
 * bindings here, it has no model field and no DEFAULT_VALUE constant, so any state must be pushed
 * onto the views directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.AUX_2;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public abstract class ProgressBinding extends AUX_2 {

    @NonNull
    public final LinearProgressIndicator progressBar;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final MaterialTextView labelText;

    public ProgressBinding(Object component, View root, LinearProgressIndicator progressBar,
            AppCompatImageView iconView, MaterialTextView labelText) {
        super(root, 0, component);
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.labelText = labelText;
    }
}
