/*
 * Copies only the anchor position, at construction. LPt4.getRefreshKey hands one to the subclass.
 */
package androidx.paging;

/**
 * The paging state a source sees when the list reloads: {@code class_} is the position the user
 * was at, or null.
 */
public final class cOm5_2 {

    public final Integer class_;

    public cOm5_2(PagingState<?, ?> state) {
        this.class_ = state.getAnchorPosition();
    }
}
