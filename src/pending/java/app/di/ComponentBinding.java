/*
 * A binding object that keeps only the component scope it is built with and implements three
 * marker interfaces.
 */
package app.di;

import app.ads.ActivityMarker;

public final class ComponentBinding implements binding.BindingMarker, contract.ComponentAware, ActivityMarker {
    public final ComponentScope scope;

    public ComponentBinding(ComponentScope componentScope, AppComponent appComponent) {
        this.scope = componentScope;
    }
}
