/*
 * Lists alert icons for two screens that keep them in a DrawableHolder array; kind decides the
 * fragment type, the row layout and the holder. The fragment is held weakly, and once it is gone
 * the list reports no items. Binding marks the row at selectedPosition as selected and moves the
 * shared selection animator onto that row's icon.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.ui.AlertHolder;
import app.filter.ui.AlertSettingsFragment;
import app.support.DrawableHolder;

import hu.selronia.tibowa.R;

import java.lang.ref.WeakReference;

/**
 * The alert icons to choose from, the chosen one selected and popped by the selection animator.
 * kind 0 is the icon picker's list (IconPickerFragment2's items, a tap confirms); kind 1 is a
 * notification filter's alert settings (AlertSettingsFragment's alerts, in a horizontal list).
 */
public final class IconAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int kind;
    public int selectedPosition;
    public AnimatorSet selectionAnimator;
    public WeakReference<Fragment> fragmentRef;

    public IconAdapter(int kind) {
        this.kind = kind;
    }

    /** The icons of the owning screen, none once it is gone. */
    private DrawableHolder[] icons() {
        // A null reference and a cleared one both give null.
        Fragment fragment = this.fragmentRef != null ? this.fragmentRef.get() : null;
        if (fragment == null) {
            return null;
        }
        // Any kind other than 0 is read as an alert settings fragment.
        return this.kind == 0 ? ((IconPickerFragment2) fragment).items : ((AlertSettingsFragment) fragment).alerts;
    }

    @Override
    public int getItemCount() {
        DrawableHolder[] icons = icons();
        return icons == null ? 0 : icons.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (this.kind == 0) {
            // The holder type must match the cast in onBindViewHolder, which picks the same type
            // by kind.
            return new IconViewHolder2(this, inflater.inflate(R.layout.row_icon_picker, parent, false));
        }
        return new AlertHolder(this, inflater.inflate(R.layout.row_notification_alert, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView iconView = this.kind == 0 ? ((IconViewHolder2) holder).iconView : ((AlertHolder) holder).iconView;
        // position indexes the same array that getItemCount measured.
        iconView.setImageDrawable(icons()[position].drawable);
        boolean selected = position == this.selectedPosition;
        iconView.setSelected(selected);
        // Only the chosen icon plays the animation; the set moves to it and restarts.
        if (selected && this.selectionAnimator != null) {
            // A running set is ended first, so it finishes on the previous icon before it is
            // retargeted and restarted here. For example, with selectedPosition 2, binding rows 0
            // to 4 starts it only for row 2, and each rebind of row 2 restarts it.
            if (this.selectionAnimator.isStarted()) {
                this.selectionAnimator.end();
            }
            this.selectionAnimator.setTarget(iconView);
            this.selectionAnimator.start();
        }
    }
}
