/*
 * Binds a layout with one bound view, a RecyclerView, and no expressions. catch_ only clears the
 * dirty flags, throws_ never reports a change, and native_ reports pending work while any flag is
 * set. Both constructors end in super(view, 0, component). The View-only one takes the recycler
 * view from element 0 of the one-slot array that switch_ builds, then calls return_, which sets
 * flag 1 and calls extends_.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.AUX_2;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.PrN;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemBinding extends AUX_2 {
    @NonNull
    public final RecyclerView recyclerView;
    public long dirtyFlags;

    public ItemBinding(final Object component, final View view, final RecyclerView recyclerView) {
        super(view, 0, component);
        this.recyclerView = recyclerView;
    }

    public ItemBinding(final View root) {
        this(null, root, (RecyclerView) AUX_2.switch_(root, 1, null, null)[0]);
        // The -1 set here is replaced by 1 when return_ runs two lines later.
        this.dirtyFlags = -1L;
        this.recyclerView.setTag(null);
        while_(root);
        return_();
    }

    @NonNull
    public static ItemBinding inflate(@NonNull final LayoutInflater layoutInflater, final ViewGroup viewGroup) {
        final DataBinderMapperImpl mapper = PrN.catch_;
        return (ItemBinding) AUX_2.public_(layoutInflater, 2131558516, viewGroup, false, null);
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(final int n, final int n2, final Object o) {
        return false;
    }
}
