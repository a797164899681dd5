/*
 * Holds a watch face row's views: a button, icon, title and three labels in a constraint layout.
 * It also carries three assignable data fields: a settings view model, an editor element and the
 * watch face model. setEditor is the one abstract member, so each concrete binding decides what
 * happens when the editor changes.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.AUX_2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.chart.label.WatchFaceElement2;
import app.watch.SettingsViewModel;
import hu.selronia.tibowa.model.WatchFaceModel;

public abstract class WatchFaceBinding extends AUX_2 {
    public static final int DEFAULT_VALUE;
    public final View root;
    public final MaterialTextView title;
    public final MaterialButton button;
    public final AppCompatImageView icon;
    public final ConstraintLayout layout;
    public final MaterialTextView label1;
    public final MaterialTextView label2;
    public final MaterialTextView label3;

    /**
     * These three fields are not final and start null, so they can be replaced at any time.
     * Nothing in this class marks anything dirty when they change.
     */
    public SettingsViewModel viewModel;
    public WatchFaceElement2 editor;

    public WatchFaceModel watchFace;

    static {
        DEFAULT_VALUE = 0;
    }

    public WatchFaceBinding(Object obj, View view, View root, MaterialTextView title, MaterialButton button, AppCompatImageView icon, ConstraintLayout layout, MaterialTextView label1, MaterialTextView label2, MaterialTextView label3) {
        super(view, 0, obj);
        this.root = root;
        this.title = title;
        this.button = button;
        this.icon = icon;
        this.layout = layout;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
    }

    public abstract void setEditor(WatchFaceElement2 editor);

}
