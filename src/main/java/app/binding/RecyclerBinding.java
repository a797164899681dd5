/*
 * Holds one RecyclerView from the list-chart layout with no variables to observe: return_ sets
 * dirtyFlags to 1, catch_ clears it and throws_ always returns false. native_ therefore reports
 * pending work only between a return_ call and the next catch_.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

public final class RecyclerBinding extends androidx.databinding.AUX_2 {
    public static final int DEFAULT_FLAG = 0;
    public final RecyclerView recyclerView;
    public long dirtyFlags;

    /**
     * The attach flag comes from the caller; the result of public_ is cast, so it must be a
     * RecyclerBinding.
     */
    public static RecyclerBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return (RecyclerBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_list_chart, root, attachToRoot, null);
    }

    public RecyclerBinding(final View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 1, null, null));
    }

    private RecyclerBinding(final View root, final Object[] bindings) {
        super(root, 0, null);
        this.recyclerView = (RecyclerView)bindings[0];
        // Overwritten with 1 by return_ at the end of the constructor.
        this.dirtyFlags = -1L;
        this.recyclerView.setTag((Object)null);
        this.while_(root);
        this.return_();
    }

    @Override
    public final void catch_() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public final boolean native_() {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void return_() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(final int n, final int n2, final Object o) {
        return false;
    }
}
