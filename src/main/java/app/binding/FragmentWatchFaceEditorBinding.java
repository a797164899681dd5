/*
 * Binds the watch-face detail tab. Twenty views are taken from the looked-up array in a fixed
 * order and stored in final fields, and every view found has its tag cleared. No dirty state is
 * kept: catch_ does nothing, native_ always reports no pending work, and return_ only calls
 * extends_. The view model and the watch settings are only held by their setters.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.watch.SettingsViewModel;
import hu.selronia.tibowa.ui.GridRecyclerView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

/**
 * Binding of the watch-face detail tab (fragment_watch_face_editor): the list of the local faces
 * and the detail card of the selected face with its upload progress and actions.
 */
public final class FragmentWatchFaceEditorBinding extends AUX_2 {
    public final ConstraintLayout previewLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final GridRecyclerView recyclerView;
    public final View editorOverlay;
    public final MaterialCardView detailCard;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView nameImage;
    public final MaterialTextView nameText;
    public final MaterialButton favoriteButton;
    public final View panelView;
    public final MaterialButton renameButton;
    public final MaterialButton editButton;
    public final MaterialButton shareButton;
    public final MaterialButton deleteButton;
    public final MaterialButton uploadButton;
    public final MaterialButton actionButton;
    public final View loadingView;
    public final AppCompatImageView bluetoothIcon;
    public final LinearProgressIndicator progressBar;
    public final MaterialTextView progressText;

    public WatchFaceViewModel2 viewModel;
    public SettingsViewModel watch;

    public FragmentWatchFaceEditorBinding(View view) {
        // Neither an include table nor an id table is passed, yet the casts below still expect
        // twenty slots in this order.
        this(view, AUX_2.switch_(view, 20, null, null));
    }

    private FragmentWatchFaceEditorBinding(View view, Object[] bindings) {
        super(view, 0, null);
        // A slot holding a view of another type throws ClassCastException here, before any later
        // field is set.
        this.previewLayout = (ConstraintLayout) bindings[0];
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (GridRecyclerView) bindings[2];
        this.editorOverlay = (View) bindings[3];
        this.detailCard = (MaterialCardView) bindings[4];
        this.contentLayout = (ConstraintLayout) bindings[5];
        this.nameImage = (AppCompatImageView) bindings[6];
        this.nameText = (MaterialTextView) bindings[7];
        this.favoriteButton = (MaterialButton) bindings[8];
        this.panelView = (View) bindings[9];
        this.renameButton = (MaterialButton) bindings[10];
        this.editButton = (MaterialButton) bindings[11];
        this.shareButton = (MaterialButton) bindings[12];
        this.deleteButton = (MaterialButton) bindings[13];
        this.uploadButton = (MaterialButton) bindings[14];
        this.actionButton = (MaterialButton) bindings[15];
        this.loadingView = (View) bindings[16];
        this.bluetoothIcon = (AppCompatImageView) bindings[17];
        this.progressBar = (LinearProgressIndicator) bindings[18];
        this.progressText = (MaterialTextView) bindings[19];
        // Clears the tag on every slot rather than on a chosen few. Null slots fail the instanceof
        // test and are skipped.
        for (Object bound : bindings) {
            if (bound instanceof View) {
                ((View) bound).setTag(null);
            }
        }
        while_(view);
        // Runs after all fields are set, so extends_ sees a fully built binding.
        return_();
    }

    public void setViewModel(WatchFaceViewModel2 viewModel) {
        // Stores the reference only. Nothing is marked dirty, so no rebind follows.
        this.viewModel = viewModel;
    }

    public void setWatch(SettingsViewModel watch) {
        this.watch = watch;
    }

    @Override
    public void catch_() {
    }

    @Override
    public boolean native_() {
        // Always false, so this binding never reports pending work, whatever has been set.
        return false;
    }

    @Override
    public void return_() {
        extends_();
    }

    @Override
    public boolean throws_(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so every change report is refused.
        return false;
    }
}
