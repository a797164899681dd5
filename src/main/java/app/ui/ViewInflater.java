/*
 * Inflates a layout through the parent's context, so the row uses that context's theme and
 * configuration.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a list row with the layout inflater of the parent's context; the adapters pass the
 * parent as the root and false, so the row gets the parent's layout params without being added.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater is fetched from the context on each call, and root and attachToRoot are
        // passed straight through to inflate.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
