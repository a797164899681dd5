/*
 * Exposes ListAdapter's getItem and submitList under app names. submitList compares the new list
 * with the current one on a background thread and then dispatches the changes to the adapter.
 */
package androidx.recyclerview.widget;

import java.util.List;

/**
 * The app's list adapter: {@link ListAdapter} under the app's name, its items compared by the
 * app's item callbacks ({@link DiffUtil.ItemCallback}); catch_ is the item at a position and class_ submits a new
 * list.
 */
public abstract class lPt4 extends ListAdapter<Object, RecyclerView.ViewHolder> {

    public lPt4(DiffUtil.ItemCallback<Object> diffCallback) {
        super(diffCallback);
    }

    public final Object catch_(int position) {
        return getItem(position);
    }

    public final void class_(List list) {
        submitList(list);
    }
}
