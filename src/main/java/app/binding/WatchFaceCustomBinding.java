/*
 * Holds the nineteen views of the custom watch-face tab, plus the view model and profile that its
 * users set. Unlike the layer-row binding it keeps no dirty flags: catch_ does nothing and native_
 * never reports pending work, so nothing here writes to the views. The setters only store their
 * values. The constructor takes the views from the array by fixed slot, clears their tags and runs
 * return_ once.
 */
package app.binding;

import android.view.View;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.watch.SettingsViewModel;
import hu.selronia.tibowa.ui.GridRecyclerView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

/**
 * Binding of the custom watch-face tab (fragment_watch_face_custom): the list of the user's own
 * faces and the detail card of the selected face with its upload panel and actions.
 */
public final class WatchFaceCustomBinding extends AUX_2 {
    public final ConstraintLayout transitionRoot;
    public final SwipeRefreshLayout swipeRefresh;
    public final GridRecyclerView watchFaceList;
    public final MaterialButton addButton;
    public final View uploadOverlay;
    public final MaterialCardView detailCard;
    public final LinearLayout detailsLayout;
    public final AppCompatImageView detailImage;
    public final MaterialTextView detailTitle;
    public final MaterialCheckBox favoriteButton;
    public final MaterialButton renameButton;
    public final MaterialButton exportButton;
    public final MaterialButton shareButton;
    public final MaterialButton uploadButton;
    public final MaterialButton cancelButton;
    public final View uploadPanel;
    public final AppCompatImageView uploadIcon;
    public final LinearProgressIndicator progressBar;
    public final MaterialTextView progressText;

    public WatchFaceViewModel2 viewModel;
    public SettingsViewModel profile;

    public WatchFaceCustomBinding(View view) {
        // The constructor reads slots 0 to 18, so the count of 19 has to cover them all.
        this(view, AUX_2.switch_(view, 19, null, null));
    }

    private WatchFaceCustomBinding(View view, Object[] bindings) {
        // Passes 0 and a null component; the views are assigned afterwards from the array, one per
        // slot.
        super(view, 0, null);
        this.transitionRoot = (ConstraintLayout) bindings[0];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.watchFaceList = (GridRecyclerView) bindings[2];
        this.addButton = (MaterialButton) bindings[3];
        this.uploadOverlay = (View) bindings[4];
        this.detailCard = (MaterialCardView) bindings[5];
        this.detailsLayout = (LinearLayout) bindings[6];
        this.detailImage = (AppCompatImageView) bindings[7];
        this.detailTitle = (MaterialTextView) bindings[8];
        this.favoriteButton = (MaterialCheckBox) bindings[9];
        this.renameButton = (MaterialButton) bindings[10];
        this.exportButton = (MaterialButton) bindings[11];
        this.shareButton = (MaterialButton) bindings[12];
        this.uploadButton = (MaterialButton) bindings[13];
        this.cancelButton = (MaterialButton) bindings[14];
        this.uploadPanel = (View) bindings[15];
        this.uploadIcon = (AppCompatImageView) bindings[16];
        this.progressBar = (LinearProgressIndicator) bindings[17];
        this.progressText = (MaterialTextView) bindings[18];
        // Clears the tag of every entry that is a View; a null slot fails instanceof and is
        // skipped.
        for (Object bound : bindings) {
            if (bound instanceof View) {
                ((View) bound).setTag(null);
            }
        }
        while_(view);
        return_();
    }

    public void setViewModel(WatchFaceViewModel2 viewModel) {
        // Only stores the view model: no flag is set and no rebind is asked for, so nothing on
        // screen changes from this call alone.
        this.viewModel = viewModel;
    }

    public void setProfile(SettingsViewModel profile) {
        // Like setViewModel, the profile is just kept for readers of the field.
        this.profile = profile;
    }

    @Override
    public void catch_() {
    }

    @Override
    public boolean native_() {
        // Always false, since this binding has no pending expressions to evaluate.
        return false;
    }

    @Override
    public void return_() {
        // Runs only extends_, without the flag reset that the layer-row binding does before it.
        extends_();
    }

    @Override
    public boolean throws_(int localFieldId, int fieldId, Object object) {
        // Returns false for every field id and object.
        return false;
    }
}
