package androidx.recyclerview.widget;

/**
 * The app's list adapter: {@link RecyclerView.Adapter} of {@link RecyclerView.ViewHolder} rows.
 */
public abstract class LPt5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
