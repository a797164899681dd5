/*
 * Holds a watch face editor's icon, title and subtitle texts, a divider, and save and cancel
 * buttons, along with the model, config and watchFace values. Subclasses supply setConfig.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.chart.label.ResourceReference;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.model.WatchFaceModel;

public abstract class WatchFaceEditorBaseBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAGS;
    public final View divider;
    public final AppCompatImageView iconView;
    public final MaterialTextView titleText;
    public final MaterialTextView subtitleText;
    public final MaterialButton saveButton;
    public final MaterialButton cancelButton;
    public WatchFaceModel model;
    public ResourceReference config;
    public SettingsViewModel watchFace;

    static {
        DEFAULT_FLAGS = 0;
    }

    public WatchFaceEditorBaseBinding(Object object, View root, MaterialButton materialButton, MaterialButton materialButton2,
            MaterialTextView textView, View view, AppCompatImageView appCompatImageView, MaterialTextView textView2) {
        super(root, 0, object);
        // The first button argument becomes cancelButton and the second saveButton, so callers
        // must pass cancel before save.
        this.cancelButton = materialButton;
        this.saveButton = materialButton2;
        this.titleText = textView;
        this.divider = view;
        this.iconView = appCompatImageView;
        this.subtitleText = textView2;
    }

    /**
     * Abstract, so each subclass decides how a new ResourceReference reaches its views. This class
     * only declares the config field.
     */
    public abstract void setConfig(ResourceReference Config);

}
