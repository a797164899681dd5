/*
 * Binds the main screen layout. A RelativeLayout root and a TextInputEditText go to
 * ItemInputBinding, and the other slots are cast to the app bar, coordinator, toolbar, input
 * layout, fragment container and bottom navigation. catch_ clears the input text and calls
 * import_(0, null) whenever bit 1, 2 or 4 is dirty, and it attaches clickListener as the text
 * watcher only on bit 4, which return_ sets. throws_ sets bit 1 when field 0 of observable 0
 * changes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.adapters.BindingAdapters;
import app.keys.ClickCallback;

public final class MainLayoutBinding
        extends ItemInputBinding {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Created once in the constructor with this binding and 9, then reused each time the watcher
     * is attached.
     */
    public final ClickCallback clickListener;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362205, 2);
        sViewsWithIds.put(2131362042, 3);
        sViewsWithIds.put(2131363537, 4);
        sViewsWithIds.put(2131363025, 5);
        sViewsWithIds.put(2131362879, 6);
        sViewsWithIds.put(2131362130, 7);
    }

    public MainLayoutBinding(View view) {
        this(view, androidx.databinding.AUX_2.switch_(view, 8, null, sViewsWithIds));
    }

    private MainLayoutBinding(View view, Object[] mapBindings) {
        super(null, view, (RelativeLayout) mapBindings[0], (TextInputEditText) mapBindings[1]);
        // Each cast checks the slot's view type, so if a layout view changes type this constructor
        // fails with ClassCastException.
        AppBarLayout appBar = (AppBarLayout) mapBindings[3];
        BottomNavigationView bottomNavigation = (BottomNavigationView) mapBindings[7];
        RelativeLayout rootLayout = (RelativeLayout) mapBindings[0];
        CoordinatorLayout coordinator = (CoordinatorLayout) mapBindings[2];
        FragmentContainerView fragmentContainer = (FragmentContainerView) mapBindings[6];
        TextInputEditText inputText = (TextInputEditText) mapBindings[1];
        TextInputLayout inputLayout = (TextInputLayout) mapBindings[5];
        MaterialToolbar toolbar = (MaterialToolbar) mapBindings[4];
        clickListener = new ClickCallback(this, 9);
        container.setTag(null);
        input.setTag(null);
        while_(view);
        return_();
    }

    @Override
    public final void catch_() {
        long flag;
        synchronized (this) {
            flag = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Trace: the constructor's return_ leaves the flags at 4, so the first pass runs all three
        // steps. A later field-0 change sets only bit 1, so the text is cleared again but the
        // watcher is not attached again.
        if ((flag & 7L) != 0) {
            import_(0, null);
        }
        if ((flag & 7L) != 0) {
            BindingAdapters.setText(input, null);
        }
        if ((flag & 4L) != 0) {
            BindingAdapters.setTextWatcher(input, null, clickListener);
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        extends_();
    }

    @Override
    public final boolean throws_(int i, int fieldId, Object obj) {
        boolean changed = false;
        // Only observable 0 with field 0 returns true and sets a bit; every other combination
        // returns false.
        if (i != 0) {
            return false;
        }
        androidx.lifecycle.MediatorLiveData<Object> liveData = (androidx.lifecycle.MediatorLiveData<Object>) obj;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
}
