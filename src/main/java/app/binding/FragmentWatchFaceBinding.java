/*
 * Binds the watch face list tab. It maps fourteen views into slots, the root at 0 and the rest by
 * id, and stores them in final fields. The view model and the preference store are only held; no
 * expression reads them. One dirty word is the only state: return_ sets it and calls extends_,
 * catch_ clears it, native_ reports whether it is set, and throws_ never marks it because nothing
 * is observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.watch.PreferenceStore;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

/**
 * Binding of the watch face list tab (layout fragment_watch_face): the list under a swipe refresh
 * and the detail card with its upload controls; it has no bound expressions.
 */
public final class FragmentWatchFaceBinding extends androidx.databinding.AUX_2 {
    /**
     * Id-to-slot table, filled once in the static block. Slot 0 is the root and has no entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView watchFaceList;
    public final MaterialCardView detailCard;
    public final AppCompatImageView previewImage;
    public final MaterialButton favoriteButton;
    public final MaterialButton cancelButton;
    public final LinearLayoutCompat actionLayout;
    public final MaterialButton uploadButton;
    public final LinearLayoutCompat progressLayout;
    public final AppCompatImageView statusImage;
    public final MaterialTextView progressText;
    public final LinearProgressIndicator uploadProgress;
    public final MaterialButton rewardButton;
    public WatchFaceViewModel2 mViewModel;
    public PreferenceStore mPreferences;
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.watch_face_swipe_refresh, 1);
        sViewsWithIds.put(R.id.watch_face_list, 2);
        // The detail card comes from the view with id overlayContainer, so that view must be a
        // MaterialCardView.
        sViewsWithIds.put(R.id.overlayContainer, 3);
        sViewsWithIds.put(R.id.watch_face_detail_image, 4);
        sViewsWithIds.put(R.id.watch_face_favorite_button, 5);
        sViewsWithIds.put(R.id.watch_face_cancel_button, 6);
        sViewsWithIds.put(R.id.action_layout, 7);
        sViewsWithIds.put(R.id.watch_face_upload_button, 8);
        sViewsWithIds.put(R.id.watch_face_progress_layout, 9);
        sViewsWithIds.put(R.id.watch_face_status_image, 10);
        sViewsWithIds.put(R.id.watch_face_progress_text, 11);
        sViewsWithIds.put(R.id.watch_face_upload_progress, 12);
        sViewsWithIds.put(R.id.watch_face_reward_button, 13);
    }

    public static FragmentWatchFaceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast needs public_ to build this class for fragment_watch_face; any other binding
        // type there throws ClassCastException.
        return (FragmentWatchFaceBinding) androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_watch_face, root, attachToRoot, null);
    }

    public FragmentWatchFaceBinding(View root) {
        // Fourteen slots: the highest index in the table, 13, plus one.
        this(root, androidx.databinding.AUX_2.switch_(root, 14, null, sViewsWithIds));
    }

    private FragmentWatchFaceBinding(View root, Object[] bindings) {
        super(root, 0, null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.watchFaceList = (RecyclerView) bindings[2];
        this.detailCard = (MaterialCardView) bindings[3];
        this.previewImage = (AppCompatImageView) bindings[4];
        this.favoriteButton = (MaterialButton) bindings[5];
        this.cancelButton = (MaterialButton) bindings[6];
        this.actionLayout = (LinearLayoutCompat) bindings[7];
        this.uploadButton = (MaterialButton) bindings[8];
        this.progressLayout = (LinearLayoutCompat) bindings[9];
        this.statusImage = (AppCompatImageView) bindings[10];
        this.progressText = (MaterialTextView) bindings[11];
        this.uploadProgress = (LinearProgressIndicator) bindings[12];
        this.rewardButton = (MaterialButton) bindings[13];
        // Only the root, which has no id entry, has its tag cleared.
        this.rootLayout.setTag(null);
        while_(root);
        // Called last, so every final field is set before the binding is first marked dirty.
        return_();
    }

    public final void setViewModel(WatchFaceViewModel2 viewModel) {
        // Stores the reference only. No flag is set and no rebind follows, so the views do not
        // change.
        this.mViewModel = viewModel;
    }

    public final void setPreferences(PreferenceStore preferences) {
        this.mPreferences = preferences;
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            // Clearing under the lock keeps this step in line with return_ and native_, which take
            // the same lock.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean native_() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void return_() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.extends_();
    }

    @Override
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // No observable is registered, so every change report is refused.
        return false;
    }
}
