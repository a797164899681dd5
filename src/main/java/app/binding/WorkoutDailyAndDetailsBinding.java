/*
 * Abstract base for a daily workout card. It keeps a charts view, an action button, four icons,
 * five texts and a summary card in final fields, plus the current WorkoutDailyData in mViewModel.
 * The constructor passes the root and 0 to the AUX_2 constructor. setViewModel is the only code
 * here that writes mViewModel, and it then calls invalidateAll().
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.workout.WorkoutDailyData;

import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;

public abstract class WorkoutDailyAndDetailsBinding extends androidx.databinding.AUX_2 {

    public final MaterialButton actionButton;
    public final WorkoutDailyAndDetailsChartsView chartsView;
    public final AppCompatImageView firstIcon;
    public final MaterialTextView firstText;
    public final AppCompatImageView leadingIcon;
    public final MaterialTextView leadingText;
    public final AppCompatImageView secondIcon;
    public final MaterialTextView secondText;
    public final MaterialCardView summaryCard;
    public final MaterialTextView thirdText;
    public final AppCompatImageView trailingIcon;
    public final MaterialTextView trailingText;
    public WorkoutDailyData mViewModel;

    /**
     * The twelve views arrive in this order: charts view, action button, leading icon and text,
     * trailing icon and text, first and second icons, first, second and third texts, and last the
     * summary card. A subclass must keep this order, because the first and second icons come
     * before their texts rather than interleaved.
     */
    public WorkoutDailyAndDetailsBinding(Object _bindingComponent, View _root
            , hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView chartsView
            , com.google.android.material.button.MaterialButton actionButton
            , androidx.appcompat.widget.AppCompatImageView leadingIcon
            , com.google.android.material.textview.MaterialTextView leadingText
            , androidx.appcompat.widget.AppCompatImageView trailingIcon
            , com.google.android.material.textview.MaterialTextView trailingText
            , androidx.appcompat.widget.AppCompatImageView firstIcon
            , androidx.appcompat.widget.AppCompatImageView secondIcon
            , com.google.android.material.textview.MaterialTextView firstText
            , com.google.android.material.textview.MaterialTextView secondText
            , com.google.android.material.textview.MaterialTextView thirdText
            , com.google.android.material.card.MaterialCardView summaryCard
    ) {
        super(_root, 0, _bindingComponent);
        this.actionButton = actionButton;
        this.chartsView = chartsView;
        this.firstIcon = firstIcon;
        this.firstText = firstText;
        this.leadingIcon = leadingIcon;
        this.leadingText = leadingText;
        this.secondIcon = secondIcon;
        this.secondText = secondText;
        this.summaryCard = summaryCard;
        this.thirdText = thirdText;
        this.trailingIcon = trailingIcon;
        this.trailingText = trailingText;
    }
    public static final int NO_ID;

    static {
        NO_ID = 0;
    }

    /** Sets the workout shown and binds the views again from it. */
    public void setViewModel(WorkoutDailyData viewModel) {
        // Stores the model directly and calls invalidateAll(), instead of setting one pending bit
        // and notifying a property id as the setters of WatchFaceItemBinding3 do.
        this.mViewModel = viewModel;
        invalidateAll();
    }
}
