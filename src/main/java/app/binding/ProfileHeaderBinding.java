/*
 * Binding whose only stored view is a ViewGroup, found through a single mapped id and handed to
 * ContainerBinding; it binds no data and observes nothing. Construction clears the tag of the view
 * in slot 0, passes the root to while_ and calls return_, which sets dirtyFlags to 0x1 until
 * catch_ resets them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public final class ProfileHeaderBinding extends ContainerBinding {
public static final SparseIntArray viewIdToIndex;
static {
viewIdToIndex = new SparseIntArray();
viewIdToIndex.put(2131363825, 1);
}
public long dirtyFlags;


    public ProfileHeaderBinding(View root) {
        // The array has 2 slots: slot 0 and the one mapped view in slot 1.
        this(root, androidx.databinding.AUX_2.switch_(root, 2, null, viewIdToIndex));
    }

    private ProfileHeaderBinding(View root, Object[] bindings) {
        this(null, root, (ViewGroup) bindings[1]);
        ((View) bindings[0]).setTag(null);
        while_(root);
        return_();
    }

    public ProfileHeaderBinding(final Object bindingComponent,
                              final View root,
                              final ViewGroup msNavigation
) {
        super(bindingComponent, root, msNavigation);
}
    @Override
    public final void catch_() {
        synchronized (this) {
        dirtyFlags = 0;
    }
    }
    @Override
    public final boolean native_() {
        synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
        }
        return false;
    }
    @Override
    public final void return_() {
        synchronized(this) {
            dirtyFlags = 0x1;
        }

extends_();
}

    @Override
    public final boolean throws_(final int localFieldId,
                                  final int fieldId,
                                  final Object object) {
        // No fields are observed, so change reports are always declined.
        return false;
    }
    }
