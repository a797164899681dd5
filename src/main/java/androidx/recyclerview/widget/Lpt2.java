/*
 * Every position gets one span, so each row holds as many items as the grid has spans. const_ runs
 * on every lookup, before the size is returned.
 */
package androidx.recyclerview.widget;

/**
 * The app's span size lookup: {@link GridLayoutManager.SpanSizeLookup} whose check is told through
 * {@code const_}; each item takes one span.
 */
public abstract class Lpt2 extends GridLayoutManager.SpanSizeLookup {

    public abstract void const_();

    @Override
    public int getSpanSize(int position) {
        const_();
        return 1;
    }
}
