package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.databinding.Con_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.search.SearchBar;

import app.layouts.LayoutIncludes;

public final class ToolbarProgressBinding extends ActivityBindingBase {
    public static final LayoutIncludes sIncludes = new LayoutIncludes(11);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps layout view ids to slots in the bound view array; slot numbers must match the casts
        // in the private constructor.
        final SparseIntArray sparseIntArray = ToolbarProgressBinding.sViewsWithIds;
        sparseIntArray.put(2131361950, 10);
        sparseIntArray.put(2131362400, 9);
        sparseIntArray.put(2131362440, 7);
        sparseIntArray.put(2131363202, 3);
        sparseIntArray.put(2131363323, 8);
        sparseIntArray.put(2131363537, 5);
        sparseIntArray.put(2131363538, 6);
        // The included progress layout fills slot 4 inside the view at index 2, which the
        // constructor casts to BindingSourceRef.
        sIncludes.setIncludes(2, new String[]{"incl_progress_indicator_layout"}, new int[]{4}, new int[]{2131558575});
    }

    public long dirtyFlags;

    public ToolbarProgressBinding(final View view) {
        this(view, AUX_2.switch_(view, 11, ToolbarProgressBinding.sIncludes, ToolbarProgressBinding.sViewsWithIds));
    }

    private ToolbarProgressBinding(final View view, final Object[] array) {
        super(null, view,
                new Con_2(((ViewStub) array[10])), (AppBarLayout)array[2], (CoordinatorLayout)array[1],
                (ExtendedFloatingActionButton)array[9], (LinearLayoutCompat)array[0], (BindingSourceRef)array[4],
                (View)array[3], (RecyclerView)array[8], (MaterialToolbar)array[5], (SearchBar)array[6]);
        // All bits set so the first rebind treats every expression as dirty.
        this.dirtyFlags = -1L;
        // Links the stub back to this binding so an inflated stub binding can be driven from here.
        this.viewStub.native_ = this;
        this.appBar.setTag((Object)null);
        this.coordinator.setTag((Object)null);
        this.contentLayout.setTag((Object)null);
        final AUX_2 included = this.viewModel;
        // The included binding gets this binding as its parent so its changes propagate up.
        if (included != null) {
            setContainedBinding(included);
        }
        this.while_(view);
        this.return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The included binding is executed unconditionally, and the stub binding only once it has
        // been inflated.
        this.viewModel.class_();
        final AUX_2 stubBinding = this.viewStub.class_;
        if (stubBinding != null) {
            stubBinding.class_();
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        return this.viewModel.native_() != false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Bit 2 marks the full invalidation; the included binding is invalidated too before a
            // rebind is requested.
            this.dirtyFlags = 2L;
        }
        this.viewModel.return_();
        this.extends_();
    }

    @Override
    public final void throw_(final LifecycleOwner lpt2) {
        super.throw_(lpt2);
        this.viewModel.throw_(lpt2);
    }

    @Override
    public final boolean throws_(final int n, final int n2, final Object o) {
        // Only field 0 with change id 0 from the included source sets dirty bit 1; anything else
        // reports no change.
        if (n != 0) {
            return false;
        }
        final var BindingSourceRef2 = (BindingSourceRef) o;
        if (n2 != 0) {
            return false;
        }
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = dirtyFlags | 0x1L;
            return true;
        }
    }
}
