/*
 * RecyclerView adapter for a bottom editor's choice list, with the row type fixed by mode. Mode 0
 * inflates text rows whose extra setup is posted to a handler; any other mode inflates single-text
 * rows that may carry a leading icon. Rows show labels and mark the entry at selectedIndex as
 * selected, and ChoiceViewHolder moves selectedIndex on tap. fragmentRef must hold a
 * BottomEditorDialog.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;



import layout.Inflaters;

import app.di.ServiceLocator;

import tasks.ChoiceRowTask;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public final class ChoiceAdapter extends RecyclerView.Adapter {
    public int selectedIndex;
    public String[] labels;
    public String texts[];
    public WeakReference fragmentRef;
    public Serializable iconIds;
    public final int mode;

    public ChoiceAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int getItemCount() {
        // Both modes count texts, so labels must have at least as many entries as texts for
        // binding to stay in range.
        switch (mode) {
            case 0:
                return this.texts != null ? this.texts.length : 0;
            case 1:
            default:
                return this.texts != null ? this.texts.length : 0;
        }
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (mode) {
            case 0:
                TextItemViewHolder holder2 = (TextItemViewHolder) holder;
                if (position > -1) {
                    holder2.titleView.setText(this.labels[position]);
                    holder2.rowView.setSelected(position == this.selectedIndex);

                    if ((holder2.rowView != null) && ((BottomEditorDialog) this.fragmentRef.get()).getContext() != null) {
                        // The row task is posted rather than run inline, so it executes after this
                        // bind returns, and only while the row view exists and the dialog still
                        // has a context.
                        ServiceLocator.getInstance().handler.post(new ChoiceRowTask(this, holder2, position));
                    }
                }
                break;
            case 1:
            default:
                final ChoiceViewHolder baseViewHolder = (ChoiceViewHolder) holder;
                baseViewHolder.textView.setText(this.labels[position]);
                baseViewHolder.textView.setSelected(position == this.selectedIndex);

                if (this.iconIds != null) {
                    // iconIds must be an int[] of drawable ids indexed like labels; each drawable
                    // is placed at the start of the text.
                    baseViewHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(((BottomEditorDialog) this.fragmentRef.get()).getContext(), ((int[]) this.iconIds)[position]), null, null, null);

                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup context, int viewType) {
        switch (mode) {
            case 0:
                final View view = Inflaters.inflate(context, 2131558457, context, false);
                return new TextItemViewHolder(this, view);
            case 1:
            default:
                final View v = Inflaters.inflate(context, 2131558459, context, false);
                return new ChoiceViewHolder(this, v);
        }
    }
}
