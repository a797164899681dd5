package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.search.SearchBar;

import hu.selronia.tibowa.R;

/**
 * Second implementation of the searchable list screen binding ({@link AbstractSearchBinding}), for
 * the variant layout fragment_call_contacts_grid: the linear content layout is the root and holds
 * the coordinator, the list is grid_list. Like {@link AbstractSearchBindingImpl} it has no
 * expressions of its own and only runs and observes the included progress layout.
 */
public final class ToolbarProgressBinding extends AbstractSearchBinding {
    public static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Layout view ids to slots in the bound view array; the slots match the casts below.
        sViewsWithIds.put(R.id.empty_stub, 10);
        sViewsWithIds.put(R.id.grid_fab, 9);
        sViewsWithIds.put(R.id.loading_indicator, 7);
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.grid_list, 8);
        sViewsWithIds.put(R.id.app_toolbar, 5);
        sViewsWithIds.put(R.id.search_bar, 6);
        // The included progress layout fills slot 4 inside the app bar (slot 2).
        sIncludes.setIncludes(2, new String[] {"incl_progress_indicator_layout"}, new int[] {4},
                new int[] {R.layout.incl_progress_indicator_layout});
    }

    public long dirtyFlags;

    public ToolbarProgressBinding(View view) {
        this(view, androidx.databinding.AUX_2.switch_(view, 11, sIncludes, sViewsWithIds));
    }

    private ToolbarProgressBinding(View view, Object[] bindings) {
        super(null, view, new androidx.databinding.Con_2((ViewStub) bindings[10]), (AppBarLayout) bindings[2],
                (CoordinatorLayout) bindings[1], (ExtendedFloatingActionButton) bindings[9],
                (LinearLayoutCompat) bindings[0], (ProgressBinding) bindings[4], (View) bindings[3],
                (RecyclerView) bindings[8], (MaterialToolbar) bindings[5], (SearchBar) bindings[6]);
        // All bits set so the first rebind treats every expression as dirty.
        this.dirtyFlags = -1L;
        // Links the stub back to this binding so an inflated stub binding can be driven from here.
        this.bindingComponent.native_ = this;
        this.appBar.setTag(null);
        this.coordinator.setTag(null);
        this.contentLayout.setTag(null);
        // The included binding gets this binding as its parent so its changes propagate up.
        setContainedBinding(this.contentContainer);
        while_(view);
        return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The included binding runs every time, the stub's binding only once it is inflated.
        this.contentContainer.class_();
        androidx.databinding.AUX_2 stubBinding = this.bindingComponent.class_;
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
        return this.contentContainer.native_();
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // Bit 2 is the full invalidation; the included binding is invalidated too.
            this.dirtyFlags = 2L;
        }
        this.contentContainer.return_();
        extends_();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Only field 0 (the included progress binding) with change id 0 sets dirty bit 1.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }
}
