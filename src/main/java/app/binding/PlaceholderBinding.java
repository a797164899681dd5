package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Empty base binding that only passes the field count and component through.
 */
public abstract class PlaceholderBinding extends androidx.databinding.AUX_2 {
    public static final int NONE = 0;

    public PlaceholderBinding(View _root, int _localFieldCount, Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }


}
