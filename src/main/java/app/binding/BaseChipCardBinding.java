/*
 * Holds the view references of a card row made of a chip row, a chip, a card, a text label and
 * three image views, plus the NotificationGroupEntity it shows. The class is abstract, so it is
 * only created through a subclass, which inherits these final fields.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.NotificationGroupEntity;

public abstract class BaseChipCardBinding
        extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_VALUE = 0;

    public final LinearLayoutCompat chipRow;

    public final Chip chip;

    public final MaterialCardView card;

    public final AppCompatImageView endIcon;

    public final MaterialTextView label;

    public final AppCompatImageView icon;

    public final AppCompatImageView startIcon;

    /**
     * The bound item. Unlike the views it is mutable, and it stays null until something assigns
     * it, because the constructor never sets it.
     */
    public NotificationGroupEntity chipItem;

    /**
     * The argument order differs from the field order: the first image view becomes icon, and the
     * next two become startIcon and endIcon.
     */
    public BaseChipCardBinding(Object obj, View view, LinearLayoutCompat linearLayoutCompat, Chip chip,
                               MaterialCardView materialCardView, AppCompatImageView imageView, MaterialTextView materialTextView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3) {
        super(view, DEFAULT_VALUE, obj);
        this.chipRow = linearLayoutCompat;
        this.chip = chip;
        this.card = materialCardView;
        this.icon = imageView;
        label = materialTextView;
        startIcon = appCompatImageView2;
        endIcon = appCompatImageView3;
    }
}
