package androidx.recyclerview.widget;

/**
 * The app's list item comparison: {@link DiffUtil.ItemCallback} with {@code final_} telling
 * whether two items are the same item and {@code class_} whether they show the same contents.
 */
public abstract class prN_2 extends DiffUtil.ItemCallback<Object> {

    public abstract boolean final_(Object oldItem, Object newItem);

    public abstract boolean class_(Object oldItem, Object newItem);

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return final_(oldItem, newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return class_(oldItem, newItem);
    }
}
