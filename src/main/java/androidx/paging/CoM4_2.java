/*
 * Reads the load size once, at construction, into catch_. The key is read from the wrapped params
 * on each call. LPt4.load builds one of these per load.
 */
package androidx.paging;

/**
 * What a paging source is asked to load: {@code catch_} rows from the key {@code catch_()}.
 */
public final class CoM4_2 {

    public final int catch_;
    public final PagingSource.LoadParams<?> params;

    public CoM4_2(PagingSource.LoadParams<?> params) {
        this.params = params;
        this.catch_ = params.getLoadSize();
    }

    /** The key to load from, or null for the first load. */
    public Object catch_() {
        return params.getKey();
    }
}
