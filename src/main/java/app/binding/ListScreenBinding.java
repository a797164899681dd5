/*
 * Holds the views of a list screen bound to a WatchFaceViewModel2. They are a RecyclerView with a
 * SwipeRefreshLayout, a title, a row of buttons and a checkbox, and a card with icon, status
 * image, progress bar, subtitle and action button. The constructor hands root and binding
 * component to the AUX_2 base with 1 as its int argument. It then stores each argument, including
 * a non-view listenerHolder, in a final field.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

public abstract class ListScreenBinding extends androidx.databinding.AUX_2 {
    public static final int DEFAULT_VALUE;
    /**
     * Null until assigned; the constructor does not set it.
     */
    public WatchFaceViewModel2 viewModel;
    /**
     * Typed as androidx.databinding.Con_2 rather than as a view, it is stored exactly as given,
     * like the views.
     */
    public final androidx.databinding.Con_2 listenerHolder;
    /**
     * A separate View passed in next to _root; the constructor stores it without relating it to
     * _root.
     */
    public final View rootView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final ConstraintLayout container;
    public final MaterialTextView titleText;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialButton thirdButton;
    public final MaterialButton fourthButton;
    /**
     * The buttons named first to sixth are split by this checkbox in the parameter list:
     * fourthButton comes before it and fifthButton after it.
     */
    public final MaterialCheckBox checkBox;
    public final MaterialButton fifthButton;
    public final MaterialButton sixthButton;
    public final MaterialCardView card;
    public final AppCompatImageView iconImage;
    public final LinearLayoutCompat buttonRow;
    public final AppCompatImageView statusImage;
    public final LinearProgressIndicator progressBar;
    public final MaterialTextView subtitleText;
    public final MaterialButton actionButton;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Seven parameters are MaterialButton, so swapped buttons compile without complaint; arguments
     * must follow the field order exactly.
     */
    public ListScreenBinding(Object _bindingComponent, View _root, androidx.databinding.Con_2 listenerHolder,
            View rootView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
            ConstraintLayout container, MaterialTextView titleText, MaterialButton firstButton,
            MaterialButton secondButton, MaterialButton thirdButton, MaterialButton fourthButton,
            MaterialCheckBox checkBox, MaterialButton fifthButton, MaterialButton sixthButton,
            MaterialCardView card, AppCompatImageView iconImage, LinearLayoutCompat buttonRow,
            AppCompatImageView statusImage, LinearProgressIndicator progressBar,
            MaterialTextView subtitleText, MaterialButton actionButton) {
        super(_root, 1, _bindingComponent);
        this.listenerHolder = listenerHolder;
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.container = container;
        this.titleText = titleText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.checkBox = checkBox;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.card = card;
        this.iconImage = iconImage;
        this.buttonRow = buttonRow;
        this.statusImage = statusImage;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }
}
