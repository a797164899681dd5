/*
 * Adapts an app Supplier to the Kotlin function type that Pager takes as its source factory.
 * invoke casts whatever the supplier returns to a paging source.
 */
package androidx.paging;

import app.function.Supplier;

import kotlin.jvm.functions.Function0;

/**
 * The app's paging source factory: makes a fresh paging source from its supplier each time the
 * pager needs one. The second argument is unused and always null.
 */
public final class coM2_2 implements Function0<PagingSource<Object, Object>> {

    public final Supplier supplier;

    public coM2_2(Supplier supplier, Object unused) {
        this.supplier = supplier;
    }

    @Override
    public PagingSource<Object, Object> invoke() {
        return (PagingSource<Object, Object>) supplier.invoke();
    }
}
