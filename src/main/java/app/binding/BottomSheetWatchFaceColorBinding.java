/*
 * Abstract base that holds a watch-face colour sheet's colour view, image view and content layout
 * in final fields. It passes the root and 0 to the AUX_2 constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView;

public abstract class BottomSheetWatchFaceColorBinding extends androidx.databinding.AUX_2 {

    public final hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView colorView;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.appcompat.widget.AppCompatImageView imageView;

    /**
     * Parameters come as colour view, image view, then content layout, unlike the field order, so
     * a subclass must pass them in exactly this order.
     */
    public BottomSheetWatchFaceColorBinding(Object _bindingComponent, View _root
            , hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView colorView
            , androidx.appcompat.widget.AppCompatImageView imageView
            , androidx.constraintlayout.widget.ConstraintLayout contentLayout
    ) {
        super(_root, 0, _bindingComponent);
        this.colorView = colorView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
    }
    public static final int NO_ID;

    static {
        NO_ID = 0;
    }
}
