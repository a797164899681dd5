/*
 * Holds the single RecyclerView of the photo grid item layout and has no variables, so its flag
 * cycle is just return_ setting 1, catch_ clearing it and throws_ reporting no change.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

public final class ListItemBinding extends androidx.databinding.AUX_2 {
    public final RecyclerView recyclerView;
    public long dirtyFlags;

    public ListItemBinding(final View root) {
        // One slot and no id map: switch_ fills a one-element array whose only entry becomes
        // recyclerView.
        this(root, androidx.databinding.AUX_2.switch_(root, 1, null, null));
    }

    private ListItemBinding(final View root, final Object[] bindings) {
        super(root, 0, null);
        this.recyclerView = (RecyclerView)bindings[0];
        // Overwritten with 1 by return_ before the constructor ends.
        this.dirtyFlags = -1L;
        this.recyclerView.setTag((Object)null);
        this.while_(root);
        this.return_();
    }

    /**
     * Passes false and null as the last two arguments, unlike RecyclerBinding.inflate, where the
     * caller chooses the attach flag.
     */
    public static ListItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        // Reading the shared mapper makes sure its holder class is initialized before inflating.
        final DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
        return (ListItemBinding)androidx.databinding.AUX_2.public_(layoutInflater, R.layout.photo_grid_item, viewGroup, false, null);
    }


    

    @Override
    public final boolean native_() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void catch_() {
        synchronized(this) {
            this.dirtyFlags = 0L;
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
