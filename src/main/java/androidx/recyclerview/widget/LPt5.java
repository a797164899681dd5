package androidx.recyclerview.widget;

/**
 * The app's list adapter: {@link RecyclerView.Adapter} of {@link lPt9_2} rows.
 */
public abstract class LPt5 extends RecyclerView.Adapter<lPt9_2> {
}
