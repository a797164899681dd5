/*
 * Makes each SortedList.Callback method final and forwards it to an abstract method. SortedList
 * calls the update methods as items are placed, moved or removed, and the check methods while
 * placing them. compare is still inherited as abstract, so subclasses implement it as well, and it
 * alone sets the order.
 */
package androidx.recyclerview.widget;

/**
 * The app's sorted list callback: {@link SortedList.Callback} with the adapter updates
 * ({@code class_} inserted, {@code const_} removed, {@code catch_} moved, {@code static_} changed)
 * and the item checks ({@code native_} same item, {@code public_} same contents) under the app's
 * names.
 */
public abstract class nul_2 extends SortedList.Callback<Object> {

    public abstract void class_(int position, int count);

    public abstract void const_(int position, int count);

    public abstract void catch_(int fromPosition, int toPosition);

    public abstract void static_(int position, int count);

    /**
     * SortedList asks this when compare returns 0, to tell a replacement of the same item from a
     * different item that merely sorts equally.
     */
    public abstract boolean native_(Object item1, Object item2);

    public abstract boolean public_(Object oldItem, Object newItem);

    @Override
    public final void onInserted(int position, int count) {
        class_(position, count);
    }

    @Override
    public final void onRemoved(int position, int count) {
        const_(position, count);
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        catch_(fromPosition, toPosition);
    }

    @Override
    public final void onChanged(int position, int count) {
        static_(position, count);
    }

    /**
     * When this returns true and public_ returns false, SortedList replaces the item in place and
     * reports it through onChanged.
     */
    @Override
    public final boolean areItemsTheSame(Object item1, Object item2) {
        return native_(item1, item2);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return public_(oldItem, newItem);
    }
}
