/*
 * Holds a summary item's container, icon and title views. Unlike the other bindings here, it has
 * no view model field and no DEFAULT_VALUE constant. The constructor passes 0 as the base's int
 * argument and stores the three views.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

public abstract class SummaryItemBinding extends androidx.databinding.AUX_2 {
    public final ConstraintLayout container;
    public final AppCompatImageView iconImage;
    public final MaterialTextView titleText;

    public SummaryItemBinding(Object _bindingComponent, View _root, ConstraintLayout container,
            AppCompatImageView iconImage, MaterialTextView titleText) {
        super(_root, 0, _bindingComponent);
        this.container = container;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }
}
