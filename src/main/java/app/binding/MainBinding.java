/*
 * Binds a pager screen whose text input shows the view model's errorMessage and reports edits
 * through one ClickCallback. Pending work is a long bit set that every method reads and writes
 * under the object lock. throws_ sets bit 1 when the MediatorLiveData in slot 0 changes, and
 * return_ replaces the set with 8 as a full refresh. catch_ takes and clears the set, re-registers
 * the LiveData with import_, writes its text to valueInput, and attaches the watcher only on a
 * full refresh. Last, it calls class_ on the object held in dataHolder.class_, if there is one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapters.BindingAdapters;
import app.keys.ClickCallback;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel;

public final class MainBinding extends WatchFacePagerBinding {
    /**
     * Built once with this binding and 20. It is passed to valueInput only when bit 8 is set.
     */
    public final ClickCallback mCallback;
    public long mDirtyFlags;
    /**
     * Keys slots 2 to 7. Slots 0 and 1 are cast in the constructor without a key here.
     */
    public static final SparseIntArray sViewsWithIds;

    public MainBinding(View root) {
        this(root, androidx.databinding.AUX_2.switch_(root, 8, null, sViewsWithIds));
    }

    private MainBinding(View root, Object[] bindings) {
        super(null, root, new androidx.databinding.Con_2((ViewStub) bindings[7]), (LinearLayoutCompat) bindings[0], (ViewPager2) bindings[6], (MaterialToolbar) bindings[4], (TextInputEditText) bindings[1], (TextInputLayout) bindings[5]);
        AppBarLayout appBar = (AppBarLayout) bindings[3];
        CoordinatorLayout coordinator = (CoordinatorLayout) bindings[2];
        this.mCallback = new ClickCallback(this, 20);
        // -1 makes every bit pending until return_ below replaces it with 8.
        this.mDirtyFlags = -1L;
        this.dataHolder.native_ = this;
        this.tabContainer.setTag(null);
        this.valueInput.setTag(null);
        while_(root);
        return_();
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362205, 2);
        sparseIntArray.put(2131362042, 3);
        sparseIntArray.put(2131363537, 4);
        sparseIntArray.put(2131363685, 5);
        sparseIntArray.put(2131363086, 6);
        sparseIntArray.put(2131361950, 7);
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only slot 0 is handled, which catch_ registers as errorMessage. Any other slot returns
        // false and leaves the bits alone.
        if (localFieldId != 0) {
            return false;
        }
        androidx.lifecycle.MediatorLiveData data = (androidx.lifecycle.MediatorLiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void catch_() {
        String typeDec;
        long dirtyFlags;
        // Copying and resetting under the lock means a change reported while the views are written
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WatchFaceViewModel viewModel = this.viewModel;
        // 13 is 1 + 4 + 8, so a LiveData change (1) and a full refresh (8) both reload the text.
        // With a null viewModel, null is registered in slot 0 and valueInput gets null text.
        if ((13 & dirtyFlags) != 0) {
            androidx.lifecycle.MediatorLiveData errorMessageData = viewModel != null ? viewModel.errorMessage : null;
            import_(0, errorMessageData);
            typeDec = errorMessageData != null ? (String) errorMessageData.getValue() : null;
        } else {
            typeDec = null;
        }
        if ((dirtyFlags & 13) != 0) {
            BindingAdapters.setText(this.valueInput, typeDec);
        }
        // Only return_ sets bit 8, so the watcher is attached on a full refresh and not on each
        // message change.
        if ((dirtyFlags & 8) != 0) {
            BindingAdapters.setTextWatcher(this.valueInput, null, this.mCallback);
        }
        // Runs after this binding's own views are written, on every pass, whatever the bits were.
        androidx.databinding.AUX_2 stubBinding = this.dataHolder.class_;
        if (stubBinding != null) {
            stubBinding.class_();
        }
    }
}
