/*
 * Binds the watch face preview card. catch_ sets the preview's background from an observed
 * MediatorLiveData and its ConstraintLayout dimensionRatio from the SettingsViewModel's screen
 * size. Bit 0x1 is set when the observed background changes and return_ sets 0x4; catch_ clears
 * the bits under the lock before using them. Steps tested with 0x5 handle the background and steps
 * tested with 0x6 handle the ratio.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;

import com.google.android.material.card.MaterialCardView;

import androidx.constraintlayout.widget.ConstraintLayout;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditPreviewView;

public final class WatchFacePreviewBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAGS;
    public SettingsViewModel watchFace;
    /**
     * Observed as local field 0. throws_ routes its changes to onChangeBackground, which sets bit
     * 0x1.
     */
    public androidx.lifecycle.MediatorLiveData mBackground;
    /**
     * Guarded by this object's lock. The local of the same name in catch_ shadows it, so the field
     * is reached there through this.
     */
    public long dirtyFlags;
    public final WatchFaceEditPreviewView previewView;
    public final MaterialCardView card;

    static {
        DEFAULT_FLAGS = 0;
    }

    public WatchFacePreviewBinding(Object object, View root, WatchFaceEditPreviewView previewView, MaterialCardView card) {
        super(root, 1, object);
        this.previewView = previewView;
        this.card = card;
    }

    /**
     * Binds an inflated row_watch_face_preview: the root is the card, the tagged preview is the
     * bound view.
     */
    public WatchFacePreviewBinding(View root) {
        // switch_ gets 2 slots and no id table: slot 0 is the card and slot 1 the preview view.
        this(root, androidx.databinding.AUX_2.switch_(root, 2, null, null));
    }

    private WatchFacePreviewBinding(View root, Object[] bindings) {
        this(null, root, (WatchFaceEditPreviewView) bindings[1], (MaterialCardView) bindings[0]);
        this.previewView.setTag(null);
        root.setTag(null);
        while_(root);
        return_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SettingsViewModel viewModel = watchFace;
        androidx.lifecycle.MediatorLiveData liveData = mBackground;
        Drawable liveData1 = null;
        String value = null;

        // The ratio text is built from width and height, which stay 0 when there is no view model
        // or no screen size.
        if ((dirtyFlags & 0x6L) != 0) {
            Size viewModelValue = null;
            if(viewModel != null) {
                viewModelValue = viewModel.getScreenSize();
            }
            int width = 0;
            int height = 0;
            if(viewModelValue != null){
                width = viewModelValue.getWidth();
                height = viewModelValue.getHeight();
            }
            value = androidx.appcompat.widget.cOM1_2.switch_(("W," + width), ":") + height;


        }

        if ((dirtyFlags & 0x5L) != 0) {

            // With no live data, or no value set on it yet, the background is set to null.
            if(liveData != null) {
                liveData1 = (Drawable) liveData.getValue();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.previewView.setBackground(liveData1);
        }
        // The preview's layout params must be ConstraintLayout ones, or the cast throws
        // ClassCastException.
        if ((dirtyFlags & 0x6L) != 0) {

            View previewView = this.previewView;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) previewView.getLayoutParams();
            layoutParams.dimensionRatio = value;
            previewView.setLayoutParams(layoutParams);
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
    public final boolean throws_(int localFieldId, int fieldId, Object object) {
        // Only local field 0, the background, reacts. Any other id returns false and marks
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeBackground((androidx.lifecycle.MediatorLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    public final void return_() {
        synchronized (this) {
            // 0x4 falls inside both 0x5 and 0x6, so the pass after this sets both the background
            // and the ratio.
            dirtyFlags = 0x4L;
        }
        extends_();
    }

    private boolean onChangeBackground(androidx.lifecycle.MediatorLiveData background, int fieldId) {

        // fieldId 0 sets the background bit and returns true; any other id returns false and
        // leaves the bits alone.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

}
