/*
 * Exposes PagingDataAdapter's getItem and submitData under app names. Subclasses supply view
 * holders and binding, and the diff callback passed in decides how a new page set is compared with
 * the shown one.
 */
package androidx.paging;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

/**
 * The app's paged list adapter: {@link PagingDataAdapter} with {@code catch_} reading an item and
 * {@code const_} submitting a page set.
 */
public abstract class cOm3_2 extends PagingDataAdapter<Object, RecyclerView.ViewHolder> {

    public cOm3_2(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
    }

    /** The item at a position, or null while it is not loaded yet. */
    public final Object catch_(int position) {
        // Reading through getItem also counts as access, which can make the adapter load pages
        // near this position.
        return getItem(position);
    }

    /** Shows a new page set, for as long as the lifecycle lasts. */
    public final void const_(Lifecycle lifecycle, PagingData pagingData) {
        submitData(lifecycle, pagingData);
    }
}
