/*
 * Holds typed references to the views of the row_step_daily layout: a daily-and-details chart
 * view, a button, icons, three text views and a card, plus a mutable StepDailyData slot. The
 * static inflate builds an instance through AUX_2.public_. The constructor only stores the views,
 * passing 0 to AUX_2 along with the root and binding component.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.stats.StepDailyData;
import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;

public abstract class StepChartsBinding extends androidx.databinding.AUX_2 {

    public static final int DEFAULT_FLAGS;

    @NonNull
    public final StepDailyAndDetailsChartsView chartsView;
    @NonNull
    public final MaterialButton detailsButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final MaterialTextView titleText;
    @NonNull
    public final MaterialCardView summaryCard;
    @NonNull
    public final MaterialTextView valueText;
    @NonNull
    public final AppCompatImageView arrowIcon;
    @NonNull
    public final MaterialTextView captionText;
    /**
     * Not set by the constructor; it is null until assigned, so readers of it must allow for null.
     */
    public StepDailyData viewModel;

    static {
        DEFAULT_FLAGS = 0;
    }

    public StepChartsBinding(Object _bindingComponent, View _root, StepDailyAndDetailsChartsView chartsView, MaterialButton detailsButton, ImageView iconImage, MaterialTextView titleText, MaterialCardView summaryCard, MaterialTextView valueText, AppCompatImageView arrowIcon, MaterialTextView captionText) {
        // Each view is stored in the field whose position matches the parameter, so same-typed
        // text views depend on call order.
        super(_root, 0, _bindingComponent);
        this.chartsView = chartsView;
        this.detailsButton = detailsButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.summaryCard = summaryCard;
        this.valueText = valueText;
        this.arrowIcon = arrowIcon;
        this.captionText = captionText;
    }

    /** Inflates a step day row; attach adds the root to parent at once. */
    public static StepChartsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        // The cast fails with ClassCastException if AUX_2.public_, given a null last argument,
        // returns anything other than a StepChartsBinding.
        return (StepChartsBinding) androidx.databinding.AUX_2.public_(inflater, hu.selronia.tibowa.R.layout.row_step_daily, parent, attach, null);
    }
}
