package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.chart.label.ResourceReference;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.model.WatchFaceModel;

/**
 * Base binding for the watch face editor screen, with title and subtitle buttons, an icon and
 * text. It has no observable field slots.
 */
public abstract class WatchFaceEditorBaseBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAGS;
    public final View divider;
    public final AppCompatImageView iconContent;
    public final MaterialTextView propertiesScreenDescription;
    public final MaterialTextView propertiesScreenLabel;
    public final MaterialButton propertiesScreenSubtitle;
    public final MaterialButton propertiesScreenTitle;
    public WatchFaceModel mEditor;
    public ResourceReference viewModel;
    public SettingsViewModel watchFace;

    static {
        DEFAULT_FLAGS = 0;
    }

    public WatchFaceEditorBaseBinding(Object object, View root, MaterialButton materialButton, MaterialButton materialButton2,
            MaterialTextView textView, View view, AppCompatImageView appCompatImageView, MaterialTextView textView2) {
        super(root, 0, object);
        this.propertiesScreenTitle = materialButton;
        this.propertiesScreenSubtitle = materialButton2;
        this.propertiesScreenDescription = textView;
        this.divider = view;
        this.iconContent = appCompatImageView;
        this.propertiesScreenLabel = textView2;
    }

    /**
     * Stores the resource reference config. Implementations decide which views rebind when it is
     * set.
     */
    public abstract void setConfig(ResourceReference Config);

}
