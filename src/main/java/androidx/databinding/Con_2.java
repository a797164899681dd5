/*
 * Watches a ViewStub. When it inflates, the listener keeps the new root, binds it through
 * DataBindingUtil with the holder binding's component, drops the stub and forces the holder to
 * rebind.
 */
package androidx.databinding;

import android.view.View;
import android.view.ViewStub;

/**
 * ViewStubProxy with its fields open: catch_ the stub until it inflates, const_ the inflated root,
 * class_ its binding and native_ the binding that holds the stub; catch_() tells whether it has
 * inflated.
 */
public final class Con_2 {

    public ViewStub catch_;

    public View const_;

    public AUX_2 class_;

    /**
     * Must be set before the stub inflates; otherwise the inflated binding gets no component and
     * the holder is not rebound.
     */
    public ViewDataBinding native_;

    public Con_2(ViewStub viewStub) {
        this.catch_ = viewStub;
        viewStub.setOnInflateListener((stub, inflated) -> {
            const_ = inflated;
            class_ = DataBindingUtil.bind(native_ != null ? native_.mBindingComponent : null, inflated, stub.getLayoutResource());
            catch_ = null;
            if (native_ != null) {
                native_.invalidateAll();
                native_.forceExecuteBindings();
            }
        });
    }

    public boolean catch_() {
        return const_ != null;
    }
}
