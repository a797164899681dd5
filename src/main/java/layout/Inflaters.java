/*
 * Inflates a layout resource with the LayoutInflater of the first ViewGroup's context; when
 * attachToParent is true, the returned view is the parent rather than the new layout root.
 */
package layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates row layouts with the inflater of the parent's context.
 */
public final class Inflaters {

    private Inflaters() {
    }

    public static View inflate(ViewGroup context, int layoutResId, ViewGroup parent, boolean attachToParent) {
        return LayoutInflater.from(context.getContext()).inflate(layoutResId, parent, attachToParent);
    }
}
