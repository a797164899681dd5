/*
 * Binds a screen layout whose views mapBindings collects into nine slots and hands to
 * SearchBarBinding, and it has no variables of its own. invalidateAll sets one dirty bit and
 * executeBindings clears it. executeBindings then calls class_() on the binding held in
 * mViewModel.class_ when that binding is present.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.search.SearchBar;

public final class MainScreenBinding2 extends SearchBarBinding {

    /**
     * Maps view ids to slot indexes 1 to 8 of the bindings array. Slot 0 has no entry, and the
     * constructor reads it as the LinearLayoutCompat.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362205, 1);
        sViewsWithIds.put(2131362042, 2);
        sViewsWithIds.put(2131363537, 3);
        sViewsWithIds.put(2131363538, 4);
        sViewsWithIds.put(2131362440, 5);
        sViewsWithIds.put(2131362399, 6);
        sViewsWithIds.put(2131362047, 7);
        sViewsWithIds.put(2131361950, 8);
    }

    public MainScreenBinding2(View view) {
        // Nine slots cover index 0 plus the eight entries of sViewsWithIds.
        this(view, ViewDataBinding.mapBindings(null, view, 9, null, sViewsWithIds));
    }

    private MainScreenBinding2(View view, Object[] bindings) {
        // Slot 8 must be a ViewStub, which is wrapped in Con_2. Each cast throws
        // ClassCastException if the layout puts another view type in that slot.
        super(null, view, new androidx.databinding.Con_2((ViewStub) bindings[8]), (RecyclerView) bindings[7], (CoordinatorLayout) bindings[1], (FloatingActionButton) bindings[6], (CircularProgressIndicator) bindings[5], (LinearLayoutCompat) bindings[0], (SearchBar) bindings[4]);
        // Views that are not passed on are still type-checked.
        AppBarLayout appBarLayout = (AppBarLayout) bindings[2];
        MaterialToolbar toolbar = (MaterialToolbar) bindings[3];
        // Stores this binding in mViewModel.native_ before invalidateAll requests the first
        // rebind.
        mViewModel.native_ = this;
        mEmptyContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            mDirtyFlags = 0L;
        }
        // Runs the bindings of the inflated empty-state stub, if any.
        androidx.databinding.AUX_2 stubBinding = mViewModel.class_;
        // A null value means there is no stub binding, and the call is skipped.
        if (stubBinding != null) {
            stubBinding.class_();
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0L)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean throws_(int i, int j, Object obj) {
        return false;
    }
}
