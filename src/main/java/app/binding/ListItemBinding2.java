/*
 * Binding for a layout whose single bound view is a RecyclerView, built either through inflate or
 * from an existing root. It has no variables and observes nothing. Construction clears the list's
 * tag, passes the root to while_ and then calls return_, which sets dirtyFlags to 1 until catch_
 * clears them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemBinding2 extends androidx.databinding.AUX_2 {

    public final RecyclerView list;

    public long dirtyFlags;

    public static ListItemBinding2 inflate(final LayoutInflater inflater, final ViewGroup root) {
        DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
        // Always passes false for the attach flag and a null last argument, whatever the caller
        // wants.
        return (ListItemBinding2) androidx.databinding.AUX_2.public_(inflater, 2131558515, root, false, null);
    }

    public ListItemBinding2(final View root) {
        // A one-slot array with no id table; slot 0 must hold a RecyclerView, or the cast throws.
        this(root, (RecyclerView) androidx.databinding.AUX_2.switch_(root, 1, null, null)[0]);
    }

    private ListItemBinding2(final View root, final RecyclerView list) {
        super(root, 0, null);
        this.list = list;
        dirtyFlags = -1L;
        this.list.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

}
