/*
 * Abstract binding for the export-summary layout, with no view fields of its own. Its inflate
 * method inflates R.layout.fragment_export_summary.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import hu.selronia.tibowa.R;

public abstract class PlaceholderBinding extends androidx.databinding.AUX_2 {
    public static final int NONE = 0;

    public static PlaceholderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes a null binding component, and the result is cast, so the layout must yield a
        // PlaceholderBinding.
        return (PlaceholderBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_export_summary, root, attachToRoot, null);
    }

    public PlaceholderBinding(View _root, int _localFieldCount, Object _bindingComponent) {
        super(_root, _localFieldCount, _bindingComponent);
    }


}
