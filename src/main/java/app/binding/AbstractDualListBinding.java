/*
 * Abstract data-binding base for a layout with two RecyclerView lists, each paired with a
 * MaterialTextView label, plus a SettingsViewModel reference. A subclass passes the four views in
 * through the constructor, which hands root, 2 and the component to AUX_2 and then stores each
 * view in a final field.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import app.ui.SettingsViewModel;

public abstract class AbstractDualListBinding extends androidx.databinding.AUX_2 {

    public static final int NONE;

    static {
        NONE = 0;
    }

    public final RecyclerView firstList;

    public final MaterialTextView firstLabel;

    public final RecyclerView secondList;

    public final MaterialTextView secondLabel;

    /**
     * Not set by the constructor, so it stays null until assigned; it is the only field here that
     * can change.
     */
    public SettingsViewModel viewModel;


    public AbstractDualListBinding(final Object component,
                                          final View root,
                                          final RecyclerView firstList,
                                          final MaterialTextView firstLabel,
                                          final RecyclerView secondList,
                                          final MaterialTextView secondLabel
    ) {
        super(root, 2, component);

        this.firstList = firstList;

        this.firstLabel = firstLabel;

        this.secondList = secondList;

        this.secondLabel = secondLabel;
    }

}
