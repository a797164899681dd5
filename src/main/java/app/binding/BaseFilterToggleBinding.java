/*
 * Holds the view references for a row with an icon, seven ToggleButtons, a title and a count
 * label, a card and three state icons, plus the DndEntity and alpha value it renders.
 * FilterToggleBinding fills these fields from an inflated layout and implements setAlpha. Its
 * catch_ reads filterState and alpha to enable the icons, show or hide the three state icons and
 * fade the toggles.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.DndEntity;

public abstract class BaseFilterToggleBinding
        extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_VALUE = 0;

    public final AppCompatImageView icon;
    public final ToggleButton firstToggle;
    public final ToggleButton secondToggle;
    public final ToggleButton thirdToggle;
    public final ToggleButton fourthToggle;
    public final ToggleButton fifthToggle;
    public final ToggleButton sixthToggle;
    public final ToggleButton seventhToggle;
    public final MaterialTextView titleLabel;
    public final MaterialCardView card;
    public final MaterialTextView countLabel;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView centerIcon;
    public final AppCompatImageView rightIcon;
    /**
     * Read by FilterToggleBinding.catch_. A null value is treated as every DndEntity flag being
     * false.
     */
    public DndEntity filterState;
    /**
     * Toggle opacity that FilterToggleBinding.catch_ uses only when filterState is not enabled; an
     * enabled entity forces 1.0 instead.
     */
    public float alpha;

    /**
     * The seven toggles are passed in order, first to seventh. FilterToggleBinding supplies them
     * from slots 2 to 8, with titleLabel from slot 13 and countLabel from slot 9.
     */
    public BaseFilterToggleBinding(Object object, View view,
                                   AppCompatImageView icon,
                                   ToggleButton firstToggle,
                                   ToggleButton secondToggle,
                                   ToggleButton thirdToggle,
                                   ToggleButton fourthToggle,
                                   ToggleButton fifthToggle,
                                   ToggleButton sixthToggle,
                                   ToggleButton seventhToggle,
                                   MaterialTextView titleLabel,
                                   MaterialCardView card,
                                   MaterialTextView countLabel,
                                   AppCompatImageView leftIcon,
                                   AppCompatImageView centerIcon,
                                   AppCompatImageView rightIcon) {
        super(view, 0, object);
        this.icon = icon;
        this.firstToggle = firstToggle;
        this.secondToggle = secondToggle;
        this.thirdToggle = thirdToggle;
        this.fourthToggle = fourthToggle;
        this.fifthToggle = fifthToggle;
        this.sixthToggle = sixthToggle;
        this.seventhToggle = seventhToggle;
        this.titleLabel = titleLabel;
        this.card = card;
        this.countLabel = countLabel;
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
    }

    /**
     * Implementations store the value and set a dirty bit so that the next catch_ pass rewrites
     * the toggle alpha.
     */
    public abstract void setAlpha(float alpha);
}
