/*
 * Backs one RecyclerView in two modes chosen by kind. Kind 0 shows icons from the drawable
 * resource ids in data. It highlights selectedPosition and plays the AnimatorSet kept in items on
 * that row. Any other kind shows editable correction rows from the list in items, and their
 * controls are enabled by the owning ItemListFragment's group. Which object owner points to
 * depends on the mode. refreshItems copies the saved corrections back into that fragment's view
 * model.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.Nul_2;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.ui.EditViewHolder;
import app.filter.ui.ItemListFragment;
import app.ui.ViewInflater;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.NotificationCorrection;
import hu.selronia.tibowa.db.NotificationGroupEntity;

import java.lang.ref.WeakReference;
import java.text.Collator;

public final class MultiTypeAdapter
extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * All three switch methods treat 0 as icon mode and every other value as correction mode.
     */
    public final int kind;
    public Cloneable data;
    /**
     * In icon mode this holds the selection AnimatorSet; in correction mode it holds the list of
     * NotificationCorrection rows.
     */
    public Object items;
    public int selectedPosition;
    /**
     * Points to an IconPickerFragment in icon mode and to an ItemListFragment otherwise, and must
     * still resolve whenever rows are bound.
     */
    public WeakReference owner;
    // Orders the corrections' find and replace texts by the user's locale (SortedItemCallback).
    public final Collator collator = Collator.getInstance();

    public MultiTypeAdapter(int n) {
        this.kind = n;
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            default: {
                Object object = this.items;
                if (object == null) return 0;
                return ((Nul_2)object).static_;
            }
            // Case 0 falls through to the code after the switch, while the default branch returns;
            // the other switches share this shape.
            case 0: 
        }
        int[] object = (int[])this.data;
        if (object == null) return 0;
        return object.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder object, int n) {
        switch (this.kind) {
            default: {
                EditViewHolder editViewHolder = (EditViewHolder)object;
                // The group must be non-null. Rows are editable only when it is both monitoring
                // and correcting; otherwise every field and button is disabled.
                NotificationGroupEntity group = ((ItemListFragment)this.owner.get()).viewModel.groupLiveData.getValue();
                boolean bl = group.isMonitoring() && group.isCorrection();
                editViewHolder.titleField.setEnabled(bl);
                editViewHolder.titleField.setBackground(null);
                androidx.appcompat.widget.cON_2 descriptionField = editViewHolder.descriptionField;
                descriptionField.setEnabled(bl);
                descriptionField.setBackground(null);
                editViewHolder.editButton.setEnabled(bl);
                editViewHolder.deleteButton.setEnabled(bl);
                NotificationCorrection correction = (NotificationCorrection)((Nul_2)this.items).switch_(n);
                editViewHolder.titleField.setText(correction.find);
                descriptionField.setText(correction.replace);
                View confirmButton = editViewHolder.confirmButton;
                // An id of -1 marks a row not yet saved. It shows only the edit button, and its
                // description hint is set once, so later binds skip getString.
                if (correction.id == -1L) {
                    confirmButton.setVisibility(View.INVISIBLE);
                    editViewHolder.deleteButton.setVisibility(View.INVISIBLE);
                    editViewHolder.editButton.setVisibility(View.VISIBLE);
                    if (descriptionField.getHint() != null) return;
                    descriptionField.setHint(((ItemListFragment)this.owner.get()).getString(R.string.node_description_hint));
                    return;
                }
                // A recycled holder can still carry the hint set for an unsaved row, so saved rows
                // with no description drop it.
                if (descriptionField.getText().toString().isEmpty()) {
                    descriptionField.setHint(null);
                }
                editViewHolder.editButton.setVisibility(View.INVISIBLE);
                confirmButton.setVisibility(View.INVISIBLE);
                editViewHolder.deleteButton.setVisibility(View.VISIBLE);
                return;
            }
            case 0: 
        }
        IconViewHolder iconViewHolder = (IconViewHolder)object;
        Drawable drawable = AppCompatResources.getDrawable(((IconPickerFragment)this.owner.get()).getContext(), ((int[])this.data)[n]);
        iconViewHolder.iconView.setImageDrawable(drawable);
        // Each bind recomputes the selected state, so a recycled view never keeps the highlight of
        // another position.
        boolean bl = n == this.selectedPosition;
        iconViewHolder.iconView.setSelected(bl);
        // The shared animator is ended and retargeted, so only the selected row animates; any
        // exception is dropped so binding still completes.
        if (bl && this.items != null) {
            try {
                if (((AnimatorSet)this.items).isStarted()) {
                    ((AnimatorSet)this.items).end();
                }
                ((AnimatorSet)this.items).setTarget(iconViewHolder.iconView);
                ((AnimatorSet)this.items).start();
            }
            catch (Exception exception) {
                // animation failures are ignored
            }
        }
        if (drawable instanceof AnimationDrawable) {
            int n2;
            AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
            // Each layer of every LayerDrawable frame gets a level based on its frame's place in
            // the animation. With 5 frames, frame 3 gives 3*100/4 = 75, then 75*10000/100 = 7500.
            for (int frameIndex = 0; frameIndex < animationDrawable.getNumberOfFrames(); ++frameIndex) {
                if (!(animationDrawable.getFrame(frameIndex) instanceof LayerDrawable)) continue;
                LayerDrawable frame = (LayerDrawable)animationDrawable.getFrame(frameIndex);
                for (n2 = 0; n2 < frame.getNumberOfLayers(); ++n2) {
                    Drawable drawable2 = frame.getDrawable(n2);
                    // Integer division runs left to right and rounds down. A one-frame animation
                    // uses a divisor of 1.
                    drawable2.setLevel(frameIndex * 100 / Math.max(1, animationDrawable.getNumberOfFrames() - 1) * 10000 / 100);
                    // Gradient layers are drawn at alpha 122 out of 255.
                    if (drawable2 instanceof GradientDrawable) {
                        ((GradientDrawable)drawable2).setAlpha(122);
                        continue;
                    }
                    if (!(drawable2 instanceof RotateDrawable)) continue;
                }
            }
            animationDrawable.start();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        switch (this.kind) {
            default: {
                return new EditViewHolder(this, ViewInflater.inflate(viewGroup, 2131558757, viewGroup, false));
            }
            case 0: 
        }
        return new IconViewHolder(this, ViewInflater.inflate(viewGroup, 2131558455, viewGroup, false));
    }

    /**
     * Rebuilds the view model's correction list: it clears the list, then adds every row whose id
     * is not -1, so unsaved rows stay out. When the list is null, the loop adds nothing.
     */
    public void refreshItems() {
        boolean bl = ((ItemListFragment)this.owner.get()).viewModel.correctionsLiveData.getValue() != null;
        if (bl) {
            ((ItemListFragment)this.owner.get()).viewModel.correctionsLiveData.getValue().clear();
        }
        for (int i = 0; i < ((Nul_2)this.items).static_; ++i) {
            NotificationCorrection notificationCorrection = (NotificationCorrection)((Nul_2)this.items).switch_(i);
            if (!bl || notificationCorrection.id == -1L) continue;
            ((ItemListFragment)this.owner.get()).viewModel.correctionsLiveData.getValue().add(notificationCorrection);
        }
    }
}
