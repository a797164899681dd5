/*
 * Binds the inflated pulse screen. switch_ fills 20 slots from the id table, and the private
 * constructor casts eleven of them into PulseDailyAndDetailsBinding's fields. It then clears the
 * root coordinator's tag, scans the root with while_ and marks everything dirty with return_.
 * There are no bound variables, so the flags only move between set by return_ and cleared by
 * catch_.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

public final class PulseFragmentBinding extends PulseDailyAndDetailsBinding  {

    /**
     * Ids get slots 1 to 19; slot 0 is absent because the constructor casts it to the
     * CoordinatorLayout root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.app_toolbar, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.toolbar_subtitle, 4);
        sViewsWithIds.put(R.id.chart_scroller, 5);
        sViewsWithIds.put(R.id.chart_container, 6);
        sViewsWithIds.put(R.id.controlsLayout, 7);
        sViewsWithIds.put(R.id.leftArrow, 8);
        sViewsWithIds.put(R.id.arrowIcon, 9);
        sViewsWithIds.put(R.id.chart_date, 10);
        sViewsWithIds.put(R.id.shareButton, 11);
        sViewsWithIds.put(R.id.daily_chart, 12);
        sViewsWithIds.put(R.id.details_chart, 13);
        sViewsWithIds.put(R.id.summary_button, 14);
        sViewsWithIds.put(R.id.endChart, 15);
        sViewsWithIds.put(R.id.chart_summary, 16);
        sViewsWithIds.put(R.id.history, 17);
        sViewsWithIds.put(R.id.details_title, 18);
        sViewsWithIds.put(R.id.historyList, 19);
    }
    /**
     * The -1 initializer runs after super() and is then replaced with 1 by the constructor's call
     * to return_.
     */
    public long mDirtyFlags = -1;
    

    public PulseFragmentBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 20, null, sViewsWithIds));
    }
    private PulseFragmentBinding(View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: 17, 15, 0, 13, 5, 14,
        // 9, 11, 7, 16, 19. Each cast must match the view the layout places at that id, or
        // construction fails with ClassCastException.
        super(null , root , (PulseDailyAndDetailsChartsView) bindings[17], (PulseDailyAndDetailsChartsView) bindings[15], (CoordinatorLayout) bindings[0], (MaterialTextView) bindings[13], (LinearLayoutCompat) bindings[5], (AppCompatImageButton) bindings[14], (MaterialTextView) bindings[9], (MaterialTextView) bindings[11], (MaterialTextView) bindings[7], (HorizontalScrollView) bindings[16], (RecyclerView) bindings[19]
        );
        this.rootLayout.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void return_() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        extends_();
    }

    @Override
    public final boolean native_() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Returns false for any field id; mDirtyFlags is left unchanged.
        return false;
    }

    @Override
    public final void catch_() {
        // Clears the flags under the lock, so native_ reports false until return_ runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
