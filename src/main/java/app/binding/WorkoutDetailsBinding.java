/*
 * Holds the views of a workout details screen: two charts, text rows with icons, six statistics
 * texts, a heart-rate zone view, a list and containers, plus a nullable WorkoutDailyData
 * presenter. inflate builds it from R.layout.fragment_workout_details and casts the result. The
 * class is abstract, so the concrete subclass supplies setPresenter and decides how the presenter
 * reaches the views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.AUX_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.workout.WorkoutHeartRateZoneView;
import app.workout.WorkoutDailyData;

import hu.selronia.tibowa.R;

public abstract class WorkoutDetailsBinding extends AUX_2 {

    /**
     * Assigned in the static block, so it is not a compile-time constant.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * dailyChart and detailsChart share a type. Swapping them at the constructor compiles and
     * silently exchanges which chart shows which data.
     */
    @NonNull
    public final WorkoutDailyAndDetailsChartsView dailyChart;

    @NonNull
    public final WorkoutDailyAndDetailsChartsView detailsChart;

    @NonNull
    public final CoordinatorLayout rootLayout;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final AppCompatImageView titleIcon;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final AppCompatImageView subtitleIcon;

    @NonNull
    public final MaterialTextView valueText;

    @NonNull
    public final AppCompatImageView valueIcon;

    @NonNull
    public final MaterialTextView labelText;

    @NonNull
    public final AppCompatImageView labelIcon;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final MaterialTextView statText1;

    @NonNull
    public final MaterialTextView statText2;

    @NonNull
    public final MaterialTextView statText3;

    @NonNull
    public final AppCompatImageView statIcon;

    @NonNull
    public final MaterialTextView statText4;

    @NonNull
    public final MaterialTextView statText5;

    @NonNull
    public final MaterialTextView statText6;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The heart-rate zone view is only stored here. Filling it with zone data is left to the
     * subclass or the caller.
     */
    @NonNull
    public final WorkoutHeartRateZoneView heartRateZoneView;

    @NonNull
    public final LinearLayout container;

    /**
     * Ten MaterialTextView and five AppCompatImageView parameters are interleaved, with statIcon
     * placed between statText3 and statText4. An argument slipped by one place of the same type
     * still compiles.
     */
    public WorkoutDetailsBinding(Object component, View root,
            WorkoutDailyAndDetailsChartsView dailyChart,
            WorkoutDailyAndDetailsChartsView detailsChart, CoordinatorLayout rootLayout,
            MaterialTextView titleText, AppCompatImageView titleIcon,
            MaterialTextView subtitleText, AppCompatImageView subtitleIcon,
            MaterialTextView valueText, AppCompatImageView valueIcon,
            MaterialTextView labelText, AppCompatImageView labelIcon,
            AppCompatImageButton backButton, MaterialTextView statText1,
            MaterialTextView statText2, MaterialTextView statText3,
            AppCompatImageView statIcon, MaterialTextView statText4,
            MaterialTextView statText5, MaterialTextView statText6,
            HorizontalScrollView scrollView, RecyclerView recyclerView,
            WorkoutHeartRateZoneView heartRateZoneView, LinearLayout container) {
        super(root, 0, component);
        this.dailyChart = dailyChart;
        this.detailsChart = detailsChart;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.titleIcon = titleIcon;
        this.subtitleText = subtitleText;
        this.subtitleIcon = subtitleIcon;
        this.valueText = valueText;
        this.valueIcon = valueIcon;
        this.labelText = labelText;
        this.labelIcon = labelIcon;
        this.backButton = backButton;
        this.statText1 = statText1;
        this.statText2 = statText2;
        this.statText3 = statText3;
        this.statIcon = statIcon;
        this.statText4 = statText4;
        this.statText5 = statText5;
        this.statText6 = statText6;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.heartRateZoneView = heartRateZoneView;
        this.container = container;
    }

    /**
     * Abstract, so the concrete subclass defines what setting the presenter does. Assigning the
     * public presenter field directly skips that.
     */
    public abstract void setPresenter(WorkoutDailyData presenter);

    @Nullable
    public WorkoutDailyData presenter;

    public static WorkoutDetailsBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // The cast throws ClassCastException if AUX_2.public_ returns something other than a
        // WorkoutDetailsBinding for this layout. attachToRoot is passed through and the last
        // argument is null.
        return (WorkoutDetailsBinding) AUX_2.public_(inflater, R.layout.fragment_workout_details, root, attachToRoot, null);
    }
}
