/*
 * Binds the searchable list layout. Its views and an included progress layout go into fixed slots,
 * and the binding keeps one dirty-flag word for itself. Bit 1 comes from throws_ when the observed
 * slot changes, and bit 2 comes from return_. catch_ clears both and passes on to the included
 * binding. native_ and setLifecycleOwner also reach into the included binding, so the pair behaves
 * as one binding.
 */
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
 * Searchable list screen binding: no expressions of its own, it runs and observes the included
 * progress layout in its one observable slot.
 */
public final class AbstractSearchBindingImpl extends AbstractSearchBinding {
    /**
     * Ten slots in all. Slot 1, the app bar, holds the include whose binding lands in slot 3.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(10);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sIncludes.setIncludes(1, new String[] {"incl_progress_indicator_layout"}, new int[] {3},
                new int[] {R.layout.incl_progress_indicator_layout});
        sViewsWithIds.put(R.id.app_toolbar, 2);
        sViewsWithIds.put(R.id.search_bar, 4);
        sViewsWithIds.put(R.id.separator, 5);
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.contacts_list, 7);
        sViewsWithIds.put(R.id.action_fab, 8);
        sViewsWithIds.put(R.id.empty_stub, 9);
    }

    public AbstractSearchBindingImpl(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 10, sIncludes, sViewsWithIds));
    }

    private AbstractSearchBindingImpl(View root, Object[] bindings) {
        // Each cast relies on the slot order set up above; a view of another type in a slot throws
        // ClassCastException here.
        super(null, root, new androidx.databinding.Con_2((ViewStub) bindings[9]), (AppBarLayout) bindings[1],
                (CoordinatorLayout) bindings[0], (ExtendedFloatingActionButton) bindings[8],
                (LinearLayoutCompat) bindings[6], (ProgressBinding) bindings[3], (View) bindings[5],
                (RecyclerView) bindings[7], (MaterialToolbar) bindings[2], (SearchBar) bindings[4]);
        // Every bit stays set until the return_ below narrows the word to bit 2.
        this.mDirtyFlags = -1L;
        // Gives the ViewStub wrapper a reference back to this binding before anything binds.
        this.bindingComponent.native_ = this;
        // Only the two slot views without an id entry, the app bar and the root coordinator, have
        // their tags cleared.
        this.appBar.setTag(null);
        this.coordinator.setTag(null);
        setContainedBinding(this.contentContainer);
        while_(root);
        return_();
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The flags are cleared under the lock, but the included binding runs after the lock is
        // released.
        this.contentContainer.class_();
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here too, even when this
        // binding's own word is zero.
        return this.contentContainer.native_();
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // The included binding is invalidated along with this one, before extends_ runs.
        this.contentContainer.return_();
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Only field 0 of slot 0 counts. Any other change is refused with false and sets nothing.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding follows the same lifecycle as this one.
        this.contentContainer.setLifecycleOwner(lifecycleOwner);
    }
}
