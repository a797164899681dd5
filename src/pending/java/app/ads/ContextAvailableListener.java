/*
 * Callback run when a context becomes ready, with kind choosing one of two actions on the activity
 * it was created for. Kind 0 performs one-time dependency injection: it sets the activity's
 * injected flag, then stores the dependency from the generated component's singleton provider in
 * BillingBaseActivity.listener. Any other kind calls catch_ and final_ on the activity's super_()
 * delegate around a catch_ call on the saved-state registry with the "androidx:appcompat" key.
 */
package app.ads;

import app.context.ContextReadyListener;
import app.core.InjectedDependency;
import app.di.ActivityComponentImpl;

import android.content.Context;

public final class ContextAvailableListener implements ContextReadyListener {

    public final androidx.appcompat.app.AUx_2 activity;
    public final int kind;

    public ContextAvailableListener(androidx.appcompat.app.AUx_2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onContextReady(Context context) {
        switch (kind) {
            case 0 :
                ActivityBase activity = (ActivityBase) this.activity;
                // The flag makes repeated context-ready events inject only once.
                if (!activity.injected) {
                    activity.injected = true;
                    ActivityMarker component = (ActivityMarker) activity.generatedComponent();
                    BillingBaseActivity factory = (BillingBaseActivity) activity;
                    // The activity must be an ActivityBase, a BillingBaseActivity and provide an
                    // ActivityComponentImpl, or these casts throw ClassCastException.
                    factory.listener = (InjectedDependency) ((ActivityComponentImpl)component).singletonComponent.dependencyProvider.get();
                }
                return;
            default:
                // The delegate's catch_ runs before the registry call and final_ runs after it, in
                // that fixed order.
                androidx.appcompat.app.AUx_2 activity2 = this.activity;
                androidx.appcompat.app.cOn_2 delegate = activity2.super_();
                delegate.catch_();
                activity2.getSavedStateRegistry().catch_("androidx:appcompat");
                delegate.final_();
        }
    }
}
