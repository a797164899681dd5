/*
 * Declares the views of a watch face detail screen and four mutable data fields that a subclass
 * binds into them. The constructor passes the root and obj to AUX_2 with 0. It stores two buttons,
 * two texts, a divider and a preview image as final fields. Setters for colors, style and
 * watchFace are abstract here, while viewModel has none and is assigned directly.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.chart.label.ElementResource;
import app.chart.label.WatchFaceElement2;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.model.WatchFaceModel;

public abstract class WatchFaceDetailBinding3 extends androidx.databinding.AUX_2 {
    
    public final AppCompatImageView previewImage;
    
    public final com.google.android.material.button.MaterialButton saveButton;
    
    public final com.google.android.material.button.MaterialButton resetButton;
    
    public final View divider;
    
    public final com.google.android.material.textview.MaterialTextView titleText;
    
    public final com.google.android.material.textview.MaterialTextView subtitleText;
    public WatchFaceModel watchFace;
    public WatchFaceElement2 style;
    public ElementResource colors;
    public SettingsViewModel viewModel;

    /**
     * Parameter order (save, reset, title, divider, preview, subtitle) differs from field order.
     * Callers must pass the views in this order.
     */
    public WatchFaceDetailBinding3(Object obj, View view, com.google.android.material.button.MaterialButton saveButton, com.google.android.material.button.MaterialButton resetButton, com.google.android.material.textview.MaterialTextView titleText, View divider, AppCompatImageView previewImage, com.google.android.material.textview.MaterialTextView subtitleText) {
        super(view, 0, obj);
        this.saveButton = saveButton;
        this.resetButton = resetButton;
        this.titleText = titleText;
        this.divider = divider;
        this.previewImage = previewImage;
        this.subtitleText = subtitleText;
    }

    public static final int DEFAULT = 0;

    public abstract void setColors(ElementResource colors);

    public abstract void setStyle(WatchFaceElement2 style);

    public abstract void setWatchFace(WatchFaceModel watchFace);

}
