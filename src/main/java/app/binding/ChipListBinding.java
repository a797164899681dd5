/*
 * Holds two chips and three lists with the SettingsViewModel they show. It also offers inflate,
 * which builds one from the fragment_watch_face_edit_resource layout and leaves all view lookup to
 * the AUX_2 base's public_ helper.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import hu.selronia.tibowa.R;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import app.watch.SettingsViewModel;

public abstract class ChipListBinding extends androidx.databinding.AUX_2 {
    public static final int DEFAULT_VALUE;
    /**
     * Left null by the constructor until something assigns it.
     */
    public SettingsViewModel viewModel;
    public final Chip firstChip;
    public final RecyclerView firstList;
    public final Chip secondChip;
    public final RecyclerView secondList;
    public final RecyclerView thirdList;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The layout id is fixed here. root and attachToRoot are handed on unchanged with null as the
     * last argument, and the helper's result is returned as the binding.
     */
    public static ChipListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.AUX_2.public_(inflater, R.layout.fragment_watch_face_edit_resource, root, attachToRoot, null);
    }

    /**
     * The three lists share one type, as do the two chips, so a swapped argument compiles but
     * binds the wrong view to a field.
     */
    public ChipListBinding(Object _bindingComponent, View _root, Chip firstChip,
            RecyclerView firstList, Chip secondChip, RecyclerView secondList, RecyclerView thirdList) {
        super(_root, 0, _bindingComponent);
        this.firstChip = firstChip;
        this.firstList = firstList;
        this.secondChip = secondChip;
        this.secondList = secondList;
        this.thirdList = thirdList;
    }
}
