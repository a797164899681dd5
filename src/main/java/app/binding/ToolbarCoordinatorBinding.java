/*
 * Holds a screen's CoordinatorLayout, a FrameLayout named contentFrame and a MaterialToolbar, each
 * set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class ToolbarCoordinatorBinding extends androidx.databinding.AUX_2 {
    public static final int NONE = 0;
    // views
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout contentFrame;
    public final MaterialToolbar toolbar;

    public ToolbarCoordinatorBinding(Object _bindingComponent, View _root, CoordinatorLayout coordinatorLayout, FrameLayout contentFrame, MaterialToolbar toolbar) {
        // Passes 0 as the local field count; no bound variables are declared.
        super(_root, 0, _bindingComponent);
        this.coordinatorLayout = coordinatorLayout;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
    }


}
