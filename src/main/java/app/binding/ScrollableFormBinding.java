/*
 * Abstract holder for a scrolling form with three checked-text rows and a discard button. A
 * subclass finds the views and passes them to the constructor, which keeps them in final fields
 * for direct access.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

public abstract class ScrollableFormBinding extends androidx.databinding.AUX_2 {
    public static final int NO_ID = 0;
    public final AppCompatCheckedTextView checkedOne;
    public final AppCompatCheckedTextView checkedThree;
    public final AppCompatCheckedTextView checkedTwo;
    public final MaterialButton discardButton;
    public final NestedScrollView scrollView;

    public ScrollableFormBinding(Object bindingComponent, View view, AppCompatCheckedTextView checkedOne, NestedScrollView scrollView, MaterialButton discardButton, AppCompatCheckedTextView checkedTwo, AppCompatCheckedTextView checkedThree) {
        // The parameters arrive in a different order from the field declarations, so each is
        // matched to its field by name.
        super(view, 0, bindingComponent);
        this.checkedOne = checkedOne;
        this.scrollView = scrollView;
        this.discardButton = discardButton;
        this.checkedTwo = checkedTwo;
        this.checkedThree = checkedThree;
    }
}
