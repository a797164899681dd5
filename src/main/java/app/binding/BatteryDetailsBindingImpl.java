/*
 * Binds the battery details layout through the library's mapBindings into nine slots, with no
 * includes and no observables. Its only state is a dirty word. invalidateAll sets it and asks for
 * a rebind; executeBindings clears it and, once the ad card stub has a binding, runs that
 * binding's class_.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.main.BatteryDetailsChartsView;

/**
 * Binding of the battery details layout; it has no variables, so a rebind only clears the flags
 * and runs the inflated ad card stub's binding.
 */
public final class BatteryDetailsBindingImpl extends BatteryDetailsBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts fully set, so the binding counts as pending until its first pass.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.battery_details_container, 1);
        sViewsWithIds.put(R.id.battery_details_title, 2);
        sViewsWithIds.put(R.id.battery_details_zoom, 3);
        sViewsWithIds.put(R.id.battery_details_scroll, 4);
        sViewsWithIds.put(R.id.battery_details_chart, 5);
        sViewsWithIds.put(R.id.battery_details_legend, 6);
        sViewsWithIds.put(R.id.battery_details_ad_stub, 7);
        sViewsWithIds.put(R.id.battery_details_list, 8);
    }

    public BatteryDetailsBindingImpl(View view) {
        // Nine slots: 0 is the root coordinator, and 1 to 8 come from the id table.
        this(view, ViewDataBinding.mapBindings(null, view, 9, null, sViewsWithIds));
    }

    private BatteryDetailsBindingImpl(View view, Object[] bindings) {
        super(null, view, new androidx.databinding.Con_2((ViewStub) bindings[7]), (AppCompatImageButton) bindings[3], (MaterialTextView) bindings[2], (BatteryDetailsChartsView) bindings[5], (BatteryDetailsChartsView) bindings[6], (HorizontalScrollView) bindings[4], (RecyclerView) bindings[8], (CoordinatorLayout) bindings[0], (LinearLayoutCompat) bindings[1]);
        // Gives the stub wrapper a reference back to this binding.
        chartsViewHeaderPanel.native_ = this;
        coordinator.setTag(null);
        setRootTag(view);
        // Invalidating last means every field is assigned before a rebind is requested.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // The stub's binding stays null until the stub has been inflated; before that there is
        // nothing to pass on.
        androidx.databinding.AUX_2 stubBinding = chartsViewHeaderPanel.class_;
        if (stubBinding != null) {
            stubBinding.class_();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are read; the stub binding's pending state is not
            // consulted.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean throws_(int i, int j, Object obj) {
        // No field is observed, so no change can mark this binding dirty.
        return false;
    }
}
