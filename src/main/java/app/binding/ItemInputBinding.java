/*
 * Holds an input row's container layout and text field. The views are stored as given, and the
 * root and obj go to the base constructor.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.AUX_2;

import com.google.android.material.textfield.TextInputEditText;

public abstract class ItemInputBinding extends AUX_2 {
    public final RelativeLayout container;

    public final TextInputEditText input;

    public ItemInputBinding(Object obj, View view, RelativeLayout container, TextInputEditText input) {
        super(view, 1, obj);
        this.container = container;
        this.input = input;
    }
}
