/*
 * Binds a layout whose only bound view is a RecyclerView and which has no variables, so it tracks
 * a single dirty bit. The constructor and invalidateAll set that bit and call requestRebind.
 * executeBindings only clears it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class ListItemBinding3 extends androidx.databinding.AUX_2
{

    public final RecyclerView recyclerView;
    public long mDirtyFlags;

    public static ListItemBinding3 inflate(LayoutInflater layoutinflater, ViewGroup viewgroup)
    {
        DataBinderMapperImpl mapper = androidx.databinding.PrN.catch_;
        // Inflates through the library with attachToParent false and no binding component. The
        // cast holds only if the library creates this class for that layout id.
        return (ListItemBinding3) ViewDataBinding.inflateInternal(layoutinflater, 2131558512, viewgroup, false, null);
    }

    public ListItemBinding3(View view)
    {
        // mapBindings returns a one-slot array, and slot 0 is cast to RecyclerView. A
        // ClassCastException follows if that slot holds another view type.
        this(view, (RecyclerView) ViewDataBinding.mapBindings(null, view, 1, null, null)[0]);
    }

    private ListItemBinding3(View view, RecyclerView recyclerview)
    {
        super(view, 0, null);
        recyclerView = recyclerview;
        mDirtyFlags = -1L;
        // Clears the tag that mapBindings read, so the view no longer carries a binding tag.
        recyclerView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean throws_(int i, int j, Object obj)
    {
        // Always returns false and never touches mDirtyFlags, so no observed change marks this
        // binding dirty.
        return false;
    }
}
