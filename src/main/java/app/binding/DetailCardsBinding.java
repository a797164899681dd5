/*
 * Holds the views of a weather detail screen with the WeatherMainViewModel they show. The layout
 * is a SwipeRefreshLayout, a main card with title, icon, value and unit, then min, max, average,
 * latest, date and time groups, plus a container and a back button. The constructor takes every
 * view by position and passes root and binding component to the AUX_2 base with 3 as its int
 * argument. It then stores each view in a final field, so the references cannot change after
 * construction.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.weather.WeatherMainViewModel;

public abstract class DetailCardsBinding extends androidx.databinding.AUX_2 {
    public static final int DEFAULT_VALUE;
    /**
     * Null until assigned; the constructor does not set it.
     */
    public WeatherMainViewModel viewModel;
    public final SwipeRefreshLayout refreshLayout;
    public final MaterialCardView card;
    public final MaterialTextView titleText;
    public final AppCompatImageView iconImage;
    public final MaterialTextView valueText;
    public final MaterialTextView unitText;
    /**
     * The groups do not follow one shape. The min group has only a text and a row, and the max
     * group a label, value and icon with no row. The average, latest and date groups each have a
     * text, row, label, value and icon, and the time group a text, row and value with no label or
     * icon.
     */
    public final MaterialTextView minText;
    public final LinearLayoutCompat minRow;
    public final MaterialTextView maxLabel;
    public final MaterialTextView maxValue;
    public final AppCompatImageView maxIcon;
    public final MaterialTextView averageText;
    public final LinearLayoutCompat averageRow;
    public final MaterialTextView averageLabel;
    public final MaterialTextView averageValue;
    public final AppCompatImageView averageIcon;
    public final MaterialTextView latestText;
    public final LinearLayoutCompat latestRow;
    public final MaterialTextView latestLabel;
    public final MaterialTextView latestValue;
    public final AppCompatImageView latestIcon;
    public final MaterialTextView dateText;
    public final LinearLayoutCompat dateRow;
    public final MaterialTextView dateLabel;
    public final MaterialTextView dateValue;
    public final AppCompatImageView dateIcon;
    public final MaterialTextView timeText;
    public final LinearLayoutCompat timeRow;
    public final MaterialTextView timeValue;
    public final ConstraintLayout container;
    public final AppCompatImageButton backButton;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Many parameters share a type, MaterialTextView above all, so the compiler cannot catch two
     * swapped arguments. A caller must pass views in exactly the field order, or a field points at
     * the wrong widget.
     */
    public DetailCardsBinding(Object _bindingComponent, View _root, SwipeRefreshLayout refreshLayout,
            MaterialCardView card, MaterialTextView titleText, AppCompatImageView iconImage,
            MaterialTextView valueText, MaterialTextView unitText, MaterialTextView minText,
            LinearLayoutCompat minRow, MaterialTextView maxLabel, MaterialTextView maxValue,
            AppCompatImageView maxIcon, MaterialTextView averageText, LinearLayoutCompat averageRow,
            MaterialTextView averageLabel, MaterialTextView averageValue, AppCompatImageView averageIcon,
            MaterialTextView latestText, LinearLayoutCompat latestRow, MaterialTextView latestLabel,
            MaterialTextView latestValue, AppCompatImageView latestIcon, MaterialTextView dateText,
            LinearLayoutCompat dateRow, MaterialTextView dateLabel, MaterialTextView dateValue,
            AppCompatImageView dateIcon, MaterialTextView timeText, LinearLayoutCompat timeRow,
            MaterialTextView timeValue, ConstraintLayout container, AppCompatImageButton backButton) {
        super(_root, 3, _bindingComponent);
        this.refreshLayout = refreshLayout;
        this.card = card;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.unitText = unitText;
        this.minText = minText;
        this.minRow = minRow;
        this.maxLabel = maxLabel;
        this.maxValue = maxValue;
        this.maxIcon = maxIcon;
        this.averageText = averageText;
        this.averageRow = averageRow;
        this.averageLabel = averageLabel;
        this.averageValue = averageValue;
        this.averageIcon = averageIcon;
        this.latestText = latestText;
        this.latestRow = latestRow;
        this.latestLabel = latestLabel;
        this.latestValue = latestValue;
        this.latestIcon = latestIcon;
        this.dateText = dateText;
        this.dateRow = dateRow;
        this.dateLabel = dateLabel;
        this.dateValue = dateValue;
        this.dateIcon = dateIcon;
        this.timeText = timeText;
        this.timeRow = timeRow;
        this.timeValue = timeValue;
        this.container = container;
        this.backButton = backButton;
    }
}
